/*
 * Drags a bubble window with the finger. On a down event it records the window position and the
 * raw touch point. Once a move passes the touch slop, it becomes a drag: the window params shift
 * by the finger's offset and the coordinator hears of each new position. On release, a drag is
 * handed to the coordinator; otherwise the touch counts as a click. Moving needs `viewParams` to
 * be set first, along with a window manager.
 */
package com.lorvarix.driver.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * The chat head (root of layout_chat_head), on the overlay window (bubbles-for-android): dragged with the finger,
 * removed when dropped on the trash (BubblesLayoutCoordinator), a tap calls the click listener.
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BubbleBaseLayout(context, attrs, defStyleAttr) {

    interface OnBubbleClickListener {
        fun onBubbleClick(bubble: BubbleLayout)
    }

    interface OnBubbleRemoveListener {
        fun onBubbleRemoved(bubble: BubbleLayout)
    }

    private var onBubbleClickListener: OnBubbleClickListener? = null

    var onBubbleRemoveListener: OnBubbleRemoveListener? = null

    /**
     * Another name for `onBubbleRemoveListener`; both read and write the same field.
     */
    var removeListener: OnBubbleRemoveListener?
        get() = onBubbleRemoveListener
        set(value) {
            onBubbleRemoveListener = value
        }

    /**
     * Moves up to this many pixels still count as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var dragging = false

    init {
        isClickable = true
    }

    fun setOnBubbleClickListener(listener: OnBubbleClickListener?) {
        onBubbleClickListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without window params the bubble cannot be moved, so plain FrameLayout handling applies.
        val params = viewParams ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = params.x
                initialY = params.y
                // Raw coordinates are screen-based, so the offset stays right while the window
                // moves under the finger.
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - initialTouchX
                val dy = event.rawY - initialTouchY
                // Example: with a slop of 16, dx = 10 is still a tap. At dx = 20 the drag starts
                // and `params.x` becomes `initialX` + 20.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    params.x = initialX + dx.toInt()
                    params.y = initialY + dy.toInt()
                    // `updateViewLayout` needs the view to be attached to the window manager; a
                    // detached view is skipped.
                    if (parent != null) {
                        windowManager?.updateViewLayout(this, params)
                    }
                    layoutCoordinator?.notifyBubblePositionChanged(this)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    layoutCoordinator?.notifyBubbleRelease(this)
                } else {
                    // Only a gesture that never passed the slop reaches the click listener.
                    performClick()
                }
                dragging = false
            }
            // A cancelled gesture never clicks; a drag in progress is still released to the
            // coordinator.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    layoutCoordinator?.notifyBubbleRelease(this)
                }
                dragging = false
            }
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        // When a bubble listener is set, the click is always reported as handled.
        onBubbleClickListener?.let {
            it.onBubbleClick(this)
            return true
        }
        return handled
    }
}
