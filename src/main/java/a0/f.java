package a0;

/** The app's shared string helper. */
public final class f {

    private f() {
    }

    /** sb followed by value and suffix, as a string. */
    public static String g(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
