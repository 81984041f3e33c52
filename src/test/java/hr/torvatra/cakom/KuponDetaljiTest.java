/*
 * Robolectric tests of the three coupon detail screens, fed by the test backend and by one bag
 * coupon posted through the API. The overview is opened with KuponiTest's helpers. detalji taps a
 * row, takes the intent the overview queued, and builds that screen from it. tekst and potpis read
 * back what the screen shows: the joined texts of chosen views, and the model Glide was given for
 * the signature image. The single test walks the tabs in order, because tab and detalji both work
 * on one overview activity and its queue of started intents.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_vrste;
import hr.torvatra.cakom.models.Popis_vrste;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

import static hr.torvatra.cakom.KuponiTest.api;
import static hr.torvatra.cakom.KuponiTest.dodir;
import static hr.torvatra.cakom.KuponiTest.lista;
import static hr.torvatra.cakom.KuponiTest.otvoriKupone;
import static hr.torvatra.cakom.KuponiTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupon details (DetaljiGlomazniKupon, DetaljiReciklazniKupon, DetaljiVreceKupon): the three detail screens opened by a tap in the overview.
 */
@Config(qualifiers = "w411dp-h891dp")
public class KuponDetaljiTest extends ServerTest {

    /** Taps the row and builds the screen the overview starts for it. */
    static Activity detalji(KuponiActivity a, int pozicija) throws Exception {
        // A short tap, not a long press, so the overview opens details instead of asking to
        // cancel.
        dodir(lista(a), pozicija, false);
        // The start can happen after the tap returns. peek leaves the intent queued so that the
        // next line can take it and clear the queue for the next call.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The screen class is read from the intent's component, so one helper serves all three
        // detail screens. asSubclass throws ClassCastException if the target is not an Activity.
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume with the overview's own intent, so the screen fills
        // its views from the extras the overview attached.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The texts of the views, '|'-joined. */
    static String tekst(Activity d, int... id) {
        StringBuilder t = new StringBuilder();
        for (int i : id) {
            // The separator goes only before the second and later texts: views showing "x" and "y"
            // give "x|y". Each id must name a TextView on the screen, or the cast or getText call
            // throws.
            t.append(t.length() == 0 ? "" : "|").append(((TextView) d.findViewById(i)).getText());
        }
        return t.toString();
    }

    /** The address the screen handed Glide for the signature image, or null when it handed none. */
    static Object potpis(Activity d) throws Exception {
        View slika = d.findViewById(R.id.imageView1);
        // Glide keeps its request object under this view tag while it loads into the view. That
        // request's private field model holds the value passed to load().
        Object zahtjev = slika.getTag(R.id.glide_custom_view_target_tag);
        // No tag means the screen never started a Glide load into this view.
        if (zahtjev == null) {
            return null;
        }
        // getDeclaredField looks only at the request's own runtime class and throws
        // NoSuchFieldException if model is declared elsewhere.
        Field model = zahtjev.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(zahtjev);
    }

    @Test
    public void detailsShowCouponItemsAndSignatureOfDoneCoupons() throws Exception {
        registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        Popis_vrste nove = new Popis_vrste();
        ArrayList<Otpad_vrece_vrste> vrste = api().getSveVrsteVreca(1).blockingGet();
        // Ticking the first two bag kinds gives the posted coupon two item lines, the ones checked
        // on the bag tab below.
        vrste.get(0).setSelektirano(true);
        vrste.get(1).setSelektirano(true);
        Otpad_vrece v = new Otpad_vrece();
        v.setId_korisnik_komunalno(2);
        nove.setVrece(v);
        nove.setVreceVrste(vrste);
        api().postVreceKupon(nove).execute();
        KuponiActivity a = otvoriKupone();
        // The bulky tab must have finished loading its single row before any row is tapped.
        waitFor(() -> lista(a).getAdapter().getItemCount() == 1);

        Activity glomazni = detalji(a, 0);
        assertEquals("Kupon: KKO-2025-0001|Izvršeno|Mjesto odvoza: Ispred garaže|Datum slanja kupona: 01.03.2025. 08:00"
                + "|Datum odvoza: 22.03.2025.|1. KUPAONSKA OPREMA\n2. NAMJEŠTAJ\n", tekst(glomazni, R.id.viewKupon, R.id.viewStatus,
                R.id.viewMjesto, R.id.viewDatumPrijave, R.id.viewDatumOdvoza, R.id.viewPopis));

        tab(a, R.id.navigation_reciklazna, 1);
        Activity reciklaza = detalji(a, 0);
        assertEquals("Kupon: REC-2025-0001|Izvršeno|Mjesto zaprimanja: Reciklažno dvorište Ravnica|1. Otpadne baterije "
                + "(količina: 12.0 kom )\n2. Električni i elektronički otpad (količina: 1.0 kom )\n",
                tekst(reciklaza, R.id.viewKupon, R.id.viewStatus, R.id.viewMjesto, R.id.viewPopis));
        // A done coupon shows the signature label and loads its image from the signature base
        // address.
        assertEquals(View.VISIBLE, reciklaza.findViewById(R.id.viewSign).getVisibility());
        assertEquals(Utility.getBasePotpisi() + "/potpis_reciklaza_1.png", potpis(reciklaza));
        // the signature itself, cropped to the view, replaces the placeholder
        ImageView slika = reciklaza.findViewById(R.id.imageView1);
        // The width check comes first because before layout both widths can be 0, and the equality
        // would pass before any image arrives.
        waitFor(() -> slika.getWidth() > 0 && slika.getDrawable().getIntrinsicWidth() == slika.getWidth());

        tab(a, R.id.navigation_vrece, 2);
        // The bag tab now has two rows. Row 1 is the done coupon, and row 0 is the one posted
        // above, which is still new.
        Activity izvrsen = detalji(a, 1);
        // The total line adds the item points: 2 + 1 = 3.
        assertEquals("Mjesto zaprimanja: Komunalno poduzeće Ravnica d.o.o., Industrijska 3, Ravnica|Mjesto preuzimanja: Poduzeće"
                + "|1. Vreća za miješani otpad (1 kom) : 2 bodova\n2. Vreća za papir (1 kom) : 1 bodova\n|SVEUKUPNO 3 BODOVA",
                tekst(izvrsen, R.id.viewMjesto, R.id.viewIsporuka, R.id.viewPopis, R.id.viewBodovi));
        assertEquals(Utility.getBasePotpisi() + "/potpis_vrece_1.png", potpis(izvrsen));

        // The previous intent was already taken from the queue, so the queue now holds only this
        // row's intent.
        Activity novi = detalji(a, 0);
        assertEquals("Novi", tekst(novi, R.id.viewStatus));
        // A new coupon hides both the label and the image and never starts a Glide load, so potpis
        // must return null.
        assertEquals(View.GONE, novi.findViewById(R.id.viewSign).getVisibility());
        assertEquals(View.GONE, novi.findViewById(R.id.imageView1).getVisibility());
        assertEquals(null, potpis(novi));
    }
}
