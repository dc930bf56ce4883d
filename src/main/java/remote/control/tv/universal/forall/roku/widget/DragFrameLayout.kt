package remote.control.tv.universal.forall.roku.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.activity.AppHelpers
import kotlin.math.abs

class DragFrameLayout( context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private var downX = 0f
    private var downY = 0f
    private var currentX = 0f
    private var currentY = 0f
    private var overflowRight = false
    private var overflowLeft = false
    private var snapToLeft = false
    private var newLeft = 0f
    private var newTop = 0f
    private var newRight = 0f
    private var newBottom = 0f
    private var screenHeight: Float = 0f
    private var screenWidth: Float
    private var accumulatedOffsetY: Float = 0f

    // Custom view height; 0 means the screen height is used
    private var customViewHeight: Float = 0f

    init {
        screenWidth = AppHelpers.screenWidth(context).toFloat()
        screenHeight = AppHelpers.screenHeight(context).toFloat()
    }

    private fun getViewHeight(): Float {
        return if (customViewHeight == 0f) screenHeight else customViewHeight
    }

    fun clampToBounds() {
        // Clamp to top
        if (top < 0) {
            accumulatedOffsetY += -top // Adjust accumulated offset upwards
            offsetTopAndBottom(-top)    // Apply downward shift
        }

        // Clamp to bottom
        if (bottom > getViewHeight()) {
            accumulatedOffsetY += (getViewHeight() - bottom) // Adjust accumulated offset downwards
            offsetTopAndBottom((getViewHeight() - bottom).toInt())  // Apply upward shift
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev!!.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                currentX = ev!!.x
                currentY = ev.y
                if (abs(currentX - downX) < 5 || abs(currentY - downY) < 5) return false
                return true
            }
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Apply the accumulated vertical offset during layout to retain position
        offsetTopAndBottom(accumulatedOffsetY.toInt())

        // Snap the view to the left or right edge based on the last swipe action
        if (snapToLeft) {
            offsetLeftAndRight(-this.left)
        } else {
            offsetLeftAndRight((screenWidth - this.right).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // No proper action here
            }
            MotionEvent.ACTION_MOVE -> {
                overflowRight = false
                overflowLeft = false
                val x = event.x
                val y = event.y
                var dx = event.x - downX
                var dy: Float? = event.y - downY

                // Update left, right, top, bottom positions
                dx?.let {
                    newLeft = it + left
                    newRight = it + right
                }

                dy?.let {
                    newTop = it + top
                    newBottom = it + bottom
                }

                // Handle overflow to the left
                if (newLeft < 0) {
                    overflowLeft = true
                    newLeft = 0f
                    newRight = 0f + width
                }

                // Handle overflow to the right
                if (newRight > screenWidth) {
                    overflowRight = true
                    newRight = screenWidth
                    newLeft = screenWidth - width
                }

                // Handle overflow above the top
                if (newTop < 0) {
                    newTop = 0f
                    newBottom = 0f + height
                }

                // Handle overflow below the bottom
                if (newBottom > getViewHeight()) {
                    newBottom = getViewHeight()
                    newTop = newBottom - height
                }

                // Accumulate the vertical offset (dy) so it persists between swipes
                dy?.let { accumulatedOffsetY += it }

                // Apply the horizontal and vertical movements
                offsetLeftAndRight(dx!!.toInt())
                offsetTopAndBottom(dy!!.toInt())

                // Restrict movement if it overflows to the left or right
                if (overflowLeft) {
                    offsetLeftAndRight(-left)
                }
                if (overflowRight) {
                    offsetLeftAndRight((screenWidth - right).toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (event.rawX > screenWidth / 2) {
                    // Snap to the right edge
                    snapToLeft = false
                    offsetLeftAndRight((screenWidth - right).toInt())
                    invalidate()
                } else {
                    // Snap to the left edge
                    snapToLeft = true
                    offsetLeftAndRight(-left)
                    invalidate()
                }

                // Ensure the view is clamped to the correct bounds on vertical movement
                if (top < 0) {
                    accumulatedOffsetY += -top // Adjust accumulated offset upwards
                    offsetTopAndBottom(-top) // Apply downward shift
                }

                if (bottom > getViewHeight()) {
                    accumulatedOffsetY += (getViewHeight() - bottom) // Adjust accumulated offset downwards
                    offsetTopAndBottom((getViewHeight() - bottom).toInt()) // Apply upward shift
                }
            }
        }
        return true
    }

    // Sets a custom height used instead of the screen height
    fun setViewHeight(height: Float) {
        this.customViewHeight = height
    }


}
