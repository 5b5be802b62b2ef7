/*
 * Lets the user spend a stored point balance on six extra-study tiers and reopen tiers already
 * paid for. onCreate reads BUCKET_TIME and the CLICK flags from one preferences file, marks tiles,
 * and gives each tile either a confirm-then-pay listener or one that opens Extra_Topic_List
 * directly with that tier's topics from DBHelper. Paying happens only in popupBucketUpdate's Yes
 * handler, which for a listed price sets the tier's flag, records EXTRA_CHAPTER and opens the
 * topics, then lowers the balance and calls recreate(), so onCreate runs again on the new values.
 * The preferences, the shared Editor, the DBHelper and list_extra_topic are fields every listener
 * uses.
 */
package com.dorralio.bnkthd.extra_study;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralio.bnkthd.R;
import com.dorralio.bnkthd.change_theme.Utils;
import com.dorralio.bnkthd.dbhelper.DBHelper;
import com.dorralio.bnkthd.subject_chapters.MainActivity;

import java.util.ArrayList;

/**
 * Screen listing six redeemable extra-study tiers, paid for from the "BUCKET_TIME" balance in the
 * "com.dorralio.bnkthd" preferences. The views lay10, lay20, lay30, lay40, lay50 and lay60 stand
 * for tiers costing 25, 50, 75, 125, 150 and 175 points, and the flags "CLICK_10" to "CLICK_60"
 * record in the same order which tiers are already redeemed.
 */
public class Extra_Study_List extends AppCompatActivity {
    /**
     * One tap target per tier, in price order from 25 to 175. A layout that onCreate gives no
     * listener ignores taps, and that is how an unaffordable, unredeemed tier stays locked.
     */
    LinearLayout layout10, layout20, layout30, layout40, layout50, layout60;
    /**
     * txt_10 to txt_60 pair with the layouts one for one, and only their background is changed
     * here. txt_bucket is the one text view whose text this class sets.
     */
    TextView txt_10, txt_20, txt_30, txt_40, txt_50, txt_60, txt_bucket;
    /**
     * Read again inside each listener when it fires, not only during onCreate, so a tap sees the
     * flags and the balance as they are stored at that moment.
     */
    SharedPreferences preferences;
    /**
     * The one Editor behind every write in this class. apply() updates the in-memory values at
     * once and saves to disk later, so a read straight after it, such as the balance read in the
     * Yes handler, already sees the change.
     */
    SharedPreferences.Editor editor;
    /**
     * Constructing the helper opens nothing. The first get_extra_topics call opens the database,
     * and where no bnkthd.db exists yet that call also creates the table and its placeholder rows.
     */
    DBHelper db;
    /**
     * Loaded from db just before each launch of Extra_Topic_List and shared by every listener, so
     * it holds only the topics of the tier opened most recently.
     */
    ArrayList<String> list_extra_topic;
    /**
     * Starts true and only the Yes handler of popupBucketUpdate sets it false. Nothing here sets
     * it back, so after one confirmed redemption every later call returns false for the rest of
     * this instance's life.
     */
    boolean return_stat = true;
    boolean compare = false;

