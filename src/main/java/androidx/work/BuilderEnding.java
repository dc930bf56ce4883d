package androidx.work;

/** The app's shared builder ending. */
public final class BuilderEnding {

    private BuilderEnding() {
    }

    /** Appends value to sb and hands back the whole text. */
    public static String appendAndBuild(Object value, StringBuilder sb) {
        sb.append(value);
        return sb.toString();
    }
}
