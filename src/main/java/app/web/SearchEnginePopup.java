/*
 * Supports a popup for choosing a search engine. Each SearchEngine entry carries an icon, a title
 * and a stored value, and works out when it is constructed whether it matches the value saved in
 * preferences. SearchEngineAdapter draws each entry with a checkbox for that flag. When the popup
 * is dismissed, the browser activity's engine icon is refreshed from
 * SearchEngines.getSearchEngine.
 */
package app.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import app.listeners.BrowserSearchListener;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.BrowserActivity;
import strings.StringResolver;

public final class SearchEnginePopup implements PopupWindow.OnDismissListener {
    public final Context context;
    /**
     * This is set from outside, and SearchEngineItemClickListener dismisses it after a pick.
     */
    public PopupWindow popup;
    /**
     * Only BrowserSearchListener is handled: onDismiss casts to it, so any other implementation
     * throws ClassCastException.
     */
    public SearchEngineListener listener;

    public SearchEnginePopup(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss() {
        SearchEngineListener current = listener;
        if (current != null) {
            BrowserSearchListener searchListener = (BrowserSearchListener) current;
            BrowserActivity activity = searchListener.activity;
            SearchEngine engine = SearchEngines.getSearchEngine(activity);
            activity.engineIcon.setImageResource(engine.iconRes);
        }
    }

    /**
     * This interface has no methods; the dismiss handler reaches the activity through the concrete
     * listener instead.
     */
    public interface SearchEngineListener {
    }

    public static final class SearchEngineAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public SearchEngineAdapter(@Nullable ArrayList data) {
            super(R.layout.item_web_search_engine, data);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, Object o) {
            // Items are typed as Object, so the adapter's data must hold SearchEngine entries
            // only.
            SearchEnginePopup.SearchEngine item = (SearchEnginePopup.SearchEngine) o;
            helper.setText(com.connectsdk.R.id.title, item.title);
            helper.setImageResource(com.connectsdk.R.id.icon, item.iconRes);
            ((CheckBox) helper.getView(com.connectsdk.R.id.checkbox)).setChecked(item.selected);
        }
    }

    public static final class SearchEngine {
        public final int iconRes;
        public final String title;
        public final String value;
        public boolean selected;

        public SearchEngine(int iconRes, String title, String value) {
            this.iconRes = iconRes;
            this.title = title;
            this.value = value;
            String key = StringResolver.decode("", "");
            String defaultValue = StringResolver.decode("", "");
            SharedPreferences preferences = ExInfo.getPreferences();
            // The selected flag is computed once, so later changes to the stored value do not
            // update existing entries, which is why the click listener sets the flags itself.
            // Without preferences the entry's value is compared with the resolved default instead.
            selected = TextUtils.equals(value, preferences != null ? preferences.getString(key, defaultValue) : defaultValue);
        }
    }
}
