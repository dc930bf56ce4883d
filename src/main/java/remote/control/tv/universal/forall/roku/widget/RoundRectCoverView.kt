/*
 * Draws a solid cover over the whole view with a rounded-rectangle hole inset by a margin. Margin,
 * corner radius and cover color are read from XML attributes at construction, and each draw paints
 * the rounded rectangle first, then fills the view with the cover color in SRC_OUT mode.
 */
package remote.control.tv.universal.forall.roku.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

class RoundRectCoverView(context: Context, attrs: AttributeSet) : View(context, attrs) {
     val paint = Paint(Paint.ANTI_ALIAS_FLAG)
     var margin = 80f
     var cornerRadius = 20f
     var coverColor = Color.parseColor(StringResolver.resolve("", ""))
     val rect = RectF()
     val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
     val path = Path()

    init {
        // The software layer gives this view its own buffer, so the SRC_OUT fill composites
        // against only the rounded rectangle drawn here.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectCoverView)
        // Styleable indices 2, 0 and 1 hold margin, radius and color; a missing attribute keeps
        // the default.
        margin = typedArray.getDimension(2, margin)
        cornerRadius = typedArray.getDimension(0, cornerRadius)
        coverColor = typedArray.getColor(1, Color.parseColor(StringResolver.resolve("", "")))
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // With margin 80 on a 400 by 300 view, the hole spans 80 to 320 across and 80 to 220 down.
        canvas.drawRoundRect(margin, margin, width - margin, height - margin, cornerRadius, cornerRadius, paint)
        paint.color = coverColor
        paint.xfermode = xfermode
        // SRC_OUT keeps the cover color only where no rounded-rectangle pixels exist, which leaves
        // the hole clear.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.xfermode = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(margin, margin, width - margin, height - margin, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
