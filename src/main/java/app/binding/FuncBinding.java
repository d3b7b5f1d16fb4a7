/*
 * Binds a FrameLayout screen whose only bound child is a RecyclerView. bind casts the root to
 * FrameLayout, and the constructor resolves recycler_view through find. The binding fails with
 * ClassCastException for another root class, and with a NullPointerException naming the id when
 * the list is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Views of R.layout.fragment_func. */
public final class FuncBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private FuncBinding(FrameLayout rootView) {
        this.rootView = rootView;
        recyclerView = find(rootView, R.id.recycler_view);
    }

    @Override public FrameLayout getRoot() { return rootView; }

    public static FuncBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FuncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation hands bind the FrameLayout root rather than the parent;
        // attachToParent true requires a parent.
        View root = inflater.inflate(R.layout.fragment_func, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FuncBinding bind(View root) { return new FuncBinding((FrameLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
