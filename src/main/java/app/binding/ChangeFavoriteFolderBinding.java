/*
 * Binds the folder-change dialog: cancel and save texts, an add-folder text and the RecyclerView
 * listing folders. bind evaluates the LinearLayout cast and then the four find calls left to
 * right, all before the constructor runs. So the root's type is checked first, and the first
 * absent id in that order is the one reported. The inflate overloads only create the view tree and
 * delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.dialog_favorite_folder_change.
 */
public final class ChangeFavoriteFolderBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView cancel;
    @NonNull public final TextView addFolder;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView save;

    private ChangeFavoriteFolderBinding(@NonNull LinearLayout rootView, TextView cancel, TextView addFolder, RecyclerView recyclerView, TextView save) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.addFolder = addFolder;
        this.recyclerView = recyclerView;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeFavoriteFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeFavoriteFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view as the dialog root, which bind needs. addView
        // attaches it afterwards when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_favorite_folder_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeFavoriteFolderBinding bind(@NonNull View rootView) {
        return new ChangeFavoriteFolderBinding((LinearLayout) rootView,
                find(rootView, R.id.cancel),
                find(rootView, R.id.add_folder),
                find(rootView, R.id.recycler_view),
                find(rootView, R.id.save));
    }

    /**
     * The element type comes from the argument position it fills, so find serves TextView and
     * RecyclerView alike. Because T is erased here, a view of the wrong class surfaces as
     * ClassCastException at the call, not inside find.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
