/*
 * Shows a PDF inside a WebView through an online document viewer, with a progress dialog while
 * pages load. onCreate reads the "pathFile" extra, init configures the WebView and the dialog and
 * starts a load, and listener then attaches the client that shows the dialog when a page starts
 * and dismisses it when it finishes. loadUrl only queues the load, so the client set right after
 * still receives its callbacks. PdfWebViewClient is a separate client that installs itself and
 * rewrites .pdf links into viewer addresses.
 */
package hr.torvatra.cakom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    WebView webview;
    private ProgressDialog progDailog;
    String url = "https://vendor.example/";
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        activity = this;
        // getExtras() returns null when the Intent carries no extras, and then this line throws
        // before the field is replaced.
        url = getIntent().getExtras().getString("pathFile");
        init();
        listener();
    }

    private void init() {
        webview = findViewById(R.id.webView);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        progDailog = new ProgressDialog(this);
        progDailog.setTitle("PDF");
        progDailog.setMessage("Loading...");
        progDailog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until onPageFinished dismisses it; a page that
        // never finishes leaves it on screen.
        progDailog.setCancelable(false);
        // Sets the startURL
        webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
    }

    private void listener() {
        // Replaces any earlier client on this WebView. Each onPageStarted shows the shared dialog
        // and each onPageFinished dismisses it, so the dialog follows the current load.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progDailog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progDailog.dismiss();
            }
        });
    }


    /**
     * Client that only ever hides the dialog, on URL override, on error and on finish, and never
     * shows it; hide keeps the dialog instance usable for a later show, unlike dismiss.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progDailog.hide();
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            progDailog.hide();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progDailog.hide();

        }
    }


    /**
     * Routes .pdf links through the online viewer. The constructor registers the client on the
     * WebView, shouldOverrideUrlLoading catches a .pdf link, and loadPdfUrl loads the prefixed
     * viewer address under its own progress dialog.
     */
    private static class PdfWebViewClient extends WebViewClient {
        private final WebView mWebView;
        private final Context mContext;
        private ProgressDialog mProgressDialog;

        /**
         * Holds whether the last loadPdfUrl target ended in .pdf. Only loadPdfUrl changes it, so
         * after one viewer load further .pdf links are not rewritten until a non-PDF URL passes
         * through loadPdfUrl.
         */
        private boolean isLoadingPdfUrl;

        private static final String TAG = "PdfWebViewClient";
        private static final String PDF_VIEWER_URL = "http://docs.google.com/gview?embedded=true&url=";
        private static final String PDF_EXTENSION = ".pdf";


        public PdfWebViewClient(Context context, WebView webView) {
            this.mContext = context;
            this.mWebView = webView;
            webView.setWebViewClient(this);

        }

        /**
         * A viewer address such as PDF_VIEWER_URL + "x/a.pdf" still ends in .pdf, so the flag
         * becomes true and the back/forward list is cleared. An empty URL skips the flag and the
         * dialog but is still handed to loadUrl.
         */
        public void loadPdfUrl(String pdfUrl) {
            mWebView.stopLoading();
            if (!TextUtils.isEmpty(pdfUrl)) {
                isLoadingPdfUrl = isPdfUrl(pdfUrl);
                if (isLoadingPdfUrl) {
                    mWebView.clearHistory();
                }
                showProgressDialog();
            }

            mWebView.loadUrl(pdfUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrlLoading(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleError(errorCode, description, failingUrl);
        }

        /**
         * Newer callback form. Both overloads funnel into the private String version, so old and
         * new API levels behave alike.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * Newer error callback; like the older form it only logs through handleError.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Uri requestUrl = request.getUrl();
            handleError(error.getErrorCode(), error.getDescription().toString(), requestUrl.toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "Finished loading. URL : " + url);
            dismissProgressDialog();
        }

        private boolean shouldOverrideUrlLoading(String url) {
            Log.i(TAG, "shouldOverrideUrlLoading() URL : " + url);

            // PDF links are reloaded through the online viewer
            boolean override = false;

            // Example: with the flag false, "site/menu.pdf" is cancelled and PDF_VIEWER_URL +
            // "site/menu.pdf" is loaded 300 ms later on the calling thread's Handler, after this
            // callback has returned. Returning true keeps the WebView from loading the raw link
            // itself.
            if (!isLoadingPdfUrl && isPdfUrl(url)) {
                mWebView.stopLoading();
                final String pdfUrl = PDF_VIEWER_URL + url;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPdfUrl(pdfUrl);
                    }
                }, 300);
                override = true;
            }

            return override;
        }

        private void handleError(int errorCode, String description, String requestedUrl) {
            Log.e(TAG, "Error : " + errorCode + ", " + description + " URL : " + requestedUrl);
        }

        private void showProgressDialog() {
            dismissProgressDialog();
            mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
        }

        /**
         * Dismisses and clears the field only when the dialog is showing; a dialog that is already
         * hidden keeps its reference.
         */
        private void dismissProgressDialog() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        /**
         * Matches only when ".pdf" is the trailing text, in any case. "a/b.PDF " trims to
         * "a/b.PDF", index 3, and the tail ".PDF" matches. "a.pdf?x=1" has the tail ".pdf?x=1" and
         * does not match.
         */
        private boolean isPdfUrl(String url) {
            boolean isPdf = false;
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                int index = url.toLowerCase().lastIndexOf(PDF_EXTENSION);
                if (index != -1) {
                    String substr = url.substring(index);
                    isPdf = substr.equalsIgnoreCase(PDF_EXTENSION);
                }
            }

            return isPdf;
        }
    }
}
