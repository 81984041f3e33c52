package backend;

import com.google.gson.JsonObject;

import static backend.Osnova.broj;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's reports ("Zovi": a title, a text and a required file sent to a
 * department of the company): the multipart post (parts "file" and "dataJson") with the file kept
 * under /ZoviDoc/ where the app downloads it from, the user's list, delete (with its file), the
 * user's reply and the read mark.
 */
final class ZoviApi {

    static final String MAPA = "ZoviDoc";

    private final Podaci p;

    ZoviApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.post("zovi/postZovi", this::posalji);
        r.get("zovi/getZoviRoditelj/{id_roditelj}", z -> Podaci.niz(p.gdje("zovi", "id_roditelj", z.id(0), "id_zovi")));
        r.post("zovi/brisanjeZoviEntity", this::obrisi);
        r.post("zovi/odgovorRoditeljZoviEntity", this::odgovori);
        r.get("zovi/api/procitanoZoviEntity/{id_zovi}", this::procitano);
    }

    private Object posalji(Osnova.Poziv z) {
        JsonObject o = z.dioJson("dataJson");
        Osnova.Dio datoteka = z.dio("file");
        if (p.korisnik(broj(o, "id_roditelj")) == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        if (datoteka == null || datoteka.podaci.length == 0) {
            return odgovor(400, "Datoteka nije poslana.");
        }
        long id = p.noviId("zovi", "id_zovi");
        String ime = id + "_" + Datoteke.sigurnoIme(datoteka.datoteka);
        p.spremi(MAPA, ime, datoteka.podaci);
        JsonObject kat = p.nadji("kategorije", "id_kategorija", broj(o, "id_kategorija"));
        o.addProperty("id_zovi", id);
        o.addProperty("dokument", ime);
        if (kat != null) {
            o.addProperty("kategorija", tekst(kat, "naziv_kategorije"));
        }
        Osnova.sada(o, "datum_slanja", "datum_slanja_tekst");
        o.addProperty("datum_odgovora_tekst", "");
        o.addProperty("smjer", 0);
        o.addProperty("status", 0);
        o.addProperty("odgovor", "");
        p.tablica("zovi").add(o);
        return odgovor(200, "Dokument je poslan.");
    }

    /** The whole Zovi comes in the body; its id_zovi names the one to delete. */
    private Object obrisi(Osnova.Poziv z) {
        JsonObject o = p.nadji("zovi", "id_zovi", broj(z.json(), "id_zovi"));
        if (o == null) {
            return odgovor(404, "Zapis ne postoji.");
        }
        p.tablica("zovi").remove(o);
        p.obrisi(MAPA, tekst(o, "dokument"));
        return odgovor(200, "Zapis je obrisan.");
    }

    /** The user's reply: odgovor with status 2 (answered). */
    private Object odgovori(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonObject o = p.nadji("zovi", "id_zovi", broj(upit, "id_zovi"));
        if (o == null) {
            return odgovor(404, "Zapis ne postoji.");
        }
        if (tekst(upit, "odgovor").trim().isEmpty()) {
            return odgovor(400, "Odgovor nije upisan.");
        }
        o.addProperty("odgovor", tekst(upit, "odgovor"));
        o.addProperty("status", 2);
        Osnova.sada(o, "datum_odgovora", "datum_odgovora_tekst");
        return odgovor(200, "Odgovor je spremljen.");
    }

    /** Status 0 (new) becomes 1 (read). */
    private Object procitano(Osnova.Poziv z) {
        JsonObject o = p.nadji("zovi", "id_zovi", z.id(0));
        if (o == null) {
            return odgovor(404, "Zapis ne postoji.");
        }
        if (broj(o, "status") == 0) {
            o.addProperty("status", 1);
        }
        return odgovor(200, "Označeno kao pročitano.");
    }
}
