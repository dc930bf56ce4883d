/*
 * Handles taps on the dialog's full-screen root outside the content area. It dismisses the dialog
 * if it is showing. When the RateManager.RateCallback has its clicked flag set, it also saves a
 * rating of 0 for the callback's activity and clears RateManager.fallbackPending.
 */
package rate.dialog;

import android.view.View;

import app.rate.RateManager;

import androidx.appcompat.app.AppCompatDialog;

import ratecallback.RateResultCallback;

/**
 * 评分弹窗外层区域的点击处理：
 * 1. 如果对话框正在显示，就关闭对话框；
 * 2. 如果回调已标记 clicked，则保存评分结果 0 并清除 fallbackPending 标记。
 */
public final class RateDismissClickListener implements View.OnClickListener {

    // 点击外层区域时需要关闭的对话框。
    public final AppCompatDialog dialog;

    // 评分回调。
    public final RateResultCallback callback;

    /**
     * 构造函数：保存对话框实例和回调。
     *
     * @param dialog   外层点击时需要关闭的对话框。
     * @param callback 评分回调。
     */
    public RateDismissClickListener(AppCompatDialog dialog, RateManager.RateCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * 当用户点击外层区域时触发。
     *
     * @param v 被点击的 View。
     */
    @Override
    public final void onClick(View v) {
        // 如果对话框正在显示，就关闭它。
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (callback != null) {
            // The cast holds because the constructor only accepts RateManager.RateCallback.
            final RateManager.RateCallback rateCallback =
                    (RateManager.RateCallback) callback;

            // Without the clicked flag only the dismiss happens and nothing is saved.
            if (rateCallback.clicked) {
                // 保存评分结果为 0。
                RateManager.saveRateResult(0, rateCallback.activity);

                RateManager.fallbackPending = false;
            }
        }
    }
}
