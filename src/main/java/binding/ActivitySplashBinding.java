/*
 * Wraps the splash layout's ConstraintLayout root and looks up no child views, so bind does
 * nothing but cast. inflate builds the tree and attaches it on request.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivitySplashBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The cast is the only check: a root of another class throws ClassCastException, and no child
     * needs to exist.
     */
    public static ActivitySplashBinding bind(View root) { return new ActivitySplashBinding((ConstraintLayout) root); }

}
