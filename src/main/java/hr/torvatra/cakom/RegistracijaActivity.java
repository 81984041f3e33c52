/*
 * Runs a registration screen. The user picks a settlement, then a street from lists loaded from
 * the server, types a code, picks a user type and submits. onCreate loads the stored device user
 * and builds the views in initApp, then fills the settlement list. Any settlement selection makes
 * puniUlice reload the streets, and any street selection is kept in ulicaMain. On submit,
 * saljiRegistraciju validates, builds the request with fillData and posts it. Success returns the
 * user as JSON to the caller; a refusal goes to evidencijaGreske, which counts failed attempts on
 * the stored user.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import hr.torvatra.cakom.adapters.NaseljeSpinnAdapter;
import hr.torvatra.cakom.adapters.UlicaSpinnAdapter;
import hr.torvatra.cakom.models.CakomOdgovor;
import hr.torvatra.cakom.models.CakomTest;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Ulica;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiClientMCS;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * All network callbacks are observed on the main thread, so the selection fields and the lists are
 * read and written only from the UI thread.
 */
public class RegistracijaActivity extends AppCompatActivity implements View.OnClickListener {

    InfoDialog infoDialog;
    Button buttonReg;
    EditText editSifra;
    RadioGroup RG;
    Context context;
    Utility utility;
    /**
     * Only ever set to an empty instance here; testCakom passes it to evidencijaGreske with
     * izRegistracije false, where it is not read.
     */
    Korisnik_komunalno korisnikGL;
    /**
     * Locally stored user: supplies id_upravitelj for every request and holds reg_no, the
     * failed-registration counter that is written back with updateEntity.
     */
    MobKorisnik mobUserGL;
    Gson gson;
    private Spinner spinner1, spinner2;
    /**
     * Backing list of naseljeSA, changed in place so the adapter sees new rows after
     * notifyDataSetChanged.
     */
    ArrayList<String> naseljeList;
    ArrayList<Ulica> ulicaList;
    /**
     * Current street choice; validacijaPodataka treats id 0 as no street chosen.
     */
    Ulica ulicaMain;
    /**
     * Current settlement name; an empty string means none, and puniUlice compares against it to
     * drop late replies.
     */
    String naseljeMain;
    UlicaSpinnAdapter ulicaSA;
    NaseljeSpinnAdapter naseljeSA;
    private ProgressDialog pDialog;
    ApiService apiService;
    /**
     * Holds every request subscription so onDestroy can stop all pending callbacks at once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private Poruke poruke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registracija);
        context = this;
        utility = new Utility();
        korisnikGL = new Korisnik_komunalno();
        // Loaded before any request, because fillNaselje and puniUlice read its id_upravitelj.
        mobUserGL = utility.initmobUserGLData(context);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates in JSON written by this instance, as in fillReg, use this pattern with no zone or
        // fraction.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        gson = gsonBuilder.create();
        poruke = new Poruke();
        utility.windSetup(context, this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        setSupportActionBar(myToolbar);
        int[] colors = {0xFFFF8D3F, 0xFFFF8D3F};
        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        grad.setCornerRadius(0f);
        myToolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        myToolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Main API; testCakom builds a separate client from ApiClientMCS for its check.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        // Cancelable, so the user can close the dialog while waiting; closing it does not stop the
        // request.
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);
        // The selection starts empty so validation fails until the user picks a settlement and a
        // street.
        ulicaMain = new Ulica();
        naseljeMain = "";
        // initApp must run before fillNaselje or initEmpty, because it creates naseljeList,
        // ulicaList and their adapters, which both of those use.
        initApp();
        if (utility.isNetworkAvailable(context)) {
            fillNaselje();
        } else {
            initEmpty();
        }

    }

    /**
     * Offline fallback: one placeholder settlement and one placeholder street with id 0. The
     * settlement check then passes, but submitting still stops at -3 (no street).
     */
    private void initEmpty() {
        ulicaMain = new Ulica();
        naseljeMain = "";
        ulicaMain.setId_ulica(0);
        ulicaMain.setNaselje("- Odaberi naselje/mjesto -");
        ulicaMain.setMjesto("");
        ulicaList.add(ulicaMain);
        naseljeMain = "- Naselje/Mjesto -";
        naseljeList.add("- Naselje/Mjesto -");
    }

