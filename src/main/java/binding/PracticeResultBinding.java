/*
 * Binds the result screen of a practice run: it inflates the practice-result layout or takes an
 * existing root, looks up three TextViews and two plain Views by id, and keeps them as public
 * fields next to the ConstraintLayout root. Construction goes only through inflate or bind.
 * Inflate ends in bind, and bind either returns a complete binding or throws, so no field is left
 * null.
 */
package binding;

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

/** Holds the views of R.layout.layout_practice_result. */
public final class PracticeResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView correctText;

    @NonNull
    public final TextView wrongText;

    @NonNull
    public final View practiceForgot;

    @NonNull
    public final View retryAll;

    private PracticeResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView scoreText, @NonNull TextView correctText, @NonNull TextView wrongText, @NonNull View practiceForgot, @NonNull View retryAll) {
        this.rootView = rootView;
        this.scoreText = scoreText;
        this.correctText = correctText;
        this.wrongText = wrongText;
        this.practiceForgot = practiceForgot;
        this.retryAll = retryAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PracticeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so parent, when given, only
        // supplies layout parameters; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_practice_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PracticeResultBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before searching, so a break out of this block leaves id naming
        // the first view that was not found, and the message below names exactly that view.
        missingId: {
            id = R.id.score_text;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.correct_text;
            TextView correctText = ViewBindings.findChildViewById(rootView, id);
            if (correctText == null) {
                break missingId;
            }

            id = R.id.wrong_text;
            TextView wrongText = ViewBindings.findChildViewById(rootView, id);
            if (wrongText == null) {
                break missingId;
            }

            id = R.id.practice_forgot;
            View practiceForgot = ViewBindings.findChildViewById(rootView, id);
            if (practiceForgot == null) {
                break missingId;
            }

            id = R.id.retry_all;
            View retryAll = ViewBindings.findChildViewById(rootView, id);
            if (retryAll == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException here even when all five views were found.
            return new PracticeResultBinding((ConstraintLayout) rootView, scoreText, correctText, wrongText, practiceForgot, retryAll);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
