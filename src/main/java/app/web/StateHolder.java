package app.web;

public final class StateHolder {
    public static String currentKey;
    public static String currentValue;
    /** Set while the browser holds a sign-in for the page's videos; none is set in this build. */
    public static String authToken;
    public static String sessionToken;
    public static final StateHolder INSTANCE = new StateHolder();

    public interface OnStringResult {
        void onResult(String result);
    }
}
