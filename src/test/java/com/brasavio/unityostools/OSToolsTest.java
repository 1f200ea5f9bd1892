/*
 * Checks on Robolectric's simulated activity that OSTools.OpenRater turns a value of the form
 * id|market into a view intent for that market's store link, and falls back to the web link once
 * the store link no longer resolves. Each case initializes the shared OSTools instance with this
 * test's activity first, then reads what was started from the activity's shadow queue.
 */
package com.brasavio.unityostools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OSToolsTest
{
    /**
     * JUnit builds a new test object per test, so each test gets its own activity and
     * started-activity queue.
     */
    private final Activity m_Activity = Robolectric.buildActivity(Activity.class).setup().get();

    // The store link, then with no store app the web link
    private Intent rate(String _Value, String _StoreLink, String _WebLink)
    {
        OSTools.Instance().Initialize(m_Activity);
        OSTools.Instance().OpenRater(_Value);
        Intent store = shadowOf(m_Activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(_StoreLink, store.getDataString());

        // Until now Robolectric starts intents nothing resolves; with the check on, only the web
        // link registered below can open.
        shadowOf(m_Activity.getApplication()).checkActivities(true);
        shadowOf(m_Activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(_WebLink)), new ResolveInfo());
        OSTools.Instance().OpenRater(_Value);
        assertEquals(_WebLink, shadowOf(m_Activity).getNextStartedActivity().getDataString());
        return store;
    }

    @Test
    public void ratesOnGooglePlay()
    {
        Intent store = rate("appId|GooglePlay", "market://details?id=appId",
                "https://play.google.com/store/apps/details?id=appId");
        // Only the new-task bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void ratesOnAmazon()
    {
        rate("appId|Amazon", "amzn://apps/android?p=appId",
                "http://www.amazon.com/gp/mas/dl/android?p=appId");
    }

    @Test
    public void opensNothingWithoutAKnownMarket()
    {
        OSTools.Instance().Initialize(m_Activity);
        OSTools.Instance().OpenRater("appId");
        OSTools.Instance().OpenRater("appId|Steam");
        assertNull(shadowOf(m_Activity).getNextStartedActivity());
    }
}
