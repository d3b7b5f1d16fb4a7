/*
 * Binds the translate top bar: a back image, source and target language texts and a swap image.
 * The layout is merged into the parent, so inflate attaches it there and binds parent. getRoot
 * therefore returns the caller's container, not a new view.
 */
package databinding;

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
 * Holds the views of R.layout.layout_top_bar_translate (a <merge> layout: its root is the parent it is inflated into).
 */
public final class TranslateTitleBarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView back;
    @NonNull public final TextView srcLangView;
    @NonNull public final ImageView swapView;
    @NonNull public final TextView dstLangView;

    private TranslateTitleBarBinding(@NonNull View rootView, ImageView back, TextView srcLangView, ImageView swapView, TextView dstLangView) {
        this.rootView = rootView;
        this.back = back;
        this.srcLangView = srcLangView;
        this.swapView = swapView;
        this.dstLangView = dstLangView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslateTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout has no root of its own, so it can only be inflated into a parent and
        // attached, and parent must not be null.
        inflater.inflate(R.layout.layout_top_bar_translate, parent);
        return bind(parent);
    }

    @NonNull
    public static TranslateTitleBarBinding bind(@NonNull View rootView) {
        return new TranslateTitleBarBinding((View) rootView,
                find(rootView, R.id.back),
                find(rootView, R.id.src_lang_view),
                find(rootView, R.id.swap_view),
                find(rootView, R.id.dst_lang_view));
    }

    /**
     * Looks only under rootView's children and throws with the missing id's name. A binding
     * therefore exists only when all four views were found.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
