/*
 * Binds a text item whose only bound view is a Lottie animation for speaking. bind casts the root
 * to LinearLayout, resolves speak_anim through find and constructs the instance. A built binding
 * therefore always holds the animation view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * Holds the views of R.layout.item_text.
 */
public final class ItemHomeTextBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LottieAnimationView speakAnim;

    private ItemHomeTextBinding(@NonNull LinearLayout rootView, LottieAnimationView speakAnim) {
        this.rootView = rootView;
        this.speakAnim = speakAnim;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the item root rather than the parent, and bind relies on
        // that for its cast. Attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTextBinding bind(@NonNull View rootView) {
        return new ItemHomeTextBinding((LinearLayout) rootView,
                find(rootView, R.id.speak_anim));
    }

    /**
     * findChildViewById searches below the root, so the id must belong to a descendant. A missing
     * one throws with the id's resource name.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
