/*
 * Builds the extra-study screen from the stored point balance BUCKET_TIME and the CLICK flags,
 * then routes tile taps either to a confirmation dialog or straight to Extra_Topic_List with the
 * tier's topics from DBHelper. onCreate reads the balance and runs one block per cost threshold in
 * rising order, each later block repainting tiles and replacing listeners an earlier one set, plus
 * a separate block for balances under 25. popupBucketUpdate's Yes handler writes the flag, opens
 * the topics, deducts the cost and calls recreate(), so the next onCreate picks its blocks from
 * the lowered balance. The up arrow and back both start MainActivity.
 */
package com.ixvoria.pnjskhe.extra_study;

import android.app.AlertDialog;
import android.content.Context;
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

import com.ixvoria.pnjskhe.R;
import com.ixvoria.pnjskhe.change_theme.Utils;
import com.ixvoria.pnjskhe.dbhelper.DBHelper;
import com.ixvoria.pnjskhe.subject_chapters.MainActivity;

import java.util.ArrayList;

/**
 * Lists six extra-study tiers, shown as tiles layout10 to layout60, which cost 25, 50, 75, 125,
 * 150 and 175 points of BUCKET_TIME. Tile N0 pairs with the flag CLICK_N0 and with the database
 * key "Redeem <cost> Points". For example, layout30 goes with CLICK_30 and "Redeem 75 Points". A
 * true flag means the tier is unlocked. Unlocked tiers open Extra_Topic_List directly. Locked
 * tiers the balance covers ask before spending points, and all other tiles get no listener.
 */
public class Extra_Study_List extends AppCompatActivity{

    /**
     * The six tile containers carry the click listeners. onCreate may assign a tile's listener
     * several times, and only the last assignment made during onCreate, or none at all, is what a
     * tap runs.
     */
    LinearLayout layout10,layout20,layout30,layout40,layout50,layout60;
    /**
     * txt_10 to txt_60 only receive background changes and txt_bucket only the balance text. No
     * code here changes the tile labels themselves.
     */
    TextView txt_10,txt_20,txt_30,txt_40,txt_50,txt_60,txt_bucket;
    /**
     * The deciding listeners and the Yes handler read flags and balance from preferences when they
     * run, not from values copied in onCreate, so they see writes made since the screen was built.
     */
    SharedPreferences preferences;
    /**
     * Held as a field so the anonymous listeners and the dialog handlers can reach it. Puts and
     * removes wait in it until the next apply().
     */
    SharedPreferences.Editor editor;

    /**
     * Overwritten by every tap or Yes that opens topics, just before it is put into the intent, so
     * it holds the list for the tier most recently opened.
     */
    ArrayList<String> list_extra_topic;
    /**
     * Created in onCreate. Queries go through it only inside click and dialog handlers, which the
     * framework dispatches after onCreate has set them.
     */
    DBHelper db;

