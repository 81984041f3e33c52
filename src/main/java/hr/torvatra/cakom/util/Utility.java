package hr.torvatra.cakom.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.MobKorisnik;

import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Helpers shared by the screens: the stored user, progress and message dialogs, the network check,
 * file name checks, status labels and the server addresses.
 */
public class Utility {

    /**
     * The one setting for the server: a JVM system property, defaulting to the file server the
     * code names. Without a trailing slash, because callers append "/Folder/" + name.
     */
    private static final String SERVER_URL_POSTAVKA = "server.url";
    private static final String SERVER_URL_ZADANI = "http://town.example";

    /**
     * Repeat interval in milliseconds of the notification alarm (NavActivity.scheduleAlarm).
     */
    private static final long SPLASH_TIME_OUT = 10000;

    public Utility() {
    }

    // ----------------------------------------------------------------------------------
    // Stored user

    /**
     * Returns the local user, row id 1 of table user. When there is no row yet, one is created
     * with empty texts for the NOT NULL columns; the first row of the table gets id 1, so later
     * updates by id find it. Never null.
     */
    public MobKorisnik initmobUserGLData(Context context) {
        MySQLiteHelper mySQLiteHelper = new MySQLiteHelper(context);
        MobKorisnik korisnik = mySQLiteHelper.selectEntityID(1L);
        if (korisnik.getId() != 0) {
            return korisnik;
        }

        MobKorisnik novi = new MobKorisnik();
        novi.setIme_prezime("");
        novi.setAdresa("");
        novi.setNaselje("");
        novi.setBroj_kuce("");
        novi.setPosta("");
        novi.setMjesto("");
        novi.setOIB("");
        novi.setSifra("");
        novi.setLozinka("");
        mySQLiteHelper.create(novi);

        return mySQLiteHelper.selectEntityID(1L);
    }

    public void updateEntity(Context context, MobKorisnik mobKorisnik) {
        new MySQLiteHelper(context).updateEntity(mobKorisnik);
    }

    // ----------------------------------------------------------------------------------
    // Window, network, device

    /**
     * Common window setup of a screen: the soft keyboard does not open by itself when the screen
     * opens; it opens when a text field is tapped.
     */
    public void windSetup(Context context, Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ----------------------------------------------------------------------------------
    // Progress dialog

    /**
     * Shows the dialog unless it is already showing.
     */
    public void showpDialog(ProgressDialog pDialog) {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Closes the dialog if it is showing; calling it on a closed dialog does nothing.
     */
    public void hidepDialog(ProgressDialog pDialog) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    // ----------------------------------------------------------------------------------
    // Message dialogs. Each shows its window at once, so a screen whose window is gone gets a
    // WindowManager.BadTokenException, which the callers catch where it can happen.

    /**
     * Error message; OK only closes the dialog.
     */
    public void errorConfirm(Context context, String naslov, String poruka) {
        new InfoDialog(context, naslov, poruka).show();
    }

    /**
     * Information; OK only closes the dialog and the screen stays.
     */
    public void infoConfirmWithoutFinish(Context context, String naslov, String poruka) {
        new InfoDialog(context, naslov, poruka).show();
    }

    /**
     * Information after a finished action; OK closes the dialog and the screen.
     */
    public void infoConfirm(Context context, String naslov, String poruka) {
        infoConfirmZatvori(context, naslov, poruka, false);
    }

    /**
     * Like infoConfirm, but the screen first sets RESULT_OK for the screen that started it.
     */
    public void infoConfirmWithResults(Context context, String naslov, String poruka) {
        infoConfirmZatvori(context, naslov, poruka, true);
    }

    private void infoConfirmZatvori(final Context context, String naslov, String poruka, final boolean saRezultatom) {
        final InfoDialog infoDialog = new InfoDialog(context, naslov, poruka);
        infoDialog.show();
        Button buttonConfirm = infoDialog.findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                Activity activity = (Activity) context;
                if (saRezultatom) {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
            }
        });
    }

    // ----------------------------------------------------------------------------------
    // Files and e-mail

