/*
 * Binds the item_offline_pkg layout: inflate creates the tree, and bind fetches the download icon,
 * the progress group, the btn and progress texts and the name text by id, storing each with the
 * root in final fields. A ConstraintLayout Group is looked up like any other child view. Each
 * lookup must succeed before the next runs, so one missing id stops the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** Holds the views of R.layout.item_offline_pkg. */
public final class OfflinePkgItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView download;

    @NonNull
    public final Group progressGroup;

    @NonNull
    public final TextView btn;

    @NonNull
    public final TextView progress;

    @NonNull
    public final TextView name;

    private OfflinePkgItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView download, @NonNull Group progressGroup, @NonNull TextView btn, @NonNull TextView progress, @NonNull TextView name) {
        this.rootView = rootView;
        this.download = download;
        this.progressGroup = progressGroup;
        this.btn = btn;
        this.progress = progress;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfflinePkgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfflinePkgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params during inflation, but attachToRoot stays false, so
        // adding the view is left to the next step; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_offline_pkg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfflinePkgItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order download, progress_group, btn, progress, name; the first null
        // breaks out with id still set to that view's id.
        missingId: {
            id = R.id.download;
            ImageView download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.progress_group;
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root class throws a
            // ClassCastException instead of producing a binding.
            return new OfflinePkgItemBinding((ConstraintLayout) rootView, download, progressGroup, btn, progress, name);
        }
        // getResourceName turns the numeric id into its full resource name, for example one ending
        // in id/progress_group if that lookup was the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
