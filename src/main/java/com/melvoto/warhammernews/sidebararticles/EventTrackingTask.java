package com.melvoto.warhammernews.sidebararticles;

import android.os.AsyncTask;

import com.melvoto.warhammernews.R;
import com.melvoto.warhammernews.WarhammerNewsApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Sends one analytics event, counting 1 on the given custom metric and attaching the given custom
 * dimensions.
 */
public class EventTrackingTask extends AsyncTask<Void, Void, Void> {
  /**
   * Static, so one tracker is created and shared by every task.
   */
  private static Tracker tracker;

  private String screenName;
  private String category;
  private String action;
  private String label;
  private int metricIndex;
  private Map<Integer, String> dimensions;

  /**
   * The order is screen name, action, then category, which differs from the field order below.
   */
  public EventTrackingTask(String screenName,
                           String action,
                           String category,
                           String label,
                           int metricIndex,
                           Map<Integer, String> dimensions) {
    this.screenName = screenName;
    this.category = category;
    this.action = action;
    this.label = label;
    this.metricIndex = metricIndex;
    this.dimensions = dimensions;
  }

  @Override
  protected Void doInBackground(Void... params) {
    Tracker tracker = getTracker();

    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
    eventBuilder.setCategory(category).setAction(action).setLabel(label)
        .setCustomMetric(metricIndex, 1);
    // Each map key is a custom dimension index and each value is its text; the map must not be
    // null.
    for (Map.Entry<Integer, String> dimension : dimensions.entrySet()) {
      eventBuilder.setCustomDimension(dimension.getKey(), dimension.getValue());
    }

    // The screen name is set on the shared tracker before the send, so it stays set for later
    // hits.
    tracker.setScreenName(screenName);
    tracker.send(eventBuilder.build());
    return null;
  }

  /**
   * Synchronized because tasks run on a thread pool and two could otherwise each create a tracker.
   */
  private static synchronized Tracker getTracker() {
    if (tracker == null) {
      GoogleAnalytics analytics =
          GoogleAnalytics.getInstance(WarhammerNewsApplication.getAppContext());
      tracker = analytics.newTracker(R.xml.app_event_tracker_info);
    }
    return tracker;
  }
}
