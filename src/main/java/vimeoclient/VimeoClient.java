package vimeoclient;

import okhttp3.OkHttpClient;

/** The HTTP client the Vimeo fetcher asks a video's player configuration with. */
public final class VimeoClient {
    public static VimeoClient instance;

    public final OkHttpClient http = new OkHttpClient();
    /** A video's player configuration is at playerUrl + id + "/config" (Vimeo's public player). */
    public String playerUrl = "https://player.vimeo.com/video/";
}
