package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Osnova.broj;
import static backend.Osnova.odgovor;
import static backend.Osnova.tekst;

/**
 * Stands in for the backend's user area: settlements and streets of a manager, registration of a
 * device to a customer (checking the customer's code at the chosen street), the protective
 * password (check and renewal), the user record, its data update and the building
 * representative check.
 *
 * A customer has up to four device slots (mac_1..mac_4). Registration answers redBroj:
 * -1 when the customer has no password yet (the first registrant sets one), 0 when this device
 * is already signed in to the customer (no password step), or the slot number (1..4) when a
 * password exists: the app then checks it with provjeraLozinke, sending that number as
 * id_upravitelj.
 */
final class KorisniciApi {

    /** Failed registrations from one device before it is locked (the app counts to 10 too). */
    static final int NAJVISE_NEUSPJEHA = 10;

    private final Podaci p;
    private final Map<String, Integer> neuspjesi = new HashMap<>();
    private final Set<String> zakljucani = new HashSet<>();

    KorisniciApi(Podaci p) {
        this.p = p;
    }

    void rute(Osnova.Rute r) {
        r.get("ulica/api/getPopisNaselja/{id_upravitelj}", this::naselja);
        r.post("ulica/api/getPopisUlicaEntity/", this::ulice);
        r.post("korisnik/api/postRegistracija", this::registracija);
        r.post("korisnik/api/provjeraLozinke", this::provjeraLozinke);
        r.post("korisnik/api/obnoviLozinku", this::obnoviLozinku);
        r.get("korisnik/api/getKorisnik/{id_korisnik}", this::korisnik);
        r.post("korisnik/api/obnoviKorisnik", this::obnoviKorisnik);
        r.post("korisnik/api/predstavnikZgradeKorisnik", this::predstavnik);
    }

    private Object naselja(Osnova.Poziv z) {
        Set<String> naselja = new TreeSet<>();
        for (JsonObject u : p.gdje("ulice", "id_upravitelj", z.id(0), null)) {
            naselja.add(tekst(u, "naselje"));
        }
        JsonArray a = new JsonArray();
        for (String n : naselja) {
            a.add(n);
        }
        return a;
    }

    /** Body: ResponseData with errorCode = id_upravitelj, message = settlement. */
    private Object ulice(Osnova.Poziv z) {
        JsonObject upit = z.json();
        JsonArray a = new JsonArray();
        for (JsonObject u : p.gdje("ulice", "id_upravitelj", broj(upit, "errorCode"), null)) {
            if (tekst(u, "naselje").equals(tekst(upit, "message"))) {
                JsonObject n = Osnova.izdvoji(u, "ulica", "posta", "mjesto", "id_ulica", "id_upravitelj", "naselje");
                n.addProperty("selektirano", false);
                a.add(n);
            }
        }
        return a;
    }

    private Object registracija(Osnova.Poziv z) {
        JsonObject k = z.json();
        String uredjaj = tekst(k, "mac_1");
        if (zakljucani.contains(uredjaj)) {
            return greska(-606, "Registracija s ovog uređaja je blokirana zbog previše neuspjelih pokušaja. Obratite se poduzeću.");
        }
        JsonObject kor = null;
        for (JsonObject o : p.gdje("korisnici", "id_ulica", broj(k, "id_ulica"), null)) {
            if (tekst(o, "sifra").equalsIgnoreCase(tekst(k, "sifra").trim())
                    && broj(o, "id_upravitelj") == broj(k, "id_upravitelj")) {
                kor = o;
            }
        }
        if (kor == null) {
            int n = neuspjesi.getOrDefault(uredjaj, 0) + 1;
            neuspjesi.put(uredjaj, n);
            if (n >= NAJVISE_NEUSPJEHA) {
                zakljucani.add(uredjaj);
                return greska(-606, "Registracija s ovog uređaja je blokirana zbog previše neuspjelih pokušaja. Obratite se poduzeću.");
            }
            return greska(404, "Korisnik s tom šifrom nije evidentiran na odabranoj adresi.");
        }
        if (broj(kor, "aktivan") == 0) {
            return greska(-606, "Korisnički račun je blokiran. Obratite se poduzeću.");
        }
        boolean imaLozinku = !tekst(kor, "lozinka").isEmpty();
        int mjesto = 0;
        int redBroj = -2;
        for (int i = 1; i <= 4 && redBroj == -2; i++) {
            if (tekst(kor, "mac_" + i).equals(uredjaj)) {
                mjesto = i;
                // a device that never passed the password check is asked again
                redBroj = broj(kor, "logiran_" + i) == 1 ? 0 : (imaLozinku ? i : -1);
            }
        }
        for (int i = 1; i <= 4 && mjesto == 0; i++) {
            if (tekst(kor, "mac_" + i).isEmpty()) {
                mjesto = i;
                redBroj = imaLozinku ? i : -1;
            }
        }
        if (mjesto == 0) {
            return greska(409, "Na ovaj korisnički račun prijavljen je najveći broj uređaja (4).");
        }
        neuspjesi.remove(uredjaj);
        kor.addProperty("mac_" + mjesto, uredjaj);
        // signed in only once it has set the password (obnoviLozinku) or passed provjeraLozinke
        kor.addProperty("logiran_" + mjesto, redBroj == 0 ? 1 : 0);
        if (redBroj == -1) {
            kor.addProperty("postavlja_lozinku", mjesto);
        }
        kor.addProperty("vrsta_korisnika", broj(k, "vrsta_korisnika"));
        JsonObject zapis = zapis(kor);
        zapis.addProperty("codeText", "Registracija je uspješna.");
        zapis.addProperty("redBroj", redBroj);
        return zapis;
    }