    /**
     * Lower-case extension of a file name without the dot, "" when the name has none.
     */
    public String getFileExtension(String name) {
        int tocka = name.lastIndexOf('.');
        if (tocka < 0) {
            return "";
        }
        return name.substring(tocka + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The image format (jpg, jpeg or png) of a file name, or "" when the file is not such an
     * image, e.g. a PDF. Only images are compressed before an upload.
     */
    public String formatSlikeProvjeraPath(String fileName) {
        String ekstenzija = getFileExtension(fileName);
        if (ekstenzija.equals("jpg") || ekstenzija.equals("jpeg") || ekstenzija.equals("png")) {
            return ekstenzija;
        }
        return "";
    }

    /**
     * The same check as formatSlikeProvjeraPath, on the last path segment of the Uri.
     */
    public String formatSlikeProvjera(Uri uri) {
        return formatSlikeProvjeraPath(uri.getLastPathSegment());
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Icon of a document by its extension: a picture for images, the PDF icon for everything
     * else.
     */
    public int odrediIkonu(Context context, String ekstenzija) {
        switch (ekstenzija) {
            case "jpg":
            case "jpeg":
            case "png":
                return R.drawable.ic_menu_camera;
            default:
                return R.drawable.ic_pdf_24dp;
        }
    }

    // ----------------------------------------------------------------------------------
    // Status labels of a request (the same as ZahtjevPoslanAdapter and
    // ZahtjevPoslaniDokumentiAdapter show)

    /**
     * 0 new, 1 read, 2 in progress, 3 rejected, 4 incomplete, 5 approved; anything else new.
     */
    public String getStatusZahtjeva(int status) {
        switch (status) {
            case 1:
                return "Pročitan";
            case 2:
                return "U obradi";
            case 3:
                return "Odbijen";
            case 4:
                return "Nepotpun";
            case 5:
                return "Odobren";
            default:
                return "Novi";
        }
    }

    /**
     * Documents of a request: 0 not delivered, 1 in progress, 2 not all delivered, 3 invalid,
     * 4 valid; anything else not delivered.
     */
    public String getStatusDokumenataZahtjeva(int status) {
        switch (status) {
            case 1:
                return "Dokumenti u obradi";
            case 2:
                return "Nisu predani svi dokumenti";
            case 3:
                return "Dokumenti neispravni";
            case 4:
                return "Dokumenti ispravni";
            default:
                return "Dokumenti nisu dostavljeni";
        }
    }

    /**
     * One received document: 0 not submitted, 1 sent, 2 invalid, 3 incomplete, 4 valid; anything
     * else not submitted.
     */
    public String getStatusZaprimljenihDokumenataZahtjeva(int status) {
        switch (status) {
            case 1:
                return "Dokument poslan";
            case 2:
                return "Dokument neispravan";
            case 3:
                return "Nepotpuni dokument";
            case 4:
                return "Dokument ispravan";
            default:
                return "Nije predan";
        }
    }

    /**
     * Removes the fragments that the fragment manager restored after a recreation (a rotation),
     * so a screen that adds its tabs' fragments in onCreate holds each of them once.
     */
    public static void ukloniVraceneFragmente(FragmentManager fm) {
        FragmentTransaction vraceni = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            vraceni.remove(f);
        }
        vraceni.commit();
    }

    // ----------------------------------------------------------------------------------
    // Server addresses

    /**
     * Root of the server, without a trailing slash. The API client and every file folder are
     * built from it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_POSTAVKA, SERVER_URL_ZADANI);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String getBaseLogo() {
        return getBaseUrl() + "/Logo";
    }

    public static String getBasePotpisi() {
        return getBaseUrl() + "/Potpisi";
    }

    public static String getGdprURL() {
        return getBaseUrl() + "/gdpr.html";
    }

    // ----------------------------------------------------------------------------------
    // Server replies

    /**
     * The error body of a reply that is not 200, read as JSON of the given class. A reply with no
     * error body (another 2xx code) or one that is not that JSON, such as an HTML error page, gives
     * null, which the callers report as a failed request.
     */
    public static <T> T procitajGresku(Gson gson, Response<?> response, Class<T> klasa) {
        ResponseBody tijelo = response.errorBody();
        if (tijelo == null) {
            return null;
        }
        try {
            return gson.fromJson(tijelo.charStream(), klasa);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static long getSplashTimeOut() {
        return SPLASH_TIME_OUT;
    }
}
