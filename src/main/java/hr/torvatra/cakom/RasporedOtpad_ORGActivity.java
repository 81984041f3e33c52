/*
 * Shows waste collection schedules in two tabs that a bottom navigation bar switches between: one
 * lists pickup dates for a chosen waste type, the other lists mobile recycling yards and their
 * dates. onCreate adds both fragments to one container, hides the recycling one and at once
 * requests the yard list for the user's manager. The fragments report the user's choices through
 * the listener interfaces. The activity stores each choice, requests data from ApiService on an io
 * thread, and pushes the result into the fragment it finds in the fragment manager by exact class.
 * A shared progress dialog is shown before each request and hidden on success, on error or on a
 * synchronous exception, and every Rx subscription is held in one CompositeDisposable.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.fragments.PrituzbeFragment;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both schedule fragments' listener interfaces are implemented here, so each selection a fragment
 * reports reaches the matching onFragmentInteraction overload below.
 */
public class RasporedOtpad_ORGActivity extends AppCompatActivity implements RasporedOtpadFragment.OnFragmentInteractionListener, RasporedReciklaznaFragment.OnFragmentInteractionListener, View.OnClickListener{
    /**
     * Holds the three Rx request subscriptions; onDestroy disposes it, so no result is delivered
     * to fragments or the dialog after the activity is destroyed.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private static final String TAG =RasporedOtpad_ORGActivity.class.getSimpleName() ;
    Context context;

    ViewPager viewPager;
    TabLayout tabLayout;
    Gson gson;

    /**
     * The one fragment manager used for every add, hide/show transaction and fragment lookup in
     * this activity.
     */
    final FragmentManager fm = getSupportFragmentManager();

    /**
     * The fragment currently visible. Each tab switch hides it before showing the target, so only
     * one of the two tabs is shown at a time.
     */
    Fragment active;
    RasporedOtpadFragment rasporedOtpadFragment;
    RasporedReciklaznaFragment rasporedReciklaznaFragment;
    /**
     * User data read once by utility in onCreate; its manager id keys the yard list request and
     * its communal-user id keys the schedule request.
     */
    MobKorisnik mobUserGL;
    /**
     * Waste type last selected in the schedule fragment. prilagodiRaspored filters by its id, so
     * it must be set before a schedule response is handled; onFragmentInteraction(Otpad) sets it
     * before starting the request.
     */
    Otpad otpadGL;
    View viewGL;
    /**
     * Stays true until the first switch to the recycling tab, which lets that first switch skip
     * reloading, because onCreate has already requested the yard list.
     */
    boolean start_2 = true;
    /**
     * True while the schedule tab is shown and false while the recycling tab is shown.
     */
    boolean fragmentAktivan = true;
    /**
     * Last date entry reported by the schedule fragment; the vrsta argument that comes with it is
     * not kept.
     */
    Raspored_odvoza_datum rasporedDataGL;
    /**
     * Mobile yard schedule chosen last; its id keys the fillReciklaza request.
     */
    Raspored_odvoza rasporedGL;
    Prijave prijaveDataGL;


