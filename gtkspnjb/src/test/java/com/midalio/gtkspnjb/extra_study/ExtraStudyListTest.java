/*
 * Robolectric tests of the Extra Study screen, which shows a point balance kept under
 * "BUCKET_TIME" and six tier tiles whose redeemed flags are "CLICK_10" to "CLICK_60". Each test
 * seeds the preferences through open(), builds the screen, clicks tiles and answers dialogs
 * through the shadows, then checks the stored balance and flags and the Extra_Topic_List that was
 * started. The costs the tests use are 65, 130, 195 and 428 points for tiers 10, 20, 30 and 60.
 */
package com.midalio.gtkspnjb.extra_study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midalio.gtkspnjb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtraStudyListTest {

    /**
     * The screen's stored balance and flags are read back from this named store, so seeding and
     * checks must use the same name.
     */
    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.midalio.gtkspnjb", 0);
    }

    /** Stores the balance and the redeemed flags, then builds the screen as the app does. */
    static ActivityController<Extra_Study_List> open(int bucket, String... clicked) {
        // Clearing first means each open() starts from only the given balance and flags, so no
        // earlier test or redemption leaks in; commit() writes synchronously, before setup() runs
        // onCreate.
        SharedPreferences.Editor editor = preferences().edit().clear().putInt("BUCKET_TIME", bucket);
        for (String flag : clicked) {
            editor.putBoolean(flag, true);
        }
        editor.commit();
        return Robolectric.buildActivity(Extra_Study_List.class).setup();
    }

    static boolean marked(Extra_Study_List activity, int txt) {
        TextView tile = activity.findViewById(txt);
        // A tile counts as marked only when its background was inflated from R.drawable.a,
        // compared by the resource id the shadow recorded.
        return shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.a;
    }

    /**
     * Each call removes the intent it returns from the application's queue, and it returns null
     * when no activity was started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the Extra_Topic_List that the screen started and reads its rows. */
    static List<String> openedTopics() {
        // Building the topic screen from the captured intent passes the "topic_list" extra exactly
        // as the app would.
        Intent intent = nextStarted();
        assertEquals(Extra_Topic_List.class.getName(), intent.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(Extra_Topic_List.class, intent).setup().get()
                .findViewById(R.id.list_topic);
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    static List<String> placeholders(String chapter) {
        return Arrays.asList("Placeholder topic 1 of " + chapter, "Placeholder topic 2 of " + chapter);
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the button click posted, so its effects are in
        // place before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsBalanceAndMarksCoveredAndRedeemedTiers() {
        // 150 covers tier 10 (65) and tier 20 (130) but not tier 30 (195); tier 40 is marked only
        // through its redeemed flag.
        Extra_Study_List activity = open(150, "CLICK_40").get();
        assertEquals("150", ((TextView) activity.findViewById(R.id.txt_bucket)).getText().toString());
        assertTrue(marked(activity, R.id.txt_10));
        assertTrue(marked(activity, R.id.txt_20));
        assertFalse(marked(activity, R.id.txt_30));
        assertTrue(marked(activity, R.id.txt_40));
        assertFalse(marked(activity, R.id.txt_50));
        assertFalse(marked(activity, R.id.txt_60));

        // Below the cheapest tier only the redeemed ones are marked.
        activity = open(10, "CLICK_30").get();
        assertEquals("10", ((TextView) activity.findViewById(R.id.txt_bucket)).getText().toString());
        assertFalse(marked(activity, R.id.txt_10));
        assertTrue(marked(activity, R.id.txt_30));
        assertFalse(marked(activity, R.id.txt_60));
    }

    @Test
    public void tileNeitherCoveredNorRedeemedDoesNothing() {
        // Neither click opens a dialog: tier 30 costs 195, above 150, and tier 10 costs 65, above
        // 10.
        open(150).get().findViewById(R.id.lay30).performClick();
        open(10).get().findViewById(R.id.lay10).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted());
    }

    @Test
    public void coveredTierAsksFirstAndNoChangesNothing() {
        open(150).get().findViewById(R.id.lay20).performClick();
        assertEquals("Are you sure you want to select Redeem 130 Points",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A copy, so that after No a comparison shows that no key was added, removed or changed.
        HashMap<String, ?> before = new HashMap<>(preferences().getAll());

        answer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(before, preferences().getAll());
        assertNull(nextStarted());
    }

    @Test
    public void yesRedeemsTheTierAndOpensItsTopics() {
        open(150).get().findViewById(R.id.lay20).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);

        assertTrue(preferences().getBoolean("CLICK_20", false));
        assertEquals("Redeem 130 Points", preferences().getString("EXTRA_CHAPTER", null));
        // 150 - 130 = 20.
        assertEquals(20, preferences().getInt("BUCKET_TIME", 0));
        assertEquals(placeholders("Redeem 130 Points"), openedTopics());
    }

    @Test
    public void redeemedTierOpensWithoutDialogOrCharge() {
        open(500, "CLICK_30").get().findViewById(R.id.lay30).performClick();
        assertEquals(placeholders("Redeem 195 Points"), openedTopics());
        // A redeemed tier opens without charging, even when the balance is below its cost, as with
        // 10 against 428 further down.
        assertEquals(500, preferences().getInt("BUCKET_TIME", 0));

        open(10, "CLICK_60").get().findViewById(R.id.lay60).performClick();
        assertEquals(placeholders("Redeem 428 Points"), openedTopics());
        assertEquals(10, preferences().getInt("BUCKET_TIME", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmedRedemptionRebuildsTheScreen() {
        ActivityController<Extra_Study_List> controller = open(150);
        controller.get().findViewById(R.id.lay10).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Clearing the recorded dialogs lets the null check below see only a dialog opened after
        // the rebuild.
        ShadowAlertDialog.reset();

        Extra_Study_List activity = controller.get();
        // 150 - 65 = 85, which is below tier 20's 130, so that tile is unmarked and clicking it
        // opens no dialog.
        assertEquals("85", ((TextView) activity.findViewById(R.id.txt_bucket)).getText().toString());
        assertFalse(marked(activity, R.id.txt_20));
        activity.findViewById(R.id.lay20).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void yesForATierTheBalanceNoLongerCoversChangesNothing() {
        // Both tiers are covered when their dialogs open; the 65-point Yes leaves 135.
        Extra_Study_List activity = open(200).get();
        activity.findViewById(R.id.lay10).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.lay30).performClick();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);

        // 200 - 65 = 135 is below tier 30's 195, so the balance is checked again when Yes is
        // pressed and not only when the dialog opens.
        assertEquals(135, preferences().getInt("BUCKET_TIME", 0));
        assertTrue(preferences().getBoolean("CLICK_10", false));
        assertFalse(preferences().getBoolean("CLICK_30", false));
    }
}
