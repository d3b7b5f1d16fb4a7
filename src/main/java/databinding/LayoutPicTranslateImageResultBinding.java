/*
 * Binds the picture translation image result: a ViewPager2 of pages, previous and next arrows, a
 * stage text, a clear button and a constraint Group. inflate builds the tree and calls bind. bind
 * fetches the six views in a fixed order inside a labeled block, storing each id before its lookup
 * so that a null result breaks out to one throw naming that id. Only a fully found set reaches the
 * constructor, so the fields are never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tools.app.R;

/** View binding of R.layout.layout_pic_translate_image_result: bind throws if a listed view is missing. */
public final class LayoutPicTranslateImageResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView clearButton;

    /**
     * A ConstraintLayout Group is itself a view with an id, so it is looked up like the others. It
     * is a helper that applies its visibility to the views it references.
     */
    @NonNull
    public final Group multiImageGroup;

    @NonNull
    public final TextView multiImageStage;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final ViewPager2 viewPager;

    private LayoutPicTranslateImageResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearButton, @NonNull Group multiImageGroup, @NonNull TextView multiImageStage, @NonNull ImageView nextButton, @NonNull ImageView prevButton, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.multiImageGroup = multiImageGroup;
        this.multiImageStage = multiImageStage;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent without attaching lets the root take layout params from parent.
        // attachToParent true adds it afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_pic_translate_image_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding bind(@NonNull View rootView) {
        // After a break, id holds the first missing id in lookup order. If clear_button and
        // multi_image_group are found but multi_image_stage is not, the message names
        // multi_image_stage and the later views are never searched.
        int id;
        missingId: {
            id = R.id.clear_button;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) break missingId;
            id = R.id.multi_image_group;
            Group multiImageGroup = ViewBindings.findChildViewById(rootView, id);
            if (multiImageGroup == null) break missingId;
            id = R.id.multi_image_stage;
            TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
            if (multiImageStage == null) break missingId;
            id = R.id.next_button;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            id = R.id.prev_button;
            ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) break missingId;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
            // ClassCastException.
            return new LayoutPicTranslateImageResultBinding((ConstraintLayout) rootView, clearButton, multiImageGroup, multiImageStage, nextButton, prevButton, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
