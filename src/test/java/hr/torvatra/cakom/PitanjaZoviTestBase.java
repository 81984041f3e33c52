package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the questions/complaints and reports tests: screens opened as the app opens them,
 * taps and long presses on list rows, dialog buttons, files read back from the server.
 */
public abstract class PitanjaZoviTestBase extends ServerTest {

    /** The main screen as the start opens it (lozinka "Ne"), then its tile; returns the screen the tile starts. */
    protected static <T extends Activity> T openFromMainScreen(int tile, Class<T> screen) {
        Intent start = new Intent(context(), NavActivity.class).putExtra("lozinka", "Ne");
        NavActivity nav = Robolectric.buildActivity(NavActivity.class, start).setup().get();
        nav.findViewById(tile).performClick();
        return started(nav, screen);
    }

    /** Builds the screen that the activity started last, with the intent it was started with. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the started activity (the reply of a server call starts it). */
    protected static <T extends Activity> T waitStarted(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, screen);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void longPress(RecyclerView list, int position) {
        View row = row(list, position);
        touch(list, row, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of all rows (the list laid out tall enough to hold them). */
    protected static String rowsText(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return textOf(list);
    }

    private static View row(RecyclerView list, int position) {
        rowsText(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    private static void touch(RecyclerView list, View row, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, row.getLeft() + row.getWidth() / 2f,
                row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    protected static void grant(String... permissions) {
        shadowOf((Application) context()).grantPermissions(permissions);
    }

    /** Clicks a button of the dialog shown now. */
    protected static void click(Dialog dialog, int button) {
        ((Button) dialog.findViewById(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a showing dialog whose text holds the given text (a loader may have come after it). */
    protected static Dialog waitDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = dialogWith(text)) != null);
        return found[0];
    }

    protected static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && textOf(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** A JSON list the server gives at the path. */
    protected JsonArray serverList(String path) throws Exception {
        return JsonParser.parseString(new String(fetch(serverUrl + "/" + path), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Posts JSON to the server as the app does (setup or changes made elsewhere); returns the HTTP status. */
    protected int post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode();
    }

    /** The bytes of a file the server serves (the app builds such URLs with Utility.getBaseUrl()). */
    protected static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }
}
