/*
 * Binds a LinearLayout screen holding a FrameLayout content area and a LinearLayout of tabs.
 * inflate creates the tree, optionally attaches it, and then bind casts the root. The constructor
 * resolves both ids through find, main_content before tab_layout, and throws on the first that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.fragment_main9. */
public final class FragmentMain9Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout mainContent;
    public final LinearLayout tabLayout;

    private FragmentMain9Binding(LinearLayout rootView) {
        this.rootView = rootView;
        mainContent = find(rootView, R.id.main_content);
        tabLayout = find(rootView, R.id.tab_layout);
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static FragmentMain9Binding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FragmentMain9Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which the LinearLayout cast in
        // bind depends on. Attaching with true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main9, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMain9Binding bind(View root) { return new FragmentMain9Binding((LinearLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
