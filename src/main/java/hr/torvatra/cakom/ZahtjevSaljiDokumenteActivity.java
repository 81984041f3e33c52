/*
 * Lets the user attach files to the documents of one request and upload them, or send the request
 * onward to an email address. onCreate reads the request id and request JSON from the intent, adds
 * a list fragment and an email fragment that the bottom navigation switches between, and loads the
 * document list from the API into the list fragment. Tapping a row with status 0 goes through the
 * storage permission check to the system picker, and onActivityResult keeps the picked Uri in
 * filePath only if its type and size pass. The row's button then uploads that file, but only for
 * the same position as the last tap, and a successful upload reloads the list. The email tab
 * validates the address, writes it into the request and posts it.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.compressor.Compressor;
import hr.torvatra.cakom.fragments.ZahtjevSaljiDocEmailFragment_2;
import hr.torvatra.cakom.fragments.ZahtjevSaljiDocMobFragment_1;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.models.Zahtjev_zaprimljeni_dokumenti;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;
import hr.torvatra.cakom.util.FilePath;
import hr.torvatra.cakom.util.InfoDialog;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

import io.reactivex.disposables.CompositeDisposable;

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

/*

Kontrola nad učitavanjem i slanjem datoteka

 */
public class ZahtjevSaljiDokumenteActivity extends AppCompatActivity
        implements ZahtjevSaljiDocMobFragment_1.OnFragmentInteractionListener
        ,ZahtjevSaljiDocEmailFragment_2.OnFragmentInteractionListener {
    Utility utility;
    private Poruke poruke;

    Context context;
    /**
     * Last list received from the server; null until the first load succeeds, and postaviLabelu
     * edits its entry at pozicijaGL before pushing it back to the list fragment.
     */
    ArrayList<Zahtjev_zaprimljeni_dokumenti> dataList;
    /**
     * Row last tapped or long-pressed; saljiDatoteku serialises it to JSON and sends it next to
     * the file.
     */
    Zahtjev_zaprimljeni_dokumenti odabraniDokument;
    long id_zahtjev=0;
    ApiService apiService;
    private ProgressDialog pDialog;
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Filled in onActivityResult from the picker Uri and from the first row of its content query.
     */
    String attachmentFilePath="", attachmentName="", mimeType="";
    Uri URI = null ,URI2 = null;

    /**
     * Serves as both the permission request code and the picker request code, so
     * onRequestPermissionsResult and onActivityResult each match it.
     */
    private static final int PICK_FROM_DIRECTORY = 101;
    File image_file;
    /**
     * Picker Uri that the upload actually sends; cleared when another row is tapped, when the type
     * is rejected and when the file exceeds the size limit.
     */
    private Uri filePath;

    /**
     * Position of the row last tapped or long-pressed; starts at 0, so the button on row 0 reaches
     * saljiDatoteku even with no tap and then stops at the filePath check.
     */
    int pozicijaGL=0;


    // UI komponente za 2. fragmnet
    ZahtjevSaljiDocMobFragment_1 zahtjevSaljiDocMobFragment_1;
    ZahtjevSaljiDocEmailFragment_2 zahtjevSaljiDocEmailFragment_2;

    /**
     * The listener hides this fragment before showing the chosen one, so it must always name the
     * visible tab.
     */
    Fragment active;  // This is the fragment that is showing active at the moment.

    /**
     * Request parsed from the "jsonData" extra; the email tab stores the entered address in its
     * datum_prosljeden_txt field before posting it.
     */
    Zahtjev zahtjevDataGL;


    InfoDialog infoDialog;


    /**
     * Fragment manager used for every tab transaction here and in onCreate.
     */
    final FragmentManager fm = getSupportFragmentManager();

    /**
     * True until the email tab is first shown; the listener clears it on that switch.
     */
    boolean start_2 = true;

    /**
     * Each switch hides the active fragment, shows the chosen one and records it as active;
     * returning true marks the item selected, and any other id returns false.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            switch (item.getItemId()) {
                case R.id.navigation_moji_zahtjevi:

                    fm.beginTransaction().hide(active).show(zahtjevSaljiDocEmailFragment_2).commit();
                    active = zahtjevSaljiDocEmailFragment_2;

                    if (start_2) {
                        start_2 = false;

                    }
                    return true;
                case R.id.navigation_popis_zahtjeva:

                    fm.beginTransaction().hide(active).show(zahtjevSaljiDocMobFragment_1).commit();

                    active = zahtjevSaljiDocMobFragment_1;

                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zahtjev_salji_dokumente);

        context = this;
        utility = new  Utility();
        poruke = new Poruke();

        utility.windSetup(context, ZahtjevSaljiDokumenteActivity.this);

        // The same 'T'-separated date pattern is used when the document is serialised for upload,
        // so dates go back in the form they arrive in.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        // Both extras are required: a missing bundle or a non-numeric id throws here and onCreate
        // does not finish.
        id_zahtjev = Long.parseLong(getIntent().getExtras().getString("id_zahtjev"));
        zahtjevDataGL = gson.fromJson(getIntent().getExtras().getString("jsonData"), Zahtjev.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        GradientDrawable colors = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xFFFF8D3F, 0xFFFF8D3F});
        colors.setCornerRadius(0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true); //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //for back button

        apiService = ApiClient.getClient(context).create(ApiService.class);

        // One dialog is shared by the list load, the upload and the email request; each callback
        // path hides it again.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Slanje dokumenta ...");
        pDialog.setCancelable(true);
        utility.hidepDialog(pDialog);


        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        zahtjevSaljiDocMobFragment_1 = new ZahtjevSaljiDocMobFragment_1();
        zahtjevSaljiDocEmailFragment_2 = new ZahtjevSaljiDocEmailFragment_2();

        // After a recreation the fragment manager has restored the tabs' fragments: they are
        // dropped, so only the new ones below are shown and switched.
        Utility.ukloniVraceneFragmente(fm);
        // The email fragment is added hidden with tag "2" and the list fragment visible with tag
        // "1"; since the list fragment is recorded as active, the first tab switch hides it.
        fm.beginTransaction().add(R.id.frame_container, zahtjevSaljiDocEmailFragment_2, "2").hide(zahtjevSaljiDocEmailFragment_2).commit();
        fm.beginTransaction().add(R.id.frame_container, zahtjevSaljiDocMobFragment_1, "1").commit();
        active = zahtjevSaljiDocMobFragment_1;

        // The list is requested only after both fragments are added, because the response is
        // delivered to the list fragment found in the fragment manager.
        fillDokumenti();
    }


    /**
     * Fetches the documents for id_zahtjev and hands a non-null body to obnoviPopisDokumenata; a
     * null body just ends with the dialog hidden and no message, while a network failure shows
     * message 9.
     */
    private void fillDokumenti() {

        try {
            utility.showpDialog(pDialog);
            apiService.getPopisDokumenata(id_zahtjev).enqueue(new Callback<ArrayList<Zahtjev_zaprimljeni_dokumenti>>() {

                @Override
                public void onResponse(Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> call, Response<ArrayList<Zahtjev_zaprimljeni_dokumenti>> response) {
                    final ArrayList<Zahtjev_zaprimljeni_dokumenti> resp = response.body();
                    utility.hidepDialog(pDialog);
                    if (resp != null) {
                        obnoviPopisDokumenata(resp);
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> call, Throwable t) {

                    // errorConfirm can throw BadTokenException when the activity window is gone;
                    // it is caught so the dialog is still hidden below.
                    try {
                        utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
                        utility.hidepDialog(pDialog);
                    }catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                    utility.hidepDialog(pDialog);

                }

            });

        }catch(Exception ex){

            // Reached only for exceptions raised while building or enqueuing the call, not for
            // errors in the callbacks.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(9));
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Stores the list and passes it to each fragment whose class is exactly the list fragment
     * class (a subclass would not match the == test); postaviLabelu also calls this to redraw
     * after changing a label.
     */
    public void obnoviPopisDokumenata(ArrayList<Zahtjev_zaprimljeni_dokumenti> dataList) {
        this.dataList = dataList;

        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() >0) {
            for (Fragment frag : fragments) {
                if (frag.getClass() == ZahtjevSaljiDocMobFragment_1.class) {
                    ZahtjevSaljiDocMobFragment_1 f = (ZahtjevSaljiDocMobFragment_1) frag;
                    if (f != null) {
                        f.refresData(dataList);
                    }
                }
            }
        }
        utility.hidepDialog(pDialog);
    }

    /**
     * A tap selects the row and forgets any earlier pick; only rows with status 0 start the
     * permission check and picker, other statuses are just selected.
     */
    @Override
    public void onFragmentInteraction(Zahtjev_zaprimljeni_dokumenti odabraniDokument, int pozicija) {
        this.odabraniDokument = odabraniDokument;
        this.pozicijaGL = pozicija;
        // A file picked for an earlier row is not sent for this one.
        filePath = null;
        if (odabraniDokument.getStatus() == 0) {
            isStoragePermissionGranted();
        }
    }

    /**
     * Uploads only when the button's row is the one last tapped: tapping row 2 and then pressing
     * the button on row 3 shows message 40 and sends nothing.
     */
    @Override
    public void onFragmentInteractionGumb(Zahtjev_zaprimljeni_dokumenti odabraniDokument, int pozicija) {
        if (pozicija != this.pozicijaGL) {
            InfoDialog in = new InfoDialog(context, poruke.getMessage(1), poruke.getMessage(40));
            in.show();
            return;
        } else {
            saljiDatoteku();
        }
    }

    /**
     * A long press records the row and position only; it neither opens the picker nor clears
     * filePath.
     */
    public void onFragmentInteractionLong(Zahtjev_zaprimljeni_dokumenti odabraniDokument, int pozicija) {
        this.odabraniDokument = odabraniDokument;
        this.pozicijaGL = pozicija;
        odabraniDokument.getStatus();
    }

    public void onButtonPressed(Zahtjev zahtjev) {

    }

    /**
     * An invalid address shows message 4 and stops; a valid one is sent only when the request
     * parsed from the intent is non-null, otherwise nothing happens.
     */
    @Override
    public void onFragmentInteractionMail(String MAIL) {  // SALJI LINK U MAILU
       boolean ok = utility.isEmailValid(MAIL);
        if (!ok) {
            utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(4));
            return;
        }
        if (zahtjevDataGL != null) {
            zahtjevDataGL.setDatum_prosljeden_txt(MAIL);

            saljiLinkZahtjev();
        }
    }

    /**
     * Posts the whole request; success needs both HTTP 200 with a body and an errorCode of 200
     * inside it, while non-200 replies are read from the error body so the server's message is
     * still shown.
     */
    void saljiLinkZahtjev() {
        // saljiem zahtjev
        utility.showpDialog(pDialog);
        Call<ResponseData> call = apiService.saljiZahtjevZaLinkZahtjev(zahtjevDataGL);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                utility.hidepDialog(pDialog);
                ResponseData resp = null;
                if (response.code() == 200) {
                    resp = response.body();
                } else {
                    resp = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                if (resp == null) {
                    utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                } else {
                    if (resp.getErrorCode() == 200) {
                        utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), resp.getMessage());

                    } else {
                        utility.errorConfirm(context, poruke.getMessage(1), resp.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                utility.hidepDialog(pDialog);
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                utility.hidepDialog(pDialog);
            }
        });

    }
    /**
     * Uploads the file picked for the selected row. The multipart file is built from filePath, the
     * Uri returned by the picker and resolved by FilePath.getPath. If the user has not picked
     * a file, or the picked one was refused, message 40 is shown and nothing is sent.
     */
    private void saljiDatoteku(){

        try {
            utility.showpDialog(pDialog);
            // Same date pattern as in onCreate, so the document's dates are written the way they
            // were read.
            final Gson gson_req = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
            // Sent as a text/plain part next to the file so the server knows which document row
            // the file belongs to.
            String jsonZahtjev =  gson_req.toJson(this.odabraniDokument);


            // attachmentFilePath starts as an empty string and is overwritten by the picker, so
            // the first branch is taken whenever it is non-null.
            File file = null;
            if (attachmentFilePath != null) {
                file = new File(attachmentFilePath);
            } else {
                if (URI2.getPath() != null) {
                    file = new File(URI2.getPath());
                } else {
                    if (URI.getPath() != null) {
                        file = new File(URI.getPath());
                    }
                }
            }

            Boolean ok = true;
            if (file != null) {
                if (!file.isFile()) {
                    ok = false;
                }
            }

            // Checked before resolving the path because filePath is null when nothing was picked,
            // after a rejected pick, or after a newer row tap.
            if (filePath == null){
                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(40));
                utility.hidepDialog(pDialog);
                return;
            }
            // A null path makes new File throw, which the outer catch turns into message 5.
            String imagePath = FilePath.getPath(this, filePath);

            File file2 = new File(imagePath);
            Boolean ok1 = file2.isFile();
            Boolean isComp = false;
            File imageFile = null;
            // A non-empty format from formatSlikeProvjera sends the file through the JPEG
            // compressor; an empty one, or a path that is not a regular file, sends file2
            // unchanged.
            if (ok1)  {
                Uri uri = Uri.fromFile(file2);
                String formatFajla = utility.formatSlikeProvjera(uri);
                if (formatFajla.length() > 0){
                    imageFile = new Compressor.Builder(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build()
                            .compressToFile(file2);
                    String beforeSize = String.format("Size : %s", getReadableFileSize(file2.length()));
                    String afterSize = String.format("Size : %s", getReadableFileSize(imageFile.length()));
                    isComp = true;
                }
            }

            RequestBody requestFile;
            // The compressed copy is sent only when compression ran and produced a file.
            if (isComp && imageFile != null) {
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            } else {
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            }

            // The part is named "file" and keeps the original file name even when compressed bytes
            // are sent.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file2.getName(), requestFile);

            RequestBody objekt =
                    RequestBody.create(MediaType.parse("text/plain"), jsonZahtjev);
                    apiService.postDokumentZahtjev(  body, objekt).enqueue(new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            ResponseData msg = null;
                            utility.hidepDialog(pDialog);
                            // A non-200 HTTP reply is read as a ResponseData from its error body,
                            // so both paths end in the same message handling; an error body that
                            // is not that JSON gives null and the generic error.
                            if (response.code() == 200) {
                                msg = response.body();
                            } else {
                                msg = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                            }

                            if (msg == null){
                                utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                                utility.hidepDialog(pDialog);
                            } else {
                                if (msg.getErrorCode() == 200) {
                                    utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), msg.getMessage());
                                    // Reloading the list shows the server's new status for the
                                    // uploaded row; fillDokumenti reopens the progress dialog for
                                    // that load.
                                    fillDokumenti();
                                    utility.hidepDialog(pDialog);
                                }  else {
                                    utility.errorConfirm(context, poruke.getMessage(1), msg.getMessage());
                                    utility.hidepDialog(pDialog);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {
                            utility.hidepDialog(pDialog);
                            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
                        }
                    });

        }	catch(Exception ex){
            // Any exception while preparing the upload, such as a null path or a compressor
            // failure, ends here with message 5 and no request.
            utility.errorConfirm(context, poruke.getMessage(1), poruke.getMessage(5));
            utility.hidepDialog(pDialog);
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm: 1,536,000 bytes gives log1024 ≈ 2.05, so index
     * 2 and 1536000 / 1048576 ≈ 1.46, formatted as "1.5 MB"; sizes of zero or less return "0" and
     * never reach log10.
     */
    public String getReadableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }



    /**
     * Limits the picker to images and PDFs; the choice comes back in onActivityResult with
     * PICK_FROM_DIRECTORY.
     */
    public void openFolder() {

            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            String[] mimeTypes = {"image/*", "application/pdf"};

            // On KitKat and later the type is the wildcard and the allowed types go in
            // EXTRA_MIME_TYPES; older versions get one joined type string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                intent.setType("*/*");
                intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, mimeTypes);
            } else {
                String res = "";
                for (int i =0; i< mimeTypes.length; i++) {
                    res+=mimeTypes[i]+"|";
                }
                res = res.substring(0,res.length()-1);
                intent.setType(res);
            }
            intent.setAction(Intent.ACTION_GET_CONTENT);

            intent.putExtra("return-data", true);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_DIRECTORY);

    }

    /**
     * On Android M and later, READ_EXTERNAL_STORAGE is requested when not held, and the picker
     * opens from onRequestPermissionsResult once it is granted; if it is already held, or on older
     * versions, the picker opens at once.
     */
    public  void isStoragePermissionGranted() {
                    // Check Build Version
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                String[] PERMISSIONS = {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!hasPermissions(context, PERMISSIONS)){
                    // The cast holds because context is set to this activity in onCreate.
                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PICK_FROM_DIRECTORY );
                }else{
                    openFolder();
                }
            }
            else
            {
                openFolder();
            }
    }
    /**
     * Returns false on the first permission not granted; before Android M, or with a null context
     * or array, it returns true without checking.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first result is read because just one permission is requested; a denial or an empty
     * (cancelled) result shows message 14 instead of the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PICK_FROM_DIRECTORY: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFolder();

                } else {
                    InfoDialog info = new InfoDialog(context, poruke.getMessage(1), poruke.getMessage(14));
                    info.show();
                }
                return;
            }
        }
    }

    /**
     * Keeps the picked Uri and then checks it; a rejected type or a file over the size limit
     * resets filePath, URI, URI2 and the row label, so a later button press stops at message 40.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == PICK_FROM_DIRECTORY) {
                // A cancelled picker leaves the earlier fields as they were; filePath was already
                // cleared by the row tap.
                if (resultCode == RESULT_OK) {

                    // Stored first; the checks below set it back to null when the file is refused.
                    filePath = data.getData();

                    // Define the Columns to Return.
                    String[] projection = {MediaStore.MediaColumns.DATA
                            , MediaStore.MediaColumns._ID
                            , MediaStore.MediaColumns.DATE_ADDED
                            , MediaStore.Images.Media.TITLE
                            , MediaStore.Images.Media.SIZE
                            , MediaStore.MediaColumns.DISPLAY_NAME
                            , MediaStore.Images.Media.MIME_TYPE};

                    // Allowed file types
                    List<String> formats = new ArrayList<String>();
                    // Allowed extensions; each is also mapped to its MIME type through
                    // MimeTypeMap, so "pdf" adds "application/pdf" to formatsMime.
                    formats.add("pdf");
                    formats.add("jpg");
                    formats.add("jpeg");
                    formats.add("png");

                    List<String> formatsMime = new ArrayList<String>();
                    for (String f:formats) {
                        formatsMime.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(f));
                    }

                    // Provisional values from the raw Uri path, replaced when the content query
                    // returns a row.
                    attachmentFilePath = data.getData().getPath();
                    URI2 = data.getData();
                    URI = Uri.parse("file://" + attachmentFilePath);
                    String name="";
                    if (URI2 != null) {
                        ContentResolver r = getContentResolver();
                        URI2 =data.getData();
                        r.getType(URI2);

                        final String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.TITLE,MediaStore.Images.Media.MIME_TYPE};
                        // The query uses the wider projection, whose columns give the path, MIME
                        // type, display name and size read below.
                        Cursor cursor2 = getContentResolver().query(URI2, projection, null, null, null);

                        if (cursor2 != null) {
                            int pathColumn = cursor2.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            int idx = cursor2.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                            int mimeTypeColumn = cursor2.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                            int displayNameColumn = cursor2.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            int sizeColumn = cursor2.getColumnIndex(MediaStore.Images.Media.SIZE);
                            String s="";
                            String attachmentFileSize = "";
                            // Only the first row is read; URI and URI2 are cleared and restored
                            // only when the MIME type or the display name's extension is in the
                            // allowed lists, and the row label is set only on the MIME branch.
                            if (cursor2.moveToNext()) {
                                s = cursor2.getString(pathColumn);
                                String s3 = cursor2.getString(idx);
                                mimeType = cursor2.getString(mimeTypeColumn);
                                name = cursor2.getString(displayNameColumn);
                                attachmentFileSize = cursor2.getString(sizeColumn);
                                attachmentFilePath = s;
                                attachmentName = name;
                                URI = null;
                                URI2 = null;

                                // For example, a MIME type of "application/pdf" or "image/png" is
                                // accepted here directly.
                                if (mimeType != null && formatsMime.contains(mimeType)) {
                                    URI2 = data.getData();
                                    URI = Uri.parse("file://" + URI2.getPath());
                                    postaviLabelu(name);
                                } else if (formats.contains(utility.getFileExtension(name))) {
                                    URI2 = data.getData();
                                    URI = Uri.parse("file://" + URI2.getPath());
                                }
                            }
                            // A null URI here means the type was rejected or the cursor had no
                            // row. The label, name and picked file are reset and message 16 is
                            // shown.
                            if (URI == null) {
                                utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(16));
                                postaviLabelu("");
                                attachmentName = "";
                                URI = null;
                                URI2 = null;
                                filePath = null;
                            }

                            try {
                                // SIZE is in bytes and divided by 1000: 7,000,000 bytes gives
                                // 7000, which is over 6000 and shows message 15, while 6,000,999
                                // gives 6000 and passes.
                                int velicina = Integer.parseInt(attachmentFileSize)/1000;// u KB
                                if (velicina > 6000){
                                    utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(15));
                                    postaviLabelu("");
                                    attachmentName = "";
                                    URI = null;
                                    URI2 = null;
                                    filePath = null;
                                }
                            } catch (NumberFormatException e) {

                            }
                            cursor2.close();
                        }
                    }
                }

            }
        } catch (Exception ee) {
            // Any exception in this handling, including a result with no data Intent, is shown as
            // a toast with the exception text.
            Toast.makeText(this, ee.toString(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Writes the label into the list row at pozicijaGL and redraws the list; before the list has
     * loaded, dataList is null and the exception is swallowed, and an index out of range is
     * swallowed too.
     */
    void postaviLabelu(String label) {
        try {
            if (dataList.size()>0) {
                dataList.get(this.pozicijaGL).setDokument(label);
                obnoviPopisDokumenata(dataList);
            }
        } catch (Exception e) {
            // dohvat liste nije učitan
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog still showing so it does not outlive the activity window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }
}
