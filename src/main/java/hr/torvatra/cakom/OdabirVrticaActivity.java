/*
 * Lets the user pick a city in a spinner and then an institution from the list for that city, and
 * hands the chosen institution back to the calling screen as JSON. onCreate sets up the toolbar,
 * the progress dialog and the list, then calls initApp, then fills the cities from the server, or
 * with a single placeholder when offline. Each city selection calls puniUstanove, which empties
 * the list and requests that city's institutions. cityList and upraviteljList are the same lists
 * the two adapters hold, so they are only changed in place and then notified. Both requests are
 * kept in one CompositeDisposable that onDestroy disposes.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.GradSpinnAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.UpraviteljAdapter;
import hr.torvatra.cakom.models.Grad;
import hr.torvatra.cakom.models.Upravitelj;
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

public class OdabirVrticaActivity extends AppCompatActivity {

    /**
     * Holds the city request and every institution request, so onDestroy can stop all of them at
     * once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Spinner positions match indexes in this list, which is why the selection listener and the
     * reply check read it by position.
     */
    ArrayList<Grad> cityList;
    UpraviteljAdapter adapter;
    SharedPreferences settings;
    GradSpinnAdapter gradSA;
    InfoDialog infoDialog;
    Context context;
    Utility utility;
    Gson gson;
    /**
     * The adapter keeps this same instance, so it is cleared and refilled, never reassigned.
     */
    ArrayList<Upravitelj> upraviteljList;
    ApiService apiService;
    private Spinner spinner1;
    private Spinner spinner2;
    private ProgressDialog pDialog;
    private Poruke poruke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odabir_vrtica);
        context = this;

        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context, this);
        upraviteljList = new ArrayList<Upravitelj>();
        // Dates in the JSON returned to the caller are written in this pattern.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xffff8d3f, 0xffff8d3f});
        gradient.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One service instance serves both the city and the institution requests.
        apiService = ApiClient.getClient(context).create(ApiService.class);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        pDialog.setCancelable(true);
        // The dialog starts hidden; the requests show it and their callbacks hide it again.
        utility.hidepDialog(pDialog);

        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new UpraviteljAdapter(context, upraviteljList);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(context, recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows come from the adapter's current contents, and these are emptied whenever a
                // new city is requested, so a tap always picks an institution of the selected
                // city.
                Upravitelj ob = ((UpraviteljAdapter) recyclerView.getAdapter()).getItem(position);
                String json = gson.toJson(ob);
                Intent intent = new Intent();
                // The caller gets RESULT_OK with a "Da" flag and the institution as JSON, and this
                // screen closes at once.
                intent.putExtra("odabirVrtica", "Da");
                intent.putExtra("jsonData", json);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Must run before fillCity or initEmpty, which write to the list and adapter it creates.
        initApp();

        // Offline, no city request is made; only the placeholder is offered.
        if (utility.isNetworkAvailable(context)) {
            fillCity();
        } else {
            initEmpty();
        }

    }

    /**
     * Adds one entry with id 0. The spinner's automatic first selection then calls puniUstanove
     * with 0.
     */
    private void initEmpty() {
        Grad g = new Grad();
        g.setId_grad(0L);
        g.setNaziv("- Odaberi grad -");
        cityList.add(g);
    }

    /**
     * Creates cityList and its adapter before the listener is attached, because the listener reads
     * the list by position.
     */
    void initApp() {
        spinner1 = findViewById(R.id.spinnerCity);
        cityList = new ArrayList<>();
        gradSA = new GradSpinnAdapter(
                context, // Context
                R.layout.spinner_txt, // Layout
                cityList // Array
        );
        // Selecting a city loads its institutions
        spinner1.setAdapter(gradSA);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position is an index into cityList, so this holds only while the list and the
                // spinner show the same items.
                Grad ob = cityList.get(position);
                // Each selection, including the automatic first one, starts a new request; a slow
                // reply for an earlier city is dropped when it arrives.
                puniUstanove(ob.getId_grad());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

    }

    /**
     * Fetches the cities on an IO thread and handles the reply on the main thread, where the
     * spinner's adapter may be touched. Filling the spinner leads to an automatic selection, which
     * starts the first institution request.
     */
    private void fillCity() {
        utility.showpDialog(pDialog);
        disposable.add(
                apiService.getGradovi()
                        .map(new Function<ArrayList<Grad>, ArrayList<Grad>>() {
                            @Override
                            public ArrayList<Grad> apply(ArrayList<Grad> rezultat) throws Exception {
                                return rezultat;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableSingleObserver<ArrayList<Grad>>() {
                            @Override
                            public void onSuccess(ArrayList<Grad> rezultat) {
                                // Clearing first means a repeated reply replaces the cities
                                // instead of adding them twice.
                                cityList.clear();
                                cityList.addAll(rezultat);
                                gradSA.notifyDataSetChanged();
                                utility.hidepDialog(pDialog);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed city request leaves the spinner empty; the user is
                                // told, as when the institutions cannot be fetched.
                                utility.hidepDialog(pDialog);
                                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                            }
                        }));
    }

    /**
     * grad_id stays captured by the observer below, which compares it with the city selected when
     * the reply arrives.
     */
    private void puniUstanove(long grad_id) {
        try {
            utility.showpDialog(pDialog);
            // The adapter is told at once, so no row of the city before can be tapped while the
            // reply is awaited.
            upraviteljList.clear();
            adapter.notifyDataSetChanged();
            disposable.add(
                    apiService.getUstanove(grad_id)
                            .map(new Function<ArrayList<Upravitelj>, ArrayList<Upravitelj>>() {
                                @Override
                                public ArrayList<Upravitelj> apply(ArrayList<Upravitelj> rezultat) throws Exception {
                                    return rezultat;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<ArrayList<Upravitelj>>() {
                                @Override
                                public void onSuccess(ArrayList<Upravitelj> rezultat) {
                                    utility.hidepDialog(pDialog);
                                    // A reply for a city selected before the current one is
                                    // dropped.
                                    if (rezultat != null && cityList.get(spinner1.getSelectedItemPosition()).getId_grad() == grad_id) {
                                        upraviteljList.clear();
                                        upraviteljList.addAll(rezultat);
                                        adapter.notifyDataSetChanged();
                                    }
                                    utility.hidepDialog(pDialog);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike onSuccess, this does not check which city is
                                    // selected, so a failed request for an earlier city also shows
                                    // the message.
                                    utility.hidepDialog(pDialog);
                                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                                }
                            }));

        } catch (Exception e) {
            // Only exceptions thrown while building the request land here; network failures arrive
            // in onError and show the same message.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
            utility.hidepDialog(pDialog);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's up arrow closes the screen without calling setResult, so the caller
            // gets Android's default cancelled result.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog if a request was still running, so no dialog window outlives the
        // activity.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.cancel();
            }
        }

        if (disposable != null) {
            // Stops any pending request, so no callback reaches the views or the lists after the
            // activity is gone.
            disposable.dispose();
        }
    }

}
