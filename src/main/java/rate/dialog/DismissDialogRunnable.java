package rate.dialog;

/**
 * DismissDialogRunnable 用于在用户完成评分后延迟关闭对话框。
 */
public final class DismissDialogRunnable implements Runnable {

    // 持有当前对话框引用的 StarRateDialog。
    public final StarRateDialog host;

    /**
     * 构造方法。
     *
     * @param host StarRateDialog 实例，包含当前展示的对话框引用。
     */
    public DismissDialogRunnable(StarRateDialog host) {
        this.host = host;
    }

    /**
     * 如果 host.dialog 存在且正在显示，则关闭对话框。
     */
    @Override
    public final void run() {
        BaseRateDialog host = this.host;
        // Checked again when the task runs, because the dialog may be dismissed during the 1 s
        // delay, for example by the outer tap.
        if (host.dialog != null && host.dialog.isShowing()) {
            host.dialog.dismiss();
        }
    }
}
