/*
 * Robolectric tests of the bulky, recycling and bag coupon forms. The send tests open the
 * overview, start a form with KuponiTest.forma, and fill and send it with posalji. zatvori then
 * confirms the success dialog and hands the form's result back to the overview, which must reload
 * with one more row; the saved coupon is then read back from the API. The check tests build each
 * form on its own and step through its refusals in order, each through ocekuj, which requires the
 * form to stay open. Each check test ends by swapping in errorApi so that the send fails. One test
 * also restarts the backend from seed data without the yard list.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import backend.BackendServer;

import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.models.Reciklaza_stavke;
import hr.torvatra.cakom.util.Utility;

import static hr.torvatra.cakom.KuponiTest.api;
import static hr.torvatra.cakom.KuponiTest.dodir;
import static hr.torvatra.cakom.KuponiTest.forma;
import static hr.torvatra.cakom.KuponiTest.lista;
import static hr.torvatra.cakom.KuponiTest.otvoriKupone;
import static hr.torvatra.cakom.KuponiTest.poruka;
import static hr.torvatra.cakom.KuponiTest.potvrdi;
import static hr.torvatra.cakom.KuponiTest.tab;
import static hr.torvatra.cakom.KuponiTest.tekstPoruke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three coupon forms (GlomazniForma, ReciklazaForma, VreceForma): started from the overview's new-coupon button, sent to
 * the server, listed back; then the checks each form makes before it sends.
 */
@Config(qualifiers = "w411dp-h891dp")
public class KuponFormeTest extends ServerTest {

    /**
     * Pressing send always ends in a message dialog, either a refusal or the server's reply.
     * poruka skips progress dialogs, so the wait ends only on that message.
     */
    static void posalji(Activity forma) {
        forma.findViewById(R.id.sendMail).performClick();
        waitFor(() -> poruka() != null);
    }

    /** The sent form closes on OK, hands its result back, and the overview reloads the tab. */
    static void zatvori(KuponiActivity a, Activity forma, int redaka) {
        // OK on the success message must finish the form; a refusal instead leaves it open, as
        // ocekuj checks.
        potvrdi();
        assertTrue(forma.isFinishing());
        // The form was built separately, so its result is not delivered on its own. receiveResult
        // finds the request code by the intent the overview started, which is the form's own
        // intent, and passes the result code and data back to the overview.
        shadowOf(a).receiveResult(forma.getIntent(), shadowOf(forma).getResultCode(), shadowOf(forma).getResultIntent());
        // The overview reloads the tab after the result; the expected count is the rows shown
        // before plus the new coupon.
        waitFor(() -> lista(a).getAdapter().getItemCount() == redaka);
    }

    @Test
    public void glomazniFormSendsTickedItemsOnChosenDate() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        KuponiActivity a = otvoriKupone();
        waitFor(() -> lista(a).getAdapter().getItemCount() == 1);
        // The bulky form is started with request code 200, the recycling form with 201 and the bag
        // form with 202.
        GlomazniFormaActivity f = forma(a, GlomazniFormaActivity.class, 200);

        Spinner datumi = f.findViewById(R.id.spinnerRaspored);
        // Index 1 is selected next, so the date list must hold at least two entries.
        waitFor(() -> datumi.getAdapter().getCount() >= 2);
        datumi.setSelection(1);
        RecyclerView stavke = f.findViewById(R.id.rv_recycler_view);
        dodir(stavke, 0, false);
        dodir(stavke, 1, false);
        ((EditText) f.findViewById(R.id.editMjesto)).setText("Ispred ulaza");
        posalji(f);
        assertTrue(tekstPoruke(), tekstPoruke().contains("za odvoz krupnog otpada je zaprimljen"));
        zatvori(a, f, 2);

