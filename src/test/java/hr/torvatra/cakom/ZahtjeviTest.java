/*
 * Drives the request screens through Robolectric against the BackendServer that ServerTest starts
 * for each test. The tests tap rows, fill forms, press dialog buttons and feed activity results
 * back by hand, then check both the text on screen and the server's state, read through direct
 * OkHttp calls. Each test starts with user 2 registered, and the server is expected to already
 * hold this user's processed request 1. The static Odabrane maps stand in for the system file
 * picker, and each test starts with them cleared. The list helpers wait until the expected number
 * of rows has loaded before any row is touched, because replies arrive asynchronously.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hr.torvatra.cakom.adapters.ZahtjevPoslanAdapter;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Poruke;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests: ZahtjeviActivity as started with the user's seven extras, and the screens it opens. */
public class ZahtjeviTest extends ServerTest {

    /**
     * Used only to look up the app's message texts by number, so that assertions follow whatever
     * the app shows for each number.
     */
    private static final Poruke PORUKE = new Poruke();
    private MobKorisnik ana;

    @Before
    public void prijava() {
        // User id 2 matches the id_korisnik and id_roditelj that noviZahtjev and zahtjevNaServeru
        // send, so requests posted directly show up on this user's screens.
        ana = registeredUser(2, "100202", 3, "Vinogradska ulica 5", "Ravnica");
        // Set only on the returned object after registeredUser has stored it, so the name reaches
        // the screen only through the prezimeRoditelja extra that zahtjevi adds.
        ana.setIme_prezime("ANA KOVAČ");
        // The static picker state outlives a test within the same JVM, so it is reset here to keep
        // an earlier test's picked files and forced size out.
        Odabrane.DATOTEKE.clear();
        Odabrane.VELICINA = null;
        // Registers the provider under the authority that odaberi's content URIs use, so the
        // screen's queries on the picked URI reach Odabrane.
        Robolectric.setupContentProvider(Odabrane.class, "hr.torvatra.cakom.odabrane");
    }

    // ---- ZahtjeviActivity: the types, the user's requests, delete, details

    @Test
    public void zahtjeviListajuTipoveIMojeZahtjeveBrisuIOtvarajuDetalje() throws Exception {
        // The user now has two requests on the server: the seeded request 1 and this new one.
        long novi = noviZahtjev(1, "Kućanstvo ima tri člana.");
        ZahtjeviActivity a = zahtjevi(ana, "0");
        // A registered user sees two request types; the visitor in the next test sees only one of
        // them.
        String tipovi = textOf(lista(a.zahtjevPopisFragment_1, 2));
        assertTrue(tipovi, tipovi.contains("Promjena broja članova kućanstva") && tipovi.contains("Zahtjev za dodatnu posudu"));

        RecyclerView moji = mojiZahtjevi(a, 2);
        String tekst = textOf(moji);
        assertTrue(tekst, tekst.contains("Novi") && tekst.contains("Odobren") && tekst.contains("Rješenje zahtjeva"));

        // A long press on a request that has not been processed asks for confirmation with message
        // 17 before anything is deleted.
        zahtjev(moji, novi).findViewById(R.id.viewRelation02).performLongClick();
        assertTrue(poruka().contains(PORUKE.getMessage(17)));
        potvrdi();
        // The delete call is asynchronous, so the test keeps running the looper until the result
        // dialog appears.
        waitFor(() -> poruka().contains("Zahtjev je obrisan."));
        // Waiting for one row confirms that the list reloaded without the deleted request.
        moji = lista(a.zahtjevMojiFragment_2, 1);
        assertFalse(zahtjevNaServeru(novi));

        zahtjev(moji, 1).findViewById(R.id.viewRelation02).performClick();
        Intent detalji = shadowOf(a).getNextStartedActivity();
        assertEquals(DetaljiZahtjevActivity.class.getName(), detalji.getComponent().getClassName());
        // The trailing comma pins the id to exactly 1, so an id such as 10 or 12 would not match.
        assertTrue(detalji.getStringExtra("jsonData").contains("\"id_zahtjev\":1,"));
    }

