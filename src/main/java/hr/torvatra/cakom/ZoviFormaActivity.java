/*
 * Shows a form for sending a titled message with a category and one attachment to a server, on
 * behalf of the user whose MobKorisnik JSON arrives in the launching Intent. onCreate parses that
 * user and wires the views. When a network is available, it loads the categories for the user's
 * upravitelj id into the spinner through an RxJava Single. The attach button stores a chooser pick
 * in attach_file, and the send button validates the form, may compress an image to JPEG, and posts
 * the Zovi record with the file as a multipart Retrofit request. A second, intent-based picking
 * path (openGallery, openFolder, the permission methods and onActivityResult) fills the URI and
 * path fields that saljiZoviXXX reads. One progress dialog is shared by the category load and the
 * sends; it is shown before each request and hidden in every callback.
 */
package hr.torvatra.cakom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsez.android.lib.filechooser.ChooserDialog;

import hr.torvatra.cakom.adapters.KategorijaSpinnAdapter;
import hr.torvatra.cakom.compressor.Compressor;
import hr.torvatra.cakom.models.Kategorije_pitanja;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Zovi;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.FilePath;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZoviFormaActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ZoviFormaActivity.class.getSimpleName();
    /**
     * Holds the category request subscription so onDestroy can dispose it; calls started with
     * Retrofit's enqueue are not tracked here.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    ApiService apiService;
    Context context;
    EditText editTitle;
    EditText editMessage;
    TextView viewLink;
    private Poruke poruke;
    Gson gson;
    Utility utility;
    InfoDialog infoDialog;
    private Spinner spinner1;
    /**
     * Backs the spinner adapter SA; fillKategorija clears and refills this same list object and
     * initEmpty adds to it, so it must not be replaced after initApp creates it.
     */
    ArrayList<Kategorije_pitanja> kategorijaList;
    /**
     * The category sent with a message; replaced by onItemSelected and by initEmpty, and otherwise
     * the blank Kategorije_pitanja created in initApp.
     */
    Kategorije_pitanja kategorijaMain;
    KategorijaSpinnAdapter SA;
    SharedPreferences settings;
    /**
     * Both request codes are 101, so a result from openGallery enters the same onActivityResult
     * branches as one from openFolder, and the permission requests reuse the value too.
     */
    private static final int PICK_FROM_GALLERY = 101;
    private static final int PICK_FROM_DIRECTORY = 101;

    private static final int SAF_CODE = 42;

    /**
     * File picked through the ChooserDialog in onClick; saljiZovi requires it to be an existing
     * regular file before it sends anything.
     */
    File attach_file;
    /**
     * Path from the MediaStore DATA column, set by the verzija 0 branch of onActivityResult and
     * read by saljiZoviXXX on Android P and later.
     */
    String attachmentFile;
    /**
     * Content URI from the verzija 1 branch of onActivityResult; below Android P, saljiZoviXXX
     * resolves it with FilePath.getPath.
     */
    private Uri filePath;
    MobKorisnik mobUserGL;
    private ProgressDialog pDialog;
    /**
     * Starts empty rather than null, so the fallback to URI2 and URI in saljiZoviXXX runs only
     * after the verzija 1 branch stores a null DATA value here.
     */
    String attachmentFilePath = "";
    /**
     * Display name from the verzija 1 branch; both send methods put it in the dokument field, so
     * it stays empty when only the ChooserDialog was used.
     */
    String attachmentName = "";
    String mimeType = "";
    /**
     * URI and URI2 are the file-scheme and original forms of a verzija 1 pick, both nulled when
     * that pick is rejected; URI3 wraps the verzija 0 path for the image check in saljiZoviXXX.
     */
    Uri URI = null;
    Uri URI2 = null;
    Uri URI3 = null;
    int columnIndex;
    /**
     * Selects which onActivityResult branch handles a code 101 result: 0 reads only the DATA path,
     * 1 also checks MIME type, extension and size.
     */
    int verzija = 0;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zovi_forma);
        context = this;
        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context, this);
        // Dates in the user JSON are parsed with this pattern, which has no zone and no fractional
        // seconds.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // Get the Intent that started this activity and extract the data
        Intent intent = getIntent();
        // The launching Intent must carry a jsonData extra, because a missing extras Bundle throws
        // here; initApp dereferences mobUserGL, so parsing has to come first.
        String jsonData = intent.getExtras().getString("jsonData");
        mobUserGL = gson.fromJson(jsonData, MobKorisnik.class);

        Toolbar toolbar = this.findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        this.setSupportActionBar(toolbar);

        int[] colors = {0xFFFF8D3F, 0xFFFF8D3F};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(0f);

        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Retrofit service must exist before fillKategorija, which issues the category request
        // through it.
        apiService = ApiClient.getClient(this.context).create(ApiService.class);
        // One dialog serves the whole screen; being cancelable, the user can dismiss it while the
        // request keeps running.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Obrada podataka ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);

        ImageButton btnAttach = findViewById(R.id.btnAttach);
        btnAttach.setOnClickListener(this);
        editTitle = findViewById(R.id.editTitle);
        editMessage = findViewById(R.id.editMessage);
        viewLink = findViewById(R.id.viewLink);

        Button sendMail = findViewById(R.id.sendMail);
        sendMail.setOnClickListener(this);
        // initApp must run before either branch below, because it creates kategorijaList and SA,
        // which fillKategorija and initEmpty fill.
        initApp();

        if (utility.isNetworkAvailable(context)) {
            fillKategorija();
        } else {
            // Offline, the spinner gets only a placeholder category with id 0.
            initEmpty();
        }

    }

    void initApp() {
        editTitle = findViewById(R.id.editTitle);
        editMessage = findViewById(R.id.editMessage);

        Button sendMail = findViewById(R.id.sendMail);
        sendMail.setOnClickListener(this);

        kategorijaMain = new Kategorije_pitanja();
        spinner1 = findViewById(R.id.spinnerCity);

        kategorijaList = new ArrayList<Kategorije_pitanja>();
        // The adapter is given kategorijaList itself; fillKategorija later edits that list and
        // calls notifyDataSetChanged instead of building a new adapter.
        this.SA = new KategorijaSpinnAdapter(context, R.layout.spinner_txt, kategorijaList);
        spinner1.setAdapter(SA);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes kategorijaList directly, so the list order must match what
                // the adapter shows.
                kategorijaMain = kategorijaList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        TextView viewOpis = findViewById(R.id.viewOpis);
        viewOpis.setText(poruke.getMessage(53));

        TextView viewKorisnik = findViewById(R.id.viewKorisnik);
        viewKorisnik.setText(mobUserGL.getIme_prezime());
        TextView viewAdresa = findViewById(R.id.viewAdresa);
        // Joins street, settlement, a comma, postal code and place; saljiZovi sends the same
        // string in the ime_djeteta field.
        viewAdresa.setText(mobUserGL.getAdresa() + " " + mobUserGL.getNaselje() + ", " + mobUserGL.getPosta() + " " + mobUserGL.getMjesto());
        final TextView messageView = findViewById(R.id.editMessage);
        messageView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the focused message field scroll instead of its parent
                if (messageView.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits; on a scroll event interception
                    // goes back to the parent and the event is consumed here.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                // Returning false leaves the EditText's normal handling of taps and drags in
                // place.
                return false;
            }
        });
    }

    private void initEmpty() {
        // The placeholder also becomes the selected category, so a message sent offline carries
        // category id 0.
        kategorijaMain = new Kategorije_pitanja();
        kategorijaMain.setId_kategorija(0);
        kategorijaMain.setNaziv_kategorije("- Odaberi kategoriju -");
        kategorijaList.add(kategorijaMain);
    }

    void fillKategorija() {
        // Shown before subscribing; both observer callbacks below hide it.
        utility.showpDialog(pDialog);

        // subscribeOn puts the request on the io scheduler and observeOn delivers the result on
        // the main thread, so the list and adapter are only touched on the UI thread.
        disposable.add(apiService.getKategorijeUpravitelj(mobUserGL.getId_upravitelj())
                .map(new Function<ArrayList<Kategorije_pitanja>, ArrayList<Kategorije_pitanja>>() {
                    @Override
                    public ArrayList<Kategorije_pitanja> apply(ArrayList<Kategorije_pitanja> kategorijas) throws Exception {
                        return kategorijas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ArrayList<Kategorije_pitanja>>() {
                    @Override
                    public void onSuccess(ArrayList<Kategorije_pitanja> lista) {
                        // Clearing first drops earlier entries, so a repeated load cannot
                        // duplicate categories.
                        kategorijaList.clear();
                        kategorijaList.addAll(lista);
                        SA.notifyDataSetChanged();
                        utility.hidepDialog(pDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps what it held, which after initApp is nothing,
                        // and no message is shown.
                        utility.hidepDialog(pDialog);
                    }
                }));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendMail:
                saljiZovi();
                break;
            case R.id.btnAttach:
                // Lists only jpg, jpeg, png and pdf files from the external storage root; choosing
                // one only sets attach_file for saljiZovi and sends nothing.
                new ChooserDialog().with(this)
                        .withFilter(false, false, "jpg", "jpeg", "png", "pdf")
                        .withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath() + '/')
                        .withResources(R.string.title_choose_any_file, R.string.title_choose, R.string.button_cancel)
                        .withChosenListener(new ChooserDialog.Result() {
                            @Override
                            public void onChoosePath(String path, File pathFile) {
                                // Directories are ignored, so an earlier choice stays in
                                // attach_file.
                                if (pathFile.isFile()) {
                                    attach_file = pathFile;
                                    viewLink.setText("" + attach_file.getName());
                                }
                            }
                        })

                        .build()
                        .show();
                break;
            default:
                break;

        }
    }

    public void openGallery() {
        Intent intent = new Intent();

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String[] mimeTypes = {"image/*", "application/pdf"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimeTypesStr = "";

            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }


        // Always show the chooser (if there are multiple options available)
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in onActivityResult under code 101, the same value as
        // PICK_FROM_DIRECTORY.
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_GALLERY);
    }

    private void saljiZovi() {
        try {
            // Validation runs before the progress dialog is shown, so this early return has
            // nothing to hide.
            if (!validacijaPodataka()) {
                new InfoDialog(this.context, poruke.getMessage(1), poruke.getMessage(3)).show();
				return;
            }

            utility.showpDialog(pDialog);

            // Built from the form, the user and the selected category; every new message goes out
            // with status 0 and an empty odgovor.
            Zovi zovi = new Zovi();

            zovi.setNaslov(editTitle.getText().toString());
            zovi.setTekst(editMessage.getText().toString());
            zovi.setNazivRoditelja(mobUserGL.getIme_prezime());
            zovi.setIme_djeteta(mobUserGL.getAdresa() + " " + mobUserGL.getNaselje() + ", " + mobUserGL.getPosta() + " " + mobUserGL.getMjesto());
            zovi.setId_roditelj(mobUserGL.getId_korisnik_komunalno());
            zovi.setId_upravitelj(mobUserGL.getId_upravitelj());
            zovi.setStatus(0);
            zovi.setDokument(attachmentName);
            zovi.setOdgovor("");
            zovi.setId_kategorija(kategorijaMain.getId_kategorija());
            zovi.setKategorija(kategorijaMain.getNaziv_kategorije());

            // Serialized with a default Gson, not the date-formatted one from onCreate, and sent
            // as the text/plain part beside the file.
            String json_zovi = new Gson().toJson(zovi);

            // Captured before the required-attachment check below, and later used to choose
            // between the multipart and JSON calls.
            boolean attachExists = (this.attach_file != null && this.attach_file.isFile());
            File attachment = null;
            boolean compressed = false;
            if (attachExists) {
                try {
                    // Compression is tried only when formatSlikeProvjeraPath returns a non-empty
                    // string for the file name; any exception leaves compressed false, so the
                    // original file is sent.
                    String pokusaj = utility.formatSlikeProvjeraPath(this.attach_file.getName());
                    if (pokusaj.length() > 0) {
                        File compressedImageFile = new Compressor.Builder(this)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .build()
                                .compressToFile(this.attach_file);
                        attachment = compressedImageFile;
                        String servera = String.format("Size : %s", getReadableFileSize(this.attach_file.length()));
                        String kompr = String.format("Size : %s", getReadableFileSize(compressedImageFile.length()));
                        compressed = true;
                    }
                } catch (Exception e) {
                }

            }

            // An attachment is required: without a picked regular file the user sees message 62,
            // and the dialog shown above is hidden before returning.
            if (this.attach_file == null || !this.attach_file.isFile()) {
                new InfoDialog(this.context, poruke.getMessage(1), poruke.getMessage(62)).show();
                utility.hidepDialog(pDialog);
                return;
            }
            RequestBody attachJSON = null;
            // Sends the compressed JPEG when compression succeeded, otherwise the picked file
            // unchanged.
            attachJSON = compressed && attachment != null ?
                    RequestBody.create(MediaType.parse("multipart/form-data"), attachment) :
                    RequestBody.create(MediaType.parse("multipart/form-data"), this.attach_file);


            // The part is named file, and its filename is the picked file's name even when the
            // compressed copy is the content.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", this.attach_file.getName(), attachJSON);
            RequestBody bodyData = RequestBody.create(MediaType.parse("text/plain"), json_zovi);

            // Past the check above, attachExists is true, so the multipart postZovi call is used
            // here.
            Call<ResponseData> call = attachExists ?
                    apiService.postZovi(body, bodyData) : apiService.postZoviJson(zovi);

            // Retrofit on Android delivers these callbacks on the main thread, so dialogs can be
            // shown from them.
            call.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                    utility.hidepDialog(pDialog);

                    ResponseData responseObj = null;
                    // Only HTTP 200 is read as a normal body; every other code, other 2xx
                    // included, goes through procitajGresku, which parses the error body into
                    // ResponseData.
                    if (response.code() == 200) responseObj = response.body();
                    else {
                        // specific handling for error response with 4xx/5XX http codes
                        responseObj = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }

                    // A null result, from an empty body or an unreadable error body, shows message
                    // 5.
                    if (responseObj == null) {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                    } else {

                        // The server's own errorCode decides success, so an HTTP 200 carrying
                        // another errorCode is still shown as an error with the server's text.
                        if (responseObj.getErrorCode() == 200) {
                            utility.infoConfirm(context, poruke.getMessage(1), responseObj.getMessage());
                        } else {
                            utility.errorConfirm(context, poruke.getMessage(1), responseObj.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    // Transport failures such as no connection or a timeout share message 5 with
                    // unreadable responses.
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            });

        } catch (Exception e) {
            // Any exception thrown while the request is prepared ends here with message 61, and
            // the dialog is hidden.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(61));
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Sends the same record but takes the attachment from the intent-based pick fields instead of
     * attach_file; when no file is found it sends the record as JSON only.
     */
    private void saljiZoviXXX() {
        try {
            if (!validacijaPodataka()) {
                new InfoDialog(this.context, poruke.getMessage(1), poruke.getMessage(3)).show();
                return;
            }

            utility.showpDialog(pDialog);

            Zovi zovi = new Zovi();

            zovi.setNaslov(editTitle.getText().toString());
            zovi.setTekst(editMessage.getText().toString());
            zovi.setNazivRoditelja(mobUserGL.getIme_prezime());
            zovi.setIme_djeteta(mobUserGL.getAdresa() + " " + mobUserGL.getNaselje() + ", " + mobUserGL.getPosta() + " " + mobUserGL.getMjesto());
            zovi.setId_roditelj(mobUserGL.getId_korisnik_komunalno());
            zovi.setId_upravitelj(mobUserGL.getId_upravitelj());
            zovi.setStatus(0);
            zovi.setDokument(attachmentName);
            zovi.setOdgovor("");
            zovi.setId_kategorija(kategorijaMain.getId_kategorija());
            zovi.setKategorija(kategorijaMain.getNaziv_kategorije());

            String json_zovi = new Gson().toJson(zovi);

            RequestBody attachJSON;
            MultipartBody.Part body;
            RequestBody bodyData;


            Call<ResponseData> call;

            boolean compressed = false;

            File attachment = null;
            File compressedImageFile = null;

            // From Android P on, the verzija 0 DATA path is used; with no such pick attachmentFile
            // is null, new File throws, and the outer catch shows message 61.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attachment = new File(attachmentFile);
            } else {
                // Below P the path falls back from attachmentFilePath to URI2 and then URI, so the
                // later steps need a verzija 1 pick to have set those URIs.
                if(attachmentFilePath != null) {
                    attachment = new File(attachmentFilePath);
                } else {
                    if (URI2.getPath() != null) {
                        attachment = new File(URI2.getPath());
                    } else {
                        if (URI.getPath() != null) {
                            attachment = new File(URI.getPath());
                        }
                    }

                }
            }

            boolean attachExists = false;
            try {
                // isFile can throw for an inaccessible path; that case shows message 61, hides the
                // dialog and stops.
                attachExists = (attachment != null && attachment.isFile());

            } catch (Exception e) {
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(61));
                utility.hidepDialog(pDialog);
                return;
            }

            if (attachExists && attachment != null) {
                try {
                    // The image check uses URI3, the verzija 0 path, not the attachment file
                    // chosen above.
                    String pokusaj = utility.formatSlikeProvjera(URI3);
                    if (pokusaj.length() > 0) {
                        compressedImageFile = new Compressor.Builder(this)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .build()
                                .compressToFile(attachment);
                        String servera = String.format("Size : %s", getReadableFileSize(attachment.length()));
                        String kompr = String.format("Size : %s", getReadableFileSize(compressedImageFile.length()));
                        compressed = true;
                    }
                } catch (Exception e) {
                    // A failed compression falls back to sending the uncompressed attachment.
                    compressed = false;
                }

            }

            // on older versions a picked content path replaces the attachment
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // filePath is set only by the verzija 1 branch; FilePath.getPath turns that
                // content URI into a path, which replaces any attachment chosen above.
                if(this.filePath != null) {
                    String path = FilePath.getPath(this, this.filePath);
                    attachment = new File(path);
                    if(attachment.isFile()){

                        Uri uri = Uri.fromFile(attachment);
                        String pokusaj2 = utility.formatSlikeProvjera(uri);
                        if (pokusaj2.length() > 0) {
                            try {
                                compressedImageFile = new Compressor.Builder(this)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .build()
                                        .compressToFile(attachment);
                                compressed = true;
                                String servera = String.format("Size : %s", getReadableFileSize(attachment.length()));
                                String kompr = String.format("Size : %s", getReadableFileSize(compressedImageFile.length()));
                            } catch (Exception e) {

                            }
                        }
                        // A resolved regular file counts as an attachment even when it is not an
                        // image or its compression failed.
                        attachExists = true;
                    }
                }
            }

            // attachment must be non-null from here on; a null one throws while the part is built,
            // and the outer catch reports message 61.
            attachJSON = compressed && compressedImageFile != null ?
                    RequestBody.create(MediaType.parse("multipart/form-data"), compressedImageFile) :
                    RequestBody.create(MediaType.parse("multipart/form-data"), attachment);


            body = MultipartBody.Part.createFormData("file", attachment.getName(), attachJSON);
            bodyData = RequestBody.create(MediaType.parse("text/plain"), json_zovi);

            // Without an attachment the built part is dropped and zovi goes as JSON through
            // postZoviJson.
            call = attachExists ?
                    apiService.postZovi(body, bodyData) : apiService.postZoviJson(zovi);

            call.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                    utility.hidepDialog(pDialog);

                    ResponseData responseObj = null;
                    // Handled as in saljiZovi: HTTP 200 bodies are read directly, other codes go
                    // through procitajGresku, and errorCode 200 then means success.
                    if (response.code() == 200) responseObj = response.body();
                    else {
                        // specific handling for error response with 4xx/5XX http codes
                        responseObj = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                    }

                    if (responseObj == null) {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                    } else {

                        if (responseObj.getErrorCode() == 200) {
                            utility.infoConfirm(context, poruke.getMessage(1), responseObj.getMessage());
                        } else {
                            utility.errorConfirm(context, poruke.getMessage(1), responseObj.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    utility.hidepDialog(pDialog);
                    // A network failure shows message 5 after the dialog is hidden.
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                }
            });

        } catch (Exception e) {
            // Preparation errors end with message 61, as in saljiZovi.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(61));
            utility.hidepDialog(pDialog);
        }
    }

    // SUPP

    public String getReadableFileSize(long size) {
        // Zero or negative sizes return the bare string 0, with no unit.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the whole power of 1024 below size: for 1536 bytes,
        // log10(1536)/log10(1024) is about 1.06, giving 1 and the text 1.5 KB, while 1000 bytes
        // gives 0 and 1,000 B in an English locale; units cover sizes below 1024 to the fifth
        // power.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    boolean validacijaPodataka() {
        // Only emptiness is checked, so a title or message of spaces passes; the category and the
        // attachment are not checked here.
        return editTitle.getText().length() != 0 && editMessage.getText().length() != 0;
    }

    public void openFolder() {
        Intent intent = new Intent();

        String[] mimeTypes = {"image/*", "application/pdf"};
        String mimeTypesStr = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
        }

        // The type set here lists images, PDF and audio joined by pipes.
        String mime = "image/*|application/pdf|audio/*";
        intent.setType(mime);


        // Always show the chooser (if there are multiple options available)
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        // The pick returns through onActivityResult with code 101, where verzija chooses the
        // handling.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_DIRECTORY);
    }

    /**
     * Acts on the check instead of returning it: with read access held it opens the picker at
     * once, otherwise it requests the permission, and onRequestPermissionsResult opens the picker
     * if access is granted.
     */
    public void isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

            if (!hasPermissions(context, PERMISSIONS)) {
                // The cast holds because context is this activity, assigned in onCreate.
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PICK_FROM_DIRECTORY);
            } else {
                openFolder();
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            openFolder();
        }
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or with a null context or array, every permission counts as granted;
        // otherwise the first denied one returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns whether read access is already held; when it is not, it also starts the request,
     * whose outcome reaches onRequestPermissionsResult under code 101.
     */
    public boolean isStoragePermissionGranted2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_FROM_DIRECTORY);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PICK_FROM_DIRECTORY) {
            // Only the first result is checked, matching the single permission requested; a
            // denial, or the empty result of an interrupted request, shows message 14.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //resume tasks needing this permission
                openFolder();
            } else {
                new InfoDialog(this.context, poruke.getMessage(1), poruke.getMessage(14)).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only successful results with code 101 are handled; other codes and cancellations
            // change nothing.
            if (requestCode == PICK_FROM_DIRECTORY && resultCode == RESULT_OK && verzija == 0) {
                // Getting the path
                Uri sourceUri1 = data.getData(); // getting an URI

                String fileName = getFileNameByUri(context, sourceUri1);

                File obj = new File(sourceUri1.getPath());
                boolean sourceIsFile = obj.isFile();

                String[] filePath = {MediaStore.Images.Media.DATA};

                // The query asks only for the MediaStore DATA column, the file system path of the
                // picked item; a null cursor also throws and ends in the outer toast.
                Cursor cursor = this.getContentResolver().query(sourceUri1, filePath, null, null, null);
                // moveToFirst is not checked. On an empty cursor, getString throws, and the outer
                // catch shows the exception text in a toast; the cursor is closed first.
                String picturePath;
                try {
                    cursor.moveToFirst();
                    columnIndex = cursor.getColumnIndex(filePath[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                // The raw path feeds saljiZoviXXX on P and later, and URI3 wraps it for the image
                // check there; both are set even when the path is not a file.
                this.attachmentFile = picturePath;

                this.URI3 = Uri.parse("file://" + picturePath);
                File attachFile = new File(picturePath);  // path
                boolean isFile = attachFile.isFile();

                // viewLink shows the file name, or a dash when the path names no existing file.
                if (isFile) {
                    viewLink.setText("" + attachFile.getName());
                } else {
                    viewLink.setText("-");
                }

            } else if (requestCode == PICK_FROM_DIRECTORY && resultCode == RESULT_OK && verzija == 1) {

                this.filePath =  data.getData();

                String[] IMAGE_PROJECTION = new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.TITLE,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE
                };

                List<String> imageTyps = new ArrayList<String>();
                imageTyps.add("pdf");
                imageTyps.add("jpg");
                imageTyps.add("jpeg");
                imageTyps.add("png");

                List<String> allowedMimeTypes = new ArrayList<String>();

                // Extensions are mapped to MIME types, so pdf gives application/pdf, png gives
                // image/png, and both jpg and jpeg give image/jpeg.
                for (String item : imageTyps) {
                    final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(String.valueOf(item));
                    allowedMimeTypes.add(mimeType);
                }

                URI2 = data.getData();
                // attachmentFilePath starts as the URI's own path and is replaced by the DATA
                // column when a row is found.
                this.attachmentFilePath = URI2.getPath();
                this.URI = Uri.parse("file://" + attachmentFilePath);

                if (URI2 != null) {
                    String mediaStoreMimeType = getContentResolver().getType(URI2);
                    String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE};
                    Cursor cursor = this.getContentResolver().query(URI2, IMAGE_PROJECTION, null, null, null);

                    // A null cursor skips every check below, leaving the raw path and file URI in
                    // place.
                    if (cursor != null) {
                        int dataColumnIndex = 0;
                        int dateAddedColumnIndex = 0;
                        int mimeTypeColumnIndex = 0;

                        int displayNameColumnIndex = 0;
                        int sizeColumnIndex =0;

                        dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        dateAddedColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                        mimeTypeColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                        displayNameColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        sizeColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);

                        // Only the first row is read. If the cursor is empty, hasRow is false and
                        // URI stays set from the raw path above.
                        boolean hasRow = cursor.moveToNext();
                        String dateAdded = "";
                        String mimeType = "";
                        String sizeText="";

                        // Reading a row resets URI and URI2, so the pick survives only if its MIME
                        // type is allowed or its name has one of the four extensions.
                        if (hasRow) {
                            this.attachmentFilePath = cursor.getString(dataColumnIndex);
                            dateAdded = cursor.getString(dateAddedColumnIndex);
                            mimeType = cursor.getString(mimeTypeColumnIndex);
                            this.mimeType = mimeType;
                            this.attachmentName = cursor.getString(displayNameColumnIndex);
                            sizeText = cursor.getString(sizeColumnIndex);
                            this.URI = null;
                            this.URI2 = null;

                            // The MIME match is tried first and also updates viewLink; a match by
                            // extension only restores the URIs and leaves viewLink as it was.
                            if (this.mimeType != null && allowedMimeTypes.contains(this.mimeType)) {
                                this.URI2 = data.getData(); // getting an URI
                                this.URI = Uri.parse("file://" + URI2.getPath());
                                if (this.attachmentName != null) {
                                    viewLink.setText(" " + this.attachmentName);
                                } else {
                                    viewLink.setText(" -");
                                }
                            } else if (imageTyps.contains(utility.getFileExtension(this.attachmentName))) {
                                this.URI2 = data.getData(); // getting an URI
                                this.URI = Uri.parse("file://" + URI2.getPath());
                            }
                        }

                        // A rejected type shows message 16 and clears the name and both URIs.
                        if (this.URI == null) {
                            utility.infoConfirmWithoutFinish(this.context, poruke.getMessage(1), poruke.getMessage(16));
                            viewLink.setText(" -");
                            this.attachmentName = "";
                            this.URI = null;
                            this.URI2 = null;
                        }

                        try {
                            // SIZE is in bytes, divided by 1000 with integer division: 6,500,000
                            // gives 6500, which is over 6000 and rejected, while 6,000,999 gives
                            // 6000 and passes. A missing or non-numeric size, including the empty
                            // string left when no row was read, throws NumberFormatException and
                            // skips the limit.
                            if ((Integer.parseInt(sizeText) / 1000) > 6000) {
                                utility.infoConfirmWithoutFinish(this.context, poruke.getMessage(1), poruke.getMessage(15)); // za 6 Mb je kraj !
                                viewLink.setText("-");
                                this.attachmentName = "";
                                this.URI = null;
                                this.URI2 = null;
                            }
                        }catch(NumberFormatException ne){

                        }

                        cursor.close();
                    }
                }

            }
        } catch (Exception e) {
            // Any exception in either branch, a null result Intent for example, is shown as a
            // short toast with the exception text, and fields set before it keep their values.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private String getFileNameByUri(Context context, Uri uri) {
// in this method I try to get filename if the uri is in "file" "content" schemes
        String filepath = "";//default fileName
        File file;
        // A content URI is resolved through the DATA column. The cursor and moveToFirst are not
        // checked, so a missing row throws, after the cursor is closed. A file URI yields a path
        // only if the file exists, and any other scheme returns the raw path.
        if (uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.ORIENTATION}, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                cursor.moveToFirst();
                filepath = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else if (uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            try {
                file = new File(uri.getPath());
                if (file.exists()) filepath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else filepath = uri.getPath();
        return filepath;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // opcija back

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen with finish instead of navigating to a
                // parent activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps its window from leaking once the
        // activity is gone.
        if (pDialog != null && pDialog.isShowing())
            pDialog.cancel();
        // Disposing stops a pending category load from touching the list after destruction; the
        // field is final and set at construction, so it is never null.
        if (disposable != null) disposable.dispose();
    }


}
