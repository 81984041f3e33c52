/*
 * Notices, documents and menus are each reached from the main screen of the seeded customer,
 * listed through rows(), and opened with tap(). Downloads are checked in Robolectric's
 * DownloadManager shadow. assertDownload expects exactly one enqueued request, so each test that
 * downloads does so once, and only after the permission is granted. assertCompletionOpensDownloads
 * then sends the completion broadcast and expects the system downloads screen to be started.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ObavijestiActivity, DokumentiActivity, JelovnikActivity and WebViewActivity: notices with their details and attachment, documents, menus and the two
 * viewers, against the replacement server.
 */
public class PoduzeceTest extends PoduzeceTestBase {

    @Test
    public void noticesFromTheMainScreenOpenDetailsAndDownloadTheAttachment() throws Exception {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.obavijestiButton).performClick();
        ObavijestiActivity obavijesti = started(nav, ObavijestiActivity.class);
        RecyclerView list = rows(obavijesti.findViewById(R.id.rv_recycler_view), 3);
        String shown = textOf(list);
        // The later notice is expected first in the text, and the draft notice is expected not to
        // be listed at all.
        assertTrue(shown, shown.indexOf("Podjela vreća za papir") < shown.indexOf("Odvoz otpada za blagdane"));
        assertFalse(shown.contains("Nacrt obavijesti"));

        tap(list, 2);
        DetaljiObavijestActivity detalji = started(obavijesti, DetaljiObavijestActivity.class);
        String detail = textOf(detalji.findViewById(android.R.id.content));
        assertTrue(detail, detail.contains("Odvoz otpada za blagdane") && detail.contains("14.04.2025.")
                && detail.contains("Važno") && detail.contains("priloženom rasporedu"));
        // With the permission already granted, the button enqueues the download straight away.
        // Without it, a request is made and nothing is enqueued, as the next test shows.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detalji.findViewById(R.id.fab).performClick();
        // The attachment is expected under the DokumentiDoc folder on the server, the same folder
        // the documents use.
        assertDownload("DokumentiDoc", "raspored_blagdani.pdf");
        assertCompletionOpensDownloads(detalji);
    }

    @Test
    public void noticeWithoutAttachmentHasNoDownloadAndAttachmentWaitsForPermission() {
        NavActivity nav = mainScreen();
        nav.findViewById(R.id.obavijestiButton).performClick();
        ObavijestiActivity obavijesti = started(nav, ObavijestiActivity.class);
        RecyclerView list = rows(obavijesti.findViewById(R.id.rv_recycler_view), 3);

        tap(list, 0);
        DetaljiObavijestActivity bez = started(obavijesti, DetaljiObavijestActivity.class);
        // Row 0 has no attachment, so its download button is GONE.
        assertEquals(View.GONE, bez.findViewById(R.id.fab).getVisibility());

        tap(list, 2);
        DetaljiObavijestActivity s = started(obavijesti, DetaljiObavijestActivity.class);
        s.findViewById(R.id.fab).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        // Zero requests: the download waits for the permission answer and is not enqueued before
        // it.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void documentsFromTheDrawerWithTheirIconsDownloadOnTap() throws Exception {
        NavActivity nav = mainScreen();
        drawer(nav, R.id.dokumenti);
        DokumentiActivity dokumenti = started(nav, DokumentiActivity.class);
        RecyclerView list = rows(dokumenti.findViewById(R.id.rv_recycler_view), 3);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("Cjenik usluga") && shown.contains("Opći uvjeti isporuke usluge ...")
                && shown.contains("Karta reciklažnih dvorišta"));
        // The icon follows the document type: row 0 gets the PDF drawable and row 2 the camera
        // drawable, not an address.
        assertEquals(R.drawable.ic_pdf_24dp, picture(list, 0, R.id.imgSlika));
        assertEquals(R.drawable.ic_menu_camera, picture(list, 2, R.id.imgSlika));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, 1);
        assertDownload("DokumentiDoc", "opci_uvjeti.pdf");
    }

    @Test
    public void listsShowTheLoadErrorWhenTheServerIsDown() {
        NavActivity nav = mainScreen();
        // The server is stopped only after the main screen is up, so the load error is shown by
        // each list screen, not by the main screen.
        server.stop();
        nav.findViewById(R.id.obavijestiButton).performClick();
        started(nav, ObavijestiActivity.class);
        waitDialog(PORUKE.getMessage(9));

        drawer(nav, R.id.dokumenti);
        started(nav, DokumentiActivity.class);
        waitDialog(PORUKE.getMessage(9));

        // menus() builds the menu screen directly, with the same stopped server, and expects the
        // same message 9.
        menus();
        waitDialog(PORUKE.getMessage(9));
    }

    @Test
    public void menusWithTheirPlatePicturesDownloadOnTap() throws Exception {
        JelovnikActivity jelovnik = menus();
        RecyclerView list = rows(jelovnik.findViewById(R.id.rv_recycler_view), 2);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("01.07.2025. - 31.07.2025.") && shown.contains("Jelovnik menze - srpanj")
                && shown.contains("02.06.2025. - 30.06.2025.") && shown.contains("Jelovnik menze - lipanj"));
        assertEquals(R.drawable.tanjur1, picture(list, 0, R.id.imgSlika));
        assertEquals(R.drawable.tanjur2, picture(list, 1, R.id.imgSlika));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, 1);
        // The menu files are expected under the JelovnikDoc folder on the server.
        assertDownload("JelovnikDoc", "jelovnik_lipanj.pdf");
        assertCompletionOpensDownloads(jelovnik);
    }

    @Test
    public void webViewerOpensItsPathFile() {
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra("pathFile", "/sdcard/Download/cakom/jelovnik_lipanj.pdf");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // The pathFile extra is put into the viewer address as it is, without being encoded.
        assertEquals("http://docs.google.com/gview?embedded=true&url=/sdcard/Download/cakom/jelovnik_lipanj.pdf",
                shadowOf(webView).getLastLoadedUrl());
    }

    /** JelovnikActivity as nothing in the app starts it: with the extras it reads. */
    private static JelovnikActivity menus() {
        // Both extras are strings, not numbers, as the screen reads them.
        Intent intent = new Intent(context(), JelovnikActivity.class).putExtra("id_Upravitelj", "1").putExtra("selectVrticID", "1");
        return Robolectric.buildActivity(JelovnikActivity.class, intent).setup().get();
    }
}
