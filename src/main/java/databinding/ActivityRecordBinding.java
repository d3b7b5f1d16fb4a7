/*
 * Inflates R.layout.activity_record, a LinearLayout root, and holds eight of its views. bind finds
 * each id through find, which throws a NullPointerException naming the first id it cannot find,
 * and passes the results to the private constructor, so a returned binding has no null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;
import com.zenvenia.translator.pangu.view.TitleBar;

/**
 * Holds the views of R.layout.activity_record.
 */
public final class ActivityRecordBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TitleBar toolbar;
    @NonNull public final TextView edit;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView empty;
    @NonNull public final LinearLayout deleteGroup;
    @NonNull public final TextView share;
    @NonNull public final TextView delete;

    /**
     * Parameters follow the argument order in bind; several share a type, so reordering either
     * side compiles yet wires the wrong views.
     */
    private ActivityRecordBinding(@NonNull LinearLayout rootView, TitleBar toolbar, TextView edit, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView empty, LinearLayout deleteGroup, TextView share, TextView delete) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.edit = edit;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.empty = empty;
        this.deleteGroup = deleteGroup;
        this.share = share;
        this.delete = delete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root reaches bind; it is added to parent only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right. The LinearLayout cast comes first, so a different
        // root throws ClassCastException before any lookup; the finds then run in the listed
        // order, so the first missing one decides the message.
        return new ActivityRecordBinding((LinearLayout) rootView,
                find(rootView, R.id.toolbar),
                find(rootView, R.id.edit),
                find(rootView, R.id.refresh_layout),
                find(rootView, R.id.recycler_view),
                find(rootView, R.id.empty),
                find(rootView, R.id.delete_group),
                find(rootView, R.id.share),
                find(rootView, R.id.delete));
    }

    /**
     * T is inferred from the constructor parameter; a found view of another type fails with
     * ClassCastException where the result is passed, not inside find.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
