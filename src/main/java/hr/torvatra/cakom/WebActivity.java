/*
 * Shows a web page in a WebView: the toolbar title comes from the "naslov" extra of the starting
 * intent and the address from the "URL" extra. A progress dialog that cannot be cancelled appears
 * before loading and is hidden when a page finishes or a load error is reported. Links open inside
 * the same WebView, with JavaScript and zoom enabled.
 */
package hr.torvatra.cakom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

public class WebActivity extends AppCompatActivity {
    Context context;
    Utility utility;
    Poruke poruke;
    private ProgressDialog pDialog;
    WebView webPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        utility = new Utility();

        poruke = new Poruke();

        utility.windSetup(context, this);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The starting intent must carry extras: getExtras returns null without them and this line
        // then throws; a missing key gives a null string.
        String title = this.getIntent().getExtras().getString("naslov");
        String url = this.getIntent().getExtras().getString("URL");

        // ovo je naslov prozorčića
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#204213\">" + title + "</font>"));



        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Učitavanje podataka ...");
        // Back cannot close it; only onPageFinished or onReceivedError hides it.
        pDialog.setCancelable(false);
        utility.showpDialog(pDialog);

        webPage = findViewById(R.id.url);
        webPage.getSettings().setJavaScriptEnabled(true);
        webPage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webPage.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webPage.setWebChromeClient(new WebChromeClient());

        webPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page, including pages reached through links, and hides
                // the dialog.
                utility.hidepDialog(pDialog);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the dialog and shows the error description in a short toast, so a failed
                // load does not leave the screen blocked.
                utility.hidepDialog(pDialog);
                Toast.makeText(WebActivity.this, "GREŠKA! " + description,
                        Toast.LENGTH_SHORT).show();
            }

            @JavascriptInterface
            public void resize(final float height) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webPage.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
                    }
                });
            }
        });
        // Pinch zoom with the built-in controls.
        webPage.getSettings().setBuiltInZoomControls(true);
        webPage.getSettings().setSupportZoom(true);
        webPage.loadUrl(url);
    }


    // toolbar up button closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
