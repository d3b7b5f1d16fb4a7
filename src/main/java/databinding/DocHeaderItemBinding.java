/*
 * Inflates R.layout.item_doc_record_header and holds its title view. bind wraps any root, and the
 * constructor fills title with findViewById, which leaves it null when the layout has no such id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.item_doc_record_header. */
public final class DocHeaderItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;

    private DocHeaderItemBinding(View rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DocHeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_doc_record_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DocHeaderItemBinding bind(View rootView) {
        return new DocHeaderItemBinding(rootView);
    }
}
