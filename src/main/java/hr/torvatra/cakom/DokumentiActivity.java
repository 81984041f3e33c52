/*
 * Lists the documents for the manager id of the user returned by initmobUserGLData, and downloads
 * the one the user taps. onCreate sets up the toolbar, list, progress dialog and download
 * receiver, then fillDokumenti fetches the list with Retrofit and refills dataList. A tap checks
 * storage permission, builds the document URL and queues the file with DownloadManager; the
 * completion receiver opens the system downloads screen and hides the progress dialog. pDialog and
 * the receiver are shared by these paths and released in onDestroy.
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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.DokumentAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.models.Dokument;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokumentiActivity extends AppCompatActivity {

    long id_Upravitelj = 0;
    long id_vrtic = 0;

    MobKorisnik mobUserGL;
    Context context;
    private Poruke poruke;
    InfoDialog infoDialog;
    Utility utility;
    ApiService apiService;

    private DownloadManager downloadManager;
    private long refid;
    /**
     * Ids of downloads queued here: preuzmiDatoteku adds each one and the receiver removes it by
     * value.
     */
    ArrayList<Long> list = new ArrayList<>();
    private ProgressDialog pDialog;

    /**
     * The adapter displays dataList; fillDokumenti clears and refills that same list and then
     * notifies the adapter.
     */
    DokumentAdapter adapter;
    ArrayList<Dokument> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dokumenti);
        context = this;

        utility = new Utility();
        mobUserGL = utility.initmobUserGLData(context);
        poruke = new Poruke();
        utility.windSetup(context, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);

        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xff795548, 0xff795548});
        grad.setCornerRadius(0f);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        //Web servis
        apiService = ApiClient.getClient(context).create(ApiService.class);

        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<>();
        adapter = new DokumentAdapter(this, dataList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row is looked up by position in the adapter, and a null item makes
                // the tap do nothing.
                Dokument item = ((DokumentAdapter) recyclerView.getAdapter()).getItem(position);
                if  (item != null) {
                    // Without permission the request has just been started and the tap ends, so
                    // the user taps again after granting.
                    if (!isStoragePermissionGranted()) {
                        return;
                    } else {
                        pDialog.setMessage("Učitavanje dokumenta :" + item.getPutanja());
                        utility.showpDialog(pDialog);
                        // For example, putanja "pravilnik.pdf" gives base +
                        // "/DokumentiDoc/pravilnik.pdf", and the same value becomes the local file
                        // name.
                        Uri uri = Uri.parse(Utility.getBaseUrl() + "/DokumentiDoc/" + item.getPutanja());
                        preuzmiDatoteku(uri, item.getPutanja());
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // Created before fillDokumenti, which shows it at once. The tap listener above also uses
        // it, and no tap can arrive before onCreate returns.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered here and unregistered in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        //Učitava dokumente
        fillDokumenti();
    }

    /**
     * Shows progress and requests getDokumenti for the user's manager id. A response with a body
     * replaces the list contents and notifies the adapter. A null body, which Retrofit returns for
     * non-2xx replies, only hides the progress and leaves the list unchanged without showing an
     * error.
     */
    private void fillDokumenti() {
        try {
            utility.showpDialog(pDialog);
            Call<ArrayList<Dokument>> call = apiService.getDokumenti(mobUserGL.getId_upravitelj());
            call.enqueue(new Callback<ArrayList<Dokument>>() {
                @Override
                public void onResponse(Call<ArrayList<Dokument>> call, Response<ArrayList<Dokument>> response) {
                    ArrayList<Dokument> responseData = response.body();
                    utility.hidepDialog(pDialog);
                    if (responseData != null) {
                        dataList.clear();
                        dataList.addAll(responseData);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Dokument>> call, Throwable t) {
                    try {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                        utility.hidepDialog(pDialog);
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                    // Hiding again outside the try also closes progress when errorConfirm throws
                    // BadTokenException before the first hide.
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            // An exception while building or queuing the call shows message 9 and hides progress,
            // as onFailure does.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
            utility.hidepDialog(pDialog);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Same request settings as the download in the detail screen, but saved under the public
     * Downloads directory in folder "cakom".
     */
    void preuzmiDatoteku(Uri uri, String naziv) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje " + naziv);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom/" + "/" + naziv);
        refid = downloadManager.enqueue(request);
        list.add(refid);
    }

    /**
     * Opens the system downloads screen on each completion broadcast, removes the id from list
     * through remove(Object) because the long is boxed, and hides the progress shown at the tap.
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
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(referenceId);
            utility.hidepDialog(pDialog);
        }
    };

    /**
     * On API 23 and later, returns true only when the permission is held; otherwise it starts the
     * request with code 2 and returns false before the user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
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
        // A progress dialog still on screen is cancelled before the window goes away, and the
        // receiver registered in onCreate is then unregistered.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
        unregisterReceiver(onComplete);
    }
}
