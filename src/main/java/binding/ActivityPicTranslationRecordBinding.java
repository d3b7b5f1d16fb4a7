/*
 * Binds the picture translation record screen, exposing a clear image, an empty text, a
 * RecyclerView and a FrameLayout refresh container over a ConstraintLayout root. bind finds the
 * four views in order and constructs the binding only once all are present, so every public field
 * is non-null. The inflate overloads build the tree, attach it on request and delegate to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/** View binding of R.layout.activity_pic_translation_record: bind throws if a listed view is missing. */
public final class ActivityPicTranslationRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final TextView empty;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Typed only as FrameLayout, so any FrameLayout subclass with this id matches.
     */
    @NonNull
    public final FrameLayout refreshLayout;

    private ActivityPicTranslationRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clear, @NonNull TextView empty, @NonNull RecyclerView recycler, @NonNull FrameLayout refreshLayout) {
        this.rootView = rootView;
        this.clear = clear;
        this.empty = empty;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicTranslationRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicTranslationRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pic_translation_record, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityPicTranslationRecordBinding bind(@NonNull View rootView) {
        // Trace: clear and empty are found but recycler is missing. id is R.id.recycler at the
        // break, so the message names recycler and refresh_layout is never searched.
        int id;
        missingId: {
            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) break missingId;
            id = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) break missingId;
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) break missingId;
            id = R.id.refresh_layout;
            FrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missingId;
            // The root cast runs last, after every child has been found.
            return new ActivityPicTranslationRecordBinding((ConstraintLayout) rootView, clear, empty, recycler, refreshLayout);
        }
        // Reached only through a break, with id set to the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
