/*
 * Builds a recycling-yard request form. On creation it loads the user's yards into a spinner and
 * the hazardous and non-hazardous item kinds into two tab fragments, both as background RxJava
 * requests keyed by the stored user's id_upravitelj. The fragments report each checkbox change
 * through onFragmentInteraction, which sets the selection flag in the activity's own lists and
 * updates a running counter. The send button validates that counter and the chosen yard, then
 * posts one Popis_vrste through Retrofit, holding a new Reciklaza header plus both full lists. The
 * load subscriptions share one CompositeDisposable, which onDestroy disposes together with the
 * shared progress dialog.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.MyTabAdapter;
import hr.torvatra.cakom.adapters.ReciklazaSpinnSVEAdapter;
import hr.torvatra.cakom.fragments.NeopasniFragment;
import hr.torvatra.cakom.fragments.OpasniFragment;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Popis_vrste;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Reciklaza;
import hr.torvatra.cakom.models.Reciklaza_vrsta;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReciklazaFormaActivity  extends AppCompatActivity
                    implements OpasniFragment.OnFragmentInteractionListener, NeopasniFragment.OnFragmentInteractionListener,
                                View.OnClickListener {


    private static final String TAG = "ReciklazaFormaActivity";


    private ProgressDialog pDialog;
    Context context;
    Utility utility;
    /**
     * Holds the two load subscriptions so onDestroy can dispose them and stop their callbacks from
     * reaching a destroyed activity.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    ApiService apiService;
    Gson gson;
    private Poruke poruke;
    InfoDialog infoDialog;

    TabLayout tabLayout;
    ViewPager viewPager;
    Reciklaza reciklazaGL;
    MobKorisnik mobUserGL;
    MyTabAdapter adapterGL;
    Reciklaza_vrsta vrstaDataGL;
    Raspored_odvoza rasporedMain;

    /**
     * These two instances are handed to the fragments through obnoviData and posted in saljiKupon.
     * getStavkeVrste refills them in place with clear and addAll rather than replacing them.
     */
    ArrayList<Reciklaza_vrsta> opasanList;
    ArrayList<Reciklaza_vrsta> neopasanList;

    private final String jsonData = "" ;

    ReciklazaSpinnSVEAdapter dvoristaSA;
    /**
     * Backs the spinner adapter. fillRecDvorista refills it in place, so the adapter keeps seeing
     * the same list instance.
     */
    ArrayList<Raspored_odvoza> dvoristeList;
    private  Spinner spinner1;
    int poziv = 0;
    /**
     * Running total of the promjena values reported by the fragments. validacijaPodataka requires
     * it to be above zero.
     */
    int brojOdabranik=0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciklaza_forma);

        this.context = this;
        utility = new Utility();
        // mobUserGL supplies the manager and user ids for both loads and for the request header,
        // so it must be set before fillRecDvorista and getStavkeVrste run.
        mobUserGL = utility.initmobUserGLData(context);

        poruke = new Poruke();
        utility.windSetup(context, this);
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { 0xFFFF8D3F,0xFFFF8D3F});

        gd.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        apiService = ApiClient.getClient(context).create(ApiService.class);
        // The dialog starts hidden. Each request shows it, and each success, error or caught
        // exception hides it again.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Slanje podataka ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        opasanList = new ArrayList<>();
        neopasanList = new ArrayList<>();
        dvoristeList = new ArrayList<>();

        spinner1 = findViewById(R.id.spinnerDvorista);
        dvoristaSA = new ReciklazaSpinnSVEAdapter(context,
                R.layout.spinner_reciklazno,    dvoristeList);
        spinner1.setAdapter( dvoristaSA );
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // rasporedMain is set only through this callback; until the yard list has loaded
                // and a row has been selected it is null, and validacijaPodataka refuses the send.
                rasporedMain = dvoristeList.get( position );
            }
            @Override public void onNothingSelected(AdapterView<?> parentView) { }
        });


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("KKKKKK"));
        tabLayout.addTab(tabLayout.newTab().setText( R.string.tab_text_2));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // obnoviPodatke casts page 0 to OpasniFragment and page 1 to NeopasniFragment, so the
        // adapter's page order must match those casts.
        adapterGL = new MyTabAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapterGL);

        tabLayout.setupWithViewPager(viewPager);

        // Together with the tab listener below, this keeps the tab strip and the pager in step in
        // both directions: swiping moves the selected tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        } );

        Button mButton = findViewById(R.id.sendMail);
        mButton.setOnClickListener(this );

        // Both loads start here and run concurrently on the one pDialog, so whichever finishes
        // first hides it.
        fillRecDvorista();
        getStavkeVrste() ;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFragmentInteraction(Reciklaza_vrsta mMod, int pozicijaLV, int prikaz,  int promjena, int redak, boolean checked) {

        // An exception from the list lookup, such as a redak beyond the current list size, is
        // swallowed. By then vrstaDataGL and the counter have already been updated.
        try{
            vrstaDataGL = mMod;
            // Adds the raw promjena value on every toggle, including unchecks, so the count only
            // falls when a fragment passes a non-positive promjena. Validation treats any total above
            // zero as at least one selection.
            brojOdabranik = brojOdabranik + promjena;
            // prikaz 0 addresses the hazardous list and any other value the non-hazardous list;
            // redak must index into that list as it was last filled by getStavkeVrste.
            if (prikaz == 0) {
                opasanList.get(redak).setSelektirano(checked);

            } else {
                neopasanList.get(redak).setSelektirano(checked);
            }
        }catch (Exception ignored){

        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button registers this activity as its click listener.
        if(v.getId() == R.id.sendMail ){
           saljiKupon() ;
        }

    }

    /**
     * Loads the recycling yards for the user's id_upravitelj and replaces the spinner rows. A null
     * list, an error or a synchronous exception leaves the previous rows, and with them
     * rasporedMain, unchanged. subscribeOn(Schedulers.io()) runs the request off the main thread,
     * while observeOn delivers onSuccess and onError on the main thread, where the adapter and the
     * dialog can be touched.
     */
    private void fillRecDvorista(){

        try{
            utility.showpDialog(pDialog);

            disposable.add(apiService.getPopisReciklazna(mobUserGL.getId_upravitelj())
                    .map(new Function<ArrayList<Raspored_odvoza>, ArrayList<Raspored_odvoza>>() {
                        @Override
                        public ArrayList<Raspored_odvoza> apply(ArrayList<Raspored_odvoza> arrayList) throws Exception {
                            return arrayList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza>>() {

                        @Override
                        public void onSuccess(final ArrayList<Raspored_odvoza> list ){
                            utility.hidepDialog(pDialog);
                            if(list != null){

                                // Clearing and refilling the list the adapter already holds means
                                // notifyDataSetChanged is enough to show the new rows.
                                dvoristeList.clear();
                                dvoristeList.addAll( list );
                                dvoristaSA.notifyDataSetChanged();
                            }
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
     * Loads every item kind for the user's manager, fills the hazardous and non-hazardous lists
     * from the response, and pushes both lists to the tab fragments through obnoviPodatke. The
     * fragments' redak values index into these lists, so a reload changes which item a later
     * callback addresses.
     */
    private void  getStavkeVrste()  {
        utility.showpDialog(pDialog);

        try{
            utility.showpDialog(pDialog);

            disposable.add(apiService.getSveVrsteReciklaza(mobUserGL.getId_upravitelj())
                    .map(new Function<Popis_vrste, Popis_vrste>() {
                        @Override
                        public Popis_vrste apply(Popis_vrste vrste) throws Exception {
                            return vrste;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<Popis_vrste>() {

                        @Override
                        public void onSuccess(final Popis_vrste vrste ){
                            utility.hidepDialog(pDialog);
                            if(vrste != null){

                                opasanList.clear();
                                opasanList.addAll( vrste.getOpasan() );

                                neopasanList.clear();
                                neopasanList.addAll( vrste.getNeopasan() );

                                obnoviPodatke();
                            }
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
     * Returns early with a message when validation fails. Otherwise it builds the Reciklaza header
     * from the user and the chosen yard, with status 0, employee id 0 and empty employee-name,
     * signature, answer and manual-user fields. It then posts that header wrapped with both full
     * lists. Every item is sent whether checked or not, each carrying its own selektirano flag.
     */
    private void saljiKupon(){


        int valid = validacijaPodataka();
        // -2 (nothing selected) shows message 55 and -1 (no yard) message 3.
        if(valid <0){
            if( valid == -2 ){
                utility.errorConfirm(context, poruke.getMessage( 1),   poruke.getMessage( 55)    );
            }
            else if( valid == -1 ){
                utility.errorConfirm(context, poruke.getMessage( 1),   poruke.getMessage( 3)    );
            }

            return;
        }

        reciklazaGL = new Reciklaza();
        reciklazaGL.setId_korisnik_komunalno(mobUserGL.getId_korisnik_komunalno());
        reciklazaGL.setId_upravitelj(mobUserGL.getId_upravitelj());
        reciklazaGL.setIme_korisnika(mobUserGL.getIme_prezime());
        reciklazaGL.setStatus(0);
        reciklazaGL.setId_djelatnik(0L);
        reciklazaGL.setIme_djelatnika("");
        // rasporedMain is non-null here because validacijaPodataka returned 0.
        reciklazaGL.setMjesto_zaprimanja(rasporedMain.getAdresa());
        reciklazaGL.setId_raspoerd_odvoza(rasporedMain.getId_raspoerd_odvoza());
        reciklazaGL.setId_reciklaza(rasporedMain.getReciklazno() );
        reciklazaGL.setMobilno(rasporedMain.getMobilno());
        reciklazaGL.setNaziv_reciklaznog_dvorista(rasporedMain.getNaslov());
        reciklazaGL.setPotpis("");
        reciklazaGL.setOdgovor("");
        reciklazaGL.setRucno_korisnik("");

        final Popis_vrste vrste = new Popis_vrste();
        vrste.setReciklaza( reciklazaGL);
        vrste.setOpasan( opasanList);
        vrste.setNeopasan( neopasanList);
        utility.showpDialog(pDialog);
        // Retrofit's enqueue runs the request in the background and, on Android, delivers
        // onResponse and onFailure on the main thread, so the dialogs can be shown directly.
        apiService.postReciklazaKupon( vrste).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData responseData = null;
                // A non-200 HTTP status is still turned into a ResponseData through
                // Utility.procitajGresku with a fresh Gson. If either path yields null, generic
                // message 5 is shown.
                if (response.code() == 200) {
                    responseData = response.body();
                } else {
                    responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                utility.hidepDialog(pDialog);

                if (responseData == null) {
                    utility.errorConfirm(context, poruke.getMessage( 1),   poruke.getMessage( 5)    );
                } else {
                      // Success is decided by the errorCode inside the body, not by the HTTP
                      // status. A 200 response whose body carries, say, code 400 is shown as an
                      // error with the server's message.
                      if (responseData.getErrorCode() == 200) {
                        utility.infoConfirm(context, poruke.getMessage( 1),  responseData.getMessage());
                      } else {
                        utility.errorConfirm(context, poruke.getMessage( 1),  responseData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.hidepDialog(pDialog);
                utility.errorConfirm(context, poruke.getMessage( 1),   poruke.getMessage( 5)    );
            }
        });




    }

    /**
     * Returns 0 when sending may proceed, -2 when the selection total is not above zero, and -1
     * when no yard is chosen. The selection check runs first, so with neither a selection nor a
     * yard the result is -2.
     */
    int validacijaPodataka(){


        if(brojOdabranik <=0){
            return -2;
        }
        // No yard: the list has not loaded, came back empty or failed.
        if(rasporedMain == null){
            return -1;
        }


        return 0;

    }

    /**
     * Pushes the refreshed lists into the two tab fragments. It only runs after getStavkeVrste has
     * refilled both lists, and it hides the dialog once more.
     */
    public void obnoviPodatke(){

        OpasniFragment op = (OpasniFragment) adapterGL.getItem(0);
        op.obnoviData( opasanList );

        NeopasniFragment nop = (NeopasniFragment) adapterGL.getItem(1);
        nop.obnoviData( neopasanList );
        utility.hidepDialog(pDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the shared dialog if it is still showing so it does not outlive this activity's
        // window. Disposing the container stops pending load callbacks from touching this
        // activity's views.
        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();

        if (disposable != null) {
            disposable.dispose();
        }
    }

}
