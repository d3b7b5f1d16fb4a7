/*
 * Inflates R.layout.activity_main, whose root must be a FrameLayout, and holds its
 * fragment_container view. bind casts the root, so another root type throws ClassCastException,
 * and the constructor uses find, which throws when the id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout fragmentContainer;

    private ActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        fragmentContainer = find(rootView, R.id.fragment_container);
    }

    @Override public FrameLayout getRoot() { return rootView; }

    public static ActivityMainBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View root) { return new ActivityMainBinding((FrameLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
