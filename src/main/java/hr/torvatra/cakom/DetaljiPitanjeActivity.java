/*
 * Shows the details of one submitted item, either a Pitanja or a Prijave, decoded from the
 * "jsonData" intent extra; the "poziv" extra picks which one. Both init methods fill the same
 * layout views with a heading, title, status label and colour, send and answer dates, category,
 * text and answer. onCreate also creates an ApiService, a Poruke instance, a hidden floating
 * button and a progress dialog. infoConfirm shows an InfoDialog, and the toolbar up arrow finishes
 * the activity.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.Pitanja;
import hr.torvatra.cakom.models.Prijave;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

public class DetaljiPitanjeActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    Utility utility;
    Poruke poruke;
    ApiService apiService;
    Pitanja pitanje;
    Prijave prijava;
    private ProgressDialog pDialog;
    FloatingActionButton fab;
    String poziv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_pitanje);

        context = this;
        utility = new Utility();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        utility.windSetup(context,this);

        poruke=new Poruke();
        apiService = ApiClient.getClient(context).create(ApiService.class);

        // This read sits outside any try, so onCreate requires the extras bundle and a non-null
        // poziv. Calling compareTo on a null poziv throws NullPointerException.
        poziv=getIntent().getExtras().getString("poziv");
        // compareTo returns 0 only for equal strings, so only the exact value "pitanje" shows the
        // question view. Any other value, including a different letter case, shows the complaint
        // view.
        if (poziv.compareTo("pitanje")==0)
            initPitanje();
        else
            initPrituzba();

        // The listener is attached and the button is then hidden at once. The button and the
        // dialog are created after the init call, and neither init method uses them.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        fab.setVisibility(View.GONE);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);
    }

    /**
     * Uses the same date pattern as the other detail screens. A null or empty jData yields null
     * and leaves the views untouched. Any exception stops filling at the step that failed and shows
     * the conversion error (message 6).
     */
    private void initPitanje() {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String jData = getIntent().getExtras().getString("jsonData");
            pitanje = gson.fromJson(jData, Pitanja.class);

            if (pitanje != null) {

                TextView viewGlNaslov = findViewById(R.id.viewGlNaslov);
                viewGlNaslov.setText("Detalji poslanog pitanja");

                TextView viewNaslov = findViewById(R.id.viewNaslov);
                viewNaslov.setText(pitanje.getNaslov());

                TextView viewOsoba = findViewById(R.id.viewOsoba);
                // Writes pitanje's naziv_vrtica after the "Odgovorio" label; initPrituzba never
                // sets viewOsoba, so there it keeps its layout text.
                viewOsoba.setText("Odgovorio: "+pitanje.getNaziv_vrtica());

                TextView viewStatus = findViewById(R.id.viewStatus);
                // Statuses 0, 1 and 2 each get a label and colour; any other value keeps the
                // layout's text and colour.
                if (pitanje.getStatus()==0) {
                    viewStatus.setText("Novi");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
                }
                else if (pitanje.getStatus()==1) {
                    viewStatus.setText("Pročitan");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
                }
                else if (pitanje.getStatus()==2) {
                    viewStatus.setText("Odgovoreno");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

                TextView viewDatum1 = findViewById(R.id.viewDatum1);
                viewDatum1.setText("Datum slanja: "+pitanje.getDatum_slanja_tekst());

                TextView viewDatum2 = findViewById(R.id.viewDatum2);
                // The answer date is shown only for status 2; for any other status a dash is
                // written instead.
                if (pitanje.getStatus()==2)
                    viewDatum2.setText("Datum odgovora: "+pitanje.getDatum_odgovora_tekst());
                else
                    viewDatum2.setText("Datum odgovora: -");

                TextView viewKategorija=findViewById(R.id.viewKategorija);
                viewKategorija.setText("Kategorija pitanja: "+pitanje.getKategorija());

                TextView viewTekst = findViewById(R.id.viewTekst);
                viewTekst.setText(pitanje.getTekst());

                TextView viewOdgovor = findViewById(R.id.viewOdgovor);
                viewOdgovor.setText(pitanje.getOdgovor());
            }
        } catch (Exception e) {
            infoConfirm(poruke.getMessage(6));
        }

    }

    /**
     * Mirrors initPitanje for a Prijave record, but with its own heading and without filling
     * viewOsoba.
     */
    private void initPrituzba() {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String jData = getIntent().getExtras().getString("jsonData");
            prijava = gson.fromJson(jData, Prijave.class);

            if (prijava != null) {

                TextView viewGlNaslov = findViewById(R.id.viewGlNaslov);
                viewGlNaslov.setText("Detalji poslanog prigovora");

                TextView viewNaslov = findViewById(R.id.viewNaslov);
                viewNaslov.setText(prijava.getNaslov());

                TextView viewStatus = findViewById(R.id.viewStatus);
                // Unlike initPitanje, status 0 here uses colorStanje instead of colorBanner.
                if (prijava.getStatus()==0) {
                    viewStatus.setText("Novi");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                }
                else if (prijava.getStatus()==1) {
                    viewStatus.setText("Pročitan");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
                }
                else if (prijava.getStatus()==2) {
                    viewStatus.setText("Odgovoreno");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

                TextView viewDatum1 = findViewById(R.id.viewDatum1);
                viewDatum1.setText("Datum slanja: "+prijava.getDatum_slanja_tekst());

                TextView viewDatum2 = findViewById(R.id.viewDatum2);
                if (prijava.getStatus()==2)
                    viewDatum2.setText("Datum odgovora: "+prijava.getDatum_odgovora_tekst());
                else
                    viewDatum2.setText("Datum odgovora: -");

                TextView viewKategorija=findViewById(R.id.viewKategorija);
                viewKategorija.setText("Kategorija pitanja: "+prijava.getKategorija());

                TextView viewTekst = findViewById(R.id.viewTekst);
                viewTekst.setText(prijava.getTekst());

                TextView viewOdgovor = findViewById(R.id.viewOdgovor);
                viewOdgovor.setText(prijava.getOdgovor());
            }
        } catch (Exception e) {
            infoConfirm(poruke.getMessage(6));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The switch has no cases, so clicks routed here change nothing.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){

        }
    }

    /**
     * Passes poruke.getMessage(1) and cMsg to a new InfoDialog and shows it. If show throws
     * BadTokenException, which happens when the activity's window can no longer host a dialog, the
     * trace is printed and nothing else happens.
     */
    private void infoConfirm(String cMsg){
        try {
            InfoDialog infoDialog =new InfoDialog(context, poruke.getMessage(1),cMsg);
            infoDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

}
