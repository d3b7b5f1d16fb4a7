/*
 * Gives typed access to the empty-state icon, tips text and retry view once they are merged into a
 * parent. inflate merges the layout into parent and binds parent itself, so that parent must be a
 * ConstraintLayout. The constructor then finds all three views and throws on the first absent one.
 */
package basebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.base.R;

/** Views of R.layout.layout_empty_view (a <merge> into the parent). */
public final class EmptyViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView tipsText;
    public final TextView retryButton;

    private EmptyViewBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        icon = find(rootView, R.id.icon);
        tipsText = find(rootView, R.id.tips_text);
        retryButton = find(rootView, R.id.retry_button);
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Each call adds another copy of the layout's views to parent.
        inflater.inflate(R.layout.layout_empty_view, parent);
        return bind(parent);
    }

    /**
     * A root of any other class throws ClassCastException before the lookups run.
     */
    public static EmptyViewBinding bind(View root) { return new EmptyViewBinding((ConstraintLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
