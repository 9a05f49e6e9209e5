/*
 * Maps a database Cursor onto RecyclerView positions, with an optional single header at position 0
 * and an optional single footer after the last cursor row. Positions are shifted by the header
 * offset to get cursor indices. Each bound item is built by moving the cursor and calling
 * extractFromCursor. setDataSource installs the first cursor and swaps in later ones, closing the
 * cursor it replaces. Item ids come from the _id column, and stable ids are always on. A swipe
 * turns its position into an object and hands it to the change listener.
 */
package com.fenvezo.core.adapters;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvezo.core.callbacks.OnSwipeListener;

public abstract class RecyclerCursorAdapter<U, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnSwipeListener {

    public enum Type {
        HEADER, ITEM, FOOTER
    }

    public static final int HEADER_COUNT = 1;
    public static final int FOOTER_COUNT = 1;
    private Cursor mCursor;
    /**
     * True only while mCursor is non-null. When false, getCount reports 0 and no cursor method is
     * called.
     */
    private boolean isValid;
    /**
     * Index of the _id column, or -1 when no cursor is held.
     */
    private int indexColumnId;
    private View mEmptyView;
    protected OnChangedListener<U> onChangedListener;

    public Cursor getCursor() {
        return mCursor;
    }

    public RecyclerCursorAdapter() {
        super();
    }

    public void setModifiedListener(OnChangedListener<U> onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    public void setDataSource(Cursor cursor) {
        if (mCursor == null) {
            // Runs whenever no cursor is held, including after a null was set, so there is no old
            // cursor to close on this path.
            createCursor(cursor);
        } else {
            swapCursor(cursor);
        }
        toggleEmptyView();
    }


    private void createCursor(Cursor cursor) {
        mCursor = cursor;
        isValid = mCursor != null;
        // getColumnIndex gives -1 for a missing _id column here, whereas swapCursor uses the
        // throwing variant.
        indexColumnId = isValid ? mCursor.getColumnIndex("_id") : -1;
        // Reports every row as inserted after the header slot. For example, 4 rows with a header
        // become positions 1 to 4.
        notifyItemRangeInserted(getPositionForNotifyItemRangeXXX(),getCount());
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the cursor already held does nothing and, in particular, does not close it.
        if (newCursor == mCursor) {
            return;
        }

        Cursor oldCursor = mCursor;
        int oldCount = getCount();

        mCursor = newCursor;
        if (mCursor != null) {
            indexColumnId = newCursor.getColumnIndexOrThrow("_id");
            isValid = true;
            // The new cursor may differ in size and content, so everything is redrawn.
            notifyDataSetChanged();
        } else {
            indexColumnId = -1;
            isValid = false;
            // getCount is already 0 here because isValid was cleared, so the removal range is the
            // old cursor's row count, taken before the switch.
            notifyItemRangeRemoved(getPositionForNotifyItemRangeXXX(), oldCount);
        }

        if (oldCursor != null) {
            // The old cursor is closed only after the new one is installed and the change is
            // reported.
            oldCursor.close();
        }
    }

    public int getPositionForNotifyItemRangeXXX() {
        return hasHeader() ? HEADER_COUNT : 0;
    }

    public abstract boolean hasHeader();

    public abstract boolean hasFooter();

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void toggleEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final int getCount() {
        return isValid ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Header, footer and any row the cursor cannot move to all get id -1.
        if (isItem(position)) {
            int index = position - (hasHeader() ? HEADER_COUNT : 0);
            if (isValid && mCursor.moveToPosition(index)) {
                return mCursor.getLong(indexColumnId);
            }
        }

        return -1;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always turns stable ids on, backed by the _id values from
        // getItemId.
        super.setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        int count = 0;

        if (hasHeader()) {
            count += HEADER_COUNT;
        }

        if (hasFooter()) {
            count += FOOTER_COUNT;
        }

        count += getCount();

        // With a header, a footer and 3 rows this gives 5: position 0 is the header, 1 to 3 are
        // rows, and 4 is the footer.
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return Type.HEADER.ordinal();
        } else if (isFooter(position)) {
            return Type.FOOTER.ordinal();
        }

        return Type.ITEM.ordinal();
    }

    public boolean isHeader(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooter(int position) {
        // With a header and 3 rows, position 4 and above count as footer.
        return hasFooter() && position >= getCount() + (hasHeader() ? HEADER_COUNT : 0);
    }

    public boolean isItem(int position) {
        return !isHeader(position) && !isFooter(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // onCreate receives the same ordinal that getItemViewType produced; any other value is
        // treated as ITEM.
        if (viewType == Type.HEADER.ordinal()) {
            return onCreate(parent, Type.HEADER.ordinal());
        } else if (viewType == Type.FOOTER.ordinal()) {
            return onCreate(parent, Type.FOOTER.ordinal());
        } else {
            return onCreate(parent, Type.ITEM.ordinal());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer holders are created but never passed to onBind.
        if (isItem(position)) {
            int index = position - (hasHeader() ? HEADER_COUNT : 0);

            // Null when the cursor is invalid or cannot move to index, so onBind must accept a
            // null item.
            final U object = getObjectAt(index);
            // Unchecked cast: onCreate's V holders are what arrive here, since the holder is
            // declared only as the base class.
            onBind((V) holder, object, getItemViewType(position));
        }
    }

    @Nullable
    public U getObjectAt(int index) {
        U object = null;
        if (isValid && mCursor.moveToPosition(index)) {
            object = extractFromCursor(mCursor);
        }
        return object;
    }

    public abstract U extractFromCursor(Cursor cursor);

    public abstract V onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(V holder, final U item, int viewType);

    @Override
    public void onSwipe(int position) {
        // Uses the same header offset as binding. The listener may receive null if the row cannot
        // be read, and the adapter removes nothing by itself.
        int index = position - (hasHeader() ? HEADER_COUNT : 0);
        final U object = getObjectAt(index);
        if (onChangedListener != null) {
            onChangedListener.onRemove(object);
        }
    }

    public interface OnChangedListener<U> {
        void onRemove(U item);

        void onAdd(U item);
    }
}
