/*
 * Shows a read-only detail screen for one Glomazni record, passed in as JSON under the intent
 * extra "jsonData". onCreate sets up the toolbar and gets the MobKorisnik from
 * Utility.initmobUserGLData. initData then decodes the record and writes its fields, along with
 * the user's code, name and address, into the layout's text views. popisOtpada turns the eight
 * opis fields into a numbered category list, and the toolbar up arrow just finishes the activity.
 */
package hr.torvatra.cakom;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

public class DetaljiGlomazniKuponActivity extends AppCompatActivity {

    Context context;
    Utility utility;
    MobKorisnik mobUserGL;
    /**
     * Decoded record shared by initData and popisOtpada. popisOtpada is only reached after
     * initData's null check, so it assumes this is non-null.
     */
    Glomazni glomazniData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalji_glomazni_kupon);

        context = this;
        utility=new Utility();
        // This must run before initData, which reads mobUserGL's fields to build the user block of
        // the screen.
        mobUserGL = utility.initmobUserGLData(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        utility.windSetup(context,this);

        initData();
    }

    /**
     * Parses with a Gson date pattern of yyyy-MM-dd'T'HH:mm:ss so that Date fields in the JSON
     * decode. Any exception ends the whole try where it happens, every view after the failing
     * step keeps its layout text, and the conversion error (message 6) is shown. Causes include
     * a missing extras bundle, a null getter result or a null mobUserGL.
     */
    private void initData() {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String jData = getIntent().getExtras().getString("jsonData");
            glomazniData = gson.fromJson(jData, Glomazni.class);

            // Gson returns null for a null or empty jData, and in that case nothing on the screen
            // is changed.
            if (glomazniData != null) {

                TextView viewKupon = findViewById(R.id.viewKupon);
                viewKupon.setText("Kupon: "+glomazniData.getBroj_dozvole());
                TextView viewStatus = findViewById(R.id.viewStatus);


                // Status codes 0 to 4 each get their own label and colour, and 2 and 3 share
                // colorStanje. Any other value leaves viewStatus with its layout text and colour.
                if (glomazniData.getStatus()==0) {
                    viewStatus.setText("Poslano");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
                }
                else if (glomazniData.getStatus()==1) {
                    viewStatus.setText("Odobreno");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
                }
                else if (glomazniData.getStatus()==2) {
                    viewStatus.setText("Uz plaćanje");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                }
                else if (glomazniData.getStatus()==3) {
                    viewStatus.setText("Odbijeno");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                }
                else if (glomazniData.getStatus()==4) {
                    viewStatus.setText("Izvršeno");
                    viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

                TextView viewSifra = findViewById(R.id.viewSifra);
                viewSifra.setText("Oznaka korisnika: " + mobUserGL.getSifra());

                TextView viewIme = findViewById(R.id.viewIme);
                viewIme.setText(mobUserGL.getIme_prezime());

                TextView viewAdresa = findViewById(R.id.viewAdresa);
                // The address is joined as adresa, naselje, then posta and mjesto separated only
                // by a space. For example, parts A, B, P, M give "A, B, P M".
                viewAdresa.setText(mobUserGL.getAdresa()+", "+mobUserGL.getNaselje()+", "+mobUserGL.getPosta()+" "+ mobUserGL.getMjesto());

                TextView viewMjesto = findViewById(R.id.viewMjesto);
                viewMjesto.setText("Mjesto odvoza: "+glomazniData.getLokacija());

                TextView viewDatumPrijave = findViewById(R.id.viewDatumPrijave);
                viewDatumPrijave.setText("Datum slanja kupona: "+glomazniData.getDatum_zahtjeva_text());

                TextView viewDatumOdvoza = findViewById(R.id.viewDatumOdvoza);
                viewDatumOdvoza.setText("Datum odvoza: "+glomazniData.getDatum_odvoza_text());

                TextView viewDjelatnik = findViewById(R.id.viewDjelatnik);
                viewDjelatnik.setText("Otpad preuzeo: "+glomazniData.getIme_djelatnika());

                TextView viewPopis = findViewById(R.id.viewPopis);
                // popisOtpada runs inside the same try, so an exception there also leaves
                // viewPopis and viewOdgovor unset.
                viewPopis.setText(popisOtpada());

                TextView viewOdgovor = findViewById(R.id.viewOdgovor);
                viewOdgovor.setText(glomazniData.getOdgovor());
            }
        } catch (Exception e) {
            utility.errorConfirm(context, new Poruke().getMessage(1), new Poruke().getMessage(6));
        }

    }

    /**
     * Tests each opis field with contains("Da"), so any text that contains that substring counts
     * as selected. n numbers only the selected entries, in fixed order. If just opis_2 and opis_5
     * match, the result is "1. STVARI ZA DJECU\n2. KUHINJSKA OPREMA\n". With no match it returns
     * an empty string, and a null opis field throws NullPointerException.
     */
    String popisOtpada(){
        String tekst="";
        int n=1;
        if (glomazniData.getOpis_1().contains("Da")) {
            tekst = tekst + "";
            tekst = tekst + "" + n + ". " + "KUPAONSKA OPREMA" + "\n";
            n++;
        }
        if (glomazniData.getOpis_2().contains("Da")) {
            tekst = tekst + "" + n + ". " + "STVARI ZA DJECU" + "\n";
            n++;
        }
        if (glomazniData.getOpis_3().contains("Da")) {
            tekst = tekst + "" + n + ". " + "PODNE OBLOGE" + "\n";
            n++;
        }
        if (glomazniData.getOpis_4().contains("Da")) {
            tekst = tekst + "" + n + ". " + "NAMJEŠTAJ" + "\n";
            n++;
        }
        if (glomazniData.getOpis_5().contains("Da")) {
            tekst = tekst + "" + n + ". " + "KUHINJSKA OPREMA" + "\n";
            n++;
        }
        if (glomazniData.getOpis_6().contains("Da")) {
            tekst = tekst + "" + n + ". " + "VRTNA OPREMA" + "\n";
            n++;
        }
        if (glomazniData.getOpis_7().contains("Da")) {
            tekst = tekst + "" + n + ". " + "OSTALI GLOMAZNI OTPAD" + "\n";
            n++;
        }
        if (glomazniData.getOpis_8().contains("Da")) {
            tekst = tekst + "" + n + ". " + "BIORAZGRADIVI OTPAD" + "\n";
        }
        return tekst;
    }

    /**
     * Only the toolbar up arrow is handled here, by finishing the activity; every other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
