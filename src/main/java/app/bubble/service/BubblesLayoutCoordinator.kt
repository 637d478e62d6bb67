package app.bubble.service

import android.view.View
import android.view.WindowManager
import com.lorvarix.driver.bubble.BubbleLayout
import com.lorvarix.driver.bubble.BubbleTrashLayout
import com.lorvarix.driver.bubble.BubblesService

/**
 * Ties a dragged bubble to the trash (bubbles-for-android): shows the trash while the bubble moves, pulls the
 * bubble onto the trash target when it is over it, and removes the bubble when it is dropped there.
 */
class BubblesLayoutCoordinator private constructor(private val bubblesService: BubblesService) {

    var trashView: BubbleTrashLayout? = null
    var windowManager: WindowManager? = null

    fun notifyBubblePositionChanged(bubble: BubbleLayout) {
        val trash = trashView ?: return
        trash.visibility = View.VISIBLE
        if (isOverTrash(bubble, trash)) {
            trash.applyMagnetism()
            moveOntoTrash(bubble, trash)
        } else {
            trash.releaseMagnetism()
        }
    }

    fun notifyBubbleRelease(bubble: BubbleLayout) {
        val trash = trashView ?: return
        if (isOverTrash(bubble, trash)) {
            bubblesService.removeBubble(bubble)
        }
        trash.visibility = View.GONE
    }

    /** The bubble lies within the trash target grown by half its size on each side. */
    private fun isOverTrash(bubble: BubbleLayout, trash: BubbleTrashLayout): Boolean {
        val target = trash.trashContent ?: return false
        val params = bubble.viewParams ?: return false
        if (trash.visibility != View.VISIBLE) return false
        val left = target.left - target.measuredWidth / 2
        val right = target.left + target.measuredWidth + target.measuredWidth / 2
        val top = target.top - target.measuredHeight / 2
        val bottom = target.top + target.measuredHeight + target.measuredHeight / 2
        return params.x >= left && params.x + bubble.measuredWidth <= right &&
            params.y >= top && params.y + bubble.measuredHeight <= bottom
    }

    private fun moveOntoTrash(bubble: BubbleLayout, trash: BubbleTrashLayout) {
        val target = trash.trashContent ?: return
        val params = bubble.viewParams ?: return
        params.x = target.left + target.measuredWidth / 2 - bubble.measuredWidth / 2
        params.y = target.top + target.measuredHeight / 2 - bubble.measuredHeight / 2
        if (bubble.parent != null) {
            (windowManager ?: bubble.windowManager)?.updateViewLayout(bubble, params)
        }
    }

    class Builder(service: BubblesService) {
        val coordinator = BubblesLayoutCoordinator(service)
    }
}
