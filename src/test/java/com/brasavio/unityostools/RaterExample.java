/*
 * Runs OSTools' rater once with the rater system property, or an empty value when it is unset, and
 * prints the link it opened.
 */
package com.brasavio.unityostools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Example, no test: does the Unity game's part on Robolectric's phone. The README runs it.
@RunWith(RobolectricTestRunner.class)
public class RaterExample
{
    @Test
    public void rate()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OSTools.Instance().Initialize(activity);
        OSTools.Instance().OpenRater(System.getProperty("rater", ""));
        // Null when OpenRater started nothing, as for a value with no known market.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println(opened == null ? "Nothing opened" : "Opened " + opened.getDataString());
    }
}
