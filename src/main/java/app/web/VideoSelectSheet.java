/*
 * Shows a bottom-anchored dialog that lists the media items held by PlaybackController, which this
 * sheet observes so the list redraws on each change. show either refreshes an open dialog or
 * builds a new one whose content frame switches between a loading page and the playlist page.
 * While the list is empty, a delayed task is scheduled ten seconds out. VideoListAdapter reads
 * items straight from PlaybackController, draws title, type label, thumbnail and an optional
 * resolution tag, and reports taps to OnItemSelectedListener. dismissSheet stops observing and
 * closes the dialog only if its activity is still alive.
 */
package app.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.IntentUtil;
import app.media.SimpleMediaItem;
import app.prefs.PrefsCache;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils;
import remote.control.tv.universal.forall.roku.widget.MyLinearLayoutManager;
import strings.StringResolver;
import tasks.DelayedTask;
import app.util.CommonUtils;
import app.rate.ViewUtils;

public abstract class VideoSelectSheet implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Callback, Observer {
    public final Context context;
    /**
     * Wraps the dialog together with the context it was built with. It is created in show and
     * reused while the dialog stays open.
     */
    public DialogController dialog;
    /**
     * Receives taps from the adapter; while it is null, taps are ignored.
     */
    public OnItemSelectedListener listener;

    /**
     * This and the other page views are inflated in show and stay null until then.
     */
    public View playlistView;
    public RecyclerView recyclerView;
    public final VideoListAdapter adapter;

    public View loadingView;
    public View refreshView;
    /**
     * Holds one page at a time inside the dialog; updateContentView returns early while it is
     * null.
     */
    public FrameLayout contentFrame;

    /**
     * Main-thread handler for the empty-list timeout. It is replaced each time the empty state is
     * shown, after its pending callbacks are removed.
     */
    public Handler handler;

    public VideoSelectSheet(Context context) {
        this.context = context;
        // The adapter is created once per sheet and outlives rebuilt dialogs, so its filter
        // persists.
        adapter = new VideoListAdapter();
    }

    /**
     * Compiled once per instance from a resolved pattern; extractMatch reads its first capture
     * group.
     */
    public final Pattern pattern = Pattern.compile(StringResolver.decode("", ""));

    /**
     * Returns group 1 of the first match. It returns null for null input, for no match, or when
     * the pattern has no groups. The method is static but uses the given sheet's pattern.
     */
    public static String extractMatch(VideoSelectSheet sheet, String input) {
        if (input != null) {
            Matcher matcher = sheet.pattern.matcher(input);
            if (matcher.find() && matcher.groupCount() > 0) {
                return matcher.group(1);
            }
        }
        return null;
    }

