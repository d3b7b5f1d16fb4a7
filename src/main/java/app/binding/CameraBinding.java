/*
 * Exposes the camera screen's permission text and preview TextureView as non-null fields. inflate
 * builds the layout detached, adds it to the parent if asked, and then calls bind. bind looks up
 * each id in turn and constructs the binding only when both are found, so an instance never holds
 * a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.fragment_camera: bind throws if a listed view is missing. */
public final class CameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView permission;

    @NonNull
    public final TextureView previewView;

    private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView permission, @NonNull TextureView previewView) {
        this.rootView = rootView;
        this.permission = permission;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup exit to one throw. id is reassigned before
        // each lookup so the message names the view that was missing. For example, with permission
        // present and preview_view absent, id holds R.id.preview_view when the throw runs.
        missingId: {
            id = R.id.permission;
            TextView permission = ViewBindings.findChildViewById(rootView, id);
            if (permission == null) break missingId;
            id = R.id.preview_view;
            TextureView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) break missingId;
            // The root cast comes after both lookups, so a root of another class fails with
            // ClassCastException only once both children exist.
            return new CameraBinding((ConstraintLayout) rootView, permission, previewView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
