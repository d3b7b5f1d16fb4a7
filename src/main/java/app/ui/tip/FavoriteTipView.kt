/*
 * Shows a floating card near the bottom of an activity's window that confirms a favorite change
 * for one Translate or for a batch. The companion functions show and showBatch build the card and
 * fill it through updateState or setBatchData. They then wrap it in a padded FrameLayout, add that
 * wrapper to the window's decor view and post its removal 3000 ms later on the main handler.
 * updateState chooses between an added state, whose button opens ChangeFavoriteFolderDialog, and a
 * removed state, whose undo button writes the folders back to the database and closes the card at
 * once. Folder names are read synchronously from phraseGroupDao while the card is being filled.
 */
package app.ui.tip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewFavoriteTipBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.getStringById
import com.tools.app.common.removeFromParent
import com.tools.app.common.showToastRes
import com.tools.app.common.SKIN
import com.tools.app.common.tagV9
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.dialog.ChangeFavoriteFolderDialog

/**
 * 底部显示是否添加到收藏夹
 */
class FavoriteTipView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Typed access to icon, title, groupName and actionButton, which the state methods rewrite
     * each time they run.
     */
    private val binding: ViewFavoriteTipBinding

    init {
        // Inflating with this as the root attaches the layout's children to the tip itself, so
        // bind(this) must come after this call in order to find them.
        View.inflate(context, R.layout.view_favorite_tip, this)
        binding =
            ViewFavoriteTipBinding.bind(this)

        // Rounded rectangle with a 10 dp radius on all four corners, used as the outline of the
        // card.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(dpToPxFloat(10f))
            .build()

        // The card background is built in code as a white filled shape with 3 dp elevation.
        // SHADOW_COMPAT_MODE_ALWAYS makes the drawable paint its own shadow on every API level,
        // and that shadow reaches past the view's bounds, so the wrapper's padding and disabled
        // clipping in show leave room for it.
        MaterialShapeDrawable(shapeAppearanceModel).run {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(context)
            setElevation(dpToPxFloat(3f))
            background = this
        }
    }

    /**
     * The added or removed look is chosen from translate.isInFavoriteGroup(moveTarget). groups and
     * moveTarget are the folder ids that are named here and restored on undo, and changeListener
     * runs only from the undo button.
     */
    fun updateState(
        translate: Translate,
        groups: Set<Int>,
        moveTarget: Int?,
        changeListener: ((Translate) -> Unit)?
    ) {
        if (translate.isInFavoriteGroup(moveTarget)) {
            binding.icon.setImageResource(R.drawable.favorite_cell)

            binding.title.setText(getStringById(R.string.already_add))
            // The folder just added to (moveTarget) is named, else the first group. An empty set
            // leaves groupName untouched, and a missing row falls back to PhraseGroup.default.
            (moveTarget ?: groups.firstOrNull())?.let { group ->
                val groupEntity =
                    AppDatabase.instance.phraseGroupDao.get(group) ?: PhraseGroup.default
                binding.groupName.setText(groupEntity.category)
            }

            // Opens the folder picker for this one item only; the dialog's result is not observed
            // here, so the card keeps its current text.
            binding.actionButton.setText(R.string.change_folder)
            binding.actionButton.setOnClickListener(OnClickListener {
                val dialog = ChangeFavoriteFolderDialog(context, listOf(translate))
                dialog.show()
            })
        } else {
            // Removed state: a red icon is shown, and the action button becomes undo further down.
            binding.icon.setImageResource(R.drawable.delete_red)

            binding.title.setText(getStringById(R.string.already_remove))
            // moveTarget is named first. Otherwise the first of groups is named, with a count
            // added when there are several. An empty set with no moveTarget leaves groupName
            // unchanged.
            if (moveTarget != null) {
                val groupEntity = AppDatabase.instance.phraseGroupDao.get(moveTarget)
                    ?: PhraseGroup.default
                binding.groupName.setText(groupEntity.category)
            } else {
                val size = groups.size
                groups.firstOrNull()?.let { group ->
                    val groupEntity =
                        AppDatabase.instance.phraseGroupDao.get(group) ?: PhraseGroup.default
                    if (size == 1) {
                        binding.groupName.setText(groupEntity.category)
                    } else {
                        // Example: three groups whose first folder is named Travel Words give
                        // "Trave" followed by the suffix carrying 3; take(5) keeps names of five
                        // characters or fewer whole.
                        binding.groupName.setText(groupEntity.category.take(5) + " 等${size}个收藏夹")
                    }
                }
            }

            binding.actionButton.setText(R.string.undo)
            // Undo adds moveTarget, if set, and every id in groups back into favoriteGroups,
            // writes the row, removes the card and finally passes the changed translate on.
            binding.actionButton.setOnClickListener(OnClickListener {
                moveTarget?.let { group ->
                    translate.favoriteGroups.add(group)
                }
                translate.favoriteGroups.addAll(groups)

                AppDatabase.instance.translateDao.update(translate)
                // The tip goes together with the wrapper that show put on the window.
                (parent as? View ?: this).removeFromParent()
                showToastRes(R.string.undo_success)

                // Runs last, after the database write, so the caller receives a translate whose
                // restored folders are already stored.
                changeListener?.invoke(translate)
            })
        }
    }

    /**
     * The latest folder is named here, the one Translate.updateFavoriteGroups(true) adds to,
     * whatever other folders the items in list are in.
     */
    fun setBatchData(list: List<Translate>) {
        binding.icon.setImageResource(R.drawable.favorite_cell)

        binding.title.setText(getStringById(R.string.already_add))

        // When getLatest returns null, PhraseGroup.default supplies the name instead.
        val groupEntity =
            AppDatabase.instance.phraseGroupDao.getLatest() ?: PhraseGroup.default
        binding.groupName.setText(groupEntity.category)

        binding.actionButton.setText(R.string.change_folder)
        // The whole batch list goes to the dialog here, where updateState passes a single item.
        binding.actionButton.setOnClickListener(OnClickListener {
            val dialog = ChangeFavoriteFolderDialog(context, list)
            dialog.show()
        })
    }

    companion object {
        /**
         * Entry point for a single item. Each call adds a new card and does not remove any card
         * shown earlier.
         */
        fun show(
            activity: Activity,
            translate: Translate,
            groups: Set<Int>,
            changeTarget: Int? = null,
            changeListener: ((Translate) -> Unit)? = null
        ) {
            // Toast-only path: isInFavoriteGroup() is called without moveTarget, no view is added,
            // and changeListener is never invoked.
            if (SKIN == tagV9) {
                if (translate.isInFavoriteGroup()) {
                    showToastRes(R.string.add_to_favorite)
                } else {
                    showToastRes(R.string.remove_from_favorite)
                }
                return
            }

            val favoriteTip = FavoriteTipView(activity)
            // The card is filled before it is attached, so it first appears with its final text.
            favoriteTip.updateState(translate, groups, changeTarget, changeListener)

            // The 10 dp padding and disabled clipping keep the card's self-drawn shadow visible,
            // and the card sits inside with 25 dp side margins.
            val wrapper = FrameLayout(activity)
            val padding = dpToPx(10)
            wrapper.setPadding(padding, padding, padding, padding)
            wrapper.setClipChildren(false)
            wrapper.setClipToPadding(false)
            run {
                val params =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.leftMargin = dpToPx(25)
                params.rightMargin = dpToPx(25)
                wrapper.addView(
                    favoriteTip, params
                )
            }

            // The cast requires the decor view to be a FrameLayout; the wrapper spans the full
            // width and is centered at the bottom, raised 50 dp.
            val rootLayout = activity.window.decorView as FrameLayout
            run {
                val params =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                params.bottomMargin = dpToPx(50)
                rootLayout.addView(
                    wrapper, params
                )
            }

            // The wrapper is removed after 3000 ms on the main handler, even if undo has already
            // removed it.
            AppContextHolder.mainHandler.postDelayed({
                wrapper.removeFromParent()
            }, 3000)
        }

        /**
         * Same layout and timeout as show, but with no skin check, so a view is always added.
         */
        fun showBatch(activity: Activity, list: List<Translate>) {
            val favoriteTip = FavoriteTipView(activity)
            favoriteTip.setBatchData(list)

            val wrapper = FrameLayout(activity)
            val padding = dpToPx(10)
            wrapper.setPadding(padding, padding, padding, padding)
            wrapper.setClipChildren(false)
            wrapper.setClipToPadding(false)
            run {
                val params =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.leftMargin = dpToPx(25)
                params.rightMargin = dpToPx(25)
                wrapper.addView(
                    favoriteTip, params
                )
            }

            val rootLayout = activity.window.decorView as FrameLayout
            run {
                val params =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                params.bottomMargin = dpToPx(50)
                rootLayout.addView(
                    wrapper, params
                )
            }

            // Each card removes only its own wrapper, so batch tips shown in quick succession
            // disappear in the order they appeared.
            AppContextHolder.mainHandler.postDelayed({
                wrapper.removeFromParent()
            }, 3000)
        }

    }
}
