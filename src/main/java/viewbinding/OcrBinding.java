/*
 * Binds the OCR screen layout, whose ConstraintLayout root holds four text views for source,
 * clear, save and export. inflate builds the tree and calls bind. bind looks the views up in order
 * inside a labeled block and constructs the binding only if none is missing; otherwise one throw
 * names the missing id.
 */
package viewbinding;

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

/** View binding of R.layout.ocr: bind throws if a listed view is missing. */
public final class OcrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clearView;

    @NonNull
    public final TextView exportView;

    @NonNull
    public final TextView saveView;

    @NonNull
    public final TextView sourceView;

    /**
     * Private, so bind is the only way to get an instance and every field holds a found view.
     */
    private OcrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clearView, @NonNull TextView exportView, @NonNull TextView saveView, @NonNull TextView sourceView) {
        this.rootView = rootView;
        this.clearView = clearView;
        this.exportView = exportView;
        this.saveView = saveView;
        this.sourceView = sourceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OcrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root take layout params from it. Attaching is done by hand and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ocr, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static OcrBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so a break leaves the id that failed. With clear_view found
        // and export_view missing, the exception names export_view, and save_view is never
        // searched.
        int id;
        missingId: {
            id = R.id.clear_view;
            TextView clearView = ViewBindings.findChildViewById(rootView, id);
            if (clearView == null) break missingId;
            id = R.id.export_view;
            TextView exportView = ViewBindings.findChildViewById(rootView, id);
            if (exportView == null) break missingId;
            id = R.id.save_view;
            TextView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) break missingId;
            id = R.id.source_view;
            TextView sourceView = ViewBindings.findChildViewById(rootView, id);
            if (sourceView == null) break missingId;
            // The cast needs the layout root to be a ConstraintLayout, otherwise it throws
            // ClassCastException.
            return new OcrBinding((ConstraintLayout) rootView, clearView, exportView, saveView, sourceView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
