/*
 * Draws a themed divider between RecyclerView items laid out by a LinearLayoutManager. The
 * constructor loads the list divider drawable, getItemOffsets reserves room before every item
 * after the first, and onDrawOver paints the drawable on each visible child except the first.
 * getOrientation chooses the vertical or horizontal path for both and throws for any other layout
 * manager.
 */
package com.lorvarix.driver.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {
    var divider: Drawable? = null
    
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super() {
        // Reads android:listDivider from the given attributes and theme; when none resolves,
        // divider stays null, which disables both offsets and drawing.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.listDivider)
        )
        divider = typedArray.getDrawable(0)
        typedArray.recycle()
    }
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position: Int = params.viewAdapterPosition
        // Reset first so a reused Rect carries no earlier offset.
        outRect.set(0, 0, 0, 0)
        if (divider == null) {
            return
        }
        // Adapter position 0, and a view with no adapter position (-1), get no offset.
        if (parent.getChildAdapterPosition(view) < 1) {
            return
        }
        // 1 is the vertical orientation
        if (getOrientation(parent) == 1) {
            // Vertical lists reserve the drawable's height above the item; horizontal ones reserve
            // its width at the left.
            outRect.top = divider!!.intrinsicHeight
        } else {
            outRect.left = divider!!.intrinsicWidth
        }
    }
    
    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        if (divider == null) {
            return
        }
        if (getOrientation(parent) == 1) {
            val left: Int = parent.paddingLeft
            val right: Int = parent.width - parent.paddingRight
            val childCount = parent.childCount
            // Counts child indexes, not adapter positions, so the first visible child gets no
            // divider; with 5 children, 4 are drawn.
            for (i in 1 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // For a child top of 200, top margin 8 and a 2-pixel drawable, bounds run from 192
                // to 194 across the padded width.
                val dividerTop = child.top - params.topMargin
                val dividerBottom = dividerTop + divider!!.intrinsicHeight
                divider!!.setBounds(left, dividerTop, right, dividerBottom)
                divider!!.draw(c)
            }
        } else {
            val top: Int = parent.paddingTop
            val bottom: Int = parent.height - parent.paddingBottom
            val childCount = parent.childCount
            for (i in 1 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val dividerLeft = child.left - params.leftMargin
                val dividerRight = dividerLeft + divider!!.intrinsicWidth
                divider!!.setBounds(dividerLeft, top, dividerRight, bottom)
                divider!!.draw(c)
            }
        }
    }
    
    /**
     * Orientation 1 is LinearLayoutManager.VERTICAL.
     */
    fun getOrientation(parent: RecyclerView): Int {
        
        if (parent.layoutManager is LinearLayoutManager) {
            val layoutManager = parent.layoutManager as LinearLayoutManager?
            return layoutManager!!.orientation
        } else {
            throw java.lang.IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
        }
    }
}
