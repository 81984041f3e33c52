/*
 * Shared helpers for the coupon tests, followed by tests of the overview itself. api talks to the
 * backend directly to seed and read coupons. otvoriKupone reaches the overview the way a user
 * does, through NavActivity's coupons tile. lista, tab, dodir, forma, poruka, tekstPoruke and
 * potvrdi then drive its tabs, rows, new-coupon button and dialogs. noviKuponi posts a fixed mix
 * of coupons with the same calls the forms use. The tests cover the tab lists, opening details,
 * long-press cancellation and its refusals, the extra-data dialog before a first coupon, who may
 * order for a building, and the tab fragments after recreation.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_vrste;
import hr.torvatra.cakom.models.Popis_vrste;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.models.Reciklaza;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons overview (KuponiActivity): the three tabs, details, cancellation, the new-coupon button and the
 * checks before a form opens.
 */
@Config(qualifiers = "w411dp-h891dp")
public class KuponiTest extends ServerTest {

    static ApiService api() {
        // Each call builds a new service from the test context, so it follows the current
        // server.url, including after the backend is restarted.
        return ApiClient.getClient(context()).create(ApiService.class);
    }

    /** The main screen with the stored user, its coupons tile pressed: the overview as it starts. */
    static KuponiActivity otvoriKupone() {
        Intent nav = new Intent(context(), NavActivity.class).putExtra("lozinka", "Ne");
        NavActivity main = Robolectric.buildActivity(NavActivity.class, nav).setup().get();
        main.findViewById(R.id.kuponiButton).performClick();
        // The tile starts the overview through the shadow's queue. Building from that intent keeps
        // whatever extras NavActivity attached.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(KuponiActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KuponiActivity.class, next).setup().get();
    }

    static RecyclerView lista(KuponiActivity a) {
        // active is the fragment of the shown tab. Every tab's list uses the same id, so this
        // reads whichever tab is current.
        return a.active.getView().findViewById(R.id.rv_recycler_view);
    }

