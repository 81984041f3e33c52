/*
 * Shows one request passed as JSON in the "jsonData" extra, fetches its required documents from
 * the server and lets the user download the request's attached file. onCreate registers a receiver
 * for finished downloads, parses the request, wires the floating button and creates the progress
 * dialog, then calls initZahtjev. initZahtjev fills the views and starts odrediDatoteke, whose
 * Retrofit callback writes the document list later on the main thread. The button checks storage
 * permission, shows the dialog and passes a URL to preuzmiDatoteku, which queues it with
 * DownloadManager. The receiver hides the dialog when a download finishes, and onDestroy
 * unregisters it.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.models.Zahtjev_zaprimljeni_dokumenti;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetaljiZahtjevActivity extends AppCompatActivity {
    /**
     * Parsed once in onCreate and read by initZahtjev, odrediDatoteke and the button, so every
     * later step assumes it is non-null.
     */
    Zahtjev zahtjevGL;
    Context context;
    Utility utility;
    Poruke poruke;
    ApiService apiService;
    int vrstaKorisnika=0;
    int id_kategorija=0;
    long id_korisnik=0;
    FloatingActionButton fab;
    /**
     * Shared by the document-list call and the download: shown when each starts and hidden by
     * their callbacks or the receiver.
     */
    private ProgressDialog pDialog;

    private DownloadManager downloadManager;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by
     * isStoragePermissionGranted.
     */
    private final static int PERMISSION_REQUEST_CODE_2 = 2;
    private long refid;
    /**
     * Ids of queued downloads: added in preuzmiDatoteku and removed when the completion broadcast
     * arrives.
     */
    ArrayList<Long> list = new ArrayList<>();

    /**
     * The filter matches the completion action for any download. Each broadcast opens the system
     * download list, drops the id and hides the dialog.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Opens the system's list of downloads so the user can reach the saved file.
                Intent pintent= new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(pintent);
            }

            // Defaults to -1 when the extra is absent. Passing a long boxes it to Long, so the
            // remove(Object) overload runs and deletes by value; an unknown id leaves the list
            // unchanged.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(referenceId);
            // Hidden on every completion, whatever the download outcome.
            utility.hidepDialog(pDialog);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_zahtjev);
        context=this;
        utility=new Utility();
        // The pattern is used for any Date fields of Zahtjev, in the form date, 'T', time without
        // a zone.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        utility.windSetup(context, this);
        poruke=new Poruke();
        apiService= ApiClient.getClient(context).create(ApiService.class);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // onCreate has no try, so missing extras throw here and end the activity's creation.
        String jsonData = getIntent().getExtras().getString("jsonData");
        zahtjevGL=gson.fromJson(jsonData, Zahtjev.class);

         fab = findViewById(R.id.fab);
        fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the first tap without permission, this only shows the system prompt and
                    // returns. The user must tap again after granting, because
                    // onRequestPermissionsResult does not restart the download.
                    if (isStoragePermissionGranted()==false ){
                        return;
                    }
                    pDialog.setMessage("Učitavanje dokumenta :"+zahtjevGL.getDokument_zahtjev());
                    utility.showpDialog(pDialog);
                    // The URL is the base URL, "/Zahtjevi/" and the document name. The same name
                    // becomes the local file name.
                    Uri uri = Uri.parse(Utility.getBaseUrl()+"/Zahtjevi/"+zahtjevGL.getDokument_zahtjev());
                    preuzmiDatoteku(uri, zahtjevGL.getDokument_zahtjev());

                }
            });
        // Must exist before initZahtjev, since odrediDatoteke passes it to utility.showpDialog
        // straight away. The click handler can only run after onCreate returns, so setting it
        // after the listener is fine.
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        // Cancelable, so the user can dismiss it with back while a call or download is still
        // running.
        pDialog.setCancelable(true);
        initZahtjev();
    }

    private void initZahtjev() {
        try {


            TextView txtStatus=findViewById(R.id.viewStatus);
            // The label comes from utility.getStatusZahtjeva, and the colour for the same code
            // from odrediBoje.
            txtStatus.setText(utility.getStatusZahtjeva(zahtjevGL.getStatus()));
            odrediBoje(txtStatus,zahtjevGL.getStatus());
            TextView txtNaslov=findViewById(R.id.viewNaslov);
            txtNaslov.setText(zahtjevGL.getNaslov());
            TextView txtDatum1=findViewById(R.id.viewDatum1);
            txtDatum1.setText("Datum slanja: "+zahtjevGL.getDatum_slanja_txt());
            TextView txtDatum2=findViewById(R.id.viewDatum2);

            // The answer date is shown only above status 2. For example, codes 3, 4 and 5 show
            // getDatum_odgovora_txt(), while 0 to 2 show "-".
            if(zahtjevGL.getStatus()>2){
                txtDatum2.setText("Datum odgovora: "+zahtjevGL.getDatum_odgovora_txt());
            }else{
                txtDatum2.setText("Datum odgovora: -");
            }
            TextView txtOsoba=findViewById(R.id.viewOsoba);
            txtOsoba.setText("Zahtjev poslao/a: "+zahtjevGL.getKorisnik_naziv());
            TextView txtDjete=findViewById(R.id.viewDjete);
            txtDjete.setText("Djete: "+zahtjevGL.getDjete());
            TextView txtKategorija=findViewById(R.id.viewKategorija);
            txtKategorija.setText("Kategorija zahtjeva: "+zahtjevGL.getKategorija());
            TextView txtStDokumenata=findViewById(R.id.viewStatusDokumenta);
            txtStDokumenata.setText("Status dokumenata: "+utility.getStatusDokumenataZahtjeva(zahtjevGL.getStatus_dokumenata()));
            TextView txtTekst=findViewById(R.id.viewTekst);
            txtTekst.setText(zahtjevGL.getOpis());
            TextView txtOdgovor=findViewById(R.id.viewOdgovor);
            txtOdgovor.setText(zahtjevGL.getOdgovor());

            TextView txtPopis=findViewById(R.id.viewDokumentiInfo);

            // Cleared first, so the view stays empty if the server returns no documents.
            txtPopis.setText("");
            odrediDatoteke(txtPopis);

        }catch (Exception e){

        }
    }

    /**
     * Maps status codes to text colours: 1 and 2 share a colour, 3 and 4 share another, and 5 has
     * its own. Code 0 and any unknown code get the same colour.
     */
    void odrediBoje(TextView txtStatus, int statusZahtjeva){
       switch (statusZahtjeva){
           case 0:
               txtStatus.setTextColor(context.getResources().getColor(R.color.color_1));
               break;
           case 1:
               txtStatus.setTextColor(context.getResources().getColor(R.color.blueBanner));
               break;
           case 2:
               txtStatus.setTextColor(context.getResources().getColor(R.color.blueBanner));
               break;
           case 3:
               txtStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
               break;
           case 4:
               txtStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
               break;
           case 5:
               txtStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
               break;
               default:
                   txtStatus.setTextColor(context.getResources().getColor(R.color.color_1));
                   break;
       }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the request's documents asynchronously and writes them into the given view. The dialog
     * is shown before the call and hidden in every callback and in the catch.
     */
    private void odrediDatoteke(TextView textView){
        try {
            utility.showpDialog(pDialog);
            // Keyed by the request id parsed in onCreate.
            Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> call = apiService.getPopisDokumenata(zahtjevGL.getId_zahtjev());
            //asynchronous call
            call.enqueue(new Callback<ArrayList<Zahtjev_zaprimljeni_dokumenti>>() {
                @Override
                public void onResponse(Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> call, Response<ArrayList<Zahtjev_zaprimljeni_dokumenti>> response) {
                    // Retrofit gives a null body for unsuccessful responses. A null body or an
                    // empty list leaves the cleared text as it is.
                    ArrayList<Zahtjev_zaprimljeni_dokumenti> pZaprimljeniDokumenti=response.body();
                    if(pZaprimljeniDokumenti!=null) {
                        if (pZaprimljeniDokumenti.size() > 0) {
                            String rezultat = "Popis obaveznih dokumenata zahtjeva:";
                            int i = 1;

                            // Builds a header followed by one numbered line per document. For
                            // example, two documents give the header, "\n1.naziv ( status )" and
                            // "\n2.naziv ( status )", where status is the text from utility.
                            for(Zahtjev_zaprimljeni_dokumenti obj: pZaprimljeniDokumenti) {
                                rezultat = rezultat + "\n" + i + "." + obj.getNaziv_dokumenta();
                                rezultat=rezultat+" ( "+utility.getStatusZaprimljenihDokumenataZahtjeva(obj.getStatus())+" )";
                                i = i + 1;
                            }
                            textView.setText(rezultat);
                        }
                    }
                    // Hides the dialog whether or not a list was written.
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });

        }catch (Exception ex){
            ex.toString();
            // Reached only if building or enqueuing the call throws. The dialog shown above must
            // still be closed here.
            utility.hidepDialog(pDialog);

        }
    }

    /**
     * Returns true at once below API 23 or when permission is already held. Otherwise it starts
     * the asynchronous system request and returns false, so the caller must stop.
     */
    public  boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is recognised, and a grant triggers no action; the user
        // retries by tapping again.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    /**
     * Queues the file with the system DownloadManager and records its id. Completion is reported
     * through the onComplete broadcast, not through a return value.
     */
    void preuzmiDatoteku(Uri uri , String imeDatoteke){
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allows Wi-Fi and mobile data but forbids roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje "+imeDatoteke);
        request.setVisibleInDownloadsUi(true);
        // Saves under the public Downloads directory in a "cakom" folder, using the document name
        // as the file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom//"+imeDatoteke );
        // enqueue returns the id that the completion broadcast later carries in EXTRA_DOWNLOAD_ID.
        refid = downloadManager.enqueue(request);
        list.add(refid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Without it the receiver would stay
        // registered to a destroyed activity.
        unregisterReceiver(onComplete);
    }
}
