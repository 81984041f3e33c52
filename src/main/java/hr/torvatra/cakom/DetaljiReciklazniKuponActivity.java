/*
 * Shows the details of one record passed in as JSON through the launching intent, together with
 * the signed-in user's data from Utility. onCreate sets up the toolbar and then calls initData.
 * initData parses the "jsonData" extra into a Reciklaza and the "stavkeDataJSON" extra into a
 * ListaObjekata, then fills each TextView and lists the items with running numbers. Only for
 * status 2 does it load the signature image with Glide. The toolbar's up arrow closes the screen
 * through onOptionsItemSelected.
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
import hr.torvatra.cakom.models.Reciklaza;
import hr.torvatra.cakom.models.Reciklaza_stavke;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.util.ArrayList;

public class DetaljiReciklazniKuponActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before initData runs; initData reads the user code, name and address from
     * it, so it must be set first.
     */
    MobKorisnik mobUserGL;
    Context context;
    Utility utility;
    /**
     * Stays null when the extra is missing or parses to nothing; in that case no view is filled.
     */
    Reciklaza reciklazaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_reciklazni_kupon);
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
        // Runs last, so the layout is already inflated and findViewById can find the views.
        initData();
    }

    private void initData() {
        // All filling runs inside one try. Any exception stops it at that step, so the later views
        // keep their layout text, and the conversion error (message 6) is shown.
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // getExtras() returns null when the intent carries no extras; the resulting exception
            // lands in the catch.
            String jsonData = getIntent().getExtras().getString("jsonData");
            String jsonDataStavke = getIntent().getExtras().getString("stavkeDataJSON");
            // Both strings are parsed before the null check. A null item string gives a null list,
            // which only fails once the items are iterated.
            ListaObjekata listaReciklaza=gson.fromJson(jsonDataStavke, ListaObjekata.class);
            reciklazaData = gson.fromJson(jsonData, Reciklaza.class);
            if (reciklazaData != null) {
               TextView txtKupon=findViewById(R.id.viewKupon);
               txtKupon.setText("Kupon: "+reciklazaData.getBroj_dozvole());

                TextView txtStatus=findViewById(R.id.viewStatus);

                // Status codes 0, 1 and 2 each get a fixed label and colour. Any other value
                // leaves the text and colour from the layout.
                if (reciklazaData.getStatus()==0){
                    txtStatus.setText("Novi");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
                }else if(reciklazaData.getStatus()==1){
                    txtStatus.setText("Odbijeno");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                }else if(reciklazaData.getStatus()==2){
                    txtStatus.setText("Izvršeno");
                    txtStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }


                TextView txtOznaka=findViewById(R.id.viewSifra);
                txtOznaka.setText("Oznaka korisnika: "+mobUserGL.getSifra());
                TextView txtIme=findViewById(R.id.viewIme);
                txtIme.setText(mobUserGL.getIme_prezime());

                TextView txtAdresa=findViewById(R.id.viewAdresa);
                // Parts are joined by plain string concatenation, so a null part appears as the
                // text "null".
                txtAdresa.setText(mobUserGL.getAdresa()+", "+mobUserGL.getNaselje()+", "+mobUserGL.getPosta()+" "+mobUserGL.getMjesto());


                TextView txtMjesto=findViewById(R.id.viewMjesto);
                txtMjesto.setText("Mjesto zaprimanja: "+reciklazaData.getNaziv_reciklaznog_dvorista());


                TextView txtDatumPrijave=findViewById(R.id.viewDatumPrijave);
                txtDatumPrijave.setText("Datum slanja kupona: "+reciklazaData.getDatum_zahtjeva_text());

                TextView txtDatumOdvoza=findViewById(R.id.viewDatumOdvoza);
                txtDatumOdvoza.setText("Datum zaprimanja otpada: "+reciklazaData.getDatum_odvoza_text());

                TextView txtDjelatnik=findViewById(R.id.viewDjelatnik);
                txtDjelatnik.setText("Otpad zaprimio: "+reciklazaData.getIme_djelatnika());

                TextView txtViewPopis=findViewById(R.id.viewPopis);
                ArrayList<Reciklaza_stavke> popisVrstaList=listaReciklaza.getPopisReciklaza();
                StringBuilder stringBuilder= new StringBuilder();
                int rbr=1;
                // Each item becomes one numbered line ending in a newline. For example, two items
                // give "1. naziv (količina: kolicina mj )" and "2. ...", so the text ends with a
                // trailing line break.
                for (Reciklaza_stavke reciklazaStavke: popisVrstaList){
                    stringBuilder.append(rbr+". "+reciklazaStavke.getNaziv_vrste()+" (količina: "+reciklazaStavke.getKolicina()+
                            " "+reciklazaStavke.getMj()+" )");
                    stringBuilder.append("\n");
                    rbr++;
                }
                txtViewPopis.setText(stringBuilder.toString());

                TextView txtPotpis=findViewById(R.id.viewSign);
                ImageView imgPotpis=findViewById(R.id.imageView1);

                // Only status 2 shows a signature. The URL is Utility.getBasePotpisi(), then "/",
                // then the stored name, and the same drawable stands in while loading and if the
                // load fails.
                if(reciklazaData.getStatus()==2){
                    Glide.with(context).load(Utility.getBasePotpisi()+"/"+reciklazaData.getPotpis())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_potpis02_24dp)
                                    .error(R.drawable.ic_potpis02_24dp)
                                    .centerCrop()).into(imgPotpis);
                }else{
                    // GONE removes both the label and the image from the layout, so they take no
                    // space.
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
        // The up arrow arrives as android.R.id.home. Finishing returns to the screen that started
        // this one, and true marks the event handled; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
