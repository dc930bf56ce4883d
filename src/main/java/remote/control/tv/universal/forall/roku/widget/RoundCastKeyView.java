/*
 * Draws a round key: a disk in the normal colour, a pressed-colour overlay while pressed, then
 * either a scaled icon or a text label shrunk to fit, and finally a border ring. onMeasure makes
 * the view square, capped at maxSize when set. onDraw caches the bounds and scales the icon once
 * per size, and onSizeChanged clears that cache. A touch that goes down inside the circle and then
 * comes up calls KeyClickListener, with a short or long debounce depending on noDoubleClick. When
 * touchDisabled is true, every touch is swallowed.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.rate.BitmapLoader;
import app.task.FontLoader;
import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public class RoundCastKeyView extends View {
   public int normalColor;
   public int pressedColor;
   public int imageResId;
   public boolean textMode;
   public String label;
   public int labelColorRaw;
   public int labelColor;
   public int textSize;
   public TextPaint labelPaint;
   public Rect labelBounds;

   public Bitmap image;
   public int maxSize;

   public Paint normalPaint;
   public Paint pressedPaint;
   public Paint borderPaint;

   public RectF bounds;
   public float radius;

   public KeyClickListener listener;

   public long lastClickTime = 0;

   public int borderColor;
   public int strokeWidth = 0;

   public boolean pressed = false;

   // 文本占整个控件宽度或高度的最大比例
   public float textWidthRatio = 0.8f;

   // 图标占控件宽度的比例
   public float iconScale = 0.4f;

   /**
    * When true, touches are ignored and the label colour is passed through BitmapLoader.tintColor.
    */
   public boolean touchDisabled = true;
   /**
    * Controls whether a size change re-arms needsImageScale. It follows the needScale attribute
    * and is forced on by setImageResId.
    */
   public boolean resetImageOnChange = true;
   // 变换尺寸时需要重新计算图标尺寸
   public boolean needsImageScale = true;
   // 不发生双击事件
   public boolean noDoubleClick = false;

   public RoundCastKeyView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);

      if (null != attrs) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundKeyView);

         normalColor = typedArray.getColor(R.styleable.RoundKeyView_normalColor, Color.parseColor(StringResolver.resolve("", "")));
         pressedColor = typedArray.getColor(R.styleable.RoundKeyView_pressedColor, Color.parseColor(StringResolver.resolve("", "")));

         imageResId = typedArray.getResourceId(R.styleable.RoundKeyView_resId, R.drawable.ic_remote_home);
         textMode = typedArray.getBoolean(R.styleable.RoundKeyView_showText, false);
         label = typedArray.getString(R.styleable.RoundKeyView_text);
         labelColorRaw = typedArray.getColor(R.styleable.RoundKeyView_textColor, Color.WHITE);
         textSize = (int) typedArray.getDimension(R.styleable.RoundKeyView_textSize, 22);

         touchDisabled = typedArray.getBoolean(R.styleable.RoundKeyView_disable, true);
         borderColor = typedArray.getColor(R.styleable.RoundKeyView_border_color, 0);
         strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.RoundKeyView_strokewidth, 0);

         needsImageScale = typedArray.getBoolean(R.styleable.RoundKeyView_needScale, true);

         iconScale = typedArray.getFloat(R.styleable.RoundKeyView_imgScale, 0.4f);
         textWidthRatio = typedArray.getFloat(R.styleable.RoundKeyView_textScale, 0.8f);

         // 限制控件最大值
         maxSize = typedArray.getDimensionPixelOffset(R.styleable.RoundKeyView_maxWidth, 0);

         resetImageOnChange = needsImageScale;

         typedArray.recycle();
      }

      // In text mode no bitmap is loaded, so image stays null and only the label is drawn.
      if (!textMode && imageResId > 0) {
         image = BitmapLoader.loadBitmap(imageResId, context);
      }

      normalPaint = new Paint();
      normalPaint.setAntiAlias(true);
      normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      normalPaint.setColor(normalColor);

      pressedPaint = new Paint();
      pressedPaint.setAntiAlias(true);
      pressedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      pressedPaint.setColor(pressedColor);

      if (touchDisabled) {
         labelColor = BitmapLoader.tintColor(labelColorRaw);
      } else {
         labelColor = labelColorRaw;
      }

      labelPaint = new TextPaint();
      labelPaint.setAntiAlias(true);
      labelPaint.setStyle(Paint.Style.FILL);
      labelPaint.setColor(labelColor);
      labelPaint.setTextSize(textSize);
      labelPaint.setTypeface(FontLoader.loadFont(R.font.montserrat_bold, context));
      labelBounds = new Rect();
      if (!TextUtils.isEmpty(label)) {
         labelPaint.getTextBounds(label, 0, label.length(), labelBounds);
      }

      borderPaint = new Paint();
      // A zero stroke width, whether from the attribute or because attrs was null, falls back to
      // one dp.
      if (0 == strokeWidth) {
         strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
      }
      borderPaint.setStrokeWidth(strokeWidth);
      borderPaint.setColor(borderColor);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setAntiAlias(true);
   }

   public void setOnKeyClickListener(KeyClickListener listener) {
      this.listener = listener;
   }

   /**
    * The new bitmap is loaded at resource size, and the scaling flags are re-armed so the next
    * draw sizes it to iconScale of the width. A non-positive id keeps the old image but still
    * redraws.
    */
   public void setImageResId(int imageResId) {
      this.imageResId = imageResId;
      if (imageResId > 0) {
         image = BitmapLoader.loadBitmap(imageResId, getContext());
         needsImageScale = true;
         resetImageOnChange = true;
      }
      invalidate();
   }

   public void setNoDoubleClick(boolean noDoubleClick) {
      this.noDoubleClick = noDoubleClick;
   }

   /**
    * Only the paint changes here and no redraw is requested, so the new colour shows on the next
    * draw.
    */
   public void setNormalColor(int normalColor) {
      this.normalColor = normalColor;
      if (null != normalPaint) {
         normalPaint.setColor(normalColor);
      }
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Skipping a zero-width pass avoids building zero-size bounds and scaling the icon to
      // nothing.
      if (getWidth() == 0) {
         return;
      }

      if (null == bounds) {
         bounds = new RectF(0, 0, getWidth(), getHeight());
         // The radius comes from the width alone, which works because onMeasure always sets equal
         // sides.
         radius = bounds.width() / 2f;
      }

      // The icon is scaled to iconScale of the view width, keeping its aspect ratio. For example,
      // a 100 px view, iconScale 0.4 and a 64x48 image give a scale of 0.625 and a 40x30 bitmap.
      // The flag is cleared first so later frames reuse the scaled bitmap. If either side
      // truncates to 0, nothing is drawn this frame.
      if (needsImageScale && image != null && image.getWidth() > 0 && image.getHeight() > 0) {
         needsImageScale = false;

         float scale = getWidth() * iconScale / image.getWidth();
         int w = (int) (image.getWidth() * scale);
         int h = (int) (image.getHeight() * scale);

         if (w > 0 && h > 0) {
            image = Bitmap.createScaledBitmap(image, w, h, true);
         } else {
            return;
         }
      }

      canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, normalPaint);
      if (pressed) {
         canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, pressedPaint);
      }

      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      if (!textMode) {
         if (null != image) {
            canvas.drawBitmap(image, bounds.centerX() - image.getWidth() / 2f, bounds.centerY() - image.getHeight() / 2f, null);
         }
      }

      if (textMode && !TextUtils.isEmpty(label)) {
         // The text shrinks only when it reaches textWidthRatio of the width. The new size is
         // computed from the attribute textSize. For example, width 100 and ratio 0.8 give an 80
         // px limit, and a label measuring 120 px at size 22 becomes size 14. Once re-measured,
         // later draws skip this step.
         if (labelBounds.width() >= bounds.width() * textWidthRatio) {
            int curTextSize = (int) ((bounds.width() * textWidthRatio / labelBounds.width()) * textSize);
            labelPaint.setTextSize(curTextSize);
            labelBounds = new Rect();
            labelPaint.getTextBounds(label, 0, label.length(), labelBounds);
         }

         float x = getWidth() / 2f - labelBounds.width() / 2f;
         float y = getHeight() / 2f + labelBounds.height() / 2f;
         canvas.drawText(label, x, y, labelPaint);
      }

      // The border circle is inset by half the stroke width so the whole stroke stays inside the
      // view.
      canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - strokeWidth / 2f, borderPaint);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // The smaller spec dimension becomes the square side, capped at maxSize when it is positive.
      // For example, a 300x200 spec with maxSize 150 gives 150x150.
      if (width > height) {
         if (maxSize > 0 && height > maxSize) {
            setMeasuredDimension(maxSize, maxSize);
         } else {
            setMeasuredDimension(height, height);
         }
      } else {
         if (maxSize > 0 && width > maxSize) {
            setMeasuredDimension(maxSize, maxSize);
         } else {
            setMeasuredDimension(width, width);
         }
      }
   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

      // Dropping bounds makes onDraw recompute it and the radius. The icon is rescaled only if
      // resetImageOnChange allows it.
      bounds = null;
      if (resetImageOnChange) {
         needsImageScale = true;
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Returning true without handling means a disabled key still swallows the whole gesture.
      if (touchDisabled) {
         return true;
      }

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // bounds is null before the first draw and after a size change, so a press at that
            // moment is ignored.
            if (null != bounds) {
               float x = event.getX();
               float y = event.getY();
               int distance = (int) BitmapLoader.distance(bounds.centerX(), bounds.centerY(), x, y);
               pressed = distance <= radius;
               invalidate();
            }
            break;
         case MotionEvent.ACTION_MOVE:
            break;
         case MotionEvent.ACTION_CANCEL:
            pressed = false;
            invalidate();
            break;
         case MotionEvent.ACTION_UP:
            // With noDoubleClick, callbacks at least 600 ms apart are required, otherwise 100 ms.
            // A tap inside the window is dropped but still clears the pressed state.
            if (pressed && null != listener) {
               if (noDoubleClick) {
                  if (System.currentTimeMillis() - lastClickTime > 600) {
                     lastClickTime = System.currentTimeMillis();
                     listener.onKeyClick();
                  }
               } else {
                  if (System.currentTimeMillis() - lastClickTime > 100) {
                     lastClickTime = System.currentTimeMillis();
                     listener.onKeyClick();
                  }
               }
            }
            pressed = false;
            invalidate();
            break;
      }
      return true;
   }

   public interface KeyClickListener {
      void onKeyClick();
   }
}