        // The new row must show the date text of the second schedule entry, the one selected
        // above.
        String dan = ((Raspored_odvoza_datum) datumi.getAdapter().getItem(1)).getDatum_odvoza_text();
        String popis = textOf(lista(a));
        assertTrue(popis, popis.contains("Ispred ulaza") && popis.contains(dan));
        Glomazni g = api().getGlomazniKorisnik(2).execute().body().get(0);
        // Rows 0 and 1 set opis_1 and opis_2 to "Da". The unticked third is empty, which leaves
        // "Da Da " with a trailing space.
        assertEquals("Da Da ", g.getOpis_1() + " " + g.getOpis_2() + " " + g.getOpis_3());
        // no worker yet: the details show "Otpad preuzeo: " with no "null"
        assertEquals("", g.getIme_djelatnika());
    }

    @Test
    public void reciklazaFormSendsBothTabsKindsForChosenYard() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        KuponiActivity a = otvoriKupone();
        tab(a, R.id.navigation_reciklazna, 1);
        ReciklazaFormaActivity f = forma(a, ReciklazaFormaActivity.class, 201);

        Spinner dvorista = f.findViewById(R.id.spinnerDvorista);
        waitFor(() -> dvorista.getAdapter().getCount() >= 2);
        dvorista.setSelection(1);
        // Each pager page is a fragment held by adapterGL. Page 0's list has three kinds,
        // including the motor-oil kind checked next.
        RecyclerView opasni = f.adapterGL.getItem(0).getView().findViewById(R.id.rv_recycler_view);
        waitFor(() -> opasni.getAdapter().getItemCount() == 3);
        assertTrue(textOf(opasni).contains("Otpadno motorno ulje"));
        // Rows 0 and 2 are ticked on the first page and row 1 on the second, so three kinds are
        // sent from both pages.
        dodir(opasni, 0, false);
        dodir(opasni, 2, false);
        ((ViewPager) f.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView neopasni = f.adapterGL.getItem(1).getView().findViewById(R.id.rv_recycler_view);
        dodir(neopasni, 1, false);
        posalji(f);
        assertTrue(tekstPoruke(), tekstPoruke().contains("za reciklažno dvorište je zaprimljen"));
        zatvori(a, f, 2);

        String dvoriste = ((Raspored_odvoza) dvorista.getAdapter().getItem(1)).getNaslov();
        assertTrue(textOf(lista(a)).contains("Dvorište: " + dvoriste));
        ArrayList<Reciklaza_stavke> s = api().getStavkeReciklaza(2).execute().body();
        // The server returns the three items in tick order: the first page's two kinds, then the
        // second page's one.
        assertEquals(3, s.size());
        assertEquals("Otpadne baterije Boje i lakovi Staklena ambalaža",
                s.get(0).getNaziv_vrste() + " " + s.get(1).getNaziv_vrste() + " " + s.get(2).getNaziv_vrste());
    }

    @Test
    public void vreceFormSendsKindsWithHomeDelivery() throws Exception {
        MobKorisnik k = registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Vinogradi");
        // The stored user's mjesto is changed only locally after registration. The saved address
        // below therefore joins the registered street and place with the changed mjesto.
        k.setMjesto("Ravnica");
        new Utility().updateEntity(context(), k);
        KuponiActivity a = otvoriKupone();
        tab(a, R.id.navigation_vrece, 1);
        VreceFormaActivity f = forma(a, VreceFormaActivity.class, 202);

        RecyclerView vrste = f.findViewById(R.id.rv_recycler_view);
        // Rows 0 and 2 are worth 2 and 1 points, which gives the 3 points the list must show.
        waitFor(() -> vrste.getAdapter().getItemCount() == 3);
        dodir(vrste, 0, false);
        dodir(vrste, 2, false);
        ((EditText) f.findViewById(R.id.editTel)).setText("091 555 123");
        posalji(f);
        assertTrue(tekstPoruke(), tekstPoruke().contains("za vreće je zaprimljen"));
        zatvori(a, f, 2);
        // The form's result code is RESULT_OK, the code zatvori passed to the overview.
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        String popis = textOf(lista(a));
        assertTrue(popis, popis.contains("Broj bodova: 3") && popis.contains("Mjesto preuzimanja: Kućna adresa"));
        Otpad_vrece v = api().getVreceKorisnik(2).execute().body().get(0);
        assertEquals("Vinogradska ulica 5 Vinogradi, 10000 Ravnica", v.getAdresa_korisnika());
        // The list's home delivery is stored as isporuka_mjesto 1, and the typed phone is kept
        // exactly as typed.
        assertEquals("1 091 555 123", v.getIsporuka_mjesto() + " " + v.getTel());
    }

    /**
     * Sends, requires this exact message, and dismisses it. The form must not finish, so a refused
     * send keeps everything the user entered.
     */
    static void ocekuj(Activity forma, String poruka) {
        posalji(forma);
        assertEquals(poruka, tekstPoruke());
        potvrdi();
        assertFalse(forma.isFinishing());
    }

    @Test
    public void glomazniFormChecksLocationAndItems() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        // Built directly rather than through the overview, so no result goes anywhere; only the
        // checks matter here.
        GlomazniFormaActivity f = Robolectric.buildActivity(GlomazniFormaActivity.class).setup().get();
        Spinner datumi = f.findViewById(R.id.spinnerRaspored);
        waitFor(() -> datumi.getAdapter().getCount() >= 2);
        RecyclerView stavke = f.findViewById(R.id.rv_recycler_view);

        // A row is ticked first so that only the location check can fail; blank spaces count as no
        // location.
        dodir(stavke, 0, false);
        ((EditText) f.findViewById(R.id.editMjesto)).setText("  ");
        ocekuj(f, "Niste upisali oznaku mjesta potrošnje.");
        ((EditText) f.findViewById(R.id.editMjesto)).setText("Kod ograde");
        // The second tap unticks row 0. The location is now valid, but no item is left.
        dodir(stavke, 0, false);
        ocekuj(f, "Niste odabrali niti jednu vrstu otpada.");
        dodir(stavke, 0, false);
        // Replacing the form's service makes a send that passes every check fail, which shows the
        // generic send error.
        f.apiService = errorApi();
        ocekuj(f, "Greška prilikom slanja podataka!");
    }

    @Test
    public void reciklazaFormNeedsTickedKind() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        ReciklazaFormaActivity f = Robolectric.buildActivity(ReciklazaFormaActivity.class).setup().get();
        RecyclerView neopasni = f.adapterGL.getItem(1).getView().findViewById(R.id.rv_recycler_view);
        waitFor(() -> neopasni.getAdapter().getItemCount() == 3);
        // Nothing is ticked on either page yet.
        ocekuj(f, "Niste odabrali niti jednu vrstu otpada.");
        ((ViewPager) f.findViewById(R.id.viewPager)).setCurrentItem(1);
        // A tick followed by an untick leaves nothing selected, so the same refusal comes back.
        dodir(neopasni, 0, false);
        dodir(neopasni, 0, false);
        ocekuj(f, "Niste odabrali niti jednu vrstu otpada.");
        dodir(neopasni, 0, false);
        f.apiService = errorApi();
        ocekuj(f, "Greška prilikom slanja podataka!");

        // a manager with no recycling yard: the yard list comes back empty
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs", "server", "seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Dropping the dvorista key leaves the manager without a recycling yard.
        seed.remove("dvorista");
        Path bezDvorista = Files.createTempFile("seed", ".json");
        Files.write(bezDvorista, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The backend is restarted on the edited seed. Its returned address goes into server.url
        // so that the next form talks to it.
        server.stop();
        server = new BackendServer(bezDvorista);
        System.setProperty("server.url", server.start(0));
        ReciklazaFormaActivity bez = Robolectric.buildActivity(ReciklazaFormaActivity.class).setup().get();
        RecyclerView opasni = bez.adapterGL.getItem(0).getView().findViewById(R.id.rv_recycler_view);
        waitFor(() -> opasni.getAdapter().getItemCount() == 3);
        dodir(opasni, 0, false);
        // With no yard to pick, the form refuses with the missing-data message even though a kind
        // is ticked.
        ocekuj(bez, "Niste upisali sve podatke!");
    }

    @Test
    public void vreceFormChecksPhoneAndKinds() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        VreceFormaActivity f = Robolectric.buildActivity(VreceFormaActivity.class).setup().get();
        RecyclerView vrste = f.findViewById(R.id.rv_recycler_view);
        waitFor(() -> vrste.getAdapter().getItemCount() == 3);
        dodir(vrste, 1, false);
        ((EditText) f.findViewById(R.id.editTel)).setText(" 0915 ");
        ocekuj(f, "Ukoliko ste upisali telefonski broj, broj treba biti minimalne dužine od 6 znamenki.");
        ((EditText) f.findViewById(R.id.editTel)).setText("");
        dodir(vrste, 1, false);
        ocekuj(f, "Niste odabrali niti jednu vrstu vreće.");
        dodir(vrste, 1, false);
        f.apiService = errorApi();
        ocekuj(f, "Greška prilikom slanja podataka!");
    }
}
