/*
 * Presents a list of HTTP URLs as one continuous InputStream, reading each response in turn and
 * opening the next one when it ends. current is the open response and pending holds the URLs still
 * to open. Every URL ever queued is kept in seen. When the queue empties while searchKey is set
 * and the player has not stopped, loadNext fetches more through MediaUrlUtils.bufferBilibili and
 * queues only unseen URLs. Both read methods call loadNext at end of data and report -1 only once
 * current is null.
 */
package app.media;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringResolver;
import remote.control.tv.universal.forall.roku.cast.CastController;
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

public final class PlaylistStream extends InputStream {
    public final HashSet<String> seen = new HashSet<>();
    public final Map<String, String> headers;
    public InputStream current;
    public Enumeration<String> pending;
    public String searchKey;
    public int retries;

    /**
     * The list is copied into a Vector, so later changes to it do not alter the queue. The first
     * URL is opened here; an IOException is only printed, leaving current null so reads return -1.
     */
    public PlaylistStream(ArrayList<String> list, Map<String, String> map) {
        headers = map;
        Vector<String> urls = new Vector<String>();
        urls.addAll(list);
        seen.addAll(list);
        pending = urls.elements();

        try {
            loadNext();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Opens the next queued URL; once the queue runs dry, polls for unseen entries until playback stops.
    public final void loadNext() throws IOException {
        if (current != null) {
            current.close();
            current = null;
        }
        if (pending.hasMoreElements()) {
            String s = pending.nextElement();
            String enc2 = "";
            String key2 = "";
            String enc3 = "";
            String key3 = "";
            // URLs containing either resolved marker are rewritten by two regex replacements
            // before connecting.
            if (s.contains(StringResolver.resolve(enc2, key2))
                    || s.contains(StringResolver.resolve(enc3, key3))) {
                String enc4 = "";
                String key4 = "";
                String enc5 = "";
                String key5 = "";
                s = s.replaceAll(StringResolver.resolve(enc4, key4),
                        StringResolver.resolve(enc5, key5));
                String enc6 = "";
                String key6 = "";
                String enc7 = "";
                String key7 = "";
                s = s.replaceAll(StringResolver.resolve(enc6, key6),
                        StringResolver.resolve(enc7, key7));
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(s).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    httpURLConnection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Opening is tried up to three times. retries is reset on success and before the throw
            // below, so every URL starts with a fresh count.
            while (retries < 3) {
                try {
                    current = httpURLConnection.getInputStream();
                    retries = 0;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    retries++;
                }
            }
            // After three failed attempts the call ends with a NullPointerException carrying a
            // resolved message, not with an IOException.
            if (current == null) {
                retries = 0;
                throw new NullPointerException(StringResolver.resolve("", ""));
            }
            if (!pending.hasMoreElements() && searchKey != null
                    && CastController.INSTANCE.playerState != EmptyResult.STOPPED) {
                Vector<String> fresh = new Vector<>();
                // This loop blocks the calling thread. It fetches again every 2 seconds until at
                // least one unseen URL turns up or the player state becomes STOPPED.
                while (fresh.isEmpty() && CastController.INSTANCE.playerState != EmptyResult.STOPPED) {
                    ArrayList<String> fetched = MediaUrlUtils.bufferBilibili(searchKey, headers);
                    if (fetched != null) {
                        Log.i(StringResolver.resolve("", ""), StringResolver.resolve("", "") + fetched.size());
                        for (String url : fetched) {
                            if (!seen.contains(url)) {
                                fresh.add(url);
                                seen.add(url);
                            }
                        }
                    }
                    SystemClock.sleep(2000L);
                }
                Log.i(StringResolver.resolve("", ""), StringResolver.resolve("", "") + fresh.size());
                pending = fresh.elements();
            }
        } else {
            // An empty queue leaves current null, which both read methods treat as end of stream.
            current = null;
        }
    }

    @Override
    public final int available() throws IOException {
        return current == null ? 0 : current.available();
    }

    @Override
    public final void close() throws IOException {
        // Emptying pending and clearing searchKey first stops loadNext from opening or polling
        // anything, so the loop closes current and then exits.
        pending = new Vector<String>().elements();
        searchKey = null;
        do {
            loadNext();
        } while (current != null);
    }

    @Override
    public final int read(@NonNull byte[] b, int off, int len) throws IOException {
        if (current == null) {
            return -1;
        } else {
            if (b == null) {
                throw new NullPointerException();
            }
            // Argument checks follow the InputStream contract and come before the zero-length
            // shortcut.
            if (off < 0 || len < 0 || len > b.length - off) {
                throw new IndexOutOfBoundsException();
            }
            if (len == 0) {
                return 0;
            }
            int n = current.read(b, off, len);
            // A result of zero or -1 from the current response advances to the next URL and
            // repeats the same request. The recursion goes one level deeper for each response in a
            // row that is already exhausted.
            if (n <= 0) {
                loadNext();
                return read(b, off, len);
            } else {
                return n;
            }
        }
    }

    @Override
    public final int read() throws IOException {
        if (current == null) {
            return -1;
        } else {
            int n = current.read();
            // At the end of one response the next URL is opened and the single-byte read is
            // repeated there.
            if (n == -1) {
                loadNext();
                return read();
            } else {
                return n;
            }
        }
    }
}
