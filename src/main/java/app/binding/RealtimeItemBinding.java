/*
 * Binds the item_realtime layout by looking up its source and target TextViews from the given root
 * in the constructor; inflate creates the tree and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.item_realtime. */
public final class RealtimeItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView source;
    public final TextView target;

    /**
     * findViewById returns null when an id is absent, and the result is stored as is, so source or
     * target can be null; the root needs no particular layout class.
     */
    private RealtimeItemBinding(View rootView) {
        this.rootView = rootView;
        source = rootView.findViewById(R.id.source);
        target = rootView.findViewById(R.id.target);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RealtimeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RealtimeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_realtime, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RealtimeItemBinding bind(View rootView) {
        return new RealtimeItemBinding(rootView);
    }
}
