// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Shared HTTP client, background threads and main-thread delivery of answers. */
public final class Util {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "connectsdk");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private Util() {
    }

    public static OkHttpClient http() {
        return HTTP;
    }

    public static void runOnUI(Runnable r) {
        MAIN.post(r);
    }

    public static void runOnUIDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void removeFromUI(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void runInBackground(Runnable r) {
        BACKGROUND.execute(r);
    }

    public static <T> void postSuccess(final ResponseListener<T> listener, final T value) {
        if (listener != null) runOnUI(() -> listener.onSuccess(value));
    }

    public static void postError(final ResponseListener<?> listener, final ServiceCommandError error) {
        if (listener != null) runOnUI(() -> listener.onError(error));
    }
}
