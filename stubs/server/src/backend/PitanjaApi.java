/*
 * Serves questions and complaints through one shared pair of handlers over Podaci tables. posalji
 * checks the sender, a non-blank title and text, and a known category, then adds the id, category
 * name, send date and empty answer fields. obrisi removes a record by id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Osnova.broj;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's questions (pitanja) and complaints (prijave) of the users: sending
 * one (kept with its date and status 0, awaiting the company's answer), the user's list, deleting
 * one; and the question categories of a manager (Kategorije_pitanja).
 */
final class PitanjaApi {

    private final Podaci p;

    PitanjaApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.get("kategorije/api/kategorije/{id_upravitelj}", this::kategorije);
        r.post("pitanja/postPitanjeEntity", z -> posalji(z, "pitanja", "id_pitanje", "Pitanje je poslano."));
        r.get("pitanja/api/{id_korisnik}", z -> Podaci.niz(p.gdje("pitanja", "id_roditelj", z.id(0), "id_pitanje")));
        r.post("pitanja/api/brisanjeEntity/{id_data}", z -> obrisi("pitanja", "id_pitanje", z.id(0), "Pitanje"));
        r.post("prijave/postPrijavaEntity", z -> posalji(z, "prijave", "id_prijava", "Prigovor je poslan."));
        r.get("prijave/api/{id_roditelj}", z -> Podaci.niz(p.gdje("prijave", "id_roditelj", z.id(0), "id_prijava")));
        r.post("prijave/api/brisanjeEntity/{id_data}", z -> obrisi("prijave", "id_prijava", z.id(0), "Prigovor"));
    }

    private Object kategorije(Osnova.Poziv z) {
        JsonArray a = new JsonArray();
        for (JsonObject k : p.gdje("kategorije", "id_upravitelj", z.id(0), null)) {
            a.add(Osnova.izdvoji(k, "id_kategorija", "naziv_kategorije"));
        }
        return a;
    }

    /** Pitanja / Prijave: title, text, category, sender; the server adds id, date and status. */
    private Object posalji(Osnova.Poziv z, String tablica, String kljuc, String poruka) {
        JsonObject o = z.json();
        if (p.korisnik(broj(o, "id_roditelj")) == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        if (tekst(o, "naslov").trim().isEmpty() || tekst(o, "tekst").trim().isEmpty()) {
            return odgovor(400, "Naslov i tekst su obavezni.");
        }
        JsonObject kat = p.nadji("kategorije", "id_kategorija", broj(o, "id_kategorija"));
        if (kat == null) {
            return odgovor(400, "Niste odabrali kategoriju.");
        }
        o.addProperty(kljuc, p.noviId(tablica, kljuc));
        o.addProperty("kategorija", tekst(kat, "naziv_kategorije"));
        Osnova.sada(o, "datum_slanja", "datum_slanja_tekst");
        o.addProperty("datum_odgovora_tekst", "");
        o.addProperty("status", 0);
        o.addProperty("odgovor", "");
        o.addProperty("naziv_vrtica", ""); // who answered: none yet
        o.addProperty("vidljivost", 1);
        p.tablica(tablica).add(o);
        return odgovor(200, poruka);
    }

    private Object obrisi(String tablica, String kljuc, long id, String sto) {
        JsonObject o = p.nadji(tablica, kljuc, id);
        if (o == null) {
            return odgovor(404, sto + " ne postoji.");
        }
        p.tablica(tablica).remove(o);
        return odgovor(200, sto + " je obrisan" + (sto.equals("Pitanje") ? "o." : "."));
    }
}
