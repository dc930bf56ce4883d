/*
 * Handles a tap in the search engine list. It marks only the tapped engine as selected, refreshes
 * the list, saves the engine's value in shared preferences under a resolved key, and closes the
 * owning popup. It reads the adapter's data as SearchEngine entries, so the adapter must hold only
 * that type.
 */
package app.web;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import strings.StringResolver;

public final class SearchEngineItemClickListener implements OnItemClickListener {
    public final SearchEnginePopup owner;

    public SearchEngineItemClickListener(SearchEnginePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // This is an unchecked cast, so a list holding other types fails with ClassCastException
        // when an element is first read.
        final List<SearchEnginePopup.SearchEngine> items = (List<SearchEnginePopup.SearchEngine>) adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                items.get(i).selected = false;
            }
        }
        // Clearing every flag first leaves exactly one entry selected, which matches the checkbox
        // state that SearchEngineAdapter draws.
        items.get(position).selected = true;
        adapter.notifyDataSetChanged();
        String searchEngine = items.get(position).value;
        String key = StringResolver.decode("", "");
        SharedPreferences preferences = ExInfo.getPreferences();
        SharedPreferences.Editor editor;
        // Without preferences the choice is still shown in the list but is not saved.
        if (preferences == null) {
            editor = null;
        } else {
            editor = preferences.edit();
        }
        if (editor != null) {
            editor.putString(key, searchEngine).apply();
        }
        // The popup field may be null before it is built; in that case the list simply stays open.
        PopupWindow popup = owner.popup;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
