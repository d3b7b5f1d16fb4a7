/*
 * Inflates R.layout.activity_pic_translate, whose root must be a ConstraintLayout, and holds
 * fifteen of its views. Both inflate overloads end in bind, which looks each id up with
 * ViewBindings.findChildViewById in a fixed order and calls the constructor only once every lookup
 * has succeeded. The first missing id stops the search, and bind throws a NullPointerException
 * naming that resource, so a returned binding never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.open.tube.ui.widget.Indicator;
import com.tools.app.R;
import com.zenvenia.translator.pangu.ui.view.LangBar;

/** View binding of R.layout.activity_pic_translate: bind throws if a listed view is missing. */
public final class ActivityPicTranslateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView export;

    @NonNull
    public final Indicator indicator;

    @NonNull
    public final LangBar langBar;

    @NonNull
    public final TextView modeText;

    @NonNull
    public final ImageView records;

    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references, not to
     * views it contains.
     */
    @NonNull
    public final Group resultGroup;

    @NonNull
    public final TextView save;

    @NonNull
    public final TextView scanText;

    @NonNull
    public final ImageView scanning;

    @NonNull
    public final TextView toggleText;

    @NonNull
    public final TextView translate;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this, after checking that every argument is non-null.
     */
    private ActivityPicTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull TextView copyText, @NonNull TextView count, @NonNull TextView export, @NonNull Indicator indicator, @NonNull LangBar langBar, @NonNull TextView modeText, @NonNull ImageView records, @NonNull Group resultGroup, @NonNull TextView save, @NonNull TextView scanText, @NonNull ImageView scanning, @NonNull TextView toggleText, @NonNull TextView translate, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.copyText = copyText;
        this.count = count;
        this.export = export;
        this.indicator = indicator;
        this.langBar = langBar;
        this.modeText = modeText;
        this.records = records;
        this.resultGroup = resultGroup;
        this.save = save;
        this.scanText = scanText;
        this.scanning = scanning;
        this.toggleText = toggleText;
        this.translate = translate;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout root's own layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; when attachToParent is true it is
        // added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_pic_translate, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityPicTranslateBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below; the return inside is
        // reached only when all fifteen lookups found a view.
        missingId: {
            // The lookups run in this order, so when several views are missing the message names
            // back before copy_text, and so on down to view_pager.
            id = R.id.back;
            // findChildViewById returns its result through an unchecked cast, so a view of another
            // type under this id fails with ClassCastException at this assignment.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) break missingId;
            id = R.id.copy_text;
            TextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) break missingId;
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) break missingId;
            id = R.id.export;
            TextView export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) break missingId;
            id = R.id.indicator;
            Indicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) break missingId;
            id = R.id.lang_bar;
            LangBar langBar = ViewBindings.findChildViewById(rootView, id);
            if (langBar == null) break missingId;
            id = R.id.mode_text;
            TextView modeText = ViewBindings.findChildViewById(rootView, id);
            if (modeText == null) break missingId;
            id = R.id.records;
            ImageView records = ViewBindings.findChildViewById(rootView, id);
            if (records == null) break missingId;
            id = R.id.result_group;
            Group resultGroup = ViewBindings.findChildViewById(rootView, id);
            if (resultGroup == null) break missingId;
            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) break missingId;
            id = R.id.scan_text;
            TextView scanText = ViewBindings.findChildViewById(rootView, id);
            if (scanText == null) break missingId;
            id = R.id.scanning;
            ImageView scanning = ViewBindings.findChildViewById(rootView, id);
            if (scanning == null) break missingId;
            id = R.id.toggle_text;
            TextView toggleText = ViewBindings.findChildViewById(rootView, id);
            if (toggleText == null) break missingId;
            id = R.id.translate;
            TextView translate = ViewBindings.findChildViewById(rootView, id);
            if (translate == null) break missingId;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            // The root cast runs only here, so a root that is not a ConstraintLayout throws
            // ClassCastException after all the lookups have succeeded.
            return new ActivityPicTranslateBinding((ConstraintLayout) rootView, back, copyText, count, export, indicator, langBar, modeText, records, resultGroup, save, scanText, scanning, toggleText, translate, viewPager);
        }
        // getResourceName turns the id into its package:type/name form for the message; it throws
        // Resources.NotFoundException if the id is unknown to the resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
