/*
 * Checks a RecyclerView adapter that fills its rows from a Cursor and can put a header row before
 * them and a footer row after them. The first test covers item count, how positions sort into
 * header, item and footer, and the ids taken from the _id column. Later tests cover a second
 * cursor closing the first, and a null cursor removing the rows, closing the old cursor and
 * showing an empty view. The last two check that a swipe passes the matching item to the change
 * listener, and that a cursor with no _id column is refused.
 */
package com.fenvezo.core.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvezo.core.ActivityTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerCursorAdapterTest extends ActivityTest {

    /** Shows a header, one row a name, and a footer. */
    static class Rows extends RecyclerCursorAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Both header and footer are switched on, so the cursor rows start at adapter position 1
         * and the footer follows the last row.
         */
        @Override public boolean hasHeader() { return true; }
        @Override public boolean hasFooter() { return true; }

        @Override
        public String extractFromCursor(Cursor cursor) {
            // Column 1 is "name" in the cursors built by cursorOf, where column 0 is _id.
            return cursor.getString(1);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The viewType indexes Type's constants in order. Each new view starts with that
            // constant's name as its text, so header and footer rows read "HEADER" and "FOOTER"
            // unless onBind overwrites them.
            view.setText(Type.values()[viewType].name());
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, String item, int viewType) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    /**
     * Builds an in-memory cursor with columns _id and name.
     */
    private static MatrixCursor cursorOf(String... names) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name"});
        for (int i = 0; i < names.length; i++) {
            // Ids run 10, 20, 30 for rows 0, 1, 2, so a wrong row-to-position offset shows up as a
            // wrong id.
            cursor.addRow(new Object[] {10L * (i + 1), names[i]});
        }
        return cursor;
    }

    @Test
    public void headerFooterIdsAndRowsSitAroundTheCursor() {
        Rows adapter = new Rows();
        adapter.setDataSource(cursorOf("a", "b", "c"));
        RecyclerView recyclerView = show(adapter);
        // Three rows plus header and footer gives 5. Position 0 is the header, 1 to 3 are rows,
        // and 4 is the footer.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertTrue(adapter.isItem(3));
        assertTrue(adapter.isFooter(4));
        assertEquals(-1, adapter.getItemId(0));
        // Position 1 is cursor row 0 with _id 10, and position 3 is row 2 with _id 30. Header and
        // footer have no row and report -1.
        assertEquals(10, adapter.getItemId(1));
        assertEquals(30, adapter.getItemId(3));
        assertEquals(-1, adapter.getItemId(4));
        assertEquals(Arrays.asList("HEADER", "a", "b", "c", "FOOTER"), shown(recyclerView));
    }

    @Test
    public void aSecondCursorClosesTheFirst() {
        Rows adapter = new Rows();
        Cursor first = cursorOf("a", "b");
        adapter.setDataSource(first);
        RecyclerView recyclerView = show(adapter);
        // Handing over a new cursor must close the one it replaces, and only the new rows are then
        // shown.
        adapter.setDataSource(cursorOf("c"));
        assertTrue(first.isClosed());
        assertEquals(Arrays.asList("HEADER", "c", "FOOTER"), shown(recyclerView));
    }

    @Test
    public void aNullCursorEmptiesTheAdapterAndShowsTheEmptyView() {
        Rows adapter = new Rows();
        Cursor cursor = cursorOf("a", "b");
        adapter.setDataSource(cursor);
        RecyclerView recyclerView = show(adapter);
        View empty = new View(activity);
        adapter.setEmptyView(empty);
        List<String> removed = new ArrayList<>();
        // Records each removal range the adapter reports, as "start count".
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed.add(start + " " + count);
            }
        });

        // A null cursor closes the old one and reports the two rows removed as one range starting
        // at position 1, after the header. Header and footer stay on screen, and the empty view
        // set earlier becomes visible.
        adapter.setDataSource(null);
        assertTrue(cursor.isClosed());
        assertEquals(Arrays.asList("1 2"), removed);
        assertEquals(Arrays.asList("HEADER", "FOOTER"), shown(recyclerView));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void swipeHandsTheRowToTheListener() {
        Rows adapter = new Rows();
        adapter.setDataSource(cursorOf("a", "b"));
        List<String> gone = new ArrayList<>();
        adapter.setModifiedListener(new RecyclerCursorAdapter.OnChangedListener<String>() {
            @Override public void onRemove(String item) { gone.add(item); }
            @Override public void onAdd(String item) { }
        });
        // Position 2 is cursor row 1, "b", because the header takes position 0.
        adapter.onSwipe(2);
        assertEquals(Arrays.asList("b"), gone);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCursorWithoutIdIsRefused() {
        // This cursor has only a name column and no _id, and the test expects swapCursor itself to
        // throw.
        new Rows().swapCursor(new MatrixCursor(new String[] {"name"}));
    }
}
