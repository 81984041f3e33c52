/*
 * Drives NavActivity through the helpers of PocetakTestBase, checking dialogs by the text of
 * numbered messages from Poruke and started screens by their intents. Each test writes the user it
 * needs with Utility.updateEntity before opening the screen. The four tests cover the disclaimer
 * and the next three dates with the tiles, registration of a user who has none, the fallback rules
 * (too few dates, unknown web page, no network, declined disclaimer) and the drawer items shared
 * with the registration intro.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NavActivity: the main screen (disclaimer, next dates, tiles) and the drawers. */
public class GlavniEkranTest extends PocetakTestBase {

    /**
     * A date label as the screen shows it, with two-digit day and month and a trailing dot;
     * "03.06.2025." matches.
     */
    private static final String DATUM = "\\d\\d\\.\\d\\d\\.\\d{4}\\.";
    /**
     * Accepted weekday labels, Monday through Saturday; a Sunday label fails the check.
     */
    private static final List<String> DANI = Arrays.asList("Ponedjeljak", "Utorak", "Srijeda", "Četvrtak", "Petak", "Subota");
    private final Poruke poruke = new Poruke();

    private static String text(NavActivity nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a tile and returns the intent startedIntent reports for the expected screen, so
     * callers can check its extras.
     */
    private static Intent tile(NavActivity nav, int id, Class<? extends Activity> screen) {
        nav.findViewById(id).performClick();
        return startedIntent(nav, screen);
    }

    /**
     * performIdentifierAction runs the drawer item's handler as if the user picked it, without
     * opening the drawer.
     */
    private static Intent item(Activity screen, int id, Class<? extends Activity> target) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return startedIntent(screen, target);
    }

    @Test
    public void mainScreenShowsDisclaimerDatesAndOpensTiles() {
        MobKorisnik korisnik = registeredUser(1, "100101", 1, "Ulica lipa", "Ravnica");
        // With disclaimer 0 the screen asks for it on opening; the test then shows the confirm
        // button stays disabled until the box is checked.
        korisnik.setDisclamer(0);
        new Utility().updateEntity(context(), korisnik);
        NavActivity nav = nav("Ne");

        Dialog gdpr = waitDialog(poruke.getMessage(29));
        Button potvrdi = gdpr.findViewById(R.id.buttonConfirm);
        assertFalse(potvrdi.isEnabled());
        ((CheckBox) gdpr.findViewById(R.id.checkBoxDisclamer)).setChecked(true);
        click(gdpr, R.id.buttonConfirm);
        // Confirming stores disclaimer 1 in the local user row.
        assertEquals(1, stored().getDisclamer());

        // The dates arrive with a server reply, so the test waits until the third date label is
        // filled before checking all three.
        waitFor(() -> text(nav, R.id.viewDatum3).matches(DATUM));
        assertTrue(text(nav, R.id.viewDatum1).matches(DATUM) && text(nav, R.id.viewDatum2).matches(DATUM));
        assertTrue(DANI.contains(text(nav, R.id.viewDan1)) && DANI.contains(text(nav, R.id.viewDan2))
                && DANI.contains(text(nav, R.id.viewDan3)));
        // Expected address line: street and settlement, a comma, then postal code and place.
        assertEquals("Ulica lipa Ravnica,10000 Ravnica", text(nav, R.id.viewAdresa));

        // The schedule tile forwards its data as the jsonData extra; the card opens the same
        // screen.
        assertTrue(tile(nav, R.id.rasporedButton, RasporedOtpadActivity.class).hasExtra("jsonData"));
        tile(nav, R.id.cardView, RasporedOtpadActivity.class);
        tile(nav, R.id.kuponiButton, KuponiActivity.class);
        tile(nav, R.id.pitanjaButton, PitanjaActivity.class);
        tile(nav, R.id.zoviButton, ZoviGLActivity.class);
        // The notices and documents tiles pass the manager id as the string "1".
        assertEquals("1", tile(nav, R.id.obavijestiButton, ObavijestiActivity.class).getStringExtra("id_Upravitelj"));
        tile(nav, R.id.infoButton, TelefoniActivity.class);
        assertEquals("1", tile(nav, R.id.dokumentiButton, DokumentiActivity.class).getStringExtra("id_Upravitelj"));
        nav.findViewById(R.id.setVrtic).performClick();
        assertEquals(NavActivity.SELECT_REQUEST, shadowOf(nav).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void registrationOfferedFromMainScreenStoresTheUser() {
        // This user has a manager and an accepted disclaimer but no registration, so the coupon
        // tile shows message 8 instead of opening KuponiActivity.
        MobKorisnik korisnik = stored();
        korisnik.setId_upravitelj(1);
        korisnik.setDisclamer(1);
        new Utility().updateEntity(context(), korisnik);
        NavActivity nav = nav("Ne");
        nav.findViewById(R.id.kuponiButton).performClick();
        click(waitDialog(poruke.getMessage(8)), R.id.buttonConfirm);

        // After registration, message 21 confirms it and the stored row holds the server's user 4
        // with name, address, settlement and user type; the same tile then opens KuponiActivity.
        register(nav, "Ravnica", "Trg slobode", "100404", 1);
        click(waitDialog(poruke.getMessage(21)), R.id.buttonConfirm);
        MobKorisnik k = stored();
        assertEquals(4, k.getId_korisnik_komunalno());
        assertEquals("PETRA NOVAK, Trg slobode, Ravnica, 1", k.getIme_prezime() + ", " + k.getAdresa() + ", "
                + k.getNaselje() + ", " + k.getVrsta_korisnika());
        tile(nav, R.id.kuponiButton, KuponiActivity.class);
    }

    @Test
    public void mainScreenRules() {
        // fewer than three coming dates: the placeholders
        MobKorisnik korisnik = registeredUser(2, "100202", 3, "Vinogradska ulica", "Ravnica");
        korisnik.setId_upravitelj(9);
        new Utility().updateEntity(context(), korisnik);
        NavActivity nav = nav("Ne");
        waitFor(() -> text(nav, R.id.viewDatum3).matches(DATUM));
        Raspored_odvoza_datum prvi = new Raspored_odvoza_datum();
        prvi.setDan_tjedan("Utorak");
        prvi.setDatum_odvoza_text("03.06.2025.");
        Raspored_odvoza_datum drugi = new Raspored_odvoza_datum();
        drugi.setDan_tjedan("Četvrtak");
        drugi.setDatum_odvoza_text("05.06.2025.");
        // Only two dates: the expected result puts the "-" placeholder into viewDatum1 and
        // viewDan2, replacing the dates filled a moment before.
        nav.puniPodatke(new ArrayList<>(Arrays.asList(prvi, drugi)));
        assertEquals("- -", text(nav, R.id.viewDatum1) + " " + text(nav, R.id.viewDan2));
        assertEquals("Vinogradska ulica Ravnica,10000 Ravnica", text(nav, R.id.viewAdresa));

        // a manager (9) without a known web page
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.web, 0);
        // For manager 9 the web item shows message 24 instead of opening a page.
        click(waitDialog(poruke.getMessage(24)), R.id.buttonConfirm);

        // no network: tiles and drawer items only say so
        network(false);
        // Message 2 has to be confirmed before the drawer check; the final null proves neither
        // action started a screen.
        nav.findViewById(R.id.rasporedButton).performClick();
        click(waitDialog(poruke.getMessage(2)), R.id.buttonConfirm);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.dokumenti, 0);
        waitDialog(poruke.getMessage(2));
        assertNull(shadowOf(nav).getNextStartedActivity());

        // declining the disclaimer closes the main screen
        korisnik.setDisclamer(0);
        new Utility().updateEntity(context(), korisnik);
        // A fresh screen is opened so that the disclaimer dialog appears again; cancelling it
        // finishes that screen.
        NavActivity nova = nav("Ne");
        click(waitDialog(poruke.getMessage(29)), R.id.buttonCancle);
        assertTrue(nova.isFinishing());
    }

