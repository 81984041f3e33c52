/*
 * Registers the coupon routes on an Osnova.Rute table and serves them from the in-memory Podaci
 * tables. Each create handler first checks that the user exists. A bulky-waste date must match one
 * of RasporedApi's KKO dates for that user and must not repeat. Recycling and bag coupons need at
 * least one selected kind that is in the catalogue. The handler then takes ids from Podaci.noviId,
 * fills in the server-side fields and appends the records. storno removes a coupon and the items
 * that share its key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import static backend.Osnova.broj;
import static backend.Osnova.istina;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's coupons: bulky waste (glomazni, booked on a KKO date of the user's
 * street), recycling yard (reciklaza, the chosen hazardous and non-hazardous kinds) and bags
 * (otpad_vrece, the chosen bag kinds with their points); the user's lists, their items, the
 * cancellation, and the catalogues of recycling kinds and bag kinds. The server numbers each
 * coupon (broj_dozvole) and takes names, units and points from its own catalogues.
 */
final class KuponiApi {

    private final Podaci p;
    private final RasporedApi raspored;

    KuponiApi(Podaci p, RasporedApi raspored) {
        this.p = p;
        this.raspored = raspored;
    }

    void rute(Osnova.Rute r) {
        r.post("glomazni/postGlomazniEntity", this::noviGlomazni);
        r.get("glomazni/api/{id_korisnik}", z -> Podaci.niz(p.gdje("glomazni", "id_korisnik_komunalno", z.id(0), "id_glomazni")));
        r.post("glomazni/api/brisanjeGlomazni/{id_data}", z -> storno("glomazni", "id_glomazni", null, z.id(0)));

        r.get("reciklaza_vrsta/api/reciklaza_vrstaSvePodjela/{id_upravitelj}", this::vrsteReciklaze);
        r.post("reciklaza/postReciklazaEntity", this::novaReciklaza);
        r.get("reciklaza/api/{id_korisnik}", z -> Podaci.niz(p.gdje("reciklaza", "id_korisnik_komunalno", z.id(0), "id_reciklaza")));
        r.get("reciklaza/api/getStavkeReciklaza/{id_reciklaza}", z -> Podaci.niz(p.gdje("reciklaza_stavke", "id_reciklaza", z.id(0), null)));
        r.post("reciklaza/api/brisanjeReciklaza/{id_data}", z -> storno("reciklaza", "id_reciklaza", "reciklaza_stavke", z.id(0)));

        r.get("otpad_vrece_vrsta/api/otpad_vrece_vrsteSve/{id_upravitelj}", this::vrsteVreca);
        r.post("otpad_vrece/postVrecaEntity", this::noveVrece);
        r.get("otpad_vrece/api/{id_korisnik}", z -> Podaci.niz(p.gdje("otpad_vrece", "id_korisnik_komunalno", z.id(0), "id_otpad_vrece")));
        r.get("otpad_vrece_stavke/api/otpad_vrece_stavke/{id_otpad_vrece}", z -> Podaci.niz(p.gdje("otpad_vrece_stavke", "id_otpad_vrece", z.id(0), null)));
        r.post("otpad_vrece/api/brisanjeKuponVrece/{id_data}", z -> storno("otpad_vrece", "id_otpad_vrece", "otpad_vrece_stavke", z.id(0)));
    }

