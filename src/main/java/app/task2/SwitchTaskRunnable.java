/*
 * Packs many small deferred actions into one Runnable type: taskId picks a branch, and target and
 * argument are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException only when run executes. Branches forward events to listeners kept in holders,
 * settle a compute task with a callable's result, hand the pair to static helpers on other types,
 * set a one-time value, act on a callback's URL, or serialize and upload collected metrics. Each
 * instance is immutable after construction; only the objects it touches change.
 */
package app.task2;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.connectsdk.device.DefaultConnectableDeviceStore;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.B6;
import com.inmobi.media.G0;
import com.inmobi.media.H1;
import com.inmobi.media.Kb;
import com.inmobi.media.N0;
import com.inmobi.media.S9;
import com.inmobi.media.X5;
import com.inmobi.media.i1;
import com.inmobi.media.k3_2;
import com.inmobi.media.k7_2;
import com.inmobi.media.v1_2;
import com.inmobi.media.w0_2;
import com.my.target.u1_2;
import com.vungle.ads.internal.load.c_2$c;
import com.vungle.ads.l1_2;
import com.vungle.ads.m0_2;
import com.vungle.ads.m0_2$b;
import com.vungle.ads.m0_2$d;

import app.compute.ComputeTask;

import app.callback.Callback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.render.MessageSink;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.SizingConstants;

import app.inject.Provider;
import app.inject.Value;
import app.values.ValueHolder;

import app.ads.AdLoadResult;
import app.dispatch.DispatchEvent;
import app.handlers.AdLoader;
import app.handlers.AdSlotData;
import app.handlers.AdSourceRegistry;
import app.handlers.CallbackDispatcher;
import app.handlers.CallbackHolder;
import app.handlers.HttpSender;
import app.webcast.WebcastSession;

import app.logging.DebugLogger;

public final class SwitchTaskRunnable implements Runnable {

