package com.fenvezo.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs each test in a started AppCompatActivity with a Material theme, as an app would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTest {
    protected AppCompatActivity activity;

    @Before
    public void startActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup(), which runs onCreate; AppCompat and Material
        // views need an AppCompat-based theme there.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        activity = controller.setup().get();
    }

    /**
     * Runs everything queued on the main looper, so posted layout passes and callbacks have
     * happened before a test asserts.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A RecyclerView showing the adapter as the activity's content. */
    protected RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changes apply at once instead of leaving old child views around
        // while an animation is pending.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // The first layout pass is posted, so the rows exist only after idling.
        idle();
        return recyclerView;
    }

    /** The texts of the item views that the RecyclerView lays out, top to bottom. */
    protected static List<String> shown(RecyclerView recyclerView) {
        // Idles first so pending notify calls are laid out before the children are read.
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Assumes every item view is a TextView.
            texts.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The list holds the expected items, and the RecyclerView shows them. */
    protected static void assertShows(RecyclerView recyclerView, List<?> list, String... expected) {
        // The list and the screen are checked separately, so a change that updates the data
        // without notifying the adapter still fails.
        assertEquals(Arrays.asList(expected), list);
        assertEquals(Arrays.asList(expected), shown(recyclerView));
    }
}
