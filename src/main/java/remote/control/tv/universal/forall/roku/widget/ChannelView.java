/*
 * A pill-shaped two-button control that draws two halves and reports taps on them to listeners.
 * When the view is taller than wide the halves are up and down; otherwise they are left and right.
 * onDraw rebuilds the region rectangles from the current size, and onTouchEvent hit-tests against
 * those same rectangles, so a touch before the first draw presses nothing. A down event picks the
 * pressed half, an up event fires the matching callback at most once per 100 ms, and every up or
 * cancel clears the press state.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.rate.BitmapLoader;
import strings.StringResolver;
import remote.control.tv.universal.forall.roku.R;

public class ChannelView extends View {
    /**
     * Loaded from resources and replaced by scaled copies in onDraw; up and down are drawn in the
     * vertical layout, left and right in the horizontal one.
     */
    public Bitmap upIcon;
    public Bitmap downIcon;
    public Bitmap leftIcon;
    public Bitmap rightIcon;
    public Paint backgroundPaint; // 背景画笔
    public Paint pressedPaint; // 按压状态画笔
    public int backgroundColor; // 背景颜色
    public int pressedColor; // 按压状态颜色
    /**
     * Regions of the vertical layout, rebuilt on every draw; leftCircleBounds and
     * rightCircleBounds hold the top and bottom end circles, and centerBounds is the middle dead
     * zone shared with the horizontal layout.
     */
    public RectF leftCircleBounds, rightCircleBounds, topHalfBounds, bottomHalfBounds, centerBounds;
    /**
     * Regions of the horizontal layout: the two end circles and the rectangles between each
     * circle's center and the center band.
     */
    public RectF landscapeLeftCircleBounds, landscapeRightCircleBounds, landscapeLeftRectBounds,
            landscapeRightRectBounds;
    /**
     * Set on touch down and read by onDraw to paint the highlight and by the up handler to pick
     * the callback; cleared on up and cancel.
     */
    public boolean upPressed, downPressed, leftPressed, rightPressed;
    public OnChannelClickListener channelClickListener; // 回调接口
    /**
     * Time of the last dispatched tap, shared by both listener checks in onTouchEvent.
     */
    public long lastClickTime = 0; // 防抖时间戳，单位：毫秒
    /**
     * Width divided by height, used by onMeasure to derive a WRAP_CONTENT side; defaults to 0.515
     * and is overwritten when both sides are fixed.
     */
    public float aspectRatio;
    /**
     * Half the shorter side, recomputed on each draw; it is both the corner radius and the touch
     * radius of the end circles.
     */
    public float radius; // 按钮圆角半径

    public int borderColor;
    public Paint borderPaint;
    /**
     * Recorded in onDraw from the current size and read by onTouchEvent to choose the hit-test
     * branch.
     */
    public boolean isVertical = false;
    public int borderWidth = 0; // 边框宽度
    /**
     * A press on a half is kept only while that half's flag is false; updateIcons sets the up and
     * down flags.
     */
    public boolean upClickable = true;
    public boolean downClickable = true;
    public boolean leftClickable = true;
    public boolean rightClickable = true;
    /**
     * Set whenever icons change so the next draw scales them; cleared right after scaling so the
     * scaled bitmaps are not scaled again.
     */
    public boolean iconsNeedScale = true; // 标记图标是否需要缩放

    public ChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes every color stays 0, which is transparent, aspectRatio stays 0 and no
        // icons are loaded.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChannelView);
            // The numeric indices are positions in R.styleable.ChannelView and must match the
            // attribute order there.
            backgroundColor = typedArray.getColor(
                    4,
                    Color.parseColor(StringResolver.resolve("", "")));
            pressedColor = typedArray.getColor(
                    6,
                    Color.parseColor(StringResolver.resolve("", "")));
            int upIconResId = typedArray.getResourceId(11, R.drawable.ic_remote_last);
            int downIconResId = typedArray.getResourceId(1, R.drawable.ic_remote_next);
            int leftIconResId = typedArray.getResourceId(3, R.drawable.ic_remote_minus);
            int rightIconResId = typedArray.getResourceId(9, R.drawable.ic_remote_add);
            aspectRatio = typedArray.getFloat(7, 0.515F);
            upClickable = typedArray.getBoolean(10, true);
            downClickable = typedArray.getBoolean(0, true);
            leftClickable = typedArray.getBoolean(2, true);
            rightClickable = typedArray.getBoolean(8, true);
            borderColor = typedArray.getColor(5, 0);
            typedArray.recycle();
            // An id of 0 leaves that icon null, and onDraw skips null icons.
            if (upIconResId > 0) {
                upIcon = BitmapLoader.load(upIconResId, context);
            }
            if (downIconResId > 0) {
                downIcon = BitmapLoader.load(downIconResId, context);
            }
            if (leftIconResId > 0) {
                leftIcon = BitmapLoader.load(leftIconResId, context);
            }
            if (rightIconResId > 0) {
                rightIcon = BitmapLoader.load(rightIconResId, context);
            }
        }
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        pressedPaint = new Paint();
        pressedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pressedPaint.setAntiAlias(true);
        pressedPaint.setColor(pressedColor);
        borderPaint = new Paint();
        // One dp in pixels; onDraw also insets the border rectangle by half of this.
        borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    /**
     * Replaces the up and down icons and sets each clickable flag to the inverse of its has-flag,
     * so supplying an icon puts that half in the state in which onTouchEvent keeps a press. A
     * false has-flag leaves the existing bitmap in place. iconsNeedScale makes the next draw
     * rescale the icons of the current orientation.
     */
    public final void updateIcons( int upIconResId, int downIconResId,
                             boolean hasUpIcon, boolean hasDownIcon) {
             upClickable = !hasUpIcon;
             downClickable = !hasDownIcon;
        if (hasUpIcon && upIconResId > 0) {
            upIcon = BitmapLoader.load(upIconResId, getContext());
        }
        if (hasDownIcon && downIconResId > 0) {
            downIcon = BitmapLoader.load(downIconResId, getContext());
        }
        iconsNeedScale = true;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 初始化分块区域
        int width = getWidth();
        int height = getHeight();
        // A 300x120 view gets radius 60, so the rounded rectangle becomes a full pill with
        // semicircular ends.
        radius = Math.min(width, height) / 2f; // 根据宽度和高度计算径距，即半径
        // For a 300x120 view: end circles span x 0..120 and 180..300, the left rectangle x 60..90,
        // the center band x 90..210 and the right rectangle x 210..240.
        if (height < width) {
            isVertical = false;
            landscapeLeftCircleBounds = new RectF(0, 0, height, height);
            landscapeRightCircleBounds = new RectF(width - height, 0, width, height);
            landscapeLeftRectBounds = new RectF(height / 2f, 0, width * 0.3f, height);
            landscapeRightRectBounds = new RectF(width * 0.7f, 0, width - height / 2f, height);
            centerBounds = new RectF(width * 0.3f, 0, width * 0.7f, height);
        } else {
            // For a 120x300 view: end circles span y 0..120 and 180..300, the top rectangle y
            // 60..120, the center band y 120..180 and the bottom rectangle y 180..240.
            isVertical = true;
            leftCircleBounds = new RectF(0, 0, width, width); // 上端的圆形区域
            rightCircleBounds = new RectF(0, height - width, width, height); // 下端的圆形区域
            topHalfBounds = new RectF(0, width / 2f, width, height * 0.4f); // 上区域的矩形部分
            centerBounds = new RectF(0, height * 0.4f, width, height * 0.6f); // 中间部分
            bottomHalfBounds = new RectF(0, height * 0.6f, width, height - width / 2f); // 下区域的矩形部分
        }
        // 绘制主背景
        RectF mainBounds = new RectF(0, 0, width, height); // 主区域矩形
        // The background is drawn first; highlights, icons and border are painted over it in that
        // order.
        canvas.drawRoundRect(mainBounds, radius, radius, backgroundPaint);
        if (height < width) {// 横向控件
            // Each icon is scaled to 40% of the view height, keeping its aspect ratio: a 48x48
            // icon in a 100px-tall view becomes 40x40.
            if (iconsNeedScale) {
                iconsNeedScale = false;
                if (leftIcon != null) {
                    float scaleFactor = (getHeight() * 0.4f) / leftIcon.getHeight();
                    int scaledWidth = (int) (leftIcon.getWidth() * scaleFactor);
                    int scaledHeight = (int) (leftIcon.getHeight() * scaleFactor);
                    leftIcon = Bitmap.createScaledBitmap(leftIcon, scaledWidth, scaledHeight, true);
                }
                if (rightIcon != null) {
                    float scaleFactor = (getHeight() * 0.4f) / rightIcon.getHeight();
                    int scaledWidth = (int) (rightIcon.getWidth() * scaleFactor);
                    int scaledHeight = (int) (rightIcon.getHeight() * scaleFactor);
                    rightIcon = Bitmap.createScaledBitmap(rightIcon, scaledWidth, scaledHeight, true);
                }
            }
            if (leftPressed) { // 按压左侧时才改变颜色
                // Angles run clockwise from the right, so start 90 with sweep 180 covers bottom
                // through left to top, the left half of the end circle, joined to the left
                // rectangle.
                canvas.drawArc(landscapeLeftCircleBounds, 90, 180, true, pressedPaint); // 绘制圆形区域
                canvas.drawRect(landscapeLeftRectBounds, pressedPaint); // 绘制矩形区域
            }
            if (leftIcon != null) { // 绘制左图标
                // Horizontal icons are centered on the rectangles, not on the end circles.
                canvas.drawBitmap(leftIcon, landscapeLeftRectBounds.centerX() - leftIcon.getWidth() / 2f,
                        landscapeLeftRectBounds.centerY() - leftIcon.getHeight() / 2f, null);
            }
            if (rightPressed) {
                canvas.drawRect(landscapeRightRectBounds, pressedPaint); // 绘制矩形区域
                // Start 270 with sweep 180 covers top through right to bottom: the right half of
                // the right end circle.
                canvas.drawArc(landscapeRightCircleBounds, 270, 180, true, pressedPaint); // 绘制圆形区域
            }
            if (rightIcon != null) { // 绘制右图标
                canvas.drawBitmap(rightIcon, landscapeRightRectBounds.centerX() - rightIcon.getWidth() / 2f,
                        landscapeRightRectBounds.centerY() - rightIcon.getHeight() / 2f, null);
            }
        } else {// 竖向控件
            if (iconsNeedScale) {
                iconsNeedScale = false;
                if (upIcon != null) {
                    // In the vertical layout icons are scaled to 40% of the view width instead.
                    float scaleFactor = (getWidth() * 0.4f) / upIcon.getWidth();
                    int scaledWidth = (int) (upIcon.getWidth() * scaleFactor);
                    int scaledHeight = (int) (upIcon.getHeight() * scaleFactor);
                    upIcon = Bitmap.createScaledBitmap(upIcon, scaledWidth, scaledHeight, true);
                }
                if (downIcon != null) {
                    float scaleFactor = (getWidth() * 0.4f) / downIcon.getWidth();
                    int scaledWidth = (int) (downIcon.getWidth() * scaleFactor);
                    int scaledHeight = (int) (downIcon.getHeight() * scaleFactor);
                    downIcon = Bitmap.createScaledBitmap(downIcon, scaledWidth, scaledHeight, true);
                }
            }
            if (upPressed) {
                // Start 180 with sweep 180 covers left through top to right: the upper half of the
                // top circle.
                canvas.drawArc(leftCircleBounds, 180, 180, true, pressedPaint); // 绘制圆形区域
                canvas.drawRect(topHalfBounds, pressedPaint); // 绘制矩形区域
            }
            if (upIcon != null) { // 绘制上图标
                // Vertical icons are centered on the end circles, unlike the horizontal layout,
                // which centers on the rectangles.
                canvas.drawBitmap(upIcon, leftCircleBounds.centerX() - upIcon.getWidth() / 2f,
                        leftCircleBounds.centerY() - upIcon.getHeight() / 2f, null);
            }
            if (downPressed) {
                canvas.drawRect(bottomHalfBounds, pressedPaint); // 绘制矩形区域
                // Start 0 with sweep 180 covers the lower half of the bottom circle.
                canvas.drawArc(rightCircleBounds, 0, 180, true, pressedPaint); // 绘制圆形区域
            }
            if (downIcon != null) { // 绘制下图标
                canvas.drawBitmap(downIcon, rightCircleBounds.centerX() - downIcon.getWidth() / 2f,
                        rightCircleBounds.centerY() - downIcon.getHeight() / 2f, null);
            }
        }
        // 绘制边框
        RectF borderRect = new RectF(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f);
        // A stroke is centered on its path, so insetting by half the stroke width keeps the whole
        // border inside the view.
        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
    }

    /**
     * Fills in a WRAP_CONTENT side from the other side and aspectRatio: with 0.515, height 200
     * gives width 103, and width 103 gives height 200. When both sides are WRAP_CONTENT it takes
     * the full sizes offered by the parent; when neither is, it stores their ratio.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {// 宽高都未知, 使用父容器的高度和宽度
            setMeasuredDimension(widthSize, heightSize);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 宽未知，根据高和比例, 计算出宽
            setMeasuredDimension((int) (heightSize * aspectRatio), heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 高未知，根据宽和比例, 计算高
            setMeasuredDimension(widthSize, (int) (widthSize / aspectRatio));
        } else {// 宽高都已知, 以已知的为准
            // Guarded so a zero size neither divides by zero nor stores a ratio of zero.
            if (heightSize > 0 && widthSize > 0) {
                aspectRatio = widthSize / (1f * heightSize);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Always returns true so the view keeps receiving the gesture through up or cancel; move
     * events are ignored, so the half chosen at down is the one that fires.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isVertical) {
                    // The rectangles exist only after the first draw in this orientation; until
                    // then the press is cleared.
                    if (leftCircleBounds != null && rightCircleBounds != null && centerBounds !=
                            null && topHalfBounds != null && bottomHalfBounds != null) {
                        float x = event.getX();
                        float y = event.getY();
                        // 计算触点到上下两端圆心的距离
                        int dis1 = (int) BitmapLoader.distance(leftCircleBounds.centerX(),
                                leftCircleBounds.centerY(), x, y);
                        int dis2 = (int) BitmapLoader.distance(rightCircleBounds.centerX(),
                                rightCircleBounds.centerY(), x, y);// 检查上区域：上端的圆 + 上半矩形的部分
                        // A point counts as up when it is outside the center band, within radius
                        // of the top circle's center or inside the top rectangle, and not within
                        // radius of the bottom circle's center; down is the mirror. The distance
                        // values are truncated to int before comparing with radius. For a 120x300
                        // view a touch at y=150 lies in the center band and presses neither half.
                        upPressed = !centerBounds.contains(x, y) &&
                                (dis1 <= radius || topHalfBounds.contains(x, y)) &&
                                !(dis2 <= radius); // 检查下区域：下端的圆 + 下半矩形
                        downPressed = !centerBounds.contains(x, y) &&
                                (dis2 <= radius || bottomHalfBounds.contains(x, y)) &&
                                !(dis1 <= radius);
                        // The press survives, and the view redraws, only when the touched half's
                        // clickable flag is false; otherwise both flags are reset, so that half
                        // neither highlights nor fires.
                        if ((upPressed && !upClickable) || (downPressed && !downClickable)) {
                            invalidate(); // 重绘
                        } else {
                            upPressed = false;
                            downPressed = false;
                        }
                    } else {
                        upPressed = false;
                        downPressed = false;
                    }
                } else {
                    if (landscapeLeftCircleBounds != null && landscapeRightCircleBounds != null && centerBounds != null
                            && landscapeLeftRectBounds != null && landscapeRightRectBounds != null) {
                        float x = event.getX();
                        float y = event.getY();
                        // 计算触点到左右两端圆心的距离
                        int dis3 = (int) BitmapLoader.distance(landscapeLeftCircleBounds.centerX(),
                                landscapeLeftCircleBounds.centerY(), x, y);
                        int dis4 = (int) BitmapLoader.distance(landscapeRightCircleBounds.centerX(),
                                landscapeRightCircleBounds.centerY(), x, y);// 检查左区域：左侧的圆 + 左侧矩形的部分
                        // Same test as the vertical branch, using the left and right circles and
                        // rectangles.
                        leftPressed = !centerBounds.contains(x, y) && (dis3 <= radius ||
                                landscapeLeftRectBounds.contains(x, y)) && !(dis4 <= radius); // 检查右区域：右侧的圆 + 右侧矩形
                        rightPressed = !centerBounds.contains(x, y) && (dis4 <= radius ||
                                landscapeRightRectBounds.contains(x, y)) && !(dis3 <= radius);
                        if ((leftPressed && !leftClickable) || (rightPressed && !rightClickable)) {
                            invalidate(); // 重绘
                        } else {
                            leftPressed = false;
                            rightPressed = false;
                        }
                    } else {
                        leftPressed = false;
                        rightPressed = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // 防抖：两次点击间隔需超过100毫秒
                if (channelClickListener != null && System.currentTimeMillis() - lastClickTime
                        > 100L) {
                    lastClickTime = System.currentTimeMillis();
                    if (downPressed) {
                        channelClickListener.onDownClick();
                    }
                    if (upPressed) {
                        channelClickListener.onUpClick();
                    }
                }
                if (horizontalClickListener != null && System.currentTimeMillis() - lastClickTime
                        > 100L) {
                    lastClickTime = System.currentTimeMillis();
                    if (leftPressed) {
                        horizontalClickListener.onLeftClick();
                    }
                    if (rightPressed) {
                        horizontalClickListener.onRightClick();
                    }
                }
                // Cleared after dispatch so the redraw below removes the highlight.
                upPressed = false;
                downPressed = false;
                leftPressed = false;
                rightPressed = false;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the press without any callback.
                upPressed = false;
                downPressed = false;
                leftPressed = false;
                rightPressed = false;
                invalidate(); // 重绘
                break;
        }

        return true;
    }

    public void setChannelClickListener(OnChannelClickListener listener) {
        this.channelClickListener = listener;
    }

    /**
     * Receives taps on the left and right halves in the horizontal layout; channelClickListener
     * receives up and down.
     */
    public OnHorizontalClickListener horizontalClickListener;

    public void setHorizontalClickListener(OnHorizontalClickListener listener) {
        this.horizontalClickListener = listener;
    }

    // 定义上下点击回调接口
    public interface OnChannelClickListener {
        void onUpClick();

        void onDownClick();
    }

    /**
     * Called from the up event for a pressed left or right half.
     */
    public interface OnHorizontalClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
