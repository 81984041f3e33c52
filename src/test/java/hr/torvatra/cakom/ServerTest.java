package hr.torvatra.cakom;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run screens against the replacement server: a fresh server for each test,
 * the app's server setting pointed at it, and waiting that runs the main looper while replies come in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected BackendServer server;
    protected String serverUrl;
    private HttpServer errorServer;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        serverUrl = server.start(0);
        System.setProperty("server.url", serverUrl);
    }

    @After
    public void stopServer() {
        server.stop();
        if (errorServer != null) {
            errorServer.stop(0);
        }
    }

    /**
     * The app's client aimed at a server that answers every call with 502 and an HTML page, as a
     * gateway in front of the server does; a test sets it as a screen's apiService once the
     * screen has loaded.
     */
    protected ApiService errorApi() throws IOException {
        errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorServer.createContext("/", exchange -> {
            byte[] html = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        errorServer.start();
        String url = "http://127.0.0.1:" + errorServer.getAddress().getPort() + "/";
        return ApiClient.getClient(context(), url).create(ApiService.class);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, for replies that are expected to change nothing. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Stores the seeded customer as the app stores a finished registration: the customer's id, code,
     * street and address, manager 1, the disclaimer accepted.
     */
    protected static MobKorisnik registeredUser(long id, String sifra, long idUlica, String adresa, String naselje) {
        Utility utility = new Utility();
        MobKorisnik korisnik = utility.initmobUserGLData(context());
        korisnik.setId_korisnik_komunalno(id);
        korisnik.setId_upravitelj(1);
        korisnik.setSifra(sifra);
        korisnik.setId_ulica(idUlica);
        korisnik.setAdresa(adresa);
        korisnik.setNaselje(naselje);
        korisnik.setPosta("10000");
        korisnik.setMjesto(naselje);
        korisnik.setDisclamer(1);
        utility.updateEntity(context(), korisnik);
        return korisnik;
    }

    /**
     * The screen recreated, as on rotation: its tab fragments (Glide's own, in no container, left
     * out) are the given number, with no restored copy beside them, and one of them is shown.
     */
    protected static List<Fragment> tabsAfterRecreation(ActivityController<? extends FragmentActivity> c, int tabs) {
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() != 0).collect(Collectors.toList());
        assertEquals(tabs, shown.size());
        assertEquals(1, shown.stream().filter(Fragment::isVisible).count());
        return shown;
    }

    /** The latest dialog, if it is showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** All visible text under a view, one line each, for asserting what a screen or dialog shows. */
    protected static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
