/*
 * Inflates R.layout.activity_translate, a LinearLayout root, and holds twenty-two of its views.
 * bind looks each id up through find in a fixed order and hands the results to the private
 * constructor. find throws a NullPointerException naming the first id it cannot find, so a
 * returned binding has every field non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.LangBar;

/**
 * Holds the views of R.layout.activity_translate.
 */
public final class ActivityTranslateBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final LangBar langBar;
    @NonNull public final EditText inputEdit;
    @NonNull public final ImageView micButton;
    @NonNull public final ImageView clearButton;
    @NonNull public final TextView startTranslateButton;
    @NonNull public final LinearLayout card;
    @NonNull public final LinearLayout statusGroup;
    /**
     * statusAnim and speakButton require the layout to use LottieAnimationView under their ids; an
     * ImageView there would fail the cast in bind.
     */
    @NonNull public final LottieAnimationView statusAnim;
    @NonNull public final TextView statusText;
    @NonNull public final TextView sourceText;
    @NonNull public final LinearLayout resultGroup;
    @NonNull public final TextView fromLangText;
    @NonNull public final TextView toLangText;
    @NonNull public final TextView targetText;
    @NonNull public final LottieAnimationView speakButton;
    @NonNull public final ImageView copySourceButton;
    @NonNull public final ImageView copyResultButton;
    @NonNull public final TextView favoriteButton;
    @NonNull public final LinearLayout historyGroup;
    @NonNull public final TextView openRecordButton;
    @NonNull public final RecyclerView resultList;

    /**
     * Parameter order must match the argument order in bind: many parameters share TextView,
     * ImageView or LinearLayout, so a swap compiles but binds one view to another's field.
     */
    private ActivityTranslateBinding(@NonNull LinearLayout rootView, ImageView backButton, LangBar langBar, EditText inputEdit, ImageView micButton, ImageView clearButton, TextView startTranslateButton, LinearLayout card, LinearLayout statusGroup, LottieAnimationView statusAnim, TextView statusText, TextView sourceText, LinearLayout resultGroup, TextView fromLangText, TextView toLangText, TextView targetText, LottieAnimationView speakButton, ImageView copySourceButton, ImageView copyResultButton, TextView favoriteButton, LinearLayout historyGroup, TextView openRecordButton, RecyclerView resultList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.langBar = langBar;
        this.inputEdit = inputEdit;
        this.micButton = micButton;
        this.clearButton = clearButton;
        this.startTranslateButton = startTranslateButton;
        this.card = card;
        this.statusGroup = statusGroup;
        this.statusAnim = statusAnim;
        this.statusText = statusText;
        this.sourceText = sourceText;
        this.resultGroup = resultGroup;
        this.fromLangText = fromLangText;
        this.toLangText = toLangText;
        this.targetText = targetText;
        this.speakButton = speakButton;
        this.copySourceButton = copySourceButton;
        this.copyResultButton = copyResultButton;
        this.favoriteButton = favoriteButton;
        this.historyGroup = historyGroup;
        this.openRecordButton = openRecordButton;
        this.resultList = resultList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind cast and stored.
        return rootView;
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout root's own layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; it is added to parent afterwards
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateBinding bind(@NonNull View rootView) {
        // Arguments run left to right. The LinearLayout cast comes first, so a root of another
        // type throws ClassCastException before any lookup. The finds then run in the listed
        // order, so with several views missing the exception names back_button first.
        return new ActivityTranslateBinding((LinearLayout) rootView,
                find(rootView, R.id.back_button),
                find(rootView, R.id.lang_bar),
                find(rootView, R.id.input_edit),
                find(rootView, R.id.mic_button),
                find(rootView, R.id.clear_button),
                find(rootView, R.id.start_translate_button),
                find(rootView, R.id.card),
                find(rootView, R.id.status_group),
                find(rootView, R.id.status_anim),
                find(rootView, R.id.status_text),
                find(rootView, R.id.source_text),
                find(rootView, R.id.result_group),
                find(rootView, R.id.from_lang_text),
                find(rootView, R.id.to_lang_text),
                find(rootView, R.id.target_text),
                find(rootView, R.id.speak_button),
                find(rootView, R.id.copy_source_button),
                find(rootView, R.id.copy_result_button),
                find(rootView, R.id.favorite_button),
                find(rootView, R.id.history_group),
                find(rootView, R.id.open_record_button),
                find(rootView, R.id.result_list));
    }

    /**
     * T comes from the constructor parameter each call feeds; the type check happens where the
     * result is passed, so a view of the wrong type throws ClassCastException in bind rather than
     * here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id as package:type/name; an id unknown to the resources
            // throws Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
