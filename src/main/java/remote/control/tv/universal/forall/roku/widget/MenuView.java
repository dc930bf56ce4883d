/*
 * Draws a round direction pad: a ring cut into four quarter sections (bottom, left, top, right)
 * around a centre disk that shows either an icon or a fitted text label, and reports taps through
 * PadListener. Geometry is worked out lazily in onDraw from the view size and cached in fields,
 * and onSizeChanged clears that cache so the next draw rebuilds it. On ACTION_DOWN, onTouchEvent
 * stores the touched section in pressedSection. onDraw highlights that section, and ACTION_UP
 * fires the matching callback and resets it. A section whose enabled flag is true ignores presses
 * and shows unrightIcon instead of rightIcon.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.rate.BitmapLoader;
import app.task.FontLoader;
import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public class MenuView extends View {
   public int normalColor;
   public int pressedColor;
   public int ringColor;
   public int strokeColor;
   public float ringRatio;
   public int homeIconRes;
   public String label;
   public int labelColor;
   public int labelSize;
   public Bitmap homeIcon;
   public Bitmap tintedHomeIcon;
   public Bitmap rightIcon;
   public Bitmap unrightIcon;
   public float iconScale = 0.4f;
   public boolean section0Enabled = true;
   public boolean section1Enabled = true;
   public boolean section2Enabled = true;
   public boolean section3Enabled = true;
   public boolean tintEnabled = true;
   public RectF outerBounds;
   public RectF arcBounds;
   public float ringWidth;
   public float innerRadius;
   public RectF innerBounds;
   public long lastClickTime = 0;
   public TextPaint labelPaint;
   public Rect labelBounds;

   public Paint ringPaint;
   public Paint strokePaint;
   public Paint centerPaint;
   public Paint pressedPaint;
   public Paint borderPaint;

   public float startAngle;    // 第一个扇形的起始角度，角度制
   public float centerX;
   public float centerY;

   public int borderColor;
   public int borderWidth = 0;

   // 正在按下的按键，-2=无，-1=中央，0=下，1=左，2=上，3=右
   public int pressedSection = -2;

   public PadListener padListener;
   public int labelColorResolved;

   public interface PadListener {
      void onTopClick();

      void onLeftClick();

      void onCenterClick();

      void onBottomClick();

      void onRightClick();
   }

   public MenuView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);

      if (null != attrs) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemoteMenuView);

         // Each fallback colour is parsed by Color.parseColor from a string returned by
         // StringResolver.resolve, and is used only when the attribute is absent.
         normalColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_centerNormalColor, Color.parseColor(StringResolver.resolve("", "")));
         pressedColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_centerPressedColor, Color.parseColor(StringResolver.resolve("", "")));
         ringColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_arcColor, Color.parseColor(StringResolver.resolve("", "")));
         strokeColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_pressStrokeColor, Color.parseColor(StringResolver.resolve("", "")));

         // Radius of the centre disk as a fraction of half the view's smaller side; onDraw and the
         // touch hit test both use it.
         ringRatio = typedArray.getFloat(R.styleable.RemoteMenuView_menu_centerRatio, 0.446f);
         homeIconRes = typedArray.getResourceId(R.styleable.RemoteMenuView_menu_centerIcon, R.drawable.ic_remote_home);
         int rightIconRes = typedArray.getResourceId(R.styleable.RemoteMenuView_menu_markIcon, R.drawable.ic_remote_right);
         int unrightIconRes = typedArray.getResourceId(R.styleable.RemoteMenuView_menu_markIcon, R.drawable.ic_remote_unright);
         iconScale = typedArray.getFloat(R.styleable.RemoteMenuView_menu_iconScale, 0.8f);
         label = typedArray.getString(R.styleable.RemoteMenuView_menu_centerText);
         labelColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_centerTextColor, Color.WHITE);
         labelSize = (int) typedArray.getDimension(R.styleable.RemoteMenuView_menu_centerTextSize, 22);

         // Section indexes are 0 bottom, 1 left, 2 top, 3 right. A true flag makes that section
         // draw unrightIcon and makes onTouchEvent discard presses on it.
         section1Enabled = typedArray.getBoolean(R.styleable.RemoteMenuView_menu_keyLeftDisable, true);
         section2Enabled = typedArray.getBoolean(R.styleable.RemoteMenuView_menu_keyTopDisable, true);
         section3Enabled = typedArray.getBoolean(R.styleable.RemoteMenuView_menu_keyRightDisable, true);
         section0Enabled = typedArray.getBoolean(R.styleable.RemoteMenuView_menu_keyBottomDisable, true);
         // When true, the centre icon or label colour goes through BitmapLoader, and centre
         // presses are discarded in onTouchEvent.
         tintEnabled = typedArray.getBoolean(R.styleable.RemoteMenuView_menu_keyCenterDisable, true);
         borderColor = typedArray.getColor(R.styleable.RemoteMenuView_menu_outBorderColor, 0);
         typedArray.recycle();

         // Mark icons are loaded at resource size here; the first onDraw rescales them to fit the
         // ring thickness.
         if (rightIconRes > 0) {
            rightIcon = BitmapLoader.loadBitmap(rightIconRes, context);
         }
         if (unrightIconRes > 0) {
            unrightIcon = BitmapLoader.loadBitmap(unrightIconRes, context);
         }
      }

      // The centre shows either the home icon or the label, chosen by whether a label text was
      // given.
      if (TextUtils.isEmpty(label)) {
         if (homeIconRes > 0) {
            homeIcon = BitmapLoader.loadBitmap(homeIconRes, context);
         }
         if (tintEnabled) {
            tintedHomeIcon = BitmapLoader.tint(homeIcon);
         } else {
            tintedHomeIcon = homeIcon;
         }
      } else {
         labelPaint = new TextPaint();
         labelPaint.setAntiAlias(true);
         labelPaint.setStyle(Paint.Style.FILL);
         if (tintEnabled) {
            labelColorResolved = BitmapLoader.tintColor(labelColor);
         } else {
            labelColorResolved = labelColor;
         }
         labelPaint.setColor(labelColorResolved);
         labelPaint.setTextSize(labelSize);
         labelPaint.setTypeface(FontLoader.loadFont(R.font.montserrat_bold, context));
         labelBounds = new Rect();
         labelPaint.getTextBounds(label, 0, label.length(), labelBounds);
      }

      // 45 puts the quarters around the axes: in Android arc angles (0 at three o'clock,
      // clockwise) section 0 spans 45–135, the bottom, and section 3 spans 315–405, the right.
      startAngle = 45;

      ringPaint = new Paint();
      ringPaint.setAntiAlias(true);
      ringPaint.setStyle(Paint.Style.FILL);
      ringPaint.setColor(ringColor);

      strokePaint = new Paint();
      strokePaint.setAntiAlias(true);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setColor(strokeColor);

      centerPaint = new Paint();
      centerPaint.setAntiAlias(true);
      centerPaint.setStyle(Paint.Style.FILL);
      centerPaint.setColor(normalColor);

      pressedPaint = new Paint();
      pressedPaint.setAntiAlias(true);
      pressedPaint.setStyle(Paint.Style.FILL);
      pressedPaint.setColor(pressedColor);

      borderPaint = new Paint();
      // The border stroke is one dp wide, and onDraw insets the border circle by half of it so the
      // stroke stays inside the view.
      borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setAntiAlias(true);
   }

   public void setPadListener(PadListener padListener) {
      this.padListener = padListener;
   }

   /**
    * Draws one quarter. When pressed, it strokes the arc with ringWidth along arcBounds, which
    * fills the ring between the inner disk and the outer edge. The icon is first placed to the
    * right of centre and then rotated about the centre by 90*(index+1) degrees, so index 0 ends up
    * at the bottom and index 3 back at the right, with the bitmap turned to match.
    */
   public final void drawSection(int index, Bitmap bitmap, boolean pressed, Canvas canvas) {
      if (pressed) {
         canvas.drawArc(arcBounds, startAngle + 90 * index, 90, false, strokePaint);
      }
      if (null == bitmap) {
         return;
      }
      Matrix matrix = new Matrix();

      float x = centerX + getWidth() / 2f * iconScale - (float) bitmap.getWidth() / 2f;
      float y = centerY - (float) bitmap.getHeight() / 2f;
      matrix.postTranslate(x, y);
      matrix.postRotate(90 * (index + 1), centerX, centerY);
      canvas.drawBitmap(bitmap, matrix, null);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Runs on the first draw after construction or a size change. outerBounds is the centred
      // square of the smaller side, for example 400x300 gives left 50, right 350, top 0, bottom
      // 300.
      if (null == outerBounds) {
         int viewWidth = getWidth();
         int viewHeight = getHeight();

         if (getWidth() >= getHeight()) {
            outerBounds = new RectF((viewWidth - viewHeight) / 2f, 0, (viewWidth + viewHeight) / 2f, viewHeight);
         } else {
            outerBounds = new RectF(0, (viewHeight - viewWidth) / 2f, viewWidth, (viewHeight + viewWidth) / 2f);
         }

         centerX = outerBounds.centerX();
         centerY = outerBounds.centerY();

         // This equals outerBounds.width()/2 times ringRatio, since outerBounds is a square of the
         // smaller side.
         innerRadius = Math.min(getWidth(), getHeight()) / 2f * ringRatio;

         if (null != rightIcon) {
            // Scales the icon to 43% of the ring thickness. For a 300 px square, innerRadius is
            // 150*0.446=66.9 and the ring is 83.1 px, so the icon becomes about 35.7 px wide. The
            // scale is taken against the current bitmap width, so rescaling after a size change
            // still lands on that fraction.
            float scale = 0.43f * (outerBounds.width() / 2 - innerRadius) / rightIcon.getWidth();
            int w = (int) (rightIcon.getWidth() * scale);
            int h = (int) (rightIcon.getHeight() * scale);
            rightIcon = Bitmap.createScaledBitmap(rightIcon, w, h, true);
         }
         if (null != unrightIcon) {
            float scale = 0.43f * (outerBounds.width() / 2 - innerRadius) / unrightIcon.getWidth();
            int w = (int) (unrightIcon.getWidth() * scale);
            int h = (int) (unrightIcon.getHeight() * scale);
            unrightIcon = Bitmap.createScaledBitmap(unrightIcon, w, h, true);
         }
      }

      if (null == innerBounds) {
         innerBounds = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
      }

      // arcBounds sits half a ring width inside the outer square. With the stroke width set to
      // ringWidth, a stroked arc then exactly covers the ring.
      if (0 == ringWidth) {
         ringWidth = outerBounds.width() / 2 - innerRadius;
         arcBounds = new RectF(outerBounds.left + ringWidth / 2, outerBounds.top + ringWidth / 2, outerBounds.right - ringWidth / 2, outerBounds.bottom - ringWidth / 2);

         strokePaint.setStrokeWidth(ringWidth);
      }

      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

      // Draw order matters. The full outer disk comes first, pressed arcs paint over it, and the
      // centre disk then covers the inner area, leaving only the ring visible.
      canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(), outerBounds.width() / 2, ringPaint);

      drawSection(0, section0Enabled ? unrightIcon : rightIcon, pressedSection == 0, canvas);
      drawSection(1, section1Enabled ? unrightIcon : rightIcon, pressedSection == 1, canvas);
      drawSection(2, section2Enabled ? unrightIcon : rightIcon, pressedSection == 2, canvas);
      drawSection(3, section3Enabled ? unrightIcon : rightIcon, pressedSection == 3, canvas);

      canvas.drawCircle(innerBounds.centerX(), innerBounds.centerY(), innerRadius, centerPaint);
      if (pressedSection == -1) {
         canvas.drawCircle(innerBounds.centerX(), innerBounds.centerY(), innerRadius, pressedPaint);
      }

      if (!TextUtils.isEmpty(label)) {
         float width = labelPaint.measureText(label);
         // The label size is recomputed on every draw from the current measured width, so the text
         // spans 45% of the inner diameter. For example, with an inner diameter of 133.8 and text
         // measuring 120 px at size 22, the scale is about 0.50 and the size becomes 11.
         float scale = (float) (innerBounds.width() * 0.45 / width);
         labelSize = (int) (labelSize * scale);
         labelPaint.setTextSize(labelSize);
         labelBounds = new Rect();
         labelPaint.getTextBounds(label, 0, label.length(), labelBounds);

         float x = getWidth() / 2f - labelBounds.width() / 2f;
         // Adding half the text height to the view centre puts the baseline so that the glyph box
         // sits roughly centred vertically.
         float y = getHeight() / 2f + labelBounds.height() / 2f;
         canvas.drawText(label, x, y, labelPaint);
      } else {
         if (null != tintedHomeIcon) {
            canvas.drawBitmap(tintedHomeIcon, centerX - tintedHomeIcon.getWidth() / 2f, centerY - tintedHomeIcon.getHeight() / 2f, null);
         }
      }

      canvas.drawCircle(centerX, centerY, Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f, borderPaint);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);

      if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
         setMeasuredDimension(width, height);
      else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
         setMeasuredDimension(height, height);
      else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
         setMeasuredDimension(width, width);
      else
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

      // Clearing these three makes onDraw recompute the bounds, the radius, the icon scale and
      // arcBounds for the new size.
      outerBounds = null;
      innerBounds = null;
      ringWidth = 0;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            float x = event.getX();
            float y = event.getY();
            // The distance is truncated to int. Up to innerRadius counts as the centre, up to half
            // the view width counts as the ring, and anything beyond is treated as no key.
            int distance = (int) BitmapLoader.distance(centerX, centerY, x, y);
            if (distance <= innerRadius) {
               pressedSection = -1;
            } else if (distance <= getWidth() / 2) {
               double baseAngle; //弧度值
               double angle; //角度值
               // linearSlope works out to 0 (a horizontal line through the centre), so baseAngle
               // is the angle of the touch from the horizontal. The branches below turn it into
               // degrees clockwise from twelve o'clock in screen coordinates, where y grows
               // downward.
               double linearSlope = (double) (centerY - centerY) / (2 * centerX - centerX);  //求得斜率
               double ptSlope = (double) (y - centerY) / (x - centerX);  //求得斜率
               baseAngle = Math.atan(Math.abs(ptSlope - linearSlope) / (1 + ptSlope * linearSlope));
               angle = baseAngle / Math.PI * 180;  //角度值
               if (x > centerX && y < centerY) {
                  angle = 90 - angle;
               } else if (x > centerX && y > centerY) {
                  angle = 90 + angle;
               } else if (x < centerX && y > centerY) {
                  angle = 270 - angle;
               } else if (x < centerX && y < centerY) {
                  angle = 270 + angle;
               } else if ((x == centerX) && (y < centerY)) {
                  angle = 0;
               } else if ((x == centerX) && (y > centerY)) {
                  angle = 180;
               } else {
                  angle = 0;
               }
               // The section is ((angle + 225) % 360) / 90. A touch straight below the centre
               // gives angle 180, 405%360=45, section 0. Left gives 270, then 135, section 1. Top
               // gives 0, then 225, section 2. Right gives 90, then 315, section 3.
               pressedSection = ((((int) angle + (360) - 90 - (int) startAngle) % 360) / 90);
            } else {
               pressedSection = -2;
            }

            // A press on a region whose flag is true, or outside the pad, is dropped to -2 without
            // a redraw, so ACTION_UP fires nothing for it.
            boolean acCenter = tintEnabled && pressedSection == -1;
            boolean acTop = section2Enabled && pressedSection == 2;
            boolean acLeft = section1Enabled && pressedSection == 1;
            boolean acRight = section3Enabled && pressedSection == 3;
            boolean acBottom = section0Enabled && pressedSection == 0;
            boolean acNone = pressedSection == -2;
            boolean disable = acCenter || acTop || acLeft || acRight || acBottom || acNone;

            if (disable) {
               pressedSection = -2;
            } else invalidate();
            break;
         case MotionEvent.ACTION_MOVE:
            break;
         case MotionEvent.ACTION_CANCEL:
            pressedSection = -2;
            invalidate();
            break;
         case MotionEvent.ACTION_UP:
            if (null != padListener) {
               // Taps closer than 100 ms after the previous callback are ignored, though
               // pressedSection is still cleared below.
               if (System.currentTimeMillis() - lastClickTime > 100) {
                  lastClickTime = System.currentTimeMillis();
                  if (pressedSection == -1) {
                     padListener.onCenterClick();
                  } else if (pressedSection == 2) {
                     padListener.onTopClick();
                  } else if (pressedSection == 3) {
                     padListener.onRightClick();
                  } else if (pressedSection == 0) {
                     padListener.onBottomClick();
                  } else if (pressedSection == 1) {
                     padListener.onLeftClick();
                  }
               }
            }
            pressedSection = -2;
            invalidate();
            break;
      }
      // Every event is consumed so the view keeps receiving the move, up and cancel events of the
      // gesture.
      return true;
   }
}
