package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Osnova.broj;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's waste collection schedule: the collection dates per waste kind
 * (1 MKO, 2 BKO, 3 KKO, 4 mobile recycling yard, 5 paper) computed for the user's street from the
 * seed's rules ("raspored": kind, street zones, weekday 1..7, every N weeks counted from the date
 * "od"), from today for DANA days; the first date of each kind; the bulky waste (KKO) dates; the
 * recycling yards and the mobile yard's dates (the kind 4 rules carrying the yard's id).
 */
final class RasporedApi {

    /** How far ahead the dates go. */
    static final int DANA = 365;

    private final Podaci p;

    RasporedApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.post("raspored_odvoz_datum/api/getRasporedOtpadVrsta", this::vrsta);
        r.post("raspored_odvoz_datum/api/getRasporedOtpadVrstaPrviDatum", this::prviDatumi);
        r.post("raspored_odvoz_datum/api/getRasporedOtpadVrstaReciklaza", this::mobilnoDvoriste);
        r.post("raspored_odvoz_datum/api/getRasporedOtpadKKO/{id_korisnik}", this::kko);
        r.get("raspored_odvoza/api/getPopisDvorista/{id_upravitelj}", z -> dvorista(z.id(0), false));
        r.get("raspored_odvoza/api/getMobilna/{id_upravitelj}", z -> dvorista(z.id(0), true));
    }

    /** Body: errorCode = id_korisnik, message = waste kind (0 or empty: every kind). */
    private Object vrsta(Osnova.Poziv z) {
        JsonObject upit = z.json();
        return raspored(pravilaKorisnika(broj(upit, "errorCode")), vrstaIz(upit), LocalDate.now());
    }

    /** Body: errorCode = id_korisnik. The first coming date of each kind, by date. */
    private Object prviDatumi(Osnova.Poziv z) {
        List<JsonObject> pravila = pravilaKorisnika(broj(z.json(), "errorCode"));
        List<JsonObject> prvi = new ArrayList<>();
        for (int vrsta = 1; vrsta <= 5; vrsta++) {
            JsonArray a = raspored(pravila, vrsta, LocalDate.now());
            if (a.size() > 0) {
                prvi.add(a.get(0).getAsJsonObject());
            }
        }
        prvi.sort((a, b) -> tekst(a, "datum_odvoza").compareTo(tekst(b, "datum_odvoza")));
        return Podaci.niz(prvi);
    }

    /** Body: errorCode = the yard's id_raspoerd_odvoza, message = kind ("4"). */
    private Object mobilnoDvoriste(Osnova.Poziv z) {
        JsonObject upit = z.json();
        return raspored(pravilaDvorista(broj(upit, "errorCode")), vrstaIz(upit), LocalDate.now());
    }

    /** The bulky waste dates of the user's street that can still be booked (from tomorrow). */
    private Object kko(Osnova.Poziv z) {
        return datumiKKO(z.id(0));
    }

    JsonArray datumiKKO(long idKorisnik) {
        return raspored(pravilaKorisnika(idKorisnik), 3, LocalDate.now().plusDays(1));
    }

    private Object dvorista(long idUpravitelj, boolean samoMobilna) {
        JsonArray a = new JsonArray();
        for (JsonObject d : p.gdje("dvorista", "id_upravitelj", idUpravitelj, null)) {
            if (samoMobilna && broj(d, "mobilno") != 1) {
                continue;
            }
            JsonObject n = Osnova.izdvoji(d, "id_raspoerd_odvoza", "id_upravitelj", "naslov", "adresa",
                    "vrijeme_odvoza", "opis", "reciklazno", "mobilno", "zgrade");
            JsonArray datumi = raspored(pravilaDvorista(broj(d, "id_raspoerd_odvoza")), 4, LocalDate.now());
            if (datumi.size() > 0) {
                JsonObject prvi = datumi.get(0).getAsJsonObject();
                n.addProperty("datum_odvoza", tekst(prvi, "datum_odvoza"));
                n.addProperty("datum_odvoza_txt", tekst(prvi, "datum_odvoza_text"));
            }
            n.addProperty("br_kupona", p.gdje("reciklaza", "id_raspoerd_odvoza", broj(d, "id_raspoerd_odvoza"), null).size());
            a.add(n);
        }
        return a;
    }

    // ------------------------------------------------------------------ the computation

    /** The rules for the zone of the user's street. */
    List<JsonObject> pravilaKorisnika(long idKorisnik) {
        List<JsonObject> n = new ArrayList<>();
        JsonObject kor = p.korisnik(idKorisnik);
        JsonObject ulica = kor == null ? null : p.ulica(broj(kor, "id_ulica"));
        if (ulica == null) {
            return n;
        }
        for (JsonObject pr : p.tablica("raspored")) {
            for (JsonElement zona : pr.getAsJsonArray("zone")) {
                if (zona.getAsLong() == broj(ulica, "zona")) {
                    n.add(pr);
                }
            }
        }
        return n;
    }

    private List<JsonObject> pravilaDvorista(long idDvoriste) {
        return p.gdje("raspored", "id_raspoerd_odvoza", idDvoriste, null);
    }

    private static int vrstaIz(JsonObject upit) {
        try {
            return Integer.parseInt(tekst(upit, "message").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The dates of the rules from 'od' on, one record per day (Raspored_odvoza_datum) with
     * vrsta_1..vrsta_5 set for every kind collected that day; only the days of 'vrsta' when it
     * is 1..5, then with vrsta_otpada = vrsta and that kind's rule.
     */
    static JsonArray raspored(List<JsonObject> pravila, int vrsta, LocalDate od) {
        TreeMap<LocalDate, JsonObject[]> dani = new TreeMap<>();
        for (JsonObject pr : pravila) {
            int v = (int) broj(pr, "vrsta");
            if (v < 1 || v > 5) {
                continue;
            }
            for (LocalDate d : dani(pr, od, od.plusDays(DANA))) {
                JsonObject[] dan = dani.get(d);
                if (dan == null) {
                    dan = new JsonObject[6];
                    dani.put(d, dan);
                }
                dan[v] = pr;
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<LocalDate, JsonObject[]> e : dani.entrySet()) {
            JsonObject[] dan = e.getValue();
            int v = vrsta;
            for (int i = 5; i >= 1 && (vrsta < 1 || vrsta > 5); i--) {
                v = dan[i] != null ? i : v;
            }
            if (v >= 1 && v <= 5 && dan[v] != null) {
                a.add(zapis(e.getKey(), dan, v));
            }
        }
        return a;
    }

    /** The days of one rule in [od, doDana]: its weekday, every N weeks from its start date. */
    static List<LocalDate> dani(JsonObject pravilo, LocalDate od, LocalDate doDana) {
        long svakih = Math.max(1, broj(pravilo, "svakih_tjedana"));
        DayOfWeek dan = DayOfWeek.of((int) broj(pravilo, "dan_tjedna"));
        LocalDate d = LocalDate.parse(tekst(pravilo, "od")).with(TemporalAdjusters.nextOrSame(dan));
        if (d.isBefore(od)) {
            d = d.plusWeeks(ChronoUnit.WEEKS.between(d, od) / svakih * svakih);
        }
        List<LocalDate> n = new ArrayList<>();
        for (; !d.isAfter(doDana); d = d.plusWeeks(svakih)) {
            if (!d.isBefore(od)) {
                n.add(d);
            }
        }
        return n;
    }

    private static JsonObject zapis(LocalDate d, JsonObject[] dan, int vrsta) {
        JsonObject pr = dan[vrsta];
        JsonObject o = new JsonObject();
        o.addProperty("id_raspored_odvoza_datum", broj(pr, "id_raspoerd_odvoza") * 100000 + d.toEpochDay());
        o.addProperty("id_raspoerd_odvoza", broj(pr, "id_raspoerd_odvoza"));
        o.addProperty("datum_odvoza", Osnova.datum(d));
        o.addProperty("datum_odvoza_text", Osnova.tekstDatum(d));
        o.addProperty("vrsta_otpada", vrsta);
        for (int i = 1; i <= 5; i++) {
            o.addProperty("vrsta_" + i, dan[i] != null ? 1 : 0);
        }
        o.addProperty("dan_tjedan", Osnova.danTjedna(d));
        o.addProperty("dan_mjesec", d.getDayOfMonth());
        o.addProperty("naziv_rasporeda_odvoza", tekst(pr, "naziv_rasporeda_odvoza"));
        return o;
    }
}
