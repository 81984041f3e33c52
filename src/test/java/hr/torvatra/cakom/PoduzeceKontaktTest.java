/*
 * Each test opens the main screen of the seeded customer with mainScreen(), which stores manager
 * 1, and reaches the screen under test through a tile, a drawer item or the picker button.
 * started() then builds that screen from the intent the main screen recorded. List tests wait with
 * rows() until the adapter holds the expected count and the list is laid out, then tap() a row and
 * read the intent it started. Some tests stop the shared server or drop the active network
 * part-way through, so later steps in those tests see the failing state.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import hr.torvatra.cakom.models.Grad;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TelefoniActivity, InfoActivity, KontaktirajActivity, WebActivity and OdabirVrticaActivity: phone numbers, info, the contact form, the web page and the company picker,
 * against the replacement server.
 */
public class PoduzeceKontaktTest extends PoduzeceTestBase {

    @Test
    public void phoneNumbersFromTheInfoTileCallTheTappedContact() {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.infoButton).performClick();
        // started() consumes the intent the info tile recorded, so a later getNextStartedActivity
        // on nav would not return it again.
        TelefoniActivity telefoni = started(nav, TelefoniActivity.class);
        // Waiting for exactly three rows and laying the list out at 480 by 3000 gives every row a
        // position, so tap() can find the row by its index.
        RecyclerView list = rows(telefoni.findViewById(R.id.rv_recycler_view), 3);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("Dežurna služba odvoza") && shown.contains("Svaki dan 6-20 sati")
                && shown.contains("Telefon: 033100101") && shown.contains("Reciklažno dvorište"));

        // The permission is granted before the tap, so the tap records an ACTION_CALL intent at
        // once instead of a permission request; the next test covers the case without it.
        grant(Manifest.permission.CALL_PHONE);
        tap(list, 1);
        assertCall(telefoni, "033100101");
    }

    @Test
    public void callWaitsForThePermissionAndARefusalIsShown() {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.infoButton).performClick();
        TelefoniActivity telefoni = started(nav, TelefoniActivity.class);
        RecyclerView list = rows(telefoni.findViewById(R.id.rv_recycler_view), 3);

        // Without the grant, Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Reading it here consumes it, so the later assertNull sees
        // only what the refusal started.
        tap(list, 2);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(telefoni).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(telefoni).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The result is fed to the activity directly, with the request code it asked with. A
        // refusal must show message 13 and start no call.
        telefoni.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitDialog(PORUKE.getMessage(13));
        assertNull(shadowOf(telefoni).getNextStartedActivity());

        // A grant answering the same request dials the number of row 2, so the activity keeps the
        // tapped contact across the permission round-trip.
        telefoni.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(telefoni, "033100102");
    }

    @Test
    public void infoFromTheDrawerCallsUnitsAndItsPhoneTabListsTheContacts() {
        NavActivity nav = mainScreen();
        drawer(nav, R.id.info);
        InfoActivity info = started(nav, InfoActivity.class);
        // The tabs are fragments looked up by tag: "1" holds the units list, and "2" is looked up
        // only after its tab has been selected.
        RecyclerView jedinice = rows(info.getSupportFragmentManager().findFragmentByTag("1").getView()
                .findViewById(R.id.rv_recycler_view), 2);
        String shown = textOf(jedinice);
        assertTrue(shown, shown.contains("Služba za korisnike") && shown.contains("Industrijska 5")
                && shown.contains("Telefon: 033100101"));
        // The permission is granted here once; it stays granted for the tap on the contacts tab as
        // well.
        grant(Manifest.permission.CALL_PHONE);
        tap(jedinice, 1);
        assertCall(info, "033100101");

        BottomNavigationView tabs = info.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_telefon);
        RecyclerView kontakti = rows(info.getSupportFragmentManager().findFragmentByTag("2").getView()
                .findViewById(R.id.rv_recycler_view), 3);
        assertTrue(textOf(kontakti).contains("Dežurna služba odvoza"));
        tap(kontakti, 2);
        assertCall(info, "033100102");
    }

    @Test
    public void infoKeepsOneCopyOfEachTabWhenRecreated() {
        NavActivity nav = mainScreen();
        drawer(nav, R.id.info);
        // The activity is built here from the recorded intent, not with started(), because
        // tabsAfterRecreation takes the ActivityController, and started() returns only the
        // activity.
        tabsAfterRecreation(Robolectric.buildActivity(InfoActivity.class, shadowOf(nav).getNextStartedActivity()).setup(), 2);
    }

    @Test
    public void contactFormFromTheDrawerIsTakenByTheServer() {
        NavActivity nav = mainScreen();
        drawer(nav, R.id.kontaktRavnatelj);
        KontaktirajActivity forma = started(nav, KontaktirajActivity.class);
        assertTrue(textOf(forma.findViewById(android.R.id.content)).contains("Kontaktiraj upravu poduzeća"));

        // All three fields hold valid values here, so the send reaches the server and the reply
        // names the typed address.
        fill(forma, "ana.kovac@primjer.example", "Kanta nije odvezena", "Zelena kanta u Vinogradskoj 5 nije odvezena u utorak.");
        forma.findViewById(R.id.sendMail).performClick();
        waitDialog("Vaša poruka je zaprimljena. Odgovor ćete dobiti na ana.kovac@primjer.example.");
        // Confirming the reply dialog is what finishes the form.
        shownDialog().findViewById(R.id.buttonConfirm).performClick();
        assertTrue(forma.isFinishing());
    }

    @Test
    public void contactFormRefusesMissingOrWrongInputAndReportsAFailedSend() throws Exception {
        NavActivity nav = mainScreen();
        drawer(nav, R.id.kontaktRavnatelj);
        KontaktirajActivity forma = started(nav, KontaktirajActivity.class);

        // A message of only spaces is refused with message 3, and an address with no dot after the
        // @ with message 4. The test relies on neither of these sends reaching a server reply
        // dialog.
        fill(forma, "ana.kovac@primjer.example", "Kanta nije odvezena", "  ");
        assertSendShows(forma, PORUKE.getMessage(3));
        fill(forma, "ana.kovac@primjer", "Kanta nije odvezena", "Nije odvezena.");
        assertSendShows(forma, PORUKE.getMessage(4));

        fill(forma, "ana.kovac@primjer.example", "Kanta nije odvezena", "Nije odvezena.");
        // The form's apiService field is replaced before the click, so the form takes the client
        // it uses for this send from that field.
        forma.apiService = errorApi();
        assertSendShows(forma, PORUKE.getMessage(28));
        server.stop();
        // With the server stopped, the send shows the same message 28 as the errorApi client.
        assertSendShows(forma, PORUKE.getMessage(28));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The network is switched off last because message 2 is shown when there is no active
        // network. Done earlier, it would appear in place of message 28 in the two sends above.
        assertSendShows(forma, PORUKE.getMessage(2));
    }

    @Test
    public void webPageAndPrivacyPageFromTheDrawer() {
        NavActivity nav = mainScreen();
        // The drawer item is used only once poduzeceURL is non-empty, since the main screen
        // fetches that address after it starts.
        waitForWebAddress(nav);
        drawer(nav, R.id.web);
        assertWebPage(started(nav, WebActivity.class), PORUKE.getMessage(22), "http://www.ravnica-komunalno.example");

        drawer(nav, R.id.gpdr);
        // The privacy page comes from the test server's base address, not from the company's own
        // address.
        assertWebPage(started(nav, WebActivity.class), PORUKE.getMessage(1), serverUrl + "/gdpr.html");
    }

    @Test
    public void companyPickerListsTheCityManagersAndTheMainScreenTakesThePick() throws Exception {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.setVrtic).performClick();
        // The peek leaves the intent in place for started() to take. The copy kept here is handed
        // back later with receiveResult as the request the result answers.
        Intent asked = shadowOf(nav).peekNextStartedActivityForResult().intent;
        OdabirVrticaActivity odabir = started(nav, OdabirVrticaActivity.class);
        Spinner gradovi = odabir.findViewById(R.id.spinnerCity);
        // Two entries means the "- Odaberi grad -" row at index 0, which is all the spinner holds
        // without a network, plus one city.
        waitFor(() -> gradovi.getAdapter().getCount() == 2);
        assertEquals("Brezovac", ((Grad) gradovi.getAdapter().getItem(1)).getNaziv());
        RecyclerView list = rows(odabir.findViewById(R.id.rv_recycler_view), 2);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("Komunalno poduzeće Ravnica d.o.o.") && shown.contains("Zelena Ravnica d.o.o.")
                && shown.contains("Savska 12, Ravnica") && shown.contains("033 200 200"));
        // picture() reads the model Glide was given for row 1's image: the server's logo address
        // for the second company.
        assertEquals(serverUrl + "/Logo/logo_2.png", picture(list, 1, R.id.imgSlika));

        // Results are not passed between separately built activities here, so the picker's result
        // code and intent are handed to the main screen by hand.
        tap(list, 1);
        assertTrue(odabir.isFinishing());
        shadowOf(nav).receiveResult(asked, shadowOf(odabir).getResultCode(), shadowOf(odabir).getResultIntent());
        // The stored manager changes from 1, set by mainScreen(), to 2, the company in row 1.
        assertEquals(2, new Utility().initmobUserGLData(context()).getId_upravitelj());
        // The main screen fetches the web address again, so the drawer item opens the site of the
        // newly picked company.
        waitForWebAddress(nav);
        drawer(nav, R.id.web);
        assertWebPage(started(nav, WebActivity.class), PORUKE.getMessage(22), "http://www.zelena-ravnica.example");
    }

    @Test
    public void companyPickerOfAnotherCityOrWithoutNetworkOrLeftKeepsTheManager() {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.setVrtic).performClick();
        Intent asked = shadowOf(nav).peekNextStartedActivityForResult().intent;
        OdabirVrticaActivity odabir = started(nav, OdabirVrticaActivity.class);
        RecyclerView list = rows(odabir.findViewById(R.id.rv_recycler_view), 2);
        Spinner gradovi = odabir.findViewById(R.id.spinnerCity);
        // Selecting the second city empties the company list; rows(list, 0) waits until the list
        // is empty.
        gradovi.setSelection(1);
        rows(list, 0);

        // Leaving with the home button finishes the picker without a pick, so handing its result
        // back leaves the stored manager at 1.
        odabir.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(odabir.isFinishing());
        shadowOf(nav).receiveResult(asked, shadowOf(odabir).getResultCode(), shadowOf(odabir).getResultIntent());
        assertEquals(1, new Utility().initmobUserGLData(context()).getId_upravitelj());

        // the cities cannot be fetched (server down): the picker says so
        server.stop();
        // The picker is rebuilt from the kept intent, so it asks for the cities again, this time
        // from a stopped server.
        Robolectric.buildActivity(OdabirVrticaActivity.class, asked).setup();
        waitDialog(PORUKE.getMessage(9));

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OdabirVrticaActivity bezMreze = Robolectric.buildActivity(OdabirVrticaActivity.class, asked).setup().get();
        Spinner prazan = bezMreze.findViewById(R.id.spinnerCity);
        // Without a network the spinner holds only its prompt row, with no cities fetched.
        assertEquals(1, prazan.getAdapter().getCount());
        assertEquals("- Odaberi grad -", ((Grad) prazan.getAdapter().getItem(0)).getNaziv());
    }

    // ------------------------------------------------------------------ helpers

    private static void assertCall(Activity screen, String number) {
        // getNextStartedActivity consumes the intent, so each call to this helper checks a newly
        // started call.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + number), call.getData());
    }

    private static void fill(KontaktirajActivity forma, String mail, String naslov, String poruka) {
        ((EditText) forma.findViewById(R.id.editMail)).setText(mail);
        ((EditText) forma.findViewById(R.id.editTitle)).setText(naslov);
        ((EditText) forma.findViewById(R.id.editMessage)).setText(poruka);
    }

    private static void assertSendShows(KontaktirajActivity forma, String poruka) {
        forma.findViewById(R.id.sendMail).performClick();
        waitDialog(poruka);
        // Dismissing the dialog means the next waitDialog cannot be satisfied by the dialog of an
        // earlier send.
        shownDialog().dismiss();
    }

    /** The main screen fetches its company's web address when it starts. */
    private static void waitForWebAddress(NavActivity nav) {
        // poduzeceURL stays an empty string until the fetch fills it, which is why emptiness
        // serves as the signal.
        waitFor(() -> !nav.poduzeceURL.isEmpty());
    }

    private static void assertWebPage(WebActivity web, String naslov, String url) {
        assertEquals(naslov, web.getSupportActionBar().getTitle().toString());
        // The WebActivity's WebView has the id R.id.url, and its shadow gives the address it
        // loaded last.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.url)).getLastLoadedUrl());
    }
}
