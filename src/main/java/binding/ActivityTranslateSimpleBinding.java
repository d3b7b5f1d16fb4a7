/*
 * Binds the simple translate screen: a LinearLayout root with back and record buttons, a language
 * bar, an input area with edit and clear views, a translate button, and a result section with
 * status views, result text and speak, copy and favorite actions. bind looks up all sixteen views
 * by passing find calls as constructor arguments, so the first missing view in argument order
 * aborts the rest. The inflate overloads build the tree and delegate to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Holds the views of R.layout.activity_translate_simple.
 */
public final class ActivityTranslateSimpleBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final ImageView recordButton;
    @NonNull public final LangBar langBar;
    @NonNull public final FrameLayout inputContainer;
    @NonNull public final EditText inputEdit;
    @NonNull public final ImageView clearButton;
    @NonNull public final TextView translateButton;
    @NonNull public final LinearLayout resultGroup;
    @NonNull public final LinearLayout statusGroup;
    /**
     * Typed as LottieAnimationView, so status_icon must be one or bind throws ClassCastException.
     */
    @NonNull public final LottieAnimationView statusIcon;
    @NonNull public final TextView statusText;
    @NonNull public final TextView resultText;
    @NonNull public final LinearLayout actionGroup;
    @NonNull public final ImageView speakButton;
    @NonNull public final ImageView copyButton;
    @NonNull public final ImageView favoriteButton;

    private ActivityTranslateSimpleBinding(@NonNull LinearLayout rootView, ImageView backButton, ImageView recordButton, LangBar langBar, FrameLayout inputContainer, EditText inputEdit, ImageView clearButton, TextView translateButton, LinearLayout resultGroup, LinearLayout statusGroup, LottieAnimationView statusIcon, TextView statusText, TextView resultText, LinearLayout actionGroup, ImageView speakButton, ImageView copyButton, ImageView favoriteButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recordButton = recordButton;
        this.langBar = langBar;
        this.inputContainer = inputContainer;
        this.inputEdit = inputEdit;
        this.clearButton = clearButton;
        this.translateButton = translateButton;
        this.resultGroup = resultGroup;
        this.statusGroup = statusGroup;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.resultText = resultText;
        this.actionGroup = actionGroup;
        this.speakButton = speakButton;
        this.copyButton = copyButton;
        this.favoriteButton = favoriteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the root's own layout_ attributes have no parent to be read against
        // and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_translate_simple, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateSimpleBinding bind(@NonNull View rootView) {
        // The LinearLayout cast is the first argument, so a wrong root fails before any lookup. If
        // lang_bar were missing, back_button and record_button would be found, find would throw
        // naming lang_bar, and the thirteen later lookups would never run.
        return new ActivityTranslateSimpleBinding((LinearLayout) rootView,
                find(rootView, R.id.back_button),
                find(rootView, R.id.record_button),
                find(rootView, R.id.lang_bar),
                find(rootView, R.id.input_container),
                find(rootView, R.id.input_edit),
                find(rootView, R.id.clear_button),
                find(rootView, R.id.translate_button),
                find(rootView, R.id.result_group),
                find(rootView, R.id.status_group),
                find(rootView, R.id.status_icon),
                find(rootView, R.id.status_text),
                find(rootView, R.id.result_text),
                find(rootView, R.id.action_group),
                find(rootView, R.id.speak_button),
                find(rootView, R.id.copy_button),
                find(rootView, R.id.favorite_button));
    }

    /**
     * T is inferred from the constructor parameter each call feeds, such as EditText for
     * input_edit, so a view of another class raises ClassCastException in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        // Searches the root's children, not the root itself.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
