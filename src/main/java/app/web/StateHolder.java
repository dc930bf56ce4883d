package app.web;

public final class StateHolder {
    public static String currentKey;
    public static String currentValue;
    public static final StateHolder INSTANCE = new StateHolder();

    public interface OnStringResult {
        void onResult(String result);
    }
}
