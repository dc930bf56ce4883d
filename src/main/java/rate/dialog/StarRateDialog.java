/*
 * Builds the full-screen star rating dialog and reacts to star taps. createDialog inflates one of
 * two layouts and wires one StarClickListener to all five stars. It then shows the dialog, posts
 * StarsRevealRunnable after 1200 ms and gives a RateCountdownTimer to a DialogAttachListener on
 * the bottom button. Each tap passes through StarClickListener, which updates the inherited rating
 * and the check states and then calls applyRating. applyRating passes a zero-based index to the
 * rateListener field, reports the rating to the RateManager.RateCallback and schedules a delayed
 * dismiss. Star order is reversed when the locale is RTL and the app does not declare RTL support.
 */
package rate.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.rate.RateManager;

import dev.drojian.rate.StarCheckViewB;
import dev.drojian.rate.StarRatingController;

import androidx.appcompat.app.AppCompatDialog;

import rateconfig.RateConfig;
import ratecallback.RateResultCallback;

import remote.control.tv.universal.forall.roku.R;

/**
 * 星级评分对话框的具体展示与交互实现。
 *
 * <p>该类继承自 BaseRateDialog，用户可以通过点击星标选择评分。</p>
 *
 * <p>核心功能包括：</p>
 * <ul>
 *   <li>创建包含 1-5 星的评分 UI，支持 RTL 布局与深色样式；</li>
 *   <li>管理星标点击逻辑，将用户选择反映到 rating；</li>
 *   <li>根据评分结果通知回调，并延迟关闭对话框；</li>
 *   <li>配合 CountdownTimer 实现“取消”按钮倒计时功能。</li>
 * </ul>
 *
 */
public final class StarRateDialog extends BaseRateDialog {

    // 星级动画控制器。
    public StarRatingController rateListener;

    // 五颗星星控件。
    public StarCheckViewB star1;
    public StarCheckViewB star2;
    public StarCheckViewB star3;
    public StarCheckViewB star4;
    public StarCheckViewB star5;

    /**
     * 创建并显示评分对话框。
     * 功能：
     * 1. 根据 RTL 或 LTR 加载不同布局；
     * 2. 根据 RateConfig 设置是否可通过点击外部关闭；
     * 3. 设置提示文本和背景样式（支持深色样式）；
     * 4. 绑定每个星标的点击事件；
     * 5. 设定 Dialog 的视图与窗口样式；
     * 6. 延迟展示星标显现动画；
     * 7. 配置倒计时器，3 秒后启用“取消”按钮。
     *
     * @param context  用于加载布局和访问资源的 Context
     * @param config   评分对话框配置（RTL、深色样式、点击外部关闭等）
     * @param listener 星级动画控制器，用于显现星级
     * @param callback 评分回调
     * @return 构建并显示后的对话框实例
     */
    public final AppCompatDialog createDialog(Context context, RateConfig config,
                                  final StarRatingController listener, RateManager.RateCallback callback) {

        // Theme id 0 lets AppCompatDialog fall back to the dialog theme of the context.
        AppCompatDialog dialog = new AppCompatDialog(context, 0);

        // 根据语言方向（RTL/LTR）加载不同布局
        View v;
        // The mirrored layout is used only when the locale is RTL and the app does not declare RTL
        // support; every other case inflates the standard layout. StarClickListener and
        // RateCountdownTimer test the same condition, so all three must change together.
        if (config.rtl && !config.appRtl) {
            v = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog_rtl_b, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog_b, null);
        }

        // mainLayout is the inner content area; v is the outer root, which the window later
        // stretches across the screen.
        RelativeLayout mainLayout = v.findViewById(R.id.main_layout);

        // 如果配置允许点击外部区域关闭对话框
        if (config.touchDismiss) {
            // With touchDismiss, taps on the root v outside mainLayout run
            // RateDismissClickListener. Making mainLayout clickable lets it consume taps on the
            // content, so they never reach the root's listener.
            dialog.setCanceledOnTouchOutside(true);
            // 点击外层视图时关闭对话框
            v.setOnClickListener(new RateDismissClickListener(dialog, callback));
            // 内容区域自身消费点击，不触发外层的关闭
            mainLayout.setClickable(true);
        }

        // rateTip, rateButtonBg and rateButton are inherited fields, reassigned from the inflated
        // layout on each call.
        rateTip = v.findViewById(R.id.rate_tip);

        // 显示提示文本，填入应用名称
        String tip = context.getString(R.string.enjoy_r2_gpt,
                context.getString(R.string.all_tv_remote_control));
        // The tip is built from a format resource with the app-name resource as its argument, not
        // from config.tip.
        rateTip.setText(tip);

        rateButtonBg = v.findViewById(R.id.lib_rate_button_bg);

        this.rateButton = v.findViewById(R.id.lib_rate_button);

        // Without config.dark, the background and text colour defined in the layout stay in place.
        if (config.dark) {
            mainLayout.setBackgroundResource(R.drawable.lib_rate_dialog_bg_dark);
            rateTip.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
        }

