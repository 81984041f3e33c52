/*
 * Shows the details of one record passed in as JSON through the intent, together with the
 * signed-in user's data from Utility. onCreate sets up the toolbar and calls initData. initData
 * parses "jsonData" into an Otpad_vrece and "stavkeDataJSON" into a ListaObjekata, then fills the
 * views and builds a numbered item list. While building the list it sums each item's points, and
 * that sum is the total finally shown. Status 2 loads a signature image with Glide; other statuses
 * hide it. The up arrow closes the screen through onOptionsItemSelected.
 */
package hr.torvatra.cakom;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.ListaObjekata;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_stavke;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

public class DetaljiVreceKuponActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initData; supplies the user code, name and address lines.
     */
    MobKorisnik mobUserGL;
    Context context;
    Utility utility;
    /**
     * Stays null when the extra is missing or parses to nothing; then no view is filled.
     */
    Otpad_vrece vrecaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_vrece_kupon);
        context=this;
        utility=new Utility();
        mobUserGL=utility.initmobUserGLData(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        utility.windSetup(context, this);
        // Called last, so the views from setContentView exist when initData looks them up.
        initData();
    }

    private void initData() {
        // One try covers all filling. An exception, for example from missing extras or a null item
        // list, stops at that step, leaving later views with their layout text, and shows the
        // conversion error (message 6).
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String jsonData = getIntent().getExtras().getString("jsonData");
            vrecaData = gson.fromJson(jsonData, Otpad_vrece.class);
            String jsonDataStavke = getIntent().getExtras().getString("stavkeDataJSON");
            ListaObjekata listaVrece=gson.fromJson(jsonDataStavke, ListaObjekata.class);
            if (vrecaData != null) {
                TextView txtKupon=findViewById(R.id.viewKupon);
                // Unlike the other rows, this one has no prefix; the value is shown as is.
                txtKupon.setText(vrecaData.getBroj_dozvole());

                TextView txtStatus=findViewById(R.id.viewStatus);

                // Only codes 0, 1 and 2 are handled. Any other status leaves the layout's text and
                // colour.
                if (vrecaData.getStatus()==0){
                    txtStatus.setText("Novi");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
                }else if(vrecaData.getStatus()==1){
                    txtStatus.setText("Odbijeno");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                }else if(vrecaData.getStatus()==2){
                    txtStatus.setText("Izvršeno");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

                TextView txtOznaka=findViewById(R.id.viewSifra);
                txtOznaka.setText("Oznaka korisnika: "+mobUserGL.getSifra());
                TextView txtIme=findViewById(R.id.viewIme);
                txtIme.setText(mobUserGL.getIme_prezime());

                TextView txtAdresa=findViewById(R.id.viewAdresa);
                txtAdresa.setText(mobUserGL.getAdresa()+", "+mobUserGL.getNaselje()+", "+mobUserGL.getPosta()+" "+mobUserGL.getMjesto());


                TextView txtMjesto=findViewById(R.id.viewMjesto);
                txtMjesto.setText("Mjesto zaprimanja: "+vrecaData.getMjesto_naziv());


                TextView txtDatumPrijave=findViewById(R.id.viewDatumPrijave);
                txtDatumPrijave.setText("Datum slanja kupona: "+vrecaData.getDatum_zahtjeva_text());

                TextView txtDatumOdvoza=findViewById(R.id.viewDatumOdvoza);
                txtDatumOdvoza.setText("Datum preuzimanja: "+vrecaData.getDatum_odvoza_text());

                TextView txtDjelatnik=findViewById(R.id.viewDjelatnik);
                txtDjelatnik.setText("Djelatnik: "+vrecaData.getIme_djelatnika());

                TextView txtIsporuka=findViewById(R.id.viewIsporuka);
                // A value of 0 picks the fixed text. Any other value shows the home address text
                // with getTel() in brackets.
                if(vrecaData.getIsporuka_mjesto()==0){
                    txtIsporuka.setText("Mjesto preuzimanja: Poduzeće");
                }else{
                    txtIsporuka.setText("Mjesto preuzimanja: Kućna adresa ("+vrecaData.getTel()+")");
                }

                TextView txtBodovi=findViewById(R.id.viewBodovi);
                // This text is temporary: it is replaced after the item loop by the summed total.
                txtBodovi.setText("Sveukupno bodova: "+vrecaData.getBodovi());

                TextView txtViewPopis=findViewById(R.id.viewPopis);
                ArrayList<Otpad_vrece_stavke> popisVrstaList=listaVrece.getPopisRVreca();
                StringBuilder stringBuilder= new StringBuilder();
                int rbr=1;
                int ukupnoBodova=0;
                // Each item gives one numbered line and adds its getUkupnoBod() to the running
                // total. For example, items worth 3 and 5 points give the lines "1. ... : 3
                // bodova" and "2. ... : 5 bodova" and a total of 8.
                for (Otpad_vrece_stavke otpadVreceStavke: popisVrstaList){
                    stringBuilder.append(rbr+". "+otpadVreceStavke.getNaziv_vrste()+" ("+otpadVreceStavke.getKolicina()+" kom) : "+
                            otpadVreceStavke.getUkupnoBod()+" bodova");
                    stringBuilder.append("\n");
                    rbr++;
                    ukupnoBodova +=otpadVreceStavke.getUkupnoBod();
                }
                txtViewPopis.setText(stringBuilder.toString());
                // Looks up the same view again and overwrites the getBodovi() text. With the
                // example above it shows "SVEUKUPNO 8 BODOVA", the item sum rather than the
                // record's own value.
                txtBodovi=findViewById(R.id.viewBodovi);
                txtBodovi.setText("SVEUKUPNO "+ukupnoBodova+" BODOVA");


                TextView txtPotpis=findViewById(R.id.viewSign);
                ImageView imgPotpis=findViewById(R.id.imageView1);

                // Status 2 builds the URL from Utility.getBasePotpisi(), "/" and the stored name.
                // The drawable serves as placeholder and as the error image.
                if(vrecaData.getStatus()==2){
                    Glide.with(context).load(Utility.getBasePotpisi()+"/"+vrecaData.getPotpis())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_potpis02_24dp)
                                    .error(R.drawable.ic_potpis02_24dp)
                                    .centerCrop()).into(imgPotpis);
                }else{
                    // GONE hides the label and the image without keeping their space.
                    txtPotpis.setVisibility(View.GONE);
                    imgPotpis.setVisibility(View.GONE);
                }



            }

        }catch (Exception e){
            utility.errorConfirm(context, new Poruke().getMessage(1), new Poruke().getMessage(6));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow sends android.R.id.home. Finishing returns to the previous screen,
        // and true consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