    @Test
    public void posjetiteljVidiJavneTipoveDjelatnikNeOtvaraObrazacObradenSeNeBrise() {
        // The visitor is never stored and has an empty code, so only the types open to everyone
        // are listed.
        MobKorisnik posjetitelj = new MobKorisnik();
        posjetitelj.setId_upravitelj(1);
        posjetitelj.setSifra("");
        String tipovi = textOf(lista(zahtjevi(posjetitelj, "0").zahtjevPopisFragment_1, 1));
        assertTrue(tipovi, tipovi.contains("Zahtjev za dodatnu posudu") && !tipovi.contains("Promjena broja"));

        // vrstaKorisnika "1" opens the screen as a staff member; tapping a type then starts no
        // form.
        ZahtjeviActivity djelatnik = zahtjevi(ana, "1");
        // tapni sends real touch events because the type rows react to touches; performClick would
        // not reach that listener.
        tapni(lista(djelatnik.zahtjevPopisFragment_1, 2), 0);
        assertNull(shadowOf(djelatnik).getNextStartedActivity());

        ZahtjeviActivity a = zahtjevi(ana, "0");
        // Request 1 has already been processed, so a long press shows message 43 instead of the
        // delete confirmation, and the server keeps the request.
        zahtjev(mojiZahtjevi(a, 1), 1).findViewById(R.id.viewRelation02).performLongClick();
        assertTrue(poruka().contains(PORUKE.getMessage(43)));
        assertTrue(zahtjevNaServeru(1));
    }

    @Test
    public void greskaPosluziteljaKodBrisanjaObrascaIKategorijeNeRusiEkran() throws Exception {
        long novi = noviZahtjev(1, "Kućanstvo ima tri člana.");
        // The failing client is created before the screen, but it is swapped in only after the
        // list has loaded through the real one, so only the later calls fail.
        ApiService greska = errorApi();
        ZahtjeviActivity a = zahtjevi(ana, "0");
        RecyclerView moji = mojiZahtjevi(a, 2);
        a.apiService = greska;
        zahtjev(moji, novi).findViewById(R.id.viewRelation02).performLongClick();
        potvrdi();
        // Message 5 is the error shown for the failed delete; the second potvrdi closes it.
        waitFor(() -> poruka().contains(PORUKE.getMessage(5)));
        potvrdi();
        assertTrue(zahtjevNaServeru(novi));

        // the form downloads, the button state update fails silently as a lost connection does
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // For a new request the documents button first offers to download the form; confirming it,
        // with the permission granted, also sends the button state update to the failing server.
        zahtjev(moji, novi).findViewById(R.id.buttonDokumenti).performClick();
        potvrdi();
        settle();
        // An empty string means that no message dialog is showing, so that failure was swallowed
        // without a dialog.
        assertEquals("", poruka());

        ZahtjeviActivity djelatnik = zahtjevi(ana, "1");
        RecyclerView kod = mojiZahtjevi(djelatnik, 2);
        djelatnik.apiService = greska;
        // A staff member's tap on the row calls the failing server; the screen must not show a
        // dialog or crash.
        zahtjev(kod, novi).findViewById(R.id.viewRelation02).performClick();
        settle();
        assertEquals("", poruka());
    }

    @Test
    public void nakonOkretanjaKarticeNisuUdvostrucene() {
        // A second controller is built from the first screen's intent because tabsAfterRecreation
        // needs an ActivityController, which zahtjevi does not return.
        jednaVidljivaKarticaNakonOkretanja(Robolectric.buildActivity(ZahtjeviActivity.class, zahtjevi(ana, "0").getIntent()).setup());
        // A minimal jsonData with the request, user and manager ids is enough for the documents
        // screen to start.
        Intent intent = new Intent(context(), ZahtjevSaljiDokumenteActivity.class)
                .putExtra("jsonData", "{\"id_zahtjev\":1,\"id_korisnik\":2,\"id_upravitelj\":1}").putExtra("id_zahtjev", "1");
        jednaVidljivaKarticaNakonOkretanja(Robolectric.buildActivity(ZahtjevSaljiDokumenteActivity.class, intent).setup());
    }

    // ---- ZahtjevFormaActivity: the new request with the signature drawn in PotpisActivity