        // 倒计时结束后才启用按钮
        this.rateButton.setEnabled(false);

        this.star1 = v.findViewById(R.id.rate_star_1);
        this.star2 = v.findViewById(R.id.rate_star_2);
        this.star3 = v.findViewById(R.id.rate_star_3);
        this.star4 = v.findViewById(R.id.rate_star_4);
        this.star5 = v.findViewById(R.id.rate_star_5);

        //设置五颗星的点击事件监听器
        final StarClickListener starClickListener = new StarClickListener(config, callback);
        // One listener instance serves all five stars and tells them apart by view id.
        this.star1.setOnClickListener(starClickListener);
        this.star2.setOnClickListener(starClickListener);
        this.star3.setOnClickListener(starClickListener);
        this.star4.setOnClickListener(starClickListener);
        this.star5.setOnClickListener(starClickListener);

        // 隐藏标题栏
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both the AppCompat delegate and the platform window request no title; feature requests
        // must come before setContentView, or the framework throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(v);

        dialog.show();

        // 透明背景，窗口铺满屏幕
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // After show(), a transparent background and MATCH_PARENT on both axes make the root v
        // cover the whole screen. This is what lets touchDismiss catch taps around mainLayout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // 延迟1.2秒后显现动画
        v.postDelayed(new StarsRevealRunnable(listener), 1200);

        // “取消”按钮倒计时
        RateCountdownTimer countdown = new RateCountdownTimer(this, dialog, config, context);

