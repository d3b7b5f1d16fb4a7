/*
 * Gives typed access to the icon, title, group name and action views of the favorite tip layout
 * once they sit inside a parent. inflate merges the layout's views straight into the given parent
 * and then binds that parent, so getRoot returns the caller's own view. bind alone can wrap a
 * parent that was filled elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.view_favorite_tip (a <merge> layout: its root is the parent it is inflated into).
 */
public final class ViewFavoriteTipBinding implements ViewBinding {
    /**
     * The parent that received the merged views; this binding neither creates nor owns it.
     */
    @NonNull private final View rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView groupName;
    @NonNull public final TextView actionButton;

    private ViewFavoriteTipBinding(@NonNull View rootView, ImageView icon, TextView title, TextView groupName, TextView actionButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.groupName = groupName;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFavoriteTipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, so each call adds another copy of the views
        // to it.
        inflater.inflate(R.layout.view_favorite_tip, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewFavoriteTipBinding bind(@NonNull View rootView) {
        return new ViewFavoriteTipBinding((View) rootView,
                find(rootView, R.id.icon),
                find(rootView, R.id.title),
                find(rootView, R.id.group_name),
                find(rootView, R.id.action_button));
    }

    /**
     * T comes from the constructor parameter each call feeds, so a view of another class fails
     * with ClassCastException in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
