/*
 * Exposes the back button, title text and right text of the shared title bar once they are merged
 * into a parent ConstraintLayout. inflate attaches the layout's views to parent and binds that
 * parent. The constructor looks up the three views in order and throws on the first missing one.
 */
package basebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tools.app.base.R;

/** Views of R.layout.common_title_bar (a <merge> into the parent). */
public final class TitleBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView rightText;

    private TitleBarBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        backButton = find(rootView, R.id.back_button);
        titleText = find(rootView, R.id.title_text);
        rightText = find(rootView, R.id.right_text);
    }

    @Override public ConstraintLayout getRoot() { return rootView; }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A <merge> layout can only be inflated with attachToRoot true, which this two-argument
        // call implies; repeating the call duplicates the views in parent.
        inflater.inflate(R.layout.common_title_bar, parent);
        return bind(parent);
    }

    public static TitleBarBinding bind(View root) { return new TitleBarBinding((ConstraintLayout) root); }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) v;
    }
}
