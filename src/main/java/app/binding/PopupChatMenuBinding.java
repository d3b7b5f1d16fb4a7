/*
 * Binds the pop_menu layout to four TextViews (copy source, copy target, delete and clear all),
 * looked up in the constructor from whatever root View is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.pop_menu. */
public final class PopupChatMenuBinding implements ViewBinding {
    private final View rootView;
    public final TextView copySource;
    public final TextView copyTarget;
    public final TextView delete;
    public final TextView clearAll;

    /**
     * findViewById returns null for an id that is not in the tree, and the result is stored
     * without a check, so a field can be null; the root is kept as a plain View with no cast.
     */
    private PopupChatMenuBinding(View rootView) {
        this.rootView = rootView;
        copySource = rootView.findViewById(R.id.copy_source);
        copyTarget = rootView.findViewById(R.id.copy_target);
        delete = rootView.findViewById(R.id.delete);
        clearAll = rootView.findViewById(R.id.clear_all);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PopupChatMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupChatMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PopupChatMenuBinding bind(View rootView) {
        return new PopupChatMenuBinding(rootView);
    }
}
