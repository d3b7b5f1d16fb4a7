/*
 * Binds the item_phrase_group4 layout: inflate builds the tree, and bind looks up the name text
 * and the icon image by id, keeping both and the ConstraintLayout root in final fields. The
 * binding is built only when both lookups succeed; otherwise bind throws with the name of the
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** Holds the views of R.layout.item_phrase_group4. */
public final class PhraseGroup4ItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView icon;

    private PhraseGroup4ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.name = name;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhraseGroup4ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhraseGroup4ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives root layout params that match parent;
        // the explicit addView then attaches only when asked, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.item_phrase_group4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhraseGroup4ItemBinding bind(@NonNull View rootView) {
        int id;
        // Name is looked up before icon; if the name view is present but the icon is not, id is
        // R.id.icon when the block is left, so the message names the icon.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new PhraseGroup4ItemBinding((ConstraintLayout) rootView, name, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
