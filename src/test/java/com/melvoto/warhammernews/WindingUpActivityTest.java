/*
 * Builds WindingUpActivity through its whole lifecycle under Robolectric, then checks the toolbar
 * title and up arrow, that the floating button starts a VIEW intent for the portal address, and
 * that choosing home finishes the activity.
 */
package com.melvoto.warhammernews;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WindingUpActivityTest {

    @Test
    public void theLastPostShowsItsTitleOpensThePortalAndClosesWithBack() {
        WindingUpActivity activity = Robolectric.buildActivity(WindingUpActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("The Last Post", toolbar.getTitle().toString());
        // Masking the display options with DISPLAY_HOME_AS_UP tests only the up-arrow bit,
        // whatever other display flags are set.
        assertEquals(activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP,
                android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);

        activity.findViewById(R.id.fab).performClick();
        // Robolectric records the started intent instead of launching it, so the click's intent
        // can be read back here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.news-portal.example/", intent.getDataString());

        MenuItem home = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(home);
        assertTrue(activity.isFinishing());
    }
}
