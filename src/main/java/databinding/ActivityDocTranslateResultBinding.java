/*
 * Inflates R.layout.activity_doc_translate_result and holds six of its views, all typed as plain
 * View, so only View members are exposed. bind wraps any root, and the constructor fills each
 * field by findViewById, leaving it null when the id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.activity_doc_translate_result. */
public final class ActivityDocTranslateResultBinding implements ViewBinding {
    private final View rootView;
    public final View backButton;
    public final View sourceTab;
    public final View targetTab;
    public final View myDocButton;
    public final View saveButton;
    public final View downloadButton;

    private ActivityDocTranslateResultBinding(View rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        sourceTab = rootView.findViewById(R.id.source_tab);
        targetTab = rootView.findViewById(R.id.target_tab);
        myDocButton = rootView.findViewById(R.id.my_doc_button);
        saveButton = rootView.findViewById(R.id.save_button);
        downloadButton = rootView.findViewById(R.id.download_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityDocTranslateResultBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityDocTranslateResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_doc_translate_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Does no checking; every lookup happens in the constructor.
     */
    public static ActivityDocTranslateResultBinding bind(View rootView) {
        return new ActivityDocTranslateResultBinding(rootView);
    }
}