    public final Object target;
    public final Object argument;
    /**
     * Selects the branch in run: ids 0 through 28 are matched explicitly and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int taskId;

    public SwitchTaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the holder's value and notifies the listener that was waiting; a holder whose value is
     * no longer UNSET makes this throw IllegalStateException before anything changes.
     */
    private void provide() {
        ValueHolder holder = (ValueHolder) target;
        Value value = (Value) argument;
        if (holder.value != ValueHolder.UNSET) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Provider.Listener listener;
        // The listener is taken out and cleared in the same locked step that sets the value, so it
        // is detached from the holder before it is called.
        synchronized (holder) {
            listener = holder.listener;
            holder.listener = null;
            holder.value = value;
        }
        // Called after the lock is released, so the listener's work never runs while holding the
        // holder's monitor; with no listener stored this throws NullPointerException.
        listener.onReady(value);
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Cases 0 to 2 relay renderer events; case 2 is the task that TaskRunnable case 1
                // posts to the event holder's handler, so onLoadResult runs on that handler's
                // thread.
                RendererEvents.EventHolder holder = (RendererEvents.EventHolder) target;
                DispatchEvent event = (DispatchEvent) argument;
                int sdkInt = SizingConstants.sdkInt;
                holder.listener.onDispatchEvent(event);
                break;
            }
            case 1: {
                RendererEvents.EventHolder holder = (RendererEvents.EventHolder) target;
                String name = (String) argument;
                int sdkInt = SizingConstants.sdkInt;
                holder.listener.onDecoderReleased(name);
                break;
            }
            case 2: {
                RendererEvents.EventHolder holder = (RendererEvents.EventHolder) target;
                LoadOptions.Result result = (LoadOptions.Result) argument;
                int sdkInt = SizingConstants.sdkInt;
                holder.listener.onLoadResult(result);
                break;
            }
            case 3: {
                // The entry's two fields go to handleEntryUpdate as separate arguments;
                // TaskRunnable case 2 sends the same pair to handleEntry instead.
                WebcastSession.Entry entry = (WebcastSession.Entry) target;
                ((WebcastSession) argument).handleEntryUpdate(entry.first, entry.second);
                break;
            }
            case 4: {
                MessageSink.Holder holder = (MessageSink.Holder) target;
                DispatchEvent event = (DispatchEvent) argument;
                // takes the event's monitor so its latest state is visible here
                synchronized (event) {
                }
                // The listener is read only after the empty synchronized block has acquired and
                // released the event's monitor.
                MessageSink sink = holder.listener;
                int sdkInt = SizingConstants.sdkInt;
                sink.onDispatchEvent(event);
                break;
            }
            case 5: {
                MessageSink.Holder holder = (MessageSink.Holder) target;
                String name = (String) argument;
                int sdkInt = SizingConstants.sdkInt;
                holder.listener.onDecoderReleased(name);
                break;
            }
            // Cases 6, 7, 10 to 22, 26 to 28 and the default pass the pair straight to a static
            // helper on another type, so their behavior lives there.
            case 6:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                break;
            case 7:
                DefaultConnectableDeviceStore.b((DefaultConnectableDeviceStore) target, (File) argument);
                break;
            case 8:
                provide();
                break;
            case 9: {
                // Runs the callable on the current thread and reports its value to the owning
                // compute task, or the exception to fail; only Exception is caught, so an Error
                // from the callable propagates out of run instead of reaching fail.
                Callable callable = (Callable) target;
                ComputeTask.Runner runner = (ComputeTask.Runner) argument;
                try {
                    Object result = callable.call();
                    ((ComputeTask.Completer) runner).this$0.complete(result);
                } catch (Exception e) {
                    ((ComputeTask.Completer) runner).this$0.fail(e);
                }
                break;
            }
            case 10:
                InMobiBanner.a((InMobiBanner) target, (Callback) argument);
                break;
            case 11:
                B6.a((H1) target, (B6) argument);
                break;
            case 12:
                G0.a((G0) target, (ApplicationExitInfo) argument);
                break;
            case 13:
                Kb.a((Kb) target, (byte[]) argument);
                break;
            case 14:
                N0.a((Context) target, (N0) argument);
                break;
            case 15:
                S9.a((S9) target, (String) argument);
                break;
            case 16:
                X5.a((X5) target, (Context) argument);
                break;
            case 17:
                i1.a((i1) target, (RelativeLayout) argument);
                break;
            case 18:
                k3_2.a((Map) target, (Context) argument);
                break;
            case 19: {
                k7_2 request = (k7_2) argument;
                k7_2.a(target, request);
                break;
            }
            case 20:
                v1_2.y((v1_2) target, (AdMetaInfo) argument);
                break;
            case 21:
                w0_2.a((Context) target, (w0_2) argument);
                break;
            case 22:
                w0_2.c((w0_2) target, (S9) argument);
                break;
            // The one delegating case that calls an instance method; the loader receives the
            // context passed as argument.
            case 23:
                ((AdLoader) target).load((Context) argument);
                break;
            case 24: {
                CallbackHolder holder = (CallbackHolder) target;
                String url = (String) argument;
                // The callback is consumed once: after handling it is cleared, so running again
                // with the same holder does nothing.
                CallbackHolder.Callback callback = holder.callback;
                if (callback != null) {
                    // Assumes the stored callback is a CallbackDispatcher; any other callback type
                    // throws ClassCastException here.
                    CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                    AdSlotData slot = (AdSlotData) dispatcher.slot;
                    Context context = (Context) dispatcher.context;
                    // A null or empty URL skips the action but still reaches the pending removal
                    // and the clearing below; isSpecialUrl picks which action type executes with
                    // the context.
                    if (!TextUtils.isEmpty(url)) {
                        (CallbackHolder.isSpecialUrl(url)
                                ? new AdSourceRegistry.SpecialAction(slot, url)
                                : new AdSourceRegistry.UrlAction(slot, url)).execute(context);
                    }
                    // Removal from the shared pending registry happens whether or not a URL was
                    // acted on.
                    AdSourceRegistry.pending.remove(slot);
                    holder.callback = null;
                }
                break;
            }
            case 25: {
                u1_2 metrics = (u1_2) target;
                Context context = (Context) argument;
                // Entries of metrics.a become top-level keys, and each entry of metrics.b becomes
                // a type/value object appended to the events array; an "events" key in metrics.a
                // is overwritten by the array put below.
                JSONObject object = new JSONObject();
                try {
                    // A non-String key throws ClassCastException, which the catch below swallows,
                    // so everything added before it is still sent.
                    for (Map.Entry entry : (Set<Map.Entry>) metrics.a.entrySet()) {
                        object.put((String) entry.getKey(), entry.getValue());
                    }
                    JSONArray events = new JSONArray();
                    object.put("events", events);
                    for (Map.Entry entry : (Set<Map.Entry>) metrics.b.entrySet()) {
                        JSONObject event = new JSONObject();
                        event.put("type", entry.getKey());
                        event.put("value", entry.getValue());
                        events.put(event);
                    }
                } catch (Throwable ignored) {
                }
                // Serialized even if building stopped partway, so a failure leaves a partial
                // object rather than skipping the send.
                String json = object.toString();
                DebugLogger.log(null, "MetricMessage: Send metrics message - \n " + json);
                // Base64.DEFAULT inserts a line break at least every 76 output characters and ends
                // with a newline, and these are part of the sent body.
                String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                // A new sender is created for each message; the encoded JSON is the body and the
                // last argument is null.
                new HttpSender().send(context, "https://ad.mail.ru/sdk/ms/", encoded, null);
                break;
            }
            case 26:
                m0_2$b.b((m0_2) target, (l1_2) argument);
                break;
            case 27:
                m0_2$d.a((ImageView) target, (Bitmap) argument);
                break;
            case 28:
                com.vungle.ads.internal.l_2.a((com.vungle.ads.v_2) target, (AdLoadResult) argument);
                break;
            default:
                c_2$c.b((com.vungle.ads.internal.load.c_2) target, (com.vungle.ads.internal.downloader.c_2) argument);
                break;
        }
    }
}
