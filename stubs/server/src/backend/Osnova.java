package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the web framework of the app's backend: the routing of ApiService paths to
 * handlers, the JSON bodies (keys as the app's models spell them), multipart parsing of the
 * uploads, the ResponseData replies and the date formats the app reads
 * ("yyyy-MM-dd'T'HH:mm:ss" for dates, "dd.MM.yyyy." for the texts beside them).
 */
final class Osnova {

    static final DateTimeFormatter JSON_DATUM = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter TEKST_DATUM = DateTimeFormatter.ofPattern("dd.MM.yyyy.");
    static final DateTimeFormatter TEKST_VRIJEME = DateTimeFormatter.ofPattern("dd.MM.yyyy. HH:mm");
    static final String[] DANI = {"Ponedjeljak", "Utorak", "Srijeda", "Četvrtak", "Petak", "Subota", "Nedjelja"};

    private Osnova() {
    }

    /** One handler; it returns the reply object (a JsonElement or anything Gson writes). */
    interface Obrada {
        Object obradi(Poziv poziv) throws Exception;
    }

    /** One part of a multipart body. */
    static final class Dio {
        String ime = "";
        String datoteka;
        byte[] podaci = new byte[0];

        String tekst() {
            return new String(podaci, StandardCharsets.UTF_8);
        }
    }

    /** A request as the handlers see it: path parameters, body, multipart parts, reply status. */
    static final class Poziv {
        final String metoda;
        final String putanja;
        final String contentType;
        final byte[] tijelo;
        final List<String> parametri = new ArrayList<>();
        int status = 200;
        private Map<String, Dio> dijelovi;

        Poziv(String metoda, String putanja, String contentType, byte[] tijelo) {
            this.metoda = metoda;
            this.putanja = putanja;
            this.contentType = contentType == null ? "" : contentType;
            this.tijelo = tijelo;
        }

        long id(int i) {
            return Long.parseLong(parametri.get(i));
        }

        JsonObject json() {
            if (tijelo.length == 0) {
                return new JsonObject();
            }
            return citajJson(new String(tijelo, StandardCharsets.UTF_8));
        }

        Dio dio(String ime) {
            if (dijelovi == null) {
                dijelovi = multipart(contentType, tijelo);
            }
            return dijelovi.get(ime);
        }

        JsonObject dioJson(String ime) {
            Dio d = dio(ime);
            return d == null ? new JsonObject() : citajJson(d.tekst());
        }
    }

    /** The route table: method plus a path template whose {x} segments are parameters. */
    static final class Rute {
        private final List<String[]> predlosci = new ArrayList<>();
        private final List<String> metode = new ArrayList<>();
        private final List<Obrada> obrade = new ArrayList<>();

        void get(String predlozak, Obrada obrada) {
            dodaj("GET", predlozak, obrada);
        }

        void post(String predlozak, Obrada obrada) {
            dodaj("POST", predlozak, obrada);
        }

        private void dodaj(String metoda, String predlozak, Obrada obrada) {
            metode.add(metoda);
            predlosci.add(dijelovi(predlozak));
            obrade.add(obrada);
        }

        /** Finds the handler for the call and fills its path parameters; null when none fits. */
        Obrada nadji(Poziv poziv) {
            String[] segmenti = dijelovi(poziv.putanja);
            for (int i = 0; i < obrade.size(); i++) {
                String[] p = predlosci.get(i);
                if (!metode.get(i).equals(poziv.metoda) || p.length != segmenti.length) {
                    continue;
                }
                List<String> parametri = new ArrayList<>();
                boolean odgovara = true;
                for (int j = 0; j < p.length && odgovara; j++) {
                    if (p[j].startsWith("{")) {
                        parametri.add(segmenti[j]);
                    } else {
                        odgovara = p[j].equals(segmenti[j]);
                    }
                }
                if (odgovara) {
                    poziv.parametri.addAll(parametri);
                    return obrade.get(i);
                }
            }
            return null;
        }

        /** "a/b/" and "/a/b" are the same path: the app keeps a trailing slash on two routes. */
        static String[] dijelovi(String putanja) {
            String p = putanja;
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            return p.isEmpty() ? new String[0] : p.split("/");
        }
    }

    // ------------------------------------------------------------------ replies and JSON

    /** The app's ResponseData: errorCode 200 means done, message is shown to the user. */
    static JsonObject odgovor(long errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject citajJson(String tekst) {
        JsonElement e = JsonParser.parseString(tekst);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String tekst(JsonObject o, String kljuc) {
        JsonElement e = o.get(kljuc);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long broj(JsonObject o, String kljuc) {
        JsonElement e = o.get(kljuc);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : (long) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean istina(JsonObject o, String kljuc) {
        JsonElement e = o.get(kljuc);
        return e != null && !e.isJsonNull() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    /** A new object with just the given keys of o (the fields of one app model). */
    static JsonObject izdvoji(JsonObject o, String... kljucevi) {
        JsonObject n = new JsonObject();
        for (String k : kljucevi) {
            if (o.has(k)) {
                n.add(k, o.get(k).deepCopy());
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ dates

    static String datum(LocalDateTime t) {
        return JSON_DATUM.format(t);
    }

    static String datum(LocalDate d) {
        return JSON_DATUM.format(d.atStartOfDay());
    }

    static String tekstDatum(LocalDate d) {
        return TEKST_DATUM.format(d);
    }

    static String danTjedna(LocalDate d) {
        return DANI[d.getDayOfWeek().getValue() - 1];
    }

    /** Reads a JSON date; null when the value is missing or not in the app's pattern. */
    static LocalDateTime citajDatum(String s) {
        try {
            return s.isEmpty() ? null : LocalDateTime.parse(s, JSON_DATUM);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sets key (Date) and its text key to now, as the server does on each record it receives. */
    static void sada(JsonObject o, String kljuc, String kljucTekst) {
        LocalDateTime t = LocalDateTime.now().withNano(0);
        o.addProperty(kljuc, datum(t));
        o.addProperty(kljucTekst, TEKST_VRIJEME.format(t));
    }

    // ------------------------------------------------------------------ bodies

    static byte[] procitaj(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses a multipart/form-data body into its parts by name. */
    static Map<String, Dio> multipart(String contentType, byte[] tijelo) {
        Map<String, Dio> dijelovi = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return dijelovi;
        }
        String granica = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] medja = ("--" + granica).getBytes(StandardCharsets.ISO_8859_1);
        byte[] krajZaglavlja = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int poz = nadji(tijelo, medja, 0);
        while (poz >= 0) {
            int pocetak = poz + medja.length;
            if (pocetak + 1 < tijelo.length && tijelo[pocetak] == '-' && tijelo[pocetak + 1] == '-') {
                break;
            }
            pocetak += 2; // CRLF after the boundary
            int zaglavlja = nadji(tijelo, krajZaglavlja, pocetak);
            int sljedeca = zaglavlja < 0 ? -1 : nadji(tijelo, medja, zaglavlja + 4);
            if (sljedeca < 0) {
                break;
            }
            Dio d = new Dio();
            String h = new String(tijelo, pocetak, zaglavlja - pocetak, StandardCharsets.UTF_8);
            for (String red : h.split("\r\n")) {
                if (red.toLowerCase().startsWith("content-disposition")) {
                    d.ime = vrijednost(red, "name");
                    d.datoteka = red.contains("filename=") ? vrijednost(red, "filename") : null;
                }
            }
            int od = zaglavlja + 4;
            int dokraja = Math.max(od, sljedeca - 2); // CRLF before the next boundary
            d.podaci = new byte[dokraja - od];
            System.arraycopy(tijelo, od, d.podaci, 0, d.podaci.length);
            dijelovi.put(d.ime, d);
            poz = sljedeca;
        }
        return dijelovi;
    }

    private static String vrijednost(String red, String ime) {
        for (String dio : red.split(";")) {
            String t = dio.trim();
            if (t.startsWith(ime + "=")) {
                return t.substring(ime.length() + 1).replace("\"", "");
            }
        }
        return "";
    }

    private static int nadji(byte[] u, byte[] sto, int od) {
        outer:
        for (int i = od; i <= u.length - sto.length; i++) {
            for (int j = 0; j < sto.length; j++) {
                if (u[i + j] != sto[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
