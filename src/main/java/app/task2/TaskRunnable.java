/*
 * Shares the sibling switch runnable's shape: taskId picks a branch, and target and argument are
 * cast to that branch's types only when run executes. Branches relay a sink error, repost a load
 * result onto the renderer's event handler, refresh a media source's duration and live state,
 * delay profile installation on the main looper, and run a compute task. Others build and upload
 * an error report, probe the device for root into a shared map, set up a presenter's view, act on
 * a URL in a dialog, or hand the pair to static helpers on other types. Each instance is immutable
 * after construction.
 */
package app.task2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ProgressBar;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.embedding.ExtensionEmbeddingBackend;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.D5;
import com.inmobi.media.Kb;
import com.inmobi.media.Q7;
import com.inmobi.media.X0;
import com.inmobi.media.b2_2;
import com.inmobi.media.j7_2;
import com.inmobi.media.k3_2;
import com.inmobi.media.k5_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.qb_2;
import com.inmobi.media.u0_2;
import com.inmobi.media.v1_2;
import com.inmobi.media.w0_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.target.g2_2;
import com.my.target.r1_2;
import com.my.target.x0_2;
import com.my.target.x2_2;
import com.vungle.ads.internal.c_2$a;
import com.vungle.ads.l1_2;

import app.compute.ComputeTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.media.ExInfo;

import org.json.JSONObject;

import app.util.SizingConstants;

import app.handlers.AdSource;
import app.handlers.AdSlotData;
import app.handlers.ErrorReport;
import app.handlers.HttpSender;
import app.handlers.RootChecker;
import app.handlers.TrackingEventList;

import app.tasks.SourceListener;
import app.tasks.SourceTask;
import app.tasks.UnknownDurationTimeline;

import app.webcast.WebcastSession;

import app.logging.DebugLogger;

import app.serial.SerialHandler;

import app.nativead.NativeAdBinder;

public final class TaskRunnable implements Runnable {

    public final Object target;
    public final Object argument;
    /**
     * Ids 0 to 28 are matched explicitly; any other value reaches the default branch.
     */
    public final int taskId;

