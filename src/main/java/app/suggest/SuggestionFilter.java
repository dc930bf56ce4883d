package app.suggest;

import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * Filter that runs suggestion queries through the adapter
 * and hands the resulting cursor back to it.
 */
public final class SuggestionFilter extends android.widget.Filter {
    public final SuggestionSource adapter;

    public SuggestionFilter(SuggestionSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) adapter).d((android.database.Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter s = (SuggestionsAdapter) adapter;
        String query = constraint == null ? "" : constraint.toString();

        android.database.Cursor cursor;
        if (s.l.getVisibility() != 0 || s.l.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = s.h(s.m, query);
                if (cursor != null) {
                    // Touch the count while still on the filtering thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                android.util.Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        android.database.Cursor oldCursor = ((CursorBackedAdapter) adapter).cursor;
        if (results.values != null && results.values != oldCursor) {
            android.database.Cursor newCursor = (android.database.Cursor) results.values;
            ((SuggestionsAdapter) adapter).c(newCursor);
        }
    }

    /**
     * Client whose cursor this filter queries and replaces.
     */
    public interface SuggestionSource {}
}
