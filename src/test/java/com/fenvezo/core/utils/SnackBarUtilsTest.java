/*
 * Checks SnackBarUtils.show against the content view of a started activity. A message and action
 * are shown, and pressing the action dismisses the snackbar. The test also checks that each show
 * overload taking a line count sets that count as the maximum lines of the snackbar text. Message
 * and action can be plain text or string resources.
 */
package com.fenvezo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvezo.core.ActivityTest;
import com.google.android.material.R;

import org.junit.Test;

import java.time.Duration;

public class SnackBarUtilsTest extends ActivityTest {

    /**
     * Runs two seconds of main-looper time so show and dismiss animations finish before the views
     * are read.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Looks the id up in the whole activity, so it returns null once the snackbar has left the
     * view tree.
     */
    private TextView view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsMessageAndActionThatDismissesIt() {
        SnackBarUtils.show(activity.findViewById(android.R.id.content), "Saved", "Undo");
        settle();
        assertEquals("Saved", view(R.id.snackbar_text).getText().toString());
        assertEquals("Undo", view(R.id.snackbar_action).getText().toString());

        view(R.id.snackbar_action).performClick();
        settle();
        assertNull(view(R.id.snackbar_text));
    }

    /**
     * Reads the maximum lines from the snackbar text view found after showing.
     */
    private int maxLinesAfter(Runnable show) {
        show.run();
        settle();
        return view(R.id.snackbar_text).getMaxLines();
    }

    @Test
    public void maxLinesOverloadsSetTheTextViewsMaximumLines() {
        View parent = activity.findViewById(android.R.id.content);
        int title = com.fenvezo.core.R.string.connection_title;
        int message = com.fenvezo.core.R.string.no_connection;
        // Each overload gets a different count, so a mixed-up argument would give the wrong
        // number.
        assertEquals(2, maxLinesAfter(() -> SnackBarUtils.show(parent, "Saved", "Undo", 2)));
        assertEquals(3, maxLinesAfter(() -> SnackBarUtils.show(parent, "Saved", 3)));
        assertEquals(4, maxLinesAfter(() -> SnackBarUtils.show(parent, "Saved", title, 4)));
        assertEquals(5, maxLinesAfter(() -> SnackBarUtils.show(parent, message, title, 5)));
        assertEquals(6, maxLinesAfter(() -> SnackBarUtils.show(parent, message, "Undo", 6)));
    }
}
