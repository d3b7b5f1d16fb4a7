/*
 * Inflates R.layout.fragment_text, a LinearLayout root, and holds seventeen of its views. bind
 * looks each id up through find in the listed order and passes the results to the private
 * constructor. find throws a NullPointerException naming the first id not found, so a returned
 * binding has every field non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.LangBar;

/**
 * Holds the views of R.layout.fragment_text.
 */
public final class FragmentTextBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LangBar langBar;
    @NonNull public final EditText input;
    @NonNull public final TextView inputCount;
    @NonNull public final ImageView clear;
    @NonNull public final TextView translate;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final LinearLayout statusGroup;
    /**
     * status and toSpeak require the layout to use LottieAnimationView under those ids, or bind
     * fails its cast.
     */
    @NonNull public final LottieAnimationView status;
    @NonNull public final TextView statusText;
    @NonNull public final LinearLayout resultGroup;
    @NonNull public final TextView resultFromLang;
    @NonNull public final TextView source;
    @NonNull public final TextView resultToLang;
    @NonNull public final TextView target;
    @NonNull public final LottieAnimationView toSpeak;
    @NonNull public final ImageView copyDst;
    @NonNull public final ImageView favorite;

    /**
     * Parameters follow the argument order in bind; many share TextView, ImageView or
     * LinearLayout, so swapping two compiles but binds views to the wrong fields.
     */
    private FragmentTextBinding(@NonNull LinearLayout rootView, LangBar langBar, EditText input, TextView inputCount, ImageView clear, TextView translate, LinearLayout contentLayout, LinearLayout statusGroup, LottieAnimationView status, TextView statusText, LinearLayout resultGroup, TextView resultFromLang, TextView source, TextView resultToLang, TextView target, LottieAnimationView toSpeak, ImageView copyDst, ImageView favorite) {
        this.rootView = rootView;
        this.langBar = langBar;
        this.input = input;
        this.inputCount = inputCount;
        this.clear = clear;
        this.translate = translate;
        this.contentLayout = contentLayout;
        this.statusGroup = statusGroup;
        this.status = status;
        this.statusText = statusText;
        this.resultGroup = resultGroup;
        this.resultFromLang = resultFromLang;
        this.source = source;
        this.resultToLang = resultToLang;
        this.target = target;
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
    public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout root's own layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; it is added to parent afterwards only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTextBinding bind(@NonNull View rootView) {
        // The LinearLayout cast is evaluated before any find, so a root of another type throws
        // ClassCastException first. With several ids missing, lang_bar is checked first and input
        // next.
        return new FragmentTextBinding((LinearLayout) rootView,
                find(rootView, R.id.lang_bar),
                find(rootView, R.id.input),
                find(rootView, R.id.input_count),
                find(rootView, R.id.clear),
                find(rootView, R.id.translate),
                find(rootView, R.id.content_layout),
                find(rootView, R.id.status_group),
                find(rootView, R.id.status),
                find(rootView, R.id.status_text),
                find(rootView, R.id.result_group),
                find(rootView, R.id.result_from_lang),
                find(rootView, R.id.source),
                find(rootView, R.id.result_to_lang),
                find(rootView, R.id.target),
                find(rootView, R.id.to_speak),
                find(rootView, R.id.copy_dst),
                find(rootView, R.id.favorite));
    }

    /**
     * The unchecked cast is verified where the result is passed to the constructor, so a view of
     * another type throws ClassCastException in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives package:type/name for the message and throws
            // Resources.NotFoundException for an id unknown to the resources.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
