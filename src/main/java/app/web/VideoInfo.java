/*
 * Plain holder for one video's title, URL and MIME type, with an enabled flag that starts as true.
 */
package app.web;

public final class VideoInfo {
    public String title;
    public String url;
    public String mimeType;
    public boolean enabled = true;
}
