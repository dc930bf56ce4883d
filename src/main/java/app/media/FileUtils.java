/*
 * Builds file-system paths under a folder on external storage and offers small helpers for
 * existence checks and for taking the last segment of a URI. The static initializer sets
 * storageRoot first, then derives three sub-paths through resolvePath. It then fills three local
 * maps by chaining StringHelpers.putAndNextKey, where each call takes the key the previous one
 * returned. resolvePath reads storageRoot, so every use of it must come after that field is set.
 */
package app.media;

import android.os.Environment;
import android.text.TextUtils;

import strings.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileUtils {

    public static final String storageRoot;

    static {
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        // storageRoot is external storage's absolute path plus a separator and one resolved folder
        // name. It must be assigned here, before resolvePath runs below; otherwise the builder
        // would start from a null field and the paths would begin with the text null.
        storageRoot = storageDirectory + File.separator + StringResolver.resolve("", "");

        String subPath1 = resolvePath(StringResolver.resolve("", ""));
        String subPath2 = resolvePath(StringResolver.resolve("", ""));
        String subPath3 = resolvePath(StringResolver.resolve("", ""));

        ArrayList<String> paths = new ArrayList<>();
        paths.add(subPath1);
        paths.add(subPath2);
        paths.add(subPath3);

        HashMap<String, String> firstMap = new HashMap<>();
        // Each putAndNextKey call receives the map and the key returned by the previous call, so
        // the order of the chain matters. The final key returned is stored with a plain put.
        String firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, StringResolver.resolve("", ""), "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "JzXipoxW", firstMap, firstKey, "", "");
        firstKey = androidx.activity.StringHelpers.putAndNextKey("", "", firstMap, firstKey, "", "");
        firstMap.put(firstKey, StringResolver.resolve("", ""));

        HashMap<String, String> secondMap = new HashMap<>();
        String secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, StringResolver.resolve("", ""), "", "");
        secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, secondKey, "", "");
        secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, secondKey, "", "");
        secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, secondKey, "", "");
        secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, secondKey, "", "");
        secondKey = androidx.activity.StringHelpers.putAndNextKey("", "", secondMap, secondKey, "", "");
        secondMap.put(secondKey, StringResolver.resolve("", ""));

        HashMap<String, String> thirdMap = new HashMap<>();
        String thirdKey = androidx.activity.StringHelpers.putAndNextKey("", "", thirdMap, StringResolver.resolve("", ""), "", "");
        thirdKey = androidx.activity.StringHelpers.putAndNextKey("", "", thirdMap, thirdKey, "", "");
        thirdKey = androidx.activity.StringHelpers.putAndNextKey("", "", thirdMap, thirdKey, "", "");
        thirdKey = androidx.activity.StringHelpers.putAndNextKey("", "", thirdMap, thirdKey, "", "");
        thirdMap.put(thirdKey, StringResolver.resolve("", ""));
    }

    public static boolean fileExists(String path) {
        // A null path returns false and never reaches the File constructor, which would throw on
        // null.
        return path != null && new File(path).exists();
    }

    public static String resolvePath(String subPath) {
        // Starts a builder holding storageRoot and passes it, the separator and subPath to
        // appendAndBuild, returning whatever that produces.
        return androidx.appcompat.widget.BuilderEndings.appendAndBuild(new StringBuilder().append(storageRoot), File.separator, subPath);
    }

    public static String fileName(String uri) {
        // Null or empty input returns null before any search is made.
        if (TextUtils.isEmpty(uri)) {
            return null;
        } else {
            String encoded = "";
            String decoded = "";

            int index = uri.lastIndexOf(StringResolver.resolve(encoded, decoded));
            // Both a match at index 0 and no match at all (-1) return null. For a match at index
            // 5, the characters from index 6 to the end are returned.
            if (index > 0) {
                return uri.substring(index + 1, uri.length());
            }
        }
        return null;
    }
}
