/*
 * Wraps the item layout of a capture-mode entry, a ConstraintLayout holding one TextView. inflate
 * always goes through bind, which checks for mode_text before the constructor runs, so modeText is
 * never null in a built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.item_capture_mode: bind throws if a listed view is missing. */
public final class CaptureModeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView modeText;

    private CaptureModeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView modeText) {
        this.rootView = rootView;
        this.modeText = modeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaptureModeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaptureModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent. Attachment is done separately so bind receives the item's own root. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CaptureModeItemBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, but the same break-to-throw shape applies: id is set before
        // the lookup, so the exception message names mode_text.
        missingId: {
            id = R.id.mode_text;
            TextView modeText = ViewBindings.findChildViewById(rootView, id);
            if (modeText == null) break missingId;
            return new CaptureModeItemBinding((ConstraintLayout) rootView, modeText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
