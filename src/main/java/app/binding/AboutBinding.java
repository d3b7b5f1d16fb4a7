/*
 * Binds the six views of the about screen to typed fields once, at construction. Both inflate
 * overloads end in bind, which casts the root to ConstraintLayout and hands it to the constructor.
 * The constructor then resolves each id through find in field order, so the first absent id stops
 * construction with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.activity_about. */
public final class AboutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView logo;
    public final TextView appVersion;
    public final TextView userAgreement;
    public final TextView privacy;
    public final TextView license;
    public final TextView copyright;

    private AboutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        logo = find(rootView, R.id.logo);
        appVersion = find(rootView, R.id.app_version);
        userAgreement = find(rootView, R.id.user_agreement);
        privacy = find(rootView, R.id.privacy);
        license = find(rootView, R.id.license);
        copyright = find(rootView, R.id.copyright);
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static AboutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // still returning the layout's own root. Attaching here would hand bind the parent
        // instead. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AboutBinding bind(View root) { return new AboutBinding((ConstraintLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
