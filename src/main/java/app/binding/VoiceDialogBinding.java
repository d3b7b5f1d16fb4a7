/*
 * Builds the voice dialog's FrameLayout tree and exposes its close, skip, time, wave, status and
 * mic views as fields. inflate creates the tree, adds it to a parent only when asked, and then
 * hands the root to bind. bind can also wrap a tree inflated elsewhere. Every lookup must succeed,
 * so a built binding has all its fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.SoundWaveView;

/**
 * Holds the views of R.layout.dialog_voice.
 */
public final class VoiceDialogBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView skipButton;
    @NonNull public final TextView timeText;
    @NonNull public final SoundWaveView waveView;
    @NonNull public final TextView statusText;
    @NonNull public final TextView micButton;

    private VoiceDialogBinding(@NonNull FrameLayout rootView, ImageView closeButton, TextView skipButton, TextView timeText, SoundWaveView waveView, TextView statusText, TextView micButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.skipButton = skipButton;
        this.timeText = timeText;
        this.waveView = waveView;
        this.statusText = statusText;
        this.micButton = micButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes have nothing to be resolved against,
        // and the inflater drops them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_voice, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceDialogBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right. A root that is not a FrameLayout throws
        // ClassCastException before any lookup, and the lookups then run from close_button to
        // mic_button, stopping at the first miss.
        return new VoiceDialogBinding((FrameLayout) rootView,
                find(rootView, R.id.close_button),
                find(rootView, R.id.skip_button),
                find(rootView, R.id.time_text),
                find(rootView, R.id.wave_view),
                find(rootView, R.id.status_text),
                find(rootView, R.id.mic_button));
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches the root's children, not the root itself, and returns null
        // when the root is not a ViewGroup.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
