/*
 * Shows a two-column grid of feature tiles, and each tap opens the screen for that feature. The
 * fragment inflates its binding once and hands the RecyclerView a grid layout, the adapter and a
 * spacing decoration. The adapter holds a fixed list of FunctionItem entries, each holding a
 * label, an icon and a tap action that starts an activity from the adapter's activity. Clicks are
 * resolved to an entry by the holder's current adapter position, so the list order sets both where
 * a tile sits and what it does.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FuncBinding
import app.binding.FuncItemBinding
import com.zenvenia.translator.pangu.ui.ChatAct
import com.zenvenia.translator.pangu.ui.DocAct
import com.zenvenia.translator.pangu.ui.OcrCameraAct
import com.zenvenia.translator.pangu.ui.OfflineManageAct
import com.zenvenia.translator.pangu.ui.PhraseGroupAct
import com.zenvenia.translator.pangu.ui.RealtimeAct
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.dpToPx

class FunctionFragment : BaseFragment() {

    /**
     * Inflated lazily on first access and then kept for the fragment instance, so onCreateView
     * returns the same root view each time it is called.
     */
    private val binding by lazy { FuncBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = GridLayoutManager(hostActivity, 2)
        binding.recyclerView.adapter = FunctionAdapter(hostActivity)
        // The count check stops a second decoration being added when onViewCreated runs again on
        // the same RecyclerView, which would otherwise double every offset.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(SpacingDecoration())
    }

    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adapter position modulo 2 gives the column: position 5 gives 1, the right column. A
            // position of NO_POSITION (-1) gives -1 in Kotlin and falls into the else branch.
            val column = parent.getChildAdapterPosition(view) % 2

            if (column % 2 == 0) {
                // The outer edge gets 15 and the inner edge 5, so each row has 15 at both screen
                // edges and a gap of 5 + 5 = 10 between the two tiles.
                outRect.left = dpToPx(15)
                outRect.right = dpToPx(5)
            } else {
                outRect.left = dpToPx(5)
                outRect.right = dpToPx(15)
            }
            outRect.bottom = dpToPx(12)
        }
    }

    class FunctionAdapter(val activity: Activity) : RecyclerView.Adapter<BaseViewHolderWithBinding<FuncItemBinding>>() {
        /**
         * The eight entries fill four rows of two, left to right. The OCR camera entries differ
         * only in the mode string they pass: "CAMERA", "ROAD" or "PICTURE".
         */
        private val items = listOf(
            FunctionItem(
                R.string.offline_translate, R.drawable.home_offline,
            ) {
                activity.startActivity(Intent(activity, OfflineManageAct::class.java))
            },
            FunctionItem(
                nameRes = R.string.home_doc_title,
                iconRes = R.drawable.home_doc,
                onTap = {
                    DocAct.start(activity)
                }
            ),
            FunctionItem(
                nameRes = R.string.home_capture_title,
                iconRes = R.drawable.home_capture,
                onTap = {
                    OcrCameraAct.start(activity, "CAMERA")
                }
            ),
            FunctionItem(
                nameRes = R.string.home_road_title,
                iconRes = R.drawable.home_road,
                onTap = {
                    OcrCameraAct.start(activity, "ROAD")
                }
            ),

            FunctionItem(
                nameRes = R.string.phrase_book,
                iconRes = R.drawable.home_phrase,
                onTap = {
                    activity.startActivity(Intent(activity, PhraseGroupAct::class.java))
                }
            ),
            FunctionItem(
                nameRes = R.string.home_realtime_title,
                iconRes = R.drawable.home_realtime,
                onTap = {
                    activity.startActivity(Intent(activity, RealtimeAct::class.java))
                }
            ),
            FunctionItem(
                nameRes = R.string.home_pic_title,
                iconRes = R.drawable.home_pic,
                onTap = {
                    OcrCameraAct.start(activity, "PICTURE")
                }
            ),

            FunctionItem(
                nameRes = R.string.chat_translate,
                iconRes = R.drawable.home_chat,
                onTap = {
                    activity.startActivity(Intent(activity, ChatAct::class.java))
                }
            ),

        )
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<FuncItemBinding> {
            val inflater = LayoutInflater.from(parent.context)
            val holder = BaseViewHolderWithBinding(FuncItemBinding.inflate(inflater, parent, false))
            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder always runs the entry it currently shows. NO_POSITION is skipped,
            // which happens while the holder is being removed or rebound.
            holder.binding.root.setOnClickListener { view ->
                val itemIndex = holder.bindingAdapterPosition
                if (itemIndex > RecyclerView.NO_POSITION) {
                    items[itemIndex].onTap()
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<FuncItemBinding>,
            position: Int
        ) {
            // Labels and icons are passed as resource IDs, so the strings are resolved in the
            // view's own context.
            val item = items[position]
            holder.binding.name.setText(item.nameRes)
            holder.binding.icon.setImageResource(item.iconRes)
        }

    }

    data class FunctionItem(
        val nameRes: Int,
        val iconRes: Int,
        val onTap: () -> Unit
    )
}
