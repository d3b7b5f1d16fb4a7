/*
 * Binds one picture record item: a count text and a cover image over a ConstraintLayout root. bind
 * looks up count and then cover, and builds the binding only when both exist, so neither field is
 * ever null. Calling inflate with a parent and attachToParent false lets the item take layout
 * params from that parent without being added to it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.layout_pic_trans_record_item: bind throws if a listed view is missing. */
public final class ItemPicRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageView cover;

    private ItemPicRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count, @NonNull ImageView cover) {
        this.rootView = rootView;
        this.count = count;
        this.cover = cover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPicRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPicRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pic_trans_record_item, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPicRecordBinding bind(@NonNull View rootView) {
        // If count is missing, the message names count and cover is never searched; if only cover
        // is missing, id has already moved to R.id.cover.
        int id;
        missingId: {
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) break missingId;
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) break missingId;
            // The root cast runs only after both children are found.
            return new ItemPicRecordBinding((ConstraintLayout) rootView, count, cover);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
