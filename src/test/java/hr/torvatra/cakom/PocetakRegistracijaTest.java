/*
 * Exercises the app's start against the test server: SplashActivity routing, the registration form
 * reached from the intro screen, and the password dialog that follows a successful registration.
 * Each test prepares device and server state, drives the screens through buttons and dialogs, then
 * checks what was started, the stored MobKorisnik and, for passwords, the server's own check.
 * Results of finished forms are handed back to the intro by hand, since the test runner does not
 * route them. The failure counter reg_no is read back after wrong codes, wrong passwords and a
 * blocked customer.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashActivity, Registracija_01Activity and RegistracijaActivity: the start, the registration and the password step after it. */
public class PocetakRegistracijaTest extends PocetakTestBase {

    private final Poruke poruke = new Poruke();

    /**
     * Starts the splash with the launcher intent, as the system would, then moves the main
     * looper's clock two seconds ahead so delayed work the splash posts has run before the caller
     * checks what it started.
     */
    private static SplashActivity splash() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** The registration intro as the splash starts it, its button pressed. */
    private static Registracija_01Activity intro() {
        // Built directly rather than through the splash; pressing its button leaves the
        // registration form as its next started activity for started() to pick up.
        Registracija_01Activity intro = Robolectric.buildActivity(Registracija_01Activity.class).setup().get();
        intro.findViewById(R.id.buttonConfirm).performClick();
        return intro;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * The dialog's inline error line, where mismatch and wrong-password texts appear without a new
     * dialog.
     */
    private static String error(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textError)).getText().toString();
    }

    /**
     * The server's own password check for a customer: true only when the reply contains errorCode
     * 200. Checked exceptions are wrapped so the test method and the waitFor condition need not
     * declare them.
     */
    private boolean passwordAccepted(long id, String lozinka) {
        try {
            return post("korisnik/api/provjeraLozinke", "{\"id_oj\":" + id + ",\"sifra\":\"" + lozinka + "\"}")
                    .contains("\"errorCode\":200");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void splashRoutesRegisteredUserAndClosesBlockedInstall() {
        registeredUser(2, "100202", 3, "Vinogradska ulica", "Ravnica");
        SplashActivity splash = splash();
        // A registered install goes straight to the main screen with lozinka "Ne" and the splash
        // closes.
        assertEquals("Ne", startedIntent(splash, NavActivity.class).getStringExtra("lozinka"));
        assertTrue(splash.isFinishing());

        MobKorisnik korisnik = stored();
        // With reg_no at 10 the splash closes and starts nothing.
        korisnik.setReg_no(10);
        new Utility().updateEntity(context(), korisnik);
        SplashActivity blocked = splash();
        assertTrue(blocked.isFinishing());
        assertNull(shadowOf(blocked).getNextStartedActivity());
    }

    @Test
    public void newInstallRegistersAndSetsNewPassword() {
        Registracija_01Activity intro = started(splash(), Registracija_01Activity.class);
        intro.findViewById(R.id.buttonConfirm).performClick();
        RegistracijaActivity form = started(intro, RegistracijaActivity.class);
        address(form, "Ravnica", "Ulica lipa");
        // For Ravnica the server's lists give two settlement entries and three street entries.
        assertEquals(2, ((Spinner) form.findViewById(R.id.spinnerGrad)).getAdapter().getCount());
        assertEquals(3, ((Spinner) form.findViewById(R.id.spinnerUlice)).getAdapter().getCount());
        send(form, "100101", 0);
        waitFor(form::isFinishing);
        // The form's OK result is delivered to the intro by hand, which then asks for a new
        // password with message 46.
        shadowOf(intro).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());

        // customer without a password: the first registrant sets one; cancelled, it is asked again
        click(waitDialog(poruke.getMessage(46)), R.id.buttonCancle);
        // After the cancel, the intro button and a repeated registration bring the same dialog
        // back.
        intro.findViewById(R.id.buttonConfirm).performClick();
        register(intro, "Ravnica", "Ulica lipa", "100101", 0);
        // written twice the same
        Dialog lozinka = waitDialog(poruke.getMessage(46));
        type(lozinka, R.id.editText1, "lipa2025");
        type(lozinka, R.id.editText2, "lipa2024");
        click(lozinka, R.id.buttonConfirm);
        assertEquals("Ponovljena lozinka nije jednaka upisanoj.", error(lozinka));
        type(lozinka, R.id.editText2, "lipa2025");
        click(lozinka, R.id.buttonConfirm);

        // Matching entries open the main screen with lozinka "Da", which it takes as a new
        // password to send.
        Intent glavni = startedIntent(intro, NavActivity.class);
        assertEquals("Da", glavni.getStringExtra("lozinka"));
        MobKorisnik k = stored();
        assertEquals(1, k.getId_korisnik_komunalno());
        // All stored address fields, the customer kind and the password are joined so one
        // assertion shows each of them.
        assertEquals("Ulica lipa Ravnica 33100 Ravnica 0 lipa2025", k.getAdresa() + " " + k.getNaselje() + " "
                + k.getPosta() + " " + k.getMjesto() + " " + k.getVrsta_korisnika() + " " + k.getLozinka());

        // the main screen opened with lozinka "Da" sends the renewal: the server now has it
        assertFalse(passwordAccepted(1, "lipa2025"));
        Robolectric.buildActivity(NavActivity.class, glavni).setup();
        waitFor(() -> passwordAccepted(1, "lipa2025"));
    }

    @Test
    public void existingPasswordIsCheckedWithThreeTriesOrSkippedForSignedInDevice() {
        Registracija_01Activity intro = intro();
        register(intro, "Ravnica", "Vinogradska ulica", "100202", 0);
        // This customer already has a password, so message 48 asks for it.
        Dialog lozinka = waitDialog(poruke.getMessage(48));
        click(lozinka, R.id.buttonConfirm);
        assertEquals("Niste upisali zaštitnu lozinku.", error(lozinka));
        type(lozinka, R.id.editText1, "kovac");
        click(lozinka, R.id.buttonConfirm);
        // The wrong password's inline error appears only after the server replies, hence the wait.
        waitFor(() -> poruke.getMessage(49).equals(error(lozinka)));
        type(lozinka, R.id.editText1, "kovac2024");
        click(lozinka, R.id.buttonConfirm);
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        assertEquals("Ne", startedIntent(intro, NavActivity.class).getStringExtra("lozinka"));
        assertEquals("kovac2024", stored().getLozinka());

        // this device passed the check: registering again needs no password step
        Registracija_01Activity again = intro();
        // This install passed the check, so registering again goes straight to the main screen
        // with no dialog.
        register(again, "Ravnica", "Vinogradska ulica", "100202", 0);
        assertEquals("Ne", startedIntent(again, NavActivity.class).getStringExtra("lozinka"));
        assertEquals(2, stored().getId_korisnik_komunalno());

        // three wrong passwords close the intro and count a failed registration
        Registracija_01Activity third = intro();
        register(third, "Ravnica", "Trg slobode", "100303", 1);
        Dialog treci = waitDialog(poruke.getMessage(48));
        // After the first two wrong tries the inline error shows message 49; after the third the
        // intro closes. pokusaj copies i because a lambda may read only effectively final locals.
        for (int i = 0; i < 3; i++) {
            type(treci, R.id.editText1, "zgrada" + i);
            click(treci, R.id.buttonConfirm);
            int pokusaj = i;
            waitFor(() -> pokusaj == 2 ? third.isFinishing() : poruke.getMessage(49).equals(error(treci)));
        }
        // The three wrong passwords add one failed registration to reg_no.
        assertEquals(1, stored().getReg_no());
        // and leave the customer unregistered on this install
        assertEquals(0, stored().getId_korisnik_komunalno());
    }

    @Test
    public void missingFieldsShowTheirMessages() throws Exception {
        // a street picked, then another settlement whose streets fail to load: no street
        RegistracijaActivity form = started(intro(), RegistracijaActivity.class);
        address(form, "Ravnica", "Ulica lipa");
        // Only this form's service is replaced, so picking settlement 0 fails to load its streets
        // and leaves none chosen.
        form.apiService = errorApi();
        ((Spinner) form.findViewById(R.id.spinnerGrad)).setSelection(0);
        // Waits for the loading dialog to go before sending.
        waitFor(() -> shownDialog() == null);
        send(form, "100101", 0);
        click(waitDialog(poruke.getMessage(20)), R.id.buttonConfirm);
        // Each case finishes its form so the next one starts from a new form.
        form.finish();

        // the settlements never arrive (server down): no settlement
        server.stop();
        form = started(intro(), RegistracijaActivity.class);
        settle();
        send(form, "100101", 0);
        click(waitDialog(poruke.getMessage(19)), R.id.buttonConfirm);
        form.finish();

        // no network: placeholders only, so no street
        network(false);
        // Offline the form holds only placeholders, so the send reports a missing street again.
        form = Robolectric.buildActivity(RegistracijaActivity.class).setup().get();
        send(form, "100101", 0);
        waitDialog(poruke.getMessage(20));
    }

    @Test
    public void failuresAreCountedShownAndBlockedCustomerLocks() {
        Registracija_01Activity intro = intro();
        RegistracijaActivity form = started(intro, RegistracijaActivity.class);
        address(form, "Brezovac", "Školska ulica");
        // A code of a single space is refused with message 3; the following send with a real code
        // shows message 59.
        send(form, " ", -1);
        click(waitDialog(poruke.getMessage(3)), R.id.buttonConfirm);
        send(form, "100606", -1);
        click(waitDialog(poruke.getMessage(59)), R.id.buttonConfirm);

        // a code not at this address: the server's text, counted on the device
        send(form, "100101", 0);
        click(waitDialog("Korisnik s tom šifrom nije evidentiran na odabranoj adresi."), R.id.buttonConfirm);
        // The server's refusal adds one to reg_no on the device.
        assertEquals(1, stored().getReg_no());

        // a blocked customer: -606 locks the device and closes the form as cancelled
        address(form, "Brezovac", "Glavna ulica");
        send(form, "100505", 0);
        click(waitDialog("Korisnički račun je blokiran. Obratite se poduzeću."), R.id.buttonConfirm);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        // The blocked reply sets reg_no to 20, not the previous count plus one.
        assertEquals(20, stored().getReg_no());
        // Delivering the cancelled result closes the intro too.
        shadowOf(intro).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, shadowOf(form).getResultIntent());
        assertTrue(intro.isFinishing());
    }
}
