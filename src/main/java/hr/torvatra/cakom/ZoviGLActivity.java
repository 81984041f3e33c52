/*
 * Shows the current user's Zovi entries, fetched from the server through ApiService into a
 * ZoviFragment_1 held under a bottom navigation bar. The floating button first fetches the user's
 * full Korisnik_komunalno record. If the name is empty, a dialog collects the missing details and
 * posts them back; otherwise the local user is updated and ZoviFormaActivity opens, and the list
 * reloads when it returns. Fragment callbacks open an entry's details, confirm deletion of an
 * entry the user owns, or call a Kontakt once CALL_PHONE is granted. Network results refresh
 * fragments found in the FragmentManager by their exact class, and all requests share one progress
 * dialog.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.fragments.ZoviFragment_1;
import hr.torvatra.cakom.fragments.ZoviFragment_2;
import hr.torvatra.cakom.models.Kontakt;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Test;
import hr.torvatra.cakom.models.Zovi;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.RegDopunaDialog;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZoviGLActivity extends AppCompatActivity implements
        ZoviFragment_1.OnFragmentInteractionListener,
        ZoviFragment_2.OnFragmentInteractionListener, View.OnClickListener {

    private static final String TAG = "ZoviGLActivity";
    ApiService apiService;
    Context context;
    Poruke poruke;
    Utility utility;
    private ProgressDialog pDialog;
    /**
     * Holds the RxJava subscription made in updateKorisnik; onDestroy disposes it so a late reply
     * is not delivered to a destroyed activity.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * One FragmentManager is used to add the first fragment, to swap visible fragments and to find
     * fragments to refresh.
     */
    final FragmentManager fm = getSupportFragmentManager();
    ZoviFragment_1 zoviFragment_1;
    ZoviFragment_2 zoviFragment_2;
    /**
     * Tracks the fragment now shown, so the navigation listener knows which one to hide before
     * showing another.
     */
    Fragment active;
    InfoDialog infoDialog;

    TabLayout tabLayout;
    FloatingActionButton fab;

    /**
     * Local user record loaded in onCreate; its ids choose the server queries, and it is passed as
     * JSON to ZoviFormaActivity.
     */
    MobKorisnik mobUserGL;
    /**
     * Last entry tapped in the list, kept so prikazDetaljaZovi can serialize it later.
     */
    Zovi zoviDataGL;
    ArrayList<Kontakt> dataKontaktList;
    SharedPreferences settings;
    Gson gson;

    /**
     * Server copy of the user, set only by a 200 reply in kompletniPodaciKorisnika; updateKorisnik
     * sends it back after the dialog edits it.
     */
    Korisnik_komunalno korisnikGL;
    boolean start_2 = true;

    /**
     * Number chosen in the contact list, kept in a field because the permission result arrives in
     * a separate callback with no item.
     */
    String telefonGL = "";

    /**
     * Selects the list query in fillZovi: 0 loads the user's own entries by id_korisnik_komunalno
     * and shows the fab; any other value loads all entries by id_upravitelj and hides it.
     */
    int vrstaKorisnika = 0;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zovi);

        context = this;
        utility = new Utility();
        poruke =new Poruke();

        // Dates are written and read as yyyy-MM-dd'T'HH:mm:ss for every JSON extra this activity
        // puts on an Intent.
        gson = new GsonBuilder() .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        // Must run before any request, because fillZovi at the end of onCreate reads ids from this
        // record.
        mobUserGL = utility.initmobUserGLData(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         // A single dialog is shared by every request; each callback hides it on both success and
         // failure.
         pDialog = new ProgressDialog(ZoviGLActivity.this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);

        utility.windSetup(context, this);

        // Retrofit service that every network method below goes through.
        apiService = ApiClient.getClient(context).create(ApiService.class);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The first fragment is added under tag "1" and recorded as active; later refreshes find
        // it by class, not by tag.
        zoviFragment_1 = new ZoviFragment_1();
        // The contacts fragment is added hidden (tag "2") and shown by the phone tab.
        zoviFragment_2 = new ZoviFragment_2();
        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        fm.beginTransaction().add(R.id.frame_container, zoviFragment_2, "2").hide(zoviFragment_2).commit();

        fm.beginTransaction().add(R.id.frame_container, zoviFragment_1, "1").commit();
        active = zoviFragment_1;

        //------------------------------------------------------------------------------------------
        fab = findViewById(R.id.fab);
        // The fab is handled in onClick. The initial fillZovi(true) below passes true, so an empty
        // first result leaves the fragment as it is.
        fab.setOnClickListener(this);
        //------------------------------------------------------------------------------------------
        fillZovi(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen instead of navigating to a parent.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            kompletniPodaciKorisnika();
        }
    }

    /**
     * Sends the whole local user as JSON and uses CALL_SEND, so onActivityResult can tell the
     * form's return apart.
     */
    void showForm(){
        Intent intent = new Intent(context, ZoviFormaActivity.class);
        intent.putExtra("jsonData", gson.toJson(mobUserGL));
        startActivityForResult(intent, CALL_SEND);
    }

    /**
     * Any result code from the form triggers a reload with mode false, so even an empty list
     * reaches the fragment.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CALL_SEND:
                fillZovi(false);
                break;

        }
    }

    @Override
    public void onFragmentInteraction(Kontakt item) {
        // Saved before any permission prompt, because makeCall reads the number from this field,
        // possibly later from onRequestPermissionsResult.
        telefonGL = item.getTelefon();

        // Runtime permissions start at API 23; below that the call goes through directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = { android.Manifest.permission.CALL_PHONE };
            if (!hasPermissions(context, PERMISSIONS)) {
                // The answer comes back to onRequestPermissionsResult under CALL_REQUEST.
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, CALL_REQUEST);
            } else {
                makeCall();
            }
        } else {
            makeCall();
        }
    }

//----------------------------------------------------------------------------------------------------------------------
    private static final int CALL_REQUEST = 112;
    /**
     * Request code for ZoviFormaActivity; it differs from CALL_REQUEST (112) so the two callbacks
     * cannot be confused.
     */
    private static final int CALL_SEND = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_REQUEST:

                // An empty grantResults array means the request was interrupted, so it is treated
                // as a denial and shows messages 1 and 13.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                } else {
                    new InfoDialog(context, poruke.getMessage(1),poruke.getMessage(13)).show();
                }
                break;
        }
    }

    /**
     * Returns false on the first permission not granted. For example, {CALL_PHONE} not granted
     * returns false. Below API M, or with a null context or array, the loop is skipped and the
     * method returns true.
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
     * ACTION_CALL dials at once rather than opening the dialer; a SecurityException from a missing
     * permission is caught here.
     */
    public void makeCall() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + telefonGL));
            startActivity(callIntent);
        } catch (SecurityException e){
        }
    }

