package hr.torvatra.cakom;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.extensions.CalendarGridView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import hr.torvatra.cakom.adapters.RasporedOtpadAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RasporedOtpadActivity and RasporedOtpad_ORGActivity: the waste collection schedule as a calendar, the mobile recycling yards, the schedule as a list. */
public class RasporedOtpadTest extends ServerTest {

    private static final DateTimeFormatter TEKST = DateTimeFormatter.ofPattern("dd.MM.yyyy.");

    /** RasporedOtpadActivity from the schedule tile, MKO on the calendar, then BKO picked; zone 1 (Ulica lipa). */
    @Test
    public void kalendarPokazujeDatumeOdabraneVrsteOtpada() {
        registeredUser(1, "100101", 1, "Ulica lipa 3", "Ravnica");
        RasporedOtpadActivity a = sNaslovnice(R.id.rasporedButton);
        View kalendar = a.getSupportFragmentManager().findFragmentByTag("1").getView();
        LocalDate danas = LocalDate.now();

        // the first kind (MKO) is asked for as the spinner shows it: every Monday from today
        waitFor(() -> !oznake(kalendar).isEmpty());
        Map<LocalDate, Integer> mko = oznake(kalendar);
        assertTrue(mko.size() >= 2);
        assertTrue(mko.containsKey(danas.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))));
        for (Map.Entry<LocalDate, Integer> e : mko.entrySet()) {
            assertEquals(DayOfWeek.MONDAY, e.getKey().getDayOfWeek());
            assertFalse(e.getKey().isBefore(danas));
            assertEquals(R.drawable.oznaka_otpad_1, (int) e.getValue());
        }

        // BKO: every other Wednesday from 8 Jan 2025, in its own mark; the MKO marks are gone
        ((Spinner) kalendar.findViewById(R.id.spinnerOtpad)).setSelection(1);
        waitFor(() -> oznake(kalendar).containsValue(R.drawable.oznaka_otpad_2));
        Map<LocalDate, Integer> bko = oznake(kalendar);
        assertTrue(bko.size() >= 2);
        for (Map.Entry<LocalDate, Integer> e : bko.entrySet()) {
            assertEquals(DayOfWeek.WEDNESDAY, e.getKey().getDayOfWeek());
            assertEquals(0, ChronoUnit.WEEKS.between(LocalDate.of(2025, 1, 8), e.getKey()) % 2);
            assertEquals(R.drawable.oznaka_otpad_2, (int) e.getValue());
        }
    }

    /** RasporedOtpadActivity from the next-collection card to the yards tab; two mobile yards, their dates, a tap and a long press. */
    @Test
    public void mobilnaDvoristaIDatumi() {
        registeredUser(3, "100303", 2, "Trg slobode 4", "Ravnica");
        RasporedOtpadActivity a = sNaslovnice(R.id.cardView);
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mobilna);
        View dvorista = a.getSupportFragmentManager().findFragmentByTag("2").getView();
        RecyclerView rv = dvorista.findViewById(R.id.rv_recycler_view);

        // the first mobile yard comes every Friday (two stops, every other week each)
        waitFor(() -> textOf(dvorista).contains("Petak"));
        String prvo = textOf(dvorista);
        assertTrue(prvo, prvo.startsWith("Mobilno reciklažno dvorište\nLokacija: Ravnica, tržnica / Brezovac, Glavna ulica\n"
                + "Vrijeme odvoza: 8-12\n"));
        LocalDate petak = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
        assertTrue(prvo, prvo.contains(petak.format(TEKST) + "\nPetak\nMobilno reciklažno dvorište\n"
                + petak.plusWeeks(1).format(TEKST) + "\nPetak\n"));

        // the other yard: every fourth Saturday from 4 Jan 2025
        ((Spinner) dvorista.findViewById(R.id.spinnerOtpad)).setSelection(1);
        waitFor(() -> textOf(dvorista).contains("Subota") && !textOf(dvorista).contains("Petak"));
        String drugo = textOf(dvorista);
        assertTrue(drugo, drugo.startsWith("Mobilno dvorište za elektronički otpad\nLokacija: Ravnica, parkiralište kod škole\n"
                + "Vrijeme odvoza: 9-13\n"));
        assertFalse(drugo.contains("Petak"));
        RasporedOtpadAdapter datumi = (RasporedOtpadAdapter) rv.getAdapter();
        assertTrue(datumi.getItemCount() >= 2);
        for (int i = 0; i < datumi.getItemCount(); i++) {
            LocalDate d = lokalno(datumi.getItem(i).getDatum_odvoza());
            assertEquals(0, ChronoUnit.WEEKS.between(LocalDate.of(2025, 1, 4), d) % 4);
        }

        // a tap and a long press on a date hand that date to the activity
        dodir(rv, 0, false);
        assertSame(datumi.getItem(0), a.rasporedDataGL);
        dodir(rv, 1, true);
        assertSame(datumi.getItem(1), a.rasporedDataGL);
    }

    /** RasporedOtpad_ORGActivity, the list screen, started with no extras; MKO, then BKO; zone 2 (Vinogradska ulica). */
    @Test
    public void rasporedKaoPopis() {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        RasporedOtpad_ORGActivity a = Robolectric.buildActivity(RasporedOtpad_ORGActivity.class).setup().get();
        View popis = a.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView rv = popis.findViewById(R.id.rv_recycler_view);
        LocalDate utorak = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY));

        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(textOf(popis).contains(utorak.format(TEKST) + "\nUtorak\nMješani komunalni otpad (MKO)\n"
                + utorak.plusWeeks(1).format(TEKST) + "\nUtorak\nMješani komunalni otpad (MKO)\n"));

        ((Spinner) popis.findViewById(R.id.spinnerOtpad)).setSelection(1);
        waitFor(() -> textOf(popis).contains("Biorazgradivi") && !textOf(popis).contains("Utorak"));
        String bko = textOf(popis);
        assertFalse(bko.contains("Utorak"));
        RasporedOtpadAdapter datumi = (RasporedOtpadAdapter) rv.getAdapter();
        assertTrue(datumi.getItemCount() >= 2);
        LocalDate prvi = lokalno(datumi.getItem(0).getDatum_odvoza());
        assertEquals(DayOfWeek.THURSDAY, prvi.getDayOfWeek());
        assertEquals(0, ChronoUnit.WEEKS.between(LocalDate.of(2025, 1, 16), prvi) % 2);
        assertTrue(bko, bko.contains(prvi.format(TEKST) + "\nČetvrtak\nBiorazgradivi komunalni otpad (BKO)\n"
                + prvi.plusWeeks(2).format(TEKST) + "\nČetvrtak\n"));
    }

    /** A second visit to the yards tab loads the yards again and shows the dates of the first one. */
    @Test
    public void drugiPosjetDvoristimaPonovnoPokazujeDatume() {
        registeredUser(1, "100101", 1, "Ulica lipa 3", "Ravnica");
        RasporedOtpadActivity a = sNaslovnice(R.id.rasporedButton);
        BottomNavigationView tabovi = a.findViewById(R.id.nav_view);
        tabovi.setSelectedItemId(R.id.navigation_mobilna);
        View dvorista = a.getSupportFragmentManager().findFragmentByTag("2").getView();
        RecyclerView rv = dvorista.findViewById(R.id.rv_recycler_view);
        ((Spinner) dvorista.findViewById(R.id.spinnerOtpad)).setSelection(1);
        waitFor(() -> textOf(dvorista).contains("Subota") && !textOf(dvorista).contains("Petak"));

        tabovi.setSelectedItemId(R.id.navigation_otpad);
        tabovi.setSelectedItemId(R.id.navigation_mobilna);
        waitFor(() -> textOf(dvorista).contains("Petak") && !textOf(dvorista).contains("Subota"));
        RasporedOtpadAdapter datumi = (RasporedOtpadAdapter) rv.getAdapter();
        assertTrue(datumi.getItemCount() >= 2);
        assertEquals("Petak", datumi.getItem(0).getDan_tjedan());
        assertTrue(textOf(dvorista).startsWith("Mobilno reciklažno dvorište\nLokacija: Ravnica, tržnica"));
        assertFalse(textOf(dvorista).contains("Subota"));
    }

    /** Recreated (a rotation), each schedule screen holds its two tabs once, the first one shown. */
    @Test
    public void ponovnoStvoreniEkranImaSvakuKarticuJednom() {
        registeredUser(1, "100101", 1, "Ulica lipa 3", "Ravnica");
        for (Class<? extends AppCompatActivity> ekran : Arrays.asList(RasporedOtpadActivity.class, RasporedOtpad_ORGActivity.class)) {
            ActivityController<? extends AppCompatActivity> c = Robolectric.buildActivity(ekran).setup();
            tabsAfterRecreation(c, 2);
            assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("1").isVisible());
        }
    }

    /** With the server down the loading dialog closes and the screens stay empty. */
    @Test
    public void bezServeraPrazanRaspored() {
        registeredUser(1, "100101", 1, "Ulica lipa 3", "Ravnica");
        server.stop();
        RasporedOtpadActivity a = Robolectric.buildActivity(RasporedOtpadActivity.class).setup().get();
        waitFor(() -> shownDialog() == null);
        settle();
        assertTrue(oznake(a.getSupportFragmentManager().findFragmentByTag("1").getView()).isEmpty());
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mobilna);
        settle();
        View dvorista = a.getSupportFragmentManager().findFragmentByTag("2").getView();
        assertEquals(0, ((Spinner) dvorista.findViewById(R.id.spinnerOtpad)).getCount());
        assertNull(shownDialog());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen of the stored customer, the given view clicked, and the screen it starts. */
    private static RasporedOtpadActivity sNaslovnice(int viewId) {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class,
                new Intent(context(), NavActivity.class).putExtra("lozinka", "Ne")).setup().get();
        nav.findViewById(viewId).performClick();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(RasporedOtpadActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RasporedOtpadActivity.class, next).setup().get();
    }

    /** The marked days of the calendar's shown months, as the day cells draw them: date to mark drawable. */
    private static Map<LocalDate, Integer> oznake(View v) {
        Map<LocalDate, Integer> m = new TreeMap<>();
        if (v instanceof CalendarGridView) {
            ListAdapter dani = ((CalendarGridView) v).getAdapter();
            for (int i = 0; i < dani.getCount(); i++) {
                ImageView ikona = dani.getView(i, null, (ViewGroup) v).findViewById(com.applandeo.materialcalendarview.R.id.dayIcon);
                if (ikona.getDrawable() != null) {
                    m.put(lokalno((Date) dani.getItem(i)), shadowOf(ikona.getDrawable()).getCreatedFromResId());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                m.putAll(oznake(((ViewGroup) v).getChildAt(i)));
            }
        }
        return m;
    }

    private static LocalDate lokalno(Date d) {
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A tap, or a press held past the long-press time, on the row at the position. */
    private static void dodir(RecyclerView rv, int pozicija, boolean dugo) {
        View red = rv.getLayoutManager().findViewByPosition(pozicija);
        float x = red.getLeft() + red.getWidth() / 2f, y = red.getTop() + red.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        long drzi = dugo ? ViewConfiguration.getLongPressTimeout() + 100 : 50;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drzi));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + drzi, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
