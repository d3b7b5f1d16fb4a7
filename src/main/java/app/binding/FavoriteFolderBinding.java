/*
 * Binds the create-folder dialog: a title, the EditText for the folder name, and cancel and
 * confirm buttons. bind casts the root to LinearLayout first, then runs the four find calls in
 * argument order, and only then constructs the instance. So the root type is checked before any
 * lookup, and the exception names the first missing id among title, name_input, cancel_button and
 * confirm_button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.dialog_create_favorite_folder.
 */
public final class FavoriteFolderBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final EditText nameInput;
    @NonNull public final TextView cancelButton;
    @NonNull public final TextView confirmButton;

    private FavoriteFolderBinding(@NonNull LinearLayout rootView, TextView title, EditText nameInput, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.nameInput = nameInput;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the view is inflated with the parent's layout params but
        // returned as its own root. With true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_create_favorite_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteFolderBinding bind(@NonNull View rootView) {
        return new FavoriteFolderBinding((LinearLayout) rootView,
                find(rootView, R.id.title),
                find(rootView, R.id.name_input),
                find(rootView, R.id.cancel_button),
                find(rootView, R.id.confirm_button));
    }

    /**
     * Returns the found view typed by the caller. The generic is erased here, so a view of the
     * wrong class is caught by the cast at the call site.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
