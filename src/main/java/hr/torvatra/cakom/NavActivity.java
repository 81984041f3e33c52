/*
 * Serves as the home screen after login. It sets up the toolbar and drawer, sends each tile and
 * drawer item to a feature screen, shows the next three schedule dates for the stored user, and
 * fetches the current manager's web address. The user record in mobUserGL is shared by every
 * handler; whenever a handler changes it, mySQLiteHelper.updateEntity writes it back. onCreate
 * must run before onStart, because onStart reads the lozinka flag, the user and the helpers that
 * onCreate sets. The server calls run on the io scheduler and report back on the main thread,
 * which writes poduzeceURL and the panel texts. Every subscription goes into one
 * CompositeDisposable, which onDestroy disposes.
 */
package hr.torvatra.cakom;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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

import hr.torvatra.cakom.adapters.RegUserAdapter;
import hr.torvatra.cakom.models.CakomOdgovor;
import hr.torvatra.cakom.models.CakomTest;
import hr.torvatra.cakom.models.Info_mob;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.LoginMob;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.models.RegUser;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Upravitelj;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiClientMCS;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.ConfirmDialog;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.MyAlarmReceiver;
import hr.torvatra.cakom.util.MySQLiteHelper;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One object handles both the tile clicks (onClick) and the drawer items
 * (onNavigationItemSelected). Each handler checks for a network first, so when offline no screen
 * opens from either.
 */
