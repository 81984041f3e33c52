package hr.torvatra.cakom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import hr.torvatra.cakom.R;

/**
 * Shows a web page in a WebView; the host hands it the address through refresData. No host
 * implements a listener for it, so it has no listener to take from the context.
 */
public class InfoFragment_3 extends Fragment
{
    WebView webPage;

    public InfoFragment_3()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_info_3, container, false);
        webPage = vRootView.findViewById(R.id.webView);
        webPage.getSettings().setJavaScriptEnabled(true);
        // Keeps followed links inside this WebView instead of handing them to a browser.
        webPage.setWebViewClient(new WebViewClient());
        return vRootView;
    }

    /**
     * Loads url into the WebView. Must run after onCreateView, because webPage is null before
     * then.
     */
    public void refresData(String url)  {
        webPage.loadUrl(url);
    }
}
