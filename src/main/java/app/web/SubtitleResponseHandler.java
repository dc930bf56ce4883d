package app.web;

import java.util.Map;
import java.util.regex.Matcher;

/** The answer of a request under the patterns' path template: the video address found in it goes on the page's video list, with the request's headers. */
public final class SubtitleResponseHandler implements StateHolder.OnStringResult {
    private final UrlPatterns urlPatterns;
    private final Map<String, String> headers;

    public SubtitleResponseHandler(UrlPatterns urlPatterns, Map<String, String> headers) {
        this.urlPatterns = urlPatterns;
        this.headers = headers;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            return;
        }
        Matcher matcher = urlPatterns.getSubtitlePattern().matcher(result);
        if (matcher.find()) {
            String address = matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            if (address != null) {
                PlaybackController.getInstance().add(urlPatterns.buildResult(address, headers, urlPatterns.getHost()));
            }
        }
    }
}
