/*
 * Shows waste collection schedules in two tabs that share one container: a calendar of pickup
 * dates for a chosen waste type, and the schedules of mobile recycling yards. The bottom
 * navigation switches tabs by hiding one fragment and showing the other, so neither fragment is
 * recreated. Fragments report the user's choices through the onFragmentInteraction callbacks,
 * which start requests on ApiService. Results arrive on the main thread and are pushed into every
 * fragment of the matching class that the fragment manager holds. One progress dialog covers every
 * request, and all RxJava subscriptions live in one CompositeDisposable that is released in
 * onDestroy.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.EventDay;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.fragments.PrituzbeFragment;
import hr.torvatra.cakom.fragments.RasporedOtpadCalenderFragment;
import hr.torvatra.cakom.fragments.RasporedOtpadFragment;
import hr.torvatra.cakom.fragments.RasporedReciklaznaFragment;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Otpad;
import hr.torvatra.cakom.models.Prijave;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces of the tab fragments; the onFragmentInteraction overloads are
 * told apart only by their argument types.
 */
public class RasporedOtpadActivity extends AppCompatActivity implements RasporedOtpadFragment.OnFragmentInteractionListener,
        RasporedReciklaznaFragment.OnFragmentInteractionListener, RasporedOtpadCalenderFragment.OnFragmentInteractionListener,
        View.OnClickListener{

    /**
     * One dialog is shared by all requests. Each request shows it before calling the API and hides
     * it in every callback and in its catch block.
     */
    private ProgressDialog pDialog;
    Utility utility;
    private static final String TAG = RasporedOtpadActivity.class.getSimpleName();
    Poruke poruke;
    View viewGL;
    ApiService apiService;
    Context context;
    List<Calendar> calendars;
    List<EventDay> events;
    Gson gson;
    Prijave prijaveDataGL;
    Raspored_odvoza_datum rasporedDataGL;
    Raspored_odvoza rasporedGL;
    /**
     * Last waste type chosen in the calendar tab. prilagodiRaspored reads its id to filter
     * results, so it must be set before that method runs.
     */
    Otpad otpadGL;
    /**
     * Logged-in user, loaded in onCreate. It supplies the manager id for the yard list and the
     * user id for waste schedules, so it must be set before any fill method runs.
     */
    MobKorisnik mobUserGL;
    ViewPager viewPager;
    TabLayout tabLayout;
    RasporedOtpadCalenderFragment rasporedOtpadCalenderFragment;
    RasporedReciklaznaFragment rasporedReciklaznaFragment;
    /**
     * Fragment currently visible. Each tab switch hides this one, shows the target and then points
     * this field at the target.
     */
    Fragment active;
    /**
     * Collects every Rx subscription so that onDestroy can cancel all pending requests in one
     * call.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Shared manager used to add and switch the tab fragments and to find them again when results
     * arrive.
     */
    final FragmentManager fm  = getSupportFragmentManager();
    /**
     * start_2 stays true until the recycling tab is first selected; fragmentAktivan is true while
     * the calendar tab is the visible one.
     */
    boolean start_2 = true, fragmentAktivan = true;

    int vrstaOtpada = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raspored_otpad);
        context = this;
        utility = new Utility();
        // preuzmi mobilnog korisnika
        mobUserGL = utility.initmobUserGLData(context);
        poruke = new Poruke();
        // Parses timestamps that have a literal T between date and time and carry no zone or
        // fraction.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // postavi toolbar na vrh prozora
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Enables the up arrow so that onOptionsItemSelected receives android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);
        utility.windSetup(context, this);
        // Retrofit service built once here and reused by every request method.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        // postavi menu u donje ploče
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // referenca na View; za poruke korisniku
        viewGL = findViewById(R.id.glView);
        rasporedReciklaznaFragment = new RasporedReciklaznaFragment();
        rasporedOtpadCalenderFragment = new RasporedOtpadCalenderFragment();
        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        // The recycling fragment is added hidden and the calendar fragment shown, both in the same
        // container. The calendar is therefore the first tab on screen, and switching only toggles
        // visibility.
        fm.beginTransaction().add(R.id.frame_container_otpad, rasporedReciklaznaFragment, "2").hide(rasporedReciklaznaFragment).commit();
        fm.beginTransaction().add(R.id.frame_container_otpad, rasporedOtpadCalenderFragment, "1").commit();
        active = rasporedOtpadCalenderFragment;
        // The yard list is loaded up front even though its tab is hidden, which is why the first
        // selection of that tab skips reloading.
        fillPopisReciklazna();

    }

    private static void removeAllFragments(FragmentManager fragmentManager) {
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Returning true marks the tapped item as selected in the bottom bar.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_otpad:
                    fm.beginTransaction().hide(active).show(rasporedOtpadCalenderFragment).commit();
                    active = rasporedOtpadCalenderFragment;
                    fragmentAktivan = true;
                    return true;
                case R.id.navigation_mobilna:
                    fm.beginTransaction().hide(active).show(rasporedReciklaznaFragment).commit();
                    active = rasporedReciklaznaFragment;
                    fragmentAktivan = false;
                    // pri prvom prikazu podaci su već učitani u onCreate
                    if (!start_2) {
                        fillPopisReciklazna();
                    }
                    // Cleared after every selection, so from the second selection on the yard list
                    // is fetched again.
                    start_2 = false;
                    return true;
            }
            // Unknown menu items are not consumed, so the bottom bar does not mark them as
            // selected.
            return false;
        }
    };

    @Override
    public void onFragmentInteraction(Raspored_odvoza_datum rasporedDataGL, int vrsta) {
        // Only stored; selecting a date starts no request.
        this.rasporedDataGL = rasporedDataGL;
    }

    @Override
    public void onFragmentInteraction(Otpad otpadGL) {
        this.otpadGL = otpadGL;
        // Choosing a waste type fetches its schedule. The result is filtered against otpadGL,
        // which is set just above, so this order must stay.
        fillRasporedOtpad(otpadGL.getId_otpad());
    }

    @Override
    public void onFragmentInteraction(Raspored_odvoza rasporedGL) {
        this.rasporedGL = rasporedGL;
        // Choosing a yard fetches its dates, sending the schedule id as the key.
        fillReciklaza(rasporedGL.getId_raspoerd_odvoza());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar up arrow closes the activity rather than navigating to a parent
                // screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the mobile recycling yard list for the user's manager and hands it to the recycling
     * tab's spinner. Network work runs on an io thread and the observer runs on the main thread,
     * so the fragment is updated on the UI thread.
     */
    private void fillPopisReciklazna() {
        try{
            utility.showpDialog(pDialog);
            disposable.add(apiService.getMobilnaReciklazna(mobUserGL.getId_upravitelj())
                    .map(new Function<ArrayList<Raspored_odvoza>, ArrayList<Raspored_odvoza>>() {
                        @Override
                        public ArrayList<Raspored_odvoza> apply(ArrayList<Raspored_odvoza> raspored_odvozas) throws Exception {
                            // implementacija obrade podataka po potrebi
                            return raspored_odvozas;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith
                            (

                                    new DisposableSingleObserver<ArrayList<Raspored_odvoza>>() {

                                        @Override
                                        public void onSuccess(ArrayList<Raspored_odvoza> rasporedReciklaza) {
                                            utility.hidepDialog(pDialog);
                                            // A null list leaves the spinner unchanged; the dialog
                                            // has already been hidden.
                                            if (rasporedReciklaza != null) {
                                                // odi na punjenje podataka u spinner
                                                puniSpinnerMobilnaDvorista(rasporedReciklaza);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // An error only closes the dialog. The spinner keeps
                                            // its previous content and the user sees no message.
                                            utility.hidepDialog(pDialog);
                                        }
                                    }

                            )
            );
        } catch (Exception ex){
            // Catches exceptions thrown while building the request, for example when mobUserGL is
            // null, so the dialog does not stay open.
            utility.hidepDialog(pDialog);
        }
    }

    private void fillRasporedOtpad2(int id_otpad){
        try{
            ResponseData responseData = new ResponseData();
            // pošalji id korisnika
            responseData.setErrorCode(mobUserGL.getId_korisnik_komunalno());
            // vrsta otpada za koju je potreban raspored
            responseData.setMessage(id_otpad +"");
            utility.showpDialog(pDialog);
            Call<ArrayList<Raspored_odvoza_datum>> call = apiService.getRasporedOtpadVrsta(responseData);
            call.enqueue(new Callback<ArrayList<Raspored_odvoza_datum>>() {
                @Override
                public void onResponse(Call<ArrayList<Raspored_odvoza_datum>> call, Response<ArrayList<Raspored_odvoza_datum>> response) {
                    ArrayList<Raspored_odvoza_datum> rasporedOtpada = response.body();
                    // generiraj novi objekt u koji će se smjestiti posebno tip otpada ne u zarez kako odgovara APIju
                    prilagodiRaspored(rasporedOtpada);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Raspored_odvoza_datum>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception ex){
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Fetches the pickup dates for one waste type for this user and passes them to
     * prilagodiRaspored for filtering. ResponseData serves as the request body: errorCode holds
     * the user id and message holds the type id as text, so type 3 is sent as "3".
     */
    private void fillRasporedOtpad(int id_otpad){
        try{
            ResponseData responseData = new ResponseData();
            // pošalji id korisnika
            responseData.setErrorCode(mobUserGL.getId_korisnik_komunalno());
            // vrsta otpada za koju je potreban raspored
            responseData.setMessage(id_otpad +"");
            utility.showpDialog(pDialog);
            disposable.add(apiService.getRasporedOtpadVrsta2(responseData)
                    .map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                        @Override
                        public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> raspored_odvozas) throws Exception {
                            // implementacija obrade podataka po potrebi
                            return raspored_odvozas;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith
                            (

                                    new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {

                                        @Override
                                        public void onSuccess(ArrayList<Raspored_odvoza_datum> rasporedOtpada) {
                                            // generiraj novi objekt u koji će se smjestiti posebno tip otpada ne u zarez kako odgovara APIju
                                            prilagodiRaspored(rasporedOtpada);
                                            utility.hidepDialog(pDialog);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure the calendar keeps the dates it already
                                            // shows.
                                            utility.hidepDialog(pDialog);
                                        }
                                    }

                            )
            );
        } catch (Exception ex){
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Fetches the dates of one recycling yard schedule and shows them as cards in the recycling
     * tab. errorCode carries the schedule id passed from onFragmentInteraction, and message
     * carries the fixed value sent with every such request.
     */
    private void fillReciklaza(long id_dvoriste_reciklaze){
        try{
            ResponseData responseData = new ResponseData();
            responseData.setErrorCode(id_dvoriste_reciklaze);
            responseData.setMessage("4");
            utility.showpDialog(pDialog);
            disposable.add(apiService.getRasporedOtpadVrstaReciklaza(responseData)
                    .map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                        @Override
                        public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> rasporedOtpada) throws Exception {
                            // implementacija obrade podataka po potrebi
                            return rasporedOtpada;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith
                            (

                                    new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {

                                        @Override
                                        public void onSuccess(ArrayList<Raspored_odvoza_datum> rasporedOtpada) {
                                utility.hidepDialog(pDialog);
                                // A null result leaves the cards unchanged.
                                if (rasporedOtpada != null) {
                                    // odi na punjenje podataka u kartice
                                    puniCardMobilnaDvorista(rasporedOtpada);
                                }
                            }

                                        @Override
                                        public void onError(Throwable e) {
                                            utility.hidepDialog(pDialog);
                                        }
                                    }

                            )
            );
        } catch (Exception ex){
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Keeps only the dates on which the selected waste type is collected, and copies each one with
     * vrsta_otpada set to that type. Each entry has one flag per type, vrsta_1 to vrsta_5, and the
     * flag that matches otpadGL's id must equal 1. Example: an entry with vrsta_1 = 1 and vrsta_3
     * = 1 yields one copy with vrsta_otpada 3 when type 3 is selected, and none when type 2 is
     * selected. A type id outside 1 to 5 gives an empty list, and the empty list is still passed
     * to the calendar.
     */
    public void prilagodiRaspored(ArrayList<Raspored_odvoza_datum> rasporedDatum) {
        // pripremi raspored samo za odabranu vrstu otpada
        ArrayList<Raspored_odvoza_datum> rasporedFiltiran = new ArrayList<>();
        // rasporedDatum must not be null here, because the loop iterates over it directly.
        for (Raspored_odvoza_datum raspored: rasporedDatum) {
            // At most one of these five checks can match for an entry, since otpadGL's id equals
            // only one of 1 to 5. Each input entry therefore yields at most one copy.
            if (raspored.getVrsta_1() ==1 && otpadGL.getId_otpad()==1)    {
                // kopiraj objekt
                rasporedFiltiran.add(cloneRasporedDatum(raspored, 1));
            }
            if (raspored.getVrsta_2() ==1  && otpadGL.getId_otpad()==2)  {
                // kopiraj objekt
                rasporedFiltiran.add(cloneRasporedDatum(raspored, 2));
            }
            if (raspored.getVrsta_3() ==1  && otpadGL.getId_otpad()==3)  {
                // kopiraj objekt
                rasporedFiltiran.add(cloneRasporedDatum(raspored, 3));
            }
            if (raspored.getVrsta_4() ==1  && otpadGL.getId_otpad()==4)  {
                // kopiraj objekt
                rasporedFiltiran.add(cloneRasporedDatum(raspored, 4));
            }
            if (raspored.getVrsta_5() ==1  && otpadGL.getId_otpad()==5)  {
                // kopiraj objekt
                rasporedFiltiran.add(cloneRasporedDatum(raspored, 5));
            }
        }
        // nadji fragment kalendara
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments){
                // Uses exact class comparison, so subclasses are not matched. Every matching
                // instance the manager holds is refreshed, even while its tab is hidden.
                if (f.getClass() == RasporedOtpadCalenderFragment.class){
                    RasporedOtpadCalenderFragment rasporeFragment = (RasporedOtpadCalenderFragment) f;
                    if (rasporeFragment != null) {
                        // odi na punjenje podataka u kalendar
                        rasporeFragment.refresDataKalendar(rasporedFiltiran, otpadGL.getId_otpad());
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Pushes the yard list into the spinner of every RasporedReciklaznaFragment held by fm,
     * whether visible or hidden, and then closes the dialog.
     */
    public void puniSpinnerMobilnaDvorista(ArrayList<Raspored_odvoza> rasporedReciklaza){
        // nadji fragment reciklažnih dvorišta
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments){
                if (f.getClass() == RasporedReciklaznaFragment.class){
                    RasporedReciklaznaFragment rasporeFragment = (RasporedReciklaznaFragment) f;
                    if (rasporeFragment != null) {
                        // odi na punjenje podataka u spinner
                        rasporeFragment.refresDataSpinner(rasporedReciklaza);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Uses the same search as puniSpinnerMobilnaDvorista, but fills the fragment's cards with the
     * chosen yard's dates.
     */
    public void puniCardMobilnaDvorista(ArrayList<Raspored_odvoza_datum> rasporedDatum){
        // nadji fragment reciklažnih dvorišta
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments){
                if (f.getClass() == RasporedReciklaznaFragment.class){
                    RasporedReciklaznaFragment rasporeFragment = (RasporedReciklaznaFragment) f;
                    if (rasporeFragment != null) {
                        // odi na punjenje podataka u kartice
                        rasporeFragment.refresData(rasporedDatum);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Builds a new schedule entry whose fields come from raspored, except vrsta_otpada, which is
     * set to the given type. The filtered list thus holds new objects, and the fetched entries
     * keep their own vrsta_otpada.
     */
    Raspored_odvoza_datum cloneRasporedDatum(Raspored_odvoza_datum raspored, int vrstaOtpada) {
        Raspored_odvoza_datum rasporedNovi = new Raspored_odvoza_datum();
        rasporedNovi.setId_raspored_odvoza_datum(raspored.getId_raspored_odvoza_datum());
        rasporedNovi.setId_raspoerd_odvoza(raspored.getId_raspoerd_odvoza());
        rasporedNovi.setVrsta_otpada(vrstaOtpada);
        rasporedNovi.setDatum_odvoza(raspored.getDatum_odvoza());
        rasporedNovi.setDatum_odvoza_text(raspored.getDatum_odvoza_text());
        rasporedNovi.setId_raspored_odvoza_datum(raspored.getId_raspored_odvoza_datum());
        rasporedNovi.setVrsta_1(raspored.getVrsta_1());
        rasporedNovi.setVrsta_2(raspored.getVrsta_2());
        rasporedNovi.setVrsta_3(raspored.getVrsta_3());
        rasporedNovi.setVrsta_4(raspored.getVrsta_4());
        rasporedNovi.setVrsta_5(raspored.getVrsta_5());
        rasporedNovi.setDan_mjesec(raspored.getDan_mjesec());
        rasporedNovi.setDan_tjedan(raspored.getDan_tjedan());

        return rasporedNovi;
    }

    /**
     * Finds each PrituzbeFragment held by fm, refreshes it with the complaints list as given, and
     * then closes the dialog.
     */
    public void obnoviPrigovori(ArrayList<Prijave> prigovori, boolean prvaPonuda) {

        int id = 0;
        if (prvaPonuda == true && prigovori != null) {
            id = prigovori.size();
        }

        // nadji fragment pritužbi
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments){
                if (f.getClass() == PrituzbeFragment.class){
                    PrituzbeFragment rasporeFragment = (PrituzbeFragment) f;
                    if (rasporeFragment != null) {
                        rasporeFragment.refresData(prigovori);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    @Override
    public void onClick(View v) {
    }

    void prikaziPoruku(){
        // Shows a confirmation built from two Poruke messages without finishing the activity.
        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(52));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is hidden so it does not outlive the window. Pending requests are then
        // disposed so that their callbacks no longer reach the fragments.
        utility.hidepDialog(pDialog);
        if (disposable != null)
            disposable.dispose();
    }
}
