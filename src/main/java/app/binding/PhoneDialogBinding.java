/*
 * Binds the dialog_customer_phone layout, whose root must be a LinearLayout: the constructor
 * resolves the phone text and the cancel and dial buttons through find, so a binding only exists
 * once all three are located.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.dialog_customer_phone. */
public final class PhoneDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView phoneText;
    public final TextView cancelButton;
    public final TextView dialButton;

    private PhoneDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        phoneText = find(rootView, R.id.phone_text);
        cancelButton = find(rootView, R.id.cancel_button);
        dialButton = find(rootView, R.id.dial_button);
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static PhoneDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static PhoneDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_customer_phone, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PhoneDialogBinding bind(View root) { return new PhoneDialogBinding((LinearLayout) root); }

    /**
     * find uses findViewById, which also matches root itself, and throws a NullPointerException
     * with the resource name when nothing matches; the cast is unchecked, so a view of the wrong
     * class fails at the field assignment instead.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
