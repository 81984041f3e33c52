/*
 * Lists notices for the stored user in a RecyclerView and opens a detail screen for a tapped
 * notice. onCreate sets up the toolbar and API service, binds an ObavijestiAdapter over dataList,
 * loads the user from SQLite row 1 and then calls fillObavijesti. fillObavijesti fetches the list
 * asynchronously, replaces the contents of dataList in place and notifies the adapter, so dataList
 * and the adapter share state. A tap looks the item up by position, and detaljiObavijest hands it
 * to DetaljiObavijestActivity as JSON.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.ObavijestiAdapter;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Obavijesti;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.MySQLiteHelper;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObavijestiActivity extends AppCompatActivity {

    private final CompositeDisposable disposable = new CompositeDisposable();
    ApiService apiService;
    Utility utility;
    InfoDialog infoDialog;
    ObavijestiAdapter adapter;
    ArrayList<Obavijesti> dataList;
    Context context;
    MobKorisnik mobUserGL;
    /**
     * Parsed from the "id_Upravitelj" string extra. The fetch in fillObavijesti uses the stored
     * user's id_korisnik_komunalno instead.
     */
    long id_Upravitelj;
    private static final String TAG = "ObavijestiActivity";
    Gson gson;

    private Poruke poruke;
    MySQLiteHelper mySQLiteHelper;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obavijesti);

        context = this;
        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context, this);

        // This pattern decides how date fields of a notice are written into the JSON passed to the
        // detail screen; it has no time zone part.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Bundle extras = getIntent().getExtras();
        // Long.parseLong throws NumberFormatException if the extra is not a decimal number, and
        // the activity then fails in onCreate.
        id_Upravitelj = Long.parseLong(extras.getString("id_Upravitelj"));

        Toolbar globalToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(globalToolbar);
        setSupportActionBar(globalToolbar);
        int[] colors = {0xFF795548, 0xFF795548};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradient.setCornerRadius(0f);
        globalToolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        globalToolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        apiService = ApiClient.getClient(context).create(ApiService.class);


        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Created empty and handed to the adapter. fillObavijesti later clears and refills this
        // same object rather than assigning a new list.
        dataList = new ArrayList<Obavijesti>();
        adapter = new ObavijestiAdapter(ObavijestiActivity.this, dataList);
        recyclerView.setAdapter(adapter);


        // Taps go through MyRecyclerItemClickListener; long clicks are ignored.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read through the adapter rather than from dataList; a null result is
                // filtered out in detaljiObavijest.
                ObavijestiAdapter obavijestiAdapter=(ObavijestiAdapter)recyclerView.getAdapter();
                Obavijesti obavijesti= obavijestiAdapter.getItem(position) ;
                detaljiObavijest(obavijesti);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);
        mySQLiteHelper = new MySQLiteHelper(this);
        // Row 1 holds the stored user. It must be loaded before fillObavijesti, which reads its
        // id_korisnik_komunalno.
        mobUserGL = mySQLiteHelper.selectEntityID(1L);

        fillObavijesti();
    }

    void init() {
        Obavijesti obavijesti = new Obavijesti();
        obavijesti.setNaslov("Naslov obavijesti - danas nema sastanka za roditelje");
        String txt2 = "Obavještavamo roditelje\n" +
                "da danas nema sastanka u vrtiću zbog renoviranja " +
                "Prema prognozama analitičara Raiffeisena, Hrvatska bi kraj ove godine mogla dočekati s vanjskim dugom od oko 90 posto bruto domaćeg proizvoda (BDP), što nas, kada je riječ o ukupnim dugovanjima prema inozemstvu, otprilike vraća na razinu iz 2017. godine. " +
                "Rast vanjskoga duga bit će posljedica krize izazvane koronavirusom i nedostatka novca u praktično svim sektorima društva i ekonomije, u kojima će se besparica nastojati pokriti zaduživanjem i na stranim tržištima, te pada BDP-a. Stoga se može reći da će koronakriza izbrisati i ono što je proteklih godina napravljeno na smanjenju ino-zaduženosti zemlje.\n" +
                "\n" +
                "Glavni generator novoga duga zemlje bit će tvrtke\n" +
                "\n" +
                "Glavni generator povećanja vanjskoga duga u ovoj će godini, smatraju ekonomisti, biti poduzeća. Dvomjesečni lockdown najveći je dio tvrtki ostavio bez ikakvih prihoda, a recesija u koju tonemo dodatno će smanjiti prihode većine hrvatskih tvrtki. U takvim uvjetima, mnogim tvrtkama neće ni preostati ništa drugo nego da spas potraže u zaduživanju, pri čemu će neke od njih, posebno one veće, financijsku injekciju tražiti na stranim tržištima. Ovdje valja voditi računa o tome da su tvrtke i tijekom lockdowna imale znatne troškove poslovanja, iako su mnoge od njih ostale bez prihoda.";
        obavijesti.setTekst(txt2);
        obavijesti.setDatum_tekst("12.05.2020");
        obavijesti.setRazina("Za sve roditelje");
        obavijesti.setDokument("Pravilnik.pdf");
        dataList.add(obavijesti);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog, then requests the notices for the stored user. A null body leaves
     * the current list untouched and shows no error, as happens with a non-2xx status. A non-null
     * body replaces the list entirely: 3 old items and 2 returned leave 2.
     */
    private void fillObavijesti() {
        try {
            utility.showpDialog(pDialog);
            apiService.getObavijestiKorisnik(mobUserGL.getId_korisnik_komunalno())
                    .enqueue(new Callback<ArrayList<Obavijesti>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Obavijesti>> call, Response<ArrayList<Obavijesti>> response) {
                            ArrayList<Obavijesti> tmpDataList = response.body();
                            utility.hidepDialog(pDialog);
                            if (tmpDataList == null) return;
                            dataList.clear();
                            dataList.addAll(tmpDataList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Obavijesti>> call, Throwable t) {
                            // BadTokenException is caught because the failure can arrive after the
                            // activity's window is gone, and showing a dialog then throws.
                            try {
                                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                                utility.hidepDialog(pDialog);
                            } catch (WindowManager.BadTokenException e) {
                                e.printStackTrace();
                            }
                            // The dialog is hidden again outside the try, so it goes away even
                            // when the error dialog throws before the first hide is reached.
                            utility.hidepDialog(pDialog);
                            return;
                        }
                    });
        } catch (Exception e1) {
            // Catches errors thrown synchronously while building or enqueueing the call; request
            // failures come through onFailure.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
            utility.hidepDialog(pDialog);
            return;
        }
    }

    /**
     * Does nothing for a null item. Otherwise the notice goes to DetaljiObavijestActivity as JSON
     * in the "jsonData" extra, written with the date format set in onCreate.
     */
    void detaljiObavijest(Obavijesti obavijesti){
        if(obavijesti==null)
            return;

        String jsonData = gson.toJson(obavijesti);
        Intent obavijesAct= new Intent(ObavijestiActivity.this, DetaljiObavijestActivity.class);
        obavijesAct.putExtra("jsonData", jsonData);
        startActivity(obavijesAct);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any subscriptions held by the composite disposable, then cancels a progress
        // dialog that is still showing, so no dialog outlives the activity.
        if (disposable != null) {
            disposable.dispose();
        }
        if (pDialog != null && pDialog.isShowing()) pDialog.cancel();
    }

}
