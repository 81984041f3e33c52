package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the start, registration, main screen and notification tests: screens
 * built from the intents the app starts them with, the registration form filled in, dialogs.
 */
public abstract class PocetakTestBase extends ServerTest {

    /** Builds the screen that the activity started last, with the intent it was started with. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = startedIntent(from, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent startedIntent(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen as the splash starts it. */
    protected static NavActivity nav(String lozinka) {
        Intent start = new Intent(context(), NavActivity.class).putExtra("lozinka", lozinka);
        return Robolectric.buildActivity(NavActivity.class, start).setup().get();
    }

    /** Waits for a shown dialog whose text holds the given text (the newest such). */
    protected static Dialog waitDialog(String text) {
        waitFor(() -> dialog(text) != null);
        return dialog(text);
    }

    private static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && textOf(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, int button) {
        ((Button) dialog.findViewById(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MobKorisnik stored() {
        return new Utility().initmobUserGLData(context());
    }

    protected static void network(boolean ima) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!ima) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Waits for the settlements, picks one, waits for its streets and picks one. */
    protected static void address(RegistracijaActivity form, String naselje, String ulica) {
        Spinner naselja = form.findViewById(R.id.spinnerGrad);
        waitFor(() -> naselja.getAdapter().getCount() > 0);
        // the streets of the settlement selected first come in before another one is chosen
        waitFor(() -> naselja.getSelectedItem().equals(form.ulicaMain.getNaselje()));
        for (int i = 0; i < naselja.getAdapter().getCount(); i++) {
            if (naselja.getAdapter().getItem(i).equals(naselje)) {
                naselja.setSelection(i);
            }
        }
        Spinner ulice = form.findViewById(R.id.spinnerUlice);
        waitFor(() -> ulice.getAdapter().getCount() > 0
                && naselje.equals(form.ulicaMain.getNaselje()));
        // picked again until the spinner reports it: a layout pass for the list that just came in
        // may still put the spinner back on its first row
        waitFor(() -> {
            for (int i = 0; i < ulice.getAdapter().getCount(); i++) {
                if (form.ulicaList.get(i).getUlica().equals(ulica)) {
                    ulice.setSelection(i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return ulica.equals(form.ulicaMain.getUlica());
        });
    }

    /** Types the user code, picks the residence type (0 house, 1 flat; -1 none) and sends. */
    protected static void send(RegistracijaActivity form, String sifra, int vrsta) {
        ((EditText) form.findViewById(R.id.editSifra)).setText(sifra);
        RadioGroup rg = form.findViewById(R.id.radioGr);
        if (vrsta >= 0) {
            rg.check(rg.getChildAt(vrsta).getId());
        }
        form.findViewById(R.id.sendRegistracija).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills and sends the form, waits for it to finish, and hands its result to the caller. */
    protected static void register(Activity caller, String naselje, String ulica, String sifra, int vrsta) {
        RegistracijaActivity form = started(caller, RegistracijaActivity.class);
        address(form, naselje, ulica);
        send(form, sifra, vrsta);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(caller).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** A POST of JSON to the server, as the app's client sends it; returns the reply. */
    protected String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
