/*
 * Exposes the document screen's record area, language bar, drop area, action views and upload
 * container from a root of any View type. The constructor fills each field with findViewById over
 * the root's subtree without checking, so an id absent from the layout leaves its field null
 * instead of throwing. inflate builds the tree and attaches it only on request before delegating
 * to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenvenia.translator.pangu.ui.view.LangBar;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.activity_doc. */
public final class ActivityDocBinding implements ViewBinding {
    private final View rootView;
    public final View recordGroup;
    public final LinearLayout recordContainer;
    public final LangBar langBar;
    public final View dropArea;
    public final View pickButton;
    public final View sampleButton;
    public final View openRecordsButton;
    public final View exportButton;
    public final View recordsButton;
    public final View historyButton;
    public final View rechooseButton;
    public final ConstraintLayout uploadContainer;

    private ActivityDocBinding(View rootView) {
        this.rootView = rootView;
        // findViewById's generic result is cast at each assignment, so a found view of the wrong
        // class for LinearLayout, LangBar or ConstraintLayout throws ClassCastException here.
        recordGroup = rootView.findViewById(R.id.record_group);
        recordContainer = rootView.findViewById(R.id.record_container);
        langBar = rootView.findViewById(R.id.lang_bar);
        dropArea = rootView.findViewById(R.id.drop_area);
        pickButton = rootView.findViewById(R.id.pick_button);
        sampleButton = rootView.findViewById(R.id.sample_button);
        openRecordsButton = rootView.findViewById(R.id.open_records_button);
        exportButton = rootView.findViewById(R.id.export_button);
        recordsButton = rootView.findViewById(R.id.records_button);
        historyButton = rootView.findViewById(R.id.history_button);
        rechooseButton = rootView.findViewById(R.id.rechoose_button);
        uploadContainer = rootView.findViewById(R.id.upload_container);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityDocBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDocBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_doc, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityDocBinding bind(View rootView) {
        // No cast is done, so any View, even one that is not a ViewGroup, is accepted as root.
        return new ActivityDocBinding(rootView);
    }
}
