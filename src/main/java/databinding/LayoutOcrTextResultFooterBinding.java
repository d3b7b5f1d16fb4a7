/*
 * Binds the five text buttons of the OCR text result footer, whose root is a ConstraintLayout.
 * inflate creates the tree and calls bind, which looks the buttons up one by one and builds the
 * binding only when all are found. The labeled block gives every lookup one shared failure path:
 * each step first stores its id in id, and a null result breaks out to the throw that names that
 * id.
 */
package databinding;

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

/** View binding of R.layout.layout_ocr_text_result_footer: bind throws if a listed view is missing. */
public final class LayoutOcrTextResultFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView copyButton;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView toggleButton;

    @NonNull
    public final TextView translateButton;

    /**
     * Private, so instances come only from bind, and every field holds a view that was found.
     */
    private LayoutOcrTextResultFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyButton, @NonNull TextView retryButton, @NonNull TextView saveButton, @NonNull TextView toggleButton, @NonNull TextView translateButton) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.retryButton = retryButton;
        this.saveButton = saveButton;
        this.toggleButton = toggleButton;
        this.translateButton = translateButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // attachToParent true then adds it by hand and needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutOcrTextResultFooterBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first missing view
        // in lookup order. For example, when copy_button is found and retry_button is not, the
        // message names retry_button.
        int id;
        missingId: {
            id = R.id.copy_button;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) break missingId;
            id = R.id.retry_button;
            TextView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) break missingId;
            id = R.id.save_button;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            id = R.id.toggle_button;
            TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) break missingId;
            id = R.id.translate_button;
            TextView translateButton = ViewBindings.findChildViewById(rootView, id);
            if (translateButton == null) break missingId;
            // Reached only when all five lookups succeeded. The cast needs the layout's root to be
            // a ConstraintLayout.
            return new LayoutOcrTextResultFooterBinding((ConstraintLayout) rootView, copyButton, retryButton, saveButton, toggleButton, translateButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
