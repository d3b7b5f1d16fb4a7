/*
 * Posts through FlowBus by key and checks delivery on the main looper. Observers whose owner is at
 * least STARTED get each value, and a sticky observer added later receives the last value posted.
 * An owner left at CREATED gets nothing. Owner is a LifecycleOwner whose state the test sets
 * directly, so no activity is needed.
 */
package com.tools.app.flowbus

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tools.app.FlowEvents
import com.tools.app.MainTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowBusTest {
    /**
     * Setting registry.currentState moves the owner straight to the wanted lifecycle state.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun postReachesStartedObserversAndStickyOnesLater() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val got = mutableListOf<String>()
        FlowBus.observe(owner, MainTab.select) { got += it }
        // Idling lets the observer's collection start before the value is posted.
        idle()
        FlowBus.post(MainTab.select, "TEXT")
        idle()
        assertEquals(listOf("TEXT"), got)

        val late = mutableListOf<String>()
        // Subscribes after "TEXT" was posted and must still receive it, because isSticky is true.
        owner.observe(MainTab.select, isSticky = true) { late += it }
        idle()
        assertEquals(listOf("TEXT"), late)
    }

    @Test
    fun postWithoutValueReachesUnitObserverButNotAStoppedOne() {
        val started = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        // CREATED is below STARTED, so this observer must not be called.
        val stopped = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        var closes = 0
        var stoppedCloses = 0
        observe<Unit>(started, FlowEvents.closeAll) { closes++ }
        observe<Unit>(stopped, FlowEvents.closeAll) { stoppedCloses++ }
        idle()
        // closeAll carries no value, so post() takes no argument and the observers receive Unit.
        FlowEvents.closeAll.post()
        idle()
        assertEquals(1, closes)
        assertEquals(0, stoppedCloses)
    }
}
