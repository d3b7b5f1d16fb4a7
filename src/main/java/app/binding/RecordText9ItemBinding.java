/*
 * Binds the item_record_text9 layout to eight child views: a check image, language and text views
 * for the source and the target, a Lottie speak animation, and copy and favorite images. bind
 * casts the root to LinearLayout and resolves each child through find; inflate builds the tree and
 * calls bind. The constructor only runs after all eight lookups return non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * Holds the views of R.layout.item_record_text9.
 */
public final class RecordText9ItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView check;
    @NonNull public final TextView fromLang;
    @NonNull public final TextView from;
    @NonNull public final TextView toLang;
    @NonNull public final TextView to;
    @NonNull public final LottieAnimationView toSpeak;
    @NonNull public final ImageView copyDst;
    @NonNull public final ImageView favorite;

    private RecordText9ItemBinding(@NonNull LinearLayout rootView, ImageView check, TextView fromLang, TextView from, TextView toLang, TextView to, LottieAnimationView toSpeak, ImageView copyDst, ImageView favorite) {
        this.rootView = rootView;
        this.check = check;
        this.fromLang = fromLang;
        this.from = from;
        this.toLang = toLang;
        this.to = to;
        this.toSpeak = toSpeak;
        this.copyDst = copyDst;
        this.favorite = favorite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordText9ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordText9ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies parent's layout params;
        // attaching happens here only when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_record_text9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordText9ItemBinding bind(@NonNull View rootView) {
        // Arguments are evaluated in order, so check is looked up first and favorite last; if
        // check and from_lang exist but from does not, the exception names from and the later ids
        // are never searched.
        return new RecordText9ItemBinding((LinearLayout) rootView,
                find(rootView, R.id.check),
                find(rootView, R.id.from_lang),
                find(rootView, R.id.from),
                find(rootView, R.id.to_lang),
                find(rootView, R.id.to),
                find(rootView, R.id.to_speak),
                find(rootView, R.id.copy_dst),
                find(rootView, R.id.favorite));
    }

    /**
     * Throws with the full resource name of id when no view under rootView carries it.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
