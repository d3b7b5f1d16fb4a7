/*
 * Binds the item_realtime_header layout: bind casts the root to LinearLayout and resolves the
 * source and target TextViews through find, which throws with the resource name of a missing view.
 * inflate creates the tree and defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.item_realtime_header.
 */
public final class RealtimeHeaderBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView source;
    @NonNull public final TextView target;

    private RealtimeHeaderBinding(@NonNull LinearLayout rootView, TextView source, TextView target) {
        this.rootView = rootView;
        this.source = source;
        this.target = target;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RealtimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RealtimeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_realtime_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RealtimeHeaderBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the LinearLayout cast runs first and source
        // is looked up before target; the first missing id is the one reported.
        return new RealtimeHeaderBinding((LinearLayout) rootView,
                find(rootView, R.id.source),
                find(rootView, R.id.target));
    }

    /**
     * T is inferred from the constructor parameter, so a view found under the id but of another
     * class fails with a ClassCastException in bind rather than here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
