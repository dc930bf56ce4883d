/*
 * Drives the bottom button's label while the rating dialog keeps it locked: each tick writes the
 * cancel label next to a bracketed count, and onFinish restores the plain label and enables the
 * button. The countdown runs 3000 ms with 1000 ms ticks. DialogAttachListener starts and cancels
 * it, and StarRateDialog disables the button before it starts. The count shown comes from the
 * remainingSeconds field, not from millisUntilFinished.
 */
package rate.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatDialog;

import rateconfig.RateConfig;
import remote.control.tv.universal.forall.roku.R;

/**
 * 这个类用于控制评分对话框底部按钮的倒计时文案：
 * 3 秒倒计时期间按钮显示“取消”与剩余秒数，结束后显示“取消”并启用按钮。
 */
public final class RateCountdownTimer extends CountDownTimer {

    // 所属的 StarRateDialog，用于取得底部按钮 rateButton。
    public final StarRateDialog host;

    // 当前对话框，用于取得上下文。
    public final AppCompatDialog dialog;

    // 评分配置信息，决定秒数显示在“取消”的左侧还是右侧。
    public final RateConfig config;

    // 用于在 onFinish 中加载字符串资源。
    public final Context context;

    // 当前剩余的秒数。初值为 3，每 tick 减 1。
    public int remainingSeconds = 3;

    /**
     * 构造方法。总时长 3 秒，每 1 秒回调一次。
     */
    public RateCountdownTimer(StarRateDialog host,
                              AppCompatDialog dialog,
                              RateConfig config,
                              Context context) {
        // 3000 ms in total, with onTick scheduled every 1000 ms.
        super(3000, 1000);
        this.host = host;
        this.dialog = dialog;
        this.config = config;
        this.context = context;
    }

    /**
     * 每秒回调一次。
     * 功能：
     * 1. 获取对话框上下文（若为空则跳过）；
     * 2. 以当前剩余秒数生成“(n)”，随后递减剩余秒数；
     * 3. 拼接“取消”字符串，并根据 RTL 设置决定顺序；
     * 4. 更新按钮文案。
     *
     * @param millisUntilFinished 剩余毫秒数，此处不使用。
     */
    @Override
    public final void onTick(long millisUntilFinished) {

        // 若对话框上下文为空，则直接返回。
        Context act = dialog.getContext();
        if (act == null) return;

        // Post-decrement: the field is read before it drops, so the first tick shows (3), the next
        // (2), and so on.
        String sec = a0.IntBuilderEnding.appendAndBuild(new StringBuilder("("), remainingSeconds--, ")");

        String cancel = act.getString(R.string.cancel);

        // RTL 模式下秒数在前
        String upTitle = config.rtl && !config.appRtl
                ? androidx.activity.StringHelpers.concat(sec, cancel)
                : androidx.activity.StringHelpers.concat(cancel, sec);
        // With a cancel label L, the standard order gives L(3), and the mirrored order (RTL locale
        // without app RTL support) gives (3)L, matching the mirrored layout StarRateDialog
        // inflates in that case.
        host.rateButton.setText(upTitle);
    }

    /**
     * 倒计时结束时回调。
     * 功能：
     * 1. 设置按钮文字为“取消”；
     * 2. 启用按钮，使其可点击。
     */
    @Override
    public final void onFinish() {
        // Uses the context passed to the constructor, not the dialog's context, and re-enables the
        // button that createDialog disabled.
        String cancel = context.getString(R.string.cancel);
        host.rateButton.setText(cancel);
        host.rateButton.setEnabled(true);
    }
}
