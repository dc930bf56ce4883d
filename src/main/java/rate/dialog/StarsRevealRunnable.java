/*
 * Posted 1200 ms after the rating dialog is shown, it replays the star reveal on the
 * StarRatingController. It does so only when the controller has a star list and its currentIndex
 * is below zero.
 */
package rate.dialog;

import dev.drojian.rate.StarRatingController;

/**
 * StarsRevealRunnable
 *
 * 对话框出现后延迟执行，重置并播放星星显现动画。
 */
public final class StarsRevealRunnable implements Runnable {

    // 控制星星动画的控制器
    public final StarRatingController dialogHost;

    /**
     * 构造方法：传入控制动画的控制器实例。
     *
     * @param dialogHost 管理星级动画的控制器 StarRatingController
     */
    public StarsRevealRunnable(StarRatingController dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void run() {
        final StarRatingController host = dialogHost;

        // 星星视图列表不为空，且当前索引小于 0 时才播放
        if (host.stars != null
                && host.currentIndex < 0) {

            host.revealing = false;

            // 重置后显现所有的星。
            host.reset();
            // With five stars, this calls reveal(0, 4, true).
            host.reveal(0, host.stars.size() - 1, true);
        }
    }
}
