/*
 * Exposes the document upload panel's file name text, re-choose and start views, status text and
 * progress bar from a root of any View type. The constructor fills each field with findViewById
 * over the root's subtree without checks, so an absent id leaves that field null instead of
 * throwing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.layout_doc_trans_upload. */
public final class LayoutDocTransUploadBinding implements ViewBinding {
    private final View rootView;
    public final TextView fileNameText;
    public final View reChoose;
    public final View startTranslate;
    public final TextView statusText;
    public final ProgressBar recognizeProgress;

    private LayoutDocTransUploadBinding(View rootView) {
        this.rootView = rootView;
        // Fields typed TextView or ProgressBar throw ClassCastException here if the found view is
        // of another class; View fields accept any view.
        fileNameText = rootView.findViewById(R.id.file_name_text);
        reChoose = rootView.findViewById(R.id.re_choose);
        startTranslate = rootView.findViewById(R.id.start_translate);
        statusText = rootView.findViewById(R.id.status_text);
        recognizeProgress = rootView.findViewById(R.id.recognize_progress);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutDocTransUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDocTransUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_doc_trans_upload, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutDocTransUploadBinding bind(View rootView) {
        return new LayoutDocTransUploadBinding(rootView);
    }
}
