/*
 * Robolectric tests for navigation between MainActivity and Extra_Study_List. The app's launch
 * intent must resolve to MainActivity, and clicking MainActivity's root view must start
 * Extra_Study_List. From Extra_Study_List, both the up arrow and back must start MainActivity with
 * DRAWER_STAT set to "close".
 */
package com.ixvoria.pnjskhe.subject_chapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixvoria.pnjskhe.extra_study.Extra_Study_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the oldest start intent the shadow application has recorded, so repeated calls return
     * intents in the order they were started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensExtraStudy() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvoria.pnjskhe");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Child 0 of the content frame is the root of the layout that the activity set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();

        assertEquals(Extra_Study_List.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upArrowAndBackReturnToMainActivity() {
        Extra_Study_List activity = Robolectric.buildActivity(Extra_Study_List.class).setup().get();

        // The up arrow reports the android.R.id.home menu id.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = nextStarted();
        activity.onBackPressed();
        Intent back = nextStarted();

        for (Intent intent : new Intent[]{up, back}) {
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("close", intent.getStringExtra("DRAWER_STAT"));
        }
    }
}
