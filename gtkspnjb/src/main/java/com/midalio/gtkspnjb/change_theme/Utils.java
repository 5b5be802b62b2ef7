package com.midalio.gtkspnjb.change_theme;

import android.app.Activity;

import com.midalio.gtkspnjb.R;

/**
 * Theme helper shared by the app's screens.
 */
public class Utils{
    /**
     * Puts the app's theme on the activity. Call it before setContentView, so that the layout is
     * inflated under it.
     */
    public static void changeTheme(Activity activity){
        activity.setTheme(R.style.AppTheme);
    }
}
