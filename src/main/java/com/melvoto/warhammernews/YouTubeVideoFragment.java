package com.melvoto.warhammernews;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Plays a YouTube video by its id in a WebView, in landscape; MainActivity frees the orientation again
 * when the fragment is left with back.
 */
public class YouTubeVideoFragment extends Fragment {

    public static YouTubeVideoFragment newInstance(String videoId) {
        YouTubeVideoFragment fragment = new YouTubeVideoFragment();
        Bundle args = new Bundle();
        args.putString("VideoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        View view = inflater.inflate(R.layout.fragment_youtube_video, container, false);
        WebView webView = (WebView) view.findViewById(R.id.youtube_video);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getArguments().getString("VideoId"));
        return view;
    }
}