    @Test
    public void noviZahtjevSPotpisomStizeNaServerIUMojeZahtjeve() throws Exception {
        ZahtjeviActivity a = zahtjevi(ana, "0");
        // Position 0 is the type checked on the form below, together with the user's code.
        tapni(lista(a.zahtjevPopisFragment_1, 2), 0);
        Intent formaIntent = shadowOf(a).getNextStartedActivity();
        ZahtjevFormaActivity forma = Robolectric.buildActivity(ZahtjevFormaActivity.class, formaIntent).setup().get();
        String obrazac = textOf(forma.findViewById(android.R.id.content));
        assertTrue(obrazac, obrazac.contains("Promjena broja članova kućanstva") && obrazac.contains("100202"));
        upisi(forma, "Ana Kovač", "-", "Kućanstvo sada ima tri člana.");

        // The signature image opens PotpisActivity; its result has to be handed back by hand
        // further down, because Robolectric does not route results between activities that were
        // built separately.
        forma.findViewById(R.id.imageView1).performClick();
        Intent potpisIntent = shadowOf(forma).getNextStartedActivity();
        PotpisActivity potpis = Robolectric.buildActivity(PotpisActivity.class, potpisIntent).setup().get();
        potpisi(potpis);
        potpis.findViewById(R.id.btnSpremi).performClick();
        assertTrue(potpis.isFinishing());
        shadowOf(forma).receiveResult(potpisIntent, shadowOf(potpis).getResultCode(), shadowOf(potpis).getResultIntent());

        forma.findViewById(R.id.sendMail).performClick();
        // Sending uploads the form asynchronously, and the form finishes only once the server has
        // answered.
        waitFor(forma::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forma).getResultCode());
        byte[] jpeg = preuzmi("/Potpisi/zahtjev_2_potpis.jpg");
        // A JPEG file starts with the bytes FF D8, so this shows that the stored signature is an
        // image.
        assertTrue((jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        // The list screen reacts to the form's RESULT_OK with a success dialog and a reload that
        // lists both requests.
        shadowOf(a).receiveResult(formaIntent, Activity.RESULT_OK, null);
        assertTrue(poruka().contains("Zahtjev je uspješno zaprimljen!"));
        potvrdi();
        String moji = textOf(lista(a.zahtjevMojiFragment_2, 2));
        assertTrue(moji, moji.contains("Promjena broja članova kućanstva") && moji.contains("Zahtjev za dodatnu posudu"));
    }

    @Test
    public void bezPodatakaIliPotpisaNistaSeNeSalje() throws Exception {
        ZahtjeviActivity a = zahtjevi(ana, "0");
        // Position 1 is the second request type.
        tapni(lista(a.zahtjevPopisFragment_1, 2), 1);
        Intent formaIntent = shadowOf(a).getNextStartedActivity();
        ZahtjevFormaActivity forma = Robolectric.buildActivity(ZahtjevFormaActivity.class, formaIntent).setup().get();
        // Sending with empty fields is refused with message 3 before any signature check.
        forma.findViewById(R.id.sendMail).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(3)));
        potvrdi();
        upisi(forma, "Ana Kovač", "-", "Treba mi posuda za biootpad.");

