/*
 * Shows requests in two bottom-navigation tabs: a list of request types and a list of the user's
 * own requests, each held by a fragment that calls back into this activity through its listener
 * interfaces. onCreate reads identity values from the launching intent, adds both fragments and
 * loads the types. The own list is loaded on its tab's first display and again after a request is
 * sent, deleted or updated. Fragment taps open another activity with the item as Gson JSON, show a
 * confirm dialog, or start a DownloadManager download of a file under the Obrasci or Rjesenja path
 * of the base URL. Retrofit callbacks push server lists into the fragments found in the fragment
 * manager, and a broadcast receiver registered for the activity's lifetime reacts to completed
 * downloads.
 */
package hr.torvatra.cakom;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.fragments.ZahtjevMojiFragment_2;
import hr.torvatra.cakom.fragments.ZahtjevPopisFragment_1;
import hr.torvatra.cakom.models.Info_mob;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Test;
import hr.torvatra.cakom.models.Tip_zahtjeva;
import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZahtjeviActivity extends AppCompatActivity implements ZahtjevPopisFragment_1.OnFragmentInteractionListener
                                                                 ,ZahtjevMojiFragment_2.OnFragmentInteractionListener
                                                                 ,View.OnClickListener {

    private static final String TAG = ZoviGLActivity.class.getSimpleName();
    /**
     * Request code for ZahtjevFormaActivity, started from onFragmentInteraction(Tip_zahtjeva);
     * onActivityResult acts only on this code together with RESULT_OK.
     */
    private static final int CALL_SEND_ZEHTJEV = 200;
    private static final int CALL_REQUEST = 112;
    /**
     * Request code sent with the storage permission prompt in isStoragePermissionGranted and
     * matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_2 = 2;

    private DownloadManager downloadManager;
    /**
     * One progress dialog shared by every server call and download; its message is changed to the
     * download text before a download and never set back, so later loads show that text.
     */
    private ProgressDialog pDialog;

    /**
     * Identity values copied from the launching intent in onCreate; they go into request bodies
     * and are forwarded as string extras to the activities started here.
     */
    long id_Roditelj = 0;
    long id_Upravitelj = 0;
    long id_Vrtic = 0;
    String nazivVrtica = "";
    String sifra = "";
    String prezimeRoditelja = "";
    /**
     * Compared with 1 and 0 below: 1 makes type taps do nothing and routes own-request taps to
     * djelatnik_Kategorija, while 0 with id_Roditelj of zero or less changes the status sent when
     * loading types.
     */
    int vrstaKorisnika = 0;

    Context context;
    Utility utility;
    Poruke poruke;
    Gson gson;

    ZahtjevPopisFragment_1 zahtjevPopisFragment_1;
    ZahtjevMojiFragment_2 zahtjevMojiFragment_2;
    /**
     * Fragment currently visible in frame_container; each tab switch hides this one and shows the
     * target, so it has to stay in step with what is on screen.
     */
    Fragment active;
    final FragmentManager fm = getSupportFragmentManager();

    ArrayList<Tip_zahtjeva> dataTip_zahtjevList;
    ArrayList<Zahtjev> dataZahtjevList;

    /**
     * Cleared the first time the own-requests tab is picked from the bottom navigation, so that
     * tab's load runs once from there.
     */
    boolean start_2 = true;
    ApiService apiService;
    SharedPreferences settings;

    TabLayout tabLayout;
    ViewPager viewPager;

    String telefonGL = "";

    InfoDialog infoDialog;

    /**
     * Request from the last fragment callback; the download dialog's confirm changes and sends
     * this object, which onFragmentInteractionGumb has just set to the same request it passes in.
     */
    Zahtjev zahtjevDataGL;
    Tip_zahtjeva tipZahtjevaiDataGL;

    /**
     * Ids of downloads enqueued by preuzmiDatoteku; the receiver removes an id when its completion
     * broadcast arrives.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Id of the most recently enqueued download.
     */
    private long refid;

    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            getSupportFragmentManager().beginTransaction();
            // Each case hides the active fragment and shows the chosen one in a single committed
            // transaction, then records it as active; returning true lets the navigation mark the
            // item as selected.
            switch (item.getItemId()) {
                case R.id.navigation_popis_zahtjeva:
                    fm.beginTransaction().hide(active).show(zahtjevPopisFragment_1).commit();
                    active = zahtjevPopisFragment_1;
                    return true;
                case R.id.navigation_moji_zahtjevi:
                    fm.beginTransaction().hide(active).show(zahtjevMojiFragment_2).commit();
                    active = zahtjevMojiFragment_2;
                    // the list of own requests is loaded only on first display
                    if (start_2){
                        start_2 = false;
                        fillMojiZahtjevi();
                    }
                    return true;

            }
            // Other item ids return false, leaving the selection and the shown fragment unchanged.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zahtjevi);

        context = this;
        utility = new Utility();
        poruke = new Poruke();

        // Dates are written with this pattern, without zone or milliseconds; the same instance
        // serialises items passed to other activities.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        // Every extra arrives as a string; a missing Bundle or extra, or text that is not a
        // decimal number, makes these lines throw and ends onCreate.
        id_Roditelj = Long.parseLong(getIntent().getExtras().getString("id_Roditelj"));
        id_Upravitelj = Long.parseLong(getIntent().getExtras().getString("id_Upravitelj"));
        id_Vrtic = Long.parseLong(getIntent().getExtras().getString("id_Vrtic"));
        nazivVrtica = getIntent().getExtras().getString("nazivVrtica");
        sifra = getIntent().getExtras().getString("sifra");
        vrstaKorisnika = Integer.parseInt(getIntent().getExtras().getString("vrstaKorisnika"));
        prezimeRoditelja = getIntent().getExtras().getString("prezimeRoditelja");

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        myToolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Cancelable, so back can close it while a call is still running; the callbacks still call
        // hidepDialog when they finish.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);

        utility.windSetup(context, this);

        // Retrofit service used by every server call here; calls are enqueued, so their callbacks
        // arrive later on the main thread.
        apiService = ApiClient.getClient(context).create(ApiService.class);

        // register for download completion
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Paired with unregisterReceiver in onDestroy, so completions are handled only while this
        // activity exists.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        BottomNavigationView navigation = findViewById(R.id.nav_view);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        zahtjevPopisFragment_1 = new ZahtjevPopisFragment_1();
        zahtjevMojiFragment_2 = new ZahtjevMojiFragment_2();

        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        // The own-requests fragment is added first, already hidden, then the type list is added
        // visible in its own commit, and active is set to match it.
        fm.beginTransaction().add(R.id.frame_container,zahtjevMojiFragment_2, "2").hide(zahtjevMojiFragment_2).commit();
        fm.beginTransaction().add(R.id.frame_container,zahtjevPopisFragment_1, "1").commit();
        active = zahtjevPopisFragment_1;

        // Only the types load at start; the own list waits for its tab, a sent request, a delete
        // or an update.
        fillTipoviZahtjeva();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached only when ZahtjevFormaActivity finishes with RESULT_OK; a cancelled form leaves
        // the tabs unchanged.
        if (requestCode == CALL_SEND_ZEHTJEV && resultCode == RESULT_OK) {

            // Confirming this dialog reloads the own list; cancelling just closes it and the list
            // stays as it was.
            ShowDialogZahtjevPoslan(context, poruke.getMessage(1), poruke.getMessage(39));
            // This switches tabs without the bottom navigation's listener (the item is only
            // marked), so start_2 stays unchanged. The list load comes from the dialog confirm
            // instead.
            fm.beginTransaction().hide(active).show(zahtjevMojiFragment_2).commit();
            active = zahtjevMojiFragment_2;
            ((BottomNavigationView) findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_moji_zahtjevi).setChecked(true);

        }
    }

    /**
     * Confirm closes the dialog and reloads the own requests, cancel only closes; the buttons are
     * looked up after show() and each is wired only when found.
     */
    public void ShowDialogZahtjevPoslan(Context c, String title, String message) {
        final ConfirmDialog CD = new ConfirmDialog(c, title, message, 1);
        CD.show();
        Button yes = CD.findViewById(R.id.buttonConfirm);
        Button no = CD.findViewById(R.id.buttonCancle);
        if (yes != null) {
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CD.dismiss();
                    fillMojiZahtjevi();
                }
            });
        }
        if (no != null) {
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CD.dismiss();
                }
            });
        }

    }

    /**
     * Handles a request whose button state is 0: on confirm it checks storage permission,
     * downloads the file named by dokument_obrasca from the Obrasci path, then sets the state to 1
     * and sends the update, so the next tap opens ZahtjevSaljiDokumenteActivity.
     */
    public void ShowDialogPreuzmiObrazac(Context c, String title, String message, Zahtjev zahtjev){

        final ConfirmDialog CD = new ConfirmDialog(c, title, message);
        CD.show();
        Button yes = CD.findViewById(R.id.buttonConfirm);
        Button no = CD.findViewById(R.id.buttonCancle);

        if (yes != null) {
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CD.dismiss();

                    // Without permission the system prompt appears and nothing is downloaded or
                    // updated; nothing resumes after the prompt, so the request has to be tapped
                    // again.
                    if(!isStoragePermissionGranted()) return;
                    pDialog.setMessage("Učitavanje obrasca zahtjeva. ");
                    utility.showpDialog(pDialog);
                    // With file name f.pdf the URL is the base URL followed by /Obrasci/f.pdf; the
                    // name is appended as is, without encoding.
                    Uri uri = Uri.parse(Utility.getBaseUrl() + "/Obrasci/" + zahtjev.getDokument_obrasca());
                    preuzmiDatoteku(uri, zahtjev.getDokument_obrasca());

                    // Download and server update run independently; if the update fails the local
                    // object already holds state 1 while the server keeps the old value.
                    zahtjevDataGL.setStanje_gumba(1);
                    updateZahtjev(zahtjevDataGL);

                }
            });
        }
        if (no != null) {
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CD.dismiss();
                }
            });
        }

    }

    /**
     * Returns true below API 23 or when context or permissions is null; otherwise it stops at the
     * first permission not granted, so one denied out of two gives false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onFragmentInteraction(Tip_zahtjeva tipZahtjeva) {

        // For vrstaKorisnika 1 a type tap does nothing; others open ZahtjevFormaActivity with the
        // type as JSON plus the identity extras, and the result comes back through
        // onActivityResult.
        if(vrstaKorisnika != 1){
            tipZahtjevaiDataGL = tipZahtjeva;
            if(tipZahtjeva != null)  {
                String json = gson.toJson(tipZahtjeva);

                Intent intent = new Intent(ZahtjeviActivity.this, ZahtjevFormaActivity.class);
                intent.putExtra("jsonData", json);
                intent.putExtra("id_Roditelj",  "" + id_Roditelj);
                intent.putExtra("id_Upravitelj", "" + id_Upravitelj);
                intent.putExtra("sifra", sifra);
                intent.putExtra("prezimeRoditelja", prezimeRoditelja);
                intent.putExtra("nazivVrtica", nazivVrtica);

                startActivityForResult(intent, CALL_SEND_ZEHTJEV);
            }
        }
    }





    /**
     * A tap on an own request: for vrstaKorisnika 1 the id_Roditelj value and the request's
     * category go to djelatnik_Kategorija; other users open DetaljiZahtjevActivity with the
     * request as JSON and poziv set to pitanje.
     */
    @Override
    public void onFragmentInteraction(Zahtjev zahtjev) {

        zahtjevDataGL = zahtjev;

        if(zahtjev != null){
            if(vrstaKorisnika == 1){
                djelatnik_Kategorija(id_Roditelj, zahtjev.getId_kategorija());
            }else{
                String json = gson.toJson(zahtjev);

                Intent intent = new Intent(ZahtjeviActivity.this, DetaljiZahtjevActivity.class);
                intent.putExtra("jsonData", json);
                intent.putExtra("poziv", "pitanje");
                intent.putExtra("vrstaKorisnika", "" + vrstaKorisnika);
                intent.putExtra("id_Roditelj",  "" + id_Roditelj);
                intent.putExtra("nazivVrtica", nazivVrtica);
                startActivity(intent);
            }
        }

    }

    /**
     * Action-button tap chosen by stanje_gumba: 0 asks for confirmation and downloads from
     * Obrasci, 1 opens ZahtjevSaljiDokumenteActivity with the request and its id, 2 downloads
     * dokument_rjesenje from Rjesenja; any other value does nothing.
     */
    @Override
    public void onFragmentInteractionGumb(Zahtjev zahtjev) {

        zahtjevDataGL = zahtjev;

        if(zahtjev != null){

            switch (zahtjev.getStanje_gumba()){
                case 0:
                    ShowDialogPreuzmiObrazac(context, poruke.getMessage(1), poruke.getMessage(41), zahtjev );
                    break;
                case 1:
                    String json = gson.toJson(zahtjev);

                    Intent intent = new Intent(ZahtjeviActivity.this, ZahtjevSaljiDokumenteActivity.class);
                    intent.putExtra("jsonData", json);
                    intent.putExtra("id_zahtjev", "" + zahtjev.getId_zahtjev());
                    startActivity(intent);
                    break;
                case 2:
                    // Unlike state 0 there is no confirm dialog and the state is not changed; the
                    // download starts right after the permission check.
                    if(!isStoragePermissionGranted()) return;
                    pDialog.setMessage("Učitavanje obrasca zahtjeva. ");
                    utility.showpDialog(pDialog);

                    Uri uri = Uri.parse(Utility.getBaseUrl() + "/Rjesenja/" + zahtjev.getDokument_rjesenje());
                    preuzmiDatoteku(uri, zahtjev.getDokument_rjesenje());
                    break;
            }

        }

    }

    /**
     * Deletion is offered only for a request whose id_korisnik equals id_Roditelj and whose status
     * is 0; an own request with status 2 shows message 43, another user's request shows message
     * 44.
     */
    @Override
    public void onFragmentInteractionDelete(Zahtjev zahtjev) {

        zahtjevDataGL = zahtjev;

        if(zahtjev != null){

            if(zahtjev.getId_korisnik() == id_Roditelj){
                if(zahtjev.getStatus() == 0){
                    ShowDialogBrisanje(context, poruke.getMessage(1), poruke.getMessage(17), zahtjevDataGL);
                }else{
                    utility.errorConfirm(context,poruke.getMessage(1), poruke.getMessage(43));
                }
            }else {
                utility.errorConfirm(context,poruke.getMessage(1), poruke.getMessage(44));
            }

        }
    }

    /**
     * Confirm starts brisanjeZahtjeva with the given request and then closes the dialog; cancel
     * only closes it.
     */
    public void ShowDialogBrisanje(Context c, String title, String message, Zahtjev zahtjev) {
        final ConfirmDialog CD = new ConfirmDialog(c, title, message);
        CD.show();
        Button yes = CD.findViewById(R.id.buttonConfirm);
        Button no = CD.findViewById(R.id.buttonCancle);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brisanjeZahtjeva(zahtjev);
                CD.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CD.dismiss();
            }
        });
    }

    /**
     * On success the server's own message is shown without finishing the activity and the own list
     * reloads; other outcomes show an error and leave the list unchanged.
     */
    void brisanjeZahtjeva(Zahtjev zahtjev) {
        utility.showpDialog(pDialog);

        apiService.brisanjeZahtjev(zahtjev).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                utility.hidepDialog(pDialog);
                ResponseData responseData = null;

                // A non-200 HTTP code is read as a ResponseData from the error body; one that is
                // not that JSON gives null. Success is then decided by the errorCode field, which
                // must also be 200.
                if(response.code() == 200){
                    responseData = response.body();
                }else{
                    responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }

                // Null covers an undecodable error body as well as an empty 200 body; both show
                // message 5.
                if(responseData == null){
                    utility.errorConfirm(context,poruke.getMessage(1), poruke.getMessage(5));
                }else if(responseData.getErrorCode() == 200) {
                    utility.infoConfirmWithoutFinish(context,poruke.getMessage(1), responseData.getMessage());
                    fillMojiZahtjevi();
                }else{
                    utility.errorConfirm(context,poruke.getMessage(1), responseData.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.hidepDialog(pDialog);
                utility.errorConfirm(context,poruke.getMessage(1), poruke.getMessage(5));
                utility.hidepDialog(pDialog);
            }
        });
    }


    /**
     * Loads request types for id_Upravitelj with status 0, or 1 for a vrstaKorisnika 0 user whose
     * id_Roditelj is zero or less, and hands the list to the type fragment; a failure only hides
     * the dialog.
     */
    private void fillTipoviZahtjeva() {

        try {
            Info_mob info = new Info_mob();
            info.setId_upravitelj(id_Upravitelj);

            info.setStatus(0);

            utility.showpDialog(pDialog);

            if (vrstaKorisnika == 0 && id_Roditelj <= 0){
                info.setStatus(1);
            }

            apiService.getTipZahtjeva(info).enqueue(new Callback<ArrayList<Tip_zahtjeva>>() {
                @Override
                public void onResponse(Call<ArrayList<Tip_zahtjeva>> call, Response<ArrayList<Tip_zahtjeva>> response) {

                    // For a non-2xx code Retrofit gives a null body, and that null is still passed
                    // to the fragment.
                    ArrayList<Tip_zahtjeva> tipovi = response.body();
                    obnoviPopisTipZahtjeva(tipovi);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Tip_zahtjeva>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            // Exceptions from building or enqueuing the call only hide the dialog; no message is
            // shown.
            String error = e.toString();
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Sends the changed request with no progress dialog; only a decoded response with errorCode
     * 200 reloads the own list, and every other outcome, failure included, is silent.
     */
    void updateZahtjev(Zahtjev zahtjev) {
        apiService.updateZahtjev(zahtjev).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData responseData = null;

                if(response.code() == 200){
                    responseData = response.body();
                }else{
                    responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }

                if(responseData != null){
                    if(responseData.getErrorCode() == 200){
                        fillMojiZahtjevi();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the user id and category id as the text fields ime and prezime of a Test object;
     * success shows nothing, errorCode other than 200 or a network failure shows message 36, and
     * an undecodable response shows nothing.
     */
    void djelatnik_Kategorija(long id_korisnik, int id_kategorija) {

        Test data = new Test();
        data.setIme("" + id_korisnik);
        data.setPrezime("" + id_kategorija);

        apiService.kategorijaDjelatnika(data).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                ResponseData responseData = null;

                if(response.code() == 200){
                    responseData = response.body();
                }else{
                    responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }

                if(responseData != null){
                    if(responseData.getErrorCode() != 200){
                        utility.infoConfirmWithoutFinish(context,poruke.getMessage(1), poruke.getMessage(36));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.infoConfirmWithoutFinish(context,poruke.getMessage(1), poruke.getMessage(36));
            }
        });
    }


    /**
     * Pushes the types into each ZahtjevPopisFragment_1 the manager holds, matched by exact class
     * so a subclass would not match; with no fragments it only hides the dialog.
     */
    public void obnoviPopisTipZahtjeva(ArrayList<Tip_zahtjeva> dataList) {

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == ZahtjevPopisFragment_1.class) {
                    ZahtjevPopisFragment_1 zahtjevPopisFragment = (ZahtjevPopisFragment_1) fragment;
                    if(zahtjevPopisFragment != null) {
                        zahtjevPopisFragment.refresData(dataList);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);

    }

    /**
     * Loads own requests for id_Upravitelj and id_Roditelj; called from the tab's first display,
     * the sent dialog's confirm, a successful delete and a successful update.
     */
    private void fillMojiZahtjevi() {
        try {
            Info_mob info = new Info_mob();
            info.setId_upravitelj(id_Upravitelj);
            info.setId_roditelj(id_Roditelj);

            utility.showpDialog(pDialog);

            apiService.getMojeZahtjeve(info).enqueue(new Callback<ArrayList<Zahtjev>>() {
                @Override
                public void onResponse(Call<ArrayList<Zahtjev>> call, Response<ArrayList<Zahtjev>> response) {
                    // As with the types, a non-2xx code yields a null body that is still handed
                    // on.
                    ArrayList<Zahtjev> zahtjevi = response.body();
                    obnoviZahtjeve(zahtjevi);
                    utility.hidepDialog(pDialog);
                }
                @Override
                public void onFailure(Call<ArrayList<Zahtjev>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            String error = e.toString();
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Same lookup as obnoviPopisTipZahtjeva, matching ZahtjevMojiFragment_2 by exact class.
     */
    public void obnoviZahtjeve(ArrayList<Zahtjev> dataList) {

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == ZahtjevMojiFragment_2.class) {
                    ZahtjevMojiFragment_2 zahtjevFragment = (ZahtjevMojiFragment_2) fragment;
                    if(zahtjevFragment != null) {
                        zahtjevFragment.refresData(dataList);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Only the storage code is checked and a grant just breaks out; the action that asked for
     * permission is not resumed here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    break;
        }
    }

    /**
     * Returns true at once when already granted or below API 23; otherwise it starts the
     * asynchronous system prompt and returns false, so callers stop before downloading.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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


    /**
     * Enqueues a download allowed over Wi-Fi or mobile but not roaming, listed in the system
     * downloads UI, into the public Downloads folder under cakom with the given name; the progress
     * dialog shown by callers stays up until the receiver hides it.
     */
    void preuzmiDatoteku(Uri uri, String naziv) {

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Preuzimanje dokumenta");
        request.setDescription("Preuzimanje " + naziv);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/cakom//" + naziv);
        refid = downloadManager.enqueue(request);
        list.add(refid);

    }

    /**
     * On each completion broadcast it receives it opens the system downloads screen, drops the id
     * from list and hides the progress dialog, without first checking the id against list or
     * refid.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(i);
            }

            // -1 is the default when the extra is absent; remove gets a long, which Java boxes to
            // Long and removes by value since long cannot narrow to the remove(int) index form,
            // and an id not in list leaves it unchanged.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(id);
            utility.hidepDialog(pDialog);
        }
    };

    /**
     * Unregisters the receiver from onCreate; completions arriving after this are not handled by
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }
}
