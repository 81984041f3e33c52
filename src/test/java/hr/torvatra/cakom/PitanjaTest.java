/*
 * Drives the questions and complaints screens against the test server as a user reaches them from
 * the main screen. Each test registers a customer, opens PitanjaActivity, then acts through its
 * two tabs' lists, the add button that starts PitanjeFormaActivity, and dialog buttons. Results
 * are checked both in the visible rows and in the lists the server returns. Some steps swap a
 * screen's apiService for errorApi() to reach the generic error path, or clear the shadow network
 * to reach the offline path, and the real service is put back where later steps still need the
 * server.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Poruke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questions and complaints (PitanjaActivity, PitanjeFormaActivity, DetaljiPitanjeActivity). */
public class PitanjaTest extends PitanjaZoviTestBase {

    /**
     * Dialogs are found by the same Poruke texts the app shows, looked up by number.
     */
    private final Poruke poruke = new Poruke();

    /**
     * Finds a tab's fragment by its tag ("1" questions, "2" complaints in these tests). The
     * fragment must already be added with a view, so the complaints tab is selected before this is
     * called; otherwise the chain throws a NullPointerException.
     */
    private static RecyclerView list(PitanjaActivity screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_recycler_view);
    }

    /** The add button, the form filled and sent, its OK, and the screen told the form returned. */
    private PitanjeFormaActivity send(PitanjaActivity screen, String naslov, String tekst, int kategorija) {
        screen.findViewById(R.id.fab).performClick();
        // The form starts only after the add button's server call returns, so its start is waited
        // for.
        PitanjeFormaActivity form = waitStarted(screen, PitanjeFormaActivity.class);
        Spinner spinner = form.findViewById(R.id.spinnerKategorija);
        // The category spinner fills asynchronously, and waiting for its four entries keeps
        // setSelection from choosing a position that is not there yet.
        waitFor(() -> spinner.getAdapter().getCount() == 4);
        // A spinner position, not a category id.
        spinner.setSelection(kategorija);
        ((EditText) form.findViewById(R.id.editTitle)).setText(naslov);
        ((EditText) form.findViewById(R.id.editMessage)).setText(tekst);
        form.findViewById(R.id.sendMail).performClick();
        return form;
    }

    private void sendAndReturn(PitanjaActivity screen, String naslov, String tekst, int kategorija) {
        PitanjeFormaActivity form = send(screen, naslov, tekst, kategorija);
        // Confirming the message 7 dialog closes the form, which the next line checks.
        click(waitDialog(poruke.getMessage(7)), R.id.buttonConfirm);
        assertTrue(form.isFinishing());
        // Robolectric does not route a finished activity's result to its caller, so the form's
        // cancelled result is handed to the list screen here, as on a real return.
        shadowOf(screen).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void questionsAndComplaintsFromMainScreen() {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        PitanjaActivity screen = openFromMainScreen(R.id.pitanjaButton, PitanjaActivity.class);
        RecyclerView pitanja = list(screen, "1");
        // The server already holds one answered question for this customer, so one row shows
        // before anything is sent.
        waitFor(() -> rows(pitanja) == 1);

        sendAndReturn(screen, "Nova kanta", "Trebam veću kantu za papir.", 2);
        waitFor(() -> rows(pitanja) == 2);
        // rowsText lays the list out 3000 pixels tall, so every row is bound and its text
        // searchable.
        String popis = rowsText(pitanja);
        // The joined text is the failure message, so a failed check prints what the rows held.
        assertTrue(popis, popis.contains("Nova kanta") && popis.contains("Kategorija: Reciklažno dvorište")
                && popis.contains("Poslano") && popis.contains("Odvoz na blagdan") && popis.contains("Odgovoreno"));

        // a tap on the answered one opens its details with the company's answer
        tap(pitanja, 1);
        DetaljiPitanjeActivity detalji = started(screen, DetaljiPitanjeActivity.class);
        String d = textOf(detalji.getWindow().getDecorView());
        assertTrue(d, d.contains("Detalji poslanog pitanja") && d.contains("Odgovorio: Služba za korisnike")
                && d.contains("Odvoz s blagdana premješta se na utorak.") && d.contains("Datum odgovora: 11.03.2025. 11:00"));

        // a long press on the new one deletes it on the server
        longPress(pitanja, 0);
        click(waitDialog(poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog("Pitanje je obrisano.");
        waitFor(() -> rows(pitanja) == 1);

        // complaints tab: two complaints sent through the form
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_prijave);
        RecyclerView prigovori = list(screen, "2");
        sendAndReturn(screen, "Kanta nije ispražnjena", "U ponedjeljak kanta nije ispražnjena.", 0);
        sendAndReturn(screen, "Oštećena kanta", "Poklopac kante je slomljen.", 3);
        waitFor(() -> rows(prigovori) == 2);
        String p = rowsText(prigovori);
        assertTrue(p, p.contains("Kanta nije ispražnjena") && p.contains("Oštećena kanta") && p.contains("Kategorija: Ostalo"));
        // Newest first here too: row 0 is "Oštećena kanta", sent last, as its details confirm.
        tap(prigovori, 0);
        String dp = textOf(started(screen, DetaljiPitanjeActivity.class).getWindow().getDecorView());
        assertTrue(dp, dp.contains("Detalji poslanog prigovora") && dp.contains("Poklopac kante je slomljen."));
    }

    @Test
    public void recreationKeepsOneCopyOfEachTab() {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        // Built directly rather than from the main screen, and checked with its two tabs.
        tabsAfterRecreation(Robolectric.buildActivity(PitanjaActivity.class).setup(), 2);
    }

    @Test
    public void formRefusesMissingTextOrCategory() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        PitanjaActivity screen = openFromMainScreen(R.id.pitanjaButton, PitanjaActivity.class);
        PitanjeFormaActivity bezNaslova = send(screen, "", "Pitanje bez naslova.", 1);
        waitDialog(poruke.getMessage(3));

        // a gateway's HTML error page instead of the server's reply: the generic error
        ((EditText) bezNaslova.findViewById(R.id.editTitle)).setText("Naslov");
        // Only this form's service is replaced, so the retry with a title gets the HTML error
        // reply and shows message 5.
        bezNaslova.apiService = errorApi();
        bezNaslova.findViewById(R.id.sendMail).performClick();
        waitDialog(poruke.getMessage(5));

        // offline the form has only the placeholder category (id 0), and it is refused
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline, so the next form cannot
        // load categories.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.fab).performClick();
        PitanjeFormaActivity form = waitStarted(screen, PitanjeFormaActivity.class);
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinnerKategorija)).getAdapter().getCount());
        ((EditText) form.findViewById(R.id.editTitle)).setText("Bez kategorije");
        ((EditText) form.findViewById(R.id.editMessage)).setText("Pitanje bez kategorije.");
        form.findViewById(R.id.sendMail).performClick();
        waitDialog(poruke.getMessage(18));
        settle();
        // settle() lets pending calls end; the server list still holds one question, so none of
        // the three attempts stored anything.
        assertEquals(1, serverList("pitanja/api/1").size());
    }

    @Test
    public void deleteAsksFirstAndShowsServerErrors() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        // Two complaints are created straight on the server, so the tab starts with two rows
        // without using the form.
        for (String naslov : new String[]{"Buka kamiona", "Razbacan otpad"}) {
            assertEquals(200, post("prijave/postPrijavaEntity", "{\"id_roditelj\":1,\"id_upravitelj\":1,\"id_kategorija\":1,"
                    + "\"naslov\":\"" + naslov + "\",\"tekst\":\"Opis.\"}"));
        }
        PitanjaActivity screen = openFromMainScreen(R.id.pitanjaButton, PitanjaActivity.class);
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_prijave);
        RecyclerView prigovori = list(screen, "2");
        waitFor(() -> rows(prigovori) == 2);

        longPress(prigovori, 0);
        click(waitDialog(poruke.getMessage(17)), R.id.buttonCancle);
        settle();
        // Cancel in the confirmation dialog leaves both complaints on the server.
        assertEquals(2, serverList("prijave/api/1").size());

        // removed meanwhile: the server's error reply is shown
        post("prijave/api/brisanjeEntity/2", "");
        longPress(prigovori, 0);
        click(waitDialog(poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog("Prigovor ne postoji.");

        // a gateway's HTML error page: the generic error, and the add button opens no form
        ApiService api = screen.apiService;
        screen.apiService = errorApi();
        longPress(prigovori, 1);
        click(waitDialog(poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog(poruke.getMessage(5));
        // With the error service the add button's server call fails too, so no form is started.
        screen.findViewById(R.id.fab).performClick();
        settle();
        assertNull(shadowOf(screen).peekNextStartedActivity());
        screen.apiService = api;

        longPress(prigovori, 1);
        click(waitDialog(poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog("Prigovor je obrisan.");
        // Both rows are gone: row 0's complaint was already removed on the server and row 1's
        // delete succeeded.
        waitFor(() -> rows(prigovori) == 0);
        assertEquals(0, serverList("prijave/api/1").size());
    }

    @Test
    public void incompleteRegistrationIsCompletedBeforeTheForm() throws Exception {
        // Customer 6 has incomplete registration data, so the add button brings the completion
        // dialog (message 51) instead of the form.
        registeredUser(6, "100606", 5, "Školska ulica 3", "Brezovac");
        PitanjaActivity screen = openFromMainScreen(R.id.pitanjaButton, PitanjaActivity.class);
        screen.findViewById(R.id.fab).performClick();
        Dialog dopuna = waitDialog(poruke.getMessage(51));
        // Confirming with empty fields keeps the same dialog open with an error text in it.
        click(dopuna, R.id.buttonConfirm);
        assertTrue(textOf(dopuna.getWindow().getDecorView()).contains("Niste upisali podatke."));
        ((EditText) dopuna.findViewById(R.id.editText1)).setText("Luka Perić");
        ((EditText) dopuna.findViewById(R.id.editText2)).setText("3");
        ((EditText) dopuna.findViewById(R.id.editText3)).setText("2");
        click(dopuna, R.id.buttonConfirm);
        // Saving shows message 52 and opens no form; the add button must be pressed again.
        waitDialog(poruke.getMessage(52));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        String korisnik = new String(fetch(serverUrl + "/korisnik/api/getKorisnik/6"), StandardCharsets.UTF_8);
        // The server stores the name in upper case, as "Luka Perić" reads back.
        assertTrue(korisnik, korisnik.contains("LUKA PERIĆ"));

        // now complete: the add button opens the form with the name
        screen.findViewById(R.id.fab).performClick();
        PitanjeFormaActivity form = waitStarted(screen, PitanjeFormaActivity.class);
        assertEquals("LUKA PERIĆ", ((TextView) form.findViewById(R.id.viewKorisnik)).getText().toString());
    }
}
