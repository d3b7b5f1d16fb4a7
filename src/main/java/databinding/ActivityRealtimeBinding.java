/*
 * Inflates R.layout.activity_realtime and holds nine of its views. The inflate overloads end in
 * bind, which wraps any root in a new binding. The constructor then looks each id up with
 * findViewById and stores the result, leaving a field null when its id is absent and never
 * throwing for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.zenvenia.translator.pangu.ui.view.LangBar;
import com.zenvenia.translator.pangu.ui.view.SoundWaveView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.activity_realtime. */
public final class ActivityRealtimeBinding implements ViewBinding {
    private final View rootView;
    public final SoundWaveView wave;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final LangBar langBar;
    public final ImageView micIcon;
    public final MaterialButton micButton;
    public final TextView tvState;
    public final TextView tvHint;
    public final View view2;

    private ActivityRealtimeBinding(View rootView) {
        this.rootView = rootView;
        // Each assignment casts to the field's type, so a view of another type under that id
        // throws ClassCastException here.
        wave = rootView.findViewById(R.id.wave);
        backButton = rootView.findViewById(R.id.back_button);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        langBar = rootView.findViewById(R.id.lang_bar);
        micIcon = rootView.findViewById(R.id.mic_icon);
        micButton = rootView.findViewById(R.id.mic_button);
        tvState = rootView.findViewById(R.id.tv_state);
        tvHint = rootView.findViewById(R.id.tv_hint);
        view2 = rootView.findViewById(R.id.view2);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRealtimeBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the layout root's own layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    public static ActivityRealtimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_realtime, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityRealtimeBinding bind(View rootView) {
        return new ActivityRealtimeBinding(rootView);
    }
}
