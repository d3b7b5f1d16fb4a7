/*
 * Binds the picture translation text result: its root and recognitionLayout are both
 * ConstraintLayouts, and it holds a ViewPager2, an indicator text, a result text and a toggle.
 * inflate creates the tree and hands the root to bind, which must find all five views before it
 * builds the binding. Each lookup records its id first, so one throw after the labeled block can
 * name whichever view was missing.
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
import androidx.viewpager2.widget.ViewPager2;
import com.tools.app.R;

/** View binding of R.layout.layout_pic_translate_text_result: bind throws if a listed view is missing. */
public final class LayoutPicTranslateTextResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView imageIndicator;

    /**
     * A nested ConstraintLayout found by id under the root, held apart from the root that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout recognitionLayout;

    @NonNull
    public final TextView textResult;

    @NonNull
    public final TextView toggleButton;

    @NonNull
    public final ViewPager2 viewPager;

    private LayoutPicTranslateTextResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imageIndicator, @NonNull ConstraintLayout recognitionLayout, @NonNull TextView textResult, @NonNull TextView toggleButton, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageIndicator = imageIndicator;
        this.recognitionLayout = recognitionLayout;
        this.textResult = textResult;
        this.toggleButton = toggleButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent only supplies layout params. Attaching happens below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_pic_translate_text_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutPicTranslateTextResultBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it at the failing id. Lookups stop at the
        // first miss: with both text_result and view_pager missing, only text_result is reported.
        int id;
        missingId: {
            id = R.id.image_indicator;
            TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageIndicator == null) break missingId;
            id = R.id.recognition_layout;
            ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognitionLayout == null) break missingId;
            id = R.id.text_result;
            TextView textResult = ViewBindings.findChildViewById(rootView, id);
            if (textResult == null) break missingId;
            id = R.id.toggle_button;
            TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) break missingId;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            // Reached only when no lookup broke out. The root must be a ConstraintLayout for the
            // cast to succeed.
            return new LayoutPicTranslateTextResultBinding((ConstraintLayout) rootView, imageIndicator, recognitionLayout, textResult, toggleButton, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