    /**
     * Builds the tier grid from the balance and the CLICK flags as they stand at creation. Each
     * "BUCKET_TIME >= N" block below runs on its own, not as an else-if, so a balance of 130 runs
     * the 25, 50, 75 and 125 blocks in that order. Each later block calls setOnClickListener again
     * on the same layouts, and the last call on a view is the one that stays. Keep the blocks in
     * ascending order and keep each block's popup-or-open listeners after its CLICK-guarded ones,
     * or an affordable, unredeemed tier ends up with no way to redeem it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires this call. An onCreate that skips it throws once it returns.
        super.onCreate(savedInstanceState);

        // Called before setContentView so that any theme it sets is in force when the layout is
        // inflated.
        Utils.changeTheme(this);
        // Every findViewById below needs its id to be in this layout. An id missing from it yields
        // null, which fails at the first setBackgroundResource or setOnClickListener call on that
        // field.
        setContentView(R.layout.activity_extra__study__list);

        // Passing the layout's Toolbar to setSupportActionBar is what makes getSupportActionBar on
        // the next lines return that toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its taps reach onOptionsItemSelected with the id android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each lay id is paired with the tier of the same rank: lay10 is the 25-point tier and
        // lay60 the 175-point tier.
        layout10 = findViewById(R.id.lay10);
        layout20 = findViewById(R.id.lay20);
        layout30 = findViewById(R.id.lay30);
        layout40 = findViewById(R.id.lay40);
        layout50 = findViewById(R.id.lay50);
        layout60 = findViewById(R.id.lay60);

        // Each txt id has the same rank as the lay id with the same number. The background marks
        // go on these views, while taps are caught by the layout fields.
        txt_10 = findViewById(R.id.txt_10);
        txt_20 = findViewById(R.id.txt_20);
        txt_30 = findViewById(R.id.txt_30);
        txt_40 = findViewById(R.id.txt_40);
        txt_50 = findViewById(R.id.txt_50);
        txt_60 = findViewById(R.id.txt_60);
        txt_bucket = findViewById(R.id.txt_bucket);

        // Every key this screen reads or writes lives in this one file: BUCKET_TIME, CLICK_10 to
        // CLICK_60 and EXTRA_CHAPTER.
        preferences = getSharedPreferences("com.dorralio.bnkthd", MODE_PRIVATE);
        editor = preferences.edit();

        // The balance shown is read here. A confirmed redemption rebuilds the screen, so this text
        // then shows the lowered balance.
        txt_bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME",0)));
        // Kept in a field because the listeners run after onCreate returns, and all of them query
        // topics through this one helper.
        db = new DBHelper(this);

        // Logged on every build, so each recreate() after a redemption adds a line with the
        // lowered balance under the tag bucket_time_extra.
        Log.i("bucket_time_extra",String.valueOf(preferences.getInt("BUCKET_TIME",0)));

        // Balance from 25 upwards: only the 25-point tier can be bought. Higher tiers open only if
        // their CLICK flag is already set. For example, 30 points with CLICK_30 set leaves lay30
        // usable and lay20, lay40, lay50 and lay60 with no listener.
        if (preferences.getInt("BUCKET_TIME",0) >= 25) {

            // Tiers at or below the balance, and tiers already redeemed, get drawable a. Every
            // other tile keeps the background from the layout.
            txt_10.setBackgroundResource(R.drawable.a);

            // A redeemed tier above the current balance opens straight away at no cost. This
            // listener, like the other CLICK-guarded ones inside the balance blocks, leaves
            // EXTRA_CHAPTER as it was.
            if (preferences.getBoolean("CLICK_20",false)) {
                // Marked here only because the tier is redeemed. If the balance is 50 or more, the
                // 50 block marks it anyway.
                txt_20.setBackgroundResource(R.drawable.a);
                // Anonymous listener: it reaches db, list_extra_topic and startActivity through
                // the enclosing activity each time it fires, not when it is created.
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chapter text must match a DBHelper chapter name character for
                        // character. Any other text matches no rows, and Extra_Topic_List then
                        // receives an empty list.
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        // Extra_Study_List.this is needed because a bare this inside the listener
                        // would be the listener, not a Context.
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        // ArrayList implements Serializable, so this call uses the Serializable
                        // overload of putExtra rather than a string-list extra.
                        intent.putExtra("topic_list", list_extra_topic);
                        // Every launch of Extra_Topic_List from this screen sends the same
                        // "status" and "from" values. Only topic_list differs from tier to tier.
                        intent.putExtra("from", "2");
                        // Pushes Extra_Topic_List on top. This screen is not finished here.
                        startActivity(intent);
                    }
                });
            }

            // Same rule as CLICK_20: with a balance from 25 to 74, a redeemed 75 tier opens for
            // free and an unredeemed one is left without a listener.
            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 40 with CLICK_40 set by an earlier redemption. lay40 is marked and
            // opens directly, although 40 is well below its price of 125.
            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Until the balance reaches 150, a CLICK_50-guarded listener like this is the only one
            // lay50 can get, because no lower block gives it a popup.
            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Only the 175 block gives lay60 a popup, so for any balance from 25 to 174 this
            // guarded listener is the only handler lay60 can have.
            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Set after the CLICK-guarded listeners above, so it is the lay10 listener in force
            // whenever this is the deepest block that runs.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first tap on an unredeemed tier asks for confirmation and charges
                    // points. Once CLICK_10 is true, taps open the topics without charge.
                    if (!preferences.getBoolean("CLICK_10",false)) {
                        // The call returns straight away while the dialog is still open. This
                        // listener does nothing more, whatever the user answers.
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        // Taken on a screen built while CLICK_10 is set and the balance is still
                        // 25 or more. Below 25, the lay10 listener of the < 25 block is used
                        // instead.
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        // The remove is followed by a put of the same key before anything reads
                        // it, so EXTRA_CHAPTER ends up as the tier's name. Both apply calls commit
                        // in order.
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        // Balance from 50 upwards: the 25 and 50 tiers can be bought. This block sets new
        // listeners on lay10 and lay20 in place of the ones from the 25 block.
        if (preferences.getInt("BUCKET_TIME",0) >= 50) {

            // At 50 or more both of the cheaper tiles are marked, whether or not they are
            // redeemed, since both can be bought.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);


            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Tiers above 50 still answer only when redeemed. Same rule as in the 25 block.
            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 60 with CLICK_40 set. This listener opens the 125 tier directly,
            // since no block up to 75 gives lay40 anything else.
            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 90 with CLICK_50 false. lay50 gets no listener from any block that
            // runs, so tapping it does nothing.
            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }


            //if clicking lay_10
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Same rule as in every popup-or-open listener: unredeemed goes to the
                    // confirmation popup, redeemed opens directly and records EXTRA_CHAPTER.
                    if (!preferences.getBoolean("CLICK_10",false)) {
                        // Example: balance 60 with CLICK_10 false. Yes deducts 25, leaving 35, and
                        // the rebuilt screen runs only the 25 block, where lay10 now opens
                        // directly.
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        // Same steps in the same order as the redeemed branch of the 25 block. The
                        // copies in each block must be changed together, or the tile behaves
                        // differently at different balances.
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_20
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Costs 50. Only reachable through this or a deeper block, so the balance was
                    // at least 50 when the screen was built.
                    if (!preferences.getBoolean("CLICK_20",false)) {
                        // Example: balance 60 with CLICK_20 false. Yes leaves 10, so the rebuilt
                        // screen runs the < 25 block, where lay20 opens through its CLICK_20
                        // listener and lay10 answers only if CLICK_10 is set.
                        compare = popupBucketUpdate("Redeem 50 Points", 50);
                    }
                    else {
                        // The name passed to get_extra_topics and the one stored as EXTRA_CHAPTER
                        // are the same literal, so the list sent and the recorded chapter name one
                        // tier.
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }

        // Balance from 75 upwards: tiers 25, 50 and 75 can be bought. Tiers 125, 150 and 175
        // answer only when redeemed.
        if (preferences.getInt("BUCKET_TIME",0) >= 75) {

            // The three tiles whose prices a balance of 75 or more covers.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);

            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_20",false)) {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // The 125 tier still depends on its flag, because from 75 to 124 points no block gives
            // lay40 a popup.
            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 110 with CLICK_50 set. lay50 keeps this listener, because the 75
            // block is the deepest that runs.
            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

//if clicking lay_10
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: balance 80 with CLICK_10 false. Yes leaves 55, and the rebuilt
                    // screen runs the 25 and 50 blocks, with lay10 now redeemed.
                    if (!preferences.getBoolean("CLICK_10",false)) {
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


//if clicking lay_20
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: balance 100 with CLICK_20 false. Yes leaves 50, which still reaches
                    // the 50 block on rebuild, so lay10 can still be bought.
                    if (!preferences.getBoolean("CLICK_20",false)) {
                        compare = popupBucketUpdate("Redeem 50 Points", 50);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


//if clicking lay_30
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Costs 75. The CLICK flag for this tier is CLICK_30: the key's suffix is the
                    // tile position, not the price.
                    if (!preferences.getBoolean("CLICK_30",false)) {
                        // Example: balance exactly 75. Yes passes the check, as 75 is not below
                        // 75, and leaves 0. The rebuilt screen takes the < 25 block, where the
                        // now-set CLICK_30 keeps lay30 usable.
                        compare = popupBucketUpdate("Redeem 75 Points", 75);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
        }

        // Balance from 125 upwards: tiers up to 125 can be bought. The gap from 75 to 125 is wider
        // than the other steps, so a balance of 100 still builds the 75 block last.
        if (preferences.getInt("BUCKET_TIME",0) >= 125) {

            // Four tiles marked. From 125 to 149 points, only lay50 and lay60 still depend on
            // their flags.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);

            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_20",false)) {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 140 with CLICK_50 set. lay50 opens directly through this listener;
            // with CLICK_50 false it has no listener at all.
            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 130 with CLICK_60 set. lay60 opens at no cost through this
            // listener.
            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }


            //if clicking lay_10
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_10",false)) {
                        // Example: balance 130 with nothing redeemed. Confirming the 25 tier
                        // leaves 105, so the rebuilt screen's deepest block is the 75 block and
                        // lay40 goes back to needing CLICK_40.
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_20
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_20",false)) {
                        // Example: balance 140 with CLICK_20 false. Yes leaves 90, which runs the
                        // 25, 50 and 75 blocks on rebuild.
                        compare = popupBucketUpdate("Redeem 50 Points", 50);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_30
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_30",false)) {
                        // Example: balance 125 with CLICK_30 false. Yes leaves 50, so the rebuild
                        // stops at the 50 block.
                        compare = popupBucketUpdate("Redeem 75 Points", 75);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_40
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Costs 125, paired with CLICK_40.
                    if (!preferences.getBoolean("CLICK_40",false)) {
                        // Example: balance exactly 125. Yes passes the check and leaves 0, so on
                        // the rebuilt screen lay40 answers only through the CLICK_40 listener of
                        // the < 25 block.
                        compare = popupBucketUpdate("Redeem 125 Points", 125);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        // Balance from 150 upwards: tiers up to 150 can be bought. Only lay60 (175) is still
        // limited to the redeemed-only listener.
        if (preferences.getInt("BUCKET_TIME",0) >= 150) {

            // Five tiles marked. lay60 keeps its layout background unless CLICK_60 is set.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);

            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_20",false)) {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // From 150 to 174 points, lay60 is the only tier still behind its flag, and this is
            // the only listener it can get there.
            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }


            //if clicking lay_10
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_10",false)) {
                        // Example: balance 174 with CLICK_10 false. Yes leaves 149, one short of
                        // the 150 block, so on rebuild lay50 again needs CLICK_50 to answer.
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_20
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_20",false)) {
                        // Example: balance 150 with CLICK_20 false. Yes leaves 100, and the
                        // rebuild stops at the 75 block.
                        compare = popupBucketUpdate("Redeem 50 Points", 50);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_30
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_30",false)) {
                        compare = popupBucketUpdate("Redeem 75 Points", 75);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_40
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_40",false)) {
                        // Example: balance 160 with CLICK_40 false. Yes leaves 35, so the rebuilt
                        // screen runs only the 25 block.
                        compare = popupBucketUpdate("Redeem 125 Points", 125);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_50
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_50",false)) {
                        // Costs 150, paired with CLICK_50.
                        compare = popupBucketUpdate("Redeem 150 Points", 150);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 150 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        // Balance from 175 upwards: all six tiers can be bought. No CLICK_60-only listener is
        // needed because lay60 gets its popup-or-open listener below.
        if (preferences.getInt("BUCKET_TIME",0) >= 175) {

            // All six tiles are marked, so at 175 or more the background no longer tells redeemed
            // tiers apart from unredeemed ones.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);

            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_20",false)) {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }


            //if clicking lay_10
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_10",false)) {
                        compare = popupBucketUpdate("Redeem 25 Points", 25);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_20
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_20",false)) {
                        // Example: balance 180 with CLICK_20 false. Yes leaves 130, so the rebuilt
                        // screen's deepest block is the 125 block, and lay50 and lay60 go back to
                        // needing their flags.
                        compare = popupBucketUpdate("Redeem 50 Points", 50);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_30
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_30",false)) {
                        compare = popupBucketUpdate("Redeem 75 Points", 75);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_40
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_40",false)) {
                        compare = popupBucketUpdate("Redeem 125 Points", 125);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_50
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!preferences.getBoolean("CLICK_50",false)) {
                        // Example: balance 175 with CLICK_50 false. Yes leaves 25, and the rebuild
                        // runs only the 25 block.
                        compare = popupBucketUpdate("Redeem 150 Points", 150);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 150 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });


            //if clicking lay_60
            layout60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: balance 200 with CLICK_60 false. Yes leaves 25, and on rebuild
                    // lay60 opens through the CLICK_60 listener of the 25 block.
                    if (!preferences.getBoolean("CLICK_60",false)) {
                        // Costs 175, paired with CLICK_60. This is the highest price the screen
                        // offers.
                        compare = popupBucketUpdate("Redeem 175 Points", 175);
                    }
                    else {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 175 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

        }

        // Cannot be true together with any block above. Below 25 points nothing can be bought.
        // Only redeemed tiers get drawable a and a listener, and unredeemed tiles have no
        // listener, so tapping them does nothing. Unlike the CLICK-guarded listeners in the
        // balance blocks, these also record EXTRA_CHAPTER.
        if (preferences.getInt("BUCKET_TIME",0) < 25) {

            // Example: with no BUCKET_TIME stored the balance reads as 0, and with no flags stored
            // every flag reads false, so no tile gets a listener.
            if (preferences.getBoolean("CLICK_10",false)) {
                txt_10.setBackgroundResource(R.drawable.a);
                // Below 25 points no balance block runs, so nothing replaces this listener on
                // lay10.
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: buying the 50 tier from a balance of 70 leaves 20. On rebuild CLICK_20 is
            // set, so lay20 is marked and opens here.
            if (preferences.getBoolean("CLICK_20",false)) {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_30",false)) {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // Example: balance 10 with only CLICK_40 set. lay40 opens and records Redeem 125
            // Points, while the other five tiles ignore taps.
            if (preferences.getBoolean("CLICK_40",false)) {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_50",false)) {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 150 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            if (preferences.getBoolean("CLICK_60",false)) {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 175 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

        }

        if (!preferences.getBoolean("CLICK_10",false) && !preferences.getBoolean("CLICK_20",false) &&
                !preferences.getBoolean("CLICK_30",false) && !preferences.getBoolean("CLICK_40",false) &&
                !preferences.getBoolean("CLICK_50",false) && !preferences.getBoolean("CLICK_60",false) &&
                !preferences.getBoolean("CLICK_70",false)) {

        }
    }

    /**
     * Shows a Yes/No dialog for one tier. On Yes, if the balance still covers `hours` and no
     * earlier Yes rebuilt this screen, it marks the tier redeemed, records EXTRA_CHAPTER, opens
     * the tier's topics and deducts `hours` from BUCKET_TIME. On No it only closes the dialog.
     * `hours` must be one of 25, 50, 75, 125, 150 or 175 for a tier to be marked and opened.
     */
    public boolean popupBucketUpdate(String extra_study, final int hours) {

        // AlertDialog.show() returns without waiting for a button. The method therefore finishes,
        // and its result is taken, before either button's handler runs.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to select " + extra_study)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A dialog left from before an earlier Yes on this screen, or one for a
                        // tier the balance no longer covers, writes nothing.
                        if (!return_stat || preferences.getInt("BUCKET_TIME", 0) < hours) {
                            // Returning early still closes the dialog, because an AlertDialog
                            // button dismisses the dialog after its listener returns.
                            return;
                        }

                        // Price-to-flag map: 25→CLICK_10, 50→CLICK_20, 75→CLICK_30, 125→CLICK_40,
                        // 150→CLICK_50, 175→CLICK_60. Each branch sets the flag before starting
                        // the activity, so the tier opens directly from then on.
                        if (hours == 25) {
                            // Stored before recreate() below, so the rebuilt onCreate sees
                            // CLICK_10 as true and lay10 takes its open branch from then on.
                            editor.putBoolean("CLICK_10", true);
                            editor.apply();
                            // The branch is chosen by hours alone, and extra_study only feeds the
                            // message text, so a caller's label and price must agree for the
                            // dialog to describe what is bought.
                            list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 25 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            // The launch is requested before the balance is lowered and before
                            // recreate() is called further down this handler.
                            startActivity(intent);
                        }
                        else if (hours == 50) {
                            // Each price branch keeps the same order: flag, topic query, chapter
                            // record, launch. Only the flag key and the chapter name differ
                            // between them.
                            editor.putBoolean("CLICK_20", true);
                            editor.apply();
                            list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 50 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                        else if (hours == 75) {
                            editor.putBoolean("CLICK_30", true);
                            editor.apply();
                            list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 75 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                        else if (hours == 125) {
                            editor.putBoolean("CLICK_40", true);
                            editor.apply();
                            list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 125 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                        else if (hours == 150) {
                            editor.putBoolean("CLICK_50", true);
                            editor.apply();
                            list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 150 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                        else if (hours == 175) {
                            editor.putBoolean("CLICK_60", true);
                            editor.apply();
                            list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                            editor.remove("EXTRA_CHAPTER");
                            editor.apply();
                            editor.putString("EXTRA_CHAPTER","Redeem 175 Points");
                            editor.apply();
                            Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                            intent.putExtra("status", "1");
                            intent.putExtra("topic_list", list_extra_topic);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }

                        // Runs after whichever branch matched, and also when none did, so any
                        // `hours` value is deducted. The balance is read at the moment Yes is
                        // pressed, not the value shown on screen, and was checked against
                        // `hours` at the top of this handler, so it never goes below zero.
                        // Example: a stored 130 with the 125 tier confirmed leaves 5.
                        int bucket = preferences.getInt("BUCKET_TIME", 0);
                        // With hours of 0 the check above passes, no branch matches, the balance
                        // stays the same and the screen is still rebuilt.
                        bucket = bucket - hours;
                        // Stored before recreate(), so the rebuilt onCreate reads the lowered
                        // balance and picks its blocks from it.
                        editor.putInt("BUCKET_TIME", bucket);
                        editor.apply();
                        // The screen is built again from the stored balance and flags.
                        recreate();

                        // After this, every later popupBucketUpdate call on this instance returns
                        // false.
                        return_stat = false;

                        // The new instance that recreate() builds has its own return_stat, which
                        // starts at true.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Nothing is written, so the tile keeps its listener and a later tap asks
                        // again.
                        dialog.dismiss();
                    }
                })
                .show();

        // The value of return_stat when the dialog opens. It reflects earlier confirmations, never
        // the answer to this dialog.
        return return_stat;
    }

    /**
     * The toolbar's up arrow starts MainActivity with DRAWER_STAT "close" and returns true. Other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts true so the home case reports the tap as consumed. The default case replaces it
        // with the superclass result.
        boolean handled = true;

        // Only android.R.id.home gets custom handling here.
        switch (item.getItemId()) {

            case android.R.id.home:

                // Starts a new MainActivity with no intent flags. This activity is not finished
                // here.
                Intent intent = new Intent(Extra_Study_List.this, MainActivity.class);
                // The same extra and value that onBackPressed sends, so both ways out of this
                // screen reach MainActivity alike.
                intent.putExtra("DRAWER_STAT", "close");
                startActivity(intent);

                break;
            default:
                // Items other than home go to AppCompatActivity's own handling, and its result is
                // returned.
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }

    /**
     * Does not call super, so back never finishes this activity by itself. It always starts
     * MainActivity with DRAWER_STAT "close", the same as the up arrow.
     */
    @Override
    public void onBackPressed() {

        // Built like the up-arrow intent in onOptionsItemSelected. Change both together to keep
        // the two exits the same.
        Intent intent = new Intent(Extra_Study_List.this, MainActivity.class);
        intent.putExtra("DRAWER_STAT", "close");
        startActivity(intent);
    }
}
