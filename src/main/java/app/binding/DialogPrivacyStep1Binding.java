/*
 * Binds the first privacy dialog: a privacy text, four further text views, and accept and reject
 * buttons. bind casts the root to LinearLayout, and the constructor fills the seven fields through
 * find in declaration order. Construction therefore stops at the first id absent from the tree,
 * and the exception names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.dialog_privacy_step1. */
public final class DialogPrivacyStep1Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView privacyText;
    public final TextView legacyText1;
    public final TextView legacyText2;
    public final TextView legacyText3;
    public final TextView legacyText4;
    public final TextView acceptButton;
    public final TextView rejectButton;

    private DialogPrivacyStep1Binding(LinearLayout rootView) {
        this.rootView = rootView;
        privacyText = find(rootView, R.id.privacy_text);
        legacyText1 = find(rootView, R.id.legacy_text1);
        legacyText2 = find(rootView, R.id.legacy_text2);
        legacyText3 = find(rootView, R.id.legacy_text3);
        legacyText4 = find(rootView, R.id.legacy_text4);
        acceptButton = find(rootView, R.id.accept_button);
        rejectButton = find(rootView, R.id.reject_button);
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static DialogPrivacyStep1Binding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static DialogPrivacyStep1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_privacy_step1, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogPrivacyStep1Binding bind(View root) { return new DialogPrivacyStep1Binding((LinearLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