//----------------------------------------------------------------------------------------------------------------------
    @Override
    public void onFragmentInteraction(final Zovi item) {

        // Stored in the field as well, so the same entry is available to prikazDetaljaZovi.
        zoviDataGL = item;

        if (zoviDataGL != null) {
            String jsonData = gson.toJson(zoviDataGL);

            Intent intent = new Intent(this, DetaljiZoviActivity.class);

            intent.putExtra("jsonData", jsonData);
            intent.putExtra("poziv", "pitanje");
            // The user type is always sent as "0" here, while prikazDetaljaZovi sends the current
            // vrstaKorisnika field.
            intent.putExtra("vrstaKorisnika", "0");

            startActivity(intent);
        }
    }

//-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onFragmentInteractionDelete(final Zovi item){

        if (item != null) {
            // Deletion is offered only when the entry's id_roditelj equals the user's
            // id_korisnik_komunalno; for any other entry nothing happens.
            if (item.getId_roditelj() == mobUserGL.getId_korisnik_komunalno()) {
                ShowDialog(context, poruke.getMessage(1), poruke.getMessage(17), item);
            }
        }

    }

//----------------------------------------------------------------------------------------------------------------------
    public void ShowDialog(final Context context, String title, String message, final Zovi data) {

        // The confirm button deletes the given entry and then closes the dialog; the cancel button
        // only closes it.
        final ConfirmDialog CD = new ConfirmDialog(context, title, message);
        CD.show();
        Button b = CD.findViewById(R.id.buttonConfirm);
        Button b2 = CD.findViewById(R.id.buttonCancle);
        // if button is clicked, close the custom dialog
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brisanjeZovi(data);
                CD.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CD.dismiss();
            }
        });
    }