    /**
     * Binds the views; a settlement selection reloads streets, while a street selection only
     * records the chosen Ulica.
     */
    void initApp() {
        RG = findViewById(R.id.radioGr);
        buttonReg = findViewById(R.id.sendRegistracija);
        buttonReg.setOnClickListener(this);
        editSifra = findViewById(R.id.editSifra);

        spinner1 = findViewById(R.id.spinnerGrad);
        naseljeList = new ArrayList<>();
        naseljeSA = new NaseljeSpinnAdapter(context,
                R.layout.spinner_txt, naseljeList);
        spinner1.setAdapter(naseljeSA);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, including the one the spinner makes when its data first arrives,
                // clears the street list and requests streets for this name.
                naseljeMain = naseljeList.get(position);
                puniUlice(naseljeMain);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinner2 = findViewById(R.id.spinnerUlice);
        ulicaList = new ArrayList<>();
        ulicaSA = new UlicaSpinnAdapter(context,
                R.layout.spinner_txt, ulicaList);
        spinner2.setAdapter(ulicaSA);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a reference to the row object itself; fillData copies its fields at submit
                // time.
                ulicaMain = ulicaList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


    }

    /**
     * Replaces the settlement list with the server's names for this manager. On error the list
     * stays empty, naseljeMain stays empty and a submit returns -2.
     */
    private void fillNaselje() {
        utility.showpDialog(pDialog);
        disposable.add(apiService.getNaselja(mobUserGL.getId_upravitelj())
                .map(new Function<ArrayList<String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(ArrayList<String> o) throws Exception {
                        return o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> value) {
                        utility.hidepDialog(pDialog);
                        naseljeList.clear();
                        naseljeList.addAll(value);
                        naseljeSA.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        utility.hidepDialog(pDialog);
                    }
                }));
    }

    /**
     * Puni ulice za odabrano naselje
     */
    private void puniUlice(String gspNaziv) {
        try {
            utility.showpDialog(pDialog);
            ulicaList.clear();
            // The spinner is told at once, or a layout pass before the reply reads a gone row.
            ulicaSA.notifyDataSetChanged();
            // The street of the settlement chosen before is no longer picked.
            ulicaMain = new Ulica();
            // ResponseData is used as a request carrier: errorCode carries the manager id and
            // message carries the settlement name.
            ResponseData rs = new ResponseData();
            rs.setErrorCode(mobUserGL.getId_upravitelj());
            rs.setMessage(gspNaziv);
            disposable.add(apiService.getUlice(rs)
                    .map(new Function<ArrayList<Ulica>, ArrayList<Ulica>>() {
                        @Override
                        public ArrayList<Ulica> apply(ArrayList<Ulica> o) throws Exception {
                            return o;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<Ulica>>() {
                        @Override
                        public void onSuccess(ArrayList<Ulica> value) {
                            // The reply for a settlement chosen before the current one is dropped;
                            // the current one's request fills the list.
                            if (!gspNaziv.equals(naseljeMain)) {
                                return;
                            }
                            ulicaList.clear();
                            ulicaList.addAll(value);
                            ulicaSA.notifyDataSetChanged();
                            // The first returned street becomes the selection, because the spinner
                            // may not fire onItemSelected for position 0. If the list is empty,
                            // no street is picked.
                            if (!ulicaList.isEmpty()) {
                                ulicaMain = ulicaList.get(0);
                            }
                            // Only the reply for the current settlement reaches this line, so a
                            // late reply for an earlier settlement leaves the dialog to the newer
                            // request.
                            utility.hidepDialog(pDialog);
                        }

                        @Override
                        public void onError(Throwable e) {
                            utility.hidepDialog(pDialog);
                        }
                    }));
        } catch (Exception e) {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Only the registration button is handled; it posts directly through saljiRegistraciju.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (R.id.sendRegistracija)) {
            saljiRegistraciju();
        } else return;
    }

    /**
     * Same validation as saljiRegistraciju, then asks the check service (query fixed at MYID 1,
     * UPIT 10) whether this settlement, street and code exist, before anything is registered.
     */
    private void startTestCakom() {
        int val = validacijaPodataka();
        if (val < 0) {
            // Each negative code from validacijaPodataka maps to one Poruke message; the title is
            // always message 1.
            if (val == -2) {// nema naselja
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(19));
            } else if (val == -3) { // nema ulice
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(20));
            } else if (val == -4) { // nema sifre
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(3));
            } else if (val == -5) { // nije odabrana vrsta korisnika
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(59));
            }
            return;
        }

        Korisnik_komunalno kor = fillData();
        CakomTest cakomTest = new CakomTest();
        cakomTest.setMYID(1);
        cakomTest.setUPIT(10);
        cakomTest.setMJESTO(kor.getMjesto());
        cakomTest.setULICA(kor.getAdresa());
        cakomTest.setSIFRA_KORISNIKA(kor.getSifra());
        cakomTest.setKONTROLNI_TEKST("<KONTROLNI_TEKST>");
        testCakom(cakomTest);
    }

    /**
     * Posts the check to the second service. An answer "D" (any case) leads to saljiRegistraciju,
     * which validates again and registers; any other answer shows message 60 through
     * evidencijaGreske, without counting an attempt.
     */
    private void testCakom(CakomTest cakomTest) {
        try {
            ApiService apimcs = ApiClientMCS.getClient(context).create(ApiService.class);
            disposable.add(apimcs.provjeraCakom(cakomTest)
                    .map(new Function<CakomOdgovor, CakomOdgovor>() {
                        @Override
                        public CakomOdgovor apply(CakomOdgovor o) throws Exception {
                            // This reads the first answer entry on the io thread, so an empty
                            // answer list throws here and reaches onError instead of onSuccess.
                            LinkedTreeMap<String, String> ret = o.getOdgovor().get(0);
                            String dio = ret.get("ODGOVOR");

                            return o;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<CakomOdgovor>() {
                        @Override
                        public void onSuccess(CakomOdgovor value) {
                            utility.hidepDialog(pDialog);
                            LinkedTreeMap<String, String> ret = value.getOdgovor().get(0);
                            String dio = ret.get("ODGOVOR");
                            if (dio.compareToIgnoreCase("D") == 0) {
                                // postoji odabrana adresa, treba napraviti registraciju
                                saljiRegistraciju();
                            } else {
                                evidencijaGreske(korisnikGL, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            utility.hidepDialog(pDialog);
                        }
                    }));
        } catch (Exception e) {
            e.toString();
        }
    }

    // priprema i salje registraciju
    private void saljiRegistraciju() {
        try {
            int val = validacijaPodataka();
            if (val < 0) {
                if (val == -2) {// nema naselja
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(19));
                } else if (val == -3) { // nema ulice
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(20));
                } else if (val == -4) { // nema sifre
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(3));
                } else if (val == -5) { // nije odabrana vrsta korisnika
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(59));
                }
                return;
            }
            utility.showpDialog(pDialog);
            Korisnik_komunalno kor = fillData();
            disposable.add(apiService.postRegistracija(kor)
                    .map(new Function<Korisnik_komunalno, Korisnik_komunalno>() {
                        @Override
                        public Korisnik_komunalno apply(Korisnik_komunalno o) throws Exception {
                            return o;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<Korisnik_komunalno>() {
                        @Override
                        public void onSuccess(Korisnik_komunalno value) {
                            utility.hidepDialog(pDialog);
                            if (value == null) {
                                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                            } else {
                                // 200 is the success code carried in the returned body, read
                                // separately from the HTTP call succeeding.
                                if (value.getCode() == 200) {
                                    fillReg(value);
                                } else {
                                    evidencijaGreske(value, true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            utility.hidepDialog(pDialog);
                            // Transport or parsing failures show the same message 5 as an empty
                            // body.
                            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                        }
                    }));
        } catch (Exception e) {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Handles a refused registration. The check path only shows a message. The registration path
     * raises reg_no, saves it and then branches. Example: stored reg_no 8 becomes 9, which is
     * below 10, so the server's text is shown; at the next refusal it becomes 10 and the screen
     * closes.
     */
    void evidencijaGreske(Korisnik_komunalno kor, boolean izRegistracije) {
        if (!izRegistracije) {
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(60));
        } else {
            int reg_no = mobUserGL.getReg_no() + 1;
            mobUserGL.setReg_no(reg_no);
            utility.updateEntity(context, mobUserGL);
            // Code -606 sets the counter to 20 and shows a dialog whose button ends the screen
            // with RESULT_CANCELED.
            if (kor.getCode() == -606) {
                mobUserGL.setReg_no(20);
                utility.updateEntity(context, mobUserGL);
                ShowErrorDialog(context, poruke.getMessage(1), kor.getCodeText());
                return;
            }
            if (reg_no < 10) {
                utility.errorConfirm(context, poruke.getMessage(1), kor.getCodeText());
            } else {
                // Finishing without setResult gives the caller RESULT_CANCELED with no data.
                finish();
            }
        }
    }

    /**
     * Success resets the failure counter and returns the registered user, serialised with the gson
     * set up in onCreate, as extra jsonKorisnik, with registracija "Da" and RESULT_OK.
     */
    void fillReg(Korisnik_komunalno kor) {
        mobUserGL.setReg_no(0);
        utility.updateEntity(context, mobUserGL);
        String jsonKor = gson.toJson(kor);
        Intent result = new Intent();
        result.putExtra("registracija", "Da");
        result.putExtra("jsonKorisnik", jsonKor);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Builds the request from the current form state; address fields come from ulicaMain, so they
     * match whatever street was last selected or set.
     */
    Korisnik_komunalno fillData() {
        Korisnik_komunalno kor = new Korisnik_komunalno();
        kor.setId_upravitelj(mobUserGL.getId_upravitelj());
        kor.setId_korisnik_komunalno(0);
        kor.setSifra(editSifra.getText().toString());
        kor.setId_ulica(ulicaMain.getId_ulica());
        kor.setAdresa(ulicaMain.getUlica());
        kor.setNaselje(ulicaMain.getNaselje());
        kor.setPosta(ulicaMain.getPosta());
        kor.setMjesto(ulicaMain.getMjesto());
        // User type is the position of the checked button among RG's children, e.g. the second
        // button gives 1; callers validate first, so it is not negative.
        kor.setVrsta_korisnika(RG.indexOfChild(findViewById(RG.getCheckedRadioButtonId())));
        kor.setMac_1(utility.getDeviceID(context));
        kor.setIme_prezime("");
        return kor;
    }

    /**
     * A confirm dialog whose button, wired after show, closes the dialog and ends the activity
     * with RESULT_CANCELED, still putting registracija "Da" in the result.
     */
    public void ShowErrorDialog(Context ct, String naslov, String poruka) {
        ConfirmDialog CD = new ConfirmDialog(ct, naslov, poruka, 1);
        CD.show();
        Button button = CD.findViewById(R.id.buttonConfirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CD.dismiss();
                Intent result = new Intent();
                result.putExtra("registracija", "Da");
                setResult(Activity.RESULT_CANCELED, result);
                finish();
            }
        });
    }

    /**
     * Checks run in this order and the first failure wins: with no street and an empty code, -3 is
     * returned, not -4. A code of only spaces counts as empty.
     */
    int validacijaPodataka() {
        if (naseljeMain.length() == 0) {
            return -2; // nema naselja
        }
        if (ulicaMain.getId_ulica() == 0) {
            return -3; // nije odabrana ulica
        }
        if (editSifra.getText().toString().trim().length() == 0) {
            return -4; // nema sifre
        }
        // With nothing checked, getCheckedRadioButtonId gives -1, findViewById finds no view, and
        // indexOfChild returns -1, so -5 is returned.
        int val = RG.indexOfChild(findViewById(RG.getCheckedRadioButtonId()));
        if (val < 0) {
            return -5; // nije odabrana vrsta korisnika
        }
        return 0;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen with no result set.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is cancelled so it does not outlive its window, and the subscriptions are
     * disposed so no reply touches the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();

        if (disposable != null) {
            disposable.dispose();
        }
    }
}
