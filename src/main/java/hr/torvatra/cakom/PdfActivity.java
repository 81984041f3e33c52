/*
 * Shows the activity_pdf layout and reads the "pathFile" extra from the starting intent, parsing
 * it as a URI and turning that URI's path into a File.
 */
package hr.torvatra.cakom;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class PdfActivity extends AppCompatActivity {
    private static final String TAG = PdfActivity.class.getSimpleName();

    public static final int PERMISSION_CODE = 42042;
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        Uri pathUri = Uri.parse(getIntent().getExtras().getString("pathFile"));
        final File path1 = new File(pathUri.getPath());


    }

}
