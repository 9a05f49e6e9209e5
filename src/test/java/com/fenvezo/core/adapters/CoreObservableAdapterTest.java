/*
 * Checks a RecyclerView adapter that holds its items in an ObservableList. The test expects each
 * edit to reach three places: the list, any callback registered on that list, and the rows on
 * screen. Recorder writes each list callback down as a short string, so the whole sequence of
 * notifications from a run of edits can be compared in one assertion. The second half swaps in a
 * list the test built itself. It then shows that later edits land on that same list object,
 * because they fire that list's callbacks.
 */
package com.fenvezo.core.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvezo.core.ActivityTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreObservableAdapterTest extends ActivityTest {

    /**
     * Same minimal adapter as for the plain list: a TextView per row and a click handler that
     * reports the row's current position.
     */
    static class Names extends CoreObservableAdapter<String, RecyclerView.ViewHolder> {
        Names(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
            holder.itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), 0));
        }
    }

    /** Records each callback of an observable list as "kind start count". */
    static class Recorder extends ObservableList.OnListChangedCallback<ObservableList<String>> {
        final List<String> events = new ArrayList<>();

        @Override public void onChanged(ObservableList<String> list) { events.add("changed"); }
        @Override public void onItemRangeChanged(ObservableList<String> list, int start, int count) { events.add("changed " + start + " " + count); }
        @Override public void onItemRangeInserted(ObservableList<String> list, int start, int count) { events.add("inserted " + start + " " + count); }
        /**
         * Only the two positions are recorded, not the count, so a move shows as "moved from to".
         */
        @Override public void onItemRangeMoved(ObservableList<String> list, int from, int to, int count) { events.add("moved " + from + " " + to); }
        @Override public void onItemRangeRemoved(ObservableList<String> list, int start, int count) { events.add("removed " + start + " " + count); }
    }

    /**
     * Fills a new observable list with addAll before any callback is attached, so building it
     * records nothing.
     */
    private static ObservableArrayList<String> listOf(String... items) {
        ObservableArrayList<String> list = new ObservableArrayList<>();
        list.addAll(Arrays.asList(items));
        return list;
    }

    @Test
    public void changesReachTheListItsObserversAndTheRecyclerView() {
        Names adapter = new Names(activity);
        Recorder recorder = new Recorder();
        // The recorder is attached to the adapter's list before the first edit, so it hears every
        // notification that follows.
        adapter.getList().addOnListChangedCallback(recorder);
        RecyclerView recyclerView = show(adapter);
        adapter.add("a");
        adapter.addList(listOf("b", "c"));
        assertShows(recyclerView, adapter.getList(), "a", "b", "c");
        adapter.swap(1, 2);
        assertShows(recyclerView, adapter.getList(), "a", "c", "b");
        adapter.swap(0, 2);
        assertShows(recyclerView, adapter.getList(), "b", "c", "a");
        adapter.swap(2, 0);
        assertShows(recyclerView, adapter.getList(), "a", "c", "b");
        adapter.remove("c");
        assertShows(recyclerView, adapter.getList(), "a", "b");
        adapter.clear();
        assertShows(recyclerView, adapter.getList());
        // Each add gives one insert range, so the two-item addList is a single "inserted 1 2".
        // Each swap gives two single-item changes and no move, and the second index changes first:
        // swap(1, 2) gives 2 then 1, and swap(2, 0) gives 0 then 2. Removing "c" from a, c, b is
        // "removed 1 1". Clearing two items is a single "removed 0 2".
        assertEquals(Arrays.asList("inserted 0 1", "inserted 1 2", "changed 2 1", "changed 1 1",
                "changed 2 1", "changed 0 1", "changed 0 1", "changed 2 1",
                "removed 1 1", "removed 0 2"), recorder.events);

        Recorder newRecorder = new Recorder();
        ObservableArrayList<String> filtered = listOf("x");
        filtered.addOnListChangedCallback(newRecorder);
        // The list passed in already holds "x" and has its own recorder. The replacement itself
        // fires nothing on it, and only the later add does.
        adapter.updateList(filtered);
        adapter.add("y");
        assertShows(recyclerView, adapter.getList(), "x", "y");
        // "y" goes in after "x", so the insert starts at 1, and it reaches the recorder of the
        // list passed to updateList.
        assertEquals(Arrays.asList("inserted 1 1"), newRecorder.events);
    }

    @Test
    public void clickOnAnItemReachesTheListener() {
        Names adapter = new Names(activity);
        adapter.addList(listOf("a", "b"));
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position, resource) -> clicked[0] = position);
        // The second child is "b" at position 1.
        show(adapter).getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
