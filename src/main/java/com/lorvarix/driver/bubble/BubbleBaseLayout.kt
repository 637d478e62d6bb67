package com.lorvarix.driver.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout
import app.bubble.service.BubblesLayoutCoordinator

/** A view put straight on the overlay window (bubbles-for-android): its window manager and window layout params. */
open class BubbleBaseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var windowManager: WindowManager? = null
        get() = field ?: context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @JvmName("assignWindowManager") set

    /** Position and size on the overlay window. */
    var viewParams: WindowManager.LayoutParams? = null
        @JvmName("assignViewParams") set

    var layoutCoordinator: BubblesLayoutCoordinator? = null

    fun setWindowManager(windowManager: WindowManager?) {
        this.windowManager = windowManager
    }

    fun setViewParams(params: WindowManager.LayoutParams?) {
        viewParams = params
    }
}
