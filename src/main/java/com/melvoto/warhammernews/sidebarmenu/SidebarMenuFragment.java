package com.melvoto.warhammernews.sidebarmenu;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.R;
import com.melvoto.warhammernews.WarhammerNewsApplication;
import com.melvoto.warhammernews.sidebararticles.ListDividerDecoration;
import com.google.common.base.Preconditions;

/**
 * Menu panel listing the feeds and the app version; its host activity must implement
 * OnDoneClickedListener.
 */
public class SidebarMenuFragment extends Fragment {
  public interface OnDoneClickedListener {
    public void onDoneClicked();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Checked when attaching so that the cast in the done button's handler cannot fail later.
    Preconditions.checkArgument(activity instanceof OnDoneClickedListener,
        "Must implement OnDoneClickedListener");
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sidebar_menu, container, false);
    RecyclerView list = (RecyclerView) view.findViewById(R.id.sidebar_menu_feeds);
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    list.addItemDecoration(new ListDividerDecoration());
    // Each new view gets a new adapter, so the feed list and hidden ids are read again.
    list.setAdapter(new FeedMenuAdapter());

    Button doneButton = (Button) view.findViewById(R.id.sidebar_menu_done);
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((OnDoneClickedListener) getActivity()).onDoneClicked();
      }
    });

    // The version line reads as "Version: name (code)", for example "Version: 1.2 (12)".
    TextView versionNumber = (TextView) view.findViewById(R.id.sidebar_menu_version_number);
    PackageManager manager = getActivity().getPackageManager();
    try {
      String packageName = WarhammerNewsApplication.getAppContext().getPackageName();
      PackageInfo info = manager.getPackageInfo(
          packageName, 0);
      versionNumber.setText("Version: " + info.versionName + " (" + info.versionCode + ")");
    } catch (Exception e) {
      AppUtils.logDebug("Odd, unable to get own package info.", e);
    }
    return view;
  }
}
