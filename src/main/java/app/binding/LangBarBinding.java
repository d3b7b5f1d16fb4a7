/*
 * Binds the language bar: source and target language texts, their arrows and an exchange icon. The
 * layout is a merge, so inflate adds its children straight into the given parent and binds that
 * parent. getRoot therefore returns the parent, and the five finds search it for the bar's ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.layout_lang_bar (a <merge> layout: its root is the parent it is inflated into).
 */
public final class LangBarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView fromLang;
    @NonNull public final ImageView fromArrow;
    @NonNull public final ImageView exchange;
    @NonNull public final TextView toLang;
    @NonNull public final ImageView toArrow;

    private LangBarBinding(@NonNull View rootView, TextView fromLang, ImageView fromArrow, ImageView exchange, TextView toLang, ImageView toArrow) {
        this.rootView = rootView;
        this.fromLang = fromLang;
        this.fromArrow = fromArrow;
        this.exchange = exchange;
        this.toLang = toLang;
        this.toArrow = toArrow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no detached overload, because a merge layout needs a parent to inflate into, so
     * parent is required. A second call on the same parent adds a second set of children carrying
     * the same ids.
     */
    @NonNull
    public static LangBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_lang_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static LangBarBinding bind(@NonNull View rootView) {
        // The cast to View is a no-op; the root is not narrowed to a layout class.
        return new LangBarBinding((View) rootView,
                find(rootView, R.id.from_lang),
                find(rootView, R.id.from_arrow),
                find(rootView, R.id.exchange),
                find(rootView, R.id.to_lang),
                find(rootView, R.id.to_arrow));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
