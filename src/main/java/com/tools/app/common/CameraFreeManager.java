/*
 * Keeps the app-wide on/off state of the free/offline feature, publishes it through freeFlow and
 * persists each change in AppPrefs. setFreeEnabled and refreshFreeFlow both force the published
 * value to false when BaseTranslatorKt reports no offline support. refreshFreeFlow re-emits the
 * stored preference, and hasPaidPlan reads that same preference. isCameraFree does not depend on
 * this state, only on the device maker and a boolean resource.
 */
package com.tools.app.common;

import android.os.Build;

import com.tools.app.AppContextHolder;
import com.tools.app.R;
import com.tools.app.db.UserState;
import com.tools.app.request.BaseTranslatorKt;

import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CameraFreeManager {

    private static final MutableStateFlow<UserState> userState = StateFlowKt.MutableStateFlow(new UserState());
    /**
     * A replay of 1 with DROP_OLDEST means tryEmit never fails, and every new collector at once
     * receives the latest value.
     */
    private static final MutableSharedFlow<Boolean> freeFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    private static final boolean enabled = true;
    public static final CameraFreeManager INSTANCE = new CameraFreeManager();

    private CameraFreeManager() {

    }

    public final void setFreeEnabled(boolean z) {
        // When offline is unsupported, the requested value is ignored and false is both emitted
        // and stored, so a later refreshFreeFlow also yields false.
        if (BaseTranslatorKt.isOfflineSupported()) {
            freeFlow.tryEmit(z);
            AppPrefs.INSTANCE.setOfflineOpen(z);
        } else {
            freeFlow.tryEmit(false);
            AppPrefs.INSTANCE.setOfflineOpen(false);
        }
    }

    public final MutableSharedFlow<Boolean> getFreeFlow() {
        return freeFlow;
    }

    public final boolean isCameraFree() {
        boolean isXiaomi = StringsKt.equals(Build.MANUFACTURER, "xiaomi", true);
        boolean isCameraFree = AppContextHolder.getAppContext().getResources().getBoolean(R.bool.is_camera_free);
        // Both conditions must hold: the manufacturer matches "xiaomi" ignoring case, and
        // is_camera_free is true in resources.
        return isXiaomi && isCameraFree;
    }

    public final boolean hasPaidPlan() {
        return AppPrefs.INSTANCE.isOfflineOpen();
    }


    public final boolean isEnabled() {
        return enabled;
    }

    public final void refreshFreeFlow() {
        freeFlow.tryEmit(BaseTranslatorKt.isOfflineSupported() && AppPrefs.INSTANCE.isOfflineOpen());
    }
}
