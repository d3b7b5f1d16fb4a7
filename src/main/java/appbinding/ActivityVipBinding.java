/*
 * Wraps the VIP screen's ConstraintLayout root and its back and contact views. The constructor
 * itself performs the lookups, so bind only casts and constructs, and a missing view throws before
 * the object exists.
 */
package appbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.activity_vip. */
public final class ActivityVipBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView contactButton;

    private ActivityVipBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Order matters for errors: a missing back_button throws before contact_button is
        // searched.
        backButton = find(rootView, R.id.back_button);
        contactButton = find(rootView, R.id.contact_button);
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static ActivityVipBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityVipBinding bind(View root) { return new ActivityVipBinding((ConstraintLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById also matches the root itself; the unchecked cast is only checked where the
        // result is assigned to a typed field.
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