public class NavActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private AppBarConfiguration mAppBarConfiguration;
    private Menu drawerMenu;
    /**
     * Holds every RxJava subscription started here. Disposing it in onDestroy stops a late server
     * reply from reaching the views of a destroyed screen.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * One progress dialog shared by the schedule load and testCakom. Each of their success, error
     * and exception paths hides it again.
     */
    private ProgressDialog pDialog;
    /**
     * The current user, read in onCreate and read again after registration. Each change made here,
     * to the disclaimer, manager, registration data or ticket marks, is saved with updateEntity
     * before it is relied on.
     */
    MobKorisnik mobUserGL;
    ApiService apiService,apiService2;
    Context context;
    ConfirmDialog CD;
    private NavController navController;

    /**
     * Request codes that onActivityResult tells apart. Registration is started from ShowDialog,
     * and the company picker from the setVrtic button.
     */
    static final int REGISTRATION_REQUEST=1;
    static final int SELECT_REQUEST=2;
    MySQLiteHelper mySQLiteHelper;
    private Poruke poruke;
    RegUserAdapter adapter;
    ArrayList<RegUser> dataList;
    RegUser regUser;
    Gson gson;
    /**
     * Web address of the current manager. It stays empty until getWebURL gets code 200. It is
     * reset to empty when another manager is picked, so the drawer's web item reports it as
     * missing until the new reply arrives.
     */
    String poduzeceURL="";
    private final Info_mob I_M = new Info_mob();
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    SharedPreferences settings;
    Utility utility;

    InfoDialog infoDialog;
    /**
     * Flag taken from the launching intent. "Da", in any letter case, makes onStart send the
     * stored password to the server.
     */
    String lozinka="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);


        // The launching intent must carry extras, because getExtras() is dereferenced here and
        // again for the notification flag below.
        lozinka = getIntent().getExtras().getString("lozinka");

        context =this;
        utility = new Utility();
        mobUserGL=utility.initmobUserGLData(context);
        mySQLiteHelper = new MySQLiteHelper(context);
        poruke = new Poruke();
        CD = new ConfirmDialog(context,"","");
        // The user JSON handed to feature screens, and the JSON parsed from returned results,
        // carry dates in this pattern.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's home button to opening and closing the drawer. syncState
        // sets the toggle's icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_launcher_round, getTheme());
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        String ustanovaName = "Komunalac Primjer";
        getSupportActionBar().setTitle(ustanovaName);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Raised above the other drawer content so that its items receive touches.
        navigationView.bringToFront();

        ImageButton rasporedButton = findViewById(R.id.rasporedButton);
        rasporedButton.setOnClickListener(this);
        ImageButton kuponiButton = findViewById(R.id.kuponiButton);
        kuponiButton.setOnClickListener(this);
        ImageButton pitanjaButton = findViewById(R.id.pitanjaButton);
        pitanjaButton.setOnClickListener(this);
        ImageButton zoviButton = findViewById(R.id.zoviButton);
        zoviButton.setOnClickListener(this);
        ImageButton obavijestiButton = findViewById(R.id.obavijestiButton);
        obavijestiButton.setOnClickListener(this);
        ImageButton infoButton = findViewById(R.id.infoButton);
        infoButton.setOnClickListener(this);
        Button dokumentiButton = findViewById(R.id.dokumentiButton);
        dokumentiButton.setOnClickListener(this);
        Button setVrtic = findViewById(R.id.setVrtic);
        setVrtic.setOnClickListener(this);

        CardView cardView = findViewById(R.id.cardView);
        cardView.setOnClickListener(this);


        // Default client. getWebURL, getPrviOtpad and lozinkaUpdate all send their requests
        // through it.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        pDialog.setCancelable(true);
        // Created hidden. It is shown only while getPrviOtpad waits for the server.
        utility.hidepDialog(pDialog);

        // Opened from a tapped notification, the screen that the stored ticket kind names opens.
        String notifikacija = getIntent().getExtras().getString("notifikacija");
        if (notifikacija != null && notifikacija.compareTo("Da") == 0) {
            preusmjeriTiket(mobUserGL.getTicketCategory());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A manager id of zero or less means none is chosen. No address is then requested, and the
        // web item keeps reporting it as missing.
        if(mobUserGL.getId_upravitelj()>0) {
            getWebURL(mobUserGL.getId_upravitelj());
        }

        // Runs on every start. scheduleAlarm describes why repeated calls do not pile up alarms.
        scheduleAlarm();

        // The password is sent to the server only when the login screen asked for it through the
        // lozinka extra.
        if(lozinka.compareToIgnoreCase("Da")==0) {
            lozinkaUpdate();
        }

        // A value of 0 means the disclaimer has not been accepted. The dialog comes back on each
        // start until accepting it stores 1.
        if(mobUserGL.getDisclamer()==0) {
            ShowDialogDisclamer(context,poruke.getMessage(29),poruke.getMessage(30));
        }

        buttonCorection();
        // The next collection dates are reloaded on every start; a registration started from
        // here reloads them in onActivityResult, which runs after this.
        getPrviOtpad();

    }

    void puniRaspored() {

        Thread thread = new Thread() {
            @Override
            public void run() {
            }
        };

        thread.start();

    }


    void buttonCorection() {
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth=display.getWidth();
        int displayHeight=display.getHeight();
        int buttonWidth=(displayWidth - 110)/3;

    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        // Every tile is blocked while offline, even those that only open a screen showing manager
        // data. An info dialog is shown instead.
        if(!utility.isNetworkAvailable(context)) {
            utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(2));
            return;
        }
        switch (view.getId()) {
            case R.id.rasporedButton:
                goRaspored();
                break;
            // The card opens the same screen as rasporedButton.
            case R.id.cardView:
                goRaspored();
                break;
            case R.id.zoviButton:
                goZovi();
                break;
            case R.id.pitanjaButton:
                goPitanje();
                break;
            case R.id.kuponiButton:
                goKuponi();
                break;
            case R.id.obavijestiButton:
                goObavijesti();
                break;
            case R.id.dokumentiButton:
                goDokumenti();
                break;
            case R.id.infoButton:
                goTelefoni();
                break;
            case R.id.setVrtic:
                Intent intent3= new Intent(context, OdabirVrticaActivity.class);
                // The manager id is passed as a string. With no manager chosen, it is "0".
                intent3.putExtra("id_Upravitelj",""+mobUserGL.getId_upravitelj());
                // The picked company comes back under SELECT_REQUEST (see onActivityResult).
                startActivityForResult(intent3, SELECT_REQUEST);
                break;

            default:
                break;
        }
    }

    /**
     * goRaspored, goZovi, goPitanje and goKuponi share one pattern. A komunalno id of zero or less
     * means the user is not registered, and ShowDialog offers registration instead. Otherwise the
     * whole user record goes to the screen as JSON under jsonData.
     */
    void goRaspored() {

        if(mobUserGL.getId_korisnik_komunalno()<=0) {
            ShowDialog(context,poruke.getMessage(1),poruke.getMessage(8));
            return;
        }

        // The record is serialised with the date pattern set in onCreate. For example, a
        // registered user with id 5 sends every stored field, including that id.
        String jsonData = gson.toJson(mobUserGL);
        Intent intent3= new Intent(context, RasporedOtpadActivity.class);
        intent3.putExtra("jsonData",jsonData);
        startActivity(intent3);

    }

    void goZovi() {

        if(mobUserGL.getId_korisnik_komunalno()<=0) {
            ShowDialog(context,poruke.getMessage(1),poruke.getMessage(8));
            return;
        }

        String jsonData = gson.toJson(mobUserGL);
        Intent intent3= new Intent(context, ZoviGLActivity.class);
        intent3.putExtra("jsonData",jsonData);
        startActivity(intent3);

    }

    void goPitanje() {

        if(mobUserGL.getId_korisnik_komunalno()<=0) {
            ShowDialog(context,poruke.getMessage(1),poruke.getMessage(8));
            return;
        }

        String jsonData = gson.toJson(mobUserGL);
        Intent intent3= new Intent(context, PitanjaActivity.class);
        intent3.putExtra("jsonData",jsonData);
        startActivity(intent3);

    }

    void goKuponi() {

        if(mobUserGL.getId_korisnik_komunalno()<=0) {
            ShowDialog(context,poruke.getMessage(1),poruke.getMessage(8));
            return;
        }

        String jsonData = gson.toJson(mobUserGL);
        Intent intent3= new Intent(context, KuponiActivity.class);
        intent3.putExtra("jsonData",jsonData);
        startActivity(intent3);

    }

    /**
     * The manager screens (notices, documents, phones) need no registration. They receive only the
     * manager id as a string, so they open even when that id is 0.
     */
    void goObavijesti() {
        Intent intent2= new Intent(context, ObavijestiActivity.class);
        intent2.putExtra("id_Upravitelj",""+mobUserGL.getId_upravitelj());
        startActivity(intent2);
    }

    void goDokumenti() {
        Intent intent3= new Intent(context, DokumentiActivity.class);
        intent3.putExtra("id_Upravitelj",""+mobUserGL.getId_upravitelj());
        startActivity(intent3);
    }

    void goTelefoni() {
        Intent intent4= new Intent(context, TelefoniActivity.class);
        intent4.putExtra("id_Upravitelj",""+mobUserGL.getId_upravitelj());
        startActivity(intent4);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only when the drawer is already closed does it leave
        // the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // Returning false skips the closeDrawer call at the end, so the drawer stays open behind
        // the info dialog and the item is not marked selected.
        if(!utility.isNetworkAvailable(context)) {
            utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(2));
            return false;
        }
        int id = item.getItemId();

        switch (id) {
            case R.id.info:
                // With no manager chosen, this item opens nothing, but it still reaches the
                // closing code below and the drawer closes.
                if(mobUserGL.getId_upravitelj()>0) {
                    intent = new Intent(this, InfoActivity.class);
                    String idUpravitelj = "" + mobUserGL.getId_upravitelj();
                    intent.putExtra("selectVrticID", idUpravitelj);
                    intent.putExtra("id_Upravitelj", idUpravitelj);
                    this.startActivity(intent);
                }
                break;

            case R.id.web:
                // Two checks give the same message. The first is for no manager at all. The second
                // is for a chosen manager whose address has not arrived, because getWebURL is
                // pending, failed or returned a code other than 200.
                if(mobUserGL.getId_upravitelj()==0) {
                    utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(24));
                    return false;
                }
                if (poduzeceURL == null || poduzeceURL.length() == 0) {
                    utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(24));
                    return false;
                }else{
                    showUpraviteljWeb(poruke.getMessage(22),poduzeceURL);
                }
                break;
            case R.id.kontaktRavnatelj:
                // The contact screen needs a positive manager id. It gets only the ravnatelj flag
                // set to "Da".
                if(mobUserGL.getId_upravitelj()<=0) {
                    utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(31));
                    return false;
                }
                intent = new Intent(this, KontaktirajActivity.class);
                intent.putExtra("ravnatelj","Da");
                this.startActivity(intent);
                break;
            case R.id.dokumenti:
                goDokumenti();
                break;

            case R.id.gpdr:
                // Unlike the web item, this needs no manager. showUpraviteljWeb still refuses an
                // empty address.
                showUpraviteljWeb(poruke.getMessage(1),Utility.getGdprURL());
                break;

            case R.id.odjava:

                // Log-off only finishes this activity without asking. The stored user record is
                // left unchanged.
                finish();
                break;


            default:
                break;
        }

        // Reached only by items that did not return false above, including the info item when it
        // opened nothing.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void getWebURL(long idUpravitelj) {

        // Does nothing when offline. poduzeceURL keeps its current value, which is empty on a
        // first start.
        if(!utility.isNetworkAvailable(context)) {
            return;
        }

        try {

            // The map passes the reply through unchanged. The request runs on the io scheduler,
            // and onSuccess runs on the main thread, so poduzeceURL is written only on that
            // thread.
            disposable.add(apiService.getUpraviteljWeb(idUpravitelj).map(new Function<ResponseData, ResponseData>() {
                @Override
                public ResponseData apply(ResponseData mobUpravitelj) throws Exception {
                    return mobUpravitelj;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<ResponseData>() {
                @Override
                public void onSuccess(ResponseData mobUpravitelj) {

                    if (mobUpravitelj != null) {
                        final long code = mobUpravitelj.getErrorCode();

                        // Error code 200 marks success, and the address comes in the message
                        // field. For any other code, a null reply or an error, poduzeceURL stays
                        // as it was.
                        if (code == 200) {
                            poduzeceURL = mobUpravitelj.getMessage();
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                }
            }));

        } catch (Exception e) {

            e.toString();
        }

    }

    private void getPrviOtpad() {

        // When offline, the placeholder panel is shown at once, and no progress dialog appears.
        if(!utility.isNetworkAvailable(context)) {
            resetpPanel();
            return;
        }

        try {
            ResponseData requestData = new ResponseData();
            // The request reuses ResponseData and puts the komunalno user id in its errorCode
            // field. An unregistered user's id of zero or less is sent as it is.
            requestData.setErrorCode(mobUserGL.getId_korisnik_komunalno());
            utility.showpDialog(pDialog);

            disposable.add(apiService.getRasporedOtpadVrstaPrvoDatum(requestData).map(new Function<ArrayList<Raspored_odvoza_datum>, ArrayList<Raspored_odvoza_datum>>() {
                @Override
                public ArrayList<Raspored_odvoza_datum> apply(ArrayList<Raspored_odvoza_datum> data) throws Exception {
                    return data;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<ArrayList<Raspored_odvoza_datum>>() {
                @Override
                public void onSuccess(ArrayList<Raspored_odvoza_datum> data) {

                    // On success the panel is filled first and the dialog hidden after. On error
                    // only the dialog is hidden, so the panel keeps the texts it had before.
                    puniPodatke(data);

                    utility.hidepDialog(pDialog);
                }

                @Override
                public void onError(Throwable e) {
                    utility.hidepDialog(pDialog);
                }
            }));

        } catch (Exception e) {
            // Covers an exception thrown while the request is being built, so the dialog does not
            // stay on screen.
            utility.hidepDialog(pDialog);
        }

    }

    /**
     * Called only from getPrviOtpad's onSuccess, so it runs on the main thread, as the view
     * updates require. Entries after the third are never read.
     */
    void puniPodatke(ArrayList<Raspored_odvoza_datum> data) {
        int ukupno = data.size();
        Raspored_odvoza_datum raspored_odvoza_datum0;

        // With at least three entries, the first three fill the three day/date rows. The address
        // line joins the stored fields as "adresa naselje,posta mjesto". For example, "A", "N",
        // "10000" and "M" give "A N,10000 M".
        if (ukupno>2) {
            raspored_odvoza_datum0 = data.get(0);
            TextView viewDan1 = findViewById(R.id.viewDan1);
            viewDan1.setText(raspored_odvoza_datum0.getDan_tjedan());
            TextView viewDatum1 = findViewById(R.id.viewDatum1);
            viewDatum1.setText(raspored_odvoza_datum0.getDatum_odvoza_text());

            Raspored_odvoza_datum raspored_odvoza_datum1 = data.get(1);
            TextView viewDan2 = findViewById(R.id.viewDan2);
            viewDan2.setText(raspored_odvoza_datum1.getDan_tjedan());
            TextView viewDatum2 = findViewById(R.id.viewDatum2);
            viewDatum2.setText(raspored_odvoza_datum1.getDatum_odvoza_text());

            Raspored_odvoza_datum raspored_odvoza_datum2 = data.get(2);
            TextView viewDan3 = findViewById(R.id.viewDan3);
            viewDan3.setText(raspored_odvoza_datum2.getDan_tjedan());
            TextView viewDatum3 = findViewById(R.id.viewDatum3);
            viewDatum3.setText(raspored_odvoza_datum2.getDatum_odvoza_text());

            TextView viewAdresa = findViewById(R.id.viewAdresa);
            viewAdresa.setText(mobUserGL.getAdresa()+" "+mobUserGL.getNaselje()+","+mobUserGL.getPosta()+" "+mobUserGL.getMjesto());


        }else{
            // A shorter list falls back to the same placeholder panel as the offline case.
            resetpPanel();
        }

    }


    /**
     * Placeholders: a dash goes in the first date and in the second day, and the other day and
     * date fields are emptied. The address line still shows the stored address in the same format
     * as puniPodatke.
     */
    void resetpPanel() {

        TextView viewDan1 = findViewById(R.id.viewDan1);
        viewDan1.setText("");
        TextView viewDatum1 = findViewById(R.id.viewDatum1);
        viewDatum1.setText("-");

        TextView viewDan2 = findViewById(R.id.viewDan2);
        viewDan2.setText("-");
        TextView viewDatum2 = findViewById(R.id.viewDatum2);
        viewDatum2.setText("");

        TextView viewDan3 = findViewById(R.id.viewDan3);
        viewDan3.setText("");
        TextView viewDatum3 = findViewById(R.id.viewDatum3);
        viewDatum3.setText("");

        TextView viewAdresa = findViewById(R.id.viewAdresa);
        viewAdresa.setText(mobUserGL.getAdresa()+" "+mobUserGL.getNaselje()+","+mobUserGL.getPosta()+" "+mobUserGL.getMjesto());


    }

    public void showUpraviteljWeb(String naslov, String url) {

        // url must not be null, because length() is called on it. An empty address shows an info
        // dialog instead of opening WebActivity.
        if(url.length()==0) {
            utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(23));
            return;
        }

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("naslov",naslov);
        intent.putExtra("URL", url);
        this.startActivity(intent);
    }

    /**
     * Confirm dismisses the dialog and finishes the screen, and cancel only dismisses it. The
     * dialog replaces the one kept in the CD field since onCreate.
     */
    public void LogOffDialog(Context context, String Title, String Description) {

        CD = new ConfirmDialog(context,Title,Description,0);
        CD.setTitle(Title);
        CD.setDescription(Description);
        CD.show();

        Button buttonConfirm = CD.findViewById(R.id.buttonConfirm);
        Button buttonCancel = CD.findViewById(R.id.buttonCancle);

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CD.dismiss();
                finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CD.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must accept or leave. Accept stays disabled
     * until the checkbox is ticked. Accepting stores disclaimer 1. Cancel closes the screen, and
     * the dialog shows again on the next start.
     */
    public void ShowDialogDisclamer(Context context, String Title, String Description) {

        try {
            CD = new ConfirmDialog(context,Title,Description,3);
            CD.show();
            CD.setCancelable(false);

            Button bt_yes = CD.findViewById(R.id.buttonConfirm);
            Button buttonCancel = CD.findViewById(R.id.buttonCancle);

            final CheckBox checkBoxDisclamer =  CD.findViewById(R.id.checkBoxDisclamer);

            bt_yes.setEnabled(false);

            bt_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Saved locally, so that later starts with this stored record pass the
                    // disclaimer check in onStart.
                    mobUserGL.setDisclamer(1);

                    mySQLiteHelper.updateEntity(mobUserGL);

                    CD.dismiss();

                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CD.dismiss();
                    finish();
                }
            });

            checkBoxDisclamer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (checkBoxDisclamer.isChecked()) {
                        System.out.println("Checked");
                    } else {
                        System.out.println("Un-Checked");
                    }
                }
            });

            // Accept follows the checked state both ways, so unticking the box disables it again.
            checkBoxDisclamer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    bt_yes.setEnabled(isChecked);
                }

            });
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses its own local dialog, not the CD field. Confirm opens registration under
     * REGISTRATION_REQUEST, whose result comes back in onActivityResult, and then dismisses the
     * dialog.
     */
    public void ShowDialog(Context context, String Title, String Description) {

        ConfirmDialog CD = new ConfirmDialog(context,Title,Description,0);
        CD.show();

        Button buttonConfirm = CD.findViewById(R.id.buttonConfirm);
        Button buttonCancel = CD.findViewById(R.id.buttonCancle);

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NavActivity.this, RegistracijaActivity.class);
                startActivityForResult(intent, REGISTRATION_REQUEST);
                CD.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CD.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {

        super.onActivityResult(requestCode, resultCode, returnIntent);

        if (requestCode == REGISTRATION_REQUEST){
            // Only RESULT_OK with registracija equal to "Da" changes the user. Any other result,
            // including a cancelled registration, leaves mobUserGL as it was.
            if (resultCode == RESULT_OK){

                String registracija = returnIntent.getStringExtra("registracija");
                String jsonUstanova = returnIntent.getStringExtra("jsonUstanova");
                Upravitelj upravitelj;

                upravitelj = gson.fromJson(jsonUstanova, Upravitelj.class);
                String jsonData = returnIntent.getStringExtra("jsonKorisnik");

                if (registracija != null && registracija.compareTo("Da") == 0) {
                    // The returned komunalno record is copied into the user as the registration
                    // screen stores it, and its OIB is cleared.
                    Korisnik_komunalno mobKomunalno = gson.fromJson(jsonData, Korisnik_komunalno.class);
                    mobUserGL.setId_korisnik_komunalno(mobKomunalno.getId_korisnik_komunalno());
                    mobUserGL.setId_upravitelj(mobKomunalno.getId_upravitelj());
                    mobUserGL.setIme_prezime(mobKomunalno.getIme_prezime());
                    mobUserGL.setVrsta_korisnika(mobKomunalno.getVrsta_korisnika());
                    mobUserGL.setBr_clanova(mobKomunalno.getBr_clanova());
                    mobUserGL.setId_ulica(mobKomunalno.getId_ulica());
                    mobUserGL.setAdresa(mobKomunalno.getAdresa());
                    mobUserGL.setNaselje(mobKomunalno.getNaselje());
                    mobUserGL.setBroj_kuce(mobKomunalno.getBroj_kuce());
                    mobUserGL.setPosta(mobKomunalno.getPosta());
                    mobUserGL.setMjesto(mobKomunalno.getMjesto());
                    mobUserGL.setOIB("");
                    mobUserGL.setSifra(mobKomunalno.getSifra());
                    mobUserGL.setLozinka(mobKomunalno.getLozinka());
                    mobUserGL.setPredstavnik(mobKomunalno.getPredstavnik());

                    // The record is saved and then read back, so mobUserGL holds the stored form
                    // before getPrviOtpad requests dates with the new komunalno id.
                    mySQLiteHelper.updateEntity(mobUserGL);
                    mobUserGL=utility.initmobUserGLData(context);
                    getPrviOtpad();
                    utility.infoConfirmWithoutFinish(context,poruke.getMessage(1),poruke.getMessage(21));
                }
            }
        }
        // The company picked in OdabirVrticaActivity becomes the stored user's manager, and its
        // web address is fetched again.
        if (requestCode == SELECT_REQUEST && resultCode == RESULT_OK) {
            Upravitelj odabrani = gson.fromJson(returnIntent.getStringExtra("jsonData"), Upravitelj.class);
            mobUserGL.setId_upravitelj(odabrani.getId_upravitelj());
            mySQLiteHelper.updateEntity(mobUserGL);
            // Cleared before the new request, so the web item cannot open the previous manager's
            // page while the new address loads.
            poduzeceURL = "";
            getWebURL(mobUserGL.getId_upravitelj());
        }
    }

    /**
     * Sends the komunalno user id in the id_oj field and the stored password in sifra. Neither the
     * reply nor an error changes anything on this screen.
     */
    void lozinkaUpdate() {
        LoginMob mob = new LoginMob();
        mob.setId_oj(mobUserGL.getId_korisnik_komunalno());
        mob.setSifra(mobUserGL.getLozinka());

        disposable.add(apiService.obnoviLozinku(mob).map(new Function<ResponseData, ResponseData>() {
            @Override
            public ResponseData apply(ResponseData data) throws Exception {
                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
            }

            @Override
            public void onError(Throwable e) {
            }
        }));

    }

    private void startTestCakom() {

        apiService2 = ApiClient.getClient(context,"http://komunalac.example:38099/").create(ApiService.class);


        CakomTest cakomTest = new CakomTest();
        cakomTest.setMYID(1);
        cakomTest.setUPIT(10);
        cakomTest.setMJESTO("PRIMJERSKO");
        cakomTest.setULICA("ULICA PRIMJERA");
        cakomTest.setSIFRA_KORISNIKA("000000");
        cakomTest.setKONTROLNI_TEKST("CONTROL_TEXT_PLACEHOLDER");
        testCakom(cakomTest);



    }

    private void testCakom(CakomTest mob) {

        try {

            ApiService apiService = ApiClientMCS.getClient(context).create(ApiService.class);

            disposable.add(apiService.provjeraCakom(mob).map(new Function<CakomOdgovor, CakomOdgovor>() {
                @Override
                public CakomOdgovor apply(CakomOdgovor data) throws Exception {

                    final String odgovori = data.getOdgovor().get(0).get("ODGOVOR");

                    return data;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<CakomOdgovor>() {
                @Override
                public void onSuccess(CakomOdgovor data) {
                    utility.hidepDialog(pDialog);
                    final String odgovori = data.getOdgovor().get(0).get("ODGOVOR");

                    if(odgovori.compareToIgnoreCase("D")==0) {
                        utility.errorConfirm(context, poruke.getMessage(1), "OK");
                    }else{
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(60));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    utility.hidepDialog(pDialog);
                }
            }));

        } catch (Exception e) {
            e.toString();
        }

    }


    /**
     * A broadcast intent to MyAlarmReceiver with request code 0 and flags 0 gives the same
     * PendingIntent on each call. AlarmManager cancels an alarm already set for that
     * PendingIntent, so calling this on every start keeps a single repeating alarm.
     */
    public void scheduleAlarm() {
        try {

            Intent alarmIntent = new Intent(getApplicationContext(), MyAlarmReceiver.class);

            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

            long firstMillis = System.currentTimeMillis();

            java.util.Calendar cal = java.util.Calendar.getInstance();
            // The first trigger is now, and it then repeats every Utility.getSplashTimeOut()
            // milliseconds. The alarm is inexact, so the system may move it to batch wakeups, and
            // RTC_WAKEUP wakes the device.
            firstMillis = new GregorianCalendar().getTimeInMillis();

            alarmManager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis,
                    Utility.getSplashTimeOut(), pendingIntent);


        }catch (Exception e) {

        }

    }

    /**
     * The stored marks are cleared first, before a screen opens. Kinds 1 and 2 open questions, 3
     * the call screen, 4 notices and 7 documents. Any other kind only clears the marks. Kinds 1 to
     * 3 still need a registered user, so they may show the registration dialog instead.
     */
    void preusmjeriTiket(int vrsta) {
        brisiOznakuNotifikacije();

        switch (vrsta) {
            case 1:
                goPitanje();
                break;
            case 2:
                goPitanje();
                break;
            case 3:
                goZovi();
                break;
            case 7:
                goDokumenti();
                break;

            case 4:
                goObavijesti();
                break;
        }
    }

    void brisiOznakuNotifikacije() {
        // The ticket and its kind are both zeroed and saved, so the stored kind no longer names a
        // screen for a later redirect.
        mobUserGL.setTicket(0);
        mobUserGL.setTicketCategory(0);
        mySQLiteHelper.updateEntity(mobUserGL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog so it does not outlive the activity, then disposes every pending
        // request so that no callback touches the destroyed views.
        utility.hidepDialog(pDialog);
        if(disposable!=null)
            disposable.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
