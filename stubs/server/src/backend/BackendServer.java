package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Stands in for the app's backend server (the host behind Utility.getBaseUrl(), the setting
 * -Dserver.url): the ApiService paths that the app's screens call, the files under the folders
 * the app downloads from, and the privacy page /gdpr.html. It keeps everything in memory, seeded
 * from stubs/server/seed.json, and listens on 127.0.0.1 only.
 *
 * Start: mvn -B -q test-compile exec:exec@server -Dport=PORT
 * Tests: String url = new BackendServer().start(0); ... stop().
 */
public class BackendServer {

    /** The folders whose files the app builds URLs for (Utility.getBaseUrl() + "/" + folder + "/" + name). */
    static final Set<String> MAPE = new HashSet<>(Arrays.asList(
            "DokumentiDoc", "Zahtjevi", "Obrasci", "Rjesenja", "ZoviDoc", "JelovnikDoc", "Logo", "Potpisi"));

    private final Path seed;
    private final Gson gson = new Gson();
    private Osnova.Rute rute;
    private Podaci podaci;
    private HttpServer server;
    private boolean ispis;

    /** Seeded from stubs/server/seed.json under the working directory (the project root). */
    public BackendServer() {
        this(Paths.get("stubs", "server", "seed.json"));
    }

    public BackendServer(Path seed) {
        this.seed = seed;
    }

    /** Starts on the port (0 = a free one) and returns the base URL, e.g. http://127.0.0.1:8080 */
    public synchronized String start(int port) throws IOException {
        podaci = new Podaci(seed);
        rute = new Osnova.Rute();
        RasporedApi raspored = new RasporedApi(podaci);
        new KorisniciApi(podaci).rute(rute);
        raspored.rute(rute);
        new KuponiApi(podaci, raspored).rute(rute);
        new PitanjaApi(podaci).rute(rute);
        new ZoviApi(podaci).rute(rute);
        new ZahtjeviApi(podaci).rute(rute);
        new ObavijestiApi(podaci).rute(rute);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::obradi);
        server.setExecutor(null); // one thread: the calls are handled one after another
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void obradi(HttpExchange ex) throws IOException {
        String putanja = ex.getRequestURI().getPath();
        String metoda = ex.getRequestMethod();
        int status;
        try {
            byte[] tijelo = Osnova.procitaj(ex.getRequestBody());
            String[] segmenti = Osnova.Rute.dijelovi(putanja);
            if (metoda.equals("GET") && segmenti.length == 2 && MAPE.contains(segmenti[0])) {
                byte[] d = podaci.datoteka(segmenti[0], segmenti[1]);
                status = d == null ? 404 : 200;
                posalji(ex, status, d == null ? "text/plain; charset=utf-8" : Datoteke.vrsta(segmenti[1]),
                        d == null ? "Datoteka ne postoji.".getBytes(StandardCharsets.UTF_8) : d);
            } else if (metoda.equals("GET") && putanja.equals("/gdpr.html")) {
                status = 200;
                posalji(ex, status, "text/html; charset=utf-8", gdpr().getBytes(StandardCharsets.UTF_8));
            } else {
                Osnova.Poziv poziv = new Osnova.Poziv(metoda, putanja,
                        ex.getRequestHeaders().getFirst("Content-Type"), tijelo);
                Osnova.Obrada obrada = rute.nadji(poziv);
                Object rezultat;
                if (obrada == null) {
                    poziv.status = 404;
                    rezultat = Osnova.odgovor(404, "Nepoznata putanja: " + metoda + " " + putanja);
                } else {
                    rezultat = obrada.obradi(poziv);
                }
                status = poziv.status;
                String json = rezultat instanceof JsonElement ? rezultat.toString() : gson.toJson(rezultat);
                posalji(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            status = e instanceof IllegalStateException || e instanceof NumberFormatException
                    || e instanceof com.google.gson.JsonParseException ? 400 : 500;
            JsonObject o = Osnova.odgovor(status, "Neispravan zahtjev: " + e);
            posalji(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (ispis) {
            System.out.println(metoda + " " + putanja + " -> " + status);
        }
    }

    private static void posalji(HttpExchange ex, int status, String vrsta, byte[] tijelo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", vrsta);
        ex.sendResponseHeaders(status, tijelo.length == 0 ? -1 : tijelo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(tijelo);
        }
    }

    /** The privacy page, from the seed's "gdpr" title and paragraphs. */
    private String gdpr() {
        JsonObject g = podaci.seed.has("gdpr") ? podaci.seed.getAsJsonObject("gdpr") : new JsonObject();
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html lang=\"hr\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        String naslov = Osnova.tekst(g, "naslov");
        sb.append(html(naslov)).append("</title></head><body><h1>").append(html(naslov)).append("</h1>");
        if (g.has("odlomci")) {
            for (JsonElement o : g.getAsJsonArray("odlomci")) {
                sb.append("<p>").append(html(o.getAsString())).append("</p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Arguments: the port (default 8080) and, optionally, the seed file. Runs until stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        BackendServer s = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        s.ispis = true;
        String url = s.start(port);
        System.out.println("Server radi na " + url + " (postavka aplikacije: -Dserver.url=" + url + ")");
        CountDownLatch kraj = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        kraj.await();
    }
}
