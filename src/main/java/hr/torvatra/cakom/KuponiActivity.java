/*
 * Shows the signed-in user's coupons of three kinds (Glomazni, Reciklaza, Otpad_vrece), each in
 * its own fragment, and switches between them with a bottom navigation bar. Each list is loaded
 * with a Retrofit call keyed by the user's id_korisnik_komunalno and handed to the matching
 * fragment, which is found through the fragment manager. The floating button first fetches the
 * user's full registration: a missing name opens a completion dialog that saves locally and
 * updates the server; otherwise the user's type and representative flag decide whether the form
 * activity for the current tab opens. Returning from a form reloads that tab's list. Row taps from
 * the fragments either open a detail screen, after fetching items for Reciklaza and Otpad_vrece,
 * or offer the author a confirm-and-delete that reloads the list. The callbacks share the progress
 * dialog, the current tab index and the last selected row of each kind.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import hr.torvatra.cakom.fragments.KuponGlomazniFragment;
import hr.torvatra.cakom.fragments.KuponReciklaznoFragment;
import hr.torvatra.cakom.fragments.KuponVreceFragment;
import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.ListaObjekata;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_stavke;
import hr.torvatra.cakom.models.Reciklaza;
import hr.torvatra.cakom.models.Reciklaza_stavke;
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
 * Hosts the three coupon fragments and receives their row events through three
 * onFragmentInteraction overloads, one per row type, each with a poziv flag. It is also the click
 * listener for the floating button, its only registered view.
 */
