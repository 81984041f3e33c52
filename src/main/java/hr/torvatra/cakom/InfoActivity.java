/*
 * Hosts two fragments in one container and switches between them with a bottom navigation bar,
 * hiding and showing rather than replacing, so each fragment keeps its state. onCreate reads the
 * ids from the launching intent and builds both fragments. The list from getVrtici is fetched at
 * start when id_vrtic is positive. The list from getPopisKontakata is fetched the first time the
 * phone tab is chosen, and each list is pushed into the matching fragment found in the fragment
 * manager. Both fragments report a chosen entry back through their listener interfaces, and its
 * number is kept in telefonGL so makeCall can dial it at once or from onRequestPermissionsResult
 * once CALL_PHONE is granted.
 */
package hr.torvatra.cakom;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hr.torvatra.cakom.fragments.InfoFragment_1;
import hr.torvatra.cakom.fragments.InfoFragment_3;
import hr.torvatra.cakom.fragments.ZoviFragment_2;
import hr.torvatra.cakom.models.Kontakt;
import hr.torvatra.cakom.models.Obrazovne_jedinice;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoActivity extends AppCompatActivity implements InfoFragment_1.OnFragmentInteractionListener, ZoviFragment_2.OnFragmentInteractionListener {
    InfoFragment_1 infoFragment_1;
    ZoviFragment_2 zoviFragment_2;
    InfoDialog infoDialog;
    private static final String TAG = "InfoActivity";
    Context context;
    private ProgressDialog pDialog;
    Poruke poruke;
    /**
     * start_3 guards the phone tab and is never reset, so a recreated activity starts with true
     * again and fetches the contacts once more.
     */
    boolean start_2 = true;
    boolean start_3 = true;
    Utility utility;
    /**
     * Parsed from the intent in onCreate. A value of 0 or less skips fillVrtici, while
     * fillTelefoni sends it without a check.
     */
    long id_vrtic = 0;
    long id_Upravitelj = 0;
    ArrayList<Obrazovne_jedinice> ustanoveList;
    SharedPreferences settings;
    /**
     * The fragment currently shown. Each tab switch hides it and shows the target, so it must
     * always refer to a fragment already added in initFrame.
     */
    Fragment active;
    /**
     * Captured when the activity object is constructed and reused by initFrame and the obnovi
     * methods to add and look up fragments.
     */
    final FragmentManager fm = getSupportFragmentManager();
    private final CompositeDisposable disposable = new CompositeDisposable();
    ApiService apiService;

    /**
     * Request code that ties the CALL_PHONE request in both onFragmentInteraction overloads to its
     * branch in onRequestPermissionsResult.
     */
    private static final int CALL_REQUEST = 112;
    /**
     * Number to dial. It is stored before the permission request so makeCall can still read it
     * when the asynchronous result arrives.
     */
    String telefonGL = "",vrticURL="";

    /**
     * Returning true marks the tapped item as selected; an unknown id falls through to false and
     * leaves the selection unchanged.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener=new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_info:
                    // Hide and show run in one transaction, and active is updated right after so
                    // the next switch hides the fragment now visible.
                    ft.hide(active).show(infoFragment_1).commit();
                    active = infoFragment_1;
                    return true;
                case R.id.navigation_telefon:
                    ft.hide(active).show(zoviFragment_2).commit();
                    active = zoviFragment_2;
                    // contacts are loaded only the first time the tab is opened
                    if(start_3) {
                        start_3=false;
                        fillTelefoni();
                    }

                        return true;

                default:{

                }

            }

            return false;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        context=this;
        utility=new Utility();
        poruke=new Poruke();
        // The launching intent must carry selectVrticID and id_Upravitelj as decimal strings; for
        // example "42" parses to 42, while a missing or non-numeric value makes parseLong throw.
        id_vrtic=Long.parseLong(getIntent().getExtras().getString("selectVrticID"));
        vrticURL=getIntent().getExtras().getString("vrticURL");

        id_Upravitelj=Long.parseLong(getIntent().getExtras().getString("id_Upravitelj"));


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(false);
        // This dialog is hidden again at the end of initFrame's runnable; fillVrtici shows and
        // hides it around its own request.
        utility.showpDialog(pDialog);
        utility.windSetup(context,this);
        // Built once here; both fetch methods enqueue their calls on this service.
        apiService=ApiClient.getClient(context).create(ApiService.class);
        BottomNavigationView navigation = findViewById(R.id.nav_view);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        initFrame();


    }
    public void initFrame(){
        // Called from onCreate on the main thread, so runOnUiThread runs the runnable immediately
        // rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {




                infoFragment_1=new InfoFragment_1();

                zoviFragment_2=new ZoviFragment_2();

                // After a recreation the fragment manager has restored the tabs' fragments: they are
                // dropped, so only the new ones below are shown and switched.
                Utility.ukloniVraceneFragmente(fm);
                FragmentTransaction transaction = fm.beginTransaction();

                // The contacts fragment is added hidden and before the info fragment, so both
                // exist in the container from the start and the tab listener only ever has to hide
                // and show them.
                transaction.add(R.id.frame_container, zoviFragment_2, "2");
                transaction.hide(zoviFragment_2);
                transaction.commit();
                FragmentTransaction transaction2 = fm.beginTransaction();
                transaction2.add(R.id.frame_container, infoFragment_1, "1");
                transaction2.commit();
                active=infoFragment_1;


                // With id_vrtic 0 or less no request is made and the info fragment receives no
                // list.
                if (id_vrtic>0) {
                    fillVrtici();
                }


                utility.hidepDialog(pDialog);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes this activity instead of navigating to a declared
            // parent.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Enqueues an asynchronous request for id_vrtic; Retrofit on Android delivers the callbacks on
     * the main thread, so obnoviVrtici can touch fragments directly. A null body, for example from
     * an unsuccessful HTTP status, leaves ustanoveList and the fragment unchanged, and the dialog
     * is hidden on every path.
     */
    private void fillVrtici() {

        try {
            utility.showpDialog(pDialog);
            apiService.getVrtici(id_vrtic).enqueue(new Callback<ArrayList<Obrazovne_jedinice>>() {
                @Override
                public void onResponse(Call<ArrayList<Obrazovne_jedinice>> call, Response<ArrayList<Obrazovne_jedinice>> response) {
                    ArrayList<Obrazovne_jedinice> b = response.body();
                    if (b != null) {
                        ustanoveList = b;
                        obnoviVrtici(b);
                    }
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Obrazovne_jedinice>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            // Catches only errors thrown while building or enqueueing the call; network errors
            // arrive in onFailure instead.
            String msg = e.toString();
            utility.hidepDialog(pDialog);
        }
}
    /**
     * Scans every fragment the manager holds and hands the list to each whose class is exactly
     * InfoFragment_1, so subclasses are not matched; if none is found, the list is not delivered
     * anywhere.
     */
    public void obnoviVrtici(ArrayList<Obrazovne_jedinice> vrticiList){

        utility.showpDialog(pDialog);

        List fragments= fm.getFragments();

        if(fragments !=null && fragments.size() > 0) {

            for (Object f : fragments) {
                Fragment fragment = (Fragment) f;

                if (fragment.getClass() == InfoFragment_1.class) {

                    InfoFragment_1 infoFragment = (InfoFragment_1) fragment;

                        if (infoFragment != null) {
                            // Obnovi prozor
                            infoFragment.refresData(vrticiList);

                        }
                }


            }
        }
        utility.hidepDialog(pDialog);

    }

    /**
     * Uses the same lookup as obnoviVrtici but for InfoFragment_3, passing it a URL string; when
     * the manager holds no such fragment, the call only shows and hides the dialog.
     */
    public void obnoviWeb(String url){

        utility.showpDialog(pDialog);


        List fragments= fm.getFragments();

        if(fragments !=null && fragments.size() > 0) {

            for (Object f : fragments) {
                Fragment fragment = (Fragment) f;

                if (fragment.getClass() == InfoFragment_3.class) {

                    InfoFragment_3 infoFragment = (InfoFragment_3) fragment;

                    if (infoFragment != null) {
                        // Obnovi prozor
                        infoFragment.refresData(url);


                    }
                }

            }
        }
        utility.hidepDialog(pDialog);

    }






    /**
     * Called by InfoFragment_1 with the chosen entry, and a null entry is ignored. On API 23 and
     * later CALL_PHONE is a runtime permission, so the call is placed now or deferred to
     * onRequestPermissionsResult; below 23 the install-time grant lets it dial directly.
     */
    @Override
    public void onFragmentInteraction(Obrazovne_jedinice obrazovne) {
        if(obrazovne !=null) {

            telefonGL = obrazovne.getTel();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
                if (!hasPermissions(context, PERMISSIONS)) {
                    // context holds this activity, so the cast to Activity is valid.
                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, CALL_REQUEST);
                } else {
                    makeCall();
                }
            } else {
                makeCall();
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case CALL_REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    makeCall();
                } else {
                    new InfoDialog(context,poruke.getMessage(1),poruke.getMessage(13)).show();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Returns false at the first permission not granted; a null context or array, or an API level
     * below 23, skips the checks and returns true. For example, {CALL_PHONE} while it is denied
     * gives false.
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

    /**
     * ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE is needed; a
     * SecurityException thrown when the permission is missing is caught, and nothing else happens.
     */
    public void makeCall() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + telefonGL));
            startActivity(intent);
        } catch (SecurityException e) {

        }

    }
    /**
     * Unlike fillVrtici, this passes the body on even when it is null, so
     * ZoviFragment_2.refresData can receive null after an unsuccessful response.
     */
    private void fillTelefoni() {

        try {
            utility.showpDialog(pDialog);
            apiService.getPopisKontakata(id_vrtic).enqueue(new Callback<ArrayList<Kontakt>>() {
                @Override
                public void onResponse(Call<ArrayList<Kontakt>> call, Response<ArrayList<Kontakt>> response) {
                    ArrayList<Kontakt> b = response.body();
                    obnoviKontakte(b);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Kontakt>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            String msg = e.toString();
            utility.hidepDialog(pDialog);
        }
}
    /**
     * Pushes the list into every fragment whose class is exactly ZoviFragment_2. It only hides the
     * dialog and relies on the earlier show call in fillTelefoni.
     */
    public void obnoviKontakte(ArrayList<Kontakt> kontaktList){

        List fragments= fm.getFragments();

        if(fragments !=null && fragments.size() > 0) {

            for (Object f : fragments) {
                Fragment fragment = (Fragment) f;



                if (fragment.getClass() == ZoviFragment_2.class) {

                    ZoviFragment_2 zoviFragment = (ZoviFragment_2) fragment;
                    if (zoviFragment != null) {
                        // Obnovi prozor
                        zoviFragment.refresData(kontaktList);

                    }
                }


            }
        }
        utility.hidepDialog(pDialog);


    }

    /**
     * Contact-tab counterpart of the overload above, sharing telefonGL, the request code and
     * makeCall. kontakt is dereferenced without a null check, so callers must pass a non-null
     * entry.
     */
    @Override
    public void onFragmentInteraction(Kontakt kontakt) {
        telefonGL = kontakt.getTelefon();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
            if (!hasPermissions(context, PERMISSIONS)) {
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, CALL_REQUEST);
            } else {
                makeCall();
            }
        } else {
            makeCall();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
