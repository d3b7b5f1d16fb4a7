/*
 * Binds a function item: an icon and a name in a LinearLayout row. The constructor fills both
 * fields through find, icon first, so a row lacking both ids is reported by the icon id alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.item_func. */
public final class FuncItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView name;

    private FuncItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        icon = find(rootView, R.id.icon);
        name = find(rootView, R.id.name);
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static FuncItemBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FuncItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching at inflate time keeps the row root as the returned view. addView then
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_func, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FuncItemBinding bind(View root) { return new FuncItemBinding((LinearLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The cast to T is unchecked; the caller's field type decides the real check.
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