    public final void dismissSheet() {
        // Observing stops first, so no further updates arrive even when the dialog cannot be
        // dismissed.
        PlaybackController.getInstance().deleteObserver(this);
        DialogController controller = dialog;
        if (controller != null) {
            Context dialogContext = controller.context;
            if (dialogContext instanceof Activity) {
                Activity activity = (Activity) dialogContext;
                // If the activity is finishing or destroyed, dismissal is skipped and the dialog
                // stays referenced.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Dialog sheetDialog = controller.dialog;
                    if (sheetDialog != null) {
                        sheetDialog.dismiss();
                    }
                }
            }
        }
    }

    public final void updateContentView() {
        if (contentFrame == null) {
            return;
        }
        boolean empty = PlaybackController.getInstance().getCount() == 0;
        // Empty case: the loading page is shown, and a DelayedTask with code 16 is posted to run
        // after 10000 ms unless items arrive first.
        if (empty) {
            CommonUtils.logCommon(StringResolver.decode("", ""));
            contentFrame.removeAllViews();
            // A view can have only one parent, so it is detached before being added; otherwise
            // addView throws IllegalStateException.
            ViewUtils.detachFromParent(loadingView);
            contentFrame.addView(loadingView);

            if (handler != null) {
                // Removing pending callbacks keeps two timeouts from stacking when the empty state
                // is redrawn.
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedTask(this, 16), 10000L);
            return;
        }

        // Items exist, so any pending loading timeout is cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 如果已经是播放列表页 不再继续
        int childCount = contentFrame.getChildCount();
        CommonUtils.logCommon(StringResolver.decode("", ""));
        // Checking the first child is enough because the frame holds one page at a time.
        if (childCount > 0 && contentFrame.getChildAt(0) == playlistView) return;
        // 切换为播放列表页
        contentFrame.removeAllViews();
        ViewUtils.detachFromParent(playlistView);
        contentFrame.addView(playlistView);
    }

    /**
     * The filter marks the current media: a row is highlighted when the filter equals the item's
     * URL or contains its cache file name. The filter is applied only when the dialog is built,
     * not when an open dialog is refreshed.
     */
    public final void show(String filter) {
        // Registration happens on each call, but java.util.Observable ignores a repeated add of
        // the same observer.
        PlaybackController.getInstance().addObserver(this);
        Vector<SimpleMediaItem> items = PlaybackController.getInstance().items;
        final SimpleMediaItem firstItem = items.size() > 0 ? items.get(0) : null;
        // Logs one of two events, depending on whether the first item's userAgent equals a
        // resolved string.
        if (firstItem != null && StringResolver.decode("", "").equals(firstItem.userAgent)) {
            IntentUtil.logEvent(this.context, StringResolver.decode("", ""));
        } else {
            IntentUtil.logEvent(this.context, StringResolver.decode("", ""));
        }
        if (dialog != null) {
            Dialog shownDialog = dialog.dialog;
            // An open dialog is refreshed instead of rebuilt: the page is chosen again, and the
            // recycled view pool is cleared so every row is rebound.
            if (shownDialog != null && shownDialog.isShowing()) {
                CommonUtils.logCommon(StringResolver.decode("", ""));
                updateContentView();
                if (adapter != null) {
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // A new dialog is built only for a live Activity context; otherwise show does nothing
        // beyond registering and logging.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            View sheetView = View.inflate(context, R.layout.web_video_bottom_sheet, null);
            // This cast requires the sheet to be a VideoSelectSheetImpl; any other subclass throws
            // ClassCastException.
            VideoSelectSheet sheet = (VideoSelectSheetImpl) this;
            dialog = new DialogController(sheet.context);
            DismissListener dismissListener = new DismissListener(dialog, 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(sheet.context);
            builder.setView(sheetView);
            builder.setOnDismissListener(dismissListener);
            dialog.dialog = builder.create();

            contentFrame = sheetView.findViewById(R.id.content_page);
            sheetView.findViewById(R.id.close).setOnClickListener(this);

            playlistView = View.inflate(context, R.layout.web_video_select_recycler_page, null);
            recyclerView = playlistView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(RecyclerView.VERTICAL));
            if (adapter != null) {
                adapter.filter = filter;
            }
            recyclerView.setAdapter(adapter);

            loadingView = View.inflate(context, R.layout.web_video_select_loading_page, null);
            refreshView = View.inflate(context, R.layout.web_video_select_refresh_page, null);

            DialogController controller = dialog;
            Context dialogContext = controller.context;
            if (dialogContext instanceof Activity) {
                Activity dialogActivity = (Activity) dialogContext;
                if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
                    Dialog sheetDialog = controller.dialog;
                    if (sheetDialog != null) {
                        sheetDialog.show();
                        Window window = controller.dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(null);
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // 80 is Gravity.BOTTOM and -1 is MATCH_PARENT, which pins the dialog
                            // to the bottom edge at full width.
                            attributes.gravity = 80;
                            attributes.width = -1;
                            int screenHeight = 0;
                            if (dialogContext != null) {
                                Display defaultDisplay = ((WindowManager) dialogContext.getSystemService(StringResolver.decode("",
                                        ""))).getDefaultDisplay();
                                Point point = new Point();
                                defaultDisplay.getSize(point);
                                screenHeight = point.y;
                            }
                            // 高度最多为屏幕高度的 68%
                            float maxHeight = screenHeight * 0.68F;
                            // The height is capped at 68% of the screen; on a 2000-pixel-tall
                            // screen the cap is 1360. Negative size codes such as -2 or -1 fall
                            // below the cap and are left unchanged.
                            if (attributes.height >= maxHeight) {
                                attributes.height = (int) maxHeight;
                            }
                            window.setAttributes(attributes);
                        }
                    }
                }
            }
            // Registers this sheet, which implements Callback, with the controller.
            dialog.listener = this;
            CommonUtils.logCommon(StringResolver.decode("", ""));
            // Chooses the first page for the new content frame.
            updateContentView();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Only the close button is wired to this listener.
        if (id == R.id.close) {
            dismissSheet();
        }
    }

    public interface OnItemSelectedListener {
        /**
         * Called with the sheet and the tapped item; the adapter does not dismiss the sheet.
         */
        void onItemSelected(VideoSelectSheet sheet, SimpleMediaItem item);
    }

    /**
     * Filled in the static initializer. A resolution ending in a resolved suffix is shown only if
     * it appears in this set.
     */
    public static final HashSet<String> RESOLUTIONS = new HashSet<>();

    /**
     * Reads PlaybackController.getInstance().items on every count and bind, so its rows follow
     * that shared vector without a local copy.
     */
    public final class VideoListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        public String filter;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the RecyclerView adds the row itself.
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.web_video_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            SimpleMediaItem item = PlaybackController.getInstance().items.get(position);
            if (item != null) {
                // The row is marked selected when the filter equals the item's URL; the check is
                // always false while the filter is null.
                holder.itemView.setSelected(filter != null && (filter.equals(item.url) || filter.contains(MediaUrlUtils.buildCacheFileName(item))));

                // Concatenating with an empty string shows a null title as the text null instead
                // of throwing.
                holder.findTextView(com.connectsdk.R.id.title).setText("" + item.title);
                String finalType = item.format;
                SparseArray<View> views = holder.views;
                // Audio branch, taken when the format contains a resolved marker: a fixed audio
                // icon is shown instead of a thumbnail.
                if (finalType != null && finalType.contains(StringResolver.decode("", ""))) {
                    View imageView = views.get(R.id.iv_image);
                    // Views are cached in the holder's SparseArray after the first lookup.
                    if (imageView == null) {
                        imageView = holder.itemView.findViewById(R.id.iv_image);
                        if (imageView != null) {
                            views.put(R.id.iv_image, imageView);
                        }
                    }
                    ((ImageView) imageView).setImageResource(R.drawable.audio_default);
                    String mimeType = finalType;
                    // The label is either a fixed replacement for one exact format, or the format
                    // with its first N characters cut off, where N is the length of a resolved
                    // prefix.
                    if (mimeType.equals(StringResolver.decode("", ""))) mimeType = StringResolver.decode("", "");
                    else mimeType = finalType.substring(StringResolver.decode("", "").length());
                    holder.findTextView(R.id.mime_type).setText(mimeType);
                } else {
                    String mimeType;
                    // A null format gives an empty label.
                    if (finalType == null) mimeType = "";
                    else if (finalType.equals(StringResolver.decode("", ""))) mimeType = StringResolver.decode("", "");
                    else mimeType = finalType.substring(StringResolver.decode("", "").length());
                    holder.findTextView(R.id.mime_type).setText(mimeType);
                    // The thumbnail is loaded from the referer when present, otherwise from the
                    // URL. It is loaded at half size, centre-cropped, with 6 dp rounded corners.
                    String mediaRef = TextUtils.isEmpty(item.referer) ? item.url : item.referer;
                    RequestBuilder<Bitmap> request = Glide.with(context).asBitmap()
                            .load(mediaRef).sizeMultiplier(0.5F)
                            .transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(context, 6.0F)));
                    View imageView = views.get(R.id.iv_image);
                    if (imageView == null) {
                        imageView = holder.itemView.findViewById(R.id.iv_image);
                        if (imageView != null) {
                            views.put(R.id.iv_image, imageView);
                        }
                    }
                    request.into((ImageView) imageView);
                }
                // extractMatch runs twice on the same description, and both calls give the same
                // result.
                if (item.description != null && extractMatch(VideoSelectSheet.this, item.description) != null) {
                    String m3u8Resolution = extractMatch(VideoSelectSheet.this, item.description);
                    // Values ending in the resolved suffix are shown only when listed in
                    // RESOLUTIONS; any other match is always shown.
                    if (m3u8Resolution.endsWith(StringResolver.decode("", ""))) {
                        if (RESOLUTIONS.contains(m3u8Resolution)) {
                            holder.findTextView(R.id.resolution).setVisibility(View.VISIBLE);
                            holder.findTextView(R.id.resolution).setText(m3u8Resolution);
                        } else {
                            holder.findTextView(R.id.resolution).setVisibility(View.GONE);
                        }
                    } else {
                        holder.findTextView(R.id.resolution).setVisibility(View.VISIBLE);
                        holder.findTextView(R.id.resolution).setText(m3u8Resolution);
                    }
                } else {
                    // Visibility is set on every path because rows are recycled and would
                    // otherwise keep a previous row's state.
                    holder.findTextView(R.id.resolution).setVisibility(View.GONE);
                }
                // The item is stored as the row's tag so the shared click listener knows which row
                // was tapped.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(this);
            }
        }

        @Override
        public final int getItemCount() {
            // Reads the count from the shared controller each time it is asked.
            return PlaybackController.getInstance().getCount();
        }

        @Override
        public final void onClick(View v) {
            // Clicks without a SimpleMediaItem tag are ignored, as are all clicks while the
            // listener is null.
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            if (tag instanceof SimpleMediaItem) {
                if (listener != null) {
                    SimpleMediaItem item = (SimpleMediaItem) tag;
                    int position = PlaybackController.getInstance().items.indexOf(item);
                    listener.onItemSelected(VideoSelectSheet.this, item);
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change of the checkbox writes true under one resolved key, and the checked state
        // itself is saved through PrefsCache under another key.
        String key = StringResolver.decode("", "");
        SharedPreferences preferences = ExInfo.getPreferences();
        SharedPreferences.Editor editor;
        if (preferences == null) {
            editor = null;
        } else {
            editor = preferences.edit();
        }
        if (editor != null) {
            editor.putBoolean(key, true).apply();
        }
        PrefsCache.putBoolean3(buttonView.getContext(), StringResolver.decode("", ""), isChecked);
    }

    @Override
    public final void update(Observable o, Object arg) {
        // Called by PlaybackController when it changes; this rebinds every row.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static {
        Vector<String> patterns = new Vector<>();
        patterns.add(StringResolver.decode("", ""));
        patterns.add(StringResolver.decode("", ""));
        patterns.add(StringResolver.decode("", ""));

        Vector<String> types = new Vector<>();
        types.add(StringResolver.decode("", ""));
        types.add(StringResolver.decode("", ""));

        // Eight entries are added; any duplicates would collapse into one entry in the HashSet.
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
        RESOLUTIONS.add(StringResolver.decode("", ""));
    }
}
