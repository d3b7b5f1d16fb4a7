/*
 * Gives typed access to the views of the language chooser dialog layout. inflate builds the view
 * tree and hands its root to bind. bind looks up each listed id under that root through find and
 * passes the results, in constructor order, to the private constructor, and the fields stay fixed
 * for the binding's life. A missing id stops binding with an exception, so a binding that exists
 * has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.SideIndexBar;

/**
 * Holds the views of R.layout.dialog_choose_lang.
 */
public final class LangChooseBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast to LinearLayout in bind and returned by getRoot; if the
     * layout's top element is another type, bind fails with ClassCastException.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView title;
    @NonNull public final LinearLayout langBar;
    @NonNull public final TextView fromText;
    @NonNull public final ImageView swapButton;
    @NonNull public final TextView toText;
    @NonNull public final EditText searchInput;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SideIndexBar side;
    @NonNull public final TextView indexLetters;

    /**
     * Arguments arrive in the order bind looks them up. Swapping two of the same type, such as the
     * TextViews fromText and toText, would still compile but would wire each view to the wrong
     * field.
     */
    private LangChooseBinding(@NonNull LinearLayout rootView, ImageView closeButton, TextView title, LinearLayout langBar, TextView fromText, ImageView swapButton, TextView toText, EditText searchInput, RecyclerView recyclerView, SideIndexBar side, TextView indexLetters) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.title = title;
        this.langBar = langBar;
        this.fromText = fromText;
        this.swapButton = swapButton;
        this.toText = toText;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.side = side;
        this.indexLetters = indexLetters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LangChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LangChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can read the root's layout_ attributes against
        // it. Attaching is done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_choose_lang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LangChooseBinding bind(@NonNull View rootView) {
        return new LangChooseBinding((LinearLayout) rootView,
                find(rootView, R.id.close_button),
                find(rootView, R.id.title),
                find(rootView, R.id.lang_bar),
                find(rootView, R.id.from_text),
                find(rootView, R.id.swap_button),
                find(rootView, R.id.to_text),
                find(rootView, R.id.search_input),
                find(rootView, R.id.recycler_view),
                find(rootView, R.id.side),
                find(rootView, R.id.index_letters));
    }

    /**
     * Searches only under rootView's children through ViewBindings, then throws with the missing
     * id's resource name. T is inferred from the constructor parameter, so a view of another class
     * fails with ClassCastException where the result is passed on.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
