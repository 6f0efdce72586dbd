package com.melvoto.warhammernews.sidebararticles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.melvoto.warhammernews.R;

/**
 * Header with the "all" and "unread" filter buttons.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {
  Button allButton;
  Button unreadButton;

  /**
   * Only the button matching showAll is selected here; the adapter's click handlers switch both
   * buttons.
   */
  public FilterViewHolder(View itemView, boolean showAll) {
    super(itemView);
    allButton = (Button) itemView.findViewById(R.id.view_all);
    unreadButton = (Button) itemView.findViewById(R.id.view_unread);

    if (showAll) {
      allButton.setSelected(true);
    } else {
      unreadButton.setSelected(true);
    }
  }
}
