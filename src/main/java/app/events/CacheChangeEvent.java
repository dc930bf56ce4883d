package app.events;

/** A change of the web history cache (CacheDatabase): an entry removed (url) or everything cleared. */
public final class CacheChangeEvent {
    public final int kind;
    public boolean cleared;
    public String url;

    public CacheChangeEvent(int kind) {
        this.kind = kind;
    }
}
