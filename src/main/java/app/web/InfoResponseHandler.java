/*
 * Scans a fetched page's text with pattern and adds the first address found, built by urlPatterns
 * with its headers and host, to PlaybackController's list; a null text or no match adds nothing.
 */
package app.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The info page of a request's image id: the video address is what [pattern] finds in it. */
public final class InfoResponseHandler implements StateHolder.OnStringResult {
    private final Pattern pattern;
    private final UrlPatterns urlPatterns;

    public InfoResponseHandler(Pattern pattern, UrlPatterns urlPatterns) {
        this.pattern = pattern;
        this.urlPatterns = urlPatterns;
    }

    @Override
    public void onResult(String result) {
        if (result == null) {
            return;
        }
        Matcher matcher = pattern.matcher(result);
        if (matcher.find()) {
            // Group 1 when the pattern has a capture group, else the whole match; for example
            // src="(.*?)" yields just the address inside the quotes.
            String address = matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            if (address != null) {
                PlaybackController.getInstance().add(urlPatterns.buildResult(address, urlPatterns.getHeaders(), urlPatterns.getHost()));
            }
        }
    }
}
