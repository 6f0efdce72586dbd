package com.melvoto.warhammernews.sidebararticles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvoto.warhammernews.R;

/**
 * Empty-state row for a list with no articles to show.
 */
public class NoArticlesViewHolder extends RecyclerView.ViewHolder{
  private TextView questionText;
  private TextView hintText;
  private TextView checkText;

  public NoArticlesViewHolder(View itemView) {
    super(itemView);
    questionText = (TextView) itemView.findViewById(R.id.article_side_question);
    hintText = (TextView) itemView.findViewById(R.id.article_side_hint);
    checkText = (TextView) itemView.findViewById(R.id.article_side_check);
  }

  /**
   * With showAll, it suggests there may be no articles. Otherwise it says everything has been read
   * and clears nothing, filling the check text too.
   */
  public void bindMessage(boolean showAll) {
    if (showAll) {
      questionText.setText(R.string.no_articles_question);
      hintText.setText(R.string.no_articles_hint);
      // Cleared because a recycled row may still hold the unread view's text.
      checkText.setText("");
    } else {
      questionText.setText(R.string.no_articles_uptodate);
      hintText.setText(R.string.no_articles_readall);
      checkText.setText(R.string.no_articles_checkback);
    }
  }
}