    @Test
    public void drawersOfMainScreenAndRegistrationIntro() {
        registeredUser(1, "100101", 1, "Ulica lipa", "Ravnica");
        NavActivity nav = nav("Ne");
        Intent info = item(nav, R.id.info, InfoActivity.class);
        // The info item passes the manager id as selectVrticID, and InfoActivity is then built
        // with that same intent.
        assertEquals("1", info.getStringExtra("selectVrticID"));
        Robolectric.buildActivity(InfoActivity.class, info).setup();
        // poduzeceURL fills asynchronously, so the web item is checked only once it is non-empty;
        // its title is message 22.
        waitFor(() -> nav.poduzeceURL.length() > 0);
        Intent web = item(nav, R.id.web, WebActivity.class);
        assertEquals(poruke.getMessage(22) + " http://www.ravnica-komunalno.example",
                web.getStringExtra("naslov") + " " + web.getStringExtra("URL"));
        assertEquals("Da", item(nav, R.id.kontaktRavnatelj, KontaktirajActivity.class).getStringExtra("ravnatelj"));
        assertEquals("1", item(nav, R.id.dokumenti, DokumentiActivity.class).getStringExtra("id_Upravitelj"));
        // Utility.getGdprURL joins the base address, kept without a trailing slash, with
        // "/gdpr.html", so this equals serverUrl plus that path.
        assertEquals(serverUrl + "/gdpr.html", item(nav, R.id.gpdr, WebActivity.class).getStringExtra("URL"));
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.odjava, 0);
        // Logout finishes the main screen.
        assertTrue(nav.isFinishing());

        // the registration intro (a new install) has the same items
        Registracija_01Activity intro = Robolectric.buildActivity(Registracija_01Activity.class).setup().get();
        // Registracija_01Activity loads the same page address on its own, so the test waits for it
        // there too.
        waitFor(() -> intro.poduzeceURL.length() > 0);
        assertEquals("http://www.ravnica-komunalno.example", item(intro, R.id.web, WebActivity.class).getStringExtra("URL"));
        Intent kontakt = item(intro, R.id.kontaktRavnatelj, KontaktirajActivity.class);
        Robolectric.buildActivity(KontaktirajActivity.class, kontakt).setup();
        assertEquals("1", item(intro, R.id.dokumenti, DokumentiActivity.class).getStringExtra("id_Upravitelj"));
        assertEquals(serverUrl + "/gdpr.html", item(intro, R.id.gpdr, WebActivity.class).getStringExtra("URL"));
    }
}
