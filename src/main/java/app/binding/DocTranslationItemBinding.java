/*
 * Holds a document-translation record row: title, icon, language pair, size, a button and a check
 * mark. The constructor resolves each id with unchecked findViewById, so an absent view leaves its
 * field null instead of throwing. The root is kept as a plain View without any cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.item_record_doc_translation. */
public final class DocTranslationItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final ImageView icon;
    public final TextView fromTo;
    public final TextView size;
    /**
     * Typed as plain View, so whatever class the layout uses for the button is accepted without a
     * cast.
     */
    public final View button;
    public final ImageView check;

    private DocTranslationItemBinding(View rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        icon = rootView.findViewById(R.id.icon);
        fromTo = rootView.findViewById(R.id.from_to);
        size = rootView.findViewById(R.id.size);
        button = rootView.findViewById(R.id.button);
        check = rootView.findViewById(R.id.check);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DocTranslationItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocTranslationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching after inflation keeps the row root, not the parent, as what bind receives.
        View root = inflater.inflate(R.layout.item_record_doc_translation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DocTranslationItemBinding bind(View rootView) {
        return new DocTranslationItemBinding(rootView);
    }
}
