/*
 * Builds a WebView screen for the URL given to newInstance. The URL travels in the fragment
 * arguments so it survives recreation. The back button is handed to the host activity.
 */
package com.melvoto.warhammernews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page, with a back control. The host activity must implement
 * OnBackToPreviousFragmentListener.
 */
public class WebViewerFragment extends Fragment {

    public interface OnBackToPreviousFragmentListener {
        void onBackToPreviousFragment();
    }

    public static WebViewerFragment newInstance(String url) {
        WebViewerFragment fragment = new WebViewerFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_viewer, container, false);
        WebView webView = (WebView) view.findViewById(R.id.web_viewer);
        // With a plain WebViewClient set, links the page opens load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("URL"));
        // The host is cast when the button is clicked, so a host that lacks the interface fails
        // only then.
        view.findViewById(R.id.web_viewer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnBackToPreviousFragmentListener) getActivity()).onBackToPreviousFragment();
            }
        });
        return view;
    }
}