        // Ensure the CountDownTimer stops when the dialog disappears
        if (rateButton != null) {
            // DialogAttachListener starts the countdown when the button is attached to the window,
            // and on detach it cancels the countdown and removes itself.
            rateButton.addOnAttachStateChangeListener(new DialogAttachListener(this, dialog, countdown));
        }
        return dialog;
    }

    /**
     * Left empty; rating changes reach rateListener and the callback through applyRating instead.
     */
    @Override
    public final void onRatingChanged(int rating) {

    }

    /**
     * 处理用户选择的评分：更新星级控制器、通知回调，并延迟关闭对话框。
     * 评分为 0 时不做任何处理。
     */
    @Override
    public final void applyRating(Context context, final RateConfig config, RateResultCallback callback) {

        // A rating of 0, reached by tapping the one-star star again while rating is 1, skips the
        // controller update, the callback and the dismiss. Any other rating also posts
        // DismissDialogRunnable to the main looper one second later, and that runnable dismisses
        // only if the dialog is still showing.
        if (rating != 0) {

            // rateListener takes a zero-based index, so each rating n from 1 to 5 becomes n - 1; a
            // 3-star choice calls setRating(2). Other values match no case and make no call.
            switch (rating) {

                case 5:
                    rateListener.setRating(4);
                    break;

                case 4:
                    rateListener.setRating(3);
                    break;

                case 3:
                    rateListener.setRating(2);
                    break;

                case 2:
                    rateListener.setRating(1);
                    break;

                case 1:
                    rateListener.setRating(0);
                    break;

            }

            // 5 星
            if (rating > 4) {

                // Since rating never exceeds 5, this branch is the 5-star case: handleDismiss(5),
                // then requestInAppReview with "Like" and "Review:5".
                if (callback != null) {

                    // The cast holds when the callback comes from StarClickListener, whose
                    // constructor only accepts RateManager.RateCallback.
                    final RateManager.RateCallback rateCallback = (RateManager.RateCallback) callback;

                    rateCallback.handleDismiss(rating);

                    rateCallback.requestInAppReview("Like","Review:" + rating);
                }
            }

            // 1 星 - 4 星
            else {

                if (callback != null) {

                    final RateManager.RateCallback rateCallback = (RateManager.RateCallback) callback;

                    // Ratings 1 to 4 go to handleClick instead, followed by requestInAppReview
                    // with "UnLike"; a 2-star tap sends "Review:2".
                    rateCallback.handleClick(rating);

                    rateCallback.requestInAppReview("UnLike","Review:" + rating);

                }

            }

            // 延迟1秒，自动关闭对话框
            if (dialog != null && dialog.isShowing())
                new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogRunnable(this), 1000);
        }
    }

    /**
     * 星级点击的监听器。
     *
     * <p>根据用户点击的星星更新 rating 与各星星的选中状态，
     * 并调用 applyRating(...) 处理更新后的评分。</p>
     */
    public final class StarClickListener implements View.OnClickListener {

        // 评分配置信息
        public final RateConfig config;

        // 评分回调
        public final RateResultCallback callback;

        /**
         * 构造方法。
         *
         * @param config   评分配置信息
         * @param callback 评分回调
         */
        public StarClickListener(RateConfig config, RateManager.RateCallback callback) {
            // The callback is stored under the wider RateResultCallback type, but the constructor
            // only accepts RateManager.RateCallback, which keeps the casts in applyRating valid.
            this.config = config;
            this.callback = callback;
        }

        /**
         * 星标被点击时回调。
         * <ul>
         *   <li>RTL 模式（config.rtl && !config.appRtl）：星星从右往左计分，star1 代表 5 星，star5 代表 1 星。</li>
         *   <li>LTR 模式：star1 代表 1 星，star5 代表 5 星。</li>
         * </ul>
         * <p>再次点击当前评分对应的星星时，评分减 1。最后调用 applyRating(...)。</p>
         *
         * @param view 用户点击的星标控件
         */
        @Override
        public final void onClick(View view) {

            // Each tap sets rating and the check states first and then calls applyRating, so every
            // star tap reports at once, including taps that lower the rating.
            final int id = view.getId();

            // Mirrored order: star1 stands for 5 and star5 for 1, and checked stars run from star5
            // toward the tapped one. Tapping star2, for example, sets rating 4, unchecks star1 and
            // checks star2 to star5.
            if (config.rtl && !config.appRtl) {
                // In this order, animateCheck runs on star1 for every tap, whichever star was
                // tapped.
                star1.animateCheck();

                if (id == R.id.rate_star_1) {

                    // Tapping the star that matches the current rating lowers it by one and
                    // unchecks only that star; the stars after it stay checked.
                    if (rating == 5) {
                        rating = 4;
                        star1.setCheck(false);
                    }
                    else {
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }

                    applyRating(view.getContext(), config, callback);
                }
                else if (id == R.id.rate_star_2) {

                    if (rating == 4) {
                        rating = 3;
                        star2.setCheck(false);
                    }
                    else {
                        rating = 4;
                        star1.setCheck(false);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }

                    applyRating(view.getContext(), config, callback);
                }
                else if (id == R.id.rate_star_3) {

                    if (rating == 3) {
                        rating = 2;
                        star3.setCheck(false);
                    }
                    else {
                        rating = 3;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }

                    applyRating(view.getContext(), config, callback);
                }
                else if (id == R.id.rate_star_4) {

                    // Here the matching rating is 2: with star4 and star5 checked, a second tap on
                    // star4 gives rating 1 and leaves only star5 checked.
                    if (rating == 2) {
                        rating = 1;
                        star4.setCheck(false);
                    }
                    else {
                        rating = 2;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }

                    applyRating(view.getContext(), config, callback);
                }
                else if (id == R.id.rate_star_5) {

                    // Tapping star5 at rating 1 brings the rating to 0, which applyRating ignores.
                    if (rating == 1) {
                        rating = 0;
                        star5.setCheck(false);
                    }
                    else {
                        rating = 1;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(true);
                    }

                    applyRating(view.getContext(), config, callback);
                }
            }
            else {

                // 将第五颗星的进度直接设为目标进度并重绘
                StarCheckViewB star = star5;
                // In the standard order, star5's progress is set to its targetProgress on every
                // tap while holding the view's monitor; postInvalidate then schedules a redraw.
                synchronized(star) {
                    star.progress = star.targetProgress;
                    star.postInvalidate();
                }

                // 1
                if (id == R.id.rate_star_1) {
                    // Standard order: starN means N stars, and stars 1 to N are checked. Tapping
                    // star1 while rating is 1 drops the rating to 0, which applyRating ignores.
                    if (rating == 1) { //已选 1 颗星时再点则归零
                        rating = 0;
                        star1.setCheck(false);
                    }
                    else { //选中 1 颗星
                        rating = 1;
                        star1.setCheck(true);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    applyRating(view.getContext(), config, callback);
                }

                    //2
                else if (id == R.id.rate_star_2) {
                    // A repeat tap on the star that equals the current rating lowers it by one and
                    // unchecks just that star, so at rating 2 a tap on star2 leaves only star1
                    // checked.
                    if (rating == 2) { //已选 2 颗星时再点则归 1
                        rating = 1;
                        star2.setCheck(false);
                    }
                    else { //选中 2 颗星
                        rating = 2;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    applyRating(view.getContext(), config, callback);
                }
                // 3
                else if (id == R.id.rate_star_3) {
                    if (rating == 3) { //已选 3 颗星时再点则归 2
                        rating = 2;
                        star3.setCheck(false);
                    }
                    else { //选中 3 颗星
                        rating = 3;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    applyRating(view.getContext(), config, callback);
                }
                // 4
                else if (id == R.id.rate_star_4) {
                    if (rating == 4) { //已选 4 颗星时再点则归 3
                        rating = 3;
                        star4.setCheck(false);
                    }
                    else { //选中 4 颗星
                        rating = 4;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(false);
                    }
                    applyRating(view.getContext(), config, callback);
                }
                // 5
                else if (id == R.id.rate_star_5) {
                    // A repeat tap on star5 gives rating 4 with stars 1 to 4 still checked, so
                    // this second call goes to handleClick with 4.
                    if (rating == 5) { //已选满 5 颗星时再点则归 4
                        rating = 4;
                        star5.setCheck(false);
                    }
                    else { //选中 5 颗星
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    applyRating(view.getContext(), config, callback);
                }
            }
        }
    }

}
