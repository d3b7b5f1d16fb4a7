/*
 * Binds the root ConstraintLayout and four children of the activity_phrase_group layout to final
 * fields: an ImageView, a RecyclerView, a nested ConstraintLayout and a TitleBar. inflate creates
 * the view tree and passes its root to bind. bind finds each child by id in order and throws on
 * the first missing one, so a returned object always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvenia.translator.pangu.view.TitleBar;
import com.tools.app.R;

public final class ActivityPhraseGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView createFolder;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * top is a child ConstraintLayout, distinct from rootView, which is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout top;

    @NonNull
    public final TitleBar topBar;

    /**
     * Reached only from bind, once all four lookups have returned views.
     */
    private ActivityPhraseGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView createFolder, @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout top, @NonNull TitleBar topBar) {
        this.rootView = rootView;
        this.createFolder = createFolder;
        this.recyclerView = recyclerView;
        this.top = top;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhraseGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhraseGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the value handed to bind is the new root, not parent;
        // parent still shapes its layout params.
        View root = inflater.inflate(R.layout.activity_phrase_group, parent, false);
        // With attachToParent true, parent has to be non-null, or the next call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhraseGroupBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.create_folder;
            ImageView createFolder = ViewBindings.findChildViewById(rootView, id);
            if (createFolder == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top;
            // A missing top stops the scan here, so top_bar is never looked up.
            ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.top_bar;
            TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityPhraseGroupBinding((ConstraintLayout) rootView, createFolder,
                    recyclerView, top, topBar);
        }
        // id holds whichever lookup failed; for example, it is R.id.create_folder if the first
        // lookup found nothing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
