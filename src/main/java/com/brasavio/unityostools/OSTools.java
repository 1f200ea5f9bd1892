/*
 * Opens an app's store listing from a combined "appId|market" string, trying the store app's own
 * URI first and falling back to a web URL when no activity can handle it. One shared instance is
 * made lazily by Instance or by the constructor. Initialize must supply a Context before
 * OpenRater, because every launch goes through that context.
 */
package com.brasavio.unityostools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OSTools
{

    private Context m_Context;

    // Singleton instance pointer
    private static OSTools s_Instance;

    static final String	TAG		= "UnityOSTools";

    public OSTools()
    {
        // Each new OSTools replaces the shared instance, so Instance returns the one built last.
        s_Instance = this;
    }

    public static OSTools Instance()
    {
        if (s_Instance == null)
            s_Instance = new OSTools();

        return s_Instance;
    }

    public void Initialize(Context _Context)
    {
        m_Context = _Context;
    }

    public void OpenRater(String _AppId)
    {
        // The split takes a regex, so the pipe is escaped; "com.example.game|GooglePlay" gives
        // appId "com.example.game" and market "GooglePlay", and any parts after the second are
        // ignored.
        String[]  split = _AppId.split("\\|");
        if(split.length < 2)
        {
            Log.e(TAG, "OpenRater: Missing Market");
            return;
        }

        String appId = split[0];
        String market = split[1];

        // The market check is a case-insensitive substring match, and "googleplay" is tested
        // before "amazon".
        if(market.toLowerCase().contains("googleplay"))
        {
            String scheme = "market://details?id=";
            String uriString = scheme + appId;

            String browser_uriString = "https://play.google.com/store/apps/details?id=";
            browser_uriString = browser_uriString + appId;

            try
            {
                Log.i(TAG, "Trying to open " + uriString);
                Intent sIntent = new Intent(Intent.ACTION_VIEW);
                // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
                sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sIntent.setData(Uri.parse(uriString));
                m_Context.startActivity(sIntent);
            }
            catch (ActivityNotFoundException anfe)
            {
                // If no browser handles the web URL either, this second startActivity throws out
                // of OpenRater.
                Log.i(TAG, "Trying to open " + browser_uriString);
                Intent sIntent = new Intent(Intent.ACTION_VIEW);
                sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sIntent.setData(Uri.parse(browser_uriString));
                m_Context.startActivity(sIntent);
            }
        }
        else if(market.toLowerCase().contains("amazon"))
        {
            String marketUri = "amzn://apps/android?p=" + appId;
            String browserUri = "http://www.amazon.com/gp/mas/dl/android?p=" + appId;

            try
            {
                m_Context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
            }
            catch (ActivityNotFoundException anfe)
            {
                m_Context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUri)));
            }

        }
        else
        {
            // An unknown market is only logged, and nothing is opened.
            Log.e(TAG, "OpenRater: Unknown Market " + market);
        }

    }
}
