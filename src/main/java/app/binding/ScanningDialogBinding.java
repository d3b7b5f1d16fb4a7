/*
 * Binds the dialog_scanning layout, a ConstraintLayout holding one ProgressBar: inflate creates
 * the tree, and bind finds the bar by id and keeps it with the root in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.dialog_scanning: bind throws if a listed view is missing. */
public final class ScanningDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private ScanningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanningDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanningDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is given to the inflater only for layout params; adding the view to it is left to
        // the next line, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_scanning, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ScanningDialogBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break always means progress_bar is absent, and id still holds
        // R.id.progress_bar for the message.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // A root of any class other than ConstraintLayout fails this cast with a
            // ClassCastException.
            return new ScanningDialogBinding((ConstraintLayout) rootView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
