/*
 * Binds a record tag item with one title text over a ConstraintLayout root. bind runs its single
 * lookup inside the labeled block, so it builds the binding when title exists and otherwise throws
 * naming it. inflate builds and optionally attaches the tree first.
 */
package binding;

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

/** View binding of R.layout.layout_pic_trans_record_tag_item: bind throws if a listed view is missing. */
public final class ItemRecordHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    private ItemRecordHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecordHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pic_trans_record_tag_item, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemRecordHeaderBinding bind(@NonNull View rootView) {
        // With only one lookup, id can only be R.id.title when the block is left early.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // A root that holds title but is not a ConstraintLayout throws ClassCastException
            // here.
            return new ItemRecordHeaderBinding((ConstraintLayout) rootView, title);
        }
        // getResourceName turns the id into a package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
