/*
 * Gives typed access to the root ConstraintLayout and seven child views of the
 * activity_offline_manage layout, among them a Layer helper, a SwitchMaterial and a RecyclerView.
 * inflate builds the tree and hands its root to bind, which resolves each child by id and throws
 * on the first one that is absent. Callers that already hold the inflated tree can call bind
 * directly. All fields are final and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenvenia.translator.pangu.view.EmptyView;
import com.zenvenia.translator.pangu.view.TitleBar;
import com.tools.app.R;

public final class ActivityOfflineManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView empty;

    /**
     * Layer is a ConstraintLayout helper and is found by id like any other child, so bind fails if
     * the layout lacks it.
     */
    @NonNull
    public final Layer offlineLayer;

    @NonNull
    public final SwitchMaterial offlineSwitch;

    @NonNull
    public final TextView offlineTip;

    @NonNull
    public final TextView offlineTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar topBar;

    /**
     * Only bind calls this, after all seven lookups succeed.
     */
    private ActivityOfflineManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyView empty, @NonNull Layer offlineLayer,
            @NonNull SwitchMaterial offlineSwitch, @NonNull TextView offlineTip,
            @NonNull TextView offlineTitle, @NonNull RecyclerView recyclerView,
            @NonNull TitleBar topBar) {
        this.rootView = rootView;
        this.empty = empty;
        this.offlineLayer = offlineLayer;
        this.offlineSwitch = offlineSwitch;
        this.offlineTip = offlineTip;
        this.offlineTitle = offlineTitle;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate with a null parent and no attaching.
     */
    @NonNull
    public static ActivityOfflineManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on: when LayoutInflater attaches, it returns parent, yet
        // bind needs the inflated root.
        View root = inflater.inflate(R.layout.activity_offline_manage, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineManageBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.empty;
            // empty is looked up first, so its absence throws before any other child is checked.
            EmptyView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.offline_layer;
            Layer offlineLayer = ViewBindings.findChildViewById(rootView, id);
            if (offlineLayer == null) {
                break missingId;
            }

            id = R.id.offline_switch;
            SwitchMaterial offlineSwitch = ViewBindings.findChildViewById(rootView, id);
            if (offlineSwitch == null) {
                break missingId;
            }

            id = R.id.offline_tip;
            TextView offlineTip = ViewBindings.findChildViewById(rootView, id);
            if (offlineTip == null) {
                break missingId;
            }

            id = R.id.offline_title;
            TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
            if (offlineTitle == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityOfflineManageBinding((ConstraintLayout) rootView, empty,
                    offlineLayer, offlineSwitch, offlineTip, offlineTitle, recyclerView, topBar);
        }
        // Example: a layout with every id except top_bar passes six lookups, leaves id at
        // R.id.top_bar, and yields a message naming that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