//-----------------------------------------------------------------------------------------------------------------------
    void kompletniPodaciKorisnika(){
        // Requests the user's full registration record by id; the reply decides between the
        // details dialog and the form.
        Call<Korisnik_komunalno> call = apiService.kompletnaRegistracija(mobUserGL.getId_korisnik_komunalno());
        call.enqueue(new Callback<Korisnik_komunalno>() {
            @Override
            public void onResponse(Call<Korisnik_komunalno> call, Response<Korisnik_komunalno> response) {
                Korisnik_komunalno data;
                // On a non-200 reply the error body is parsed into the same type. That only
                // matters for the null check: a non-200 with that JSON leads to message 36, and
                // one that is not that JSON gives null and, like a failed request, message 5.
                if (response.code() == 200) {
                    data = response.body();
                } else {
                    data = Utility.procitajGresku(new Gson(), response, Korisnik_komunalno.class);
                }
                if (data != null) {
                    if (response.code() == 200) {
                        korisnikGL = data;
                        // An empty name counts as an incomplete registration, so the details
                        // dialog opens instead of the form.
                        if (data.getIme_prezime().length() == 0) {
                            ShowDialogDodatniPodaci(context, poruke.getMessage(50), poruke.getMessage(51));
                        } else {
                            // Copies four fields into the local record and saves it before
                            // showForm, because the form receives mobUserGL serialized at that
                            // point.
                            mobUserGL.setIme_prezime(data.getIme_prezime());
                            mobUserGL.setBroj_kuce(data.getBroj_kuce());
                            mobUserGL.setVrsta_korisnika(data.getVrsta_korisnika());
                            mobUserGL.setBr_clanova(data.getBr_clanova());
                            utility.updateEntity(context, mobUserGL);
                            showForm();
                        }
                    } else {
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(36));
                    }
                } else {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            }

            @Override
            public void onFailure(Call<Korisnik_komunalno> call, Throwable t) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            }
        });
    }

//--------------------------------------------------------------------------------------------------
    public void ShowDialogDodatniPodaci(final Context context, String title, String message) {
        try {
            final RegDopunaDialog regDialog = new RegDopunaDialog(context, title, message);
            regDialog.show();
            Button b = regDialog.findViewById(R.id.buttonConfirm);
            Button b2 = regDialog.findViewById(R.id.buttonCancle);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // validacija returns "OK" when the input passes; any other value is error text
                    // shown inside the dialog, which stays open.
                    String result = regDialog.validacija();
                    if (result != "OK") {
                        regDialog.setTextError(result);
                    } else {
                        mobUserGL.setIme_prezime(regDialog.getIme());
                        mobUserGL.setBroj_kuce(regDialog.getBroj());
                        // The person count is read as text and converted with parseInt before it
                        // is stored.
                        mobUserGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));
                        utility.updateEntity(context, mobUserGL);

                        // korisnikGL is non-null only after a 200 reply. Without it, only the
                        // local record changes and nothing is sent to the server.
                        if  (korisnikGL != null) {
                            korisnikGL.setIme_prezime(regDialog.getIme());
                            korisnikGL.setBroj_kuce(regDialog.getBroj());
                            korisnikGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));

                            updateKorisnik();
                        }
                        regDialog.dismiss();
                    }
                }
            });

            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regDialog.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