    /** LoginMob: id_oj = user id, sifra = password, id_upravitelj = the slot from registration. */
    private Object provjeraLozinke(Osnova.Poziv z) {
        JsonObject l = z.json();
        JsonObject kor = p.korisnik(broj(l, "id_oj"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        if (tekst(kor, "lozinka").isEmpty() || !tekst(kor, "lozinka").equals(tekst(l, "sifra"))) {
            return odgovor(401, "Lozinka nije ispravna.");
        }
        long mjesto = broj(l, "id_upravitelj");
        if (mjesto >= 1 && mjesto <= 4) {
            kor.addProperty("logiran_" + mjesto, 1);
        }
        return odgovor(200, "Lozinka je ispravna.");
    }

    /** LoginMob: id_oj = user id, sifra = the new password. */
    private Object obnoviLozinku(Osnova.Poziv z) {
        JsonObject l = z.json();
        JsonObject kor = p.korisnik(broj(l, "id_oj"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        if (tekst(l, "sifra").trim().isEmpty()) {
            return odgovor(400, "Lozinka nije upisana.");
        }
        kor.addProperty("lozinka", tekst(l, "sifra"));
        if (kor.has("postavlja_lozinku")) {
            kor.addProperty("logiran_" + broj(kor, "postavlja_lozinku"), 1);
            kor.remove("postavlja_lozinku");
        }
        return odgovor(200, "Lozinka je spremljena.");
    }

    private Object korisnik(Osnova.Poziv z) {
        JsonObject kor = p.korisnik(z.id(0));
        if (kor == null) {
            z.status = 404;
            return greska(404, "Korisnik ne postoji.");
        }
        return zapis(kor);
    }

    /** Takes the fields of the "complete your data" dialog: name, house number, household size. */
    private Object obnoviKorisnik(Osnova.Poziv z) {
        JsonObject k = z.json();
        JsonObject kor = p.korisnik(broj(k, "id_korisnik_komunalno"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        kor.addProperty("ime_prezime", tekst(k, "ime_prezime"));
        kor.addProperty("broj_kuce", tekst(k, "broj_kuce"));
        kor.addProperty("br_clanova", broj(k, "br_clanova"));
        return odgovor(200, "Podaci su ažurirani.");
    }

    /**
     * A tenant of a building may order coupons only when the building (same street and house
     * number) has no other representative; otherwise that representative orders them.
     */
    private Object predstavnik(Osnova.Poziv z) {
        JsonObject kor = p.korisnik(broj(z.json(), "id_korisnik_komunalno"));
        if (kor == null) {
            return odgovor(404, "Korisnik ne postoji.");
        }
        if (broj(kor, "predstavnik") == 1) {
            return odgovor(200, "Vi ste predstavnik stanara.");
        }
        for (JsonObject o : p.gdje("korisnici", "id_ulica", broj(kor, "id_ulica"), null)) {
            if (o != kor && broj(o, "predstavnik") == 1
                    && tekst(o, "broj_kuce").trim().equalsIgnoreCase(tekst(kor, "broj_kuce").trim())) {
                return odgovor(403, "Kupone za zgradu naručuje predstavnik stanara (" + tekst(o, "ime_prezime") + ").");
            }
        }
        return odgovor(200, "Zgrada nema predstavnika stanara.");
    }

    /** The user record as the app reads it (Korisnik_komunalno), without the password and the devices. */
    private JsonObject zapis(JsonObject kor) {
        JsonObject z = Osnova.izdvoji(kor, "id_korisnik_komunalno", "id_upravitelj", "ime_prezime", "vrsta_korisnika",
                "br_clanova", "id_ulica", "broj_kuce", "sifra", "aktivan", "predstavnik");
        JsonObject u = p.ulica(broj(kor, "id_ulica"));
        if (u != null) {
            z.addProperty("adresa", tekst(u, "ulica"));
            z.addProperty("naselje", tekst(u, "naselje"));
            z.addProperty("posta", tekst(u, "posta"));
            z.addProperty("mjesto", tekst(u, "mjesto"));
        }
        z.addProperty("lozinka", "");
        z.addProperty("code", 200);
        z.addProperty("codeText", "OK");
        z.addProperty("redBroj", 0);
        z.addProperty("provjeren", 1);
        return z;
    }

    private static JsonObject greska(int code, String tekst) {
        JsonObject z = new JsonObject();
        z.addProperty("code", code);
        z.addProperty("codeText", tekst);
        return z;
    }
}
