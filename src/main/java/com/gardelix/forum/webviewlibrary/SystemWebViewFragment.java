/*
 * Hosts a WebView built in code inside a FrameLayout and loads the "url" argument when the view is
 * created. Links followed inside the page load in the same view and are reported to the listener.
 * Back handling and sharing act on the live WebView, falling back to the arguments when no page
 * url exists yet. Relies on newInstance having set the arguments.
 */
package com.gardelix.forum.webviewlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Shows a page ("url", "title") in a WebView; tells a listener when it moves to another url, steps back through
 * its history and shares the page shown.
 */
public class SystemWebViewFragment extends Fragment {

    private FrameLayout rootLayout;
    private WebView webView;
    private OnUrlChangedListener onUrlChangedListener;

    public interface OnUrlChangedListener {
        void onUrlChanged(String newUrl);
    }

    public static SystemWebViewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        // JavaScript is switched on for every page this view loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps the link in this view, and the listener
                // hears of each navigation done through a link.
                view.loadUrl(url);
                if (onUrlChangedListener != null) onUrlChangedListener.onUrlChanged(url);
                return true;
            }
        });
        rootLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getArguments() is null unless the fragment was made by newInstance.
        webView.loadUrl(getArguments().getString("url"));
        return rootLayout;
    }

    public void setOnUrlChangedListener(OnUrlChangedListener listener) {
        onUrlChangedListener = listener;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Goes back in the page history; false when there is nothing to go back to.
     */
    public boolean handleBackPressed() {
        // webView is null before onCreateView runs, which also yields false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Shares the title and url of the page shown.
     */
    public void share() {
        // The live page url is preferred; before a page has loaded, the argument url is shared.
        String url = webView != null && webView.getUrl() != null ? webView.getUrl() : getArguments().getString("url");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getArguments().getString("title"))
                .putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(send, getArguments().getString("title")));
    }
}
