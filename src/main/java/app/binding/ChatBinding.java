/*
 * Holds the chat screen's title bar, refresh layout, message RecyclerView, and the icons and
 * buttons for the two input sides. bind passes the root uncast to the constructor, which resolves
 * all nine ids with plain findViewById. No lookup is checked, so a field is null whenever the tree
 * has no view with its id, and callers must test it before use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvenia.translator.pangu.view.TitleBar;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.fragment_chat. */
public final class ChatBinding implements ViewBinding {
    /**
     * Typed as View, so any root class is accepted; getRoot returns it unchanged.
     */
    private final View rootView;
    public final TitleBar topBar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView deleteIcon;
    public final ImageView zhMicIcon;
    public final TextView zhButton;
    public final TextView enButton;
    public final TextView enBtn;
    public final ImageView enMicIcon;

    private ChatBinding(View rootView) {
        this.rootView = rootView;
        topBar = rootView.findViewById(R.id.top_bar);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        deleteIcon = rootView.findViewById(R.id.delete_icon);
        zhMicIcon = rootView.findViewById(R.id.zh_mic_icon);
        zhButton = rootView.findViewById(R.id.zh_button);
        enButton = rootView.findViewById(R.id.en_button);
        enBtn = rootView.findViewById(R.id.en_btn);
        enMicIcon = rootView.findViewById(R.id.en_mic_icon);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the fragment's own root. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChatBinding bind(View rootView) {
        return new ChatBinding(rootView);
    }
}