    /**
     * return_stat starts true and becomes false on the first Yes in popupBucketUpdate. No code
     * here sets it back, so it stays false for the rest of this instance. compare only holds what
     * popupBucketUpdate returned.
     */
    boolean return_stat=true,compare=false;
    /**
     * The threshold blocks below each read BUCKET_TIME again instead of sharing one local. Nothing
     * in onCreate writes the preferences, so every read gives the same value the label shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Leaving out this call makes the framework throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so any theme it applies is already in place when the
        // layout is inflated.
        Utils.changeTheme(this);
        // The findViewById calls below depend on this layout. Run before it, they would find no
        // views and return null.
        setContentView(R.layout.activity_extra__study__list);
        // setSupportActionBar needs a theme without a built-in action bar. With one, AppCompat
        // throws IllegalStateException here.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar here only because setSupportActionBar ran on
        // the previous line. Calling these before it would act on no action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This only controls whether the home area is shown. The up arrow's taps are handled
        // through setDisplayHomeAsUpEnabled above together with onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The view ids lay10 to lay60 and txt_10 to txt_60 pair by number with CLICK_10 to
        // CLICK_60, not with the point costs.
        layout10= findViewById(R.id.lay10);
        // findViewById is generic here, so the cast to LinearLayout happens on assignment. A view
        // of another type under the same id would throw ClassCastException on this line.
        layout20= findViewById(R.id.lay20);
        layout30= findViewById(R.id.lay30);
        layout40= findViewById(R.id.lay40);
        layout50= findViewById(R.id.lay50);
        layout60= findViewById(R.id.lay60);
        // The same implicit cast applies to the TextView fields, so each of these ids must name a
        // TextView.
        txt_10=findViewById(R.id.txt_10);
        txt_20=findViewById(R.id.txt_20);
        txt_30=findViewById(R.id.txt_30);
        txt_40=findViewById(R.id.txt_40);
        txt_50=findViewById(R.id.txt_50);
        txt_60=findViewById(R.id.txt_60);
        txt_bucket=findViewById(R.id.txt_bucket);

        // BUCKET_TIME, the flags CLICK_10 to CLICK_60 and EXTRA_CHAPTER are all kept in this file.
        // A different name would open a separate store where every key reads as its default.
        preferences = this.getSharedPreferences("com.ixvoria.pnjskhe", Context.MODE_PRIVATE);
        // A single editor is kept for the whole activity and shared by every listener and the
        // dialog. Each write is followed by apply(), which updates the in-memory values at once
        // and saves to disk asynchronously.
        editor = preferences.edit();
        // The balance is read here, and a missing key shows as 0. A confirmed redemption rebuilds
        // the screen, so the label then shows the lowered balance.
        txt_bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME",0)));
        // Constructing the helper does not open the database. The first get_extra_topics call
        // does, so on a fresh install the table is created and filled inside the first tap that
        // opens topics.
        db = new DBHelper(this);

        // getInt throws ClassCastException if BUCKET_TIME was stored under another type. The same
        // holds for every getInt of this key below and in the dialog handler.
        Log.i("bucket_time_extra", String.valueOf(preferences.getInt("BUCKET_TIME",0)));


        // These threshold blocks are separate ifs, not else-ifs, so every block the balance
        // reaches runs, lowest first. A View keeps only its last OnClickListener, so each tile's
        // final behaviour comes from the last block that sets it. Example: with 80 points the 25,
        // 50 and 75 blocks all run, and layout10, layout20 and layout30 end up with the listeners
        // set in the 75 block.
        if (preferences.getInt("BUCKET_TIME",0)>=25)
        {
            // Reaching 25 points marks tile 10 with background a, whether or not it has been
            // redeemed.
            txt_10.setBackgroundResource(R.drawable.a);
            // Tiers above what the balance reaches can be opened only if already unlocked. A
            // locked tier gets no listener here, so taps on it do nothing.
            if(preferences.getBoolean("CLICK_20",false))
            {
                // With a balance from 25 to 49 this block is the last to set layout20's listener,
                // so an unlocked tier 50 opens straight away without touching EXTRA_CHAPTER. With
                // 50 or more, the 50 block replaces it with the deciding listener.
                txt_20.setBackgroundResource(R.drawable.a);
                // This kind of listener never asks and never deducts. It opens the tier directly
                // and leaves EXTRA_CHAPTER unchanged. Later threshold blocks may replace it with
                // the deciding listener.
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    // Each tile gets a new anonymous listener object. It refers to the activity,
                    // so db, editor and preferences are taken from the fields at the moment the
                    // tap happens.
                    @Override
                    public void onClick(View view)
                    {

                        // The list is fetched when the tile is tapped, so the database contents at
                        // that moment are passed on.
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        // Extra_Study_List.this is needed because a bare this inside the anonymous
                        // class is the listener, which is not a Context.
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        // Every path from this screen into Extra_Topic_List sends status "1" and
                        // from "2". These must stay the same as those in the other listeners.
                        intent.putExtra("status", "1");
                        // An ArrayList<String> goes through the Serializable overload of putExtra.
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        // The listener does not call finish(), so this activity is not closed by
                        // the tap.
                        startActivity(intent);
                    }
                });
            }
            // Tier 30 costs 75 points, which is more than the 25 that opened this block. It is
            // reachable here only if CLICK_30 is already true.
            if(preferences.getBoolean("CLICK_30",false))
            {
                // Example: with 30 points and CLICK_30 true, no later threshold block runs, so
                // this is the listener layout30 keeps and the tile opens tier 75 without a dialog.
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // With 60 points the 50 block also runs and sets an identical direct-open listener on
            // layout40, so which of the two assignments wins makes no difference to a tap.
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Tier 150 keeps this listener for balances from 25 to 49 when CLICK_50 is true. From
            // 50 to 149 a later block sets the same kind, and from 150 up the deciding one.
            if(preferences.getBoolean("CLICK_50",false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // CLICK_60 is checked in the 25, 50, 75, 125 and 150 blocks but not in the 175 block,
            // which instead always gives layout60 the deciding listener.
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // This is set after the CLICK checks, so tile 10 always ends this block with the
            // deciding listener once 25 points are reached. It checks CLICK_10 when tapped, not
            // when it is set.
            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                // If CLICK_10 is false, the dialog appears whatever the balance is at the time of
                // the tap. Only its Yes handler checks the balance again.
                @Override
                public void onClick(View view)
                {

                    // The flag is read at tap time. After a Yes in the dialog, the next tap on
                    // this same listener opens the topics without asking or charging again.
                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        // The dialog is still open when this line stores its result, so compare
                        // gets return_stat as it stood before this tap, not the answer to this
                        // dialog.
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        // As DBHelper creates the table, each tier name has two topic rows, which
                        // come back in the order they were inserted.
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        // Removing and then putting the same key leaves EXTRA_CHAPTER holding the
                        // name of the tier that was just opened. Both writes go through the shared
                        // editor.
                        editor.remove("EXTRA_CHAPTER");
                        // Each apply() starts its own asynchronous write, but the in-memory value
                        // already holds the new tier name by the time startActivity runs.
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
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
        // From 50 points tiles 10 and 20 are marked. The CLICK_10 listener set just below is
        // replaced at the end of this block by the deciding listener. From this block, only
        // layout30 to layout60 keep their direct-open listeners, and only when those tiers are
        // unlocked.
        if (preferences.getInt("BUCKET_TIME",0)>=50)
        {
            // A balance of 50 or more always passes the 25 check too, so the 25 block has already
            // run. This block then overrides part of what it set.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);

            // This listener is replaced by the deciding listener at the end of this block. The
            // background set here is the same one already applied above.
            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // txt_30 is marked here only because CLICK_30 is true. The 75 block marks it for the
            // balance alone.
            if(preferences.getBoolean("CLICK_30",false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // For balances from 50 to 74 with CLICK_40 true, this is the last assignment to
            // layout40. The 75 block makes an identical one when it runs, and the 125 block a
            // deciding one.
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false))
            {
                // For 50 to 149 points with CLICK_50 true, tile 50 ends up with a direct-open
                // listener from the 50, 75 or 125 block, whichever is the highest to run.
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // The 25 block already gave layout10 a deciding listener, so this replaces it with an
            // identical one. Tile 10 therefore behaves the same at every balance of 25 or more.
            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        // The cost passed stays 25 in every block. The block's threshold only
                        // decides whether this tile has a deciding listener at all.
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            // Tier 50 can be bought only from this block onward. Below 50 points, layout20 has a
            // listener only if CLICK_20 is already true.
            layout20.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_20",false))
                    {
                        // The cost passed here must equal the one popupBucketUpdate matches for
                        // CLICK_20, or the points are deducted without unlocking the tier.
                        compare=popupBucketUpdate("Redeem 50 Points",50);
                    }
                    else
                    {
                        // An unlocked tier 50 opened here also writes EXTRA_CHAPTER, unlike the
                        // direct-open listener the 25 block gives the same tile when the balance
                        // is under 50.
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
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
        // From 75 points tiles 10 to 30 are marked. The CLICK_10 and CLICK_20 listeners set in
        // this block are replaced further down. Direct-open listeners stay only on unlocked tiles
        // 40 to 60.
        if (preferences.getInt("BUCKET_TIME",0)>=75)
        {
            // This repeats the marks earlier blocks set on tiles 10 and 20 and adds tile 30.
            // Setting the same background again leaves those views unchanged.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Example: with 100 points and CLICK_40 true, the 125 block does not run, so layout40
            // keeps this listener and opens tier 125 at once.
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            // The deciding listeners for tiles 10 and 20 are assigned again here because this
            // block itself set direct-open listeners on them just above, when their flags are
            // true.
            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_20",false))
                    {
                        compare=popupBucketUpdate("Redeem 50 Points",50);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // Tier 75 first becomes purchasable in this block and stays so in every later one.
            layout30.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    // Example: with 90 points, a tap on a locked tier 75 shows the dialog, and Yes
                    // leaves 15. The rebuilt screen runs only the under-25 block, where CLICK_30,
                    // now true, gives layout30 a listener that also writes EXTRA_CHAPTER.
                    if(!preferences.getBoolean("CLICK_30",false))
                    {
                        compare=popupBucketUpdate("Redeem 75 Points",75);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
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
        // The fourth threshold is 125, not 100. It matches the cost passed for tier 40 and the
        // "Redeem 125 Points" key.
        if (preferences.getInt("BUCKET_TIME",0)>=125)
        {
            // Because the next threshold after 75 is 125, balances from 75 to 124 with the same
            // flags all build the same screen.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Example: with 130 points and CLICK_50 true, the 150 block is skipped and this
            // direct-open listener stays on layout50.
            if(preferences.getBoolean("CLICK_50",false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // The 150 block sets this same listener again, so for 125 to 149 points this
            // assignment is the one layout60 keeps, and for 150 to 174 the later one is.
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_20",false))
                    {
                        compare=popupBucketUpdate("Redeem 50 Points",50);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_30",false))
                    {
                        compare=popupBucketUpdate("Redeem 75 Points",75);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            // Tier 125 is offered from this block onward. The value 125 must stay equal to the
            // branch in popupBucketUpdate that sets CLICK_40.
            layout40.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    // Tapping an unlocked tier 125 goes through the else branch, so from 125
                    // points up the tile records EXTRA_CHAPTER. From 25 to 124 points it can only
                    // have the direct-open kind, which does not.
                    if(!preferences.getBoolean("CLICK_40",false))
                    {
                        compare=popupBucketUpdate("Redeem 125 Points",125);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 125 Points");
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
        // From 150 points tiles 10 to 50 are marked. Only an unlocked tile 60 keeps a direct-open
        // listener from this block. Tiles 10 to 50 all get the deciding listener below.
        if (preferences.getInt("BUCKET_TIME",0)>=150)
        {
            // From this block on, tile 60 is the only one that can still lack a deciding listener.
            // It gets one only when the balance reaches 175.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // The 150 block is the last one that gives layout60 a direct-open listener. With 150
            // to 174 points and CLICK_60 true, this is what a tap on tile 60 runs.
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }

            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_20",false))
                    {
                        compare=popupBucketUpdate("Redeem 50 Points",50);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_30",false))
                    {
                        compare=popupBucketUpdate("Redeem 75 Points",75);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout40.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_40",false))
                    {
                        compare=popupBucketUpdate("Redeem 125 Points",125);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // Tier 150 first becomes purchasable here. Below 150 points, layout50 opens only if
            // CLICK_50 is already true.
            layout50.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_50",false))
                    {
                        // Example: with exactly 150 points, a Yes here leaves 0, and the rebuilt
                        // screen goes through the under-25 block only, where tile 50 now opens
                        // through its CLICK_50 listener.
                        compare=popupBucketUpdate("Redeem 150 Points",150);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 150 Points");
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
        // From 175 points every tile is marked and all six receive the deciding listener. Every
        // direct-open listener set earlier in this block is therefore replaced before onCreate
        // returns.
        if (preferences.getInt("BUCKET_TIME",0)>=175)
        {

            // At 175 or more every tile gets the same background whatever its flag, so the
            // background no longer tells locked tiers from unlocked ones.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);

            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }


            layout10.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_10",false))
                    {
                        compare=popupBucketUpdate("Redeem 25 Points",25);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_20",false))
                    {
                        compare=popupBucketUpdate("Redeem 50 Points",50);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            layout30.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_30",false))
                    {
                        compare=popupBucketUpdate("Redeem 75 Points",75);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });
            layout40.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_40",false))
                    {
                        compare=popupBucketUpdate("Redeem 125 Points",125);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // The 150 block already set this same deciding listener. Assigning it again here is
            // what replaces the direct-open listener this block may have set on layout50 just
            // above.
            layout50.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    if(!preferences.getBoolean("CLICK_50",false))
                    {
                        compare=popupBucketUpdate("Redeem 150 Points",150);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 150 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                }
            });

            // This is the highest tier. It is offered only when the balance read in onCreate is at
            // least 175.
            layout60.setOnClickListener(new LinearLayout.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    // Example: with 200 points and every tier locked, buying tier 175 leaves 25.
                    // The rebuilt screen then offers only tier 25 for purchase, and tile 60 opens
                    // directly through the 25 block's CLICK_60 listener.
                    if(!preferences.getBoolean("CLICK_60",false))
                    {
                        compare=popupBucketUpdate("Redeem 175 Points",175);
                    }
                    else
                    {
                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 175 Points");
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

        // Below 25 points no tier can be bought. Only unlocked tiles are marked and clickable
        // here, and each of these listeners also records EXTRA_CHAPTER. On a first run every CLICK
        // flag reads false and BUCKET_TIME reads 0, so no tile gets a listener at all.
        if (preferences.getInt("BUCKET_TIME",0)<25)
        {
            // A negative BUCKET_TIME also lands here, since every threshold block needs at least
            // 25.
            if(preferences.getBoolean("CLICK_10",false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        // Unlike the direct-open listeners in the threshold blocks, the listeners
                        // in this block also overwrite EXTRA_CHAPTER before opening the topics.
                        list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                        editor.apply();

                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Example: with 10 points and CLICK_20 true, this is the only listener tile 20 gets,
            // and no tile on the screen can start a purchase.
            if(preferences.getBoolean("CLICK_20",false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 50 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Tiles whose flag is false get neither a mark nor a listener in this block, so with a
            // low balance taps on locked tiers do nothing.
            if(preferences.getBoolean("CLICK_40",false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 125 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            // Example: after spending down to 0, a tier 150 bought earlier stays reachable through
            // this listener. Unlocks are kept in CLICK_50, and no code here sets a CLICK flag back
            // to false.
            if(preferences.getBoolean("CLICK_50",false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 150 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("topic_list", list_extra_topic);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false))
            {
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new LinearLayout.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER", "Redeem 175 Points");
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




        if(preferences.getBoolean("CLICK_10",false) ||  preferences.getBoolean("CLICK_20",false) || preferences.getBoolean("CLICK_30",false) ||
                preferences.getBoolean("CLICK_40",false) || preferences.getBoolean("CLICK_50",false) ||
                preferences.getBoolean("CLICK_60",false) || preferences.getBoolean("CLICK_70",false))
        {

        }
        else
        {

        }
    }

    // Asks to confirm a redemption; on yes marks it unlocked, opens its topics and deducts the points.
    public boolean popupBucketUpdate(String extra_study, final int hours)
    {

        // An AlertDialog is cancelable by default. A back press or a tap outside closes it with
        // nothing written, the same as No.
        AlertDialog.Builder builder=
                new AlertDialog.Builder(Extra_Study_List.this)
                        .setMessage("Are you sure you want to select "+extra_study)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            // This runs later on the main thread, after popupBucketUpdate has
                            // already returned to its caller.
                            public void onClick(DialogInterface dialog, int id)
                            {

                                // A dialog left from before an earlier Yes on this screen, or one
                                // for a tier the balance no longer covers, writes nothing.
                                if(!return_stat || preferences.getInt("BUCKET_TIME",0)<hours)
                                {
                                    // Example: at 200 points with two dialogs open for tier 75,
                                    // the first Yes leaves 125 and clears return_stat. A Yes on
                                    // the second would pass the balance test, since 125 is at
                                    // least 75, so only return_stat makes it return here.
                                    return;
                                }

                                // hours is matched by exact value against the six costs. Any other
                                // value skips every branch, so no flag is set and no topics open,
                                // but the deduction below still runs. Each cost must stay in step
                                // with the value its tile passes in onCreate.
                                if(hours==25)
                                {
                                    // The flag is written before the topics open. A later tap on a
                                    // tile that has the deciding listener, or a fresh onCreate,
                                    // then treats this tier as unlocked.
                                    editor.putBoolean("CLICK_10",true);
                                    // The flag is saved on its own before the EXTRA_CHAPTER
                                    // writes, so it is kept even if a later step in this branch
                                    // throws.
                                    editor.apply();

                                    // The name passed must match a chapter that DBHelper stored,
                                    // or get_extra_topics gives an empty list and Extra_Topic_List
                                    // receives no topics.
                                    list_extra_topic = db.get_extra_topics("Redeem 25 Points");
                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 25 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    // startActivity returns at once, so the deduction below still
                                    // runs inside this same handler, after the flag and
                                    // EXTRA_CHAPTER have been written.
                                    startActivity(intent);
                                }
                                else if(hours==50)
                                {
                                    // This branch has the same steps as the 25 one. Only the flag,
                                    // the tier name and the cost differ, and all three must agree
                                    // with the layout20 listeners in onCreate.
                                    editor.putBoolean("CLICK_20",true);
                                    editor.apply();

                                    list_extra_topic = db.get_extra_topics("Redeem 50 Points");

                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 50 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    startActivity(intent);
                                }
                                else if(hours==75)
                                {
                                    editor.putBoolean("CLICK_30",true);
                                    editor.apply();

                                    list_extra_topic = db.get_extra_topics("Redeem 75 Points");
                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 75 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    startActivity(intent);
                                }
                                else if(hours==125)
                                {
                                    // Example: with 130 points, Yes on tier 125 sets CLICK_40
                                    // here, and the deduction below leaves 5.
                                    editor.putBoolean("CLICK_40",true);
                                    editor.apply();

                                    list_extra_topic = db.get_extra_topics("Redeem 125 Points");
                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 125 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    startActivity(intent);
                                }
                                else if(hours==150)
                                {
                                    editor.putBoolean("CLICK_50",true);
                                    editor.apply();

                                    list_extra_topic = db.get_extra_topics("Redeem 150 Points");
                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 150 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    startActivity(intent);
                                }
                                else if(hours==175)
                                {
                                    // Only this branch sets CLICK_60. It is reached only from the
                                    // layout60 deciding listener, which exists only when onCreate
                                    // read 175 points or more.
                                    editor.putBoolean("CLICK_60",true);
                                    editor.apply();

                                    list_extra_topic = db.get_extra_topics("Redeem 175 Points");
                                    editor.remove("EXTRA_CHAPTER");
                                    editor.apply();
                                    editor.putString("EXTRA_CHAPTER", "Redeem 175 Points");
                                    editor.apply();
                                    Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("topic_list", list_extra_topic);
                                    intent.putExtra("from", "2");
                                    startActivity(intent);
                                }

                                // The balance is read again when Yes is pressed, not taken from
                                // onCreate, and was compared with hours at the top of this
                                // handler. Example: 80 points and a 75-point redemption leave 5.
                                int	bucket_balance=preferences.getInt("BUCKET_TIME",0)-hours;
                                // putInt replaces the stored balance with the value just computed.
                                // The check at the top of the handler keeps the result at zero or
                                // above when the balance started there.
                                editor.putInt("BUCKET_TIME",bucket_balance);
                                editor.apply();
                                // The screen is built again from the stored balance and flags.
                                recreate();
                                // This is set only after the deduction. Callers see the new value
                                // only through later calls to this method.
                                return_stat=false;
                                // Pressing a dialog button already dismisses the dialog, so this
                                // call has the same result as leaving it out.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {

                                // Nothing is written on No, so the tile keeps its deciding
                                // listener and asks again on the next tap.
                                dialog.dismiss();

                            }
                        });

        // show() returns immediately, and the buttons act later. Nothing after this line can
        // depend on the user's choice.
        builder.show();
        // This returns before the user has answered, because the dialog does not block. The value
        // is true until a Yes earlier in this activity has set return_stat to false.
        return return_stat;
    }

    /**
     * Toolbar item taps arrive here once setSupportActionBar has installed the toolbar. The up
     * arrow's id is android.R.id.home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the home id is handled here. Every other id goes to the superclass, whose result is
        // returned unchanged.
        switch (item.getItemId()) {
            // This is the toolbar's up arrow, enabled in onCreate.
            case android.R.id.home:
                // This starts MainActivity with DRAWER_STAT set to "close". finish() is not called
                // here.
                Intent intent=new Intent(Extra_Study_List.this, MainActivity.class);
                // This extra must stay identical to the one onBackPressed sends, so both ways out
                // of this screen reach MainActivity with the same DRAWER_STAT.
                intent.putExtra("DRAWER_STAT","close");
                // No flags are added to the intent, so where MainActivity lands relative to any
                // existing instance follows its declared launch mode.
                startActivity(intent);
                // Returning true marks the up tap as consumed, so the framework does no further
                // handling for it.
                handled = true;
                break;

            default:
                // Other menu items fall through to the framework's default handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() is not called, so back never closes this screen directly. It
        // always opens MainActivity with DRAWER_STAT set to "close", the same as the up arrow.
        Intent intent=new Intent(Extra_Study_List.this, MainActivity.class);
        // A new intent is built on each press, so repeated back presses start MainActivity again
        // each time.
        intent.putExtra("DRAWER_STAT","close");
        startActivity(intent);
    }
}
