/*
 * Binds the item_phrase layout: bind resolves the source and target TextViews and a
 * LottieAnimationView named toSpeak under the root, and wraps them with the ConstraintLayout root
 * in a binding. inflate is the usual entry point, creating the tree from the layout and handing
 * its root to bind. A binding only comes into being when all three views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/** Holds the views of R.layout.item_phrase. */
public final class PhraseItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView source;

    @NonNull
    public final TextView target;

    @NonNull
    public final LottieAnimationView toSpeak;

    private PhraseItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView source, @NonNull TextView target, @NonNull LottieAnimationView toSpeak) {
        this.rootView = rootView;
        this.source = source;
        this.target = target;
        this.toSpeak = toSpeak;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives the inflated root its layout params, while attaching is done separately
        // so that attachToParent alone decides it.
        View root = inflater.inflate(R.layout.item_phrase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhraseItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go source, target, to_speak; with source and target found but to_speak absent,
        // id ends as R.id.to_speak and the exception message names it.
        missingId: {
            id = R.id.source;
            TextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.target;
            TextView target = ViewBindings.findChildViewById(rootView, id);
            if (target == null) {
                break missingId;
            }

            id = R.id.to_speak;
            LottieAnimationView toSpeak = ViewBindings.findChildViewById(rootView, id);
            if (toSpeak == null) {
                break missingId;
            }

            return new PhraseItemBinding((ConstraintLayout) rootView, source, target, toSpeak);
        }
        // The resource name makes the message readable, where the bare integer id would not be.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
