package androidx.work;

/** The app's shared builder ending. */
public final class p_2 {

    private p_2() {
    }

    /** Appends value to sb and hands back the whole text. */
    public static String h(Object value, StringBuilder sb) {
        sb.append(value);
        return sb.toString();
    }
}
