package adcore;

/**
 * A full-screen ad slot, as AdRegistry sees all of them: whether it holds an ad, is fetching one,
 * is showing one, or has a request open.
 */
public interface AdProvider {
    boolean isReady();

    boolean isLoading();

    boolean isShowing();

    boolean isRequesting();
}
