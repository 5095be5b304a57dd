/*
 * Drives the example host headless. startServer is idempotent and must run before the Application
 * starts, which both DeviceApplication and launch ensure. launch builds the intent, follow walks
 * the chain of started activities, settle pumps the main looper and visibleTexts walks the view
 * tree. The single test gathers its extras from system properties and prints the final screen's
 * class and texts.
 */
package com.brivilio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivilio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start (README): starts the measuring server's stand-in, points the SDK's settings at it,
 * launches the example host's launcher under Robolectric with the example.* properties as its
 * launch extras, follows the activities it starts and prints the screen that opens.
 * mvn -q test -Dtest=ExampleStart -Dexample.entry=mvp -Dexample.corpId=demo ...
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class ExampleStart {

    /**
     * Shared across the whole JVM and null until the first startServer; the synchronized method
     * makes sure only one server is ever made.
     */
    private static StubServer server;

    /** Starts the stand-in once per run and points every address setting at it. */
    public static synchronized String startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            String url = server.getBaseUrl();
            // These must be set before the Application starts, since the SDK reads them at that
            // point.
            for (int code : new int[]{2, 3, 5}) System.setProperty("brivilio.native." + code, url);
            System.setProperty("brivilio.native.0", "example-user");
            System.setProperty("brivilio.native.1", "example-password");
            System.setProperty("brivilio.native.4", "example-access-key");
            System.setProperty("brivilio.toz.base_url", url);
        }
        return server.getBaseUrl();
    }

    /** Launches the example host with these extras and returns the screen that opens. */
    public static Activity launch(Map<String, String> extras) throws Exception {
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class);
        // Every value goes in as a String extra to match ExampleActivity's getString reads, where
        // an extra of another type would read as null.
        for (Map.Entry<String, String> extra : extras.entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        // setup() runs create through resume, so by the time follow looks, onCreate has already
        // started the next activity.
        return follow(Robolectric.buildActivity(ExampleActivity.class, intent).setup().get());
    }

    /** Opens each activity the given one starts, in turn, and returns the last; a system screen (no component) ends it. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity activity) throws Exception {
        settle(activity, 300);
        // getNextStartedActivity removes the intent it returns, so each start is seen once, and
        // only the first start of each activity is followed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An implicit intent, such as a system picker, has no component and ends the walk; the
        // last activity built is returned.
        while (next != null && next.getComponent() != null) {
            // Unchecked cast that assumes the component's class is an Activity; Class.forName
            // throws if the class is not on the classpath.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle(activity, 300);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Runs the main looper for a while, so answers from the stand-in reach the screen. */
    public static void settle(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled at least once even for 0 ms; 300 ms gives about
        // fifteen rounds of idle plus a 20 ms sleep.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets background threads, such as network calls, post results that the next
            // idle then delivers.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The texts a person sees: the screen's visible text views, then those of a showing dialog. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and only while it is showing; its texts come
        // after the screen's.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses count too, and empty texts are skipped; the order
        // is depth-first, with children in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void start() throws Exception {
        Map<String, String> extras = new TreeMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            // -Dexample.corpId=demo becomes the extra corpId=demo, and the TreeMap keeps the
            // extras sorted by name.
            if (name.startsWith("example.")) extras.put(name.substring("example.".length()), System.getProperty(name));
        }
        Activity screen = launch(extras);
        // The -Dsettle property, in milliseconds, replaces the 15000 ms default wait for the
        // screen to fill.
        settle(screen, Long.getLong("settle", 15000));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) System.out.println("  " + text);
    }
}
