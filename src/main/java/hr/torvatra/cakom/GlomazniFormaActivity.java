/*
 * Builds and sends a bulky-waste pickup request for the signed-in user. onCreate sets up the
 * toolbar, the category list, the date spinner and the send button. It then calls puniStavke,
 * which creates the request object glomazniGL and fills eight fixed categories, and puniRaspored,
 * which loads pickup dates from the server into the spinner. Row taps toggle a category, adjust
 * the brojOdabranik counter and write "Da" or a single space into the matching opis field through
 * updateGlobalni, while spinner choices copy the date into glomazniGL. The send button validates,
 * adds user and location data, posts glomazniGL and shows the outcome in a dialog.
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
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.GlomazniStavkeAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.RasporedSpinnAdapter;
import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.Glomazni_stavke;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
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

/**
 * The activity is its own click listener, and onClick passes only the send button on to
 * saljiKupon.
 */
public class GlomazniFormaActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = GlomazniFormaActivity.class.getSimpleName();
    ApiService apiService;
    private ProgressDialog pDialog;
    Context context;
    MobKorisnik mobUserGL;
    Utility utility;
    private Poruke poruke;
    Gson gson;
    private Spinner spinner1;
    /**
     * Dates shown by the spinner; the same list instance is handed to rasporedSA and later cleared
     * and refilled by the network callback, so it must not be reassigned.
     */
    ArrayList<Raspored_odvoza_datum> rasporedList;
    RasporedSpinnAdapter rasporedSA;
    private final CompositeDisposable disposable = new CompositeDisposable();
    GlomazniStavkeAdapter adapter;
    /**
     * Rows of the category list, shared with adapter; a row's position here decides which opis
     * field updateGlobalni writes for it.
     */
    ArrayList<Glomazni_stavke> dataList;
    /**
     * Request being built; it does not exist until puniStavke runs, and both the row-tap and
     * spinner listeners write into it directly.
     */
    Glomazni glomazniGL;
    EditText editOznaka;

    int poziv=0;
    InfoDialog infoDialog;
    /**
     * Number of currently selected categories, moved up or down by one on each row tap rather than
     * recounted from dataList; validacijaPodataka refuses to send while it is zero or less.
     */
    int brojOdabranik=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glomazni_forma);

        context=this;
        utility =new Utility();
        // mobUserGL supplies the user id, manager id and name that saljiKupon later copies into
        // the request, and the id used to load the schedule.
        mobUserGL=utility.initmobUserGLData(context);

        poruke=new Poruke();
        utility.windSetup(context, this);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-29377, -29377});
        gd.setCornerRadius(0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiService = ApiClient.getClient(context).create(ApiService.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Slanje podataka ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<>();
        adapter = new GlomazniStavkeAdapter(GlomazniFormaActivity.this, dataList);
        recyclerView.setAdapter(adapter);

        // Each tap toggles the tapped row. Example: the first tap on position 3 marks it selected,
        // raises the counter from 0 to 1 and sets opis_4 to "Da"; a second tap clears it, lowers
        // the counter back to 0 and sets opis_4 to a single space.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView,  new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GlomazniStavkeAdapter adapter = (GlomazniStavkeAdapter) recyclerView.getAdapter();
                Glomazni_stavke stavka=adapter.getItem(position);
                String selektiran=" ";

                if (stavka.isSelektirano()) {
                    // unselektiraj
                    stavka.setSelektirano(false);
                    brojOdabranik--;
                }
                else {
                    stavka.setSelektirano(true);
                    selektiran="Da";
                    brojOdabranik++;
                }
                // Redraws all rows so the changed selection becomes visible.
                adapter.notifyDataSetChanged();
                updateGlobalni(position,selektiran);

            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // punjenje rasporeda u spinner
        rasporedList =new ArrayList<>();
        spinner1 =  findViewById(R.id.spinnerRaspored);
        rasporedSA=new RasporedSpinnAdapter(context, R.layout.spinner_otpad,rasporedList);
        spinner1.setAdapter(rasporedSA);

        // reakcija na promjenu izbora u spinneru
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View arg1, int pos, long id) {
                // Copies the chosen date, its text form and the schedule id into the request;
                // until a date is selected, none of these fields is set by this screen.
                Raspored_odvoza_datum raspored_odvoza_datum =  rasporedList.get(pos);
                if (raspored_odvoza_datum != null) {
                    glomazniGL.setDatum_odvoza(raspored_odvoza_datum.getDatum_odvoza());
                    glomazniGL.setDatum_odvoza_text(raspored_odvoza_datum.getDatum_odvoza_text());
                    glomazniGL.setId_raspoerd_odvoza(raspored_odvoza_datum.getId_raspoerd_odvoza());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> av) {
            }

        });

        editOznaka = findViewById(R.id.editMjesto);
        Button button = findViewById(R.id.sendMail);
        button.setOnClickListener(this);

        // Order matters: puniStavke must run first because it creates glomazniGL, which the
        // listeners registered above write into.
        puniStavke();
        puniRaspored();
    }

    /**
     * Maps a list position to one of the request's opis fields, position 0 to opis_1 up to
     * position 8 to opis_9; any other position leaves the request unchanged. sel is "Da" for a
     * selected row and a single space for a cleared one.
     */
    void updateGlobalni(int poz, String sel){
        switch (poz) {
            case 0:
                glomazniGL.setOpis_1(sel);
                break;
            case 1:
                glomazniGL.setOpis_2(sel);
                break;
            case 2:
                glomazniGL.setOpis_3(sel);
                break;
            case 3:
                glomazniGL.setOpis_4(sel);
                break;
            case 4:
                glomazniGL.setOpis_5(sel);
                break;
            case 5:
                glomazniGL.setOpis_6(sel);
                break;
            case 6:
                glomazniGL.setOpis_7(sel);
                break;
            case 7:
                glomazniGL.setOpis_8(sel);
                break;
            case 8:
                glomazniGL.setOpis_9(sel);
                break;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void puniStavke(){

        // A fresh request is created here, and the row order below (redni 1 to 8 at positions 0 to
        // 7) fixes which opis field each category fills.
        glomazniGL = new Glomazni();

        Glomazni_stavke glomazni_stavke=new Glomazni_stavke();
        glomazni_stavke.setRedni(1);
        glomazni_stavke.setNaziv("KUPAONSKA OPREMA");
        glomazni_stavke.setObjasnjenje("(kada, tuš, sauna, kada za djecu, umivaonik, toalet, slavina za vodu, nosač tuša, ogledalo i sl.)");
        dataList.add(glomazni_stavke);

        Glomazni_stavke glomazni_stavke1=new Glomazni_stavke();
        glomazni_stavke1.setRedni(2);
        glomazni_stavke1.setNaziv("STVARI ZA DJECU");
        glomazni_stavke1.setObjasnjenje("(krevet za dijete, stolice i hodalica za dijete, veće igračke, dječja kolica i sl.)");
        dataList.add(glomazni_stavke1);

        Glomazni_stavke glomazni_stavke2=new Glomazni_stavke();
        glomazni_stavke2.setRedni(3);
        glomazni_stavke2.setNaziv("PODNE OBLOGE");
        glomazni_stavke2.setObjasnjenje("(tepih, laminat, linoleum, parket, krzno i sl.)");
        dataList.add(glomazni_stavke2);

        Glomazni_stavke glomazni_stavke3=new Glomazni_stavke();
        glomazni_stavke3.setRedni(4);
        glomazni_stavke3.setNaziv("NAMJEŠTAJ");
        glomazni_stavke3.setObjasnjenje("(ormar, komoda, vitrina, barske stolice, madrac, nadmadrac, okvir za sliku, fotelja i sl.)");
        dataList.add(glomazni_stavke3);

        Glomazni_stavke glomazni_stavke4=new Glomazni_stavke();
        glomazni_stavke4.setRedni(5);
        glomazni_stavke4.setNaziv("KUHINJSKA OPREMA");
        glomazni_stavke4.setObjasnjenje("(kuhinjski elementi, sudoper, radna površina, šank i sl.)");
        dataList.add(glomazni_stavke4);

        Glomazni_stavke glomazni_stavke5=new Glomazni_stavke();
        glomazni_stavke5.setRedni(6);
        glomazni_stavke5.setNaziv("VRTNA OPREMA");
        glomazni_stavke5.setObjasnjenje("(ograda i vrata, vrtna klupa, crijevo za vodu, suncobran, sklopivi bazen, roštilj i sl.)");
        dataList.add(glomazni_stavke5);

        Glomazni_stavke glomazni_stavke6=new Glomazni_stavke();
        glomazni_stavke6.setRedni(7);
        glomazni_stavke6.setNaziv("OSTALI GLOMAZNI OTPAD");
        glomazni_stavke6.setObjasnjenje("(rolete, žaluzine, ljestve, prozori, sprava za vježbanje, radijatori, kante i posude, daska za glačanje i sl.)");
        dataList.add(glomazni_stavke6);

        Glomazni_stavke glomazni_stavke7=new Glomazni_stavke();
        glomazni_stavke7.setRedni(8);
        glomazni_stavke7.setNaziv("BIORAZGRADIVI OTPAD");
        glomazni_stavke7.setObjasnjenje("(lišće, trava (obavezno u vrećama), granje)");
        dataList.add(glomazni_stavke7);
        // The rows were added after the adapter was attached, so the list is told to redraw.
        adapter.notifyDataSetChanged();
    }  // puniStavke()

    void puniRaspored(){
        try {
            // The progress dialog is shown before subscribing and hidden in each outcome: success,
            // error, or an exception while setting up the call.
            utility.showpDialog(pDialog);
            // The subscription is added to disposable so onDestroy can cancel it; subscribeOn runs
            // the request on the io scheduler and observeOn delivers results on the main thread,
            // where the adapter and dialogs are touched.
            disposable.add(apiService.getRasporedKKO_Korisnik(mobUserGL.getId_korisnik_komunalno())
                    .map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                        @Override
                        public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> raspored_odvoza_datums) throws Exception {

                            return raspored_odvoza_datums;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {
                        @Override
                        public void onSuccess(ArrayList<Raspored_odvoza_datum> raspored) {
                            utility.hidepDialog(pDialog);
                            if (raspored!= null){
                                // Cleared and refilled in place rather than replaced, keeping the
                                // instance the spinner adapter was built with; a null result
                                // leaves the old entries untouched.
                                rasporedList.clear();
                                rasporedList.addAll(raspored);
                                rasporedSA.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Load errors close the dialog and report message 9. The spinner then
                            // stays empty, and no date is set on glomazniGL.
                            utility.hidepDialog(pDialog);
                            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                        }
                    })  );
        }
        catch (Exception e){
            // A failure while setting up the call only hides the dialog; no message is shown.
            utility.hidepDialog(pDialog);
        }

    }   // puniRaspored

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendMail) {
            saljiKupon();
        }
    }

    private void saljiKupon(){
        // Because of the check order, an empty location is reported (message 54) before an empty
        // selection (message 55), even when both apply.
        int stanje=validacijaPodataka();
        if (stanje < 0){
            if (stanje==-1)
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(54) );
            else if (stanje==-2)
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(55) );
            return;
        }
        // User data and the typed location are copied only at send time, so they reflect the
        // latest state; status 0 and an empty worker name are sent with every request.
        glomazniGL.setId_korisnik_komunalno(mobUserGL.getId_korisnik_komunalno());
        glomazniGL.setId_upravitelj(mobUserGL.getId_upravitelj());
        glomazniGL.setIme_korisnika(mobUserGL.getIme_prezime());
        glomazniGL.setLokacija(editOznaka.getText().toString());
        glomazniGL.setStatus(0);
        glomazniGL.setIme_djelatnika("");

        utility.showpDialog(pDialog);
        // Retrofit's enqueue runs the call in the background and on Android delivers onResponse
        // and onFailure on the main thread, so the dialogs can be shown directly from them.
        apiService.postGlomazniKupon(glomazniGL).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData responseSend;
                // Kad odgovor nije 200, tijelo odgovora je sadržano u response.errorBody(),
                // pa takav objekt dohvaćam kao gson.fromJson(...)
                if (response.code()!=200)   {   // greška 40x i sl
                    responseSend = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                else { // povratna vrijednost 200 = sve ok
                    responseSend = response.body();
                }
                utility.hidepDialog(pDialog);
                // A null body, whether the 200 body or an errorBody that is not that JSON, is
                // reported with the generic message 5, the same as a network failure.
                if (responseSend==null)
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                else if (responseSend.getErrorCode() == 200L){ // sve ok
                    // Success is decided by errorCode inside the body, not by the HTTP status: an
                    // HTTP 200 whose body carries another errorCode is shown as an error with the
                    // server's message.
                    utility.infoConfirm(context, poruke.getMessage(1), responseSend.getMessage() );
                }
                else {
                    utility.errorConfirm(context, poruke.getMessage(1), responseSend.getMessage() );
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable e) {
                utility.hidepDialog(pDialog);
                // Network or conversion failures get the generic message 5.
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            }
        });
    }       //  void saljiKupon


    /**
     * Returns -1 when the location is empty or only whitespace, so "   " fails; -2 when no
     * category is selected; 0 otherwise. saljiKupon sends only on 0.
     */
    int validacijaPodataka(){
        if (editOznaka.getText().toString().trim().length()==0)
            return -1;
        if (brojOdabranik<=0)
            return -2;
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the dialog avoids leaving it attached to a destroyed activity, and disposing
        // stops a pending schedule load from calling back into it; the Retrofit post is not part
        // of disposable and can still complete.
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();
        if (disposable != null)
            disposable.dispose();
    }




}
