/*
 * Inflates R.layout.activity_pic_translate_result, a ConstraintLayout root, and holds four of its
 * views. bind looks up footer_container, history_button, result_content and title_bar in that
 * order. The first id not found ends the search, and bind throws a NullPointerException naming it,
 * so a returned binding has all four fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.TranslateTitleBar;

/** View binding of R.layout.activity_pic_translate_result: bind throws if a listed view is missing. */
public final class ActivityPicTranslateResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final ImageView historyButton;

    @NonNull
    public final FrameLayout resultContent;

    @NonNull
    public final TranslateTitleBar titleBar;

    private ActivityPicTranslateResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout footerContainer, @NonNull ImageView historyButton, @NonNull FrameLayout resultContent, @NonNull TranslateTitleBar titleBar) {
        this.rootView = rootView;
        this.footerContainer = footerContainer;
        this.historyButton = historyButton;
        this.resultContent = resultContent;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added to parent when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityPicTranslateResultBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the throw after a break names the missing view.
        int id;
        // A break from this block skips the return and falls to the throw; reaching the return
        // means all four lookups succeeded.
        missingId: {
            id = R.id.footer_container;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) break missingId;
            id = R.id.history_button;
            // A view with this id that is not an ImageView fails with ClassCastException at this
            // assignment.
            ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.result_content;
            FrameLayout resultContent = ViewBindings.findChildViewById(rootView, id);
            if (resultContent == null) break missingId;
            id = R.id.title_bar;
            TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            // The ConstraintLayout cast happens only here, after the lookups.
            return new ActivityPicTranslateResultBinding((ConstraintLayout) rootView, footerContainer, historyButton, resultContent, titleBar);
        }
        // getResourceName gives the package:type/name form of the id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
