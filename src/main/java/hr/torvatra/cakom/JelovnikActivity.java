/*
 * Shows the list from getJelovnici for id_vrtic in a RecyclerView and downloads the tapped entry's
 * document through the system DownloadManager into the public Downloads folder. onCreate wires the
 * adapter over dataList, which the fetch callback refills in place. It also registers a receiver
 * for download completion that opens the system downloads screen and hides the progress dialog. A
 * tap first needs WRITE_EXTERNAL_STORAGE; if the permission has to be requested, the tap is
 * abandoned and the user must tap again after granting it.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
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

import hr.torvatra.cakom.adapters.JelovnikAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.models.Jelovnik;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JelovnikActivity extends AppCompatActivity  {
    Context context;
    /**
     * The same list instance is given to the adapter; it is cleared and refilled, never replaced,
     * so notifyDataSetChanged sees the new items.
     */
    ArrayList<Jelovnik> dataList;
    private ProgressDialog pDialog;
    JelovnikAdapter adapter;
    Utility utility;
    InfoDialog infoDialog;
    long id_Upravitelj = 0;
    long id_vrtic = 0;
    ApiService apiService;
    /**
     * Collects every id returned by enqueue in preuzmiDatoteku.
     */
    ArrayList<Long> list = new ArrayList<>();
    SharedPreferences settings;
    private Poruke poruke;
    private long refid;
    /**
     * Used as the request code for the storage permission request.
     */
    private static final int PICK_PDF_FILE = 2;
    /**
     * Set by onComplete to the id of the download that just finished, or 0 if the broadcast
     * carries none.
     */
    long downloadIdGL;
    private DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jelovnik);
        context=this;
        utility=new Utility();
        poruke=new Poruke();
        utility.windSetup(context,this);
        // Both extras must be decimal strings; a missing or non-numeric one makes parseLong throw.
        id_Upravitelj=Long.parseLong(getIntent().getExtras().getString("id_Upravitelj"));
        id_vrtic=Long.parseLong(getIntent().getExtras().getString("selectVrticID"));
       

        // toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        int[] colors = {0xFFFF8D3F,0xFFFF8D3F};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        gradientDrawable.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiService= ApiClient.getClient(this).create(ApiService.class);
        final RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList= new ArrayList<>();
        adapter=new JelovnikAdapter(this,dataList);
        recyclerView.setAdapter(adapter);
        // The item is read from the adapter currently attached, and a null item ignores the tap.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Jelovnik jelovnik = ((JelovnikAdapter) recyclerView.getAdapter()).getItem(position);
                if (jelovnik != null) {
                    // When the permission has to be requested, the method returns false and the
                    // tap ends here; nothing retries it after the user answers.
                    if(isStoragePermissionGranted())
                    {

                    }
                    else
                    {
                        return;
                    }

                    // pDialog is assigned later in onCreate, but taps can only arrive after
                    // onCreate returns, so it is set by then.
                    pDialog.setMessage("Učitavanje dokumenta :"+jelovnik.getNaziv_dokumenta());
                    utility.showpDialog(pDialog);
                    // The document name is encoded as one path segment, so spaces and reserved
                    // characters reach the server as part of the name.
                    Uri uri = Uri.parse(Utility.getBaseUrl() + "/JelovnikDoc/" + Uri.encode(jelovnik.getNaziv_dokumenta()));
                    // The raw name is used for the notification text and the file name, while the
                    // URL carries the encoded form; for example "Menu 1.pdf" becomes
                    // "Menu%201.pdf" in the URL.
                    preuzmiDatoteku(uri,jelovnik.getNaziv_dokumenta());


                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

               }
        }));
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        // Cancelable here, unlike in InfoActivity, so the user can dismiss it while a download
        // runs.
        pDialog.setCancelable(true);
        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered before any download can start and unregistered in onDestroy, so broadcasts
        // arrive only while this activity exists. The filter matches every completed
        // DownloadManager download, not only the ids in list.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fillJelovnici();

    }




    /**
     * On a null body the old rows stay; on failure errorConfirm shows a message and the dialog is
     * hidden.
     */
    private void fillJelovnici() {

        try {
            utility.showpDialog(pDialog);


            apiService.getJelovnici(id_vrtic).enqueue(new Callback<ArrayList<Jelovnik>>() {
                @Override
                public void onResponse(Call<ArrayList<Jelovnik>> call, Response<ArrayList<Jelovnik>> response) {
                    ArrayList<Jelovnik> jelovnici = response.body();
                    utility.hidepDialog(pDialog);
                    if (jelovnici != null) {
                        dataList.clear();
                        dataList.addAll(jelovnici);
                        adapter.notifyDataSetChanged();
                    }

                }
                @Override
                public void onFailure(Call<ArrayList<Jelovnik>> call, Throwable t) {
                    // A BadTokenException from showing the dialog after the activity window is
                    // gone is caught, so the callback still reaches the final hide below.
                    try {

                        utility.errorConfirm(context,poruke.getMessage(1),poruke.getMessage(9)); ;
                        utility.hidepDialog(pDialog);

                    }
                    catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }

                    utility.hidepDialog(pDialog);

                }
            });
        } catch (Exception e) {

            // Reached only if building or enqueueing the call throws.
            utility.errorConfirm(context,poruke.getMessage(1),poruke.getMessage(9));
            utility.hidepDialog(pDialog);

        }
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has a side effect: on API 23 and later without the grant, it starts the permission request
     * before returning false.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_PDF_FILE);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation



            return true;
        }
    }
    // Control download manager by Enqueue  object
    void preuzmiDatoteku(Uri uri,String naziv) {



                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Wi-Fi and mobile data are both allowed but roaming is not, so while roaming the
                // download waits for another network.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setTitle("Preuzimanje dokumenta");
                request.setDescription("Preuzimanje "+naziv);
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Target is the public Downloads directory, inside a cakom subfolder, with the
                // document name as the file name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom/" + "/" + naziv);
                // enqueue returns at once with the download id; the transfer runs in the system
                // service, and completion arrives through onComplete.
                refid = downloadManager.enqueue(request);
               list.add(refid);

    }
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // Opens the system downloads list rather than the file itself and hides the dialog
            // shown by the tap.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                downloadIdGL = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(downloadsIntent);
                utility.hidepDialog(pDialog);
            }
        }
    };


    /**
     * Looks up downloadId in the DownloadManager table; an unknown id gives an empty cursor and
     * does nothing. Only a successful download with a local URI opens the downloads screen, and
     * the cursor is closed after the check.
     */
    public void openDownloadedAttachment(final Context context, final long downloadId,final Activity activity) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity (downloadsIntent);
            }
        }
        cursor.close();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel closes a dialog still on screen so its window does not outlive the activity, and
        // unregisterReceiver pairs with the registration in onCreate.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
        unregisterReceiver(onComplete);
    }
}
