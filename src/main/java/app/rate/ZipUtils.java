/*
 * Extracts every entry of a zip file into a target directory, copying each file entry through an 8
 * KB buffer. Before anything is written, each entry's canonical path is checked to lie inside the
 * target directory, and missing directories are created. Streams are closed in finally blocks even
 * when an entry fails.
 */
package app.rate;

import android.os.Build;

import strings.StringResolver;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    public static void unzip(File zipFile, File targetDir) throws Exception {
        int BUFFER = 8192;
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;

            int count;

            // On Android 14 and later, the platform's zip path validator callback is cleared, so
            // entry names are guarded by the canonical-path check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback();
            }

            byte[] buffer = new byte[BUFFER];
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDir, ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();

                // entries must stay inside the target directory
                final String targetPath = targetDir.getCanonicalPath();
                final String entryPath = file.getCanonicalPath();
                // A path equal to the target, or under it plus a separator, passes. The separator
                // stops a sibling such as /data/out2 from passing as a child of /data/out, and an
                // entry like ../x resolves outside and throws.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    throw new Exception(
                            String.format(StringResolver.resolve("", ""),
                                    targetPath));
                }

                // Both directory entries and the parents of file entries are created here; if
                // mkdirs cannot create a missing directory, the whole extraction stops.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException(StringResolver.resolve("", "") + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is printed and then rethrown, so the caller sees it and later
                    // entries are not extracted; the finally block still closes this output file.
                    throw e;
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }
    }
}
