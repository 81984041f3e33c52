/*
 * Shows the user's questions and complaints in two fragments switched by a bottom navigation bar,
 * and lets the user open an item's details, delete their own items or file new ones. Lists come
 * from ApiService calls keyed by mobUserGL's id_korisnik_komunalno and are pushed into the
 * matching fragment instances the fragment manager holds. Questions load at creation; complaints
 * load on the first visit to their tab. The floating button first fetches the full registration
 * record: an empty name opens a dialog that collects the missing data and sends it to the server,
 * otherwise the local user is updated and the entry form opens. The requests that show the shared
 * progress dialog hide it again in each of their callbacks.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.fragments.PitanjeFragment;
import hr.torvatra.cakom.fragments.PrituzbeFragment;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Pitanja;
import hr.torvatra.cakom.models.Prijave;
import hr.torvatra.cakom.models.ResponseData;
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

/**
 * Serves as the item callback for both fragments and as the click listener for the floating
 * button.
 */
public class PitanjaActivity extends AppCompatActivity implements PitanjeFragment.OnFragmentInteractionListener,
        PrituzbeFragment.OnFragmentInteractionListener, View.OnClickListener {

    private static final String TAG = "PitanjaActivity";
    /**
     * Holds the RxJava subscription made by updateKorisnik, so onDestroy can cancel it and its
     * observer does not run after the activity is gone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Local copy of the user, obtained from utility in onCreate. Its id_korisnik_komunalno keys
     * every list request, the registration fetch and the ownership check. Its fields are
     * overwritten from the server record or the completion dialog and saved through
     * utility.updateEntity.
     */
    MobKorisnik mobUserGL;
    /**
     * Server registration record from the last successful kompletniPodaciKorisnika. It stays null
     * until then, and the completion dialog updates it only when it is set.
     */
    Korisnik_komunalno korisnikGL;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * True while the questions tab is visible; showForm reads it to pick the form variant and the
     * request code.
     */
    boolean fragmentAktivan = true;

    View viewGL;

    FloatingActionButton fab;

    /**
     * Last item reported by each fragment; the detail methods serialize this value into their
     * intent.
     */
    Pitanja pitanjeDataGL;
    Prijave prijaveDataGL;

    /**
     * One loader reused by list loads, deletion and the profile update. It is cancelable, so the
     * user can dismiss it while a request runs.
     */
    private ProgressDialog pDialog;

    Poruke poruke;

    Context context;
    Utility utility;
    InfoDialog infoDialog;

    Gson gson;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against the first
     * two to choose which list to reload.
     */
    private static final int CALL_SEND_QUESTION = 112;
    private static final int CALL_SEND_REQUEST = 200;
    private static final int CALL_UDATE_REQUEST = 300;

    ApiService apiService;


    PitanjeFragment pitanjeFragment;
    PrituzbeFragment prituzbeFragment;
    /**
     * The fragment currently shown. Every tab switch hides it, so it must always point at the
     * visible fragment.
     */
    Fragment active;

    /**
     * Used for every fragment transaction here and for finding the fragments to refresh.
     */
    final FragmentManager fm = getSupportFragmentManager();

    // complaints are loaded on the first switch to their tab
    boolean start_2=true;

    /**
     * Switches tabs by hiding the active fragment and showing the chosen one, so neither fragment
     * is recreated.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            getSupportFragmentManager().beginTransaction();

            // Returning true marks the tapped item as selected; an unknown id returns false and
            // leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_pitanja:
                    fm.beginTransaction().hide(active).show(pitanjeFragment).commit();
                    active = pitanjeFragment;
                    fragmentAktivan = true;
                    return true;
                case R.id.navigation_prijave:
                    fm.beginTransaction().hide(active).show(prituzbeFragment).commit();
                    active = prituzbeFragment;
                    fragmentAktivan = false;
                    // Later visits only switch tabs; the complaint list is reloaded again after a
                    // deletion or after the form returns.
                    if (start_2)
                    {
                        start_2 = false;
                        fillPrituzbe(true);
                    }
                    return true;

            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitanja);

        context = this;

        utility = new Utility();
        mobUserGL = utility.initmobUserGLData(context);

        poruke = new Poruke();
        // Serializes objects into intent extras; dates are written in this pattern, with no time
        // zone.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        // The home button shows a back arrow; onOptionsItemSelected finishes the activity when it
        // is tapped.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // *** Loader
        //

        pDialog = new ProgressDialog(PitanjaActivity.this);
        pDialog.setMessage("Obrada podataka ...");
        pDialog.setCancelable(true);

        utility.windSetup(context, this);

        // Built once here and shared by every request this activity makes.
        apiService =
                ApiClient.getClient(context).create(ApiService.class);

        // BottomNavigationView.OnNavigationItemSelectedListener
        //

        BottomNavigationView navView  = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        viewGL = findViewById(R.id.glView);

        pitanjeFragment = new PitanjeFragment();
        prituzbeFragment = new PrituzbeFragment();
        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        // Both fragments are added up front with complaints hidden, so a tab switch is only hide
        // and show and each fragment keeps its own state; tags "1" and "2" name them.
        fm.beginTransaction().add(R.id.frame_container, prituzbeFragment, "2").hide(prituzbeFragment).commit();
        fm.beginTransaction().add(R.id.frame_container,  pitanjeFragment, "1").commit();
        // Must match the fragment left visible, because the first navigation tap hides active.
        active = pitanjeFragment;


        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        // Questions load immediately; complaints wait until their tab is first opened.
        fillPitanja( true);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.fab) {
            kompletniPodaciKorisnika();
        }
    }


    /**
     * Opens PitanjeFormaActivity for the visible tab, passing the user as JSON. The questions tab
     * gives poziv "0" with CALL_SEND_QUESTION; the complaints tab gives poziv "1" with
     * CALL_SEND_REQUEST.
     */
    void showForm()
    {
        int requestCode = 0;
        String poziv = "0";

        if (!fragmentAktivan)
        {
            poziv = "1";
            requestCode = CALL_SEND_REQUEST;
        }
        else
            requestCode = CALL_SEND_QUESTION;

        String jsonData = gson.toJson(mobUserGL);
        Intent form = new Intent(context, PitanjeFormaActivity.class);
        form.putExtra("jsonData", jsonData);
        form.putExtra("poziv", poziv);
        startActivityForResult(form, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reloads the list that matches the request code, whatever the resultCode, so a form
        // closed without sending also triggers a reload; other codes do nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // **** koji dialog se je pozivao
        //

        if (requestCode == CALL_SEND_QUESTION)
        {
            fillPitanja( false);
        }

        if (requestCode == CALL_SEND_REQUEST)
        {
            fillPrituzbe( false);
        }
    }

    /**
     * Mode 0 opens the details of the tapped question. Any other mode offers deletion, but only
     * when the question's id_roditelj equals the user's id; otherwise nothing happens.
     */
    @Override
    public void onFragmentInteraction(Pitanja pitanjeData, int mode) {

        pitanjeDataGL = pitanjeData;

        if (mode == 0)
        {
            if (pitanjeDataGL != null)
                prikazDetaljaPitanja();
        }
        else
        {
           if (mobUserGL.getId_korisnik_komunalno() == pitanjeDataGL.getId_roditelj())
               ShowDialog(context, poruke.getMessage(1), poruke.getMessage(17), pitanjeDataGL.getId_pitanje(), 0);
        }

    }

    /**
     * Opens DetaljiPitanjeActivity with the question as JSON and poziv "pitanje";
     * prikazDetaljaPrigovor sends complaints to the same screen with "prigovor".
     */
    void  prikazDetaljaPitanja()
    {
        String jsonData = gson.toJson(pitanjeDataGL);
        Intent detalji = new Intent(this, DetaljiPitanjeActivity.class);
        detalji.putExtra("jsonData", jsonData);
        detalji.putExtra("poziv", "pitanje");

        startActivity(detalji);
    }

    void  prikazDetaljaPrigovor()
    {
        String jsonData = gson.toJson(prijaveDataGL);
        Intent detalji = new Intent(this, DetaljiPitanjeActivity.class);
        detalji.putExtra("jsonData", jsonData);
        detalji.putExtra("poziv", "prigovor");

        startActivity(detalji);
    }

    /**
     * Follows the same rules as the question variant; a deletion passes the complaint's id with
     * mode 1.
     */
    @Override
    public void onFragmentInteraction(Prijave prijaveData, int mode) {

        prijaveDataGL = prijaveData;

        if (mode == 0)
        {
            if (prijaveDataGL != null)
                prikazDetaljaPrigovor();
        }
        else
        {
            if (mobUserGL.getId_korisnik_komunalno() == prijaveDataGL.getId_roditelj())
                ShowDialog(context, poruke.getMessage(1), poruke.getMessage(17), prijaveDataGL.getId_prijava(), 1);
        }
    }

    /**
     * Shows a confirmation dialog. Confirming deletes item idData, using mode 0 for a question and
     * 1 for a complaint; cancelling only closes the dialog.
     */
    public void ShowDialog(Context context, String naslov, String message, long idData, int mode) {

        final ConfirmDialog confirmDialog = new ConfirmDialog(context, naslov, message);
        confirmDialog.show();

        // The buttons are looked up after show(), once the dialog's content view is in place.
        Button buttonPotvrda = confirmDialog.findViewById(R.id.buttonConfirm);
        Button buttonPonistenje = confirmDialog.findViewById(R.id.buttonCancle);

        buttonPotvrda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brisanjePitanja_Prijave(idData, mode);
                confirmDialog.dismiss();
            }
        });

        buttonPonistenje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // *** potrebno ponistiti akciju
                //
                confirmDialog.dismiss();
            }
        });

    }

    /**
     * Sends the delete for a question (mode 0) or a complaint (any other mode). Success needs both
     * HTTP 200 and errorCode 200 in the parsed body. The server's message is then shown and the
     * matching list is fetched again instead of being edited locally. A parsed reply with any
     * other errorCode shows its own message.
     */
    void brisanjePitanja_Prijave(long idData, int mode) {

        utility.showpDialog(pDialog);

        Call<ResponseData> pitanjeRoditelj;

        if (mode == 0)
        {
            pitanjeRoditelj = apiService.brisanjePitanjaRoditelj(idData);
        }
        else
            {
                pitanjeRoditelj = apiService.brisanjePrigovorRoditelj(idData);
            }


        pitanjeRoditelj.enqueue(new Callback<ResponseData>() {

            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData dataResponse;
                // Hidden before the reply is parsed, so the loader is gone whatever the outcome.
                utility.hidepDialog(pDialog);

                // Only HTTP 200 reads the body; any other status parses the error body as
                // ResponseData, and a body that is not that JSON gives null and the generic error.
                if (response.code() == 200)
                    dataResponse = response.body();
                else
                {
                    Gson gson = new Gson();
                    dataResponse = Utility.procitajGresku(gson, response, ResponseData.class);
                }

                if (dataResponse == null) {

                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                } else {

                    if (dataResponse.getErrorCode() == 200)
                    {
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), dataResponse.getMessage());
                        if (mode == 0)
                            fillPitanja(true);
                        else
                            fillPrituzbe(true);
                    }
                    else
                        utility.errorConfirm(context, poruke.getMessage(1), dataResponse.getMessage());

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            // The up arrow closes this screen, just like back.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loader and the button, requests the user's questions and hands the body to
     * obnoviPitanja. Retrofit gives a null body for a non-2xx reply, and that null is still passed
     * on. A network failure only hides the loader and keeps the old list. The catch covers
     * exceptions thrown while building or enqueuing the call.
     */
    private void fillPitanja(final boolean mode) {

        try {
            utility.showpDialog(pDialog);

            Call<ArrayList<Pitanja>> pitanjeRoditelj =
                    apiService.getPitanjeRoditelj(mobUserGL.getId_korisnik_komunalno());
            // The button is made visible on every load, whichever tab triggered it.
            fab.setVisibility(View.VISIBLE);
            pitanjeRoditelj.enqueue(new Callback<ArrayList<Pitanja>>() {
                @Override
                public void onResponse(Call<ArrayList<Pitanja>> call, Response<ArrayList<Pitanja>> response) {

                    ArrayList<Pitanja> data = response.body();
                    obnoviPitanja(data, mode);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Pitanja>> call, Throwable t) {
                    // *** ako je greška potrebno zatvoriti loader

                    utility.hidepDialog(pDialog);
                }
            });
        }
        catch (Exception e)
        {
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Follows the same flow as fillPitanja for complaints, refreshing PrituzbeFragment through
     * obnoviPrigovori.
     */
    private void fillPrituzbe(final boolean mode) {

        try {
            utility.showpDialog(pDialog);
            Call<ArrayList<Prijave>> prituzbeRoditelj =
                    apiService.getPrituzbeRoditelj(mobUserGL.getId_korisnik_komunalno());

            fab.setVisibility(View.VISIBLE);

            prituzbeRoditelj.enqueue(new Callback<ArrayList<Prijave>>() {
                @Override
                public void onResponse(Call<ArrayList<Prijave>> call, Response<ArrayList<Prijave>> response) {

                    ArrayList<Prijave> data = response.body();
                    obnoviPrigovori(data, mode);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Prijave>> call, Throwable t) {
                    // *** ako je greška potrebno zatvoriti loader

                    utility.hidepDialog(pDialog);
                }
            });
        }
        catch (Exception e)
        {
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Passes the list, null included, to each fragment in the manager whose class is exactly
     * PitanjeFragment; subclasses do not match. It also hides the loader, which the caller's
     * onResponse hides again.
     */
    public void obnoviPitanja(ArrayList<Pitanja> pitanja, boolean mode) {

        if (mode)
        {
            if (pitanja != null)
            {
                int broj = pitanja.size();
            }
        }

        List<Fragment> list = fm.getFragments();
        if (list != null && list.size() > 0)
        {
            for (Fragment fragment : list)
            {
                if (fragment.getClass() == PitanjeFragment.class)
                {
                    PitanjeFragment fragment1 = (PitanjeFragment) fragment;
                    if (fragment1 != null)  {
                        fragment1.refresData(pitanja);
                    }
                }
            }
        }

        utility.hidepDialog(pDialog);

    }

    /**
     * Mirrors obnoviPitanja for complaints, matching only the exact class PrituzbeFragment.
     */
    public void obnoviPrigovori(ArrayList<Prijave> prijave, boolean mode) {

        if (mode)
        {
            if (prijave != null)
            {
                int broj = prijave.size();
            }
        }

        List<Fragment> list = fm.getFragments();
        if (list != null && list.size() > 0)
        {
            for (Fragment fragment : list)
            {
                if (fragment.getClass() == PrituzbeFragment.class)
                {
                    PrituzbeFragment fragment1 = (PrituzbeFragment) fragment;
                    if (fragment1 != null)  {
                        fragment1.refresData(prijave);
                    }
                }
            }
        }

        utility.hidepDialog(pDialog);

    }

    /**
     * Runs on each button tap, without the loader. A 200 reply with an empty name opens the
     * completion dialog. With a name, the server's name, house number, user type and member count
     * overwrite the local user, which is saved before the form opens. A non-200 reply whose error
     * body parses shows a fixed info message instead.
     */
    void kompletniPodaciKorisnika() {
        apiService.kompletnaRegistracija(mobUserGL.getId_korisnik_komunalno()).enqueue(new Callback<Korisnik_komunalno>() {
            @Override
            public void onResponse(Call<Korisnik_komunalno> call, Response<Korisnik_komunalno> response) {

                Korisnik_komunalno dataResponse;

                // As with deletion, a non-200 reply is parsed from the error body into the same
                // type; a body that is not that JSON gives null.
                if (response.code() == 200)
                    dataResponse = response.body();
                else
                {
                    Gson gson = new Gson();
                    dataResponse = Utility.procitajGresku(gson, response, Korisnik_komunalno.class);
                }

                // A null result and onFailure both show the generic error; the form is not opened.
                if (dataResponse == null) {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                } else {

                    if (response.code() == 200)
                    {
                        korisnikGL = dataResponse;
                        if (korisnikGL.getIme_prezime().length() == 0)
                        {
                            // name is missing, ask the user to complete the registration data
                            ShowDialogDodatniPodaci(context,poruke.getMessage(50), poruke.getMessage(51));
                        }
                        else
                        {
                                // Copying before showForm matters, because showForm serializes
                                // mobUserGL into the form's intent.
                                mobUserGL.setIme_prezime(korisnikGL.getIme_prezime());
                                mobUserGL.setBroj_kuce(korisnikGL.getBroj_kuce());
                                mobUserGL.setVrsta_korisnika(korisnikGL.getVrsta_korisnika());
                                mobUserGL.setBr_clanova(korisnikGL.getBr_clanova());


                                utility.updateEntity(context, mobUserGL);
                                showForm();

                        }
                    }
                    else
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(36));

                }
            }

            @Override
            public void onFailure(Call<Korisnik_komunalno> call, Throwable t) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            }
        });
    }

    /**
     * Collects the missing registration data. Confirm validates the entry; on failure the returned
     * text is shown in the dialog, which stays open. A valid entry is written to the local user
     * and saved. The form is not opened here, so a later button tap fetches the record again and
     * opens the form once it has a name.
     */
    public void ShowDialogDodatniPodaci(Context context, String naslov, String message)
    {

        try
        {
            final RegDopunaDialog regDialog = new RegDopunaDialog(context, naslov, message);
            regDialog.show();

            Button buttonPotvrda = regDialog.findViewById(R.id.buttonConfirm);
            Button buttonPonistenje = regDialog.findViewById(R.id.buttonCancle);

            buttonPotvrda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String uzorak = regDialog.validacija();
                    if (uzorak != "OK") {
                        // *** podatci nisu ispravni potrebno prikazati grešku
                        //
                        regDialog.setTextError(uzorak);
                    } else {

                        mobUserGL.setIme_prezime(regDialog.getIme());
                        mobUserGL.setBroj_kuce(regDialog.getBroj());
                        mobUserGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));

                        utility.updateEntity(context, mobUserGL);
                        // korisnikGL is set only after a successful fetch; without it the change
                        // stays local and nothing is sent to the server.
                        if (korisnikGL != null)
                        {
                            korisnikGL.setIme_prezime(regDialog.getIme());
                            korisnikGL.setBroj_kuce(regDialog.getBroj());
                            korisnikGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));

                            updateKorisnik();
                        }

                        regDialog.dismiss();

                    }
                }
            });

            buttonPonistenje.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // *** potrebno ponistiti akciju
                    //
                    regDialog.dismiss();
                }
            });
        }
        catch (WindowManager.BadTokenException exception)
        {
            // show() throws this when the activity's window is no longer valid, for example when
            // the reply arrives after the screen has closed; the dialog is then skipped.
            exception.printStackTrace();
        }
    }

    // **** Prikaz poruke
    //

    void prikaziPoruku()
    {
        // Confirmation shown once the profile update has succeeded.
        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(52));
    }

    /**
     * Sends korisnikGL through RxJava. The request subscribes on the io scheduler and the result
     * is observed on the main thread, so the observer can touch the UI. The map returns its input
     * unchanged. Success shows a confirmation; an error only hides the loader and shows no
     * message. The catch handles exceptions thrown while the chain is built.
     */
    private void updateKorisnik() {

        try {
            // The loader is shown while the request runs; the observer hides it on either result.
            utility.showpDialog(pDialog);

            // The subscription joins disposable, so onDestroy cancels it if it is still pending.
            disposable.add(apiService.obnoviPodatkeKorisnik(korisnikGL)
                    .map(new Function<ResponseData, ResponseData>() {
                        @Override
                        public ResponseData apply(ResponseData dataResponse) throws Exception {
                            return dataResponse;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ResponseData>() {
                        @Override
                        public void onSuccess(ResponseData value) {
                            utility.hidepDialog(pDialog);
                            prikaziPoruku();
                        }

                        @Override
                        public void onError(Throwable e) {
                            utility.hidepDialog(pDialog);
                        }
                    }));


        }
        catch (Exception e)
        {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (disposable != null) {
            // After dispose, the composite also disposes anything added to it later, so a profile
            // update started after this point never reaches its observer.
            disposable.dispose();
        }
    }
}
