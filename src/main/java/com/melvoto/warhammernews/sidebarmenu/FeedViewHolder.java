package com.melvoto.warhammernews.sidebarmenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.melvoto.warhammernews.R;

/**
 * Holds the name text and the on/off switch of one feed row.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {
  public TextView feedName;
  public Switch feedSwitch;

  public FeedViewHolder(View itemView) {
    super(itemView);

    feedName = (TextView) itemView.findViewById(R.id.feed_name);
    feedSwitch = (Switch) itemView.findViewById(R.id.feed_switch);
  }
}
