/*
 * Bridges a suspended coroutine to lifecycle events. The shared flag records that a pause
 * happened. The next resume detaches the observer and completes the continuation with the result
 * of the fragment's load call. Destruction detaches it and fails the continuation instead.
 */
package com.tools.app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

// Reloads the file once the owner resumes after having been paused, then resumes the waiting coroutine
class LoadFileResumeObserver(
  private val isPause: Ref.BooleanRef,
  private val owner: LifecycleOwner,
  private val continuation: CancellableContinuation<Unit>,
  private val fragment: PdfViewFragment,
  private val url: String,
  private val format: String
) : LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_PAUSE) {
      isPause.element = true
    } else if (event == Lifecycle.Event.ON_RESUME) {
      // A resume with no pause before it, such as one arriving right after registration, is
      // ignored.
      if(isPause.element) {
        owner.lifecycle.removeObserver(this)
        // runCatching turns an exception from loadFile into a failed resume instead of throwing
        // out of the lifecycle callback.
        continuation.resumeWith(runCatching {
          fragment.loadFile(url, format)
        })
      }
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      // Detaching first stops a later event from resuming the same continuation a second time.
      owner.lifecycle.removeObserver(this)
      continuation.resumeWithException(LifecycleDestroyedException())
    }
  }
}
