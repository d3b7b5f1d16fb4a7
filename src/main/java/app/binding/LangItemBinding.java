/*
 * Wraps the item_lang layout: inflate builds the view tree and hands its root to bind, which looks
 * up the lang text and the line view by id and keeps them with the root in final fields. Callers
 * then read the views through the fields or getRoot without further lookups.
 */
package app.binding;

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

/** View binding of R.layout.item_lang: bind throws if a listed view is missing. */
public final class LangItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView lang;

    @NonNull
    public final View line;

    private LangItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lang, @NonNull View line) {
        this.rootView = rootView;
        this.lang = lang;
        this.line = line;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LangItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give root layout params from
        // parent while leaving the attach to the next line; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_lang, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LangItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so a break lands at the throw naming that view; if
        // lang is found but line is not, the message names the line id.
        missingId: {
            id = R.id.lang;
            TextView lang = ViewBindings.findChildViewById(rootView, id);
            if (lang == null) break missingId;
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) break missingId;
            return new LangItemBinding((ConstraintLayout) rootView, lang, line);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
