package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Osnova.broj;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's company information: the notices for a user (the visible notices
 * of the user's manager, newest first), documents, menus, phone contacts, organisational units,
 * cities and the managers of a city, the manager's web address, the contact messages (kept in the
 * table "poruke"; the reply says whether each was taken) and the info items that the app's
 * notifications poll (the user's oldest pending item, or one with id_roditelj 0; the same for a
 * house and for a flat or building, whose poll has its own path) and delete.
 */
final class ObavijestiApi {

    private final Podaci p;

    ObavijestiApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.get("obavijesti/api/korisnik/{id_korisnik}", this::obavijesti);
        r.get("dokumenti/api/{id_upravitelj}", z -> Podaci.niz(p.gdje("dokumenti", "id_upravitelj", z.id(0), null)));
        r.get("jelovnik/api/{id_upravitelj}", z -> Podaci.niz(p.gdje("jelovnici", "id_upravitelj", z.id(0), "id_jelovnik")));
        r.get("kontakti/getPopis/{id_upravitelj}", z -> Podaci.niz(p.gdje("kontakti", "id_upravitelj", z.id(0), null),
                "uloga", "opis", "telefon"));
        r.get("organizacija/api/getVrtici/{id_upravitelj}", z -> Podaci.niz(p.gdje("jedinice", "id_upravitelj", z.id(0), null)));
        r.get("gradovi/api", z -> Podaci.niz(p.tablica("gradovi"), "id_grad", "naziv"));
        r.get("ustanove/api/{id_grad}", this::upravitelji);
        r.get("ustanove/api/uri/{id_upravitelj}", this::web);
        r.post("mail/api/SendKontakt/", z -> poruka(z, "kontakt"));
        r.post("mail/api/SendKontaktRavnatelj/", z -> poruka(z, "ravnatelj"));
        r.get("info/api/podatak/{id_korisnik}", this::info);
        // the app polls this one for a user whose vrsta_korisnika is not 0 (a flat or building)
        r.get("info/api/podatakDjelatnik/{id_korisnik}", this::info);
        r.post("info/api/deleteInfoRoditelj", this::obrisiInfo);
    }

    private Object obavijesti(Osnova.Poziv z) {
        JsonObject kor = p.korisnik(z.id(0));
        JsonArray a = new JsonArray();
        if (kor == null) {
            return a;
        }
        List<JsonObject> sve = p.gdje("obavijesti", "id_upravitelj", broj(kor, "id_upravitelj"), null);
        sve.sort((x, y) -> tekst(y, "datum").compareTo(tekst(x, "datum")));
        for (JsonObject o : sve) {
            if (broj(o, "vidljiv") == 1) {
                a.add(o.deepCopy());
            }
        }
        return a;
    }

    private Object upravitelji(Osnova.Poziv z) {
        JsonObject grad = p.nadji("gradovi", "id_grad", z.id(0));
        JsonArray a = new JsonArray();
        for (JsonObject u : p.gdje("upravitelji", "id_grad", z.id(0), null)) {
            JsonObject n = Osnova.izdvoji(u, "id_upravitelj", "naziv", "adresa", "tel", "slika");
            n.addProperty("naziv_grad", grad == null ? "" : tekst(grad, "naziv"));
            a.add(n);
        }
        return a;
    }

    private Object web(Osnova.Poziv z) {
        JsonObject u = p.upravitelj(z.id(0));
        if (u == null || tekst(u, "web").isEmpty()) {
            return odgovor(404, "Web stranica nije poznata.");
        }
        return odgovor(200, tekst(u, "web"));
    }

    /** KontaktMob: email, naslov, tekstPoruke, id_Stanar (the manager). */
    private Object poruka(Osnova.Poziv z, String vrsta) {
        JsonObject o = z.json();
        o.addProperty("id_poruka", p.noviId("poruke", "id_poruka"));
        o.addProperty("vrsta", vrsta);
        Osnova.sada(o, "datum", "datum_tekst");
        p.tablica("poruke").add(o);
        return odgovor(200, "Vaša poruka je zaprimljena. Odgovor ćete dobiti na " + tekst(o, "email") + ".");
    }

    private Object info(Osnova.Poziv z) {
        List<JsonObject> na = p.gdje("info", "id_roditelj", z.id(0), null);
        JsonObject prvi = null;
        for (JsonObject o : na) {
            prvi = prvi == null || broj(o, "id_info") < broj(prvi, "id_info") ? o : prvi;
        }
        if (prvi != null) {
            return prvi.deepCopy();
        }
        JsonObject nista = new JsonObject();
        nista.addProperty("id_info", 0);
        nista.addProperty("id_roditelj", 0);
        return nista;
    }

    /** The Info_mob as received by the app; its id_info names the one delivered. */
    private Object obrisiInfo(Osnova.Poziv z) {
        JsonObject o = p.nadji("info", "id_info", broj(z.json(), "id_info"));
        if (o == null) {
            return odgovor(404, "Obavijest ne postoji.");
        }
        p.tablica("info").remove(o);
        return odgovor(200, "Obavijest je isporučena.");
    }
}
