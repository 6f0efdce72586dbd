package com.melvoto.warhammernews.sidebararticles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvoto.warhammernews.ArticleFragment;
import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.DataManager;
import com.melvoto.warhammernews.R;
import com.melvoto.warhammernews.WarhammerNewsApplication;
import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.FeedArray;
import com.melvoto.warhammernews.models.QuoteOfTheDay;
import com.google.common.base.Preconditions;

import io.realm.Realm;
import io.realm.RealmChangeListener;

/**
 * Article list for the sidebar, with pull-to-refresh, a menu button and the quote of the day. The
 * host activity must implement SidebarArticleEventListener.
 */
public class SidebarFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                         DataManager.DataListener {

  public interface SidebarArticleEventListener {
    void onArticleSelected(Article article);

    void onQotdClicked(String quoteSource);

    void onMenuClicked();
  }

  private RecyclerView articleList;

  private ArticleListAdapter adapter;
  private ImageView menuButton;
  private ImageView headerImage;
  private Button qotdButton;
  private SwipeRefreshLayout refreshLayout;
  private SidebarArticleEventListener listener;
  private Realm realm;
  private FeedArray feedArray;

  public static SidebarFragment newInstance(String selectedId) {
    SidebarFragment fragment = new SidebarFragment();
    Bundle args = new Bundle();
    // The id of the article selected when the list first opens; it is used only when there is no
    // saved state.
    args.putString("KeyStartingSelectedId", selectedId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The adapter is given this activity as its listener, so the check is made before it is
    // created.
    Preconditions.checkArgument(getActivity() instanceof SidebarArticleEventListener,
        "Activity must implement SidebarArticleEventListener");
    listener = (SidebarArticleEventListener) getActivity();

    adapter = new ArticleListAdapter(listener);

    // Saved state wins over the arguments, so a recreated fragment keeps the selected article and
    // filter the user had.
    if (savedInstanceState != null) {
      String selectedId = savedInstanceState.getString("KeySelectedId");
      adapter.setSelectedId(selectedId);
      adapter.setShowAll(savedInstanceState.getBoolean("KeyShowAll"));
    } else {
      String startingSelectedId = getArguments().getString("KeyStartingSelectedId");
      adapter.setSelectedId(startingSelectedId);
    }

    // This Realm instance is kept for the fragment's life, until onDestroy closes it, and is queried
    // in onResume and in the change listener.
    realm = Realm.getDefaultInstance();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sidebar_fragment, container, false);
    articleList = (RecyclerView) view.findViewById(R.id.article_list);
    articleList.setLayoutManager(new LinearLayoutManager(getActivity()));
    articleList.addItemDecoration(new ListDividerDecoration());
    articleList.setAdapter(adapter);

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.warhammer_red));
    int padding = articleList.getPaddingTop();
    // The refresh spinner starts hidden above the list's top padding and stops 1.5 times that
    // padding down. For example, 20 px of padding gives -20 to 30.
    refreshLayout.setProgressViewOffset(false, -padding, (int) (padding * 1.5f));

    menuButton = (ImageView) view.findViewById(R.id.sidebar_menu);

    headerImage = (ImageView) view.findViewById(R.id.sidebar_header);
    headerImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        articleList.scrollToPosition(0);
      }
    });

    qotdButton = (Button) view.findViewById(R.id.sidebar_footer_qotd);

    qotdButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        QuoteOfTheDay qotd = DataManager.getQuoteOfTheDay();
        if (qotd == null || TextUtils.isEmpty(qotd.getQuoteSource())) {
          return;
        }

        listener.onQotdClicked(qotd.getQuoteSource());
      }
    });

    QuoteOfTheDay qotd = DataManager.getQuoteOfTheDay();
    if (qotd != null && !TextUtils.isEmpty(qotd.getQuoteLink())) {
      // The quote is shown in double quotes; with no quote the button keeps the layout's text.
      qotdButton.setText("\"" + qotd.getQuoteLink() + "\"");
    }

    menuButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onMenuClicked();
      }
    });

    return view;
  }

  @Override
  public void onLoadFinished() {
    Log.d("SidebarFragment", "loadFinished() called with: " + "");
    // Called when a refresh completes; it stops the spinner whether a pull or a data change
    // started it.
    refreshLayout.setRefreshing(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    feedArray = realm.where(FeedArray.class)
        .findFirstAsync();
    // A listener is added on each resume and removed on pause.
    feedArray.addChangeListener(new RealmChangeListener<FeedArray>() {
      @Override
      public void onChange(FeedArray feedArray1) {
        Log.d("SidebarFragment", "onChange() called with: " + "feedArray1 = [" + feedArray1 + "]");
        boolean doRefresh = false;
        if (feedArray1 != null && feedArray1.isLoaded() && feedArray1.isValid()) {
          adapter.updateArticles(feedArray1.getFeeds(), getSelectedArticle());

          int position = adapter.getSelectedPosition();
          if (position != -1) {
            articleList.scrollToPosition(position);
          }

          long timeSaved = feedArray1.getTimeSaved();

          // Data older than an hour is refreshed.
          if (System.currentTimeMillis() > (timeSaved + DateUtils.HOUR_IN_MILLIS)) {
            doRefresh = true;
          }
        } else {
          // With no usable feed data, a load is always started.
          doRefresh = true;
        }
        if (doRefresh) {
          refreshLayout.setRefreshing(true);
          loadArticles();
        }

        QuoteOfTheDay qotd = realm.where(QuoteOfTheDay.class)
            .findFirst();
        if (qotd != null && !TextUtils.isEmpty(qotd.getQuoteLink())) {
          qotdButton.setText("\"" + qotd.getQuoteLink() + "\"");
        }
      }
    });

    Animation quoteAnimation = AnimationUtils
        .loadAnimation(WarhammerNewsApplication.getAppContext(), R.anim.slide_in_qotd);
    qotdButton.startAnimation(quoteAnimation);
  }

  @Override
  public void onPause() {
    super.onPause();
    feedArray.removeChangeListeners();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so that onCreate can restore the selection and filter after recreation.
    outState.putString("KeySelectedId", adapter.getSelectedId());
    outState.putBoolean("KeyShowAll", adapter.isShowAll());
  }

  @Override
  public void onRefresh() {
    // Without a network, the spinner is stopped at once and a message is shown instead of starting
    // a load.
    if (AppUtils.isNetworkAvailable()) {
      loadArticles();
    } else {
      refreshLayout.setRefreshing(false);
      Toast.makeText(getActivity(), "Please connect to the internet", Toast.LENGTH_SHORT).show();
    }
  }

  private void loadArticles() {
    DataManager.refreshData(this);
  }

  /**
   * Returns the article shown in the main container, or null when that container holds no
   * ArticleFragment.
   */
  private Article getSelectedArticle() {
    Fragment articleFragment = getFragmentManager()
        .findFragmentById(R.id.fragment_container_main);
    return articleFragment instanceof ArticleFragment
        ? ((ArticleFragment) articleFragment).getArticle()
        : null;
  }
}
