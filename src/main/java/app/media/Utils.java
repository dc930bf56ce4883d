/*
 * Small helpers for closing a resource while ignoring errors and for turning a string into a short
 * hex key.
 */
package app.media;

import java.io.Closeable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.StringResolver;

public final class Utils {
    /**
     * Null is ignored and any exception from close is swallowed, so calls need no try block of
     * their own.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null or empty input returns null. Otherwise the string's default-charset bytes go through a
     * digest whose algorithm name is resolved at runtime. Characters 8 to 23 of the hex result, 16
     * in all, are kept, so the digest must be at least 12 bytes or the substring throws.
     */
    public static String hashString(String content) {
        String newStr = null;
        if (content == null || content.length() == 0) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringResolver.resolve("", ""));
            digest.update(content.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF keeps negative bytes positive, and single digits get a leading
                // 0, so every byte gives exactly two lowercase hex characters; for example, byte
                // 0x0A becomes 0a and byte -1 becomes ff.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            newStr = sb.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            // When the algorithm is unavailable, the key is the input with seven resolved regex
            // replacements applied in order. If longer than 200 characters, it is cut to its last
            // 200.
            newStr = content
                    .replaceAll(StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .replaceAll(StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""));
            if (newStr.length() > 200)
                newStr = newStr.substring(newStr.length() - 200);
        }
        return newStr;
    }
}
