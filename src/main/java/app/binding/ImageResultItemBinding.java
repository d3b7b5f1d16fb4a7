/*
 * Binds an image-result item holding two ImageViews, one for the result image and one for the
 * original. inflate builds it detached, attaches it on request and calls bind. bind looks up
 * image, then original, and constructs the binding only after both are found, so neither field is
 * ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.layout_pic_trans_image_result_item: bind throws if a listed view is missing. */
public final class ImageResultItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView original;

    private ImageResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull ImageView original) {
        this.rootView = rootView;
        this.image = image;
        this.original = original;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pic_trans_image_result_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ImageResultItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup updates id first, and a failed one breaks out of the block to the single
        // throw. The message therefore names the first missing view, for example original when
        // image exists but original does not.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.original;
            ImageView original = ViewBindings.findChildViewById(rootView, id);
            if (original == null) break missingId;
            // The ConstraintLayout cast runs only once both lookups succeed, so a root of another
            // type surfaces as ClassCastException rather than as the missing-view message.
            return new ImageResultItemBinding((ConstraintLayout) rootView, image, original);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
