package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Osnova.broj;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's requests (zahtjevi): the request types of a manager (all, or only
 * the public ones for a visitor), the user's requests, a new request posted as multipart with its
 * signature (kept under /Potpisi/, and written with the request's text into the request document
 * under /Zahtjevi/), the request's required documents (made from its type's list) and their upload,
 * the e-mail with the upload link (kept in the outbox table "posta"), update (the button state)
 * and delete.
 */
final class ZahtjeviApi {

    private final Podaci p;

    ZahtjeviApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.post("tipZahtjeva/api/popis", this::tipovi);
        r.post("zahtjev/api/moji_zahtjevi", this::moji);
        r.post("zahtjev/saljiZahtjev", this::posalji);
        r.post("zahtjev/api/popisDokumenata/{id_zahtjev}", z -> Podaci.niz(p.gdje("zahtjev_dokumenti", "id_zahtjev", z.id(0), null)));
        r.post("zahtjev/api/postDokument", this::dokument);
        r.post("zahtjev/api/saljiLinkTiket", this::link);
        r.post("zahtjev/api/updateZahtjevEntity", this::azuriraj);
        r.post("zahtjev/api/brisanjeZahtjevEntity", this::obrisi);
    }

    /** Info_mob: id_upravitelj; status 1 = a visitor, who sees only the public types. */
    private Object tipovi(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonArray a = new JsonArray();
        for (JsonObject t : p.gdje("tipovi_zahtjeva", "id_upravitelj", broj(upit, "id_upravitelj"), null)) {
            if (broj(upit, "status") != 1 || broj(t, "javni") == 1) {
                a.add(t.deepCopy());
            }
        }
        return a;
    }

    /** Info_mob: id_upravitelj, id_roditelj (the user). */
    private Object moji(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonArray a = new JsonArray();
        for (JsonObject o : p.gdje("zahtjevi", "id_korisnik", broj(upit, "id_roditelj"), "id_zahtjev")) {
            if (broj(o, "id_upravitelj") == broj(upit, "id_upravitelj")) {
                a.add(o.deepCopy());
            }
        }
        return a;
    }

    /** Parts "dataJson" (Zahtjev) and, when signed, "file" (the signature as JPEG). */
    private Object posalji(Osnova.Poziv z) throws Exception {
        JsonObject o = z.dioJson("dataJson");
        Osnova.Dio potpis = z.dio("file");
        JsonObject tip = p.nadji("tipovi_zahtjeva", "id_tip_zahtjeva", broj(o, "id_tip_zahtjeva"));
        if (tip == null) {
            return odgovor(400, "Vrsta zahtjeva ne postoji.");
        }
        if (p.korisnik(broj(o, "id_korisnik")) == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        long id = p.noviId("zahtjevi", "id_zahtjev");
        o.addProperty("id_zahtjev", id);
        Osnova.sada(o, "datum_slanja", "datum_slanja_txt");
        o.addProperty("status", 0);
        o.addProperty("status_dokumenata", 0);
        o.addProperty("naslov", tekst(tip, "naziv"));
        o.addProperty("dokument_obrasca", tekst(tip, "dokument_prijava"));
        o.addProperty("postoje_dokumenti", broj(tip, "postoje_dokumenti"));
        o.addProperty("id_kategorija", broj(tip, "id_kategorija"));
        o.addProperty("kategorija", tekst(tip, "kategorija"));
        byte[] jpeg = null;
        if (potpis != null && potpis.podaci.length > 0) {
            jpeg = potpis.podaci;
            o.addProperty("potpis", "zahtjev_" + id + "_potpis.jpg");
            p.spremi("Potpisi", tekst(o, "potpis"), jpeg);
        }
        String dokument = "zahtjev_" + id + ".pdf";
        List<String> redovi = new ArrayList<>(Arrays.asList(
                "Broj zahtjeva: " + id,
                "Datum: " + tekst(o, "datum_slanja_txt"),
                "Podnositelj: " + tekst(o, "korisnik_naziv"),
                "Kategorija: " + tekst(o, "kategorija"),
                "", tekst(o, "opis"), "",
                jpeg == null ? "Zahtjev nije potpisan." : "Potpis podnositelja:"));
        p.spremi("Zahtjevi", dokument, Datoteke.pdf(tekst(tip, "naziv"), redovi, jpeg));
        o.addProperty("dokument_zahtjev", dokument);
        p.tablica("zahtjevi").add(o);
        for (JsonObject d : p.gdje("obavezni_dokumenti", "id_tip_zahtjeva", broj(tip, "id_tip_zahtjeva"), null)) {
            JsonObject n = Osnova.izdvoji(d, "id_tip_obaveznog_dokumenta", "naziv_dokumenta", "vrsta");
            n.addProperty("id_zaprimljen_doc", p.noviId("zahtjev_dokumenti", "id_zaprimljen_doc"));
            n.addProperty("id_zahtjev", id);
            n.addProperty("dokument", "");
            n.addProperty("status", 0);
            n.addProperty("datum_zaprimanja_tekst", "");
            p.tablica("zahtjev_dokumenti").add(n);
        }
        return odgovor(200, "Zahtjev je zaprimljen pod brojem " + id + ".");
    }

    /** Parts "file" and "dataJson" (Zahtjev_zaprimljeni_dokumenti naming the document row). */
    private Object dokument(Osnova.Poziv z) {
        JsonObject upit = z.dioJson("dataJson");
        Osnova.Dio datoteka = z.dio("file");
        JsonObject d = p.nadji("zahtjev_dokumenti", "id_zaprimljen_doc", broj(upit, "id_zaprimljen_doc"));
        if (d == null) {
            return odgovor(404, "Dokument zahtjeva ne postoji.");
        }
        String ime = broj(d, "id_zahtjev") + "_" + broj(d, "id_zaprimljen_doc") + "_" + Datoteke.sigurnoIme(datoteka.datoteka);
        p.obrisi("Zahtjevi", tekst(d, "dokument"));
        p.spremi("Zahtjevi", ime, datoteka.podaci);
        d.addProperty("dokument", ime);
        d.addProperty("status", 1);
        Osnova.sada(d, "datum_zaprimljen", "datum_zaprimanja_tekst");
        JsonObject zahtjev = p.nadji("zahtjevi", "id_zahtjev", broj(d, "id_zahtjev"));
        if (zahtjev != null) {
            boolean svi = true;
            for (JsonObject o : p.gdje("zahtjev_dokumenti", "id_zahtjev", broj(d, "id_zahtjev"), null)) {
                svi &= broj(o, "status") > 0;
            }
            // 1 = documents being checked, 2 = not all documents handed in
            zahtjev.addProperty("status_dokumenata", svi ? 1 : 2);
            zahtjev.addProperty("uploadDoc", 1);
        }
        return odgovor(200, "Dokument " + tekst(d, "naziv_dokumenta") + " je zaprimljen.");
    }

    /** Zahtjev with datum_prosljeden_txt = the e-mail address to send the upload link to. */
    private Object link(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonObject zahtjev = p.nadji("zahtjevi", "id_zahtjev", broj(upit, "id_zahtjev"));
        String adresa = tekst(upit, "datum_prosljeden_txt").trim();
        if (zahtjev == null) {
            return odgovor(404, "Zahtjev ne postoji.");
        }
        JsonObject poruka = new JsonObject();
        poruka.addProperty("id_poruka", p.noviId("posta", "id_poruka"));
        poruka.addProperty("email", adresa);
        poruka.addProperty("naslov", "Slanje dokumenata zahtjeva br. " + broj(zahtjev, "id_zahtjev"));
        poruka.addProperty("id_zahtjev", broj(zahtjev, "id_zahtjev"));
        Osnova.sada(poruka, "datum", "datum_tekst");
        p.tablica("posta").add(poruka);
        zahtjev.addProperty("datum_prosljeden", tekst(poruka, "datum"));
        return odgovor(200, "Poveznica za slanje dokumenata poslana je na adresu " + adresa + ".");
    }

    /** The user changes only the button state (stanje_gumba) of the request. */
    private Object azuriraj(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonObject zahtjev = p.nadji("zahtjevi", "id_zahtjev", broj(upit, "id_zahtjev"));
        if (zahtjev == null) {
            return odgovor(404, "Zahtjev ne postoji.");
        }
        zahtjev.addProperty("stanje_gumba", broj(upit, "stanje_gumba"));
        return odgovor(200, "Zahtjev je ažuriran.");
    }

    private Object obrisi(Osnova.Poziv z) {
        JsonObject zahtjev = p.nadji("zahtjevi", "id_zahtjev", broj(z.json(), "id_zahtjev"));
        if (zahtjev == null) {
            return odgovor(404, "Zahtjev ne postoji.");
        }
        p.tablica("zahtjevi").remove(zahtjev);
        for (JsonObject d : p.gdje("zahtjev_dokumenti", "id_zahtjev", broj(zahtjev, "id_zahtjev"), null)) {
            p.obrisi("Zahtjevi", tekst(d, "dokument"));
            p.tablica("zahtjev_dokumenti").remove(d);
        }
        p.obrisi("Zahtjevi", tekst(zahtjev, "dokument_zahtjev"));
        p.obrisi("Potpisi", tekst(zahtjev, "potpis"));
        return odgovor(200, "Zahtjev je obrisan.");
    }
}
