package com.fenvezo.core.callbacks;

/**
 * Told of the adapter position of a row that the user swiped away.
 */
public interface OnSwipeListener {
    /**
     * Implementations get only the position, so they must look up the item themselves.
     */
    void onSwipe(int position);
}
