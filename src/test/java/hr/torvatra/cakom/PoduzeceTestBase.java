package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import hr.torvatra.cakom.util.Poruke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the company information tests: the main screen and the screens it
 * starts, list taps, dialogs, downloads and the pictures the lists ask Glide for.
 */
public abstract class PoduzeceTestBase extends ServerTest {

    protected static final Poruke PORUKE = new Poruke();

    /** The main screen as the splash opens it, for seeded customer 100202 (manager 1). */
    protected static NavActivity mainScreen() {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        Intent start = new Intent(context(), NavActivity.class).putExtra("lozinka", "Ne");
        return Robolectric.buildActivity(NavActivity.class, start).setup().get();
    }

    protected static void drawer(NavActivity nav, int item) {
        NavigationView drawer = nav.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    /** Builds the screen the activity started last, from the intent it was started with. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to hold that many rows, and lays it out. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    protected static void tap(RecyclerView list, int position) {
        View row = rows(list, list.getAdapter().getItemCount()).getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, row.getLeft() + row.getWidth() / 2f,
                    row.getTop() + row.getHeight() / 2f, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a row's ImageView asked Glide for: a drawable id or an address. */
    protected static Object picture(RecyclerView list, int position, int image) throws Exception {
        View view = list.getLayoutManager().findViewByPosition(position).findViewById(image);
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    protected static void grant(String permission) {
        shadowOf((Application) context()).grantPermissions(permission);
    }

    /** Waits for a shown dialog with the text (a progress dialog may show before it). */
    protected static void waitDialog(String text) {
        waitFor(() -> shownDialog() != null && textOf(shownDialog().getWindow().getDecorView()).contains(text));
    }

    protected static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context().getSystemService(Application.DOWNLOAD_SERVICE));
    }

    /** The one download enqueued: its address, its file under Downloads/cakom, and that the server has it. */
    protected void assertDownload(String folder, String name) throws Exception {
        String url = serverUrl + "/" + folder + "/" + name;
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
        String file = new File(request.getDestination().getPath()).getPath();
        assertTrue(file, file.endsWith(Environment.DIRECTORY_DOWNLOADS + "/cakom/" + name));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    /** The completion broadcast of a download opens the system downloads screen. */
    protected static void assertCompletionOpensDownloads(Activity screen) {
        context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