//--------------------------------------------------------------------------------------------------
    private void updateKorisnik (){
        try {
            utility.showpDialog(pDialog);

            // Sends korisnikGL to the server. map passes the response through unchanged. The
            // request runs on the io scheduler and results come back on the main thread, so
            // onSuccess can show message 52 through prikaziPoruku.
            disposable.add(apiService.obnoviPodatkeKorisnik(korisnikGL)
                    .map(new Function<ResponseData, ResponseData>() {
                        @Override
                        public ResponseData apply(ResponseData response) throws Exception {
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ResponseData>(){

                        @Override
                        public void onSuccess(ResponseData response) {
                            utility.hidepDialog(pDialog);
                            prikaziPoruku();
                        }
                        @Override
                        public void onError(Throwable t) {
                            utility.hidepDialog(pDialog);
                        }
                    })
            );
        } catch (Exception exception) {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }

//--------------------------------------------------------------------------------------------------
    void prikaziPoruku(){
        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(52));
    }

//--------------------------------------------------------------------------------------------------
    void brisanjeZovi(Zovi data) {

        // The progress dialog is shown before deletion and hidden in both onResponse and
        // onFailure.
        utility.showpDialog(pDialog);

        Call<ResponseData> call = apiService.brisanjeZoviRoditelj(data);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                utility.hidepDialog(pDialog);
                ResponseData data;
                // A non-200 body is parsed the same way. An errorCode of 200 inside the body means
                // the server deleted the entry: its message is shown and the list reloads with
                // mode false, so a now-empty list is still displayed.
                if (response.code() == 200) {
                    data = response.body();
                } else {
                    data = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }

                if (data == null) {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                } else if (data.getErrorCode() == 200) {
                    utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), data.getMessage());
                    fillZovi(false);
                } else {
                    utility.errorConfirm(context, poruke.getMessage(1), data.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.hidepDialog(pDialog);
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                utility.hidepDialog(pDialog);
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    private void fillZovi(boolean mode) {
        try {
            // mode is true only for the first load from onCreate; reloads after the form or a
            // deletion pass false.
            utility.showpDialog(pDialog);

            Call<ArrayList<Zovi>> call = null;
            // Example: with vrstaKorisnika 0 the user's id_korisnik_komunalno is sent and the fab
            // is visible; with 1, id_upravitelj is sent and the fab is hidden.
            if(vrstaKorisnika == 0) {
                call = apiService.getZoviRoditelj(mobUserGL.getId_korisnik_komunalno());
                fab.setVisibility(View.VISIBLE);
            } else {
                call = apiService.getZoviSviRoditelji(mobUserGL.getId_upravitelj());
                fab.setVisibility(View.GONE);
            }

            call.enqueue(new Callback<ArrayList<Zovi>>() {
                @Override
                public void onResponse(Call<ArrayList<Zovi>> call, Response<ArrayList<Zovi>> response) {
                    // body() is null on a non-2xx reply. It is passed on as is, so obnoviPopisa
                    // decides what a null list does.
                    ArrayList<Zovi> data = response.body();
                    obnoviPopisa(data, mode);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Zovi>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception exception) {
            exception.toString();
            utility.hidepDialog(pDialog);
        }
    }

//--------------------------------------------------------------------------------------------------
    void prikazDetaljaZovi(){

        // Opens details for zoviDataGL with the user type sent as text, for example 0 becomes "0".
        // It is reached from djelatnik_Kategorija when the server answers with errorCode 200.
        String jsonData = gson.toJson(zoviDataGL);
        Intent intent = new Intent(this, DetaljiZoviActivity.class);

        intent.putExtra("jsonData", jsonData);
        intent.putExtra("poziv", "pitanje");
        intent.putExtra("vrstaKorisnika", ""+vrstaKorisnika);

        startActivity(intent);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    void djelatnik_Kategorija(long idKorisnika, int vrstaKorisnika){
        // Test is used only as a carrier: ime holds the id and prezime holds the type as text. For
        // example, id 42 and type 1 are sent as "42" and "1".
        Test data = new Test();
        data.setIme("" + idKorisnika);
        data.setPrezime("" + vrstaKorisnika);

        Call<ResponseData> call = apiService.kategorijaDjelatnika(data);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData data;
                if (response.code() == 200) {
                    data = response.body();
                } else {
                    data = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                if (data != null) {
                    // Only errorCode 200 in the body opens the details; any other code, and a
                    // failed request, show message 36 instead.
                    if (data.getErrorCode() == 200) {
                        prikazDetaljaZovi();
                    } else {
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(36));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(36));
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    public void obnoviPopisa(ArrayList<Zovi> data, boolean mode){

        // Only the first load skips an empty list. With mode true, [] returns early and the
        // fragment keeps its content, but a null list still goes on to refreshData.
        if(mode) {
            if (data != null) {
                if (data.size() == 0) // bez konkretne  poruke...
                    return;
            }
        }

        ZoviFragment_1 prosliFragment;

        // Every fragment whose class is exactly ZoviFragment_1 receives the list; a subclass would
        // not match the getClass comparison.
        final List<Fragment> fragments = fm.getFragments();
        if(fragments  != null){
            if(fragments.size() > 0){

                for (Fragment fr : fragments){
                    if(fr.getClass() != ZoviFragment_1.class)
                        continue;

                    //------------------------------------------
                    prosliFragment = (ZoviFragment_1)fr;
                    if(prosliFragment != null)
                        prosliFragment.refresData(data);

                }
            }
        }
        // Hides the shared dialog here too, since this method can also be called on its own.
        utility.hidepDialog(pDialog);
    }

    //-------------------------------------------------------------------------------------------
    //trenutno odabrani Menu
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            getSupportFragmentManager().beginTransaction();
            switch (menuItem.getItemId()) {

                // Messages tab: hides whichever fragment is active, shows the list fragment and
                // makes the fab visible again.
                case R.id.navigation_poruke:
                    fab.setVisibility(View.VISIBLE);
                    fm.beginTransaction().hide(active).show(zoviFragment_1).commit();
                    active = zoviFragment_1;

                    return true;

                // Phone tab: hides the fab and shows the contacts, loaded on the first visit.
                case R.id.navigation_telefon:
                    fab.setVisibility(View.GONE);
                    fm.beginTransaction().hide(active).show(zoviFragment_2).commit();
                    active = zoviFragment_2;
                    if (start_2) {
                        start_2 = false;
                        fillTelefoni();
                    }
                    return true;

            }
            // Returning false for any other id leaves that item unselected in the
            // BottomNavigationView.
            return false;
        }
    };

//-------------------------------------------------------------------------------------------
    private void fillTelefoni() {
        // Loads contacts by id_upravitelj and forwards them to obnoviKontakte; the dialog is
        // hidden on success, on failure and if building the call throws.
        try {

            utility.showpDialog(pDialog);

            Call<ArrayList<Kontakt>> call = apiService.getPopisKontakata(mobUserGL.getId_upravitelj());
            call.enqueue(new Callback<ArrayList<Kontakt>>() {
                @Override
                public void onResponse(Call<ArrayList<Kontakt>> call, Response<ArrayList<Kontakt>> response) {
                    ArrayList<Kontakt> data = response.body();
                    obnoviKontakte(data);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Kontakt>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception exception) {
            exception.toString();
            utility.hidepDialog(pDialog);
        }
    }

//-----------------------------------------------------------------------------------------------------------------------------------------------------

    public void obnoviKontakte(ArrayList<Kontakt> data ){

        ZoviFragment_2 prosliFragment;

        // Same exact-class scan as obnoviPopisa, but for ZoviFragment_2 and with no empty-list
        // check, so null or [] is always forwarded.
        final List<Fragment> fragments = fm.getFragments();
        if(fragments  != null){
            if(fragments.size() > 0){

                for (Fragment fr : fragments){
                    if(fr.getClass() != ZoviFragment_2.class)
                        continue;

                    //------------------------------------------
                    prosliFragment = (ZoviFragment_2)fr;
                    if(prosliFragment != null)
                        prosliFragment.refresData(data);

                }
            }
        }

        utility.hidepDialog(pDialog);

    }

    /**
     * Disposing the CompositeDisposable cancels a pending updateKorisnik request; the Retrofit
     * Call requests are not tracked here.
     */
    protected void onDestroy() {

        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
