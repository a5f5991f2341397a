package com.telnedex.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * What the tests share: finding views by walking the tree a screen or a dialog built, pressing
 * them, the app's preferences and the screen an activity started next.
 */
public class Views {

    /** Depth first, the first view of the tree that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        for (View view : views(root, View.class)) {
            if (match.test(view)) return view;
        }
        return null;
    }

    /** Depth first, every view of the tree of the given type. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts of the tree's text views, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) texts.add(view.getText().toString());
        return texts;
    }

    /** The first text view of the tree that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    public static View withText(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text);
    }

    /** The first view of the tree that has this drawable as its background, or null. */
    public static View withBackground(View root, int drawable) {
        return find(root, v -> v.getBackground() != null
                && shadowOf(v.getBackground()).getCreatedFromResId() == drawable);
    }

    public static View withBackground(Activity activity, int drawable) {
        return withBackground(activity.getWindow().getDecorView(), drawable);
    }

    public static View withBackground(Dialog dialog, int drawable) {
        return withBackground(dialog.getWindow().getDecorView(), drawable);
    }

    /**
     * Presses a view, or the nearest parent that listens for clicks, and runs what the click
     * posted to the main looper.
     */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's preferences of this name. */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Asserts that the next activity started from this one is the given screen. */
    public static void assertStarted(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
