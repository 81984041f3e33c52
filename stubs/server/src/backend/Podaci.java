package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's database and file storage: the tables (lists of records with the
 * keys of the app's models) loaded from stubs/server/seed.json, new ids, and the files of the
 * served folders, all in memory. The seed's "datoteke" entries are made into files at start.
 */
final class Podaci {

    final JsonObject seed;
    private final Map<String, List<JsonObject>> tablice = new HashMap<>();
    private final Map<String, byte[]> datoteke = new HashMap<>();
    private final Map<String, Long> zadnjiId = new HashMap<>();

    Podaci(Path seedDatoteka) throws IOException {
        seed = Osnova.citajJson(new String(Files.readAllBytes(seedDatoteka), StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> zapisi = new ArrayList<>();
                for (JsonElement z : e.getValue().getAsJsonArray()) {
                    if (z.isJsonObject()) {
                        zapisi.add(z.getAsJsonObject().deepCopy());
                    }
                }
                tablice.put(e.getKey(), zapisi);
            }
        }
        for (JsonObject d : tablica("datoteke")) {
            List<String> redovi = new ArrayList<>();
            JsonArray tekst = d.has("tekst") ? d.getAsJsonArray("tekst") : new JsonArray();
            for (JsonElement r : tekst) {
                redovi.add(r.getAsString());
            }
            String ime = Osnova.tekst(d, "naziv");
            spremi(Osnova.tekst(d, "mapa"), ime, Datoteke.napravi(ime, Osnova.tekst(d, "naslov"), redovi));
        }
    }

    /** The records of a table (created empty when the seed has none). */
    List<JsonObject> tablica(String ime) {
        List<JsonObject> t = tablice.get(ime);
        if (t == null) {
            t = new ArrayList<>();
            tablice.put(ime, t);
        }
        return t;
    }

    /** The next id of a table: one above the highest one it ever had (a deleted id is not reused). */
    long noviId(String tablica, String kljuc) {
        long max = zadnjiId.getOrDefault(tablica, 0L);
        for (JsonObject o : tablica(tablica)) {
            max = Math.max(max, Osnova.broj(o, kljuc));
        }
        zadnjiId.put(tablica, max + 1);
        return max + 1;
    }

    JsonObject nadji(String tablica, String kljuc, long id) {
        for (JsonObject o : tablica(tablica)) {
            if (Osnova.broj(o, kljuc) == id) {
                return o;
            }
        }
        return null;
    }

    /** The records whose key equals the value, newest (highest id) first when idKljuc is given. */
    List<JsonObject> gdje(String tablica, String kljuc, long vrijednost, String idKljuc) {
        List<JsonObject> n = new ArrayList<>();
        for (JsonObject o : tablica(tablica)) {
            if (Osnova.broj(o, kljuc) == vrijednost) {
                n.add(o);
            }
        }
        if (idKljuc != null) {
            n.sort((a, b) -> Long.compare(Osnova.broj(b, idKljuc), Osnova.broj(a, idKljuc)));
        }
        return n;
    }

    /** A copy of the list as a JSON array, each record reduced to the given keys (all if none). */
    static JsonArray niz(List<JsonObject> zapisi, String... kljucevi) {
        JsonArray a = new JsonArray();
        for (JsonObject o : zapisi) {
            a.add(kljucevi.length == 0 ? o.deepCopy() : Osnova.izdvoji(o, kljucevi));
        }
        return a;
    }

    JsonObject korisnik(long id) {
        return nadji("korisnici", "id_korisnik_komunalno", id);
    }

    JsonObject ulica(long id) {
        return nadji("ulice", "id_ulica", id);
    }

    JsonObject upravitelj(long id) {
        return nadji("upravitelji", "id_upravitelj", id);
    }

    // ------------------------------------------------------------------ files

    void spremi(String mapa, String ime, byte[] podaci) {
        datoteke.put(mapa + "/" + ime, podaci);
    }

    byte[] datoteka(String mapa, String ime) {
        return datoteke.get(mapa + "/" + ime);
    }

    void obrisi(String mapa, String ime) {
        datoteke.remove(mapa + "/" + ime);
    }
}
