/*
 * Collects a parent's request of a given type, requires a drawn signature, and posts both to the
 * server as one multipart call. onCreate decodes the request type and identifiers from the
 * launching Intent and fills the form. Tapping the image opens PotpisActivity, whose result in
 * onActivityResult loads the signature bitmap and sets potpisano. The send button runs
 * saljiZahtjev, which checks the fields, the signature and the network in that order, builds a
 * Zahtjev, writes the signature to a JPEG file and enqueues the call. A success reply closes the
 * screen with RESULT_OK.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.models.ImageSaver;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Tip_zahtjeva;
import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZahtjevFormaActivity extends AppCompatActivity implements
       View.OnClickListener {

    Context context;
    Utility utility;
    SharedPreferences settings;

    /**
     * Request type decoded from the "jsonData" extra; its id, name, description, form document and
     * category are copied into every Zahtjev sent.
     */
    Tip_zahtjeva tipZahtjevaiData;
    String sifra = "";
    String nazivVrtica = "";
    long id_Roditelj = 0;
    long id_Upravitelj = 0;
    String prezimeRoditelja;

    private ProgressDialog pDialog;
    ApiService apiService;

    TextView viewSifra;
    TextView viewNaslov;
    TextView viewOpis;
    EditText editRoditelj;
    EditText editDijete;
    EditText editMessage;

    private Poruke poruke;
    Bitmap photo;
    private ImageView imageView;
    /**
     * Set only after a signature result loads without an exception; saljiZahtjev refuses to send
     * while it is false.
     */
    boolean potpisano = false;
    /**
     * Request code that ties the PotpisActivity result back to onActivityResult.
     */
    static final int POTPIS_REQUEST = 1; 


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zahtjev_forma);

        context = this;
        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context,this);

        // Dates inside the "jsonData" payload are parsed with this pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        tipZahtjevaiData = gson.fromJson(getIntent().getExtras().getString("jsonData"), Tip_zahtjeva.class);
        // The ids arrive as strings. Long.parseLong throws NumberFormatException if one is missing
        // or not numeric, and onCreate does not catch it.
        id_Roditelj = Long.parseLong(getIntent().getExtras().getString("id_Roditelj"));
        id_Upravitelj = Long.parseLong(getIntent().getExtras().getString("id_Upravitelj"));
        sifra = getIntent().getExtras().getString("sifra");
        prezimeRoditelja = getIntent().getExtras().getString("prezimeRoditelja");
        nazivVrtica = getIntent().getExtras().getString("nazivVrtica");

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // init setup
        setSupportActionBar(toolbar);
        int[] color = {0xFFFF8D3F,0xFFFF8D3F};
        GradientDrawable gdNormalUnSelected = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        gdNormalUnSelected.setCornerRadius(0f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // http klijent
        apiService = ApiClient.getClient(context).create(ApiService.class);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Slanje zahtjeva ...");
        // Cancelable, so the user can dismiss the dialog with Back while the call keeps running;
        // the callbacks still call hidepDialog when the call ends.
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog) ;

        viewSifra = findViewById(R.id.viewSifra);
        viewSifra.setText("Roditelj (šifra): " + sifra);
        viewNaslov = findViewById(R.id.viewNaslov);
        viewNaslov.setText(tipZahtjevaiData.getNaziv());
        viewOpis = findViewById(R.id.viewOpis);
        viewOpis.setText(tipZahtjevaiData.getOpis());
        editRoditelj = findViewById(R.id.editRoditelj);
        editDijete = findViewById(R.id.editDijete);
        editMessage = findViewById(R.id.editMessage);

        imageView = findViewById(R.id.imageView1);
        imageView.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float screenWidth = outMetrics.widthPixels;
        float screenHeight = outMetrics.heightPixels;
        // Width is the screen width less 100 px, and height is 0.56 of the full width. On a screen
        // 1080 px wide that gives 980 x 604 (1080 * 0.56 = 604.8, truncated).
        imageView.getLayoutParams().width = (int)screenWidth - 100;
        imageView.getLayoutParams().height = (int)((int)screenWidth * 0.56f);

        Glide.with(context)
                .load("")
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.ic_potpis02_24dp)
                        .error(R.drawable.ic_potpis02_24dp))
                .into(imageView)
        ;

        Button sendMail = findViewById(R.id.sendMail);
        sendMail.setOnClickListener(this);
    }


    // slanje zahtjeva na servis

    private void saljiZahtjev () {
        try {
            // Checks run in a fixed order: fields, then signature, then network. The first failure
            // shows its message and returns before the progress dialog appears, so nothing is
            // sent.
            if(!validacijaPodataka()) {
                new InfoDialog(context,
                        poruke.getMessage(1),
                        poruke.getMessage(3)).show();
                return;
            }
            if (!potpisano) {
                new InfoDialog(context,
                        poruke.getMessage(1),
                        poruke.getMessage(37)).show();
                return;
            }
            if (!utility.isNetworkAvailable(context)) {
                new InfoDialog(context,
                        poruke.getMessage(1),
                        poruke.getMessage(2)).show();
                return;
            }
            utility.showpDialog(pDialog);
            // Fields the server fills later, such as the answer, documents and handling persons,
            // are sent empty and the status counters as zero. The typed message becomes the
            // description and the title comes from the request type.
            Zahtjev zahtjev = new Zahtjev();

            zahtjev.setId_tip_zahtjeva(tipZahtjevaiData.getId_tip_zahtjeva());
            zahtjev.setId_upravitelj(id_Upravitelj);
            zahtjev.setId_korisnik(id_Roditelj);
            zahtjev.setStatus (0);
            zahtjev.setNaslov(tipZahtjevaiData.getNaziv());
            zahtjev.setOpis(editMessage.getText().toString());
            zahtjev.setOdgovor("");
            zahtjev.setKorisnik_naziv(editRoditelj.getText().toString());
            zahtjev.setDjete(editDijete.getText().toString());
            zahtjev.setDokument_zahtjev("");
            zahtjev.setDokument_rjesenje("");
            zahtjev.setDokument_obrasca(tipZahtjevaiData.getDokument_prijava());
            zahtjev.setOsoba_trenutno("");
            zahtjev.setOsoba_rjesenje("");
            zahtjev.setPotpis("");
            zahtjev.setPostoje_dokumenti(tipZahtjevaiData.getPostoje_dokumenti());
            zahtjev.setKorisnik_obavjesten(0);
            zahtjev.setStatus_dokumenata(0);
            zahtjev.setNaziv_vrtica(nazivVrtica);
            zahtjev.setUploadDoc(0);
            zahtjev.setId_kategorija(tipZahtjevaiData.getId_kategorija());
            zahtjev.setKategorija(tipZahtjevaiData.getKategorija());

            File directory = context.getFilesDir();
            // The signature is written under a fixed name in the app's internal files directory,
            // so each send overwrites the previous file.
            File myImageFile = new File(directory, "potpisxy.jpg");
            Gson gson = new Gson();
            String dataJson = gson.toJson(zahtjev);

            MultipartBody.Part body = null;
            // When photo is null no file part is built, and body is passed to saljiZahtjev as
            // null.
            if (photo != null ) {
                OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(myImageFile));
                // Quality 100 is the least lossy JPEG setting. The flush and close finish before
                // RequestBody reads the file.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        myImageFile);
                // MultipartBody.Part is used to send also the actual file name
                body = MultipartBody.Part.createFormData("file", myImageFile.getName(), requestFile);
            }
            // add another part within the multipart request
            RequestBody dataSet =
                    RequestBody.create(
                            MediaType.parse("text/plain"), dataJson);

            // The request pairs the signature file part with the Zahtjev JSON sent as a text/plain
            // part.
            Call<ResponseData> call = apiService.saljiZahtjev(body,dataSet);
            call.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    utility.hidepDialog(pDialog);
                    ResponseData responseData;
                    // HTTP 200 reads the parsed body. Any other status parses the error body as
                    // ResponseData, so the server's error message can still reach the dialog; a
                    // body that is not that JSON gives null and the generic error.
                    if (response.code() == 200) {
                        responseData = response.body();
                    } else {
                        responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }
                    if (responseData == null) {
                        utility.errorConfirm(context,
                                poruke.getMessage(1),
                                poruke.getMessage(5));
                    } else {
                        // Success also needs errorCode 200 inside the payload; any other code
                        // shows the server's own message.
                        if (responseData.getErrorCode() == 200) {
                            okSlanje();
                        } else {
                            utility.errorConfirm(context,
                                    poruke.getMessage(1),
                                    responseData.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    utility.errorConfirm(context,
                            poruke.getMessage(1),
                            poruke.getMessage(5));
                }
            });
        } catch (Exception e) {
            utility.errorConfirm(context,
                    poruke.getMessage(1),
                    poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }




    void okSlanje() {
        // RESULT_OK with no data tells the launching screen that the request was accepted.
        setResult(RESULT_OK, null);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with this request code is processed, whatever resultCode is. If data is null
        // or the file can't be read, the exception is swallowed and potpisano stays
        // false, which keeps sending blocked.
        if (requestCode == POTPIS_REQUEST) {
            try {
                String filename = data.getStringExtra("StoredPath");
                photo = new ImageSaver(context).
                        setFileName(filename).
                        setDirectoryName("images").
                        load();

                Glide.with(context)
                        .load(photo)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.ic_potpis02_24dp)
                                .error(R.drawable.ic_potpis02_24dp))
                        .into(imageView)
                ;
                potpisano = true;
            } catch (Exception e) {}
        }
    }

    /**
     * All three fields must be non-empty. A field holding only spaces passes, because length is
     * checked and not trimmed content.
     */
    boolean validacijaPodataka() {
        if(editDijete.getText().length() == 0 ||
                editRoditelj.getText().length() == 0 ||
                editMessage.getText().length() == 0
        ) {
            return false;
        }
        return true;
    }


    /**
     * The signature image and the send button both route here; the view id picks the action.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.imageView1) {
            Intent potpis_Intent = new Intent(this, PotpisActivity.class);
            startActivityForResult(potpis_Intent, POTPIS_REQUEST);
        } else if (v.getId() == R.id.sendMail) {
            saljiZahtjev();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Up finishes without setResult, so the caller sees the default cancelled result.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still showing when the activity is destroyed, which avoids a
        // leaked window.
        if((pDialog != null) && (pDialog.isShowing())) {
            pDialog.cancel();
        }
    }
}
