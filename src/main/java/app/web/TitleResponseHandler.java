package app.web;

import java.util.regex.Matcher;

/** The page of a link the request pointed at: its video source goes on the page's video list. */
public final class TitleResponseHandler implements StateHolder.OnStringResult {
    private final UrlPatterns urlPatterns;

    public TitleResponseHandler(UrlPatterns urlPatterns) {
        this.urlPatterns = urlPatterns;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            return;
        }
        Matcher matcher = urlPatterns.getSourcePattern().matcher(result);
        if (matcher.find()) {
            String address = matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            if (address != null) {
                PlaybackController.getInstance().add(urlPatterns.buildResult(address, urlPatterns.getHeaders(), urlPatterns.getHost()));
            }
        }
    }
}
