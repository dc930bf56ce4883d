/*
 * Static helpers used while casting: they classify media items by format code and file extension,
 * order and group item lists, load the device's videos, and fetch remote playlists. The playlist
 * methods open an HTTP connection with the item's own headers, resolve relative lines against the
 * item URL and write a fresh file into the app's external cache directory, returning its path in a
 * CacheResult. cacheVideoToProxy also points every media line at a local proxy on port 8895 and
 * records each proxy key in PendingUrlStore and MediaRegistry. The extension sets are filled once
 * at class load and read by the classification checks through getFileExtension.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.dispatch.TaggedCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.media.MediaItem;
import app.media.MediaRegistry;
import app.media.Utils;

import vo.NetworkUtils;

import ordering.FieldComparator;
import ordering.KeyComparator;

import remote.control.tv.universal.forall.roku.base.BaseApp;

import sorting.ModeComparator;

import strings.StringResolver;

import tasks.DelayedTask;

public final class MediaUrlUtils {
    /**
     * isAudioFile, isSubtitleItem and isImageItem look up the lower-cased extension in these sets,
     * so an entry must be lower case to match by extension.
     */
    public static final HashSet videoExtensions;
    public static final HashSet audioExtensions;
    public static final HashSet subtitleExtensions;
    public static ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem> cachedItems;
    public static ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem> mediaItems;
    public static ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem> selectedItems;
    /** The audio files found by the last scan (MediaCache.audioItems). */
    public static ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem> cachedAudios;

    /**
     * Returned by the playlist cache methods: path is the absolute path of the written cache file,
     * and complete turns false once a line exactly equal to one particular resolved marker has
     * been copied.
     */
    public static final class CacheResult {
        public boolean complete;
        public String path;
    }

    static {
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        videoExtensions = new HashSet();
        audioExtensions = new HashSet();
        subtitleExtensions = new HashSet();
        HashSet hashSet = new HashSet();
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.videoExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.audioExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        MediaUrlUtils.subtitleExtensions.add(StringResolver.resolve("", ""));
        hashSet.add(StringResolver.resolve("", ""));
        hashSet.add(StringResolver.resolve("", ""));
        hashSet.add(StringResolver.resolve("", ""));
        hashSet.add(StringResolver.resolve("", ""));
    }

    /**
     * Orders two strings by their tail from the last marker, inclusive; a string without the
     * marker is its own tail. A null string sorts first, and two nulls are equal. Tails that
     * differ beyond letter case compare case-insensitively. Tails equal except for case return
     * only -1 or 1 with the case-sensitive order inverted, so a tail "A" against "a" gives
     * "A".compareTo("a") = -32 and the method returns 1.
     */
    public static int bilibiliSampling(String str, String str2) {
        String substring;
        int i;
        int i2;
        if (str == null) {
            i = -1;
        } else {
            i = str.lastIndexOf(StringResolver.resolve("", ""));
        }
        if (str2 == null) {
            i2 = -1;
        } else {
            i2 = str2.lastIndexOf(StringResolver.resolve("", ""));
        }
        if (i != -1) {
            substring = str.substring(i);
        } else {
            substring = str;
        }
        String substring2 = i2 != -1 ? str2.substring(i2) : str2;
        if (substring == null && substring2 == null) {
            return 0;
        }
        if (substring == null) {
            return -1;
        }
        if (substring2 == null) {
            return 1;
        }
        if (substring.toLowerCase().equals(substring2.toLowerCase())) {
            int compareTo = substring.compareTo(substring2);
            if (compareTo > 0) {
                return -1;
            }
            // Identical tails fall back to comparing the text before the marker, so two strings
            // compare as 0 only when both parts match.
            if (compareTo == 0) {
                return (i != -1 ? str.substring(0, i) : str).compareTo(i2 != -1 ? str2.substring(0, i2) : str2);
            }
            return 1;
        }
        return substring.compareToIgnoreCase(substring2);
    }

    /**
     * Fetches the playlist at str, sending each header in map, and returns its kept lines with
     * relative ones prefixed by the URL's parent. Any IOException, including a malformed URL, is
     * printed and yields null instead of a list.
     */
    public static ArrayList<String> bufferBilibili(String str, Map<String, String> map) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            httpURLConnection.connect();
            return readBufferBilibili(httpURLConnection.getInputStream(), getParentUrl(str));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A URL without the marker gives an empty name. Otherwise the name is the title plus a fixed
     * suffix with spaces and two other substrings replaced, so titles that differ only in those
     * characters map to the same cache file.
     */
    public static String buildCacheFileName(MediaItem mediaItem) {
        if (mediaItem.getUrl().lastIndexOf(StringResolver.resolve("", "")) < 0) {
            return "";
        }
        return (mediaItem.getTitle() + StringResolver.resolve("", "")).replace(" ", StringResolver.resolve("", "")).replace(StringResolver.resolve("", ""), StringResolver.resolve("", "")).replace(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    /**
     * Keeps the URL up to its last marker and appends a suffix; a marker at index 0 or no marker
     * at all gives null.
     */
    public static String getParentUrl(String str) {
        int lastIndexOf = str.lastIndexOf(StringResolver.resolve("", ""));
        if (lastIndexOf > 0) {
            return str.substring(0, lastIndexOf) + StringResolver.resolve("", "");
        }
        return null;
    }

    /**
     * Locale.ENGLISH keeps the formatted text the same on every device locale. A null input, or
     * one URL refuses to parse, gives null.
     */
    public static String formatWithHost(String str) {
        String formatted = null;
        if (str != null) {
            try {
                String host = new URL(str).getHost();
                formatted = String.format(Locale.ENGLISH, StringResolver.resolve("", ""), host);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return formatted;
    }

    /**
     * Three passes over the string: it drops everything from the last first-marker, cuts the rest
     * at its last second-marker, then returns the text from one character past the last
     * third-marker of that part. A match at index 0 or no match in the second or third pass
     * returns null, as does an empty input.
     */
    public static String extractPathSegment(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int lastIndexOf = str.lastIndexOf(StringResolver.resolve("", ""));
        if (lastIndexOf > 0) {
            str = str.substring(0, lastIndexOf);
        }
        int lastIndexOf2 = str.lastIndexOf(StringResolver.resolve("", ""));
        if (lastIndexOf2 > 0) {
            String parent = str.substring(0, lastIndexOf2);
            int lastIndexOf3 = parent.lastIndexOf(StringResolver.resolve("", ""));
            if (lastIndexOf3 > 0) {
                return parent.substring(lastIndexOf3 + 1);
            }
        }
        return null;
    }

    /**
     * Downloads a playlist and writes a rewritten copy into the external cache dir, prefixing
     * relative lines with a base URL. Returns null when no base can be found, there is no
     * application context, or the file cannot be created.
     */
    public static CacheResult cacheBilibilibi(MediaItem mediaItem) {
        try {
            String url = mediaItem.getUrl();
            URL url2 = new URL(url);
            String path = url2.getPath();
            String host = url2.getHost();
            // For a matching host whose path starts with the marker, the base is the URL up to the
            // end of the host (scheme and host only); otherwise it is the URL up to its last
            // marker.
            if (host.contains(StringResolver.resolve("", "")) && path.startsWith(StringResolver.resolve("", ""))) {
                path = url.substring(0, url.indexOf(host) + host.length());
            } else {
                int lastIndexOf = url.lastIndexOf(StringResolver.resolve("", ""));
                if (lastIndexOf < 0) {
                    return null;
                }
                path = url.substring(0, lastIndexOf);
            }
            String buildCacheFileName = buildCacheFileName(mediaItem);
            BaseApp baseApp = BaseApp.instance;
            Context applicationContext = baseApp.getApplicationContext();
            if (applicationContext == null) {
                return null;
            }
            // Deleting first and then creating a new file keeps any earlier copy from leaving its
            // lines behind the new content.
            File file = new File(applicationContext.getExternalCacheDir(), buildCacheFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            if (!file.exists()) {
                return null;
            }
            URLConnection connection = (HttpURLConnection) url2.openConnection();
            Map<String, String> headers = mediaItem.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            String readLine = bufferedReader.readLine();
            boolean z2 = true;
            while (readLine != null) {
                // Blank lines are read past without being written, so the cache file has no empty
                // lines.
                if (readLine.trim().equals("")) {
                    readLine = bufferedReader.readLine();
                } else {
                    // Lines starting with either of the first two markers are copied as they are;
                    // only the remaining lines are treated as relative.
                    if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                        if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                            if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                                // A line not already starting with the third marker gets it
                                // prepended, so joining it to the base does not run the two
                                // together.
                                readLine = StringResolver.resolve("", "").concat(readLine);
                            }
                            bufferedWriter.write(path + readLine);
                        } else {
                            bufferedWriter.write(readLine);
                        }
                    } else {
                        bufferedWriter.write(readLine);
                        // Only an exact match clears complete; a line that merely starts with the
                        // marker leaves it true.
                        if (readLine.equals(StringResolver.resolve("", ""))) {
                            z2 = false;
                        }
                    }
                    // Every non-blank line ends with a single "\n", whatever line ending the
                    // source used.
                    bufferedWriter.write("\n");
                    readLine = bufferedReader.readLine();
                }
            }
            bufferedWriter.flush();
            Utils.closeQuietly(bufferedReader);
            Utils.closeQuietly(bufferedWriter);
            CacheResult cacheResult = new CacheResult();
            cacheResult.path = file.getAbsolutePath();
            cacheResult.complete = z2;
            return cacheResult;
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, so checked IOExceptions leave this method
            // although it declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the text after the last occurrence of char 46, an empty string when that char is
     * last, and null when it is absent or the input is null.
     */
    public static String getFileExtension(String str) {
        if (str == null) {
            return null;
        }
        int lastIndexOf = str.lastIndexOf(46);
        if (lastIndexOf < 0) {
            return null;
        }
        return str.substring(lastIndexOf + 1);
    }

    // Maps the type prefix before the separator to a media type code, or -1.
    public static int getMediaType(String str) {
        if (str == null) {
            return -1;
        }
        // The prefix is everything before the last marker; a marker at index 0 or none at all
        // falls through to -1.
        int lastIndexOf = str.lastIndexOf(StringResolver.resolve("", ""));
        if (lastIndexOf > 0) {
            int i = 0;
            String lowerCase = str.substring(0, lastIndexOf).toLowerCase(Locale.US);
            // The switch on hashCode only narrows the choice; equals then confirms the actual
            // text, so a different prefix that shares a hash still yields -1. Lower-casing with
            // Locale.US makes the match independent of device locale.
            int hashCode = lowerCase.hashCode();
            if (hashCode != 93166550) {
                if (hashCode != 100313435) {
                    if (hashCode != 112202875 || !lowerCase.equals(StringResolver.resolve("", ""))) {
                        i = -1;
                    }
                } else if (lowerCase.equals(StringResolver.resolve("", ""))) {
                    i = 2;
                } else {
                    i = -1;
                }
            } else if (lowerCase.equals(StringResolver.resolve("", ""))) {
                i = 1;
            } else {
                i = -1;
            }
            // The interim choice 0, 1 or 2 becomes the returned code 1, 2 or 3.
            if (i == 0) {
                return 1;
            }
            if (i == 1) {
                return 2;
            }
            if (i == 2) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * Each call starts its own new thread; synchronized only serialises starting the threads, not
     * the work the tasks do.
     */
    public static synchronized void runAsync(TaggedCallback taggedCallback) {
        new Thread(new DelayedTask(taggedCallback, 12)).start();
    }

    /**
     * True when the lower-cased extension is in audioExtensions, or when the whole string is
     * itself an entry, so a bare extension passed in also matches. A null input returns false.
     */
    public static boolean isAudioFile(String str) {
        HashSet hashSet = audioExtensions;
        if (str != null) {
            String fileExtension = getFileExtension(str);
            if (hashSet.contains(fileExtension == null ? null : fileExtension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        if (!hashSet.contains(str)) {
            return false;
        }
        return true;
    }

    /**
     * True for a non-null item whose format code is 2 or whose stream URL passes isAudioFile.
     */
    public static boolean isVideoItem(MediaItem mediaItem) {
        if (mediaItem != null && (getMediaType(mediaItem.getFormat()) == 2 || isAudioFile(mediaItem.getStreamUrl()))) {
            return true;
        }
        return false;
    }

    /**
     * The item must be non-null because its format is read before any check. It matches on format
     * code 3 or on a subtitle extension of the stream URL.
     */
    public static boolean isSubtitleItem(MediaItem mediaItem) {
        boolean z;
        if (getMediaType(mediaItem.getFormat()) == 3) {
            return true;
        }
        String streamUrl = mediaItem.getStreamUrl();
        if (streamUrl != null) {
            HashSet hashSet = subtitleExtensions;
            String fileExtension = getFileExtension(streamUrl);
            z = hashSet.contains(fileExtension == null ? null : fileExtension.toLowerCase(Locale.US));
        } else {
            z = false;
        }
        if (z) {
            return true;
        }
        return false;
    }

    /**
     * A null item returns false. Format code 1 matches at once; otherwise the stream URL must have
     * an extension in videoExtensions or be an entry itself.
     */
    public static boolean isImageItem(MediaItem mediaItem) {
        boolean z;
        if (mediaItem == null) {
            return false;
        }
        if (getMediaType(mediaItem.getFormat()) != 1) {
            String streamUrl = mediaItem.getStreamUrl();
            HashSet hashSet = videoExtensions;
            if (streamUrl != null) {
                String fileExtension = getFileExtension(streamUrl);
                z = hashSet.contains(fileExtension == null ? null : fileExtension.toLowerCase(Locale.US));
            } else {
                z = false;
            }
            if (!z && !hashSet.contains(streamUrl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lines starting with the first marker are dropped, lines starting with the second are kept as
     * they are, and every other line is prefixed with str. Closing the reader closes the given
     * stream too.
     */
    public static ArrayList<String> readBufferBilibili(InputStream inputStream, String str) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        ArrayList<String> arrayList = new ArrayList<>();
        String readLine = bufferedReader.readLine();
        while (readLine != null) {
            if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                    readLine = androidx.activity.StringHelpers.concat(str, readLine);
                }
                arrayList.add(readLine);
            }
            readLine = bufferedReader.readLine();
        }
        bufferedReader.close();
        return arrayList;
    }

    /** The audio files on the device (DispatchTask kind 4, reusing cachedAudios below Android 11), handed to callback. */
    public static void loadAudios(kotlin.jvm.functions.Function1<? super List<remote.control.tv.universal.forall.roku.cast.MediaItem>, kotlin.Unit> callback) {
        // The method reference adapts the Kotlin function to the DeviceListListener that
        // DispatchTask takes, and run is called directly on that task.
        new app.listeners.DispatchTask((app.media.DeviceListListener) callback::invoke, 4).run();
    }

    /** The videos on the device (MediaStore), newest first; kept in mediaItems and handed to listener. */
    public static void loadVideos(Context context, app.media.DeviceListListener listener) {
        ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem> videos = new ArrayList<>();
        android.database.Cursor cursor = null;
        try {
            // Sorting by DATE_MODIFIED DESC in the query itself is what puts the newest videos
            // first.
            cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, android.provider.MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                // getColumnIndex returns -1 for a missing column, so each field below has a
                // fallback: file name for title, 0 for duration and null for MIME type.
                int data = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.DATA);
                int name = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.DISPLAY_NAME);
                int duration = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.DURATION);
                int mime = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.MIME_TYPE);
                while (cursor.moveToNext()) {
                    String path = data >= 0 ? cursor.getString(data) : null;
                    // Rows without a file path are skipped, since the path becomes the item's url.
                    if (path == null) continue;
                    remote.control.tv.universal.forall.roku.cast.MediaItem video = new remote.control.tv.universal.forall.roku.cast.MediaItem();
                    video.url = path;
                    video.title = name >= 0 ? cursor.getString(name) : new File(path).getName();
                    video.durationMs = duration >= 0 ? cursor.getLong(duration) : 0L;
                    video.mimeType = mime >= 0 ? cursor.getString(mime) : null;
                    video.mediaType = 1;
                    videos.add(video);
                }
            }
        } catch (Exception e) {
            // A failed query or read is only printed; whatever rows were read before it still
            // reach mediaItems and the listener.
            e.printStackTrace();
        } finally {
            Utils.closeQuietly(cursor);
        }
        // The shared list is replaced, not appended to, on every call, even when nothing was
        // found.
        mediaItems = videos;
        if (listener != null) listener.onDevicesFound(videos);
    }

    /** The folders of items: first one named allName holding them all, then one a parent directory. */
    public static ArrayList<app.media.MediaGroup> groupByFolder(String allName, List<remote.control.tv.universal.forall.roku.cast.MediaItem> items) {
        ArrayList<app.media.MediaGroup> groups = new ArrayList<>();
        app.media.MediaGroup all = new app.media.MediaGroup();
        all.name = allName;
        all.description = allName;
        // The first group always holds every item, including those with a null url that no folder
        // group receives.
        all.items.addAll(items);
        groups.add(all);
        // LinkedHashMap keeps folders in the order each is first seen among the items.
        java.util.LinkedHashMap<String, app.media.MediaGroup> byDir = new java.util.LinkedHashMap<>();
        for (remote.control.tv.universal.forall.roku.cast.MediaItem item : items) {
            if (item.url == null) continue;
            File parent = new File(item.url).getParentFile();
            // Only the parent's simple name is the key, so "/a/Movies/x.mp4" and "/b/Movies/y.mp4"
            // land in one "Movies" group; a path with no parent goes to a group named "".
            String dir = parent != null ? parent.getName() : "";
            app.media.MediaGroup group = byDir.get(dir);
            if (group == null) {
                group = new app.media.MediaGroup();
                group.name = dir;
                group.description = dir;
                byDir.put(dir, group);
            }
            group.items.add(item);
        }
        groups.addAll(byDir.values());
        return groups;
    }

    /**
     * i picks the comparator: 0 field, 1 key, 2 mode; other values and null or empty lists leave
     * the list untouched. i2 == 0 sets z, which reverses modes 1 and 2 but keeps mode 0 in its
     * natural order, so the same i2 gives opposite directions across modes.
     */
    public static synchronized void sortItems(int i, int i2, List list) {
        boolean z;
        if (list != null && !list.isEmpty()) {
            if (i2 == 0) {
                z = true;
            } else {
                z = false;
            }
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        Comparator comparator = new ModeComparator(6);
                        Collections.sort(list, z ? Collections.reverseOrder(comparator) : comparator);
                    }
                } else {
                    Comparator comparator = new KeyComparator(7);
                    Collections.sort(list, z ? Collections.reverseOrder(comparator) : comparator);
                }
            } else {
                Comparator comparator = new FieldComparator(6);
                Collections.sort(list, z ? comparator : Collections.reverseOrder(comparator));
            }
            return;
        }
    }

    /**
     * Like cacheBilibilibi, but every media line is replaced by a URL on the local proxy, and each
     * proxy key is registered so later requests can find the original line and the item. Lacking
     * an application context throws IOException; other I/O failures propagate as declared.
     */
    @NonNull
    public static CacheResult cacheVideoToProxy(MediaItem mediaItem) throws IOException {
        String parentUrl = getParentUrl(mediaItem.getUrl());
        URLConnection connection = (HttpURLConnection) new URL(mediaItem.getUrl()).openConnection();
        Map<String, String> headers = mediaItem.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        connection.connect();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        BaseApp baseApp = BaseApp.instance;
        Context applicationContext = baseApp.getApplicationContext();
        if (applicationContext == null) {
            throw new IOException(StringResolver.resolve("", ""));
        }
        File file = new File(applicationContext.getExternalCacheDir(), buildCacheFileName(mediaItem));
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
        String readLine = bufferedReader.readLine();
        boolean z = true;
        while (readLine != null) {
            // Marker lines, one exact marker and empty lines are copied verbatim; the exact end
            // marker also marks the result incomplete.
            if (readLine.startsWith(StringResolver.resolve("", "")) || readLine.equals(StringResolver.resolve("", "")) || TextUtils.isEmpty(readLine)) {
                if (readLine.equals(StringResolver.resolve("", ""))) {
                    z = false;
                }
                bufferedWriter.write(readLine);
            } else {
                if (!readLine.startsWith(StringResolver.resolve("", ""))) {
                    String url = mediaItem.getUrl();
                    // A line starting with the marker on such a URL is rooted at scheme and host;
                    // any other relative line is joined to the parent URL.
                    if (url.contains(StringResolver.resolve("", "")) && readLine.startsWith(StringResolver.resolve("", ""))) {
                        String host = new URL(url).getHost();
                        String substring = url.substring(0, url.indexOf(host) + host.length());
                        // Dropping one trailing character of the host prefix keeps it from
                        // doubling the marker the line already starts with.
                        if (substring.endsWith(StringResolver.resolve("", ""))) {
                            substring = substring.substring(0, substring.length() - 1);
                        }
                        readLine = androidx.activity.StringHelpers.concat(substring, readLine);
                    } else {
                        readLine = androidx.activity.StringHelpers.concat(parentUrl, readLine);
                    }
                }
                String hostAddress = null;
                String proxyPath;
                if (readLine == null) {
                    proxyPath = null;
                } else if (new File(readLine).exists()) {
                    String fileExtension = getFileExtension(readLine);
                    StringBuilder builder = new StringBuilder().append(StringResolver.resolve("", ""));
                    int lastIndexOf = readLine.lastIndexOf(StringResolver.resolve("", ""));
                    proxyPath = builder.append(Utils.hashString(lastIndexOf >= 0 ? readLine.substring(0, lastIndexOf) : null))
                            .append(StringResolver.resolve("", "")).append(fileExtension).toString();
                } else {
                    proxyPath = StringResolver.resolve("", "") + Utils.hashString(readLine);
                }
                StringBuilder lineBuilder = new StringBuilder();
                Context appContext = BaseApp.instance.getApplicationContext();
                boolean available = NetworkUtils.hasActiveInterface;
                if (appContext != null) {
                    InetAddress address;
                    try {
                        address = NetworkUtils.getLocalIpAddress(appContext);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        address = null;
                    }
                    if (address != null) {
                        hostAddress = address.getHostAddress();
                    }
                }
                // hostAddress stays null when there is no context or the local IP lookup fails,
                // and string concatenation then writes the text "null" into the proxy URL.
                String proxyLine = lineBuilder.append(StringResolver.resolve("", "") + hostAddress + StringResolver.resolve("", "")
                        + "8895" + proxyPath).append(StringResolver.resolve("", "")).toString();
                // The same key, proxyPath plus a suffix, is built twice: here it maps to the
                // resolved source line, and below to the media item, so both stores stay keyed
                // alike.
                PendingUrlStore.INSTANCE.add(android.support.v4.media.session.TextPieces.builderStartingWith(proxyPath).append(StringResolver.resolve("", "")).toString(), readLine,
                        StringResolver.resolve("", ""));
                MediaRegistry mediaRegistry = MediaRegistry.instance;
                String key = android.support.v4.media.session.TextPieces.builderStartingWith(proxyPath).append(StringResolver.resolve("", "")).toString();
                mediaRegistry.entries.put(key, mediaItem);
                bufferedWriter.write(proxyLine);
            }
            // newLine follows every line, whether copied verbatim or rewritten.
            bufferedWriter.newLine();
            readLine = bufferedReader.readLine();
        }
        bufferedReader.close();
        bufferedWriter.close();
        CacheResult cacheResult = new CacheResult();
        cacheResult.path = file.getAbsolutePath();
        cacheResult.complete = z;
        return cacheResult;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
