/*
 * Gives typed access to the voice input bar, whose layout is merged straight into a caller's
 * ViewGroup. inflate adds the layout's children to parent and binds parent itself, so getRoot
 * returns the caller's own container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvenia.translator.pangu.ui.view.LangBar;
import com.zenvenia.translator.pangu.ui.view.SoundWaveView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.layout_voice_bar (a <merge> layout, bound to its parent). */
public final class LayoutVoiceBarBinding implements ViewBinding {
    private final View rootView;
    public final View maskView;
    public final LangBar langBar;
    public final SoundWaveView waveView;
    public final ImageView voiceButton;
    public final TextView tipText;
    public final View idleView;
    public final View recordingView;
    public final ImageView voiceCancel;

    /**
     * findViewById searches rootView and all its descendants. If the container holds other views
     * with the same ids, the first match in tree order is taken. Nothing here checks the results,
     * so a view absent from the tree leaves its field null.
     */
    private LayoutVoiceBarBinding(View rootView) {
        this.rootView = rootView;
        maskView = rootView.findViewById(R.id.mask_view);
        langBar = rootView.findViewById(R.id.lang_bar);
        waveView = rootView.findViewById(R.id.wave_view);
        voiceButton = rootView.findViewById(R.id.voice_button);
        tipText = rootView.findViewById(R.id.tip_text);
        idleView = rootView.findViewById(R.id.idle_view);
        recordingView = rootView.findViewById(R.id.recording_view);
        voiceCancel = rootView.findViewById(R.id.voice_cancel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutVoiceBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.layout_voice_bar, parent);
        return bind(parent);
    }

    public static LayoutVoiceBarBinding bind(View rootView) {
        return new LayoutVoiceBarBinding(rootView);
    }
}