    Utility utility;
    /**
     * Shared loading dialog for all requests; it is cancelable, so the user can dismiss it with
     * back while a request is still running.
     */
    private ProgressDialog pDialog;
    ApiService apiService;
    Poruke poruke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raspored_otpad);
        context = this;
        this.utility = new Utility();
        mobUserGL = utility.initmobUserGLData(context);

        poruke = new Poruke();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        //te dodatne postavke treba ubaciti da bih mogao koristiti .setDisplayHomeAsUpEnabled(true); ostalo je po defaultu
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);
        utility.windSetup(context, this);

        // Retrofit service built from ApiClient's client for this context; every request method
        // below goes through it.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        viewGL = findViewById(R.id.glView);
        rasporedOtpadFragment = new RasporedOtpadFragment();
        rasporedReciklaznaFragment = new RasporedReciklaznaFragment();

        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);

        // The recycling fragment is added first and hidden in the same transaction, so it is
        // created and can receive the yard list while it is not yet displayed.
        fm.beginTransaction().add(R.id.frame_container_otpad, rasporedReciklaznaFragment, "2").hide(rasporedReciklaznaFragment).commit();
        // The schedule fragment is added visible; active must point to it so that the first tab
        // switch hides the fragment that is actually on screen.
        fm.beginTransaction().add(R.id.frame_container_otpad, rasporedOtpadFragment, "1").commit();
        active = rasporedOtpadFragment;

        // Requests the yard list right away, so the recycling fragment's spinner can be filled
        // before the user opens that tab; start_2 takes this into account.
        fillPopisReciklazna();
    }
 //   ========================================================================================================

    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

        getSupportFragmentManager().beginTransaction();
        switch (item.getItemId()) {
            case R.id.navigation_otpad:
                fm.beginTransaction().hide(active).show(rasporedOtpadFragment).commit();
                active = rasporedOtpadFragment;
                fragmentAktivan = true;
                return true;
            case R.id.navigation_mobilna:
                fm.beginTransaction().hide(active).show(rasporedReciklaznaFragment).commit();
                active = rasporedReciklaznaFragment;
                fragmentAktivan = false;
                // Example: the first tap on the recycling tab only flips start_2 to false, and the
                // second and later taps reload the yard list.
                if (!start_2){
                fillPopisReciklazna();
                }else
                {start_2=false;}
                return true;
        }
        return false;
    }
};


    private static void removeAllFragments(FragmentManager fragmentManager) {
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void onFragmentInteraction(Raspored_odvoza_datum raspored, int vrsta) {
        rasporedDataGL = raspored;
    }

    @Override
    public void onFragmentInteraction(Otpad otpadGL) {
        // Stored before fillRasporedOtpad runs so that prilagodiRaspored can filter the response
        // by this waste type's id.
        this.otpadGL = otpadGL;
        fillRasporedOtpad(otpadGL.getId_otpad());
    }
//FOR MOBILNA DVORISTA
    @Override
    public void onFragmentInteraction(Raspored_odvoza rasporedDvoriste) {
        // Stores the chosen yard schedule and loads its dates into the recycling fragment's cards.
        rasporedGL = rasporedDvoriste;
        fillReciklaza(rasporedDvoriste.getId_raspoerd_odvoza());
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
     * Requests mobile recycling yards for the user's manager id. A non-null list fills the
     * recycling fragment's spinner; on error only the dialog is hidden and the spinner keeps its
     * previous content.
     */
    private void fillPopisReciklazna() {

        try {
            utility.showpDialog(pDialog);
            disposable.add(
                    apiService.getMobilnaReciklazna(mobUserGL.getId_upravitelj())
                            .map(new Function<ArrayList<Raspored_odvoza>, ArrayList<Raspored_odvoza>>() {
                                @Override
                                public ArrayList<Raspored_odvoza> apply(ArrayList<Raspored_odvoza> raspored_odvoza_list) throws Exception {
                                    return raspored_odvoza_list;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza>>() {
                                @Override
                                public void onSuccess(ArrayList<Raspored_odvoza> raspored_odvoza_list) {
                                    utility.hidepDialog(pDialog);
                                    if (raspored_odvoza_list != null)
                                        puniSpinnerMobilnaDvorista(raspored_odvoza_list);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    utility.hidepDialog(pDialog);
                                }
                            }));
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }

    private void fillRasporedOtpad2(int id_otpad) {
        try {
            ResponseData data = new ResponseData();
            data.setErrorCode(mobUserGL.getId_korisnik_komunalno());
            data.setMessage(id_otpad + "");
            utility.showpDialog(pDialog);
            Call<ArrayList<Raspored_odvoza_datum>> call = apiService.getRasporedOtpadVrsta(data);
            call.enqueue(new Callback<ArrayList<Raspored_odvoza_datum>>() {
                @Override
                public void onResponse(Call<ArrayList<Raspored_odvoza_datum>> call, Response<ArrayList<Raspored_odvoza_datum>> response) {
                    ArrayList<Raspored_odvoza_datum> raspored_odvoza_datum_list = response.body();
                    prilagodiRaspored(raspored_odvoza_datum_list);
                    // Dismiss dialog
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Raspored_odvoza_datum>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Requests pickup dates for one waste type. ResponseData carries the request fields: errorCode
     * holds the user's communal id and message holds the waste id as text, so id 3 is sent as "3".
     * The response goes through prilagodiRaspored to the schedule fragment.
     */
    private void fillRasporedOtpad(int id_otpad) {

        try {
            ResponseData data = new ResponseData();
            data.setErrorCode(mobUserGL.getId_korisnik_komunalno());
            data.setMessage(id_otpad + "");
            utility.showpDialog(pDialog);
            disposable.add(
                    apiService.getRasporedOtpadVrsta2(data)
                            .map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                                @Override
                                public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> raspored_odvoza_datum_list) throws Exception {
                                    return raspored_odvoza_datum_list;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {
                                @Override
                                public void onSuccess(ArrayList<Raspored_odvoza_datum> raspored_odvoza_datum_list) {
                                    prilagodiRaspored(raspored_odvoza_datum_list);
                                    utility.hidepDialog(pDialog);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    utility.hidepDialog(pDialog);
                                }
                            }));
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Requests the dates for one mobile yard schedule, with errorCode set to the schedule id and
     * message set to the fixed text "4". A non-null response refreshes the recycling fragment's
     * cards.
     */
    private void fillReciklaza(long id_dvoriste) {
        try {
            ResponseData data = new ResponseData();
            data.setErrorCode(id_dvoriste);
            data.setMessage("4");
            utility.showpDialog(pDialog);
            disposable.add(
                    apiService.getRasporedOtpadVrstaReciklaza(data)
                            .map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                                @Override
                                public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> raspored_odvoza_datum_list) throws Exception {
                                    return raspored_odvoza_datum_list;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {
                                @Override
                                public void onSuccess(ArrayList<Raspored_odvoza_datum> raspored_odvoza_datum_list) {
                                    utility.hidepDialog(pDialog);
                                    if (raspored_odvoza_datum_list != null)
                                        puniCardMobilnaDvorista(raspored_odvoza_datum_list);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    utility.hidepDialog(pDialog);
                                }
                            }));
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }


    /**
     * Keeps the dates whose flag for the selected waste type equals 1 and hands copies of them to
     * the schedule fragment. Waste ids 1 to 5 map to vrsta_1 to vrsta_5; an id outside that range
     * matches nothing, and the empty list still refreshes the fragment. Example: with otpadGL id
     * 3, entry A (vrsta_1=1, vrsta_3=1) passes and is copied with vrsta_otpada 3, while entry B
     * (vrsta_3=0) is dropped.
     */
    public void prilagodiRaspored(ArrayList<Raspored_odvoza_datum> rasporedList){
        ArrayList<Raspored_odvoza_datum> filtriraniRaspored = new ArrayList<Raspored_odvoza_datum>();
        // zadrzava samo datume odvoza za trenutno odabranu vrstu otpada
        for(Raspored_odvoza_datum rasporedDatum: rasporedList){
            // The five conditions test different otpadGL ids, so at most one of them holds for a
            // given entry, and each entry yields zero or one copy.
            if (rasporedDatum.getVrsta_1() == 1 && otpadGL.getId_otpad() == 1){
                filtriraniRaspored.add(cloneRasporedDatum(rasporedDatum, 1));
            }
            if (rasporedDatum.getVrsta_2() == 1 && otpadGL.getId_otpad() == 2){
                filtriraniRaspored.add(cloneRasporedDatum(rasporedDatum, 2));
            }
            if (rasporedDatum.getVrsta_3() == 1 && otpadGL.getId_otpad() == 3){
                filtriraniRaspored.add(cloneRasporedDatum(rasporedDatum, 3));
            }
            if (rasporedDatum.getVrsta_4() == 1 && otpadGL.getId_otpad() == 4){
                filtriraniRaspored.add(cloneRasporedDatum(rasporedDatum, 4));
            }
            if (rasporedDatum.getVrsta_5() == 1 && otpadGL.getId_otpad() == 5){
                filtriraniRaspored.add(cloneRasporedDatum(rasporedDatum, 5));
            }
        }
        // The target fragment is looked up among the manager's fragments by exact class, so an
        // instance of a subclass would not match.
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {

            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == RasporedOtpadFragment.class) {
                    RasporedOtpadFragment fragmentFilter = (RasporedOtpadFragment) fragment;
                    if (fragmentFilter != null) {
                        fragmentFilter.refresData(filtriraniRaspored);
                    }
                }

            }
        }
        utility.hidepDialog(pDialog);
    }



    /**
     * Uses the same exact-class lookup to pass the yard list to RasporedReciklaznaFragment's
     * spinner through refresDataSpinner, then closes the dialog.
     */
    public void puniSpinnerMobilnaDvorista(ArrayList<Raspored_odvoza> rasporedDvoristaList){
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {

            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == RasporedReciklaznaFragment.class) {
                    RasporedReciklaznaFragment fragmentFilter = (RasporedReciklaznaFragment) fragment;
                    if (fragmentFilter != null) {
                        fragmentFilter.refresDataSpinner(rasporedDvoristaList);
                    }
                }

            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Uses the same lookup as the spinner path, but passes the chosen yard's dates to refresData,
     * which feeds the cards.
     */
    public void puniCardMobilnaDvorista(ArrayList<Raspored_odvoza_datum> rasporedDvoristaList){
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {

            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == RasporedReciklaznaFragment.class) {
                    RasporedReciklaznaFragment fragmentFilter = (RasporedReciklaznaFragment) fragment;
                    if (fragmentFilter != null) {
                        fragmentFilter.refresData(rasporedDvoristaList);
                    }
                }

            }
        }
        utility.hidepDialog(pDialog);
    }


    /**
     * Builds a new entry from a fetched one, with vrsta_otpada set to the matched type. The
     * fetched objects stay unchanged, and the other listed fields are copied as their getters
     * return them.
     */
    Raspored_odvoza_datum cloneRasporedDatum(Raspored_odvoza_datum rasporedDatum, int vrsta){
        Raspored_odvoza_datum filterDatum = new Raspored_odvoza_datum();
        filterDatum.setId_raspored_odvoza_datum(rasporedDatum.getId_raspored_odvoza_datum());
        filterDatum.setId_raspoerd_odvoza(rasporedDatum.getId_raspoerd_odvoza());
        filterDatum.setVrsta_otpada(vrsta);
        filterDatum.setDatum_odvoza(rasporedDatum.getDatum_odvoza());
        filterDatum.setDatum_odvoza_text(rasporedDatum.getDatum_odvoza_text());
        filterDatum.setId_raspored_odvoza_datum(rasporedDatum.getId_raspored_odvoza_datum());
        filterDatum.setVrsta_1(rasporedDatum.getVrsta_1());
        filterDatum.setVrsta_2(rasporedDatum.getVrsta_2());
        filterDatum.setVrsta_3(rasporedDatum.getVrsta_3());
        filterDatum.setVrsta_4(rasporedDatum.getVrsta_4());
        filterDatum.setVrsta_5(rasporedDatum.getVrsta_5());
        filterDatum.setDan_mjesec(rasporedDatum.getDan_mjesec());
        filterDatum.setDan_tjedan(rasporedDatum.getDan_tjedan());
        return filterDatum;
    }


    /**
     * Forwards the complaint list to any PrituzbeFragment held by the fragment manager, then
     * closes the dialog; the value of odgovoriNaPrijave does not change what is forwarded.
     */
    public void obnoviPrigovori(ArrayList<Prijave> prijaveList, boolean odgovoriNaPrijave) {
        // odgovoriNaPrijave true = DA false = NE

        if (odgovoriNaPrijave && prijaveList != null) {
            int brojOdgovora = prijaveList.size();
        }

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {

            for (Fragment fragment : fragmentList) {
                if (fragment.getClass() == PrituzbeFragment.class) {
                    PrituzbeFragment fragmentFilter = (PrituzbeFragment) fragment;
                    if (fragmentFilter != null) {
                        fragmentFilter.refresData(prijaveList);
                    }
                }

            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * Looks up a title and a text in Poruke by numeric keys and shows them through Utility's
     * confirmation dialog.
     */
    void prikaziPoruku() {
        String naslovPoruke = poruke.getMessage(1);
        String tekstPoruke = poruke.getMessage(52);
        utility.infoConfirmWithoutFinish(context, naslovPoruke, tekstPoruke);
    }


    /**
     * Disposing cancels pending network subscriptions, whose callbacks would have closed the
     * loading dialog, so it is closed here; the null check is defensive since the field is final
     * and initialized.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        utility.hidepDialog(pDialog);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
