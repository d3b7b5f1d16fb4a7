/*
 * Binds the layout_share layout to five TextView buttons kept with the LinearLayout root. inflate
 * builds the tree and passes its root to bind, which resolves every button through find before the
 * constructor runs, so a binding never holds a null button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Holds the views of R.layout.layout_share.
 */
public final class ShareDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView wechatChatButton;
    @NonNull public final TextView wechatMomentsButton;
    @NonNull public final TextView shareImageButton;
    @NonNull public final TextView copyAllButton;
    @NonNull public final TextView saveAllButton;

    private ShareDialogBinding(@NonNull LinearLayout rootView, TextView wechatChatButton, TextView wechatMomentsButton, TextView shareImageButton, TextView copyAllButton, TextView saveAllButton) {
        this.rootView = rootView;
        this.wechatChatButton = wechatChatButton;
        this.wechatMomentsButton = wechatMomentsButton;
        this.shareImageButton = shareImageButton;
        this.copyAllButton = copyAllButton;
        this.saveAllButton = saveAllButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's layout params; the
        // view joins parent only on the following addView.
        View root = inflater.inflate(R.layout.layout_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View rootView) {
        // Lookups happen in argument order, after the cast to LinearLayout; the first id not
        // found, for example share_image_button when the two buttons before it exist, is the one
        // named in the exception.
        return new ShareDialogBinding((LinearLayout) rootView,
                find(rootView, R.id.wechat_chat_button),
                find(rootView, R.id.wechat_moments_button),
                find(rootView, R.id.share_image_button),
                find(rootView, R.id.copy_all_button),
                find(rootView, R.id.save_all_button));
    }

    /**
     * The found view is returned as T, inferred from the matching constructor parameter, so a view
     * of another class under the id surfaces as a ClassCastException in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
