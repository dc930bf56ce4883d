/*
 * Bridges an OkHttp call for a player configuration to a VideoListener: a good body goes through
 * VideoRequester.parse to onVideos, while transport errors, non-2xx codes, missing bodies and bad
 * JSON reach onError as an IOException.
 */
package vimeoapi;

import java.io.IOException;

import org.json.JSONException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads a Vimeo player configuration response and hands the streams in it to the listener. */
public final class VideoResponseCallback implements Callback {
    private final VideoListener listener;
    private final VideoRequester requester;

    public VideoResponseCallback(VideoListener listener, VideoRequester requester) {
        this.listener = listener;
        this.requester = requester;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the response on every path, the early return included.
        try (Response r = response) {
            ResponseBody body = r.body();
            if (!r.isSuccessful() || body == null) {
                listener.onError(new IOException("HTTP " + r.code()));
                return;
            }
            listener.onVideos(requester.parse(body.string()));
        } catch (IOException e) {
            listener.onError(e);
        } catch (JSONException e) {
            // Wrapping the JSONException keeps onError to its single IOException type.
            listener.onError(new IOException(e));
        }
    }
}
