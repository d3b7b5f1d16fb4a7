/*
 * Holds typed references to the root ConstraintLayout and seventeen child views of the
 * activity_ocr layout. The two inflate methods build the view tree from that layout and pass its
 * root to bind. bind looks up every child by id and throws if any is absent, and it can also be
 * called directly on a tree that already exists. Instances come only from bind through the private
 * constructor, so each public field is non-null once an object exists, and the class keeps no
 * other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvenia.translator.pangu.ui.view.LangBar;
import com.tools.app.R;

/**
 * Implements ViewBinding, so code that accepts any binding can reach this layout's root through
 * getRoot.
 */
public final class ActivityOcrBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, which returns it typed as a ConstraintLayout
     * rather than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cameraBottom;

    @NonNull
    public final ImageView capture;

    @NonNull
    public final TextView captureCount;

    @NonNull
    public final ConstraintLayout captureModeLayout;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView flash;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView gallery;

    @NonNull
    public final ImageView history;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LangBar langBar;

    @NonNull
    public final RecyclerView modeRecyclerview;

    @NonNull
    public final ConstraintLayout multiImageContainer;

    @NonNull
    public final ShapeableImageView multiImageThumb;

    @NonNull
    public final TextView multiText;

    /**
     * Typed as plain View, so bind accepts any view class under the overlay id; callers must cast
     * to reach subclass methods.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final ImageView selector;

    private ActivityOcrBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cameraBottom, @NonNull ImageView capture,
            @NonNull TextView captureCount, @NonNull ConstraintLayout captureModeLayout,
            @NonNull ImageView close, @NonNull ImageView flash,
            @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView gallery,
            @NonNull ImageView history, @NonNull ImageView image, @NonNull LangBar langBar,
            @NonNull RecyclerView modeRecyclerview, @NonNull ConstraintLayout multiImageContainer,
            @NonNull ShapeableImageView multiImageThumb, @NonNull TextView multiText,
            @NonNull View overlay, @NonNull ImageView selector) {
        this.rootView = rootView;
        this.cameraBottom = cameraBottom;
        this.capture = capture;
        this.captureCount = captureCount;
        this.captureModeLayout = captureModeLayout;
        this.close = close;
        this.flash = flash;
        this.fragmentContainer = fragmentContainer;
        this.gallery = gallery;
        this.history = history;
        this.image = image;
        this.langBar = langBar;
        this.modeRecyclerview = modeRecyclerview;
        this.multiImageContainer = multiImageContainer;
        this.multiImageThumb = multiImageThumb;
        this.multiText = multiText;
        this.overlay = overlay;
        this.selector = selector;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes
     * produce no layout params until it is placed in a container.
     */
    @NonNull
    public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching off even when attaching is wanted, because LayoutInflater
        // returns the parent instead of the new root when it attaches, and bind needs the new
        // root. Passing parent still lets the root's layout_ attributes become layout params
        // suited to that parent.
        View root = inflater.inflate(R.layout.activity_ocr, parent, false);
        // Attaching is done by hand after inflating; parent must be non-null whenever
        // attachToParent is true, or the next line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by id in a fixed order, the same order as the
     * constructor's parameters, then builds the binding. A view missing under any id makes it
     * throw instead of returning.
     */
    @NonNull
    public static ActivityOcrBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        // The labeled block gives one exit for every failed lookup. Each check that finds null
        // breaks out with id still holding the id it just tried, and only a full pass reaches the
        // return inside the block.
        missingId: {
            id = R.id.camera_bottom;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when nothing carries the id. The result is cast to the declared
            // variable type, so a view of another class under this id throws ClassCastException.
            ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
            if (cameraBottom == null) {
                break missingId;
            }

            id = R.id.capture;
            ImageView capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) {
                break missingId;
            }

            id = R.id.capture_count;
            TextView captureCount = ViewBindings.findChildViewById(rootView, id);
            if (captureCount == null) {
                break missingId;
            }

            id = R.id.capture_mode_layout;
            ConstraintLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureModeLayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.flash;
            ImageView flash = ViewBindings.findChildViewById(rootView, id);
            if (flash == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.gallery;
            ImageView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.history;
            ImageView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.lang_bar;
            LangBar langBar = ViewBindings.findChildViewById(rootView, id);
            if (langBar == null) {
                break missingId;
            }

            id = R.id.mode_recyclerview;
            RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (modeRecyclerview == null) {
                break missingId;
            }

            id = R.id.multi_image_container;
            ConstraintLayout multiImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (multiImageContainer == null) {
                break missingId;
            }

            id = R.id.multi_image_thumb;
            ShapeableImageView multiImageThumb = ViewBindings.findChildViewById(rootView, id);
            if (multiImageThumb == null) {
                break missingId;
            }

            id = R.id.multi_text;
            TextView multiText = ViewBindings.findChildViewById(rootView, id);
            if (multiText == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.selector;
            ImageView selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of any other class throws
            // ClassCastException here even after every child was found.
            return new ActivityOcrBinding((ConstraintLayout) rootView, cameraBottom, capture,
                    captureCount, captureModeLayout, close, flash, fragmentContainer, gallery,
                    history, image, langBar, modeRecyclerview, multiImageContainer, multiImageThumb,
                    multiText, overlay, selector);
        }
        // Reached only through a break. Example: if camera_bottom and capture are found but
        // capture_count is not, id equals R.id.capture_count and the message names that entry; the
        // later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
