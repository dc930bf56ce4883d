package a0;

/** The app's shared string helper. */
public final class IntBuilderEnding {

    private IntBuilderEnding() {
    }

    /** sb followed by value and suffix, as a string. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
