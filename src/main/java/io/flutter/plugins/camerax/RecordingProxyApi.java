/*
 * Implements pause, resume, stop and close for a recording. Pause and resume reject a recording
 * whose isStopped flag is set. Otherwise they take the recorder state's lock, check that this
 * recording is still the pending or active one, and change the state according to its enum
 * ordinal. State changes on an active recording also queue a task on the state's executor. Stop
 * and close both call the recording's own close.
 */
package io.flutter.plugins.camerax;

import org.apache.tika.parser.external.StateChangeTask;

class RecordingProxyApi extends PigeonApiRecording {
  public RecordingProxyApi(ProxyApiRegistrar pigeonRegistrar) {
    super(pigeonRegistrar);
  }

  @Override
  public void pause(Recording pigeon_instance) {
    if (pigeon_instance.isStopped.get()) {
      throw new IllegalStateException("The recording has been stopped.");
    } else {
      RecorderState recorderState = pigeon_instance.recorderState;
      Object lock;
      lock = recorderState.lock;
      // The check that this recording is current and the state change that follows both happen
      // under the same lock.
      synchronized (lock) {
        if (RecorderState.isCurrent(pigeon_instance, recorderState.pendingRecording) ||
          RecorderState.isCurrent(pigeon_instance, recorderState.activeRecording)) {
          // Branches are chosen by ordinal position in RecorderState.State, so reordering that
          // enum changes which branch runs.
          switch (recorderState.state.ordinal()) {
            // Ordinals 0 and 3 throw. Ordinals not listed reach default and leave the state
            // unchanged.
            case 0:
            case 3:
            {
              throw new IllegalStateException(
                "Called pause() from invalid state: " + recorderState.state);
            }
            // Only the state changes here; nothing is queued on the executor.
            case 1:
              recorderState.setState(RecorderState.State.PENDING_PAUSED);
              break;

            case 4:
            {
              recorderState.setState(RecorderState.State.PAUSED);

              ActiveRecording activeRecording = recorderState.activeRecording;
              // The active recording is read inside the lock, so the task gets the recording that
              // was current at this state change.
              recorderState.executor.execute(
                new StateChangeTask(2, recorderState, activeRecording));
              break;
            }
            default:
              // Do nothing.
              break;
          }
        } else {
          Log.log("Recorder",
            "pause() called on a recording that is no longer active: " +
              pigeon_instance.recordingId);
        }
      }
    }
  }

  @Override
  public void resume(Recording pigeon_instance) {
    if (pigeon_instance.isStopped.get()) {
      throw new IllegalStateException("The recording has been stopped.");
    } else {
      RecorderState recorderState = pigeon_instance.recorderState;
      Object lock;
      lock = recorderState.lock;
      synchronized (lock) {
        if (RecorderState.isCurrent(pigeon_instance, recorderState.pendingRecording) ||
          RecorderState.isCurrent(pigeon_instance, recorderState.activeRecording)) {
          // Ordinal 5 becomes RECORDING and queues a task, and ordinal 2 becomes
          // PENDING_RECORDING. Ordinal 4 and any other value return without a change.
          switch (recorderState.state.ordinal()) {
            case 0:

            case 3:
            {
              throw new IllegalStateException(
                "Called resume() from invalid state: " + recorderState.state);
            }
            case 5:

              recorderState.setState(RecorderState.State.RECORDING);

              ActiveRecording activeRecording = recorderState.activeRecording;
              recorderState
                .executor
                .execute(
                  new ResumeTask(4, recorderState, activeRecording));
              return;
            case 2:
              recorderState.setState(RecorderState.State.PENDING_RECORDING);
              return;
            case 4:

            default:
              return;
          }
        } else {
          // A recording that is no longer pending or active is only logged, while a stopped one
          // throws.
          Log.log("Recorder",
            "resume() called on a recording that is no longer active: " +
              pigeon_instance.recordingId);
        }
      }
    }
  }

  /**
   * Stop and close do exactly the same thing.
   */
  @Override
  public void stop(Recording pigeon_instance) {
    pigeon_instance.close();
  }

  @Override
  public void close(Recording pigeon_instance) {
    pigeon_instance.close();
  }
}
