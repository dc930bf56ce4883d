/*
 * Draws a vertical index strip of 28 titles, marks the selected one with a filled circle, and
 * turns touches into a row index. The first draw after creation or requestLayout derives the row
 * height from the view height, shrinks both text sizes if rows are too short, and loads pin
 * bitmaps sized to the circle. Titles equal to one decoded marker are drawn as a pin bitmap
 * instead of text. A touch shows a tip in the SideBarLayout held as the listener, scrolls the host
 * activity's brand list, then stores selectedIndex and redraws.
 */
package remote.control.tv.universal.forall.roku.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import strings.StringResolver
import app.lifecycle.CallbackAdapter
import app.rate.BitmapLoader
import app.task.FontLoader
import kotlin.math.min
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import app.binding.BrandListBinding

class SideBarSortView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Holds the canvas from the latest onDraw call; it is replaced on every draw.
     */
    private lateinit var canvas: Canvas

    /**
     * Size for unselected titles. The layout pass may scale it down in place, so a value set
     * afterwards is used without scaling.
     */
    private var textSize = 0f

    private var textColor = 0

    /**
     * Size for the selected title. It is also used to measure the sample string that decides
     * whether rows are tall enough.
     */
    private var textSizeChoose = 0f

    private var textColorChoose = 0

    private var bgColorChoose = 0

    var indexChangedListener: IndexChangedListener? = null

    companion object {
        val indexTitles = arrayOf(StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""), StringResolver.decode("", ""),
            StringResolver.decode("", ""))

        /** The index letters, as SideBarLayout reads them. */
        @JvmField
        val letters = indexTitles
    }

    @JvmField
    var selectedIndex = 0

    private var topBottomPadding = 0

    /**
     * A value of -1 marks the layout as stale. onDraw then recomputes row height, text scaling and
     * bitmaps, and requestLayout sets it back to -1.
     */
    private var itemHeight = -1

    /**
     * Taken from height in the layout pass and possibly reduced by dp_18. onTouchEvent divides by
     * it to map y positions to rows.
     */
    private var viewHeight = -1

    private var darkPinBitmap: Bitmap? = null

    private var whitePinBitmap: Bitmap? = null

    /**
     * Radius of the selection circle, the smaller of half the width and half the row height, so
     * the circle fits both ways.
     */
    private var pinRadius = -1.0f

    private val textPaint = Paint()

    private val circlePaint = Paint()

    interface IndexChangedListener {
        fun indexChanged(s: String)
    }

    /**
     * Draws every title each time, but does the measuring work only while itemHeight is -1. Touch
     * mapping depends on the itemHeight and viewHeight values set here.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas

        if (itemHeight == -1) {
            viewHeight = height
            // Row height leaves room for both paddings and dp_18. For example, height 1000,
            // padding 20 and dp_18 at 54px give (1000 - 40 - 54) / 28 = 32.
            itemHeight =
                ((viewHeight - topBottomPadding * 2 - context.resources.getDimension(R.dimen.dp_18)) / indexTitles.size).toInt()
            val rect = Rect()
            with(textPaint) {
                this.textSize = textSizeChoose
                getTextBounds(StringResolver.decode("", ""), 0, StringResolver.decode("", "").length, rect)
                isAntiAlias = true
                this.textAlign = Paint.Align.CENTER
                typeface = FontLoader.load(R.font.montserrat_semibold, context)
            }
            // The sample string's bound height times 1.414, plus dp_2, is the minimum row height
            // the text needs. A bound height of 20 with dp_2 at 6px gives 34.
            val rectHeight = (rect.height() * 1.414 + context.resources.getDimension(R.dimen.dp_2)).toInt()
            // Rows too short for the text are recomputed without the dp_18 reserve, for example
            // (1000 - 40) / 28 = 34. Only the other branch subtracts dp_18 from viewHeight.
            if (itemHeight < rectHeight) {
                //当页面高度较小rect.height()*1.414+context.resources.getDimension(R.dimen.dp_2) 大于每个item的高度时
                //itemHeight设置为每个item应该的高度
                itemHeight = (viewHeight - topBottomPadding * 2) / indexTitles.size
            } else {
                viewHeight =
                    (viewHeight - context.resources.getDimension(R.dimen.dp_18)).toInt()
            }
            // Checked again because the recomputed height may still be too small. For example,
            // itemHeight 30 with rectHeight 40 gives a factor of 0.75, so size 24 becomes 18,
            // truncated to a whole number.
            if (itemHeight < rectHeight) {
                //重置文字大小
                val scaleFactor = itemHeight.toFloat() / rectHeight
                textSize = (textSize * scaleFactor).toInt().toFloat()
                textSizeChoose = (textSizeChoose * scaleFactor).toInt().toFloat()
            }
            pinRadius = min(width / 2f, itemHeight / 2f)
            // Both bitmaps are 90% of the circle's diameter, so the pin sits inside the highlight.
            darkPinBitmap = BitmapLoader.load(context, R.drawable.ic_brand_pin_mode_dark, pinRadius * 2 * 0.9f)
            whitePinBitmap = BitmapLoader.load(context, R.drawable.ic_brand_pin_wh, pinRadius * 2 * 0.9f)
        }

        for (i in indexTitles.indices) {

            val selected = selectedIndex

            val paint = circlePaint
            // circlePaint is configured only for the selected row, and the circle is drawn only
            // for that row.
            if (i == selected) {
                with(textPaint) {
                    color = textColorChoose
                    this.textSize = textSizeChoose
                }
                with(paint) {
                    color = bgColorChoose
                    isAntiAlias = true
                }
            } else {
                with(textPaint) {
                    color = textColor
                    this.textSize = this@SideBarSortView.textSize
                }
            }
            val rect = Rect()
            textPaint.getTextBounds(indexTitles[i], 0, 1, rect)
            // The bounds' top is negative above the baseline. With top -17 and bottom 0, the sum
            // is -17, so subtracting half of it moves the baseline down 8.5 and centres the glyph
            // in its row.
            val textHeight = rect.bottom + rect.top
            val baseLine = textHeight / 2f

            val textX = width / 2f

            // Each row starts at i * itemHeight below the top padding, and its centre is half a
            // row lower.
            val textY = i * itemHeight + topBottomPadding + itemHeight / 2f - baseLine

            if (i == selectedIndex) {
                canvas.drawCircle(
                    width / 2f,
                    i * itemHeight + topBottomPadding + itemHeight / 2f,
                    pinRadius,
                    paint
                )
            }
            // Titles equal to this decoded marker get a pin bitmap: the white one when selected,
            // the dark one otherwise. The bitmap is centred the same way as the circle.
            if (indexTitles[i] == StringResolver.decode("", "")) {
                if (i == selectedIndex) {
                    if (whitePinBitmap != null) {
                        whitePinBitmap?.apply {
                            val top =
                                (i * itemHeight + topBottomPadding + itemHeight / 2f - height / 2f).toInt()
                                    .toFloat()
                            var left = this@SideBarSortView.width / 2f - whitePinBitmap!!.width / 2f
                            canvas.drawBitmap(whitePinBitmap!!, left, top, textPaint)
                        }
                    }
                } else {
                    if (darkPinBitmap != null) {
                        darkPinBitmap?.apply {
                            val top =
                                (i * itemHeight + topBottomPadding + itemHeight / 2f - height / 2f).toInt()
                                    .toFloat()
                            val left = this@SideBarSortView.width / 2f - darkPinBitmap!!.width / 2f
                            canvas.drawBitmap(darkPinBitmap!!, left, top, textPaint)
                        }
                    }
                }

            } else {
                // Only the first character's bounds were measured, but the whole title is drawn.
                canvas.drawText(indexTitles[i], textX, textY, textPaint)
            }
        }
    }

    /**
     * Always returns true, so the view keeps receiving the move and up events of a gesture it
     * starts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Maps y proportionally over the height between the paddings. With viewHeight 946
                // and padding 20, y 453 gives 453 / 906 * 28 = 14. Values outside the range fail
                // the indices check and are ignored.
                val index = ((event.y / (viewHeight - topBottomPadding * 2)) * indexTitles.size).toInt()
                if (index in indexTitles.indices) {
                    if (null != indexChangedListener) {
                        val top =
                            (index * itemHeight + topBottomPadding + itemHeight / 2f)
                        val item: String = indexTitles[index]
                        // The listener is expected to be a SideBarLayout; any other type makes
                        // this cast throw.
                        val sideBarLayout = indexChangedListener as SideBarLayout
                        // The marker title shows the image tip, and any other title shows its
                        // text. Either tip is placed with its top margin at the touched row's
                        // centre.
                        if (StringResolver.decode("", "") == item) {
                            sideBarLayout.tipsImage.setVisibility(VISIBLE)
                            sideBarLayout.tipsText.setVisibility(GONE)
                            val params = sideBarLayout.tipsLayoutParams
                            params.topMargin = top.toInt()
                            sideBarLayout.tipsImage.setLayoutParams(params)
                        } else {
                            sideBarLayout.tipsText.setVisibility(VISIBLE)
                            sideBarLayout.tipsImage.setVisibility(GONE)
                            sideBarLayout.tipsText.setText(item)
                            val params = sideBarLayout.tipsLayoutParams
                            params.topMargin = top.toInt()
                            sideBarLayout.tipsText.setLayoutParams(params)
                        }
                        val listener = sideBarLayout.listener
                        if (null != listener) {
                            // Reaches the BrandListActivity through the CallbackAdapter's target
                            // in order to scroll its list directly.
                            val activity = (listener as CallbackAdapter).target as BrandListActivity
                            // This decoded title scrolls straight to the top of the list.
                            if (item == StringResolver.decode("", "")) {
                                (activity.binding as BrandListBinding).recyclerView.scrollToPosition(0)
                            } else {
                                val list = activity.displayList
                                try {
                                    // Finds the first entry whose name starts with the title,
                                    // ignoring case. For a second decoded title, it instead
                                    // matches the first name that does not start with an ASCII
                                    // letter.
                                    for (i in list.indices) {
                                        val char = list[i].name?.get(0)
                                        val isCharLetter =
                                            char != null && (char in 'a'..'z' || char in 'A'..'Z')

                                        if (((item == StringResolver.decode("", "")) && !isCharLetter) ||
                                            char.toString().startsWith(item, true)) {
                                            (activity.binding as BrandListBinding).recyclerView.scrollToPosition(i + 1)
                                            val linearLayoutManager =
                                                (activity.binding as BrandListBinding).recyclerView.layoutManager
                                            val manager = linearLayoutManager as LinearLayoutManager
                                            manager.scrollToPositionWithOffset(i + 1, 0);
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Set even when no listener is attached, so the highlight still follows the
                    // finger.
                    selectedIndex = index
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Hides both tips when the finger lifts or the gesture is cancelled; the selection
                // stays.
                if (null != indexChangedListener) {
                    (indexChangedListener as SideBarLayout).tipsText.setVisibility(GONE)
                    (indexChangedListener as SideBarLayout).tipsImage.setVisibility(GONE)
                }
            }
        }
        return true
    }

    override fun requestLayout() {
        super.requestLayout()
        // Marks the layout as stale so the next onDraw re-measures against the new size.
        itemHeight = -1
    }

    /**
     * None of the setters invalidates the view, so their values appear on the next draw.
     */
    fun setBgColorChoose(bgColorChoose: Int) {
        this.bgColorChoose = bgColorChoose
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextColorChoose(textColorChoose: Int) {
        this.textColorChoose = textColorChoose
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    fun setTextSizeChoose(textSizeChoose: Float) {
        this.textSizeChoose = textSizeChoose
    }

    /**
     * Used in row positions, in the row height computation and in the touch mapping. Setting it
     * after the layout pass does not update itemHeight until requestLayout runs.
     */
    fun setTopBottomPadding(topBottomPadding: Int) {
        this.topBottomPadding = topBottomPadding
    }
}
