/*
 * Binds a folder row showing its name, its count and a check icon. Both inflate overloads create
 * the row detached from any parent, attach it only on request, and hand it to bind. bind validates
 * all three ids before the constructor runs, so an instance never carries a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.item_favorite_folder.
 */
public final class FavoriteFolderItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView name;
    @NonNull public final TextView count;
    @NonNull public final ImageView check;

    /**
     * Receives views already checked by find and does no lookup itself. It is private, so bind is
     * its only caller and the null check in find always precedes it.
     */
    private FavoriteFolderItemBinding(@NonNull LinearLayout rootView, TextView name, TextView count, ImageView check) {
        this.rootView = rootView;
        this.name = name;
        this.count = count;
        this.check = check;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_favorite_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteFolderItemBinding bind(@NonNull View rootView) {
        return new FavoriteFolderItemBinding((LinearLayout) rootView,
                find(rootView, R.id.name),
                find(rootView, R.id.count),
                find(rootView, R.id.check));
    }

    /**
     * A failed lookup throws with the full resource name of the id. For example, a row without
     * count yields a message naming R.id.count's resource entry.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
