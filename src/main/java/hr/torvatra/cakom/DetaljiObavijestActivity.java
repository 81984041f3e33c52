/*
 * Shows one Obavijesti record decoded from the "jsonData" intent extra and lets the user download
 * its attached document through the system DownloadManager. onCreate builds the toolbar, a
 * progress dialog and a receiver for ACTION_DOWNLOAD_COMPLETE, wires the floating button, then
 * fills the text views in initObavijest. A button tap checks write-storage permission, shows the
 * dialog and enqueues the file. When a completion broadcast arrives, onComplete opens the system
 * downloads view and hides the dialog. The receiver is registered in onCreate and unregistered in
 * onDestroy, so those two calls must stay paired.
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

import hr.torvatra.cakom.models.Obavijesti;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

public class DetaljiObavijestActivity extends AppCompatActivity {
    /**
     * Request code passed to the storage permission prompt; onRequestPermissionsResult matches on
     * it.
     */
    private static final int PERMISSION_REQUEST_CODE_2 = 2;
    private long refid;
    /**
     * IDs of enqueued downloads. preuzmiDatoteku adds each new id, and onComplete removes the id
     * that finished.
     */
    ArrayList<Long> list = new ArrayList<>();
    Context context;
    private static final String TAG = "DetaljiObavijestActivity";
    FloatingActionButton fab,fab2;
    private DownloadManager downloadManager;
    Obavijesti dataObavijest;
    Utility utility;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_obavijest);

        context=this;
        utility=new Utility();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        utility.windSetup(context, this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje dokumenta ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above without permission, this only starts the request and
                // returns. The download is not started after the user answers, so a second tap is
                // needed.
                if(!isStoragePermissionGranted()){
                    return;
                }
                pDialog.setMessage("Učitavanje dokumenta :"+dataObavijest.getDokument());
                utility.showpDialog(pDialog);
                // The URL is the base URL plus "/DokumentiDoc/" plus the document name. For
                // example, a document "x.pdf" gives base + "/DokumentiDoc/x.pdf", with the name
                // inserted as is.
                Uri uri = Uri.parse(Utility.getBaseUrl()+"/DokumentiDoc/"+dataObavijest.getDokument());
                preuzmiDatoteku(uri, dataObavijest.getDokument());
            }
        });

        initObavijest();
    }

    private void initObavijest() {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String jData=getIntent().getExtras().getString("jsonData");
            dataObavijest = gson.fromJson(jData, Obavijesti.class);

            if (dataObavijest!=null) {
                // With a null or empty document name the button is hidden, so no download can be
                // started from it.
                if (dataObavijest.getDokument()==null || dataObavijest.getDokument().length()<=0)
                    fab.setVisibility(View.GONE);

                TextView viewNaslov = findViewById(R.id.viewNaslov);
                viewNaslov.setText(dataObavijest.getNaslov());

                TextView viewDatum = findViewById(R.id.viewDatum);
                viewDatum.setText(dataObavijest.getDatum_tekst());

                TextView viewRazina = findViewById(R.id.viewRazina);
                viewRazina.setText(dataObavijest.getRazina());

                TextView viewTekst = findViewById(R.id.viewTekst);
                viewTekst.setText(dataObavijest.getTekst());
            }

        } catch (Exception e) {

        }

    }

    /**
     * Any action other than ACTION_DOWNLOAD_COMPLETE skips only the downloads-view step; the id is
     * still removed and the dialog still hidden.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                Intent i = new Intent();
                i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(i);
            }

            // Passing a long selects List.remove(Object) with a boxed Long, so the entry is
            // removed by value, not by index. An id that is not in the list, or the default -1,
            // leaves the list unchanged.
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(extraDownloadId);
            utility.hidepDialog(pDialog);
        }
    };

    /**
     * Allows Wi-Fi or mobile data but not roaming, and saves into the public Downloads directory
     * under a cakom folder with the given name. The returned id is stored in refid and appended to
     * list.
     */
    void preuzmiDatoteku(Uri uri,String doc){
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje " + doc);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom//" + doc);

        refid = downloadManager.enqueue(request);
        list.add(refid);
    }

    /**
     * Below API 23 it returns true at once, because the permission is granted at install.
     * Otherwise it returns true only if the permission is already held; if not, it fires the
     * request with PERMISSION_REQUEST_CODE_2 and returns false.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_2);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only reads the first result for this request code; it neither starts a download nor changes
     * any field.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_2:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }
    /**
     * Pairs with registerReceiver in onCreate; without this call the registration would remain
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }


}
