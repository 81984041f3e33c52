/*
 * Runs the app end to end off a device: main starts BackendServer, publishes its address in the
 * system property server.url that Utility.getBaseUrl reads, then runs the start test through
 * JUnitCore. The test builds the launcher activity, advances the main looper so the splash can
 * hand over, opens the screen it started and prints the visible texts of that screen and of any
 * dialog over it. The property has to be set before the test runs, because every server address
 * the app builds comes from it.
 */
package hr.torvatra.cakom.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the replacement backend on a free port, then, under Robolectric,
 * the manifest's launcher activity; the splash routes, and the screen it lands on is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        String url = server.start(0);
        // Must come before the test run: Utility.getBaseUrl reads this property on each call, so
        // the app addresses the local server.
        System.setProperty("server.url", url);
        System.out.println("Server: " + url);
        Result result = new JUnitCore().run(StartApp.class);
        // Failures print as stack traces, the server is stopped, and the exit code carries the
        // outcome: 0 when every test passed, 1 otherwise.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        // Runs the main-looper tasks due within two simulated seconds, so the splash's delayed
        // routing fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null intent means the splash started nothing; the run then ends without a failure.
        if (next == null) {
            System.out.println("The splash screen closed without opening another screen.");
            return;
        }
        show(open(next));
    }

    private static void idle() throws InterruptedException {
        // The real 20 ms sleep lets background threads, such as calls to the local server, post
        // their results before idle() runs what is queued on the main looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies come in, then prints the screen and a dialog shown over it. */
    private static void show(Activity screen) throws InterruptedException {
        // A hundred rounds give replies about two seconds of real time to arrive.
        for (int i = 0; i < 100; i++) {
            idle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent's component names the activity class; asSubclass rejects a class that is not
        // an Activity, and setup() takes it through creation to a resumed, visible state.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins over the content description; children print at the same indent, so the output
        // is a flat list in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
