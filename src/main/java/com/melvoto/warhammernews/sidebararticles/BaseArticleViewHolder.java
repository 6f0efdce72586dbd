package com.melvoto.warhammernews.sidebararticles;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoto.warhammernews.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared holder for article rows. A click opens the article and sends a "read" analytics event.
 */
public class BaseArticleViewHolder extends RecyclerView.ViewHolder {
  public ImageView thumbnail;
  public TextView titleText;
  public TextView feedText;
  public TextView dateText;
  public TextView separator;
  private ArticleListAdapter adapter;
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // -1 is checked for so that a click on a row that no longer has a position is ignored.
      if (position == -1) {
        return;
      }

      adapter.onArticleClicked( itemView, position - 1); //-1 for the filter header

      // Dimension 1 is the title and dimension 2 is the feed name, both taken from the row's
      // visible text.
      Map<Integer, String> dimensions = new HashMap<>();
      dimensions.put(1, titleText.getText().toString());
      dimensions.put(2, feedText.getText().toString());
      new EventTrackingTask("ArticleList","read","article","Advanced",1,dimensions)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  };

  public BaseArticleViewHolder(View itemView, ArticleListAdapter adapter) {
    super(itemView);

    itemView.setOnClickListener(clickListener);

    thumbnail = (ImageView) itemView.findViewById(R.id.article_side_thumbnail);
    titleText = (TextView) itemView.findViewById(R.id.article_side_title);
    feedText = (TextView) itemView.findViewById(R.id.article_side_feed);
    dateText = (TextView) itemView.findViewById(R.id.article_side_date);
    separator = (TextView) itemView.findViewById(R.id.article_side_separator);

    this.adapter = adapter;
  }
}
