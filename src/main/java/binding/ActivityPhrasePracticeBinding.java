/*
 * Binds the phrase practice screen: a ConstraintLayout root holding a progress bar, count, index,
 * source and target texts, a Lottie speak view, several button views, a title bar and a stub for a
 * result panel. inflate builds the tree and passes it to bind, which looks up thirteen views in a
 * fixed order inside a labeled block. Reaching the constructor means every lookup succeeded. A
 * miss breaks out of the block and throws, naming the first id not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;
import com.zenvenia.translator.pangu.view.TitleBar;

/** Holds the views of R.layout.activity_phrase_practice. */
public final class ActivityPhrasePracticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View mainLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView total;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final View quitButton;

    @NonNull
    public final View nextButton;

    @NonNull
    public final View revealButton;

    @NonNull
    public final View next;

    @NonNull
    public final TextView target;

    @NonNull
    public final LottieAnimationView speakTarget;

    @NonNull
    public final TextView indexText;

    @NonNull
    public final TextView sourceText;

    /**
     * Holds the stub itself. Inflating a ViewStub removes it from its parent, so a later bind on
     * the same root finds it only if another view then carries result_stub.
     */
    @NonNull
    public final ViewStub resultStub;

    /**
     * Private, so instances only come from bind after all thirteen non-null checks.
     */
    private ActivityPhrasePracticeBinding(@NonNull ConstraintLayout rootView, @NonNull View mainLayout, @NonNull ProgressBar progressBar, @NonNull TextView total, @NonNull TitleBar titleBar, @NonNull View quitButton, @NonNull View nextButton, @NonNull View revealButton, @NonNull View next, @NonNull TextView target, @NonNull LottieAnimationView speakTarget, @NonNull TextView indexText, @NonNull TextView sourceText, @NonNull ViewStub resultStub) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.total = total;
        this.titleBar = titleBar;
        this.quitButton = quitButton;
        this.nextButton = nextButton;
        this.revealButton = revealButton;
        this.next = next;
        this.target = target;
        this.speakTarget = speakTarget;
        this.indexText = indexText;
        this.sourceText = sourceText;
        this.resultStub = resultStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhrasePracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhrasePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; adding the root is the separate step below and
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_phrase_practice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhrasePracticeBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was missing.
        int id;
        // A null at any step breaks out of this block, skipping the later lookups and the return;
        // leaving the block is the only path to the throw.
        missingId: {
            id = R.id.main_layout;
            // findChildViewById searches rootView's children, not rootView, and returns null for a
            // root that is not a ViewGroup, so such a root fails here naming main_layout.
            View mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.quit_button;
            View quitButton = ViewBindings.findChildViewById(rootView, id);
            if (quitButton == null) {
                break missingId;
            }

            id = R.id.next_button;
            View nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.reveal_button;
            View revealButton = ViewBindings.findChildViewById(rootView, id);
            // Example: with no reveal_button in the layout, the six lookups above succeed, id
            // becomes R.id.reveal_button, this check breaks, and the message names reveal_button.
            if (revealButton == null) {
                break missingId;
            }

            id = R.id.next;
            View next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.target;
            TextView target = ViewBindings.findChildViewById(rootView, id);
            if (target == null) {
                break missingId;
            }

            id = R.id.speak_target;
            // A found view of a class other than LottieAnimationView fails with ClassCastException
            // at this assignment rather than through the missing-view path.
            LottieAnimationView speakTarget = ViewBindings.findChildViewById(rootView, id);
            if (speakTarget == null) {
                break missingId;
            }

            id = R.id.index_text;
            TextView indexText = ViewBindings.findChildViewById(rootView, id);
            if (indexText == null) {
                break missingId;
            }

            id = R.id.source_text;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.result_stub;
            ViewStub resultStub = ViewBindings.findChildViewById(rootView, id);
            if (resultStub == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all lookups, so a root of another type with
            // every child present throws ClassCastException only here.
            return new ActivityPhrasePracticeBinding((ConstraintLayout) rootView, mainLayout, progressBar, total, titleBar, quitButton, nextButton, revealButton, next, target, speakTarget, indexText, sourceText, resultStub);
        }
        // The label and this local share a name, which Java allows because labels live apart from
        // variables. getResourceName gives a package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
