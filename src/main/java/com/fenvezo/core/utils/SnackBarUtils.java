/*
 * Shows a Snackbar on the given parent view with one action button whose only effect is to dismiss
 * it. Overloads take the message and the action label as plain strings or as string resource ids.
 * Those without an action label use a literal "OK", and those taking maxLines also limit how many
 * lines the message text may wrap to. Each call builds and shows a new Snackbar, and nothing is
 * kept between calls.
 */
package com.fenvezo.core.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Description: A simple class to quickly show a {@link Snackbar}
 */

@SuppressLint("ResourceType")
public class SnackBarUtils {

    public static void show(View parent, String message, String action) {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed, so the action button is
        // the user's way to close it.
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void show(View parent, String message) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        // "OK" is a literal string rather than a resource, so it is not translated.
        snackbar.setAction("OK", v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void show(View parent, @StringRes int message) {
        // Snackbar resolves the resource id through the parent view's resources.
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("OK", v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void show(View parent, @StringRes int message, @StringRes int action) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void show(View parent, @StringRes int message, String action) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    public static void show(View parent, String message, String action, int maxLines) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        View v = snackbar.getView();
        // R here is the Material library's R, so snackbar_text finds the message TextView inside
        // the Snackbar's own layout.
        TextView tv = v.findViewById(R.id.snackbar_text);
        // With maxLines set to 5, for example, a long message wraps onto up to five lines before
        // it is cut off.
        tv.setMaxLines(maxLines);
        snackbar.show();
    }

    public static void show(View parent, String message, int maxLines) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("OK", v -> snackbar.dismiss());
        View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setMaxLines(maxLines);
        snackbar.show();
    }

    public static void show(View parent, String message, @StringRes int action, int maxLines) {
        // This snackbar is not declared final, but it is effectively final, which the dismissing
        // lambda requires.
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setMaxLines(maxLines);
        snackbar.show();
    }

    public static void show(View parent, @StringRes int message, @StringRes int action, int maxLines) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setMaxLines(maxLines);
        snackbar.show();
    }

    /**
     * The message id is resolved by Snackbar, while the action label is used exactly as passed.
     */
    public static void show(View parent, @StringRes int message, String action, int maxLines) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(action, v -> snackbar.dismiss());
        View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setMaxLines(maxLines);
        snackbar.show();
    }
}
