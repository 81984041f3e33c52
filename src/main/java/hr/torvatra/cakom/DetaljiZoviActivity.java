/*
 * Shows one message record passed as JSON in the launching intent, and lets the user download its
 * attached document, mark it read and send a reply. onCreate reads the "poziv" and
 * "vrstaKorisnika" extras and wires the toolbar, progress dialog, download receiver and both
 * floating buttons. It then calls init, which parses the "jsonData" extra into zoviData and fills
 * the views. The reply button either opens the reply dialog directly or first posts a category
 * request, and the dialog hands its text to sendOdgovor, which updates zoviData and the screen
 * when the server accepts it. zoviData, vrstaKorisnika and pDialog are shared by all these
 * callbacks, and both click handlers rely on zoviData having been set by init.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Test;
import hr.torvatra.cakom.models.Zovi;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetaljiZoviActivity extends AppCompatActivity {

    Context context;
    Poruke poruke;
    InfoDialog infoDialog;
    Utility utility;
    ApiService apiService;

    FloatingActionButton fab,fab2;

    private DownloadManager downloadManager;
    /**
     * Id returned by the most recent DownloadManager.enqueue call from this screen.
     */
    private long refid;
    /**
     * Ids of downloads queued here: preuzmiDatoteku adds each one and the completion receiver
     * removes it by value.
     */
    ArrayList<Long> list = new ArrayList<>();
    private ProgressDialog pDialog;
    private static final String TAG = DetaljiZoviActivity.class.getSimpleName();
    /**
     * Only code 2 is passed to requestPermissions in this class, and onRequestPermissionsResult
     * treats codes 1 and 2 the same way.
     */
    private static final int PERMISSION_REQUEST_CODE_2 = 2;
    private static final int PERMISSION_REQUEST_CODE_1 = 1;

    Zovi zoviData;

    /**
     * Set in init from the record's parent id and sent as text in djelatnik_Kategorija; it stays 0
     * if init fails before that line.
     */
    long id_korisnik = 0;
    /**
     * Chooses which reply endpoint sendOdgovor calls and, together with the record's smjer,
     * whether the reply button is shown.
     */
    int vrstaKorisnika = 0;
    String poziv = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_zovi);
        context = this;
        utility = new Utility();
        poruke = new Poruke();

        poziv = this.getIntent().getExtras().getString("poziv");
        // The extra is a string, so a missing or non-numeric value makes Integer.parseInt throw
        // here; getExtras() must also be non-null for both reads.
        vrstaKorisnika = Integer.parseInt(this.getIntent().getExtras().getString("vrstaKorisnika"));

        // GSON builder
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        utility.windSetup(context, this);

        // One progress dialog is reused for downloads and for sending replies. It is cancelable so
        // the user can dismiss it while a download runs, and it is hidden here so it starts
        // closed.
        pDialog = new ProgressDialog(DetaljiZoviActivity.this);
        pDialog.setMessage("Učitavanje dokumenta ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        // Webservice service
        apiService = ApiClient.getClient(context).create(ApiService.class);

        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // When permission is missing, isStoragePermissionGranted has just started the
                // request and the tap ends here; the permission result does not start the
                // download, so the user has to tap again.
                if (!isStoragePermissionGranted()) {
                    return;
                } else {
                    pDialog.setMessage("Učitavanje dokumenta :"+zoviData.getDokument());
                    utility.showpDialog(pDialog);
                    // The URL is the base URL + "/ZoviDoc/" + the document name, e.g. "plan.pdf"
                    // gives base + "/ZoviDoc/plan.pdf"; the same name is used as the local file
                    // name.
                    Uri uri = Uri.parse(Utility.getBaseUrl()+ "/ZoviDoc/" + zoviData.getDokument());
                    preuzmiDatoteku(uri, zoviData.getDokument());
                }
            }
        });

        fab2 = findViewById(R.id.fab2);
        // Starts hidden; init then shows it, or removes it with GONE, according to smjer and
        // vrstaKorisnika.
        fab2.setVisibility(View.INVISIBLE);
        fab2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view) {
                // For a smjer 0 record viewed by user type 1, the server is first sent the
                // category request, and the reply dialog opens only after that succeeds. The other
                // visible case (smjer 1 with user type 0) opens the dialog straight away.
                if (zoviData.getSmjer()==0 && vrstaKorisnika == 1){
                    djelatnik_Kategorija();
                } else {
                    ShowDialogOdgovor(context, poruke.getMessage(32), poruke.getMessage(35));
                }
            }
        });


        // Runs last so that fab and fab2 already exist when init changes their visibility.
        init();
    }

    /**
     * Parses the record from the "jsonData" extra with the same date pattern used in onCreate,
     * binds each field to its view and applies the button rules. Any exception is caught and
     * ignored, so the views keep whatever was filled before the failure.
     */
    private void init() {
        try {
            // Fetch data intent
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            zoviData = gson.fromJson(this.getIntent().getExtras().getString("jsonData"), Zovi.class);
            id_korisnik = zoviData.getId_roditelj();

            if (zoviData != null) {
                TextView tvNaslov = findViewById(R.id.viewNaslov);
                tvNaslov.setText(zoviData.getNaslov());

                TextView tvStanje=findViewById(R.id.viewStatus);
                // Status codes map to a label and a colour: 0 is "Novi", 1 is "Pročitan" and 2 is
                // "Odgovoreno". Any other value leaves the status view as it was inflated.
                if (zoviData.getStatus()==0) {
                    tvStanje.setText("Novi");
                    tvStanje.setTextColor(context.getResources().getColor(R.color.colorStanje));
                } else if (zoviData.getStatus()==1) {
                    tvStanje.setText("Pročitan");
                    tvStanje.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
                } else if (zoviData.getStatus()==2) {
                    tvStanje.setText("Odgovoreno");
                    tvStanje.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

                TextView tvDatum=findViewById(R.id.viewDatum1);
                tvDatum.setText("Datum slanja: " + zoviData.getDatum_slanja_tekst());

                TextView tvDatumOdgovora=findViewById(R.id.viewDatum2);
                // The answer date is shown only for status 2; every other status shows a dash.
                if  (zoviData.getStatus()==2) {
                    tvDatumOdgovora.setText("Datum odgovora: " + zoviData.getDatum_odgovora_tekst());
                } else {
                    tvDatumOdgovora.setText("Datum odgovora: -");
                }

                TextView tvTekst=findViewById(R.id.viewTekst);
                tvTekst.setText(zoviData.getTekst());

                TextView tvOdgovor=findViewById(R.id.viewOdgovor);
                tvOdgovor.setText(zoviData.getOdgovor());

                TextView tvKategorija=findViewById(R.id.viewKategorija);
                tvKategorija.setText("Kategorija: " + zoviData.getKategorija());

                //if dokument is attached
                if (zoviData.getDokument()!=null && zoviData.getDokument().length() > 0) {
                } else {
                    // The download button is hidden when the document name is null or empty, e.g.
                    // "" hides it while "a.pdf" keeps it visible.
                    fab.setVisibility(View.INVISIBLE);
                }
                //uputi prema roditelju
                if (zoviData.getSmjer()==1 && vrstaKorisnika == 0) {
                    // The reply button appears for exactly two pairings: smjer 1 with
                    // vrstaKorisnika 0, and smjer 0 with vrstaKorisnika 1. All others get GONE so
                    // the button takes no layout space.
                    fab2.setVisibility(View.VISIBLE);
                }
                //uputi prema djelatniku
                else if (zoviData.getSmjer()==0 && vrstaKorisnika == 1) {
                    fab2.setVisibility(View.VISIBLE);
                } else {
                    fab2.setVisibility(View.GONE);
                }

                // Only user type 1 opening a status 0 record marks it read. oznaciProcitano sets
                // the local status to 1, but the status view keeps the label bound above.
                if (vrstaKorisnika == 1 && zoviData.getStatus()==0) {
                    oznaciProcitano();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the parent id and the record's category id to kategorijaDjelatnika, packed as strings
     * into the Test fields ime and prezime. For example, id_korisnik 42 and category 7 become "42"
     * and "7".
     */
    void djelatnik_Kategorija() {
        Test data = new Test();
        data.setIme(""+id_korisnik);
        data.setPrezime(""+zoviData.getId_kategorija());
        Call<ResponseData> callResponseData = apiService.kategorijaDjelatnika(data);

        callResponseData.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData responseData = null;

                // Non-200 HTTP replies are decoded from the error body by procitajGresku, so the
                // server's own errorCode and message can still be shown.
                if (response.code() == 200) {
                    responseData = response.body();
                } else {
                    // error response, no access to resource?
                    Gson gson = new Gson();
                    responseData = Utility.procitajGresku(gson, response, ResponseData.class);
                }

                if (responseData != null) {
                    // The reply dialog opens only when the payload errorCode is also 200. A null
                    // body or a network failure shows the generic error.
                    if (responseData.getErrorCode() == 200) {
                        ShowDialogOdgovor(context, poruke.getMessage(32), poruke.getMessage(35));
                    } else {
                        // The server reported an error code, so its message is shown and no reply
                        // dialog opens.
                        utility.errorConfirm(context, poruke.getMessage(1), responseData.getMessage());
                        return;
                    }
                } else {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            }
        });
    }

    /**
     * Sets the local status to 1 first, then tells the server through setProcitanoZovi. The
     * response or error body is read but not used, and failures are ignored, so the user sees no
     * outcome either way.
     */
    void oznaciProcitano() {
        try {
            zoviData.setStatus(1);
            Call<ResponseData> callResponseData = apiService.setProcitanoZovi(zoviData.getId_zovi());
            callResponseData.enqueue(new Callback<ResponseData>(){
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    ResponseData responseData = null;
                    if (response.code() == 200) {
                        responseData = response.body();
                    } else {
                        // error response, no access to resource?
                        Gson gson = new Gson();
                        responseData = Utility.procitajGresku(gson, response, ResponseData.class);
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            String greska = e.toString();
        }

    }

    /**
     * Opens the reply dialog as non-cancelable, so only its two buttons close it. The text field
     * is prefilled with the existing answer when the status is 2 and cleared otherwise.
     * BadTokenException, which is thrown when the activity window is no longer valid, is caught
     * and only logged.
     */
    public void ShowDialogOdgovor(Context context, String title, String message) {
        try {
            final ConfirmDialog CD = new ConfirmDialog(context, title, message, 5);
            CD.show();
            CD.setCancelable(false);
            Button buttonConfirm = CD.findViewById(R.id.buttonConfirm);
            Button buttonCancle = CD.findViewById(R.id.buttonCancle);
            EditText editOdgovor= CD.findViewById(R.id.editOdgovor);
            if (!(zoviData.getStatus()==2)) {
                editOdgovor.setText("");
            }
            else
            {
                editOdgovor.setText(zoviData.getOdgovor());
            }

            buttonConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v1){
                    // Blank input such as "   " is rejected with an inline error and the dialog
                    // stays open. Non-blank text is sent untrimmed, so " da " goes out as " da ".
                    if (editOdgovor.getText().toString().trim().length() > 0) {
                        sendOdgovor(editOdgovor.getText().toString());
                        // The dialog closes as soon as the request is queued, before the server
                        // answers; the outcome appears later through infoConfirm.
                        CD.dismiss();
                    } else {
                        CD.setErrorMessage("Niste upisali tekst odgovora.");
                    }
                }
            });

            buttonCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v1){
                    CD.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows progress, then writes the answer and status 2 into zoviData before posting it, so the
     * object keeps these values even if the call fails. vrstaKorisnika 0 posts to
     * odgovorRoditeljZovi and any other value posts to odgovorZovi.
     */
    void sendOdgovor(String s) {
        try {
            pDialog.setMessage("Slanje odgovora ...");
            utility.showpDialog(pDialog);
            zoviData.setOdgovor(s);
            zoviData.setStatus(2);
            Call<ResponseData> callResponseData = null;
            if (vrstaKorisnika == 0)
                callResponseData = apiService.odgovorRoditeljZovi(zoviData);
            else
                callResponseData = apiService.odgovorZovi(zoviData);
            callResponseData.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                    ResponseData responseData = null;

                    String errorMessage = "";
                    if (response.code() == 200) {
                        responseData = response.body();
                    } else {
                        Gson gson = new Gson();
                        responseData = Utility.procitajGresku(gson, response, ResponseData.class);
                    }
                    // Progress is hidden before the outcome is checked, so it closes on success,
                    // on a server error and on a missing body alike.
                    utility.hidepDialog(pDialog);
                    if (responseData == null) {
                        errorMessage = poruke.getMessage(5);
                    } else {
                        // Only errorCode 200 updates the answer and status views. In both branches
                        // the server's message is what infoConfirm shows, and a null result shows
                        // message 5 instead.
                        if (responseData.getErrorCode() == 200) {
                            TextView tvOdgovor=findViewById(R.id.viewOdgovor);
                            tvOdgovor.setText(s);
                            TextView tvStanje=findViewById(R.id.viewStatus);
                            tvStanje.setText("Odgovoreno");
                            tvStanje.setTextColor(context.getResources().getColor(R.color.colorGreen));
                            errorMessage = responseData.getMessage();
                        } else {
                            errorMessage = responseData.getMessage();
                        }
                    }
                    infoConfirm( errorMessage);
                    }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    infoConfirm( poruke.getMessage(5));
                }
            });
        } catch (Exception e) {
            // Any exception while preparing or queuing the call hides progress and shows message
            // 5, the same as the onFailure path.
            String greska = e.toString();
            utility.hidepDialog(pDialog);
            infoConfirm( poruke.getMessage(5));
        }
    }


    /**
     * Shows s under title message 1. BadTokenException is caught so that a server reply arriving
     * after the window is gone does not crash the app.
     */
    private void infoConfirm(String s) {
        try {
            new InfoDialog(context, poruke.getMessage(1), s).show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same WRITE_EXTERNAL_STORAGE check as isStoragePermissionGranted, but through ContextCompat
     * and without asking the user.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(DetaljiZoviActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both codes only compute whether the first result was granted, and the value is
        // discarded, so nothing resumes after the user answers the prompt.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_1:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            case PERMISSION_REQUEST_CODE_2:
                if (grantResults.length > 0 ) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    /**
     * Queues the file for Wi-Fi or mobile data but not while roaming, lists it in the system
     * downloads UI, and saves it under the public Downloads directory in folder "Evrtic" with
     * naziv as the file name. The returned id is stored in refid and appended to list.
     */
    void preuzmiDatoteku(Uri uri, String naziv) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje " + naziv);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Evrtic/" + "/" + naziv);
        refid = downloadManager.enqueue(request);
        list.add(refid);
    }

    /**
     * For each completion broadcast it receives, opens the system downloads screen, removes the id
     * from list and hides the progress dialog shown when the download started. A long argument
     * boxes to Long, so list.remove calls remove(Object), not remove(int).
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                Intent i = new Intent();
                i.setAction (DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(i);
            }
            // A missing extra gives -1, and remove then finds nothing to delete.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(referenceId);
            utility.hidepDialog(pDialog);
        }
    };

    /**
     * On API 23 and later, returns true only when WRITE_EXTERNAL_STORAGE is already held.
     * Otherwise it starts the asynchronous permission request with code 2 and returns false at
     * once, before the user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE_2);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(onComplete);
    }
}
