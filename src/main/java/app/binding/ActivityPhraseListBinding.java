/*
 * Holds final references to the root ConstraintLayout and eight children of the
 * activity_phrase_list layout, including an EditText, a MaterialButton, two ImageViews, a
 * RecyclerView and three views of other classes. Code gets an instance either from inflate, which
 * builds the tree and passes the root on, or from bind on a tree it already has. bind checks all
 * eight ids and throws on the first one it cannot find, so no field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenvenia.translator.pangu.ui.view.LangBar;
import com.zenvenia.translator.pangu.view.EmptyView;
import com.zenvenia.translator.pangu.view.TitleBar;
import com.tools.app.R;

public final class ActivityPhraseListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btn;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final EmptyView empty;

    /**
     * Typed as EditText, so a child of a different class under this id makes bind throw
     * ClassCastException rather than return.
     */
    @NonNull
    public final EditText input;

    @NonNull
    public final LangBar langBar;

    @NonNull
    public final ImageView more;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private: bind is the only caller, and it passes views it has already checked for null.
     */
    private ActivityPhraseListBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btn, @NonNull ImageView clear, @NonNull EmptyView empty,
            @NonNull EditText input, @NonNull LangBar langBar, @NonNull ImageView more,
            @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btn = btn;
        this.clear = clear;
        this.empty = empty;
        this.input = input;
        this.langBar = langBar;
        this.more = more;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout params until it
     * is placed in a container.
     */
    @NonNull
    public static ActivityPhraseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhraseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the inflated root, which bind expects;
        // attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_phrase_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhraseListBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            // btn is checked first, so a layout missing both btn and title_bar reports btn.
            id = R.id.btn;
            MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.empty;
            EmptyView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.lang_bar;
            LangBar langBar = ViewBindings.findChildViewById(rootView, id);
            if (langBar == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root itself is never looked up; it must be a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new ActivityPhraseListBinding((ConstraintLayout) rootView, btn, clear, empty,
                    input, langBar, more, recyclerView, titleBar);
        }
        // getResourceName turns the failed id into its full resource name for the message; only
        // the first missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