public class KuponiActivity extends AppCompatActivity
        implements KuponGlomazniFragment.OnFragmentInteractionListener,
        KuponReciklaznoFragment.OnFragmentInteractionListener,
        KuponVreceFragment.OnFragmentInteractionListener,
        View.OnClickListener {

    /**
     * Holds this activity; dialogs, Utility calls and network callbacks use it as their Context.
     */
    Context context;
    Utility utility;
    Poruke poruke;
    ViewPager viewPager;
    TabLayout tabLayout;
    InfoDialog infoDialog;
    ApiService apiService;
    FloatingActionButton fab;
    /**
     * Full user record from kompletnaRegistracija. It stays null until that call returns code 200
     * with a body. It is then sent as the request body to provjeraPredstavnikStanara and
     * obnoviPodatkeKorisnik, and is checked for null before the completion dialog updates the
     * server.
     */
    Korisnik_komunalno korisnikGL;
    View viewGL;

    // Koristim da prepoznam compkleate dispose i za web pozive
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * A single spinner shared by every request in this activity. The list, item and delete calls
     * show it before they start, and their callbacks hide it on success, failure and exception.
     * When requests overlap, the first one to finish hides it for all of them.
     */
    private ProgressDialog pDialog;

    /**
     * Podaci od korisnika iz mobilne baze
     */
    MobKorisnik mobUserGL;
    /**
     * Used for tab switching and by the obnovi* methods, which search its fragment list to deliver
     * fresh data.
     */
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * The fragment that is currently visible. Every tab switch hides it before it shows or adds
     * the target, so it must always point to a fragment already added to the container.
     */
    Fragment active;
    KuponGlomazniFragment kuponGlomazniFragment;
    KuponReciklaznoFragment kuponReciklaznoFragment;
    KuponVreceFragment kuponVreceFragment;
    /**
     * start_2 and start_3 stay true until the Reciklaza or Otpad_vrece tab is first selected. That
     * first selection adds the fragment (tags "2" and "3") and loads its list; later selections
     * only show it. The Glomazni fragment needs no flag because onCreate adds it.
     */
    boolean start_2 =true;
    boolean start_3=true;

    /**
     * The last row object received from each fragment. prikazDetalja* serialize these, and stavke*
     * read their ids, so each onFragmentInteraction overload stores the row before it calls any of
     * them.
     */
    Glomazni glomazniDataGL;
    Reciklaza reciklazaDataGL;
    Otpad_vrece vreceDataGL;
    /**
     * Index of the visible tab: 0 Glomazni, 1 Reciklaza, 2 Otpad_vrece. showForm uses it to pick
     * the form activity and request code, and passes it to the form as the "poziv" extra.
     */
    int fragmentAktivan = 0;

    /**
     * Gson formater za serijalizaciju objekata
     */
    Gson gson;
    /**
     * RC  za slanje glomaznog otpada
     */
    private static final int CALL_SEND_REQUEST_GLOMAZNI = 200;
    /**
     * RC za slanje reciklažnog otpada
     */
    private static final int CALL_SEND_REQUEST_RECIKLAZA = 201;
    /**
     * onActivityResult maps each of these request codes back to the list it reloads.
     */
    private static final int CALL_SEND_REQUEST_VRECE = 202;

    private static final int CALL_SEND_QUESTION=112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. mobUserGL must be loaded before fillGlomazni runs at the end,
        // because that call uses the user's id. fab must also be found before then, because every
        // fill method sets its visibility.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuponi);

        context = this;

        /**
         * Inicijaliziraj utility
         */
        utility = new Utility();

        /**
         * Ucitaj mobilne podatke korisnika
         */
        mobUserGL = utility.initmobUserGLData(context);
        poruke = new Poruke();
        /**
         * Standardni data format za parser
         */
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        /**
         * Inicijliziraj custom toolbar i stavi mu gumb za povratak na automatski finiš aktivnosti
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        // A tap on this up arrow arrives in onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**
         * PDialog layoute
         */
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        // Cancelable, so the user can dismiss the spinner with Back even if a callback never hides
        // it.
        pDialog.setCancelable(true);

        utility.windSetup(context, this);

        // Built once here; every request in this activity, whether Retrofit Call or Rx Single,
        // goes through this service instance.
        apiService = ApiClient.getClient(context).create(ApiService.class);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Tab changes go through mOnNavigationItemSelectedListener, which also keeps active and
        // fragmentAktivan in step.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        viewGL = findViewById(R.id.glView);

        // Each fragment is created once. Switching tabs hides and shows these same instances, so
        // their lists stay in memory between switches and are not rebuilt.
        kuponGlomazniFragment= new KuponGlomazniFragment();
        kuponReciklaznoFragment = new KuponReciklaznoFragment();
        kuponVreceFragment = new KuponVreceFragment();

        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        /**
         * Prikaži početni fragment
          */
        fm.beginTransaction().add(R.id.frame_container, kuponGlomazniFragment, "1").commit();
        // Must match the fragment added above so that the first tab switch hides the Glomazni
        // list.
        active = kuponGlomazniFragment;

        /**
         * Inicijalizacija floating buttona
         */
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // Only the first tab loads at start, with refreshList true. The other two tabs load the
        // first time they are selected.
        fillGlomazni(true);
    }

    /**
     * Each case hides the current fragment, shows or adds the target, updates active and
     * fragmentAktivan, and sets an HTML-coloured title. Returning true marks the item as selected.
     * An unknown id returns false, which leaves the selection and the visible fragment unchanged.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_krupni:
                    // The Glomazni fragment is always added in onCreate, so a show is enough here.
                    fm.beginTransaction().hide(active).show(kuponGlomazniFragment).commit();
                    active = kuponGlomazniFragment;
                    fragmentAktivan = 0;
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#204213\">Kupon krupni otpad</font>"));
                    return true;
                case R.id.navigation_reciklazna:
                    // For example, on the first tap start_2 is true, so the fragment is added with
                    // tag "2", start_2 becomes false and fillReciklaza(true) runs. On later taps
                    // it is only shown and nothing is reloaded. After that, the list refreshes
                    // only from onActivityResult or after a deletion.
                    if(start_2)
                        fm.beginTransaction().hide(active).add(R.id.frame_container, kuponReciklaznoFragment, "2").commit();
                    else
                        fm.beginTransaction().hide(active).show(kuponReciklaznoFragment).commit();
                    active = kuponReciklaznoFragment;
                    fragmentAktivan = 1;
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#204213\">Kupon reciklažni otpad</font>"));
                    if(start_2){
                        start_2=false;
                          fillReciklaza(true);
                    }
                    return true;
                case R.id.navigation_vrece:
                    // Same first-time pattern as the Reciklaza case, using start_3, tag "3" and
                    // fillVrece.
                    if(start_3)
                        fm.beginTransaction().hide(active).add(R.id.frame_container, kuponVreceFragment, "3").commit();
                    else
                        fm.beginTransaction().hide(active).show(kuponVreceFragment).commit();
                    active = kuponVreceFragment;
                    fragmentAktivan = 2;
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#204213\">Kupon vreće</font>"));
                    if(start_3) {
                        start_3 = false;
                        fillVrece(true);
                    }
                    return true;
            }
            return false;


        }
    };
    /**
     * Listener za onclick poziv dijalog forme za unos podataka
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // The button does not open the form directly. It first fetches the full
                // registration, which leads either to the completion dialog or, through
                // provjeraPredstavnik, to showForm.
                kompletniPodaciKorisnika();
                break;

        }
    }

    /**
     * Pokreni dijalog obrazac
     */
    void showForm(){

        /**
         * Serijaliziraj podatke za slanje unutar json objekta i preuzmi ih u sljedecem ekranu ili fragmentu
         */
        String jsonMobUser = gson.toJson(mobUserGL);
        /**
         * Otvori obrazac za unos kupona
         */
        Intent i = new Intent(context, GlomazniFormaActivity.class);
        // The default intent and code belong to the bulky form.
        int code =CALL_SEND_REQUEST_GLOMAZNI;
        // For example, with fragmentAktivan 1 the form is ReciklazaFormaActivity with code 201,
        // and on return onActivityResult calls fillReciklaza(false). Any value other than 1 or 2
        // keeps the Glomazni form and code 200.
        if(fragmentAktivan==1){
            i = new Intent(context, ReciklazaFormaActivity.class);
            code = CALL_SEND_REQUEST_RECIKLAZA;
        }
        else if(fragmentAktivan==2){
            i = new Intent(context, VreceFormaActivity.class);
            code=CALL_SEND_REQUEST_VRECE;
        }
        //Pozivni parametri unutar intenta
        i.putExtra("jsonData", jsonMobUser);
        // The tab index goes as an int. The detail screens get their "poziv" as a string instead.
        i.putExtra("poziv",fragmentAktivan);
        // Started for result only so that coming back triggers a reload of the matching list.
        startActivityForResult(i, code);
    }
    /**
     * Provjerava da li je korisnik predstavnik stanara prema vrsti korisnika
     */
    void provjeraPredstavnik(){

        // The branches work as follows: type 0 opens the form at once; type 1 with predstavnik 1
        // opens it; type 1 with predstavnik 0 asks the server first. Any other combination, for
        // example type 2 or a predstavnik value of 2, does nothing.
        if (mobUserGL.getVrsta_korisnika()==0) {
            showForm();
        }
        /**
         * Za vrstu korisnika 1 potreban je predstavnik
         */
        else if(mobUserGL.getVrsta_korisnika()==1 && mobUserGL.getPredstavnik()==1)
            showForm();
        else if(mobUserGL.getVrsta_korisnika()==1&& mobUserGL.getPredstavnik()==0){
            // The server check sends korisnikGL, which kompletniPodaciKorisnika sets just before
            // it reaches this method.
            testPredstavnik();
        }
    }
    /**
     * Web poziv predstavnik
     */
    void testPredstavnik(){
        try {
            utility.hidepDialog(pDialog);
            // The Single runs its request on the io scheduler and delivers to the main thread, so
            // the observer can touch dialogs. It is added to disposable so that onDestroy can
            // dispose it.
            disposable.add(
                apiService.provjeraPredstavnikStanara(korisnikGL)
                        .map(new Function<ResponseData, ResponseData>() {
                            @Override
                            public ResponseData apply(ResponseData updateData) throws Exception {
                                return updateData;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableSingleObserver<ResponseData>() {
                            @Override
                            public void onSuccess(ResponseData rspData) {
                                utility.hidepDialog(pDialog);
                                // errorCode 200 means the server accepted the user as
                                // representative, and the form opens. Any other code shows the
                                // server's own message, and the form stays closed.
                                if(rspData.getErrorCode()==200L){
                                    showForm();
                                    return;
                                }
                                utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), rspData.getMessage());
                            }
                            @Override
                            public void onError(Throwable e) {
                                // A failed request only hides the spinner. No message is shown and
                                // the form does not open.
                                utility.hidepDialog(pDialog);
                            }
                        }));
        }
        catch (Exception e){
            // Catches exceptions thrown while building or subscribing the request, not errors from
            // the request itself, and reports them with the generic message 5.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the list reloads even when the user leaves the form
        // without saving. Each reload passes refreshList false.
        if(requestCode==CALL_SEND_REQUEST_GLOMAZNI)
            fillGlomazni(false);
        else if(requestCode==CALL_SEND_REQUEST_RECIKLAZA)
            fillReciklaza(false);
        else if(requestCode==CALL_SEND_REQUEST_VRECE)
            fillVrece(false);
    }

    /**
     * Glomazni details need no item list, so only the serialized coupon is passed, with poziv
     * "pitanje".
     */
    void prikazDetaljaGlomazni(){

        // Serialized with the shared gson, so dates are written as yyyy-MM-dd'T'HH:mm:ss.
        String dataGlomazni = gson.toJson(glomazniDataGL);
        Intent i = new Intent(this, DetaljiGlomazniKuponActivity.class);
        i.putExtra("jsonData", dataGlomazni);
        i.putExtra("poziv","pitanje");
        startActivity(i);

    }
    /**
     * Called from the stavkeReciklaza callback once the items have arrived. The coupon and its
     * items travel as two separate JSON extras. The items are wrapped in ListaObjekata so that a
     * whole list goes as a single object.
     */
    void prikazDetaljaReciklaza(ArrayList<Reciklaza_stavke> rs){

        String dataReciklaza = gson.toJson(reciklazaDataGL);
        //Kreiraj objekt containero za prijenos jedne ili više lista u jednom intentu
        ListaObjekata listaObjekata = new ListaObjekata();
        listaObjekata.setPopisReciklaza(rs);
        String dataStavkeReciklaza = gson.toJson(listaObjekata);
        //Pokreni aktivnost uz pomoć intenta
        Intent i = new Intent(this, DetaljiReciklazniKuponActivity.class);
        i.putExtra("jsonData", dataReciklaza);
        i.putExtra("stavkeDataJSON", dataStavkeReciklaza);
        i.putExtra("poziv","2");
        startActivity(i);

    }
    /**
     * Same as the Reciklaza version, for bag coupons and their Otpad_vrece_stavke items, with
     * poziv "3".
     */
    void prikazDetaljaVreca(ArrayList<Otpad_vrece_stavke> vs){

        String dataVreca = gson.toJson(vreceDataGL);
        //Kreiraj objekt containero za prijenos jedne ili više lista u jednom intentu
        ListaObjekata listaObjekata = new ListaObjekata();
        listaObjekata.setPopisRVreca(vs);
        String dataStavkeVreca = gson.toJson(listaObjekata);
        //Pokreni aktivnost uz pomoć intenta
        Intent i = new Intent(this, DetaljiVreceKuponActivity.class);
        i.putExtra("jsonData", dataVreca);
        i.putExtra("stavkeDataJSON", dataStavkeVreca);
        i.putExtra("poziv","3");
        startActivity(i);

    }
    /**
     * poziv 0 means view. A non-null row opens details and a null row does nothing. Any other
     * poziv means a cancellation request. Status 4 blocks it with message 56. Otherwise only the
     * coupon's author, whose id_korisnik_komunalno equals the user's, gets the confirm dialog,
     * with mode 0. The row is stored before branching, even when it is null.
     */
    @Override
    public void onFragmentInteraction(Glomazni gm,int poziv) {

        /**
         * Objekt se šalje iz recycler adaptera
         */
        //Sačuvaj globalno, a detalje prikaži u drugoj aktivnosti
        glomazniDataGL=gm;
        if(poziv==0){
            if(gm!=null){
                prikazDetaljaGlomazni();
            }
        }
        /**
         * Brisanje kupona
         */
        else{
            // For example, a coupon with status 4 shows message 56 and returns, so no dialog
            // appears. A coupon with status 1 owned by someone else shows nothing at all.
            if(gm.getStatus()==4){
                utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(56));
                return;
            }
            /**
             * Samo autor storno
             */
            if(mobUserGL.getId_korisnik_komunalno()==gm.getId_korisnik_komunalno()){
                if(gm.getStatus()!= 4)
                ShowDialog(context,poruke.getMessage(1),poruke.getMessage(17),gm.getId_glomazni(),0);
            }

        }
    }

    /**
     * Same flow as the Glomazni overload, but viewing first fetches the coupon's items through
     * stavkeReciklaza. Here status 2 is the blocking status, and the delete mode is 1.
     */
    @Override
    public void onFragmentInteraction(Reciklaza rc, int poziv) {
        /**
         * Objekt se šalje iz recycler adaptera
         */
        //Sačuvaj globalno, a detalje prikaži u drugoj aktivnosti
        reciklazaDataGL=rc;
        if(poziv==0){
            if(rc!=null){
                stavkeReciklaza();
            }
        }
        /**
         * Brisanje kupona
         */
        else{
            if(rc.getStatus()==2){
                utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(56));
                return;
            }
            /**
             * Samo autor storno
             */
            if(mobUserGL.getId_korisnik_komunalno()==rc.getId_korisnik_komunalno()){
                if(rc.getStatus()!= 2)
                    ShowDialog(context,poruke.getMessage(1),poruke.getMessage(17),rc.getId_reciklaza(),1);
            }

        }
    }

    /**
     * Same flow for bag coupons: viewing fetches items through stavkeVrece, status 2 blocks
     * cancellation, and the delete mode is 3. brisanjeKupona treats any mode other than 0 or 1 as
     * bags, so 3 reaches brisanjeVreca and then fillVrece.
     */
    @Override
    public void onFragmentInteraction(Otpad_vrece vr, int poziv) {
        /**
         * Objekt se šalje iz recycler adaptera
         */
        //Sačuvaj globalno, a detalje prikaži u drugoj aktivnosti
        vreceDataGL=vr;
        if(poziv==0){
            if(vr!=null){
                stavkeVrece();
            }
        }
        /**
         * Brisanje kupona
         */
        else{
            if(vr.getStatus()==2){
                utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(56));
                return;
            }
            /**
             * Samo autor storno
             */
            if(mobUserGL.getId_korisnik_komunalno()==vr.getId_korisnik_komunalno()){
                if(vr.getStatus()!= 2)
                    ShowDialog(context,poruke.getMessage(1),poruke.getMessage(17),vr.getId_otpad_vrece(),3);
            }

        }
    }

    /**
     * Confirmation runs the deletion and then closes the dialog. Cancel only closes it. idData and
     * mode are captured by the confirm listener, so the deletion uses the values from the moment
     * the dialog was opened.
     */
    public void ShowDialog(Context context, String title, String message, long idData, int mode){

        final ConfirmDialog CD = new ConfirmDialog(context, title, message);
        CD.show();
        Button btnConfirm = CD.findViewById(R.id.buttonConfirm);
        Button btnCancel = CD.findViewById(R.id.buttonCancle);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //send confirm
                brisanjeKupona(idData,mode);
                CD.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CD.dismiss();
            }
        });
    }

    /**
     * mode selects the endpoint and the list reloaded afterwards: 0 for Glomazni, 1 for Reciklaza,
     * and any other value for bags. The spinner is shown before the request is queued, and every
     * callback path hides it.
     */
    void brisanjeKupona(long idKupona, int mode){

        Call<ResponseData> rspDataCall;
        utility.showpDialog(pDialog);
        if(mode==0)
            rspDataCall =apiService.brisanjeGlomazni(idKupona);
        else if(mode==1)
            rspDataCall =apiService.brisanjeReciklaza(idKupona);
        else
            rspDataCall =apiService.brisanjeVreca(idKupona);

        // Retrofit's enqueue runs the request in the background and, on Android, delivers these
        // callbacks on the main thread, so they can show dialogs directly.
        rspDataCall.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                utility.hidepDialog(pDialog);
                ResponseData rspData = null;
                // On a non-200 status the error body is parsed into ResponseData through
                // Utility.procitajGresku, so the server's own message can still be shown. If
                // neither a body nor a parsable error body is present, the result is null.
                if (response.code() == 200) {
                    rspData = response.body();
                } else {
                    rspData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                // No usable response at all gives the generic message 5.
                if (rspData == null) {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                } else {
                    //Uspješno brisanje kupona
                    if (rspData.getErrorCode() == 200L) {
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), rspData.getMessage());
                        // On success the server's message is shown and the list of the same kind
                        // reloads with refreshList true, so the deleted coupon disappears. For
                        // example, mode 1 reloads Reciklaza.
                        if(mode==0)
                            fillGlomazni(true);
                        else if(mode==1)
                            fillReciklaza(true);
                        else
                            fillVrece(true);
                    } else
                        //Greška - prijavi servsku poruku
                        utility.errorConfirm(context, poruke.getMessage(1), rspData.getMessage());

                }

            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // A transport failure hides the spinner and shows the generic message 5. The list
                // is not reloaded.
                utility.hidepDialog(pDialog);
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                utility.hidepDialog(pDialog);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Preuzmi podatke iz servisa za korisnika i osvježi fragment
     * @param refreshList
     */
    private void fillGlomazni(boolean refreshList) {
        // Fetches the user's Glomazni coupons and hands the body to obnoviGlomazni. A non-2xx
        // response gives a null body from Retrofit, and that null is passed to the fragment
        // unchanged.
        Call<ArrayList<Glomazni>> glomazniCall = null;
        try {
            utility.showpDialog(pDialog);
            glomazniCall = apiService.getGlomazniKorisnik(mobUserGL.getId_korisnik_komunalno());
            // The floating button is made visible on every list load.
            fab.setVisibility(View.VISIBLE);
            /**
             * Poziv sa callbackom koji mi sve riješi
             */
            glomazniCall.enqueue(new Callback<ArrayList<Glomazni>>() {
                @Override
                public void onResponse(Call<ArrayList<Glomazni>> call, Response<ArrayList<Glomazni>> response) {
                    ArrayList<Glomazni> glomazniList = response.body();
                    /**
                     * Refresh data u fragment
                     */
                    obnoviGlomazni(glomazniList, refreshList);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Glomazni>> call, Throwable t) {
                    // On failure the spinner is hidden and the fragment keeps whatever list it
                    // already had.
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            // Catches exceptions from building or queueing the call, for example when mobUserGL or
            // the service is not ready.
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Same flow as fillGlomazni for Reciklaza coupons. obnoviReciklaza takes only the list.
     */
    private void fillReciklaza(boolean refreshList) {
        Call<ArrayList<Reciklaza>> reciklazaCall = null;
        try {
            utility.showpDialog(pDialog);
            reciklazaCall = apiService.getReciklazaKorisnik(mobUserGL.getId_korisnik_komunalno());
            fab.setVisibility(View.VISIBLE);
            /**
             * Poziv sa callbackom koji mi sve riješi
             */
            reciklazaCall.enqueue(new Callback<ArrayList<Reciklaza>>() {
                @Override
                public void onResponse(Call<ArrayList<Reciklaza>> call, Response<ArrayList<Reciklaza>> response) {
                    ArrayList<Reciklaza> reciklazaList = response.body();
                    /**
                     * Refresh data u fragment
                     */
                    obnoviReciklaza(reciklazaList);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Reciklaza>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }
    /**
     * Same flow as fillGlomazni for bag coupons, delivered through obnoviVrece.
     */
    private void fillVrece(boolean refreshList) {
        Call<ArrayList<Otpad_vrece>> vreceCall = null;
        try {
            utility.showpDialog(pDialog);
            vreceCall = apiService.getVreceKorisnik(mobUserGL.getId_korisnik_komunalno());
            fab.setVisibility(View.VISIBLE);
            /**
             * Poziv sa callbackom koji mi sve riješi
             */
            vreceCall.enqueue(new Callback<ArrayList<Otpad_vrece>>() {
                @Override
                public void onResponse(Call<ArrayList<Otpad_vrece>> call, Response<ArrayList<Otpad_vrece>> response) {
                    ArrayList<Otpad_vrece> vreceList = response.body();
                    /**
                     * Refresh data u fragment
                     */
                    obnoviVrece(vreceList, refreshList);
                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onFailure(Call<ArrayList<Otpad_vrece>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }

    }
    /**
     * Reads reciklazaDataGL, so it must run only after onFragmentInteraction has stored the row. A
     * non-null item list opens the detail screen. A null body, as on a non-2xx status, hides the
     * spinner and opens nothing, and an empty list still opens details.
     */
    private void stavkeReciklaza() {
        Call<ArrayList<Reciklaza_stavke>> stavkeReciklazaCall = null;
        try {
            utility.showpDialog(pDialog);
            stavkeReciklazaCall = apiService.getStavkeReciklaza(reciklazaDataGL.getId_reciklaza());

            fab.setVisibility(View.VISIBLE);
            /**
             * Poziv sa callbackom koji mi sve riješi
             */
            stavkeReciklazaCall.enqueue(new Callback<ArrayList<Reciklaza_stavke>>() {
                @Override
                public void onResponse(Call<ArrayList<Reciklaza_stavke>> call, Response<ArrayList<Reciklaza_stavke>> response) {
                    ArrayList<Reciklaza_stavke> stavkeReciklaza = response.body();

                    utility.hidepDialog(pDialog);

                    if(stavkeReciklaza!=null) {

                        prikazDetaljaReciklaza(stavkeReciklaza);

                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Reciklaza_stavke>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }
    /**
     * Same as stavkeReciklaza, using vreceDataGL's id. A non-null list opens prikazDetaljaVreca.
     */
    private void stavkeVrece() {
        Call<ArrayList<Otpad_vrece_stavke>> stavkeVreceCall = null;
        try {
            utility.showpDialog(pDialog);
            stavkeVreceCall =  apiService.getStavkeVreca(vreceDataGL.getId_otpad_vrece());
            fab.setVisibility(View.VISIBLE);
            /**
             * Poziv sa callbackom koji mi sve riješi
             */
            stavkeVreceCall.enqueue(new Callback<ArrayList<Otpad_vrece_stavke>>() {
                @Override
                public void onResponse(Call<ArrayList<Otpad_vrece_stavke>> call, Response<ArrayList<Otpad_vrece_stavke>> response) {
                    ArrayList<Otpad_vrece_stavke> stavkeVreca = response.body();

                    utility.hidepDialog(pDialog);

                    if(stavkeVreca!=null) {

                        prikazDetaljaVreca(stavkeVreca);

                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Otpad_vrece_stavke>> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                }
            });
        } catch (Exception e) {
            utility.hidepDialog(pDialog);
        }
    }
    /**
     * Refresh podatke u fragmentu
     */
    /**
     * Metoda koja refresha fragmente glomaznog otpada
     * @param mGlomazniData
     */
    public void obnoviGlomazni(ArrayList<Glomazni> mGlomazniData, boolean refreshList){
        /**
         * Nasi svi fragmenti
         */
        List<Fragment> allFragments = fm.getFragments();
        // Searches every fragment the manager holds and delivers the list to each one whose class
        // is exactly KuponGlomazniFragment. The getClass comparison means a subclass would not
        // match. If none is attached yet, the data is simply dropped.
        if (allFragments != null && allFragments.size() > 0) {
            /**
             * Odaberi fragment glomaznog otpada
             */
            for(Fragment f : allFragments){
                if(f.getClass() == KuponGlomazniFragment.class) {
                    KuponGlomazniFragment ff = (KuponGlomazniFragment) f;
                    /**
                     * Pozovi metodu za update
                     */
                    if(ff!=null)//Postavi data adapter
                        ff.refresData(mGlomazniData);

                }
            }
        }
        // Hides the spinner itself as well, so callers that reach this method leave no spinner
        // showing.
        utility.hidepDialog(pDialog);
    }
    /**
     * Metoda koja refresha fragmente reciklažnog otpada
     * @param mReciklazaData
     */
    public void obnoviReciklaza(ArrayList<Reciklaza> mReciklazaData){
        /**
         * Nasi svi fragmenti
         */
        List<Fragment> allFragments = fm.getFragments();
        // Same lookup as obnoviGlomazni, matching KuponReciklaznoFragment by exact class.
        if (allFragments != null && allFragments.size() > 0) {
            /**
             * Odaberi fragment reciklažnog otpada
             */
            for(Fragment f : allFragments){
                if(f.getClass() == KuponReciklaznoFragment.class) {
                    KuponReciklaznoFragment ff = (KuponReciklaznoFragment) f;
                    /**
                     * Pozovi metodu za update
                     */
                    if(ff!=null)//Postavi data adapter
                        ff.refresData(mReciklazaData);

                }
            }
        }
        utility.hidepDialog(pDialog);
    }
    /**
     * Metoda koja refresha fragmente vreća
     * @param mVreceData
     */
    public void obnoviVrece(ArrayList<Otpad_vrece> mVreceData, boolean refreshList){
        /**
         * Nasi svi fragmenti
         */
        List<Fragment> allFragments = fm.getFragments();
        // Same lookup as obnoviGlomazni, matching KuponVreceFragment by exact class.
        if (allFragments != null && allFragments.size() > 0) {
            /**
             * Odaberi fragment vreća
             */
            for(Fragment f : allFragments){
                if(f.getClass() == KuponVreceFragment.class) {
                    KuponVreceFragment ff = (KuponVreceFragment) f;
                    /**
                     * Pozovi metodu za update
                     */
                    if(ff!=null)//Postavi data adapter
                        ff.refresData(mVreceData);

                }
            }
        }
        utility.hidepDialog(pDialog);
    }
    /**
     * Dohvati podatke iz servisa
     */
    void kompletniPodaciKorisnika(){

        // Runs on each button tap, so the server's current registration always decides between the
        // completion dialog and the form.
        Call<Korisnik_komunalno> dataUserCall=apiService.kompletnaRegistracija(mobUserGL.getId_korisnik_komunalno());
        dataUserCall.enqueue(new Callback<Korisnik_komunalno>() {
            @Override
            public void onResponse(Call<Korisnik_komunalno> call, Response<Korisnik_komunalno> response) {
                    Korisnik_komunalno dataUser=null;
                // The status is kept separately because dataUser can be non-null on either branch.
                // Only code 200 leads on to the form or the dialog.
                int code = response.code();
                /**
                 * Ako je dosao data
                 */
                if (response.code() == 200) {
                    //prošireni podaci
                    dataUser = response.body();


                } else {
                    // On a non-200 response the error body is parsed as a user. Even when that
                    // succeeds, the code check below leads only to message 36; a body that is not
                    // that JSON gives null, which, like a network failure, shows nothing.
                    dataUser = Utility.procitajGresku(new Gson(), response, Korisnik_komunalno.class);
                }

                // Only a non-null user with code 200 continues. It is kept in korisnikGL, and a
                // null or empty name, for example "", opens the completion dialog with messages 50
                // and 51. Otherwise the server values are copied into the local user before
                // provjeraPredstavnik runs.
                if (dataUser != null) {
                    if (code == 200) {

                            korisnikGL = dataUser;
                            /**
                             * Bez imena traži dopunu podataka, inače preuzmi podatke iz servisa
                             */
                            if (korisnikGL.getIme_prezime()==null ||korisnikGL.getIme_prezime().length()==0){
                                ShowDialogDodatniPodaci(context,poruke.getMessage(50),poruke.getMessage(51));
                            }
                            else {
                                    // The type and representative flag are copied before
                                    // provjeraPredstavnik, so that check uses the server's current
                                    // values rather than the stored local ones. updateEntity also
                                    // saves them locally.
                                    mobUserGL.setIme_prezime(dataUser.getIme_prezime());
                                    mobUserGL.setBroj_kuce(dataUser.getBroj_kuce());
                                    mobUserGL.setVrsta_korisnika(dataUser.getVrsta_korisnika());
                                    mobUserGL.setPredstavnik(dataUser.getPredstavnik());
                                    mobUserGL.setBr_clanova(dataUser.getBr_clanova());
                                    utility.updateEntity(context, mobUserGL);
                                provjeraPredstavnik();
                            }
                    } else
                        utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(36));
                }

            }

            // A transport failure shows nothing, and the form does not open.
            @Override
            public void onFailure(Call<Korisnik_komunalno> call, Throwable t) {

            }
        });
    }
    /**
     * Registracija
     * Pokretan dijalog
     *@param context
     * @param title
     * @param message
     */
    public void ShowDialogDodatniPodaci(final Context context, String title, String message) {
        // The confirm listener validates the input and keeps the dialog open with the error text
        // until validacija returns "OK". On valid input it saves the data locally, updates the
        // server when korisnikGL exists, and closes the dialog. BadTokenException is caught for
        // the case where the activity's window can no longer host a dialog.
        try {

            final RegDopunaDialog regDialog = new RegDopunaDialog(context, title, message);
            regDialog.show();

            Button btnConfirm = regDialog.findViewById(R.id.buttonConfirm);
            Button btnCancel = regDialog.findViewById(R.id.buttonCancle);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //send confirm back
                    String valid = regDialog.validacija();
                    if (valid != "OK") {
                        regDialog.setTextError(valid);
                    } else {

                        // The local user is updated and saved first, so the name is available even
                        // if the later server call fails.
                        mobUserGL.setIme_prezime(regDialog.getIme());
                        mobUserGL.setBroj_kuce(regDialog.getBroj());
                        mobUserGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));


                        /**
                         * Promijeniti podatke interno
                         */
                        utility.updateEntity(context, mobUserGL);
                        /**
                         * Promijeniti podatke u bazi
                         */
                        if (korisnikGL != null) {
                            // The same three values go into korisnikGL, which updateKorisnik sends
                            // as the request body.
                            korisnikGL.setIme_prezime(regDialog.getIme());
                            korisnikGL.setBroj_kuce(regDialog.getBroj());
                            korisnikGL.setBr_clanova(Integer.parseInt(regDialog.getBrojOsoba()));
                            /**
                             * poziv servisa
                             */
                            updateKorisnik();
                        }

                        // Closing the dialog does not open the form. The user taps the button
                        // again, which fetches the registration anew, now with a name.
                        regDialog.dismiss();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    regDialog.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows message 52, the confirmation shown after the registration update completes.
     */
    void prikaziPoruku( ){
        utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(52));
    }
    /**
     * Same Rx pattern as testPredstavnik. Any successful response shows message 52 without
     * checking its errorCode. An error only hides the spinner.
     */
    private void updateKorisnik() {
        try {
            utility.hidepDialog(pDialog);
            disposable.add(
                    apiService.obnoviPodatkeKorisnik(korisnikGL)
                            .map(new Function<ResponseData, ResponseData>() {
                                @Override
                                public ResponseData apply(ResponseData responseData) throws Exception {
                                    return responseData;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ResponseData>() {
                                @Override
                                public void onSuccess(ResponseData rspData) {
                                    utility.hidepDialog(pDialog);
                                    prikaziPoruku();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    utility.hidepDialog(pDialog);
                                }
                            }));
        } catch (Exception e) {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending Rx subscriptions from testPredstavnik and updateKorisnik, so
        // their observers are not called after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }


}
