/*
 * Shows a full-screen scanning dialog that the user cannot cancel, filling its progress bar over
 * durationMillis while a handler timer closes it. The constructor sets up the layout and window
 * and starts the progress flow in the inherited coroutineScope. onStart posts the shared
 * dismissRunnable to AppContextHolder.mainHandler with a 30-second delay, and onStop removes it.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import app.binding.ScanningDialogBinding
import com.tools.app.AppContextHolder
import com.tools.app.base.CommonDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ScanningDialog(context: Context) : CommonDialog(context) {

    companion object {
        private fun dismissDialog(dialog: ScanningDialog) {
            dialog.dismiss()
        }
    }

    private val durationMillis = 8000L

    /**
     * One instance per dialog, so the same object can be posted and later removed by identity.
     */
    private val dismissRunnable = Runnable { dismissDialog(this) }

    init {
        val binding = ScanningDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.progressBar.isEnabled = false

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        window?.let { dialogWindow ->
            window?.setWindowAnimations(0)
            // A ColorDrawable built with no argument is transparent.
            dialogWindow.setBackgroundDrawable(ColorDrawable())
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Advances the progress bar in 100 ms steps over durationMillis
        coroutineScope.launch {
            flow {
                var time = 0L
                // Emits 0, 100 … 8000, which is 81 values; at 400 ms the bar shows 400*100/8000 =
                // 5, and the last value gives exactly 100.
                while (time <= durationMillis) {
                    emit(time)
                    delay(100)
                    time += 100
                }
            }.onEach { currentTime ->
                val percent = currentTime * 100f / durationMillis
                binding.progressBar.progress = percent.roundToInt()
            }.catch {
                binding.progressBar.progress = 100
            }.collect()
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing first keeps repeated starts from stacking several pending dismissals.
        AppContextHolder.mainHandler.removeCallbacks(dismissRunnable)
        AppContextHolder.mainHandler.postDelayed(dismissRunnable, 30_000L)
    }

    override fun onStop() {
        super.onStop()
        AppContextHolder.mainHandler.removeCallbacks(dismissRunnable)
    }
}
