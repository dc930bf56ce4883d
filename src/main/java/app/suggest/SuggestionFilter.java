package app.suggest;

import androidx.cursoradapter.widget.CursorAdapter;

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
        return ((CursorAdapter) adapter).convertToString((android.database.Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        CursorAdapter s = (CursorAdapter) adapter;
        String query = constraint == null ? "" : constraint.toString();

        android.database.Cursor cursor;
        // The suggestions adapter's own query checks first that the search view is shown
        {
            try {
                cursor = s.runQueryOnBackgroundThread(query);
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
        android.database.Cursor oldCursor = ((CursorAdapter) adapter).getCursor();
        if (results.values != null && results.values != oldCursor) {
            android.database.Cursor newCursor = (android.database.Cursor) results.values;
            ((CursorAdapter) adapter).changeCursor(newCursor);
        }
    }

    /**
     * Client whose cursor this filter queries and replaces.
     */
    public interface SuggestionSource {}
}
