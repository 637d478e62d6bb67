/*
 * Drives the trash target's feedback. `applyMagnetism` scales the first child up to 1.3 over 150
 * ms and vibrates for 70 ms. `releaseMagnetism` scales it back to 1. A flag makes each call act
 * only on a change of state, and hiding the layout always releases.
 */
package com.lorvarix.driver.bubble

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View

/**
 * The full-screen overlay holding the trash target (layout bubble_trash_layout, its first child): shown while a
 * bubble is dragged; the target grows (and the phone vibrates) when the bubble comes over it (bubbles-for-android).
 */
class BubbleTrashLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BubbleBaseLayout(context, attrs, defStyleAttr) {

    /**
     * Repeated calls during one hover (such as on each move) animate and vibrate only once.
     */
    private var magnetismApplied = false

    /** The trash target. */
    val trashContent: View?
        get() = getChildAt(0)

    fun applyMagnetism() {
        if (!magnetismApplied) {
            magnetismApplied = true
            // Scales the target in place; the layout itself keeps its size.
            trashContent?.animate()?.scaleX(MAGNETISM_SCALE)?.scaleY(MAGNETISM_SCALE)?.setDuration(ANIMATION_MS)?.start()
            vibrate()
        }
    }

    private fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // VibrationEffect exists only from API 26; older devices use the deprecated duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATION_MS)
        }
    }

    fun releaseMagnetism() {
        if (magnetismApplied) {
            magnetismApplied = false
            trashContent?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(ANIMATION_MS)?.start()
        }
    }

    /**
     * Resets the scale whenever the layout is hidden, so the next drag starts at normal size.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != VISIBLE) {
            releaseMagnetism()
        }
        super.setVisibility(visibility)
    }

    companion object {
        private const val MAGNETISM_SCALE = 1.3f
        private const val ANIMATION_MS = 150L
        private const val VIBRATION_MS = 70L
    }
}
