package app.web;

import java.util.regex.Matcher;

/** An API answer (JSON) the page asked for: the video address in it (escaped slashes undone) goes on the page's video list. */
public final class ResponseParser implements StateHolder.OnStringResult {
    private final UrlPatterns urlPatterns;

    public ResponseParser(UrlPatterns urlPatterns) {
        this.urlPatterns = urlPatterns;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            return;
        }
        Matcher matcher = urlPatterns.getJsonPattern().matcher(result);
        if (matcher.find()) {
            String address = matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            if (address != null) {
                PlaybackController.getInstance().add(urlPatterns.buildResult(address.replace("\\/", "/"), urlPatterns.getHeaders(), urlPatterns.getHost()));
            }
        }
    }
}
