/*
 * Builds the article screen from an Article and sends every button press to the host activity.
 * newInstance keeps the Article in a field and its id in the arguments. That way getArticle can
 * find the row again in Realm when the field is gone after recreation, or when the object it holds
 * is no longer valid. onCreateView works from that result and falls back to an empty view when
 * nothing is found. It hides the link and attachment buttons when they have nothing to open.
 */
package com.melvoto.warhammernews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoto.warhammernews.download.ImageDownloader;
import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Attachment;

import io.realm.Realm;

/**
 * Shows one article: title, date, header image, body, its link and its attachment. The host activity
 * must implement OnArticleActionListener.
 */
public class ArticleFragment extends Fragment {

    public interface OnArticleActionListener {
        void openLink(String url);

        void openAttachment(String url, String description, boolean isYoutube);

        void onBackClicked();
    }

    private Article article;

    public static ArticleFragment newInstance(Article article) {
        ArticleFragment fragment = new ArticleFragment();
        fragment.article = article;
        Bundle args = new Bundle();
        // A null article stores a null id, so getArticle later returns null and onCreateView shows
        // an empty view.
        args.putString("KeyArticleId", article == null ? null : article.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The article shown, found again by its id when the fragment was recreated; null when there is
     * none.
     */
    public Article getArticle() {
        String id = getArguments().getString("KeyArticleId");
        // The lookup runs only when the held object is missing or invalid and an id exists. For
        // example, after recreation the field is null and the stored id "abc" drives a scan.
        if ((article == null || !article.isValid()) && id != null) {
            // Cleared first so that an invalid object is never returned when no stored row matches
            // the id.
            article = null;
            // Walks every stored article without stopping; when more than one matches, the last
            // match is kept.
            for (Article stored : Realm.getDefaultInstance().where(Article.class).findAll()) {
                if (id.equals(stored.getId())) {
                    article = stored;
                }
            }
        }
        return article;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Article article = getArticle();
        if (article == null) {
            // A blank view keeps the fragment usable when no article can be found, and no listener
            // is needed on this path.
            return new View(inflater.getContext());
        }
        // The cast fails while the view is being created if the host activity does not implement
        // the interface.
        final OnArticleActionListener listener = (OnArticleActionListener) getActivity();
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ((TextView) view.findViewById(R.id.article_title)).setText(article.getTitle());
        ((TextView) view.findViewById(R.id.article_date)).setText(article.getFormattedDate());
        ImageDownloader.load((ImageView) view.findViewById(R.id.article_header), article.getHeader(), null);
        // The body is rendered as HTML. When it is null the body view keeps its layout text.
        if (article.getBody() != null) {
            ((TextView) view.findViewById(R.id.article_body)).setText(Html.fromHtml(article.getBody()));
        }

        Button linkButton = (Button) view.findViewById(R.id.article_link);
        // TextUtils.isEmpty treats null and "" alike, so both hide the button.
        if (TextUtils.isEmpty(article.getUrl())) {
            linkButton.setVisibility(View.GONE);
        } else {
            linkButton.setText(article.getLinkButtonTitle());
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openLink(article.getTrackedUrl(false));
                }
            });
        }

        Button attachmentButton = (Button) view.findViewById(R.id.article_attachment);
        final Attachment attachment = article.getAttachment();
        if (attachment == null || TextUtils.isEmpty(attachment.getUrl())) {
            attachmentButton.setVisibility(View.GONE);
        } else {
            // Calling equalsIgnoreCase on the literal means a null category counts as not YouTube
            // instead of throwing. "YouTube" gives true and the label "Watch video"; otherwise the
            // filename is the label.
            final boolean isYoutube = "youtube".equalsIgnoreCase(attachment.getCategory());
            attachmentButton.setText(isYoutube ? "Watch video" : attachment.getFilename());
            attachmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filename doubles as the description passed to the host.
                    listener.openAttachment(attachment.getUrl(), attachment.getFilename(), isYoutube);
                }
            });
        }

        view.findViewById(R.id.article_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClicked();
            }
        });
        return view;
    }
}
