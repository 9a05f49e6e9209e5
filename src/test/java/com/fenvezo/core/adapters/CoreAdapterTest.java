/*
 * Checks that a list-backed RecyclerView adapter keeps its own list and the rows on screen in step
 * through adding, swapping, removing, replacing and clearing, and that a click on a row reaches
 * the item click listener with that row's position. A minimal String adapter draws each item as a
 * bare TextView, so ActivityTest can read the shown texts back in order and compare them with
 * getList().
 */
package com.fenvezo.core.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvezo.core.ActivityTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CoreAdapterTest extends ActivityTest {

    /**
     * Smallest concrete adapter: one TextView per row, the item as its text, and a click handler
     * that forwards the row's position with a fixed third argument of 0.
     */
    static class Names extends CoreAdapter<String, RecyclerView.ViewHolder> {
        Names(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the view.
            return new RecyclerView.ViewHolder(new TextView(context)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
            // The position is read when the click happens, not when the row is bound, so a row
            // that has moved reports where it is now.
            holder.itemView.setOnClickListener(v ->
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), 0));
        }
    }

    @Test
    public void changesReachTheListAndTheRecyclerView() {
        Names adapter = new Names(activity);
        RecyclerView recyclerView = show(adapter);
        adapter.add("a");
        adapter.addList(new ArrayList<>(Arrays.asList("b", "c")));
        assertShows(recyclerView, adapter.getList(), "a", "b", "c");
        adapter.swap(1, 2);
        assertShows(recyclerView, adapter.getList(), "a", "c", "b");
        // Swapping the first and last rows of a, c, b gives b, c, a.
        adapter.swap(0, 2);
        assertShows(recyclerView, adapter.getList(), "b", "c", "a");
        // The same indexes in the other order undo the previous swap, so the argument order makes
        // no difference to the result.
        adapter.swap(2, 0);
        assertShows(recyclerView, adapter.getList(), "a", "c", "b");
        // Removal is by value; "c" sits at index 1 here.
        adapter.remove("c");
        assertShows(recyclerView, adapter.getList(), "a", "b");
        // The new list replaces the old contents outright; nothing of a and b is kept.
        adapter.updateList(new ArrayList<>(Arrays.asList("x", "y")));
        assertShows(recyclerView, adapter.getList(), "x", "y");
        adapter.clear();
        assertShows(recyclerView, adapter.getList());
    }

    @Test
    public void clickOnAnItemReachesTheListener() {
        Names adapter = new Names(activity);
        adapter.addList(new ArrayList<>(Arrays.asList("a", "b")));
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position, resource) -> clicked[0] = position);
        // Child 1 is the second row, "b", so the listener must get position 1.
        show(adapter).getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
