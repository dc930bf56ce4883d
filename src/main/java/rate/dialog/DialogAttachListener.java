package rate.dialog;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;

import app.rate.ImmersiveMode;

import androidx.appcompat.app.AppCompatDialog;

/**
 * DialogAttachListener 把 {@code CountDownTimer} 的启动与取消绑定到按钮附着/分离窗口：
 * 附着即开始倒计时、分离即停止倒计时。
 */
public final class DialogAttachListener implements View.OnAttachStateChangeListener{

    // 在 attach/detach 事件中控制其启动与取消的倒计时器。
    public final CountDownTimer timer;

    // 拥有该倒计时器的对话框对象。
    public final AppCompatDialog dialog;

    public DialogAttachListener(StarRateDialog host, AppCompatDialog dialog, RateCountdownTimer timer) {
        this.host = host;
        this.dialog = dialog;
        this.timer = timer;
    }

    // 所属的 StarRateDialog，用于取得 rateButton 以移除监听器。
    public final StarRateDialog host;

    /**
     * 在视图被附着到窗口时回调。
     * 行为：
     * 1. 设置对话框为不可取消；
     * 2. 对窗口应用沉浸式模式；
     * 3. 启动 3 秒倒计时。
     *
     * @param v 附着到窗口的 View
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        // The dialog becomes non-cancelable on attach, and nothing in this class sets it back.
        dialog.setCancelable(false);
        ImmersiveMode.applyImmersive(dialog.getWindow());
        // The timer is started only here, so the countdown begins when the button reaches the
        // window, not when the dialog is built.
        timer.start();
    }

    /**
     * 在视图从窗口分离时回调。
     * 行为：
     * 1. 取消倒计时；
     * 2. 移除监听器。
     *
     * @param v 被分离的 View
     */
    @Override
    public final void onViewDetachedFromWindow(@NonNull View v) {
        // Cancelling on detach stops onTick from writing to a button that is no longer shown.
        timer.cancel();
        // The listener removes itself, so a later reattach of the button does not start the timer
        // again.
        host.rateButton.removeOnAttachStateChangeListener(this);
    }
}