    /** Glomazni: the chosen date must be one of the street's KKO dates, once per date. */
    private Object noviGlomazni(Osnova.Poziv z) {
        JsonObject g = z.json();
        JsonObject kor = p.korisnik(broj(g, "id_korisnik_komunalno"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        LocalDateTime odvoz = Osnova.citajDatum(tekst(g, "datum_odvoza"));
        String dan = odvoz == null ? "" : Osnova.datum(odvoz.toLocalDate());
        boolean uRasporedu = false;
        for (JsonElement d : raspored.datumiKKO(broj(kor, "id_korisnik_komunalno"))) {
            uRasporedu |= tekst(d.getAsJsonObject(), "datum_odvoza").equals(dan);
        }
        if (!uRasporedu) {
            return odgovor(400, "Odabrani datum nije u rasporedu odvoza krupnog otpada za vašu adresu.");
        }
        for (JsonObject o : p.gdje("glomazni", "id_korisnik_komunalno", broj(kor, "id_korisnik_komunalno"), null)) {
            if (tekst(o, "datum_odvoza").equals(dan)) {
                return odgovor(409, "Za odabrani datum već imate kupon.");
            }
        }
        long id = p.noviId("glomazni", "id_glomazni");
        g.addProperty("id_glomazni", id);
        g.addProperty("broj_dozvole", "KKO-" + LocalDate.now().getYear() + "-" + String.format("%04d", id));
        g.addProperty("datum_odvoza", dan);
        g.addProperty("datum_odvoza_text", Osnova.tekstDatum(odvoz.toLocalDate()));
        Osnova.sada(g, "datum_zahtjeva", "datum_zahtjeva_text");
        g.addProperty("status", 0);
        g.addProperty("adresa_korisnika", adresa(kor));
        g.addProperty("korisnik_sifra", tekst(kor, "sifra"));
        p.tablica("glomazni").add(g);
        return odgovor(200, "Kupon " + tekst(g, "broj_dozvole") + " za odvoz krupnog otpada je zaprimljen.");
    }

    /** Popis_vrste with the kinds split: opasan (vrsta 1) and neopasan (vrsta 0). */
    private Object vrsteReciklaze(Osnova.Poziv z) {
        JsonArray opasan = new JsonArray();
        JsonArray neopasan = new JsonArray();
        for (JsonObject v : p.gdje("reciklaza_vrste", "id_upravitelj", z.id(0), null)) {
            JsonObject n = Osnova.izdvoji(v, "id_reciklaza_vrsta", "naziv", "jedinica", "vrsta", "max");
            n.addProperty("selektirano", false);
            (broj(v, "vrsta") == 1 ? opasan : neopasan).add(n);
        }
        JsonObject o = new JsonObject();
        o.add("opasan", opasan);
        o.add("neopasan", neopasan);
        return o;
    }

    /** Popis_vrste {reciklaza, opasan, neopasan}: each selected kind becomes an item (allowance: its max). */
    private Object novaReciklaza(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonObject rc = upit.has("reciklaza") ? upit.getAsJsonObject("reciklaza") : new JsonObject();
        JsonObject kor = p.korisnik(broj(rc, "id_korisnik_komunalno"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        JsonArray odabrane = new JsonArray();
        for (String lista : new String[]{"opasan", "neopasan"}) {
            if (upit.has(lista)) {
                for (JsonElement v : upit.getAsJsonArray(lista)) {
                    JsonObject vrsta = p.nadji("reciklaza_vrste", "id_reciklaza_vrsta", broj(v.getAsJsonObject(), "id_reciklaza_vrsta"));
                    if (istina(v.getAsJsonObject(), "selektirano") && vrsta != null) {
                        odabrane.add(vrsta);
                    }
                }
            }
        }
        if (odabrane.size() == 0) {
            return odgovor(400, "Niste odabrali vrstu otpada.");
        }
        long id = p.noviId("reciklaza", "id_reciklaza");
        rc.addProperty("id_reciklaza", id);
        rc.addProperty("broj_dozvole", "REC-" + LocalDate.now().getYear() + "-" + String.format("%04d", id));
        Osnova.sada(rc, "datum_zahtjeva", "datum_zahtjeva_text");
        rc.addProperty("datum_odvoza_text", "");
        rc.addProperty("status", 0);
        rc.addProperty("adresa_korisnika", adresa(kor));
        p.tablica("reciklaza").add(rc);
        for (JsonElement e : odabrane) {
            JsonObject v = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("id_reciklaza_stavka", p.noviId("reciklaza_stavke", "id_reciklaza_stavka"));
            s.addProperty("id_reciklaza", id);
            s.addProperty("id_reciklaza_vrsta", broj(v, "id_reciklaza_vrsta"));
            s.addProperty("kolicina", 0); // handed in at the yard: none yet
            s.addProperty("naziv_vrste", tekst(v, "naziv"));
            s.addProperty("mj", tekst(v, "jedinica"));
            s.addProperty("vrsta", broj(v, "vrsta"));
            s.add("max", v.get("max"));
            s.addProperty("iskoristeno", 0);
            p.tablica("reciklaza_stavke").add(s);
        }
        return odgovor(200, "Kupon " + tekst(rc, "broj_dozvole") + " za reciklažno dvorište je zaprimljen.");
    }

    private Object vrsteVreca(Osnova.Poziv z) {
        JsonArray a = new JsonArray();
        for (JsonObject v : p.gdje("vrece_vrste", "id_upravitelj", z.id(0), null)) {
            JsonObject n = Osnova.izdvoji(v, "id_otpad_vrece_vrsta", "id_upravitelj", "naziv_vrste", "bod", "volumen");
            n.addProperty("selektirano", false);
            a.add(n);
        }
        return a;
    }

    /** Popis_vrste {vrece, vreceVrste}: one item per selected bag kind; the coupon's points are their sum. */
    private Object noveVrece(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonObject vr = upit.has("vrece") ? upit.getAsJsonObject("vrece") : new JsonObject();
        JsonObject kor = p.korisnik(broj(vr, "id_korisnik_komunalno"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        long id = p.noviId("otpad_vrece", "id_otpad_vrece");
        long bodovi = 0;
        int stavki = 0;
        if (upit.has("vreceVrste")) {
            for (JsonElement e : upit.getAsJsonArray("vreceVrste")) {
                JsonObject v = p.nadji("vrece_vrste", "id_otpad_vrece_vrsta", broj(e.getAsJsonObject(), "id_otpad_vrece_vrsta"));
                if (!istina(e.getAsJsonObject(), "selektirano") || v == null) {
                    continue;
                }
                JsonObject s = new JsonObject();
                s.addProperty("id_otpad_vrece_stavka", p.noviId("otpad_vrece_stavke", "id_otpad_vrece_stavka"));
                s.addProperty("id_otpad_vrece", id);
                s.addProperty("id_otpad_vreca_vrsta", broj(v, "id_otpad_vrece_vrsta"));
                s.addProperty("naziv_vrste", tekst(v, "naziv_vrste"));
                s.addProperty("kolicina", 1);
                s.addProperty("bod", broj(v, "bod"));
                s.addProperty("ukupnoBod", broj(v, "bod"));
                s.addProperty("volumen", broj(v, "volumen"));
                p.tablica("otpad_vrece_stavke").add(s);
                bodovi += broj(v, "bod");
                stavki++;
            }
        }
        if (stavki == 0) {
            return odgovor(400, "Niste odabrali vrstu vreća.");
        }
        JsonObject upr = p.upravitelj(broj(kor, "id_upravitelj"));
        vr.addProperty("id_otpad_vrece", id);
        vr.addProperty("broj_dozvole", "VR-" + LocalDate.now().getYear() + "-" + String.format("%04d", id));
        Osnova.sada(vr, "datum_zahtjeva", "datum_zahtjeva_text");
        vr.addProperty("datum_odvoza_text", "");
        vr.addProperty("status", 0);
        vr.addProperty("bodovi", bodovi);
        if (tekst(vr, "adresa_korisnika").isEmpty()) {
            vr.addProperty("adresa_korisnika", adresa(kor)); // the bags form sends its own; kept as sent
        }
        vr.addProperty("mjesto_naziv", broj(vr, "isporuka_mjesto") == 0
                ? (upr == null ? "Poduzeće" : tekst(upr, "naziv") + ", " + tekst(upr, "adresa"))
                : "Kućna adresa, " + adresa(kor));
        p.tablica("otpad_vrece").add(vr);
        return odgovor(200, "Kupon " + tekst(vr, "broj_dozvole") + " za vreće je zaprimljen.");
    }

    /** Cancels (deletes) a coupon and its items. */
    private Object storno(String tablica, String kljuc, String stavke, long id) {
        JsonObject k = p.nadji(tablica, kljuc, id);
        if (k == null) {
            return odgovor(404, "Kupon ne postoji.");
        }
        p.tablica(tablica).remove(k);
        if (stavke != null) {
            List<JsonObject> s = p.gdje(stavke, kljuc, id, null);
            p.tablica(stavke).removeAll(s);
        }
        return odgovor(200, "Kupon " + tekst(k, "broj_dozvole") + " je storniran.");
    }

    private String adresa(JsonObject kor) {
        JsonObject u = p.ulica(broj(kor, "id_ulica"));
        return u == null ? "" : tekst(u, "ulica") + " " + tekst(kor, "broj_kuce") + ", " + tekst(u, "naselje")
                + ", " + tekst(u, "posta") + " " + tekst(u, "mjesto");
    }
}