        forma.findViewById(R.id.imageView1).performClick();
        Intent potpisIntent = shadowOf(forma).getNextStartedActivity();
        PotpisActivity potpis = Robolectric.buildActivity(PotpisActivity.class, potpisIntent).setup().get();
        // Saving an empty pad shows message 38 and keeps the pad open.
        potpis.findViewById(R.id.btnSpremi).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(38)));
        assertFalse(potpis.isFinishing());
        potvrdi();
        potpisi(potpis);
        // Clearing after drawing empties the pad again, so saving is refused just as if nothing
        // had been drawn.
        potpis.findViewById(R.id.btnObrisi).performClick();
        potpis.findViewById(R.id.btnSpremi).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(38)));
        potvrdi();
        // back without saving: the form stays unsigned
        shadowOf(forma).receiveResult(potpisIntent, Activity.RESULT_CANCELED, null);

        forma.findViewById(R.id.sendMail).performClick();
        // With the text filled in but no signature, sending is refused with message 37.
        assertTrue(poruka().contains(PORUKE.getMessage(37)));
        potvrdi();
        // signed, but the server answers with an error page
        potpisi(potpis);
        potpis.findViewById(R.id.btnSpremi).performClick();
        shadowOf(forma).receiveResult(potpisIntent, shadowOf(potpis).getResultCode(), shadowOf(potpis).getResultIntent());
        forma.apiService = errorApi();
        forma.findViewById(R.id.sendMail).performClick();
        waitFor(() -> poruka().contains(PORUKE.getMessage(5)));
        settle();
        assertFalse(forma.isFinishing());
        // The failed upload must leave the form open and put no request with id 2 on the server.
        assertFalse(zahtjevNaServeru(2));
    }

    // ---- ZahtjevSaljiDokumenteActivity: the request's documents, uploaded from the phone or a link by e-mail

    @Test
    public void dokumentiSeSaljuSMobitelaIPovezicomEmailom() throws Exception {
        long novi = noviZahtjev(1, "Kućanstvo ima tri člana.");
        ZahtjeviActivity a = zahtjevi(ana, "0");
        // For a new request the documents button first offers the form for download, and the
        // download is queued only after the dialog is confirmed.
        zahtjev(mojiZahtjevi(a, 2), novi).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains("Preuzimanje Obrasca zahtjeva."));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        potvrdi();
        // The screen keeps its queued download ids in list; the first one must point at the
        // server's form PDF.
        assertEquals(serverUrl + "/Obrasci/obrazac_clanovi.pdf", preuzeto(a, a.list.get(0)));
        // Once the server records that the form was downloaded, the button text changes, padding
        // spaces included; the row is looked up again because the list reloads.
        waitFor(() -> "  Slanje dokumenata  ".equals(((Button) zahtjev(lista(a.zahtjevMojiFragment_2, 2), novi)
                .findViewById(R.id.buttonDokumenti)).getText().toString()));
        // A second press on the same request now opens the screen for sending documents.
        zahtjev(lista(a.zahtjevMojiFragment_2, 2), novi).findViewById(R.id.buttonDokumenti).performClick();
        Intent saljiIntent = shadowOf(a).getNextStartedActivity();
        ZahtjevSaljiDokumenteActivity s = Robolectric.buildActivity(ZahtjevSaljiDokumenteActivity.class, saljiIntent).setup().get();

        RecyclerView dokumenti = lista(s.zahtjevSaljiDocMobFragment_1, 2);
        assertTrue(textOf(dokumenti).contains("Potvrda o prebivalištu članova"));
        // Picks a PDF for the first document row, then sends that row's file on its own.
        odaberi(s, dokumenti, 0, datoteka("obrazac.pdf", "%PDF-1.4 obrazac".getBytes()), "application/pdf");
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        waitFor(() -> poruka().contains("Dokument Popunjeni obrazac zahtjeva je zaprimljen."));
        potvrdi();
        odaberi(s, dokumenti, 1, slika("potvrda.jpg"), "image/jpeg");
        red(dokumenti, 1).findViewById(R.id.buttonDokumenti).performClick();
        waitFor(() -> poruka().contains("Dokument Potvrda o prebivalištu članova je zaprimljen."));
        potvrdi();
        // Both rows show the sent marker, so splitting on it gives three pieces: two markers make
        // three parts.
        waitFor(() -> textOf(dokumenti).split("Dokument poslan").length == 3);
        // The server stores the upload under a new name ending in _potvrda.jpg; the regex captures
        // the whole name so that the file can be downloaded back.
        Matcher m = Pattern.compile("Dokument: (\\S+_potvrda.jpg)").matcher(textOf(dokumenti));
        assertTrue(textOf(dokumenti), m.find() && textOf(dokumenti).contains("_obrazac.pdf"));
        byte[] jpeg = preuzmi("/Zahtjevi/" + m.group(1));
        assertTrue((jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        ((BottomNavigationView) s.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_moji_zahtjevi);
        ((EditText) s.zahtjevSaljiDocEmailFragment_2.getView().findViewById(R.id.editMail)).setText("ana.kovac@example.hr");
        s.zahtjevSaljiDocEmailFragment_2.getView().findViewById(R.id.sendMail).performClick();
        // The link is sent to the entered address, and the server's reply names that address.
        waitFor(() -> poruka().contains("poslana je na adresu ana.kovac@example.hr"));
    }

    @Test
    public void odbijenaDatotekaIKrivaAdresaSeNeSalju() throws Exception {
        long novi = noviZahtjev(1, "Kućanstvo ima tri člana.");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The documents screen is started directly, with no list screen before it.
        Intent intent = new Intent(context(), ZahtjevSaljiDokumenteActivity.class)
                .putExtra("jsonData", "{\"id_zahtjev\":" + novi + ",\"id_korisnik\":2,\"id_upravitelj\":1}")
                .putExtra("id_zahtjev", "" + novi);
        ZahtjevSaljiDokumenteActivity s = Robolectric.buildActivity(ZahtjevSaljiDokumenteActivity.class, intent).setup().get();
        RecyclerView dokumenti = lista(s.zahtjevSaljiDocMobFragment_1, 2);

        // Sending a row that has no picked file is refused with message 40.
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(40)));
        potvrdi();
        // A plain-text file is rejected when picked (message 16), so the row still has no file to
        // send.
        odaberi(s, dokumenti, 0, datoteka("upute.txt", "tekst".getBytes()), "text/plain");
        assertTrue(poruka().contains(PORUKE.getMessage(16)));
        potvrdi();
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(40)));
        potvrdi();

        // Forces the picker to report a size of 7000000 bytes whatever the file is, so the screen
        // rejects it with message 15; it is reset below so that later picks report their real
        // length.
        Odabrane.VELICINA = "7000000";
        odaberi(s, dokumenti, 0, datoteka("sken.pdf", "%PDF-1.4 sken".getBytes()), "application/pdf");
        assertTrue(poruka().contains(PORUKE.getMessage(15)));
        potvrdi();
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(40)));
        potvrdi();
        Odabrane.VELICINA = null;

        File obrazac = datoteka("obrazac.pdf", "%PDF-1.4 obrazac".getBytes());
        odaberi(s, dokumenti, 0, obrazac, "application/pdf");
        // A file picked for row 0 is not sent for row 1: each row keeps its own file.
        red(dokumenti, 1).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(40)));
        potvrdi();
        // the second row tapped and its picker cancelled: the first row's file is not sent for it
        red(dokumenti, 1).findViewById(R.id.viewRelation02).performClick();
        // A cancelled picker must not give row 1 the file from row 0.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        red(dokumenti, 1).findViewById(R.id.buttonDokumenti).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(40)));
        potvrdi();
        settle();
        // None of this request's documents is marked as sent on the server; posta sends an empty
        // POST when the body is null.
        assertFalse(posta("zahtjev/api/popisDokumenata/" + novi, null).contains("\"status\":1"));
        // the request deleted meanwhile (e.g. from another phone): the server's refusal is shown
        odaberi(s, dokumenti, 0, obrazac, "application/pdf");
        // Deletes the request on the server behind the screen's back, so the next upload is
        // refused by the server and not by the screen.
        posta("zahtjev/api/brisanjeZahtjevEntity", RequestBody.create(MediaType.parse("application/json"), "{\"id_zahtjev\":" + novi + "}"));
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        waitFor(() -> poruka().contains("Dokument zahtjeva ne postoji."));
        potvrdi();
        // the server answers the upload and the link with an error page
        s.apiService = errorApi();
        odaberi(s, dokumenti, 0, obrazac, "application/pdf");
        red(dokumenti, 0).findViewById(R.id.buttonDokumenti).performClick();
        waitFor(() -> poruka().contains(PORUKE.getMessage(5)));
        potvrdi();

        ((BottomNavigationView) s.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_moji_zahtjevi);
        EditText mail = s.zahtjevSaljiDocEmailFragment_2.getView().findViewById(R.id.editMail);
        // An incomplete address is refused on the phone with message 4, without calling the
        // server.
        mail.setText("ana.kovac@");
        s.zahtjevSaljiDocEmailFragment_2.getView().findViewById(R.id.sendMail).performClick();
        assertTrue(poruka().contains(PORUKE.getMessage(4)));
        potvrdi();
        mail.setText("ana.kovac@example.hr");
        s.zahtjevSaljiDocEmailFragment_2.getView().findViewById(R.id.sendMail).performClick();
        // A well-formed address still reaches the failing server, which shows message 5.
        waitFor(() -> poruka().contains(PORUKE.getMessage(5)));
    }

    // ---- DetaljiZahtjevActivity: the details, their statuses and documents, and the downloads

    @Test
    public void detaljiPokazujuStatuseIDokumenteIPreuzimajuZahtjev() throws Exception {
        long novi = noviZahtjev(1, "Kućanstvo ima tri člana.");
        ZahtjeviActivity a = zahtjevi(ana, "0");
        zahtjev(mojiZahtjevi(a, 2), novi).findViewById(R.id.viewRelation02).performClick();
        DetaljiZahtjevActivity d = Robolectric.buildActivity(DetaljiZahtjevActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        View ekran = d.findViewById(android.R.id.content);
        // The details and their documents load asynchronously, so the test waits for the last
        // document line to appear before reading the whole screen.
        waitFor(() -> textOf(ekran).contains("2.Potvrda o prebivalištu članova ( Nije predan )"));
        String tekst = textOf(ekran);
        assertTrue(tekst, tekst.contains("Novi\n") && tekst.contains("Datum odgovora: -")
                && tekst.contains("1.Popunjeni obrazac zahtjeva ( Nije predan )")
                && tekst.contains("Status dokumenata: Dokumenti nisu dostavljeni")
                && tekst.contains("Kućanstvo ima tri člana."));

        d.findViewById(R.id.fab).performClick();
        // Without the storage permission the first press queues no download.
        assertEquals(0, shadowOf((DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.findViewById(R.id.fab).performClick();
        String url = preuzeto(d, d.list.get(0));
        // The request's PDF is named after the new request's id.
        assertEquals(serverUrl + "/Zahtjevi/zahtjev_" + novi + ".pdf", url);
        // Simulates the system's broadcast for that download; the screen then drops the id from
        // list and opens the downloads view.
        d.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d.list.get(0)));
        // Runs the looper so that the broadcast is delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.list.isEmpty());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(d).getNextStartedActivity().getAction());
    }

    @Test
    public void odobreniZahtjevPokazujeOdgovorIPreuzimaRjesenje() throws Exception {
        ZahtjeviActivity a = zahtjevi(ana, "0");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView moji = mojiZahtjevi(a, 1);
        // The seeded request 1 is approved, so its documents button downloads the decision PDF at
        // once, with no dialog.
        zahtjev(moji, 1).findViewById(R.id.buttonDokumenti).performClick();
        String url = preuzeto(a, a.list.get(0));
        assertEquals(serverUrl + "/Rjesenja/rjesenje_1.pdf", url);
        // Strips serverUrl so that preuzmi, which adds it again, fetches the same path and finds a
        // non-empty file.
        assertTrue(preuzmi(url.substring(serverUrl.length())).length > 0);

        zahtjev(moji, 1).findViewById(R.id.viewRelation02).performClick();
        DetaljiZahtjevActivity d = Robolectric.buildActivity(DetaljiZahtjevActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        View ekran = d.findViewById(android.R.id.content);
        // Waits for a document status that only the loaded details show, then checks the reply
        // date and the answer text.
        waitFor(() -> textOf(ekran).contains("1.Popunjeni obrazac zahtjeva ( Dokument ispravan )"));
        String tekst = textOf(ekran);
        assertTrue(tekst, tekst.contains("Odobren\n") && tekst.contains("Datum odgovora: 14.02.2025. 12:00")
                && tekst.contains("Zahtjev je odobren.") && tekst.contains("Dokumenti ispravni"));
    }

    // ---- helpers

    /** ZahtjeviActivity with the seven extras it reads, filled from the user. */
    private static ZahtjeviActivity zahtjevi(MobKorisnik k, String vrstaKorisnika) {
        // Every extra is a string, so numeric ids are turned into text with "" +.
        Intent i = new Intent(context(), ZahtjeviActivity.class)
                .putExtra("id_Roditelj", "" + k.getId_korisnik_komunalno())
                .putExtra("id_Upravitelj", "" + k.getId_upravitelj())
                .putExtra("id_Vrtic", "0")
                .putExtra("nazivVrtica", "")
                .putExtra("sifra", k.getSifra())
                .putExtra("vrstaKorisnika", vrstaKorisnika)
                .putExtra("prezimeRoditelja", k.getIme_prezime());
        // setup takes the activity through create, start and resume, so its tab fragments exist
        // when this returns.
        return Robolectric.buildActivity(ZahtjeviActivity.class, i).setup().get();
    }

    /** After a rotation the screen holds its two tabs once, and one of them shows. */
    private static void jednaVidljivaKarticaNakonOkretanja(ActivityController<? extends AppCompatActivity> c) {
        // Exactly two tab fragments, one of them visible, are expected after the recreation.
        List<Fragment> kartice = tabsAfterRecreation(c, 2);
        // The two fragments must be of different classes, so the two tabs are not two copies of
        // the same tab.
        assertNotEquals(kartice.get(0).getClass(), kartice.get(1).getClass());
    }

    /** The "my requests" tab picked, its list once it holds n rows. */
    private static RecyclerView mojiZahtjevi(ZahtjeviActivity a, int n) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_moji_zahtjevi);
        // Selecting the menu item shows the second tab's fragment; its list is then read once it
        // has n rows.
        return lista(a.zahtjevMojiFragment_2, n);
    }

    /** The fragment's list once it holds n rows, laid out. */
    private static RecyclerView lista(Fragment f, int n) {
        RecyclerView rv = f.getView().findViewById(R.id.rv_recycler_view);
        // Waits until the count equals n exactly; a list that overshoots n or never reaches it
        // fails after the ten-second limit.
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** The row at a position, the list laid out first (a hidden tab is not laid out by itself). */
    private static View red(RecyclerView rv, int pozicija) {
        // A fixed 480 by 4000 layout makes the list bind its rows even in a tab that is not shown;
        // a row outside that height would have no holder, and the next line would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pozicija).itemView;
    }

    /** The row of a request in the user's requests. */
    private static View zahtjev(RecyclerView rv, long id) {
        // Only the user's request list uses this adapter, so this helper works only on that list.
        ZahtjevPoslanAdapter adapter = (ZahtjevPoslanAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId_zahtjev() == id) {
                return red(rv, i);
            }
        }
        // A missing id fails the test by name instead of with a null row.
        throw new AssertionError("no request " + id);
    }

    /** A finger tap on a row, as MyRecyclerItemClickListener sees it. */
    private static void tapni(RecyclerView rv, int pozicija) {
        View r = red(rv, pozicija);
        // The row's centre, in the list's own coordinates, is where the touch events land.
        float x = r.getLeft() + r.getWidth() / 2f;
        float y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after touching down, which is far below the long-press timeout,
        // so this counts as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void upisi(ZahtjevFormaActivity forma, String roditelj, String dijete, String poruka) {
        ((EditText) forma.findViewById(R.id.editRoditelj)).setText(roditelj);
        ((EditText) forma.findViewById(R.id.editDijete)).setText(dijete);
        ((EditText) forma.findViewById(R.id.editMessage)).setText(poruka);
    }

    /** A stroke drawn with the finger on the signature pad. */
    private static void potpisi(PotpisActivity potpis) {
        // The drawing view is the first child that the signature screen places in canvasLayout.
        View platno = ((ViewGroup) potpis.findViewById(R.id.canvasLayout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down, move and up across three points make one stroke, so the pad holds a drawing.
        platno.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        platno.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 90, 60, 0));
        platno.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 35, 0));
    }

    /** A tap on the row, then the file handed back by the system picker the screen opens. */
    private static void odaberi(ZahtjevSaljiDokumenteActivity s, RecyclerView rv, int pozicija, File f, String mime) {
        // Tapping the row's body opens the picker; the test checks that it is a chooser before it
        // answers for the user.
        red(rv, pozicija).findViewById(R.id.viewRelation02).performClick();
        Intent birac = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, birac.getAction());
        // Registers the file under its own name, so that Odabrane can answer for the URI handed
        // back.
        Odabrane.DATOTEKE.put(f.getName(), new String[]{f.getAbsolutePath(), mime});
        shadowOf(s).receiveResult(birac, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://hr.torvatra.cakom.odabrane/" + f.getName())));
    }

    private static File datoteka(String ime, byte[] sadrzaj) throws IOException {
        // Written to the app's external files directory, so the path that the provider reports
        // points at a real file.
        File f = new File(context().getExternalFilesDir(null), ime);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(sadrzaj);
        }
        return f;
    }

    private static File slika(String ime) throws IOException {
        // A real 900 by 1200 JPEG, as opposed to the raw bytes that datoteka writes, for screens
        // that handle the file as an image.
        Bitmap b = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.LTGRAY);
        File f = new File(context().getExternalFilesDir(null), ime);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The text of the newest message dialog that is showing (progress dialogs left out). */
    private static String poruka() {
        Dialog d = dijalog();
        // An empty string when no message dialog is showing lets tests assert with
        // assertEquals("", ...) that no message appeared.
        return d == null ? "" : textOf(d.getWindow().getDecorView());
    }

    private static Dialog dijalog() {
        // Searches from the newest dialog to the oldest, skipping closed dialogs and progress
        // spinners, so that a spinner on top does not hide the message.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                return d;
            }
        }
        return null;
    }

    /** Presses the confirm button of that dialog. */
    private static void potvrdi() {
        // Throws a NullPointerException if no message dialog is showing; the idle call runs
        // whatever the button's handler posts.
        dijalog().findViewById(R.id.buttonConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of a download the screen queued. */
    private static String preuzeto(Activity a, long id) {
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager keeps each queued request by id; this reads that request's
        // URI.
        return shadowOf(shadowOf(dm).getRequest(id)).getUri().toString();
    }

    /** A request of the user posted straight to the server (input of the test's own). */
    private long noviZahtjev(long idTip, String opis) throws IOException {
        // The JSON is built by joining strings, so opis must not contain quotes or backslashes.
        String json = "{\"id_tip_zahtjeva\":" + idTip + ",\"id_upravitelj\":1,\"id_korisnik\":2,"
                + "\"korisnik_naziv\":\"Ana Kovač\",\"djete\":\"-\",\"opis\":\"" + opis + "\",\"stanje_gumba\":0}";
        String odgovor = posta("zahtjev/saljiZahtjev",
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("dataJson", json).build());
        String poruka = new Gson().fromJson(odgovor, ResponseData.class).getMessage();
        // The reply message carries the new id among other text, and every non-digit is removed;
        // for example, a message such as "id 12." gives 12, while any other digits in the message
        // would be joined onto the id.
        return Long.parseLong(poruka.replaceAll("\\D", ""));
    }

    private boolean zahtjevNaServeru(long id) {
        try {
            // The trailing comma makes id 1 match only id 1, not 10.
            return posta("zahtjev/api/moji_zahtjevi", RequestBody.create(MediaType.parse("application/json"),
                    "{\"id_upravitelj\":1,\"id_roditelj\":2}")).contains("\"id_zahtjev\":" + id + ",");
        } catch (IOException e) {
            // Rethrown unchecked, so callers need not declare IOException.
            throw new RuntimeException(e);
        }
    }

    private String posta(String putanja, RequestBody tijelo) throws IOException {
        if (tijelo == null) {
            // OkHttp's post needs a body, so a null body becomes an empty one.
            tijelo = RequestBody.create(null, new byte[0]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(serverUrl + "/" + putanja).post(tijelo).build()).execute()) {
            // The body is read inside the try-with-resources, before the response is closed.
            return r.body().string();
        }
    }

    private byte[] preuzmi(String putanja) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(serverUrl + putanja).build()).execute()) {
            // Any status other than 200 fails the test before the bytes are read.
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    /** Stands in for the system picker's provider: a picked file's path, name, type and size. */
    public static class Odabrane extends ContentProvider {
        /**
         * Maps a file name, which is the last URI segment, to its path and MIME type.
         */
        static final Map<String, String[]> DATOTEKE = new HashMap<>();
        /**
         * When not null, this is reported as the size of every file in place of its real length.
         */
        static String VELICINA;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A name that was never registered gives null here, and the first DATA or MIME_TYPE
            // column then throws.
            String[] d = DATOTEKE.get(uri.getLastPathSegment());
            // Gives one row, with the columns in the order that the caller asked for them.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] red = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA:
                        red[i] = d[0];
                        break;
                    case MediaStore.MediaColumns.MIME_TYPE:
                        red[i] = d[1];
                        break;
                    case MediaStore.MediaColumns.SIZE:
                        // The size is given as text: the forced value if one is set, or else the
                        // file's length in bytes.
                        red[i] = VELICINA != null ? VELICINA : "" + new File(d[0]).length();
                        break;
                    case MediaStore.MediaColumns.DISPLAY_NAME:
                    case MediaStore.MediaColumns.TITLE:
                        red[i] = uri.getLastPathSegment();
                        break;
                    default:
                        // Any other column that is asked for is answered with "1".
                        red[i] = "1";
                }
            }
            c.addRow(red);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The MIME type comes from the same entry that query uses.
            return DATOTEKE.get(uri.getLastPathSegment())[1];
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting, deleting and updating do nothing here; the provider only answers the
            // picker's queries.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
