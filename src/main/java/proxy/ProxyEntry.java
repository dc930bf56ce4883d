package proxy;

/** What the local media proxy serves under one key: the media's real address and its MIME type. */
public final class ProxyEntry {
    public final String url;
    public final String mimeType;

    public ProxyEntry(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }
}
