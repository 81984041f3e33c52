/*
 * Shows a contact form with email, title and message fields and sends it to the server as a
 * KontaktMob. onCreate reads the "ravnatelj" extra, then builds the toolbar, the API service and a
 * hidden progress dialog. initApp then binds the fields and the send button. A click checks the
 * network and runs validacijaPodataka, then saljiPitanje posts the form asynchronously through
 * Retrofit, choosing the endpoint by the "ravnatelj" flag. The callback hides the progress dialog
 * and shows either the server's message or a generic error.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import hr.torvatra.cakom.models.KontaktMob;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KontaktirajActivity extends AppCompatActivity implements View.OnClickListener {

    ApiService apiService;
    InfoDialog infoDialog;
    Utility utility;
    Context context;
    EditText editMail, editTitle, editMessage;
    private Poruke poruke;
    MobKorisnik mobUserGL;
    SharedPreferences settings;
    /**
     * Set from the "ravnatelj" extra in onCreate and must not be null, since initApp and
     * saljiPitanje call compareTo on it. "Da" changes the form title, and only "Ne" selects
     * sendKontakt; any other value goes to sendKontaktRavnatelj.
     */
    String ravnatelj = "";

    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontaktiraj);

        context = this;
        utility = new Utility();
        // The user data loaded here supplies the id_upravitelj sent with each message in
        // saljiPitanje.
        mobUserGL = utility.initmobUserGLData(context);
        poruke = new Poruke();

        utility.windSetup(context, this);

        Bundle extras = getIntent().getExtras();
        ravnatelj = extras.getString("ravnatelj");

        Toolbar globalToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(globalToolbar);
        setSupportActionBar(globalToolbar);
        int[] colors = {0xFFFF8D3F, 0xFFFF8D3F};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradient.setCornerRadius(0f);
        globalToolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        globalToolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiService = ApiClient.getClient(context).create(ApiService.class);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Slanje podataka ...");
        pDialog.setCancelable(true);
        // The dialog starts hidden; saljiPitanje shows it only when a request is about to be
        // enqueued.
        utility.hidepDialog(pDialog);

        // initApp runs last because it reads ravnatelj, which is set above.
        initApp();
    }

    void initApp() {
        editMail = findViewById(R.id.editMail);
        editTitle = findViewById(R.id.editTitle);
        editMessage = findViewById(R.id.editMessage);

        final TextView messageView = findViewById(R.id.editMessage);
        // Lets the message field scroll inside the scrolling parent while it has focus
        messageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (messageView.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        Button button = findViewById(R.id.sendMail);
        button.setOnClickListener(this);
        // Only the exact value "Da" retitles the form; otherwise the title from the layout stays.
        if (ravnatelj.compareTo("Da") == 0) {
            TextView textView = findViewById(R.id.contact_form_title);
            textView.setText("Kontaktiraj upravu poduzeća");

        }
    }

    @Override
    public void onClick(View view) {
        // The network check comes before the view id is examined, so any click while offline only
        // shows the info dialog, and nothing is validated or sent.
        if (!utility.isNetworkAvailable(context)) {
            utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(2));
            return;
        }

        int i = view.getId();
        if (i == R.id.sendMail) {
            int vrsta = validacijaPodataka();
            // Message 4 is shown for a bad email and message 3 for an empty field; 0 passes
            // through to the send.
            if (vrsta < 0) {
                if (vrsta == -1)
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(4));
                else if (vrsta == -2)
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(3));
                return;
            }
            saljiPitanje();
        }
    }

    /**
     * Returns -2 if any field is empty after trim, else -1 if the email fails
     * utility.isEmailValid, else 0. Empty fields win over a bad address: mail "abc" with an empty
     * title gives -2, not -1. Emptiness is judged on trimmed text, but the email is checked
     * untrimmed.
     */
    int validacijaPodataka() {
        if (editMail.getText().toString().trim().length() == 0 ||
                editTitle.getText().toString().trim().length() == 0 ||
                editMessage.getText().toString().trim().length() == 0
        ) return -2;

        if (!utility.isEmailValid(editMail.getText().toString()))
            return -1;
        return 0;
    }

    private void saljiPitanje() {
        try {
            // Validation is repeated here, so the method rejects bad input even when it is called
            // without going through onClick.
            int vrsta = validacijaPodataka();
            if (vrsta < 0) {
                if (vrsta == -1)
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(4));
                else if (vrsta == -2)
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(3));
                return;
            }
            utility.showpDialog(pDialog);
            KontaktMob obj = new KontaktMob();
            obj.setEmail(editMail.getText().toString());
            obj.setNaslov(editTitle.getText().toString());
            obj.setTekstPoruke(editMessage.getText().toString());
            // The id sent through setIdStanar comes from the user's id_upravitelj.
            obj.setIdStanar(mobUserGL.getId_upravitelj());

            Call<ResponseData> objCall;
            if (ravnatelj.compareTo("Ne") == 0)
                objCall = apiService.sendKontakt(obj);
            else
                objCall = apiService.sendKontaktRavnatelj(obj);
            // enqueue returns at once and the callbacks run later, so the progress dialog stays up
            // until one of them hides it.
            objCall.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    ResponseData responseData=null;

                    // On a non-200 status the error body is parsed as ResponseData; a body that
                    // is not that JSON gives null and the generic error.
                    if (response.code() == 200) {
                        responseData = response.body();
                    } else {
                        responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }

                    utility.hidepDialog(pDialog);
                    if (responseData == null) {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(28));
                        return;
                    }
                    // The HTTP status and the errorCode inside the body are separate checks. A 200
                    // response whose errorCode is not 200 still shows the generic message 28; only
                    // errorCode 200 shows the server's own text.
                    if (responseData.getErrorCode() == 200)
                        utility.infoConfirm(context, poruke.getMessage(1), responseData.getMessage());
                    else
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(28));
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(28));
                }
            });
        } catch (Exception e1) {
            // Catches exceptions thrown synchronously while building or enqueueing the call;
            // failures of the request itself arrive in onFailure instead.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(28));
            utility.hidepDialog(pDialog);
            return;
        }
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

        // Cancels a dialog that is still showing when the activity is destroyed, for example when
        // the screen closes while a send is in progress.
        if (pDialog != null && pDialog.isShowing()) pDialog.cancel();
    }


}