    static void tab(KuponiActivity a, int id, int redaka) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(id);
        // A tab just switched to may not have created its view yet, so the null check must come
        // before lista reads through it.
        waitFor(() -> a.active.getView() != null && lista(a).getAdapter().getItemCount() == redaka);
    }

    /** A finger on the row: a tap, or held for a long press; never taken for a double tap. */
    static void dodir(RecyclerView rv, int pozicija, boolean dugo) {
        // Scrolling first makes sure the row has a laid-out view holder; otherwise
        // findViewHolderForAdapterPosition returns null and the next line throws.
        rv.scrollToPosition(pozicija);
        // Idling past the double-tap timeout separates this touch from any tap just before it, so
        // two quick calls on one row toggle it twice rather than making a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        View red = rv.findViewHolderForAdapterPosition(pozicija).itemView;
        // The row's own coordinates inside the RecyclerView, so the touch lands on its centre.
        float x = red.getLeft() + red.getWidth() / 2f;
        float y = red.getTop() + red.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dugo) {
            // Holding the finger down for the long-press timeout plus 200 ms of looper time lets
            // the long press fire before the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        }
        // The up event keeps the same down time t, so both events form a single gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or any other work posted by the up event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog on top (progress dialogs left out), or null. */
    static Dialog poruka() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs newest first. Closed dialogs stay in the shown list, and progress
        // dialogs would otherwise cover the message, so both are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String tekstPoruke() {
        // There must be a message dialog showing, or this throws.
        return ((TextView) poruka().findViewById(R.id.viewOpis)).getText().toString();
    }

    /** Presses the new-coupon button and builds the form it starts, checking its request code. */
    static <T extends Activity> T forma(KuponiActivity a, Class<T> forma, int kod) {
        // Empties both start queues so that the checks below see only what the button starts. The
        // conditions themselves take the entries out, which is why the loop body is empty.
        while (shadowOf(a).getNextStartedActivityForResult() != null || shadowOf(a).getNextStartedActivity() != null) {
            // the screens started before
        }
        a.findViewById(R.id.fab).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
        // The same start also shows up in the plain queue. Taking it here keeps that queue empty
        // for later checks that expect nothing to start.
        shadowOf(a).getNextStartedActivity();
        assertEquals(forma.getName(), i.intent.getComponent().getClassName());
        assertEquals(kod, i.requestCode);
        return Robolectric.buildActivity(forma, i.intent).setup().get();
    }

    static void potvrdi() {
        poruka().findViewById(R.id.buttonConfirm).performClick();
    }

    /** Coupons of the user posted as the forms post them: two bulky, one recycling, one bags. */
    static void noviKuponi(long idKorisnik) throws Exception {
        // The first two dates in the user's bulky schedule become the two bulky coupons' pickup
        // dates, so the schedule must have at least two.
        ArrayList<Raspored_odvoza_datum> datumi = api().getRasporedKKO_Korisnik(idKorisnik).blockingGet();
        for (int i = 0; i < 2; i++) {
            Glomazni g = new Glomazni();
            g.setId_korisnik_komunalno(idKorisnik);
            g.setId_upravitelj(1);
            g.setDatum_odvoza(datumi.get(i).getDatum_odvoza());
            g.setOpis_2("Da");
            g.setLokacija("Dvorište " + (i + 1));
            api().postGlomazniKupon(g).execute();
        }
        Popis_vrste rc = api().getSveVrsteReciklaza(1).blockingGet();
        // Only the first non-hazardous kind is ticked for the recycling coupon.
        rc.getNeopasan().get(0).setSelektirano(true);
        Reciklaza r = new Reciklaza();
        r.setId_korisnik_komunalno(idKorisnik);
        r.setNaziv_reciklaznog_dvorista("Reciklažno dvorište Ravnica");
        rc.setReciklaza(r);
        api().postReciklazaKupon(rc).execute();
        Popis_vrste vr = new Popis_vrste();
        ArrayList<Otpad_vrece_vrste> vrste = api().getSveVrsteVreca(1).blockingGet();
        // Only the second bag kind is ticked, the paper bag the details test below looks for.
        vrste.get(1).setSelektirano(true);
        Otpad_vrece v = new Otpad_vrece();
        v.setId_korisnik_komunalno(idKorisnik);
        vr.setVrece(v);
        vr.setVreceVrste(vrste);
        api().postVreceKupon(vr).execute();
    }

    @Test
    public void kuponiTabsDetailsCancelAndNewCoupon() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        noviKuponi(2);
        KuponiActivity a = otvoriKupone();

        // Three rows: the two bulky coupons just posted plus the one the user already had.
        waitFor(() -> lista(a).getAdapter().getItemCount() == 3);
        String glomazni = textOf(lista(a));
        assertTrue(glomazni, glomazni.contains("Dvorište 1") && glomazni.contains("Dvorište 2"));
        dodir(lista(a), 1, false);
        // The tap starts the details at once here, so the intent is taken without waiting.
        Intent detalji = shadowOf(a).getNextStartedActivity();
        assertEquals(DetaljiGlomazniKuponActivity.class.getName(), detalji.getComponent().getClassName());
        assertTrue(detalji.getStringExtra("jsonData").contains("Dvorište 1"));

        tab(a, R.id.navigation_reciklazna, 2);
        String reciklaza = textOf(lista(a));
        assertTrue(reciklaza, reciklaza.contains("REC-2025-0001") && reciklaza.contains("Poslano"));
        // Row 0 is the new coupon. A long press on it asks for confirmation before cancelling.
        dodir(lista(a), 0, true);
        assertEquals("Želite li obrisati odabrani podatak?", tekstPoruke());
        potvrdi();
        // After the cancel is confirmed, one row is left both on screen and on the server, and a
        // message reports the cancellation.
        waitFor(() -> lista(a).getAdapter().getItemCount() == 1);
        assertTrue(tekstPoruke().contains("je storniran"));
        assertEquals(1, api().getReciklazaKorisnik(2).execute().body().size());

        tab(a, R.id.navigation_vrece, 2);
        dodir(lista(a), 1, false);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        detalji = shadowOf(a).getNextStartedActivity();
        assertEquals(DetaljiVreceKuponActivity.class.getName(), detalji.getComponent().getClassName());
        assertTrue(detalji.getStringExtra("stavkeDataJSON").contains("Vreća za papir"));

        // On the bag tab, the new-coupon button opens the bag form with code 202.
        forma(a, VreceFormaActivity.class, 202);
    }

    /**
     * Fills the three fields of the extra-data dialog and confirms it, leaving the dialog open
     * when a check fails.
     */
    static void upisi(Dialog d, String ime, String broj, String clanova) {
        ((EditText) d.findViewById(R.id.editText1)).setText(ime);
        ((EditText) d.findViewById(R.id.editText2)).setText(broj);
        ((EditText) d.findViewById(R.id.editText3)).setText(clanova);
        d.findViewById(R.id.buttonConfirm).performClick();
    }

    static String greska(Dialog d) {
        return ((TextView) d.findViewById(R.id.textError)).getText().toString();
    }

    @Test
    public void newCouponAsksMissingDataThenChecksRepresentative() throws Exception {
        registeredUser(6, "100606", 5, "Školska ulica", "Brezovac");
        KuponiActivity a = otvoriKupone();
        // User 6 lacks household data, so the button asks for it before opening any form.
        a.findViewById(R.id.fab).performClick();
        waitFor(() -> poruka() != null);
        Dialog dopuna = poruka();
        assertEquals("Dodatni podaci korisnika", ((TextView) dopuna.findViewById(R.id.labTitle)).getText().toString());
        // The checks run in this order: a blank name counts as missing, 0 members is refused, an
        // empty house number counts as missing, and 11 members exceeds the limit of 10.
        upisi(dopuna, " ", "3", "2");
        assertEquals("Niste upisali podatke.", greska(dopuna));
        upisi(dopuna, "Marija Perić", "3", "0");
        assertEquals("Broj članova kućanstva ne može biti nula (0)", greska(dopuna));
        upisi(dopuna, "Marija Perić", "", "2");
        assertEquals("Niste upisali podatke.", greska(dopuna));
        upisi(dopuna, "Marija Perić", "3", "11");
        assertEquals("Deset je maksimalano dozvoljeni broj članova.", greska(dopuna));
        // Valid input closes the dialog and saves. The button still starts nothing this time; only
        // the next press opens the form.
        upisi(dopuna, "Marija Perić", "3", "4");
        assertTrue(!dopuna.isShowing());
        waitFor(() -> poruka() != null);
        assertEquals("Vaši podaci su ažurirani.", tekstPoruke());
        assertNull(shadowOf(a).getNextStartedActivity());
        Korisnik_komunalno k = api().kompletnaRegistracija(6).execute().body();
        // The server returns the name in upper case, with the house number 3 and 4 members.
        assertEquals("MARIJA PERIĆ 3 4", k.getIme_prezime() + " " + k.getBroj_kuce() + " " + k.getBr_clanova());
        potvrdi();
        forma(a, GlomazniFormaActivity.class, 200);

        // User 4 shares a building address, so the button only names the representative and starts
        // nothing.
        registeredUser(4, "100404", 2, "Trg slobode 4", "Ravnica");
        KuponiActivity stanar = otvoriKupone();
        stanar.findViewById(R.id.fab).performClick();
        waitFor(() -> poruka() != null);
        assertEquals("Kupone za zgradu naručuje predstavnik stanara (MARKO BABIĆ).", tekstPoruke());
        assertNull(shadowOf(stanar).getNextStartedActivity());

        registeredUser(3, "100303", 2, "Trg slobode 4", "Ravnica");
        // User 3 at the same address gets the bulky form.
        forma(otvoriKupone(), GlomazniFormaActivity.class, 200);
    }

    @Test
    public void cancelRefusedForUsedCouponsAndServerRefusalShown() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        noviKuponi(2);
        KuponiActivity a = otvoriKupone();
        waitFor(() -> lista(a).getAdapter().getItemCount() == 3);
        // Row 2 is the coupon the user already had. The overview refuses to cancel it as used, and
        // the same happens on the recycling and bag tabs.
        dodir(lista(a), 2, true);
        assertEquals("Ne možete obrisati kupon jer je on iskorišten.", tekstPoruke());
        potvrdi();
        tab(a, R.id.navigation_reciklazna, 2);
        dodir(lista(a), 1, true);
        assertEquals("Ne možete obrisati kupon jer je on iskorišten.", tekstPoruke());
        potvrdi();
        tab(a, R.id.navigation_vrece, 2);
        dodir(lista(a), 1, true);
        assertEquals("Ne možete obrisati kupon jer je on iskorišten.", tekstPoruke());
        potvrdi();
        // Pending work must settle before the server counts confirm that nothing was removed.
        settle();
        assertEquals(3, api().getGlomazniKorisnik(2).execute().body().size());
        assertEquals(2, api().getVreceKorisnik(2).execute().body().size());

        // The bag coupon is deleted on the server behind the overview's back. Cancelling its row
        // then gets the server's "does not exist" reply, and the list keeps both rows.
        api().brisanjeVreca(api().getVreceKorisnik(2).execute().body().get(0).getId_otpad_vrece()).execute();
        dodir(lista(a), 0, true);
        potvrdi();
        waitFor(() -> poruka() != null && tekstPoruke().equals("Kupon ne postoji."));
        assertEquals(2, lista(a).getAdapter().getItemCount());

        potvrdi();
        // The failing service makes the next cancellation end in the send error.
        a.apiService = errorApi();
        dodir(lista(a), 0, true);
        potvrdi();
        waitFor(() -> poruka() != null && tekstPoruke().equals("Greška prilikom slanja podataka!"));
        potvrdi();
        // After that error, the new-coupon button shows no dialog.
        a.findViewById(R.id.fab).performClick();
        settle();
        assertNull(poruka());
    }

    @Test
    public void recreatedOverviewShowsOnlyItsNewTab() {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        // Built directly, without NavActivity, so the controller can recreate it.
        ActivityController<KuponiActivity> c = Robolectric.buildActivity(KuponiActivity.class).setup();
        tab(c.get(), R.id.navigation_reciklazna, 1);
        List<Fragment> tabovi = tabsAfterRecreation(c, 1);
        // The first fragment the helper returns must be the very object held in
        // kuponGlomazniFragment of the controller's activity.
        assertSame(c.get().kuponGlomazniFragment, tabovi.get(0));
    }
}