    public TaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Delivers the sink error to the listener current at run time.
                RendererEvents.EventHolder holder = (RendererEvents.EventHolder) target;
                Exception error = (Exception) argument;
                int sdkInt = SizingConstants.sdkInt;
                holder.listener.onSinkError(error);
                break;
            }
            case 1: {
                LoadOptions.Holder holder = (LoadOptions.Holder) target;
                LoadOptions.Result result = (LoadOptions.Result) argument;
                Object lock = DefaultSink.lock;
                // Assumes the holder is an AudioRenderer.SinkCallback and reaches its enclosing
                // renderer's event holder.
                RendererEvents.EventHolder events = ((AudioRenderer.SinkCallback) holder).this$0.eventHolder;
                Handler handler = events.handler;
                // Without a handler the result is dropped; with one it is reposted as
                // SwitchTaskRunnable id 2, which calls onLoadResult on the handler's thread.
                if (handler != null) {
                    handler.post(new SwitchTaskRunnable(2, events, result));
                }
                break;
            }
            case 2: {
                // Same entry unpacking as SwitchTaskRunnable case 3, but the pair goes to
                // handleEntry.
                WebcastSession.Entry entry = (WebcastSession.Entry) target;
                ((WebcastSession) argument).handleEntry(entry.first, entry.second);
                break;
            }
            case 3: {
                SourceTask task = (SourceTask) target;
                ExInfo info = (ExInfo) argument;
                // -9223372036854775807L marks an unknown duration
                task.exInfo = task.headers == null ? info : new ExInfo.Unseekable(-9223372036854775807L);
                // With no headers the incoming info becomes the timeline, otherwise an unseekable
                // one of unknown duration does. If the incoming duration is unknown while the task
                // still holds a known one, the chosen timeline is wrapped in an
                // UnknownDurationTimeline built from the task.
                if (info.getDurationUs() == -9223372036854775807L && task.durationUs != -9223372036854775807L) {
                    task.exInfo = new UnknownDurationTimeline(task, task.exInfo);
                }
                // durationUs is overwritten only after the check above has read the old value;
                // moving this line earlier would make that check compare against the new duration.
                task.durationUs = task.exInfo.getDurationUs();
                // Live needs both an unknown length and an unknown incoming duration; for example
                // isLengthKnown false with an unknown duration gives isLive true and dataType 7,
                // and any other combination gives dataType 1.
                boolean live = !task.isLengthKnown && info.getDurationUs() == -9223372036854775807L;
                task.isLive = live;
                task.dataType = live ? 7 : 1;
                long durationUs = task.durationUs;
                // Seekability is reported from the incoming info, not from the chosen timeline, so
                // it can be true even when an unseekable timeline was chosen.
                boolean seekable = info.isSeekable();
                boolean isLive = task.isLive;
                ((SourceListener) task.listener).onSourceInfoRefreshed(durationUs, seekable, isLive);
                // maybeFinishPrepare is tried only while prepared is still false.
                if (!task.prepared) {
                    task.maybeFinishPrepare();
                }
                break;
            }
            case 4:
                throw null;
            case 5: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                Context context = (Context) argument;
                // From API 28 the main-looper handler comes from the initializer's helper; on
                // older versions a plain Handler on the main looper is used.
                Handler handler = Build.VERSION.SDK_INT >= 28
                        ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the extra delay is 0 to 999 ms and the
                // total delay falls between 5000 and 5999 ms.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new androidx.activity.b_2(context, 5), extraDelay + 5000);
                break;
            }
            case 6:
                Collections.emptyList();
                throw null;
            // Cases 7, 9 to 21 and 26 to 28 pass the pair to a static helper on another type, so
            // their behavior lives there.
            case 7:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, (List) argument);
                break;
            case 8: {
                // Like SwitchTaskRunnable case 9 but for a plain Runnable, so success completes
                // with null; only Exception reaches fail.
                Runnable task = (Runnable) target;
                ComputeTask.Runner runner = (ComputeTask.Runner) argument;
                try {
                    task.run();
                    ((ComputeTask.Completer) runner).this$0.complete(null);
                } catch (Exception e) {
                    ((ComputeTask.Completer) runner).this$0.fail(e);
                }
                break;
            }
            case 9:
                D5.a((Map) target, (String) argument);
                break;
            case 10:
                Kb.a((Kb) target, (AdMetaInfo) argument);
                break;
            case 11:
                Kb.a((Kb) target, (InMobiAdRequestStatus) argument);
                break;
            case 12:
                Q7.B((Q7) target, (AdMetaInfo) argument);
                break;
            case 13:
                X0.b((com.inmobi.media.k_2) target, (String) argument);
                break;
            case 14:
                b2_2.a((b2_2) target, (ViewGroup) argument);
                break;
            case 15:
                k3_2.b((WindowInsets) target, (Context) argument);
                break;
            case 16:
                k5_2.A((k5_2) target, (AdMetaInfo) argument);
                break;
            case 17:
                o0_2.a((j7_2) target, (w0_2) argument);
                break;
            case 18:
                u0_2.b((w0_2) target, (WeakReference) argument);
                break;
            case 19:
                v1_2.z((v1_2) target, (AdMetaInfo) argument);
                break;
            case 20:
                w0_2.a((w0_2) target, (qb_2) argument);
                break;
            case 21:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                break;
            case 22: {
                ErrorReport report = (ErrorReport) target;
                Context context = (Context) argument;
                // Fixed fields go in first. Optional ones are added only when present: message,
                // url, bannerId and data when non-null, and slot only when positive, so slot 0 or
                // a negative slot is left out.
                JSONObject object = new JSONObject();
                try {
                    object.put("sdk", "myTarget");
                    object.put("sdkver", "5.22.1");
                    object.put("os", "Android");
                    object.put("osver", Build.VERSION.RELEASE);
                    object.put("type", "error");
                    object.put("name", report.name);
                    String message = report.message;
                    if (message != null) {
                        object.put("message", message);
                    }
                    int slot = report.slot;
                    if (slot > 0) {
                        object.put("slot", slot);
                    }
                    String url = report.url;
                    if (url != null) {
                        object.put("url", url);
                    }
                    String bannerId = report.bannerId;
                    if (bannerId != null) {
                        object.put("bannerId", bannerId);
                    }
                    String data = report.data;
                    if (data != null) {
                        object.put("data", data);
                    }
                } catch (Throwable ignored) {
                }
                // Any exception while building is swallowed, so whatever was put before it is
                // still logged and sent.
                String json = object.toString();
                DebugLogger.log(null, "send message to log:\n " + json);
                // Encoded the same way as the metrics message, with the Base64.DEFAULT line breaks
                // in the body.
                String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                // A new sender is created for each report; the body is the encoded JSON and the
                // last argument is null.
                new HttpSender().send(context, "https://ad.mail.ru/sdk/log/", encoded, null);
                break;
            }
            case 23: {
                RootChecker checker = (RootChecker) target;
                Map result = (Map) argument;
                // A test-keys build, a su binary, a "which su" hit or Magisk mounts all count as rooted
                String tags = Build.TAGS;
                // Each later probe runs only while rooted is still false, so the first positive
                // probe ends the checking.
                boolean rooted = tags != null && tags.contains("test-keys");
                if (!rooted) {
                    String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
                    // One existing path is enough; the loop stops at the first match.
                    for (String path : suPaths) {
                        if (new File(path).exists()) {
                            rooted = true;
                            break;
                        }
                    }
                }
                if (!rooted) {
                    Runtime runtime = Runtime.getRuntime();
                    String[] commands = {"/system/xbin/which su", "/system/bin/which su", "which su"};
                    for (String command : commands) {
                        Process process = null;
                        BufferedReader processReader = null;
                        try {
                            // A command counts as a hit if it prints any output at all. A failure
                            // to start or read one command is swallowed and the next command is
                            // tried.
                            process = runtime.exec(command);
                            processReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            StringBuilder builder = new StringBuilder();
                            String line;
                            while ((line = processReader.readLine()) != null) {
                                builder.append(line);
                            }
                            process.destroy();
                            if (!TextUtils.isEmpty(builder.toString())) {
                                rooted = true;
                            }
                        } catch (Throwable ignored) {
                        } finally {
                            if (processReader != null) {
                                try {
                                    processReader.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            if (process != null) {
                                try {
                                    process.destroy();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        // Stops trying commands after the first one that produced output.
                        if (rooted) {
                            break;
                        }
                    }
                }
                if (!rooted) {
                    // Reads this process's own mounts table; Locale.US makes the pid format with
                    // ASCII digits whatever the default locale.
                    String mountsPath = String.format(Locale.US, "/proc/%d/mounts",
                            Integer.valueOf(android.os.Process.myPid()));
                    BufferedReader mountsReader = null;
                    try {
                        mountsReader = new BufferedReader(new InputStreamReader(new FileInputStream(mountsPath)));
                        String[] magiskMarkers = {"/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img",
                                "/sbin/.core/db-0/magisk.db"};
                        String line;
                        // The break leaves only the marker loop, so the remaining lines are still
                        // read, but rooted stays true. A missing or unreadable mounts file is
                        // swallowed and counts as not rooted.
                        while ((line = mountsReader.readLine()) != null) {
                            for (String marker : magiskMarkers) {
                                if (line.contains(marker)) {
                                    rooted = true;
                                    break;
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    } finally {
                        if (mountsReader != null) {
                            try {
                                mountsReader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                // The verdict is stored as the string "1" or "0" under the key "rooted", written
                // while holding the checker's monitor.
                synchronized (checker) {
                    result.put("rooted", rooted ? "1" : "0");
                }
                break;
            }
            case 24: {
                x0_2 presenter = (x0_2) target;
                View progressBar = (ProgressBar) argument;
                // Assumes presenter.g is non-null; its context is the one passed to r1_2.a.
                View view = presenter.g;
                Context context = view.getContext();
                AdSlotData slot = presenter.a;
                presenter.f = r1_2.a(slot, 1, null, context);
                presenter.d = new WeakReference<>(view);
                // The progress bar is set to GONE, which frees its layout space, before the
                // presenter's view is made visible.
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                // Any earlier presenter.b gets f() before being replaced by a new instance built
                // from the slot's events and source.
                com.my.target.e_2 previous = presenter.b;
                if (previous != null) {
                    previous.f();
                }
                TrackingEventList events = slot.events;
                AdSource source = slot.source;
                com.my.target.e_2 tracker = presenter.b = new com.my.target.e_2(events, source, true);
                // d(view) is called on the new instance only when presenter.i is set.
                if (presenter.i) {
                    tracker.d(view);
                }
                break;
            }
            case 25: {
                x2_2.d_2 dialog = (x2_2.d_2) target;
                String url = (String) argument;
                // A non-empty URL goes to the bridge's l. A null or empty one instead sends the
                // bridge an "expand" failure and dismisses the dialog.
                boolean empty = TextUtils.isEmpty(url);
                g2_2 bridge = dialog.a;
                if (!empty) {
                    bridge.l(url);
                } else {
                    bridge.e("expand", "Failed to handling mraid");
                    dialog.d.dismiss();
                }
                break;
            }
            case 26:
                c_2$a.e((com.vungle.ads.internal.c_2) target, (l1_2) argument);
                break;
            case 27:
                com.vungle.ads.internal.network.e_2.b((com.vungle.ads.internal.network.e_2) target, (String) argument);
                break;
            case 28:
                SerialHandler.deliver((SerialHandler) target, (Serializable) argument);
                break;
            // Every id above 28 or below 0 lands here; a null listener is skipped, but a
            // non-Bitmap argument throws ClassCastException.
            default:
                NativeAdBinder.ImageLoadListener imageLoadListener = (NativeAdBinder.ImageLoadListener) target;
                if (imageLoadListener != null) {
                    imageLoadListener.onImageLoaded((Bitmap) argument);
                }
                break;
        }
    }
}
