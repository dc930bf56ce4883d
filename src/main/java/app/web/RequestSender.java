package app.web;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a page or API answer that the browser's video detection (DispatchRunnable) needs: an HTTP GET
 * off the main thread (okhttp's dispatcher), with the request's headers; the body's text goes to the
 * handler on okhttp's thread. A failed or unsuccessful request is dropped.
 */
public final class RequestSender {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendRequest(String url, Map<String, String> headers, final StateHolder.OnStringResult handler) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    handler.onResult(body.string());
                } finally {
                    response.close();
                }
            }
        });
    }
}
