package com.melvoto.warhammernews.sidebararticles;

import android.view.View;

/**
 * Holder for every article row after the first.
 */
public class ArticleViewHolder extends BaseArticleViewHolder {

  public ArticleViewHolder(View itemView, ArticleListAdapter adapter) {
    super(itemView, adapter);
  }
}
