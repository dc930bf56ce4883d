package web;

import java.util.Map;

/** A request to find the videos behind a media link. */
public final class VideoRequest {

    /** What a fetcher needs: the link, the page title, the page it came from and the headers to send. */
    public static final class Params {
        public final String url;
        public final String title;
        public final String referer;
        public final Map<String, String> headers;

        public Params(String url, String title, String referer, Map<String, String> headers) {
            this.url = url;
            this.title = title;
            this.referer = referer;
            this.headers = headers;
        }
    }
}
