package com.melvoto.warhammernews.sidebararticles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvoto.warhammernews.DataManager;
import com.melvoto.warhammernews.R;
import com.melvoto.warhammernews.WarhammerNewsApplication;
import com.melvoto.warhammernews.download.ImageDownloader;
import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Article list for the sidebar. Position 0 is always the all/unread filter header, and article i
 * is shown at position i + 1.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final int TYPE_FILTER = 0;
  private final int TYPE_FIRST = 1;
  private final int TYPE_ARTICLE = 2;
  private final int TYPE_EMPTY = 3;

  private Bitmap placeholderBitmap;
  private List<Article> articles;
  private SidebarFragment.SidebarArticleEventListener listener;
  private View selectedView;
  private String selectedId;
  private boolean showAll;

  @Override
  public int getItemViewType(int position) {
    // With no articles, every position after the header shows the single "no articles" row.
    if (articles.size() == 0 && position > 0) {
      return TYPE_EMPTY;
    }

    switch (position) {
      case 0:
        return TYPE_FILTER;

      case 1:
        // The first article gets its own layout; it binds the same way as the other article rows.
        return TYPE_FIRST;

      default:
        return TYPE_ARTICLE;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case TYPE_FILTER:
        View view = inflater.inflate(R.layout.sidebar_item_filter, parent, false);
        // The filter buttons start out selected to match the filter that is active when the header
        // is created.
        return new FilterViewHolder(view, showAll);

      case TYPE_FIRST:
        view = inflater.inflate(R.layout.sidebar_item_first, parent, false);
        return new FirstArticleViewHolder(view, this);

      case TYPE_EMPTY:
        view = inflater.inflate(R.layout.sidebar_no_articles, parent, false);
        return new NoArticlesViewHolder(view);

      default:
        view = inflater.inflate(R.layout.sidebar_item, parent, false);
        return new ArticleViewHolder(view, this);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof NoArticlesViewHolder) {
      ((NoArticlesViewHolder) holder).bindMessage(showAll);
      return;
    }

    if (position == 0) {
      final FilterViewHolder filterHolder = (FilterViewHolder) holder;
      filterHolder.unreadButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showAll = false;
          showUnreadArticles();
          filterHolder.unreadButton.setSelected(true);
          filterHolder.allButton.setSelected(false);
        }
      });

      filterHolder.allButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showAll = true;
          showAllArticles();
          filterHolder.unreadButton.setSelected(false);
          filterHolder.allButton.setSelected(true);
        }
      });
    } else {
      BaseArticleViewHolder articleHolder = (BaseArticleViewHolder) holder;
      // Minus 1 because position 0 is the filter header.
      Article article = articles.get(position - 1);
      articleHolder.titleText.setText(article.getTitle());
      articleHolder.dateText.setText(article.getFormattedDate());
      articleHolder.feedText.setText(article.getFeedName());

      // Marks the row of the selected article and remembers its view, so a later click can
      // unselect it.
      if (article.getId().equals(selectedId)) {
        articleHolder.itemView.setSelected(true);
        selectedView = articleHolder.itemView;
      } else {
        articleHolder.itemView.setSelected(false);
      }

      String thumbnailUrl = article.getThumbnail();
      ImageDownloader.load(articleHolder.thumbnail, thumbnailUrl, placeholderBitmap);
    }
  }

  @Override
  public int getItemCount() {
    // At least 2 rows: the header plus either the articles or the single empty-state row. For
    // example, 0 articles gives 2 and 5 articles gives 6.
    return Math.max(2, articles.size() + 1);
  }

  /**
   * All articles are shown by default; the saved state may change this through setShowAll.
   */
  public ArticleListAdapter(SidebarFragment.SidebarArticleEventListener listener) {
    this.listener = listener;
    placeholderBitmap = BitmapFactory.decodeResource(WarhammerNewsApplication.getAppContext().getResources(),
        R.drawable.placeholder_thumbnail);
    articles = new ArrayList<>();
    showAll = true;
  }

  /**
   * Rebuilds the list from the feeds under the current filter and keeps the selected article in it
   * even when the filter would leave it out.
   */
  public void updateArticles(List<Feed> feeds, Article selectedArticle) {
    articles.clear();

    if (showAll) {
      // Show only articles from feeds that aren't hidden.
      List<String> hiddenFeeds = DataManager.getHiddenFeedIds();
      for (Feed feed : feeds) {
        if (!hiddenFeeds.contains(feed.getId())) {
          articles.addAll(feed.getArticles());
        }
      }
    } else {
      // Show only unread articles.
      articles = new ArrayList<>(DataManager.getUnreadArticles());
    }

    if (selectedArticle != null) {
      selectedId = selectedArticle.getId();

      boolean containsSelected = false;
      for (Article article : articles) {
        if (article.getId().equals(selectedArticle.getId())) {
          containsSelected = true;
          break;
        }
      }

      // Added only when missing, so the selected article is never listed twice.
      if (!containsSelected) {
        articles.add(selectedArticle);
      }
    }

    // Sorted with the natural order of Article.
    Collections.sort(articles);
    notifyDataSetChanged();
  }

  private void showUnreadArticles(){
    showAll = false;

    Article selectedArticle  = null;
    // Only in two-pane mode is the open article kept in the unread list after it has been read.
    if (!WarhammerNewsApplication.isSinglePane()) {
      int selectedPosition = indexOfArticle(selectedId);
      if (selectedPosition != -1) {
        selectedArticle = articles.get(selectedPosition);
      }
    }

    articles = new ArrayList<>(DataManager.getUnreadArticles());
    if (selectedArticle != null && indexOfArticle(selectedArticle.getId()) == -1) {
      articles.add(selectedArticle);
    }

    Collections.sort(articles);
    notifyDataSetChanged();
  }

  private void showAllArticles() {
    showAll = true;
    articles = new ArrayList<>(DataManager.getAllArticles());
    Collections.sort(articles);
    notifyDataSetChanged();
  }

  public String getSelectedId() {
    return selectedId;
  }

  public void setSelectedId(String id) {
    selectedId = id;
  }

  /**
   * Returns the adapter position, including the header offset, or -1 when nothing is selected or
   * the article is not listed.
   */
  public int getSelectedPosition() {
    if (selectedId != null) {
      for (int i = 0; i < articles.size(); i++) {
        if (articles.get(i).getId().equals(selectedId)) {
          return i + 1;
        }
      }
      return -1;
    }
    return -1;
  }

  /**
   * Returns the index into articles, without the header offset, or -1.
   */
  private int indexOfArticle(String articleId) {
    if (articles == null || articleId == null) {
      return -1;
    }

    for (int i = 0; i < articles.size(); i++) {
      if (articles.get(i).getId().equals(articleId)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * The position is an index into articles, with the header already subtracted.
   */
  public void onArticleClicked(View clickedView, int position) {
    Article article = articles.get(position);
    // In two-pane mode, clicking the article that is already open does nothing.
    if (!WarhammerNewsApplication.isSinglePane() && article.getId().equals(selectedId)) {
      return;
    }

    if (selectedView != null && selectedView != clickedView) {
      selectedView.setSelected(false);
    }
    selectedView = clickedView;
    selectedView.setSelected(true);
    listener.onArticleSelected(article);

    // In the unread view, the article just read is taken out of the list below.
    DataManager.markArticleRead(article);
    selectedId = article.getId();
    if (!showAll) {
      if (WarhammerNewsApplication.isSinglePane()) {
        int celledPosition = indexOfArticle(selectedId);
        articles.remove(celledPosition);
        notifyItemRemoved(celledPosition + 1);
        selectedId = null;
      } else {
        int positionToRemove = indexOfArticle(selectedId);
        if (positionToRemove != -1) {
          articles.remove(positionToRemove);
          notifyItemRemoved(positionToRemove + 1);
        }
      }
    }
  }

  public boolean isShowAll() {
    return showAll;
  }

  public void setShowAll(boolean showAll) {
    this.showAll = showAll;
  }
}
