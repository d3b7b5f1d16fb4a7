/*
 * Inflates R.layout.activity_doc_record and holds its views. Both inflate overloads end in bind,
 * whose constructor looks each id up once with findViewById; a missing id leaves that field null
 * with no error.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvenia.translator.pangu.view.BottomBar;
import com.zenvenia.translator.pangu.view.TitleBar;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.activity_doc_record. */
public final class ActivityDocRecordBinding implements ViewBinding {
    private final View rootView;
    public final TitleBar toolbar;
    public final TextView editButton;
    public final RecyclerView recyclerView;
    public final View empty;
    public final BottomBar bottomBar;
    public final View deleteGroup;
    public final View deleteSelected;
    public final View deleteAll;

    private ActivityDocRecordBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        editButton = rootView.findViewById(R.id.edit_button);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        empty = rootView.findViewById(R.id.empty);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        deleteGroup = rootView.findViewById(R.id.delete_group);
        deleteSelected = rootView.findViewById(R.id.delete_selected);
        deleteAll = rootView.findViewById(R.id.delete_all);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityDocRecordBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the layout root's own layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    public static ActivityDocRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root can be bound; when attachToParent is true it is added
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_doc_record, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Accepts any root view; the only lookups are the constructor's findViewById calls.
     */
    public static ActivityDocRecordBinding bind(View rootView) {
        return new ActivityDocRecordBinding(rootView);
    }
}
