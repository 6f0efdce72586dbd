package com.melvoto.warhammernews.sidebararticles;

import android.view.View;

/**
 * Holder for the first article row, which has its own layout.
 */
public class FirstArticleViewHolder extends BaseArticleViewHolder {
  public FirstArticleViewHolder(View itemView, ArticleListAdapter adapter) {
    super(itemView, adapter);
  }
}
