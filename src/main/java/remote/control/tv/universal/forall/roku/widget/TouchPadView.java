/*
 * Draws a rounded, outlined pad and turns touches on it into events for a TouchPadListener. No
 * events flow until setTouchPadListener or enable makes the view its own touch listener. In
 * standard mode each event goes to a GestureDetector, which reports taps and four-way swipes. In
 * custom mode, onTouch keeps the down point, last point and scroll state in fields across calls,
 * and emits cursor moves, clicks and drags. A Timer-driven ScrollTask repeats a drag while a
 * multi-finger scroll is held.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import app.feedback.AppUtils;
import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;
import app.util.CommonUtils;

public class TouchPadView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {
    public Paint   fillPaint;
    public Paint   strokePaint;
    public int     fillColor;
    public int     strokeColor;
    public float   cornerRadius;
    public float   strokeWidth;
    public boolean customTouch;
    /**
     * Built lazily in onDraw and cleared by onSizeChanged, so both rects follow the current size.
     */
    public RectF   bounds;
    public RectF   innerBounds;

    public TouchPadListener listener;
    public GestureDetector  gestureDetector;
    /**
     * Set on the first custom-mode event and never cleared, so onTouchStart fires once per view.
     */
    public boolean          started      = false;
    public float            downX;
    public float            downY;
    /**
     * Position of the previous custom-mode event; 0 on either axis counts as no previous sample
     * and gives a zero delta.
     */
    public float            lastX;
    public float            lastY;
    public long             downTime     = 0;
    public boolean          pressed      = false;
    public boolean          scrolling    = false;
    /**
     * Latches true once any event of a gesture has more than one pointer, and is reset only on
     * ACTION_UP.
     */
    public boolean          multiTouch   = false;
    public ScrollTask       scrollTask;

    public TouchPadView (Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        if (attrs != null) {
            // Indexes 0 to 3 of AppUtils.colorAttrs are read as stroke color, fill color, corner
            // radius and stroke width.
            TypedArray ta = context.obtainStyledAttributes(attrs, AppUtils.colorAttrs);
            fillColor = ta.getColor(1, Color.parseColor(StringResolver.resolve("", "")));
            strokeColor = ta.getColor(0, Color.TRANSPARENT);
            cornerRadius = ta.getDimensionPixelOffset(2, 0);
            strokeWidth = ta.getDimensionPixelOffset(3, 0);
            ta.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A missing or zero stroke width falls back to the dp_2 dimension.
        if (strokeWidth == 0) {
            strokeWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2);
        }
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    public void setTouchPadListener (TouchPadListener listener) {

        enable(false, listener);
    }

    public final void enable (boolean isCus, TouchPadListener listener) {

        CommonUtils.logCommon(StringResolver.resolve("", "") + isCus);
        customTouch = isCus;
        this.listener = listener;
        // Without this the view receives no onTouch calls, so neither mode produces events.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onDown (MotionEvent motionEvent) {

        // Returning true here is what lets the GestureDetector go on to report tap-up and fling
        // for this gesture.
        return true;
    }

    @Override
    public void onShowPress (MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp (MotionEvent e) {

        if (listener != null) {
            listener.onSingleTap();
        }
        return false;
    }

    @Override
    public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();
        // valueX is start minus end. For example, x1 300 and x2 150 give 150, which passes the 100
        // px threshold and yields onSwipeRight. Travel of 100 px or less on the dominant axis
        // yields no event.
        float valueX = x1 - x2;
        float valueAblsX = Math.abs(valueX);

        float valueY = y1 - y2;
        float valueAblsY = Math.abs(valueY);

        if (valueAblsX > valueAblsY) {
            if (valueX > 100 && Math.abs(velocityX) > 0) {
                if (listener != null) {
                    listener.onSwipeRight();
                }
            }
            else if (x1 - x2 < -100 && Math.abs(velocityX) > 0) {
                if (listener != null) {
                    listener.onSwipeLeft();
                }
            }
        }
        else {
            if (valueY > 100 && Math.abs(velocityY) > 0) {
                if (listener != null) {
                    listener.onSwipeDown();
                }
            }
            else if (y1 - y2 < -100 && Math.abs(velocityY) > 0) {
                if (listener != null) {
                    listener.onSwipeUp();
                }
            }
        }
        return true;
    }

    @Override
    public void onLongPress (MotionEvent e) {

    }

    @Override
    public boolean onScroll (MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    @Override
    public void onDraw (Canvas canvas) {

        if (bounds == null) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
            // The outline is inset by half the stroke width because the stroke is centred on its
            // path; the radius shrinks by the same amount so the corners stay concentric with the
            // fill.
            innerBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        }
        if (cornerRadius > 0) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
            canvas.drawRoundRect(innerBounds, cornerRadius - strokeWidth / 2, cornerRadius - strokeWidth / 2, strokePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        bounds = null;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {

        // Stops parent views from intercepting the gesture, for example to scroll, while the pad
        // is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (customTouch) {
            if (!started && listener != null) {
                started = true;
                listener.onTouchStart();
            }

            // These hold the state from before this event, because ACTION_UP below resets
            // scrolling and multiTouch before they are tested.
            boolean wasScrolling = scrolling;
            boolean wasMultiTouch = multiTouch;
            multiTouch = multiTouch || event.getPointerCount() > 1;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                pressed = true;
                downTime = event.getEventTime();
            }
            else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                pressed = false;
                scrolling = false;
                multiTouch = false;
            }

            float dx = 0;
            float dy = 0;
            if (lastX != 0 && lastY != 0) {
                dx = Math.round(event.getX() - lastX);
                dy = Math.round(event.getY() - lastY);
            }
            lastX = event.getX();
            lastY = event.getY();

            float dragDx = Math.abs(event.getX() - downX);
            float dragDy = Math.abs(event.getY() - downY);

            // Moving more than 10 px from the down point on either axis turns a press into a
            // scroll; smaller jitter still counts as a click on release.
            if (pressed && !scrolling && (dragDx > 10 || dragDy > 10)) {
                scrolling = true;
            }

            if (pressed && scrolling) {
                if (dx != 0 || dy != 0) {
                    // The sign is kept apart so the power can be applied to the magnitude. For
                    // example, a delta of -20 becomes -round(20^1.1) = -27.
                    int dxSign = dx >= 0 ? 1 : -1;
                    int dySign = dy >= 0 ? 1 : -1;
                    // Make move more non-linear.
                    float moveDx = (Math.round(Math.pow(Math.abs(dx), 1.1))) * dxSign;
                    float moveDy = (Math.round(Math.pow(Math.abs(dy), 1.1))) * dySign;

                    if (multiTouch) {
                        // A multi-finger scroll held longer than 300 ms starts one repeating
                        // ScrollTask. It first fires after 100 ms and then every 500 ms, always
                        // with the offset from the down point captured at creation.
                        if (SystemClock.uptimeMillis() - downTime > 300 && scrollTask == null) {
                            scrollTask = new ScrollTask(event.getX() - downX, event.getY() - downY);
                            new Timer().schedule(scrollTask, 100, 500);
                        }
                    }
                    else {
                        if (listener != null) {
                            listener.onMove(moveDx, moveDy);
                        }
                    }
                }
            }
            else if (!pressed && !wasScrolling) {
                if (listener != null) {
                    listener.click();
                }
            }
            else if (!pressed && wasMultiTouch) {
                float dragDxMulti = event.getX() - downX;
                float dragDyMulti = event.getY() - downY;
                if (listener != null) {
                    listener.onDrag(dragDxMulti, dragDyMulti);
                }
            }
            // On release, the down point and scroll state are cleared and any repeating drag is
            // cancelled, so the task sends no further onDrag.
            if (!pressed) {
                downX = 0;
                downY = 0;
                scrolling = false;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
            }
            return true;
        }
        else {
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Timer runs this on its own background thread, so listener.onDrag is called off the UI
     * thread, with the same offset each time.
     */
    public final class ScrollTask extends TimerTask {

        public final double dx;
        public final double dy;

        public ScrollTask (double dx, double dy) {

            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void run () {

            if (listener != null) {
                listener.onDrag(dx, dy);
            }
        }
    }

    /**
     * onTouchStart, click, onMove and onDrag come from custom mode; onSingleTap and the four
     * swipes come from the GestureDetector path.
     */
    public interface TouchPadListener {

        void onTouchStart ();

        void click ();

        void onSwipeLeft ();

        void onSwipeDown ();

        void onSwipeUp ();

        void onSwipeRight ();

        void onSingleTap ();

        void onDrag (double dx, double dy);

        void onMove (double dx, double dy);
    }
}
