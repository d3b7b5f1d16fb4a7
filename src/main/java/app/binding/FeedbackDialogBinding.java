/*
 * Binds the feedback form: a tip text, inputs for content and contact, and a submit button. bind
 * casts the root to LinearLayout, and the constructor resolves the four ids in declaration order
 * through find. So an instance exists only when all four views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.layout_feedback. */
public final class FeedbackDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tipText;
    public final EditText contentInput;
    public final EditText contactInput;
    public final TextView submitButton;

    private FeedbackDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tipText = find(rootView, R.id.tip_text);
        contentInput = find(rootView, R.id.content_input);
        contactInput = find(rootView, R.id.contact_input);
        submitButton = find(rootView, R.id.submit_button);
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static FeedbackDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FeedbackDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the form's own root reaches bind. Attaching is a separate step that
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_feedback, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeedbackDialogBinding bind(View root) { return new FeedbackDialogBinding((LinearLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
