/*
 * Shows the contacts that the server returns for the user's manager id and phones the one the user
 * taps. onCreate sets up the toolbar, the Retrofit service and a RecyclerView bound to dataList,
 * then calls fillTelefoni, which loads the contacts asynchronously and refills dataList in place.
 * A tap stores the contact's number in telefonGL and goes through the CALL_PHONE runtime
 * permission check. makeCall reads telefonGL, so the number must be stored before any permission
 * request whose answer arrives later. A download-complete receiver is registered in onCreate and
 * unregistered in onDestroy; it removes the ids that preuzmiDatoteku adds to list.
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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.KontaktiAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.models.Kontakt;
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

public class TelefoniActivity extends AppCompatActivity {
    Context context;
    SharedPreferences settings;
    ApiService apiService;
    KontaktiAdapter adapter;
    InfoDialog infoDialog;
    private ProgressDialog pDialog;
    MobKorisnik mobUserGL;
    /**
     * onCreate replaces this list before it builds the adapter; after that the list is only
     * cleared and refilled, because the adapter keeps this same instance.
     */
    ArrayList<Kontakt> dataList = new ArrayList<>();
    long id_Upravitelj = 0;
    long id_vrtic = 0;

    Utility utility;
    private Poruke poruke;
    /**
     * Request code passed with the CALL_PHONE request, so onRequestPermissionsResult can tell that
     * answer apart from others.
     */
    private final static int CALL_REQUEST = 112;
    private static final int CALL_SEND = 200;
    private DownloadManager downloadManager;
    /**
     * Id that DownloadManager.enqueue returned for the last request made by preuzmiDatoteku.
     */
    private long refid;
    /**
     * Number of the last tapped contact, kept in a field so makeCall can still use it after the
     * asynchronous permission grant.
     */
    String telefonGL = "";


    /**
     * Ids of downloads enqueued here that have not yet been reported complete by onComplete.
     */
    ArrayList<Long> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telefoni);

        context = this;
        utility = new Utility();
        // The manager id of this user selects which contacts fillTelefoni asks for.
        mobUserGL = utility.initmobUserGLData(context);

        poruke = new Poruke();
        utility.windSetup(context, this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        int[] colors = {0xFF795548, 0xFF795548};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradient.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        // Must exist before fillTelefoni runs at the end of onCreate.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<>();
        adapter = new KontaktiAdapter(this, dataList);
        recyclerView.setAdapter(adapter);



        // A tap looks up the Kontakt at the tapped position through the adapter and starts the
        // permission check and call; a long press does nothing.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Kontakt kontakt = ((KontaktiAdapter) recyclerView.getAdapter()).getItem(position);
                provjeraTelefoniranja(kontakt);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Cancelable, so the user can dismiss the loading dialog with back while the request is
        // still running.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);


        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for as long
        // as the activity exists.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Called last, so the adapter and pDialog already exist when the response arrives.
        fillTelefoni();

    }




    /**
     * Shows the dialog, then queues the request with Retrofit; both callbacks hide the dialog
     * again, so it is closed whether the call succeeds or fails.
     */
    private void fillTelefoni() {
        try {
            utility.showpDialog(pDialog);
            apiService.getPopisKontakata(mobUserGL.getId_upravitelj()).enqueue(new Callback<ArrayList<Kontakt>>() {

                @Override
                public void onResponse(Call<ArrayList<Kontakt>> call, Response<ArrayList<Kontakt>> response) {

                    ArrayList<Kontakt> lista = response.body();
                    // The list is cleared before the null check, so a response without a body
                    // leaves dataList empty; the adapter is notified only when a list arrived.
                    dataList.clear();
                    if (lista != null) {
                        dataList.addAll(lista);
                        adapter.notifyDataSetChanged();
                    }
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Kontakt>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });

        } catch (Exception ex) {
            ex.toString();
            utility.hidepDialog(pDialog);
        }

    }

    /**
     * On API 23 and above a missing CALL_PHONE permission is requested and the call continues in
     * onRequestPermissionsResult; below 23 the permission is granted at install time, so the call
     * starts at once.
     */
    public void provjeraTelefoniranja(Kontakt kontakt) {
        telefonGL = kontakt.getTelefon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {android.Manifest.permission.CALL_PHONE};
            if (!hasPermissions(context, PERMISSIONS)) {
                // context is this activity, so the cast always holds.
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, CALL_REQUEST);
            }
            else {
                makeCall();
            }
        }

        else {
            makeCall();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_REQUEST) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                makeCall();
            } else {
                new InfoDialog(context, poruke.getMessage(1), poruke.getMessage(13)).show();
            }
        }

    }






    /**
     * Returns false at the first permission that is not granted. It returns true below API 23 or
     * when context or permissions is null, because those cases skip the loop. Example:
     * {CALL_PHONE} that was denied gives false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

     /**
      * ACTION_CALL dials without a confirmation screen and needs CALL_PHONE; if it is missing, the
      * SecurityException is caught and no call is made.
      */
     public void makeCall() {
          try {
                   Intent callIntent = new Intent(Intent.ACTION_CALL);
                   callIntent.setData(Uri.parse("tel:" +  telefonGL));
                   startActivity(callIntent);
               } catch (SecurityException e) {
               }
     }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Opens the system downloads screen for each completed download, then drops that id from list
     * and hides the progress dialog.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
                long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                Intent intent2 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(intent2);

            }
            // Uses -1 when the id extra is absent; the long is boxed to Long, so remove deletes by
            // value and not by index.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(id);
            utility.hidepDialog(pDialog);
        }
    };


    /**
     * Queues a download of uri that may use Wi-Fi or mobile data but not roaming, shows it in the
     * Downloads app and saves it as filename in a cakom folder inside the public Downloads
     * directory; the returned id goes into refid and list for onComplete.
     */
    void preuzmiDatoteku(Uri uri, String filename) {
        DownloadManager.Request request;
        request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje " + filename);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom//" + filename);
        refid = downloadManager.enqueue(request);
        list.add(refid);
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is held or the API is below 23. Otherwise it
     * requests the permission with code 2 and returns false. onRequestPermissionsResult handles
     * only CALL_REQUEST, so the answer to code 2 goes only to the superclass.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
        unregisterReceiver(onComplete);
    }

}
