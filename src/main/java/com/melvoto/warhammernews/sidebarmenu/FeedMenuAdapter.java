package com.melvoto.warhammernews.sidebarmenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.melvoto.warhammernews.DataManager;
import com.melvoto.warhammernews.R;
import com.melvoto.warhammernews.models.Feed;
import com.melvoto.warhammernews.models.FeedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the sidebar menu's list of feeds, one row per feed with a switch that shows or hides
 * that feed.
 */
public class FeedMenuAdapter extends RecyclerView.Adapter {
  private List<Feed> feeds;
  private List<String> hiddenFeeds;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createFeedViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindFeedItem((FeedViewHolder) holder, position);
  }

  public FeedMenuAdapter() {
    FeedArray feedArray = DataManager.getFeedArray();
    // A missing feed array gives an empty list, so getItemCount returns 0 instead of failing.
    feeds = (feedArray != null) ? feedArray.getFeeds() : new ArrayList<>();
    // Read once here; a switch change goes through DataManager but does not update this list.
    hiddenFeeds = DataManager.getHiddenFeedIds();
  }

  @Override
  public int getItemCount() {
    return feeds.size();
  }

  public void bindFeedItem(FeedViewHolder holder, final int position) {
    final Feed feed = feeds.get(position);
    holder.feedName.setText(feed.getName());
    // The switch is on when the feed's id is not in the hidden list. The old listener is dropped
    // first, so setting the state does not report it for the row's previous feed.
    holder.feedSwitch.setOnCheckedChangeListener(null);
    holder.feedSwitch.setChecked(!hiddenFeeds.contains(feed.getId()));
    // The listener is replaced on every bind, so a recycled row only ever reports the feed it is
    // showing now.
    holder.feedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DataManager.setFeedEnabled(feed, isChecked);
      }
    });
  }

  public FeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
    return new FeedViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.sidebar_menu_feed_item, parent, false));
  }
}
