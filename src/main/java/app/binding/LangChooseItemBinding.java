/*
 * Binds a row of the language chooser: the language name, a download ProgressBar and an offline
 * icon. inflate builds the row detached, attaches it when asked and passes it to bind. bind casts
 * to LinearLayout and runs find for name, download_progress and offline_icon in that order before
 * constructing. A row missing any of them is rejected, with the first missing id in the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.item_lang_choose.
 */
public final class LangChooseItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView name;
    @NonNull public final ProgressBar downloadProgress;
    @NonNull public final ImageView offlineIcon;

    private LangChooseItemBinding(@NonNull LinearLayout rootView, TextView name, ProgressBar downloadProgress, ImageView offlineIcon) {
        this.rootView = rootView;
        this.name = name;
        this.downloadProgress = downloadProgress;
        this.offlineIcon = offlineIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LangChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LangChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the row root as the returned view, so bind's LinearLayout cast applies to
        // the row. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_lang_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LangChooseItemBinding bind(@NonNull View rootView) {
        return new LangChooseItemBinding((LinearLayout) rootView,
                find(rootView, R.id.name),
                find(rootView, R.id.download_progress),
                find(rootView, R.id.offline_icon));
    }

    /**
     * The result type follows the constructor parameter it feeds, so TextView, ProgressBar and
     * ImageView share one helper.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
