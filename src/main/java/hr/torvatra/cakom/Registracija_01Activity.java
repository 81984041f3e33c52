/*
 * Registration entry screen. On creation it resets the locally stored user, fixes its manager id
 * at 1, builds the toolbar and navigation drawer, and asynchronously fetches that manager's web
 * address into poduzeceURL. The confirm button starts RegistracijaActivity for a result.
 * onActivityResult copies the returned user into mobUserGL and branches on its redBroj: -1 asks
 * for a new password, 0 stores the user and opens NavActivity, and any other value asks the user
 * to guess the existing password. That guess is checked by the server in getLozinka, and wrong
 * answers are counted in evidencijaLogGreske. mobUserGL, lozinkaDialog, pogodiLozinku and
 * korisnikRedBroj are shared across these steps, and every request subscription is held in
 * disposable until onDestroy.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.adapters.NaseljeSpinnAdapter;
import hr.torvatra.cakom.adapters.RegistracijaUserAdapter;
import hr.torvatra.cakom.adapters.UlicaSpinnAdapter;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.LoginMob;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.RegUser;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Ulica;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.EditDialog;
import hr.torvatra.cakom.util.InfoHelpDialog;
import hr.torvatra.cakom.util.LozinkaDialog;
import hr.torvatra.cakom.util.MySQLiteHelper;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class Registracija_01Activity extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * No items are inflated here, so returning true keeps the options menu enabled but empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {  return true; }


    private AppBarConfiguration mAppBarConfiguration;
    private NavController navController;
    private Menu drawerMenu;
    private Poruke poruke;
    private Spinner spinner1, spinner2;
    Utility utility;
    Context context;
    Button buttonReg;
    /**
     * In-memory copy of the stored user. Several steps reload it with initmobUserGLData, which
     * drops any edit not yet written through mySQLiteHelper.
     */
    MobKorisnik mobUserGL;
    private ProgressDialog pDialog;

    ArrayList<RegUser> dataList;
    RegUser regUser;
    RegistracijaUserAdapter adapter;

    ArrayList<String> naseljeList;
    NaseljeSpinnAdapter naseljeSA;
    ArrayList<Ulica> ulicaList;
    UlicaSpinnAdapter ulicaSA;

    Gson gson;

    String naseljeMain;
    Ulica ulicaMain ;
    /**
     * Request code for the RegistracijaActivity launch, matched in onActivityResult.
     */
    static final int REGISTRATION_REQUEST = 1;
    static final int SELECT_REQUEST = 2;

    ApiService apiService, apiService2;
    /**
     * Filled only by the success callback in getWebURL. While it is empty, the web drawer item
     * refuses to open and shows message 24.
     */
    String poduzeceURL = "";
    /**
     * Holds every request subscription so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    Korisnik_komunalno korisnikGL;
    MySQLiteHelper mySQLiteHelper;
    EditText editSifra;
    /**
     * The current password-guess dialog. ShowDialogPogodiLozinku, getLozinka, evidencijaLogGreske
     * and the redBroj 0 branch of onActivityResult all read this field, so it must be set before
     * those run.
     */
    LozinkaDialog lozinkaDialog;
    TextView labError;
    /**
     * Wrong guesses in the current password round. It is reset to 0 whenever onActivityResult
     * opens a new round, and reaching 3 closes the screen.
     */
    int pogodiLozinku = 0;
    /**
     * redBroj of the registered user, sent to the server in the id_upravitelj field of LoginMob by
     * getLozinka.
     */
    int korisnikRedBroj = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registracija_01);
        context = this;
        utility = new Utility();
        poruke = new Poruke();

        mySQLiteHelper = new MySQLiteHelper(this);
        mobUserGL = utility.initmobUserGLData(context);
        // The record is read again after resetUser, so the change below starts from what storage
        // now holds rather than from the copy read before the reset.
        mySQLiteHelper.resetUser(mobUserGL);

        mobUserGL = utility.initmobUserGLData(context);
        // The manager id is fixed at 1 and persisted. This makes the check before getWebURL pass
        // and gives the contact, web and document items a manager to use.
        mobUserGL.setId_upravitelj((long) 1);
        mySQLiteHelper.update(mobUserGL);

        // Used only to parse jsonKorisnik in onActivityResult. Date fields in that JSON must match
        // this pattern, including the literal T.
        gson =  new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        // Navigation drawer
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This must run before the getSupportActionBar calls below, which depend on a toolbar
        // being installed as the action bar.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toggle's indicator match whether the drawer is currently open.
        toggle.syncState();

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable ItemIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_launcher_round, getTheme());
        getSupportActionBar().setHomeAsUpIndicator(ItemIcon);

        getSupportActionBar().setTitle("Example Utility Ltd.");
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Bringing the drawer view to the front keeps it drawn above the content so it receives
        // the touches for its items.
        navigationView.bringToFront();

        cardUser();

        // This must exist before the getWebURL call at the end of onCreate and before any click
        // that sends a request.
        apiService = ApiClient.getClient(context).create(ApiService.class);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        ulicaMain = new Ulica();
        // Cleared again here after the drawer setup so the selection fields start empty.
        naseljeMain = "";

        // Fetched for the manager id set above. poduzeceURL stays empty until the reply
        // arrives, and until then the web menu item shows message 24.
        if (mobUserGL.getId_upravitelj() > 0)
            getWebURL(mobUserGL.getId_upravitelj());
    }


    /**
     * Adds one placeholder street with id 0 and one placeholder settlement name. ulicaList and
     * naseljeList must already exist, and each call appends another pair.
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

    // ------------------------------------------------------------------------------------------------

    void cardUser() {
        // Both views route to this activity's onClick, which tells them apart by view id.
        Button buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(this);

        TextView viewPitanje = findViewById(R.id.viewPitanje);
        viewPitanje.setOnClickListener(this);
    }

    //-------------------------------------------------------------------------------------------------

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationUI handles up navigation when it can; otherwise the default up behaviour from
        // super runs.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        // The network check gates every click, including the help text, which itself needs no
        // request.
        if ( ! utility.isNetworkAvailable(context)) {
            utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(2));
            return;
        }

        switch (view.getId()) {
            case R.id.buttonConfirm:

                // reg_no counts failed password rounds and persists across launches. Once it
                // reaches 10, for example after evidencijaLogGreske raises it from 9, the button
                // silently does nothing.
                if (mobUserGL.getReg_no() >= 10) { return; }
                startActivityForResult(new Intent(Registracija_01Activity.this,
                        RegistracijaActivity.class), REGISTRATION_REQUEST);
                break;


            case R.id.viewPitanje:
                InfoHelpDialog ID = new InfoHelpDialog(context, "Informacija", poruke.getMessage(47));
                ID.show();
        }
    }

    // ------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // -----------------------------------------------------------------------------------------------------

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the item unselected and the drawer open.
        if ( ! utility.isNetworkAvailable(context)) {
            utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(2));
            return false;
        }

        int id = item.getItemId();

        switch (item.getItemId())
        {
            // Opens the GDPR address in WebActivity, titled with message 1.
            case R.id.gpdr:                         showUpraviteljWeb(poruke.getMessage(1),
                                                    Utility.getGdprURL());

                                                    break;

            // A manager id is required. It is sent as a string extra, together with the ravnatelj
            // flag "Da".
            case R.id.kontaktRavnatelj:             if (mobUserGL.getId_upravitelj() <= 0) {
                                                        utility.infoConfirmWithoutFinish(context,
                                                                    poruke.getMessage(1),
                                                                    poruke.getMessage(31));
                                                        return false;
                                                    }

                                                    Intent intent = new Intent(
                                                            this,
                                                            KontaktirajActivity.class);
                                                    intent.putExtra("id_upravitelj",
                                                            (""+mobUserGL.getId_upravitelj()));
                                                    intent.putExtra("ravnatelj", "Da");

                                                    startActivity(intent);
                                                    break;

            case R.id.web:                          if (mobUserGL.getId_upravitelj() == 0) {
                                                        utility.infoConfirmWithoutFinish(context,
                                                            poruke.getMessage(1),
                                                            poruke.getMessage(24));
                                                        return false;
                                                    }
                                                    // poduzeceURL stays empty until getWebURL succeeds.
                                                    // getWebURL is called only from onCreate, so a
                                                    // failed fetch leaves this branch refusing for the
                                                    // life of the screen.
                                                    if (poduzeceURL == null || poduzeceURL.length() == 0) {
                                                    utility.infoConfirmWithoutFinish(context,
                                                                    poruke.getMessage(1),
                                                                    poruke.getMessage(24));
                                                        return false;
                                                    }

                                                    showUpraviteljWeb(poruke.getMessage(22), poduzeceURL);
                                                    break;

            case R.id.dokumenti:                    goDokumenti();
                                                    break;

        }
        // Only handled items reach this point. Every early return above leaves the drawer open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void goDokumenti() {
        Intent intent = new Intent(
                context,
                DokumentiActivity.class);
        // The key here is "id_Upravitelj" with a capital U, unlike the "id_upravitelj" key used
        // for the contact screen.
        intent.putExtra("id_Upravitelj", ("" + mobUserGL.getId_upravitelj()));
        startActivity(intent);
    }

    // -------------------------------------------------------------------------

    void getWebURL(final long id_Upravitelj) {

        // Without a network the method returns silently and poduzeceURL stays empty.
        if ( ! utility.isNetworkAvailable(context)) { return; }
        try {
            // The map step returns its input unchanged. subscribeOn runs the request on an io
            // thread, and observeOn delivers the result on the main thread, where fields and
            // dialogs may be touched.
            disposable.add(apiService.getUpraviteljWeb(id_Upravitelj)
                .map(new Function<ResponseData, ResponseData>() {
                    @Override
                    public ResponseData apply(ResponseData responseData)
                            throws Exception {
                        return responseData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ResponseData>() {

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Only code 200 is accepted, and in that case the reply's message field is
                        // taken as the web address.
                        if ((responseData == null) || responseData.getErrorCode() != 200) {
                            return; }

                        poduzeceURL = responseData.getMessage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        }
                })
            );
        }
        catch (Exception e) {
            e.toString();
        }
    }

    // ---------------------------------------------------------------------------------

    public void showUpraviteljWeb(String title, String URL) {
        // URL must be non-null because its length is read directly. An empty URL shows message 23
        // instead of opening WebActivity.
        if (URL.length() == 0) {
            utility.infoConfirmWithoutFinish(context,
                    poruke.getMessage(1),
                    poruke.getMessage(23));
            return;
        }

        Intent intent = new Intent(
                this,
                WebActivity.class);
        // WebActivity reads the title from "naslov" and the address from "URL".
        intent.putExtra("naslov", title);
        intent.putExtra("URL", URL);

        startActivity(intent);
    }

    //-----------------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REGISTRATION_REQUEST) {

            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data must carry both extras. The JSON is parsed before the "Da"
                // check, so a reply without "Da" is parsed and then ignored.
                String registracija = data.getStringExtra("registracija");
                String jsonKorisnik = data.getStringExtra("jsonKorisnik");
                Korisnik_komunalno korisnikNew = gson.fromJson(jsonKorisnik, Korisnik_komunalno.class);

                // Only the exact string "Da" continues. Anything else, including null, leaves
                // mobUserGL unchanged.
                if ((registracija == null) || (registracija.compareTo("Da") != 0))
                    return;

                // The fields copied below change only the in-memory record. Each branch that
                // follows decides whether and when it is written to storage.
                mobUserGL.setId_korisnik_komunalno(korisnikNew.getId_korisnik_komunalno());
                mobUserGL.setId_upravitelj(korisnikNew.getId_upravitelj());
                mobUserGL.setIme_prezime(korisnikNew.getIme_prezime());
                mobUserGL.setVrsta_korisnika(korisnikNew.getVrsta_korisnika());
                mobUserGL.setBr_clanova(korisnikNew.getBr_clanova());

                mobUserGL.setId_ulica(korisnikNew.getId_ulica());
                mobUserGL.setAdresa(korisnikNew.getAdresa());
                mobUserGL.setNaselje(korisnikNew.getNaselje());
                mobUserGL.setBroj_kuce(korisnikNew.getBroj_kuce());
                mobUserGL.setPosta(korisnikNew.getPosta());
                mobUserGL.setMjesto(korisnikNew.getMjesto());

                // OIB and the five help fields are cleared rather than copied.
                mobUserGL.setOIB("");
                mobUserGL.setSifra(korisnikNew.getSifra());
                mobUserGL.setLozinka(korisnikNew.getLozinka());
                mobUserGL.setPredstavnik(korisnikNew.getPredstavnik());
                mobUserGL.setVrsta_korisnika(korisnikNew.getVrsta_korisnika());

                mobUserGL.setHelp_1("");
                mobUserGL.setHelp_2("");
                mobUserGL.setHelp_3("");
                mobUserGL.setHelp_4("");
                mobUserGL.setHelp_5("");

                // Branch example: redBroj -1 opens the new-password dialog; 0 stores the user at
                // once; any other value, say 2, starts a password-guess round with korisnikRedBroj
                // set to 2.
                if ((korisnikNew.getRedBroj() == -1)) {

                    ShowDialogPrijava(this, poruke.getMessage(45),
                            poruke.getMessage(46));
                } else if (korisnikNew.getRedBroj() == 0) {
                    // The user is stored before NavActivity starts, and a guess dialog left from
                    // an earlier round is closed. This screen is not finished here.
                    mySQLiteHelper.updateEntity(mobUserGL);
                    if (lozinkaDialog != null)
                        lozinkaDialog.dismiss();

                    // "Ne" tells NavActivity that no password change happened. ShowDialogPrijava
                    // passes "Da" instead.
                    pokreniNavigaciju("Ne");

                } else {
                    // Each new round starts the attempt count from zero.
                    pogodiLozinku = 0;
                    korisnikRedBroj = korisnikNew.getRedBroj();
                    ShowDialogPogodiLozinku(this, poruke.getMessage(45),
                            poruke.getMessage(48));
                }

            }
            else if (resultCode == RESULT_CANCELED) {
                // Cancelling reloads the stored user, discarding nothing that was persisted, and
                // closes the screen.
                mobUserGL = utility.initmobUserGLData(context);
                finish();
            }
        }
    }

    // ----------------------------------------------------------------------------------

    void pokreniNavigaciju(String promjenaLozinke) {
        // Starts NavActivity without finishing this screen. Each caller decides whether to finish.
        Intent intent = new Intent(
                Registracija_01Activity.this,
                NavActivity.class);
        intent.putExtra("lozinka", promjenaLozinke);
        startActivity(intent);
    }


    // ----------------------------------------------------------------------------------

    public void NavigacijaPokreni(Context contextAlert, final String title, final String description) {
        // The dialog cannot be dismissed by an outside touch. Its confirm opens NavActivity and
        // finishes this screen only when reg_no is 7 or more.
        final ConfirmDialog CD = new ConfirmDialog(contextAlert, title, description, 1);
        CD.setTitle(title);
        CD.setDescription(description);
        CD.show();
        CD.setCanceledOnTouchOutside(false);

        Button buttonConfirm = CD.findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pokreniNavigaciju("Ne");
                CD.dismiss();
                if (mobUserGL.getReg_no() >= 7) {
                    finish();
                }
            }
        });
    }

    // -----------------------------------------------------------------------------------

    public void ShowDialogPrijava(final Context contextAlert, String title, String body) {
        // show() can throw BadTokenException when this activity's window is no longer valid. The
        // catch only prints it, and no dialog appears.
        try {
            final EditDialog editDialog = new EditDialog(contextAlert, title, body);
            editDialog.show();
            Button buttonConfirm = editDialog.findViewById(R.id.buttonConfirm);
            Button buttonCancle = editDialog.findViewById(R.id.buttonCancle);

            buttonConfirm.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // validacija returns "OK" or an error text. The text is shown in the dialog,
                    // and the dialog stays open.
                    String error = editDialog.validacija();
                    if (error != "OK") {
                        editDialog.setTextError(error);
                        return;
                    }

                    // Dohvati i upiši novi mob_user

                    mobUserGL.setLozinka(editDialog.getLozinka());
                    // The new password is written first. The reload then makes mobUserGL match the
                    // saved record before NavActivity starts with "Da" and this screen finishes.
                    mySQLiteHelper.updateEntity(mobUserGL);

                    mobUserGL = utility.initmobUserGLData(contextAlert);
                    pokreniNavigaciju("Da");

                    editDialog.dismiss();
                    finish();
                }
            });

            buttonCancle.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Cancel only closes the dialog. Nothing is stored, and the user stays on this
                    // screen.
                    editDialog.dismiss();
                }
            });
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------

    public void ShowDialogPogodiLozinku(Context contextAlert, String title, String body) {
        try {
            // Replaces the shared field, so later server replies and counters act on this newest
            // dialog.
            lozinkaDialog = new LozinkaDialog(contextAlert, title, body);
            lozinkaDialog.show();
            Button buttonConfirm = lozinkaDialog.findViewById(R.id.buttonConfirm);
            Button buttonCancle = lozinkaDialog.findViewById(R.id.buttonCancle);

            buttonConfirm.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    String error = lozinkaDialog.validacija();
                    if (error != "OK") {
                        lozinkaDialog.setTextError(error);
                        return;
                    }

                    // The dialog stays open while the server checks the password. The reply
                    // decides whether it closes.
                    getLozinka();
                }
            });

            buttonCancle.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    lozinkaDialog.dismiss();
                }
            });
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, the typed password and korisnikRedBroj to the server. Only a reply with code
     * 200 stores the password and continues.
     */
    void getLozinka() {
        if ( ! utility.isNetworkAvailable(context)) {
            return; }

        try {
            LoginMob loginMob = new LoginMob();

            // The user id goes in id_oj, the typed password in sifra, and korisnikRedBroj in
            // id_upravitelj.
            loginMob.setId_oj(mobUserGL.getId_korisnik_komunalno());
            loginMob.setSifra(lozinkaDialog.getLozinka());
            loginMob.setId_upravitelj((long) korisnikRedBroj);

            disposable.add(apiService.testPasswordUser(loginMob)
                    .map(new Function<ResponseData, ResponseData>() {
                        @Override
                        public ResponseData apply(ResponseData responseData)
                                throws Exception {
                            return responseData;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ResponseData>() {
                        @Override
                        public void onSuccess(ResponseData responseData) {
                            // A null reply or any code other than 200 counts as one wrong attempt.
                            // A network error in onError does not count; the dialog shows it.
                            if ((responseData == null) || responseData.getErrorCode() != 200) {
                                evidencijaLogGreske();
                                return;
                            }

                            // On success the password is stored before the dialog closes and
                            // NavActivity starts with "Ne". This screen is not finished here.
                            mobUserGL.setLozinka(lozinkaDialog.getLozinka());
                            mySQLiteHelper.updateEntity(mobUserGL);
                            lozinkaDialog.dismiss();
                            pokreniNavigaciju("Ne");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Message 5 is shown, and the dialog stays open for another try.
                            lozinkaDialog.setTextError(poruke.getMessage(5));
                        }
                    })
            );
        }
        catch (Exception e) {
            e.toString();
        }
    }

    // --------------------------------------------------------------------

    // After the third wrong password the failed-registration counter is increased and the screen closes
    void evidencijaLogGreske() {
        // Trace: the first and second wrong replies raise the count to 1 and 2 and show message
        // 49; the third reaches 3 and takes the branch below.
        pogodiLozinku++;

        if (pogodiLozinku == 3) {

            // This counter persists across launches. At 10, both this screen's confirm button and
            // the splash screen stop the user. It is counted on the stored user, not the record
            // that onActivityResult filled in.
            mobUserGL = utility.initmobUserGLData(context);
            // Example: a stored reg_no of 9 becomes 10, which blocks further registration
            // attempts.
            int brGresaka = mobUserGL.getReg_no() + 1;
            mobUserGL.setReg_no(brGresaka);
            mySQLiteHelper.updateEntity(mobUserGL);
            lozinkaDialog.dismiss();
            finish();
        } else {
            lozinkaDialog.setTextError(poruke.getMessage(49));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing cancels pending requests so their callbacks cannot reach dialogs or fields
        // after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

 }
