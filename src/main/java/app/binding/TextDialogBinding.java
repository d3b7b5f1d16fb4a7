/*
 * Binds the layout_text_show layout, a FrameLayout root holding one TextView: inflate creates the
 * tree, and bind looks up the text view through find and stores both in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.layout_text_show.
 */
public final class TextDialogBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final TextView textView;

    private TextDialogBinding(@NonNull FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params to the inflated root, while attaching waits for the next
        // line, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_text_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextDialogBinding bind(@NonNull View rootView) {
        // The FrameLayout cast is evaluated before find, so a root of the wrong class throws a
        // ClassCastException even if text_view exists.
        return new TextDialogBinding((FrameLayout) rootView,
                find(rootView, R.id.text_view));
    }

    /**
     * Throws a NullPointerException naming text_view's resource when that view is absent.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
