/*
 * Robolectric tests that drive the report screens against a running server at serverUrl and then
 * check the server's own copy through serverList, post and plain HTTP. Most tests first register
 * user 1 and grant storage permissions, and seed files into external storage so the form's chooser
 * can offer them. They then open the list screen from the main screen and wait for its two seeded
 * rows before acting. Sending goes through fill and attach, and sendAndReturn hands the finished
 * form back to the list. Dialog texts are matched either literally or through the shared Poruke
 * catalogue by message number.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Poruke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports (ZoviGLActivity, ZoviFormaActivity, DetaljiZoviActivity) and the phone tab. */
public class ZoviTest extends PitanjaZoviTestBase {

    /** A small PDF as a user would keep it in storage. */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
            .getBytes(StandardCharsets.ISO_8859_1);

    /**
     * Message catalogue used to match dialog texts by number. Several tests name a local
     * RecyclerView poruke, which hides this field, so they reach it as this.poruke.
     */
    private final Poruke poruke = new Poruke();

    /**
     * Tag "1" is the messages tab and "2" the phone tab. Tag "2" is only looked up after that tab
     * is selected, because before then the fragment or its view may be null and this chain would
     * throw.
     */
    private static RecyclerView list(ZoviGLActivity screen, String tag) {
        // Both tabs put their list under the same view id, so the fragment tag alone picks the
        // list.
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_recycler_view);
    }

    /** The user's report with this title as the server keeps it. */
    private JsonObject stored(String naslov) throws Exception {
        // The endpoint ends in 1, matching the user id every test passes to registeredUser.
        for (JsonElement z : serverList("zovi/getZoviRoditelj/1")) {
            // Returns the first report whose title matches exactly. The tests give each report a
            // distinct title.
            if (z.getAsJsonObject().get("naslov").getAsString().equals(naslov)) {
                return z.getAsJsonObject();
            }
        }
        // Null when the title is gone. The delete test asserts this to prove the server dropped
        // the record.
        return null;
    }

    private static void inStorage(String name, byte[] data) throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // The storage root may not exist yet in the sandbox, and Files.write would fail without
        // it.
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour is enough because the tests only compare names and counts, not pixels.
        bitmap.eraseColor(Color.rgb(40, 120, 60));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 on a 1600x1200 bitmap, as newReportsWithPhotoAndPdf asks, gives a photo-sized
        // upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The add button opens the form; title, text, category and (when given) a file picked in the chooser. */
    private static ZoviFormaActivity fill(ZoviGLActivity screen, String naslov, String tekst, int kategorija, String datoteka) {
        screen.findViewById(R.id.fab).performClick();
        // The add button starts the form asynchronously, so the form is only touched once it has
        // started.
        ZoviFormaActivity form = waitStarted(screen, ZoviFormaActivity.class);
        Spinner spinner = form.findViewById(R.id.spinnerCity);
        // The category spinner fills later with four entries. Selecting earlier could point past
        // an empty adapter. kategorija is an index 0 to 3; index 1 later shows as "Kategorija:
        // Računi i naplata" and 2 as "Kategorija: Reciklažno dvorište".
        waitFor(() -> spinner.getAdapter().getCount() == 4);
        spinner.setSelection(kategorija);
        ((EditText) form.findViewById(R.id.editTitle)).setText(naslov);
        ((EditText) form.findViewById(R.id.editMessage)).setText(tekst);
        // A null file name skips the chooser, which is how reportFormNeedsTextAndFile reaches the
        // missing-file message.
        if (datoteka != null) {
            attach(form, datoteka);
        }
        // Send is pressed even for invalid input. Callers read the resulting dialog, and the
        // returned form lets a test keep working in it.
        form.findViewById(R.id.sendMail).performClick();
        return form;
    }

    /** The attach button, and the file picked in the chooser. */
    private static void attach(ZoviFormaActivity form, String datoteka) {
        form.findViewById(R.id.btnAttach).performClick();
        // The chooser is taken as the most recently shown AlertDialog, so nothing else may open a
        // dialog between the click and this line.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView files = find(chooser.getWindow().getDecorView(), ListView.class);
        int row = 0;
        // The loop stops only on an exact name match. If the file was not written to storage
        // first, it walks past the adapter's last row.
        while (!files.getAdapter().getItem(row).equals(datoteka)) {
            row++;
        }
        // The row index is passed as both position and id. No row view is passed, since the form
        // only needs the position.
        files.performItemClick(null, row, row);
        // Picking a file must close the chooser and show the file name in the link field.
        assertFalse(chooser.isShowing());
        assertEquals(datoteka, ((TextView) form.findViewById(R.id.viewLink)).getText().toString());
    }

    /**
     * Depth-first search that checks the view itself before its children.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns the first match in child order. Null from a child means keep searching
                // its siblings.
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree has that type.
        return null;
    }

    private static void sendAndReturn(ZoviGLActivity screen, String naslov, String tekst, int kategorija, String datoteka) {
        ZoviFormaActivity form = fill(screen, naslov, tekst, kategorija, datoteka);
        // The success dialog must be confirmed before the form finishes.
        click(waitDialog("Dokument je poslan."), R.id.buttonConfirm);
        assertTrue(form.isFinishing());
        // Robolectric does not deliver the form's result to the list screen, so it is delivered
        // here by hand. The later row-count waits show the list reloads even with RESULT_CANCELED.
        shadowOf(screen).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void reportsListDeleteAndPhoneTab() throws Exception {
        // User 1 with code 100101; the server's seed gives this user two reports.
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inStorage("potvrda.pdf", PDF);
        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        RecyclerView poruke = list(screen, "1");
        waitFor(() -> rows(poruke) == 2);
        // Category index 3 with a PDF. The list row for it must show the company department label
        // and the sender as Korisnik.
        sendAndReturn(screen, "Potvrda o prebivalištu", "Šaljem potvrdu.", 3, "potvrda.pdf");
        waitFor(() -> rows(poruke) == 3);
        String popis = rowsText(poruke);
        assertTrue(popis, popis.contains("Potvrda o prebivalištu") && popis.contains("Potvrda o uplati")
                && popis.contains("Poduzeće (odjel)") && popis.contains("Korisnik") && popis.contains("Odgovoreno"));

        // a long press on the new (status 0) report deletes it and its file on the server
        String dokument = stored("Potvrda o prebivalištu").get("dokument").getAsString();
        // Row 0 is the newest report, the one just sent, still status 0. Only such rows offer
        // deletion; see detailsRefuseBlankReplyAndShowServerError for an answered row.
        longPress(poruke, 0);
        click(waitDialog(this.poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog("Zapis je obrisan.");
        waitFor(() -> rows(poruke) == 2);
        assertNull(stored("Potvrda o prebivalištu"));
        // A 404 for the file URL proves deletion removed the uploaded file as well as the record.
        assertEquals(404, ((HttpURLConnection) new URL(serverUrl + "/ZoviDoc/" + dokument).openConnection()).getResponseCode());

        // the phone tab lists the company's contacts; a tap calls the number
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_telefon);
        RecyclerView telefoni = list(screen, "2");
        waitFor(() -> rows(telefoni) == 3);
        // The add button is hidden while the phone tab is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
        String t = rowsText(telefoni);
        assertTrue(t, t.contains("Dežurna služba odvoza") && t.contains("033100101"));
        // The call permission is granted before the tap, so the tap starts the call with no
        // prompt.
        grant(Manifest.permission.CALL_PHONE);
        // Row 1 carries 033100101, so the call intent's URI is tel:033100101.
        tap(telefoni, 1);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:033100101"), call.getData());
    }

    @Test
    public void newReportsWithPhotoAndPdf() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inStorage("racun.jpg", jpeg(1600, 1200));
        inStorage("uplatnica.pdf", PDF);

        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        RecyclerView poruke = list(screen, "1");
        waitFor(() -> rows(poruke) == 2);
        // The two sends run one after the other. Each waits for its own success dialog, so the
        // second form opens only after the first has finished.
        sendAndReturn(screen, "Račun za travanj", "U prilogu račun.", 1, "racun.jpg");
        sendAndReturn(screen, "Uplatnica", "U prilogu uplatnica.", 2, "uplatnica.pdf");
        waitFor(() -> rows(poruke) == 4);
        String popis = rowsText(poruke);
        assertTrue(popis, popis.contains("Račun za travanj") && popis.contains("Kategorija: Računi i naplata")
                && popis.contains("Uplatnica") && popis.contains("Kategorija: Reciklažno dvorište"));

        // the photo went up under its own name; the PDF as it was
        JsonObject racun = stored("Račun za travanj");
        // The server stores the user's name with the report, here the registered user's IVAN
        // HORVAT.
        assertEquals("IVAN HORVAT", racun.get("nazivRoditelja").getAsString());
        // Only the suffix is checked, because a prefix is added before _racun.jpg.
        assertTrue(racun.get("dokument").getAsString().endsWith("_racun.jpg"));
        String pdf = stored("Uplatnica").get("dokument").getAsString();
        // The PDF bytes fetched from the server match the seeded file exactly.
        assertArrayEquals(PDF, fetch(serverUrl + "/ZoviDoc/" + pdf));
    }

    @Test
    public void reportDetailsReplyAndDownload() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        RecyclerView poruke = list(screen, "1");
        waitFor(() -> rows(poruke) == 2);

        // the user's report with the company's answer and its file
        tap(poruke, 1);
        DetaljiZoviActivity detalji = started(screen, DetaljiZoviActivity.class);
        String d = textOf(detalji.getWindow().getDecorView());
        assertTrue(d, d.contains("Potvrda o uplati") && d.contains("Odgovoreno") && d.contains("Uplata je proknjižena, hvala.")
                && d.contains("Datum odgovora: 03.04.2025. 08:30") && d.contains("Kategorija: Računi i naplata"));
        assertEquals(View.GONE, detalji.findViewById(R.id.fab2).getVisibility());
        // With the write permission granted, the download button enqueues at once instead of
        // asking.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detalji.findViewById(R.id.fab).performClick();
        DownloadManager downloads = (DownloadManager) detalji.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        Uri uri = shadowOf(request).getUri();
        // The download URL is serverUrl + "/ZoviDoc/" + the stored file name, here
        // 1_uplata_ozujak.pdf.
        assertEquals(serverUrl + "/ZoviDoc/1_uplata_ozujak.pdf", uri.toString());
        // The file goes to the public Downloads folder under an Evrtic subfolder with the same
        // file name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Evrtic/1_uplata_ozujak.pdf"),
                new File(shadowOf(request).getDestination().getPath()));
        // The completion broadcast carries the queued id. Only then does the screen open the
        // system downloads view.
        detalji.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> shadowOf(detalji).peekNextStartedActivity() != null);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(detalji).getNextStartedActivity().getAction());

        // the company's message: the user replies (ConfirmDialog variant 5) and the server keeps it
        tap(poruke, 0);
        DetaljiZoviActivity poruka = started(screen, DetaljiZoviActivity.class);
        assertEquals(View.INVISIBLE, poruka.findViewById(R.id.fab).getVisibility());
        poruka.findViewById(R.id.fab2).performClick();
        // Message 35 titles the reply dialog, which the code calls ConfirmDialog variant 5.
        Dialog odgovor = waitDialog(this.poruke.getMessage(35));
        ((EditText) odgovor.findViewById(R.id.editOdgovor)).setText("Kućanstvo ima tri člana.");
        click(odgovor, R.id.buttonConfirm);
        waitDialog("Odgovor je spremljen.");
        String p = textOf(poruka.getWindow().getDecorView());
        assertTrue(p, p.contains("Kućanstvo ima tri člana.") && p.contains("Odgovoreno"));
        JsonObject spremljen = stored("Broj članova kućanstva");
        assertEquals("Kućanstvo ima tri člana.", spremljen.get("odgovor").getAsString());
        // Replying moves the report to status 2, shown as Odgovoreno.
        assertEquals(2, spremljen.get("status").getAsInt());
    }

    @Test
    public void recreationKeepsOneCopyOfEachTab() {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        // Two tabs are expected, messages and phone.
        tabsAfterRecreation(Robolectric.buildActivity(ZoviGLActivity.class).setup(), 2);
    }

    @Test
    public void reportFormNeedsTextAndFile() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inStorage("biljeske.txt", "Bilješke".getBytes(StandardCharsets.UTF_8));
        inStorage("potvrda.pdf", PDF);
        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        waitFor(() -> rows(list(screen, "1")) == 2);

        // An empty title is refused with message 3 before anything is sent.
        fill(screen, "", "Bez naslova.", 1, null);
        waitDialog(poruke.getMessage(3));
        ZoviFormaActivity form = fill(screen, "Bez datoteke", "Zaboravio sam prilog.", 1, null);
        // A title and text without a file give message 62.
        waitDialog(poruke.getMessage(62));
        settle();
        // Still two reports, so neither refused form reached the server.
        assertEquals(2, serverList("zovi/getZoviRoditelj/1").size());

        // only pictures and PDFs are offered
        form.findViewById(R.id.btnAttach).performClick();
        ListView files = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        assertTrue(files.getCount() > 0);
        for (int i = 0; i < files.getCount(); i++) {
            // The text file is in storage but must not be offered.
            assertNotEquals("biljeske.txt", files.getAdapter().getItem(i));
        }

        // a gateway's HTML error page instead of the server's reply: the generic error
        attach(form, "potvrda.pdf");
        // The failing service is swapped in after attaching, so validation passes and the error
        // comes only from the send call.
        form.apiService = errorApi();
        form.findViewById(R.id.sendMail).performClick();
        waitDialog(poruke.getMessage(5));
    }

    @Test
    public void detailsRefuseBlankReplyAndShowServerError() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        RecyclerView poruke = list(screen, "1");
        waitFor(() -> rows(poruke) == 2);
        longPress(poruke, 1); // answered: no delete offered
        // An answered report gives no delete confirmation on long press.
        assertNull(dialogWith(this.poruke.getMessage(17)));

        tap(poruke, 0);
        DetaljiZoviActivity detalji = started(screen, DetaljiZoviActivity.class);
        detalji.findViewById(R.id.fab2).performClick();
        Dialog odgovor = waitDialog(this.poruke.getMessage(35));
        ((EditText) odgovor.findViewById(R.id.editOdgovor)).setText("   ");
        click(odgovor, R.id.buttonConfirm);
        // A reply of only spaces counts as blank. The dialog stays open with an inline notice
        // instead of sending.
        assertTrue(odgovor.isShowing());
        assertTrue(textOf(odgovor.getWindow().getDecorView()).contains("Niste upisali tekst odgovora."));

        // the company withdrew the message meanwhile: the server's error shows, the screen keeps its status
        assertEquals(200, post("zovi/brisanjeZoviEntity", "{\"id_zovi\":2}"));
        ((EditText) odgovor.findViewById(R.id.editOdgovor)).setText("Tri člana.");
        click(odgovor, R.id.buttonConfirm);
        waitDialog("Zapis ne postoji.");
        // The failed reply leaves the status at "Novi".
        assertEquals("Novi", ((TextView) detalji.findViewById(R.id.viewStatus)).getText().toString());

        // a gateway's HTML error page instead of the server's replies: the generic error, no crash
        ApiService greska = errorApi();
        // Setting the failing service on the open details screen affects only its next call.
        detalji.apiService = greska;
        detalji.findViewById(R.id.fab2).performClick();
        odgovor = waitDialog(this.poruke.getMessage(35));
        ((EditText) odgovor.findViewById(R.id.editOdgovor)).setText("Tri člana.");
        click(odgovor, R.id.buttonConfirm);
        // Dismissed so the next waitDialog cannot match this dialog again.
        waitDialog(this.poruke.getMessage(5)).dismiss();
        // The list screen gets the same failing service, so its delete ends in message 5 as well.
        screen.apiService = greska;
        longPress(poruke, 0);
        click(waitDialog(this.poruke.getMessage(17)), R.id.buttonConfirm);
        waitDialog(this.poruke.getMessage(5));
        screen.findViewById(R.id.fab).performClick();
        settle();
        // With the failing service in place, the add button starts no form.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void downloadAndCallWaitForPermission() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa 12", "Ravnica");
        ZoviGLActivity screen = openFromMainScreen(R.id.zoviButton, ZoviGLActivity.class);
        RecyclerView poruke = list(screen, "1");
        waitFor(() -> rows(poruke) == 2);
        tap(poruke, 1);
        DetaljiZoviActivity detalji = started(screen, DetaljiZoviActivity.class);
        detalji.findViewById(R.id.fab).performClick();
        // Without the permission the button only asks for it and enqueues nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detalji).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf((DownloadManager) detalji.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_telefon);
        RecyclerView telefoni = list(screen, "2");
        waitFor(() -> rows(telefoni) == 3);
        tap(telefoni, 0);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand with the request code of the last prompt.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied call permission shows message 13.
        waitDialog(this.poruke.getMessage(13));
        // All started intents are drained. The only ones allowed are the permission prompts, never
        // a call.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction()); // only the permission prompts
        }

        // the messages tab brings the list and its add button back
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_poruke);
        // Returning to the messages tab shows the add button again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab).getVisibility());
    }
}
