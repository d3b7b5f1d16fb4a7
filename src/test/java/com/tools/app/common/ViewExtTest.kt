/*
 * Calls the extension lambda classes directly by setting their fields and invoking them. The
 * inflate lambdas must produce a FuncItemBinding from an activity and from a fragment. The layout
 * and lifecycle handlers, invoked with null, must remove the listener or observer they hold, so
 * later events no longer reach it.
 */
package com.tools.app.common

import android.app.Application
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import app.binding.FuncItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The view-extension lambdas: binding inflation and the cancellation handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtTest {
    /**
     * A new activity, created and resumed, for each test instance.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @Test
    fun inflateLambdasInflateTheGivenBinding() {
        val host = Fragment()
        // commitNow attaches the fragment at once, so it has a host before the lambda inflates
        // from it.
        controller.get().supportFragmentManager.beginTransaction().add(host, "f").commitNow()
        val a = ViewExtInflateActivityLambda().apply { activity = controller.get(); bindingClass = FuncItemBinding::class.java }
        val f = ViewExtInflateFragmentLambda().apply { fragment = host; bindingClass = FuncItemBinding::class.java }
        assertTrue(a() is FuncItemBinding && f() is FuncItemBinding)
    }

    @Test
    fun globalLayoutHandlerDetachesTheListener() {
        var layouts = 0
        val v = View(controller.get())
        val l = ViewTreeObserver.OnGlobalLayoutListener { layouts++ }
        v.viewTreeObserver.addOnGlobalLayoutListener(l)
        // Invoking with null runs the handler, which must remove this listener before the layout
        // pass is dispatched below.
        ViewExtAwaitOnGlobalLayoutLambda().apply { view = v; listener = l }(null)
        v.viewTreeObserver.dispatchOnGlobalLayout()
        // Still 0 after a manual dispatch, so the listener is no longer registered.
        assertEquals(0, layouts)
    }

    @Test
    fun nextResumedHandlerDetachesTheObserver() {
        val events = mutableListOf<String>()
        val o = LifecycleEventObserver { _, event -> events += event.name }
        controller.get().lifecycle.addObserver(o)
        // Registering an observer replays ON_CREATE, ON_START and ON_RESUME up to the current
        // state, so those are cleared first.
        events.clear()
        ViewExtWithNextResumedLambda().apply { owner = controller.get(); observer = o }(null)
        controller.pause()
        // A registered observer would have recorded ON_PAUSE, so an empty list shows the handler
        // removed it.
        assertEquals(listOf<String>(), events)
    }
}
