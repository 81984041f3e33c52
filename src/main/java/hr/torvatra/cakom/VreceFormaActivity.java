/*
 * Lets the user order waste bags: it loads the bag types offered by the user's manager, lets the
 * user toggle them in a list and posts the order with the user's data in one request.
 * getStavkeVrste fetches the types as an RxJava Single on the io scheduler and delivers them on
 * the main thread into dataList, which the adapter shares. Each tap flips an item's selected flag
 * and keeps brojOdabranih in step. saljiKupon first runs validacijaPodataka on that count and on
 * the optional phone field. It then builds an Otpad_vrece, wraps it with the list in Popis_vrste,
 * posts it through Retrofit and shows the server's message.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.VreceStavkeAdapter;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_vrste;
import hr.torvatra.cakom.models.Popis_vrste;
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

public class VreceFormaActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "VreceFormaActivity";
    Context context;
    Utility utility;
    ApiService apiService;
    InfoDialog infoDialog;
    private ProgressDialog pDialog;
    private Poruke poruke;
    VreceStavkeAdapter adapter;

    MobKorisnik mobUserGL;
    Gson gson;
    int poziv = 0;
    /**
     * Holds the Rx subscription from getStavkeVrste so onDestroy can dispose it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Shared with the adapter and sent whole, with each item's selected flag, in the order
     * request.
     */
    ArrayList<Otpad_vrece_vrste> dataList;
    /**
     * Number of items currently marked selected. Only the tap handler changes it, and
     * validacijaPodataka rejects the order when it is 0 or less.
     */
    int brojOdabranih = 0;
    /**
     * The order most recently built by saljiKupon.
     */
    Otpad_vrece vreceGL;
    /**
     * Optional contact phone; its trimmed length decides both validation and the delivery place
     * value.
     */
    EditText editTelefon;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vrece_forma);
        context = this;
        utility = new Utility();
        mobUserGL = utility.initmobUserGLData(context);
        poruke = new Poruke();

        utility.windSetup(context, this);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        int[] colors = {0xFFFF8D3F, 0xFFFF8D3F };
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradient.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        apiService = ApiClient.getClient(context).create(ApiService.class);
        // Cancelable, so back can close it while a request is still running.
        pDialog = new ProgressDialog(VreceFormaActivity.this);
        pDialog.setMessage("Slanje podataka ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        dataList = new ArrayList<>();
        adapter = new VreceStavkeAdapter(this, dataList);
        recyclerView.setAdapter(adapter);

        // A tap flips the item's selected flag and moves the counter with it: two taps on the same
        // row take brojOdabranih from 0 to 1 and back to 0.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    Otpad_vrece_vrste vrsta = ((VreceStavkeAdapter) recyclerView.getAdapter()).getItem(position);
                    if (vrsta.isSelektirano()){
                        vrsta.setSelektirano(false);
                        brojOdabranih--;
                    }
                    else {
                        vrsta.setSelektirano(true);
                        brojOdabranih++;
                    }
                    // Redraws the list so the changed selection shows.
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        Button mailButton = findViewById(R.id.sendMail);
        // The activity itself is the listener; onClick sends this button's clicks on to
        // saljiKupon.
        mailButton.setOnClickListener(this);
        editTelefon = findViewById(R.id.editTel);

        getStavkeVrste();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * The map step returns the list unchanged. subscribeOn(io) runs the network call off the main
     * thread even though it comes after observeOn. observeOn moves the result to the main thread,
     * where the adapter may be touched. On error the dialog is hidden and the list stays as it
     * was.
     */
    private void getStavkeVrste() {
        utility.showpDialog(pDialog);
        try {
            utility.showpDialog(pDialog);
            disposable.add(
                    apiService.getSveVrsteVreca(mobUserGL.getId_upravitelj())
                            .map(new Function<ArrayList<Otpad_vrece_vrste>, ArrayList<Otpad_vrece_vrste>>() {
                                @Override
                                public ArrayList<Otpad_vrece_vrste> apply(ArrayList<Otpad_vrece_vrste> seznam) throws Exception {
                                    return seznam;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ArrayList<Otpad_vrece_vrste>>() {
                                @Override
                                public void onSuccess(ArrayList<Otpad_vrece_vrste> seznam) {
                                    utility.hidepDialog(pDialog);
                                    if (seznam != null) {
                                        dataList.clear();
                                        dataList.addAll(seznam);
                                        adapter.notifyDataSetChanged();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    utility.hidepDialog(pDialog);
                                }
                            }));
        } catch (Exception ex) {
            utility.hidepDialog(pDialog);
        }
    }







    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendMail:
                saljiKupon();
                break;
        }

    }


    /**
     * A validation code of -1 shows message 58 and -2 shows message 57, and nothing is sent. For
     * 0, an order is built from the stored user data with neutral defaults: status 0, no employee
     * (id 0, empty name) and empty permit, signature, answer and place name.
     */
    private void saljiKupon() {
        int err = validacijaPodataka();
        if (err < 0) {
            if (err == -1){
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(58));
            }
            else if (err == -2){
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(57));
            }
        }
        else {
            vreceGL = new Otpad_vrece();
            vreceGL.setId_korisnik_komunalno(mobUserGL.getId_korisnik_komunalno());
            vreceGL.setId_upravitelj(mobUserGL.getId_upravitelj());
            vreceGL.setIme_korisnika(mobUserGL.getIme_prezime());
            // Builds one address string from the user's address, settlement, postal code and place.
            vreceGL.setAdresa_korisnika(mobUserGL.getAdresa() + " " + mobUserGL.getNaselje() + ", " + mobUserGL.getPosta() + " " + mobUserGL.getMjesto());
            vreceGL.setStatus(0);
            vreceGL.setId_djelatnik(0L);
            vreceGL.setIme_djelatnika("");
            vreceGL.setBroj_dozvole("");
            // A non-empty phone field sets delivery place 1 and sends the number; an empty field,
            // or one of spaces only (trimmed, as in validacijaPodataka), sets 0 with an empty phone.
            if (editTelefon.getText().toString().trim().length() > 0){
                vreceGL.setIsporuka_mjesto(1);
                vreceGL.setTel(editTelefon.getText().toString());
            } else {
                vreceGL.setIsporuka_mjesto(0);
                vreceGL.setTel("");
            }
            vreceGL.setBodovi(0);
            vreceGL.setPotpis("");
            vreceGL.setOdgovor("");
            vreceGL.setMjesto_naziv("");

            Popis_vrste vrste = new Popis_vrste();
            vrste.setVrece(vreceGL);
            vrste.setVreceVrste(dataList);
            // Shown just before the request is queued; each callback hides it before any message
            // dialog opens.
            utility.showpDialog(pDialog);
            apiService.postVreceKupon(vrste).enqueue(new Callback<ResponseData>() {

                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    ResponseData responseData;

                    if (response.code() == 200) {
                        responseData = response.body();
                    } else {
                        // On a non-200 status, the error body is parsed as ResponseData so the
                        // server's message can be shown to the user; a body that is not that JSON
                        // gives null and the generic message.
                        responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }
                    utility.hidepDialog(pDialog);
                    if (responseData == null) {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                    } else {
                        // A body errorCode of 200 counts as success and shows the server message
                        // as information; any other code, including one parsed from an error body,
                        // shows that message as an error.
                        if (responseData.getErrorCode() == 200L) {
                            utility.infoConfirmWithResults(context, poruke.getMessage(1), responseData.getMessage());
                        }
                        else {
                            utility.errorConfirm(context, poruke.getMessage(1), responseData.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    // Network failures and unreadable responses both end with message 5.
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            });
        }
    }




    /**
     * Returns -1 when a phone number is given but is shorter than 6 characters after trimming, -2
     * when no item is selected, and 0 otherwise. The phone is checked first, so a short number
     * with nothing selected gives -1. Examples: " 12345 " trims to 5 and gives -1; an empty field
     * passes the phone check; "123456" with 2 items selected gives 0.
     */
    int validacijaPodataka(){
        if(editTelefon.getText().toString().trim().length() > 0) {
            if(editTelefon.getText().toString().trim().length() < 6) {
               return -1;
           }
        }
        if (brojOdabranih <= 0){
            return -2;
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }

    }
}
