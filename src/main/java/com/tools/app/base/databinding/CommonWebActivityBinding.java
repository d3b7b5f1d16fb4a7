/*
 * Binds the web screen: it inflates the common-web layout or takes an existing root, then finds a
 * back button, a title, a progress bar and a container frame and keeps them as public fields. All
 * lookups happen in the constructor through find, so a binding exists only when every view is
 * present.
 */
package com.tools.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.base.R;

/** Views of R.layout.common_web_activity. */
public final class CommonWebActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final FrameLayout container;

    private CommonWebActivityBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        backButton = find(rootView, R.id.back_button);
        titleView = find(rootView, R.id.title_view);
        progressBar = find(rootView, R.id.progress_bar);
        container = find(rootView, R.id.container);
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static CommonWebActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static CommonWebActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so parent only supplies layout parameters;
        // attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.common_web_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CommonWebActivityBinding bind(View root) { return new CommonWebActivityBinding((ConstraintLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById also checks root itself. The unchecked cast to T means a view of the wrong
        // type fails with ClassCastException when the constructor assigns it to its field.
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
