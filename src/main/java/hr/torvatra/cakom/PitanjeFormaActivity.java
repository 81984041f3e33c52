/*
 * onCreate reads the signed-in user as JSON and the form kind from the intent extras, builds the
 * views in initApp and, when the network is up, loads the manager's categories into the spinner
 * through an RxJava request. The spinner's selection is kept in kategorijaMain. saljiPitanje
 * checks it, together with the title and text, before it builds the record and enqueues the
 * Retrofit call. Both requests share one ProgressDialog, which is shown before each request and
 * hidden in every outcome. onDestroy cancels the dialog and disposes the pending category request.
 */
package hr.torvatra.cakom;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.KategorijaSpinnAdapter;
import hr.torvatra.cakom.models.Kategorije_pitanja;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Pitanja;
import hr.torvatra.cakom.models.Prijave;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new question (poziv "0") or a new complaint (poziv "1") of the user to the company:
 * category, title and text. It posts a Pitanja or a Prijave; PitanjaActivity reloads the matching
 * list whenever the form returns.
 */
public class PitanjeFormaActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the category request's subscription so onDestroy can cancel it; a disposed request no
     * longer reaches onSuccess with destroyed views.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    ApiService apiService;
    Context context;
    EditText editTitle;
    EditText editMessage;
    private Poruke poruke;
    Gson gson;
    Utility utility;
    private Spinner spinner1;
    /**
     * The adapter SA holds this same list object, so it must be changed in place and never
     * reassigned, or the spinner would keep showing the old list.
     */
    ArrayList<Kategorije_pitanja> kategorijaList;
    /**
     * The category sent with the record; it is replaced by each spinner selection and checked
     * against id 0 before sending.
     */
    Kategorije_pitanja kategorijaMain;
    KategorijaSpinnAdapter SA;
    /**
     * Supplies the name and address shown on the form and the ids sent with each record.
     */
    MobKorisnik mobUserGL;
    private ProgressDialog pDialog;
    // "0" pitanje, "1" prigovor
    String poziv = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitanje_forma);
        context = this;
        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context, this);
        // The same Gson instance parses the user's JSON, reading dates in this pattern.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // korisnik i vrsta forme iz PitanjaActivity
        Intent intent = getIntent();
        String jsonData = intent.getExtras().getString("jsonData");
        mobUserGL = gson.fromJson(jsonData, MobKorisnik.class);
        // Any value other than "1" gives a question, both for the toolbar title and in
        // saljiPitanje.
        poziv = intent.getExtras().getString("poziv");

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setTitle(poziv.equals("1") ? "Novi prigovor" : "Novo pitanje");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiService = ApiClient.getClient(this.context).create(ApiService.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        // A cancelable dialog can be dismissed with Back, but the request behind it keeps running
        // and its handlers still run.
        pDialog.setCancelable(true);

        // initApp must run before fillKategorija or initEmpty, because both use kategorijaList and
        // the adapter SA that it creates.
        initApp();

        if (utility.isNetworkAvailable(context)) {
            fillKategorija();
        } else {
            // bez interneta samo oznaka bez kategorije (id 0), slanje je tada odbijeno
            initEmpty();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void initApp() {
        editTitle = findViewById(R.id.editTitle);
        editMessage = findViewById(R.id.editMessage);

        Button sendMail = findViewById(R.id.sendMail);
        sendMail.setOnClickListener(this);

        // Until the spinner reports a selection, the form has an empty category (id 0).
        kategorijaMain = new Kategorije_pitanja();
        spinner1 = findViewById(R.id.spinnerKategorija);

        kategorijaList = new ArrayList<Kategorije_pitanja>();
        this.SA = new KategorijaSpinnAdapter(context, R.layout.spinner_txt, kategorijaList);
        spinner1.setAdapter(SA);

        // When the adapter gains items, the spinner selects the first one and reports it here, so
        // after a successful load kategorijaMain is the first category rather than the empty one.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the adapter position, used directly as an index into kategorijaList, the
                // list the adapter was built with.
                kategorijaMain = kategorijaList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        TextView viewKorisnik = findViewById(R.id.viewKorisnik);
        viewKorisnik.setText(mobUserGL.getIme_prezime());
        TextView viewAdresa = findViewById(R.id.viewAdresa);
        viewAdresa.setText(mobUserGL.getAdresa() + " " + mobUserGL.getNaselje() + ", " + mobUserGL.getPosta() + " " + mobUserGL.getMjesto());
        editMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the focused message field scroll instead of its parent
                if (editMessage.hasFocus()) {
                    // While the message field has focus, the scroll container may not take the
                    // gesture, so dragging scrolls the text inside the field.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                // Returning false lets the EditText still handle the event itself, so cursor
                // placement and text scrolling keep working.
                return false;
            }
        });
    }

    private void initEmpty() {
        kategorijaMain = new Kategorije_pitanja();
        kategorijaMain.setId_kategorija(0);
        kategorijaMain.setNaziv_kategorije("- Odaberi kategoriju -");
        // As the only item, the placeholder is what the spinner selects and reports, so
        // kategorijaMain stays this placeholder.
        kategorijaList.add(kategorijaMain);
        SA.notifyDataSetChanged();
    }

    void fillKategorija() {
        utility.showpDialog(pDialog);

        // The request asks for the categories of the user's manager id; it runs on an IO thread
        // and its result arrives on the main thread, where the views may be touched.
        disposable.add(apiService.getKategorijeUpravitelj(mobUserGL.getId_upravitelj())
                .map(new Function<ArrayList<Kategorije_pitanja>, ArrayList<Kategorije_pitanja>>() {
                    @Override
                    public ArrayList<Kategorije_pitanja> apply(ArrayList<Kategorije_pitanja> kategorijas) throws Exception {
                        return kategorijas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ArrayList<Kategorije_pitanja>>() {
                    @Override
                    public void onSuccess(ArrayList<Kategorije_pitanja> lista) {
                        // The shared list is updated in place, because the adapter holds it.
                        kategorijaList.clear();
                        kategorijaList.addAll(lista);
                        SA.notifyDataSetChanged();
                        utility.hidepDialog(pDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays empty and kategorijaMain keeps the empty
                        // category from initApp, so the id 0 check refuses any send.
                        utility.hidepDialog(pDialog);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendMail:
                saljiPitanje();
                break;
            default:
                break;
        }
    }

    // slanje pitanja ili prigovora na servis
    private void saljiPitanje() {
        try {
            // Text is checked before category: with an empty title and no category, only message 3
            // is shown.
            if (!validacijaPodataka()) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(3));
                return;
            }
            // Id 0 marks the empty category from initApp or the placeholder from initEmpty.
            if (kategorijaMain.getId_kategorija() == 0) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(18));
                return;
            }

            // Shown only after both checks pass, so a rejected form never opens the dialog.
            utility.showpDialog(pDialog);

            Call<ResponseData> call;
            // A new question or complaint starts with status 0 and an empty answer.
            if (poziv.equals("1")) {
                Prijave prijava = new Prijave();
                prijava.setNaslov(editTitle.getText().toString());
                prijava.setTekst(editMessage.getText().toString());
                prijava.setNazivRoditelja(mobUserGL.getIme_prezime());
                prijava.setId_roditelj(mobUserGL.getId_korisnik_komunalno());
                prijava.setId_upravitelj(mobUserGL.getId_upravitelj());
                prijava.setStatus(0);
                prijava.setOdgovor("");
                prijava.setId_kategorija(kategorijaMain.getId_kategorija());
                prijava.setKategorija(kategorijaMain.getNaziv_kategorije());
                call = apiService.postPrigovorRoditelj(prijava);
            } else {
                Pitanja pitanje = new Pitanja();
                pitanje.setNaslov(editTitle.getText().toString());
                pitanje.setTekst(editMessage.getText().toString());
                pitanje.setNazivRoditelja(mobUserGL.getIme_prezime());
                pitanje.setId_roditelj(mobUserGL.getId_korisnik_komunalno());
                pitanje.setId_upravitelj(mobUserGL.getId_upravitelj());
                pitanje.setStatus(0);
                pitanje.setOdgovor("");
                pitanje.setId_kategorija(kategorijaMain.getId_kategorija());
                pitanje.setKategorija(kategorijaMain.getNaziv_kategorije());
                call = apiService.postPitanjeRoditelj(pitanje);
            }

            // enqueue returns at once; Retrofit runs the callbacks later on the main thread, where
            // the dialogs can be shown.
            call.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    utility.hidepDialog(pDialog);

                    ResponseData responseObj = null;
                    // Only HTTP 200 reads the typed body; any other status is parsed from the
                    // error body, so the server's message can still be shown.
                    if (response.code() == 200) responseObj = response.body();
                    else {
                        responseObj = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }

                    // A null from either branch means no ResponseData was obtained, and the
                    // generic message 5 is shown.
                    if (responseObj == null) {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                    } else {
                        // The body carries its own errorCode and only 200 there counts as success,
                        // so an HTTP 200 with another errorCode shows the server's message.
                        if (responseObj.getErrorCode() == 200) {
                            // OK zatvara formu
                            utility.infoConfirm(context, poruke.getMessage(1), poruke.getMessage(7));
                        } else {
                            utility.errorConfirm(context, poruke.getMessage(1), responseObj.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    // A network failure gets the same message 5 as a missing body.
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the request, before any
            // callback exists, so the dialog has to be hidden here.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }

    boolean validacijaPodataka() {
        // Only the length is tested, so a title of three spaces passes; the text is sent as typed,
        // not trimmed.
        return editTitle.getText().length() != 0 && editMessage.getText().length() != 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // opcija back

        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the form without sending anything.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that the dialog's window does not outlive the activity.
        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();
        // Disposing stops a category load still in flight.
        if (disposable != null) disposable.dispose();
    }
}
