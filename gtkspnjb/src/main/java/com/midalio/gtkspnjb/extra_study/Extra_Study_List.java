/*
 * Builds the whole screen once per activity instance from stored state. onCreate reads BUCKET_TIME
 * and the CLICK_ flags from one private preferences file, then marks tiles and attaches listeners
 * through ascending threshold blocks, with a separate block for balances under 65. A covered,
 * unredeemed tile opens popupBucketUpdate, whose Yes handler stages the tier's flag, shows a
 * loaded interstitial or fetches the tier's topics from DBHelper and starts Extra_Topic_List, then
 * deducts the cost, applies and recreates, so that onCreate rebuilds from the new values. A
 * redeemed tile goes straight to DBHelper and Extra_Topic_List, and Up and Back both start
 * MainActivity.
 */
package com.midalio.gtkspnjb.extra_study;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midalio.gtkspnjb.R;
import com.midalio.gtkspnjb.change_theme.Utils;
import com.midalio.gtkspnjb.dbhelper.DBHelper;
import com.midalio.gtkspnjb.subject_chapters.MainActivity;

import java.util.ArrayList;

/**
 * This screen lists six extra-study tiers, each unlocked by spending points from BUCKET_TIME. The
 * tiers cost 65, 130, 195, 260, 362 and 428, and are tracked by CLICK_10 to CLICK_60. Redeemed
 * tiers open Extra_Topic_List with that tier's topics.
 */
public class Extra_Study_List extends AppCompatActivity{

    /**
     * The number in each name is the tile's position, not its price: txt_10 and layout10 belong to
     * the 65-point tier, txt_20 and layout20 to 130, and so on up to txt_60 and layout60 for 428.
     * The txt_ views carry the marked background, while the layouts receive the click listeners.
     */
    TextView txt_10,txt_20,txt_30,txt_40,txt_50,txt_60,txt_bucket;
    LinearLayout layout10,layout20,layout30,layout40,layout50,layout60;
    /**
     * return_stat starts true and becomes false after the first confirmed redemption. compare only
     * stores what popupBucketUpdate returns.
     */
    boolean return_stat=true,compare=false;
    /**
     * The keys read and written through these are BUCKET_TIME (int balance, default 0), CLICK_10
     * to CLICK_60 (boolean redeemed flags, default false) and EXTRA_CHAPTER (the chapter string
     * that some open paths store).
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * A field rather than a local: each open path overwrites it with a fresh query result just
     * before putting it in an intent, so it holds whichever list was fetched last on this
     * instance.
     */
    ArrayList<String> list_extra_topic;
    /**
     * Assigned in onCreate before any listener can fire; the listeners only use it at tap time.
     */
    DBHelper db;
    /**
     * One instance for the activity's life. requestNewInterstitial reloads it and the Yes handler
     * checks isLoaded on it; a recreated activity builds a new one in its own onCreate.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * All of the screen's state is applied here in one pass: the stored values are read, then
     * every background and listener is assigned. Nothing in this method runs again except through
     * recreate, so a balance written after creation shows only when the activity is created again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The framework requires the superclass call; it runs before any view or action bar call
        // below.
        super.onCreate(savedInstanceState);

        // The interstitial is created and its first load is requested before any tile can be
        // tapped. This gives the load time to finish before the first confirmation checks
        // isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial();

        // The theme has to be set before setContentView, because views inflated earlier would keep
        // the previous theme.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_extra__study__list);

        // setSupportActionBar needs this Toolbar from the inflated layout, so it has to come after
        // setContentView above.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Together with the line above, this shows the up arrow whose press reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each id has to exist in the layout: findViewById returns null for a missing one, and any
        // later setOnClickListener or setBackgroundResource on that field would then throw.
        layout10 = findViewById(R.id.lay10);
        layout20 = findViewById(R.id.lay20);
        layout30 = findViewById(R.id.lay30);
        layout40 = findViewById(R.id.lay40);
        layout50 = findViewById(R.id.lay50);
        layout60 = findViewById(R.id.lay60);

        // These six views only ever receive backgrounds in this class; their labels are not set
        // here.
        txt_10 = findViewById(R.id.txt_10);
        txt_20 = findViewById(R.id.txt_20);
        txt_30 = findViewById(R.id.txt_30);
        txt_40 = findViewById(R.id.txt_40);
        txt_50 = findViewById(R.id.txt_50);
        txt_60 = findViewById(R.id.txt_60);
        // txt_bucket is the only view whose text this class sets.
        txt_bucket = findViewById(R.id.txt_bucket);

        // Balances, redemption flags and the selected chapter all live in this one private
        // preferences file. The single editor is shared by every listener and the dialog, so
        // staged edits from one path are committed by the next apply on any path.
        preferences = getSharedPreferences("com.midalio.gtkspnjb",MODE_PRIVATE);
        // The editor is created once per activity instance; after recreate the new instance makes
        // its own, so edits staged on this one and never applied would be dropped.
        editor = preferences.edit();

        // The balance is shown as read at creation time with a default of 0. A confirmation
        // rebuilds the screen, so it then shows the lowered balance.
        txt_bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME",0)));

        // SQLiteOpenHelper opens the database lazily, so DBHelper.onCreate, which builds the table
        // with two placeholder topics for each of the six chapter strings, runs at the first
        // get_extra_topics call on a device without the database, not here.
        db= new DBHelper(this);

        // Logs the same stored balance that txt_bucket shows, under the tag bucket_time_extra.
        Log.i("bucket_time_extra",String.valueOf(preferences.getInt("BUCKET_TIME",0)));

        // The threshold blocks below run in ascending order and are not exclusive. A balance of
        // 200 enters the 65, 130 and 195 blocks. setOnClickListener replaces any earlier listener
        // on the same view, so the last block entered decides each tile's final behaviour.
        if(preferences.getInt("BUCKET_TIME",0)>=65){
            // Tiles up to the balance get the "a" background whether redeemed or not. Above the
            // balance, only redeemed tiles get it.
            txt_10.setBackgroundResource(R.drawable.a);
            // Inside a threshold block, tiles above the affordable range are wired only when
            // already redeemed. The plain-open listeners set this way do not update EXTRA_CHAPTER,
            // unlike the confirm-or-open listeners further down.
            if(preferences.getBoolean("CLICK_20",false)){
                // Marking here depends only on the flag once the balance is at least 65: a balance
                // of 100 with CLICK_20 set leaves tile 20 marked even though 130 is not covered.
                txt_20.setBackgroundResource(R.drawable.a);
                // With a balance from 65 to 129 no later block replaces this listener, so it is
                // tile 20's final one: it opens the topics and leaves EXTRA_CHAPTER as it was.
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile's chapter key is the literal "Redeem N Points" string, where N
                        // is that tier's cost. The same string is also passed to popupBucketUpdate
                        // and stored as EXTRA_CHAPTER, so all three must stay identical.
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        // Every topic-list launch from this screen passes the string extras
                        // "status" = "1" and "from" = "2" together with the topic list. They are
                        // strings, not ints, so the receiver must read them with string getters.
                        intent.putExtra("status","1");
                        // The ArrayList<String> is passed through the Serializable overload of
                        // putExtra. The list returned for the chapter string travels unchanged,
                        // including when it is empty.
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        // startActivity returns at once and nothing here finishes this activity,
                        // so the tile screen stays below the topic list.
                        startActivity(intent);
                    }
                });
            }
            // Tiles 30 to 60 follow the same pattern as tile 20 in this block: marked and wired
            // only when their flag is true, and left with no listener when it is false and no
            // higher block wires them.
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This chapter string has to equal the DBHelper EXTRA_CHAPTERS entry
                        // character for character; the same literal for each tier recurs in every
                        // block that wires its tile and in the Yes handler, so a rename touches
                        // all of them.
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A balance of 65 to 129 with CLICK_40 true: this is the listener tile 40
                        // keeps, opening the two placeholder topics of Redeem 260 Points directly.
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tiles 50 and 60 get the same treatment in every block below their own costs of 362
            // and 428: their listener is chosen by the flag alone.
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tile 60 costs 428, so at any balance below that its only listener comes from a
            // CLICK_60 branch like this one or from the below-65 block.
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // This listener replaces any listener set on tile 10 earlier in this block. An
            // unredeemed tile opens the confirmation dialog, and a redeemed one opens its topic
            // list.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, not when the listener is attached. A
                    // redemption confirmed after onCreate therefore switches this tile to the open
                    // path without rebuilding the screen.
                    if(!preferences.getBoolean("CLICK_10",false)){
                        // The dialog runs asynchronously, so compare receives return_stat as it
                        // stood before this dialog was answered.
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        // get_extra_topics matches the chapter column exactly and orders by rowid,
                        // so with DBHelper's rows this returns the two placeholder topics stored
                        // for Redeem 65 Points, in the order they were inserted.
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        // The remove and put are applied separately. The end result is that
                        // EXTRA_CHAPTER holds exactly this tier's string, replacing any chapter
                        // stored by another tile.
                        editor.remove("EXTRA_CHAPTER");
                        // apply writes to the in-memory map at once and to disk later, so the put
                        // below starts from the removal already done, and a read right after apply
                        // returns the new value.
                        editor.apply();
                        // EXTRA_CHAPTER is written only by the confirm-or-open listeners, the
                        // below-65 listeners and the non-ad Yes path; the redeemed-only listeners
                        // of the threshold blocks never write it.
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        // The intent is built only after EXTRA_CHAPTER is applied, so the stored
                        // chapter already names the same tier as the list in the extras when the
                        // launch is queued.
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);

                    }

                }
            });

        }
        // Entered together with the 65 block whenever the balance is at least 130. The tile 10 and
        // tile 20 listeners set at the end of this block replace those set above.
        if(preferences.getInt("BUCKET_TIME",0)>=130){
            // At 130 or more both tiles 10 and 20 are covered, so both are marked whatever their
            // flags hold.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            // Tile 10 is affordable here. This redeemed-only listener is replaced a few lines
            // below by the confirm-or-open listener, so it never stays attached.
            if(preferences.getBoolean("CLICK_10",false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Unlike the 65 block, this block has no redeemed-only branch for tile 20, because
            // tile 20's final listener is the confirm-or-open one set at the end of this block.
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // For a balance from 130 to 194, the listeners set here for tiles 30 to 60 are final;
            // a balance of 150 with CLICK_40 true leaves tile 40 marked and opening Redeem 260
            // Points directly.
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // This replaces the tile 10 listener set in the 65 block and the redeemed-only one
            // above it.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked case: balance 150, CLICK_10 false. This listener, the last one set on
                    // layout10 at that balance, opens the dialog for 65; on Yes, 150 minus 65
                    // stores 85 and the rebuilt screen runs only the 65 block.
                    if(!preferences.getBoolean("CLICK_10",false)){
                        // compare receives true for every dialog opened before a Yes on this
                        // instance, and each Yes is paired with recreate, which builds an instance
                        // whose return_stat starts true again.
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            // Tile 20 first becomes selectable at a balance of 130, matching the cost passed to
            // popupBucketUpdate.
            layout20.setOnClickListener(new View.OnClickListener() {
                // A balance of exactly 130 passes both the test that opened this block and the
                // guard in the Yes handler, and the deduction then stores 0.
                @Override
                public void onClick(View v) {
                    // The flag here and the guard in the Yes handler are both read when called, so
                    // a balance lowered after onCreate still blocks the deduction even though this
                    // listener stays attached.
                    if(!preferences.getBoolean("CLICK_20",false)){
                        compare=popupBucketUpdate("Redeem 130 Points", 130);
                    }else{
                        // Reached when CLICK_20 is already true, for example after a Yes that took
                        // the ad branch and so left the topic list unopened.
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
        }
        // For a balance of 195 or more, this block's listeners override those of the 65 and 130
        // blocks. Tiles 10 to 30 end up with confirm-or-open handlers, and tiles 40 to 60 respond
        // only if already redeemed.
        if(preferences.getInt("BUCKET_TIME",0)>=195){
            // At 195 or more tiles 10 to 30 are covered; the same background calls in the 65 and
            // 130 blocks already ran, and repeating them has no visible effect.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            // Redeemed-only listeners for tiles 10 and 20 are set here only to be replaced by the
            // confirm-or-open listeners further down in the same block.
            if(preferences.getBoolean("CLICK_10",false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // For a balance of 195 to 259, tiles 40 to 60 keep the listener set in these branches,
            // so they open without the dialog and without touching EXTRA_CHAPTER.
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // A balance of 200 runs the 65, 130 and 195 blocks; each sets layout10 again, and this
            // third one is the listener tile 10 keeps.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10",false)){
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20",false)){
                        compare=popupBucketUpdate("Redeem 130 Points", 130);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);

                    }
                }
            });
            // Tile 30 first becomes selectable at a balance of 195.
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: balance 200, CLICK_30 false. The dialog asks about Redeem 195
                    // Points; Yes stores 5 and sets CLICK_30, and the rebuilt screen runs only the
                    // below-65 block, where tile 30 is marked and opens with EXTRA_CHAPTER set.
                    if(!preferences.getBoolean("CLICK_30",false)){
                        compare=popupBucketUpdate("Redeem 195 Points", 195);
                    }else{
                        // Opening a redeemed tile costs nothing: no balance is read or written on
                        // this path.
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
        }
        // For a balance of 260 or more, tiles 10 to 40 get confirm-or-open handlers here. Tiles 50
        // and 60 stay open-only and respond only when their CLICK_ flag is set.
        if(preferences.getInt("BUCKET_TIME",0)>=260){
            // At 260 or more four tiles are covered; tiles 50 and 60 are marked below only if
            // their flags are true.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            if(preferences.getBoolean("CLICK_10",false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tile 40 has no redeemed-only branch in this block; its confirm-or-open listener is
            // set after the others.
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Final for a balance of 260 to 361; the 362 and 428 blocks replace it again at higher
            // balances.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10",false)){
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20",false)){
                        compare=popupBucketUpdate("Redeem 130 Points", 130);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            // Example: balance 270, CLICK_30 false. Yes stores 75, and the rebuilt screen runs
            // only the 65 block, where tile 30 stays marked and opens directly through its
            // CLICK_30 branch.
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30",false)){
                        compare=popupBucketUpdate("Redeem 195 Points", 195);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            // Tile 40 first becomes selectable at a balance of 260.
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: balance 300, CLICK_40 false. The guard in the Yes handler sees 300,
                    // at least 260, so Yes stores 40, sets CLICK_40 and the rebuilt screen runs
                    // only the below-65 block.
                    if(!preferences.getBoolean("CLICK_40",false)){
                        compare=popupBucketUpdate("Redeem 260 Points", 260);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 260 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
        }
        // For a balance of 362 or more, tiles 10 to 50 get confirm-or-open handlers. Tile 60 gets
        // a listener here only if CLICK_60 is already true.
        if(preferences.getInt("BUCKET_TIME",0)>=362){
            // At 362 or more five tiles are covered; tile 60 stays unmarked unless CLICK_60 is
            // true.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            if(preferences.getBoolean("CLICK_10",false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tile 60 is the one tier still above a balance of 362 to 427, so this is the only
            // branch in the block that can make it tappable.
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Each confirm-or-open listener in this block matches its copy in the 260 block and
            // differs only in being set later, so it replaces that copy.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10",false)){
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A balance of 400 with CLICK_20 true: this tap skips the dialog and opens
                    // Redeem 130 Points, writing EXTRA_CHAPTER but not the balance.
                    if(!preferences.getBoolean("CLICK_20",false)){
                        compare=popupBucketUpdate("Redeem 130 Points", 130);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30",false)){
                        compare=popupBucketUpdate("Redeem 195 Points", 195);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: balance 380 and CLICK_40 false. The dialog asks about Redeem 260
                    // Points; Yes leaves 120, so the rebuilt screen runs the 65 block only, where
                    // the CLICK_40 branch makes tile 40 open directly.
                    if(!preferences.getBoolean("CLICK_40",false)){
                        compare=popupBucketUpdate("Redeem 260 Points", 260);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 260 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            // Tile 50 first becomes selectable at a balance of 362.
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: balance 400, CLICK_50 false. Yes stores 38, which the rebuilt
                    // screen shows; tile 50 is then marked by the below-65 block because CLICK_50
                    // is now true.
                    if(!preferences.getBoolean("CLICK_50",false)){
                        compare=popupBucketUpdate("Redeem 362 Points", 362);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 362 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });

        }
        // This is the last and highest block. Its listeners for all six tiles are final for any
        // balance of 428 or more.
        if(preferences.getInt("BUCKET_TIME",0)>=428){
            // At 428 or more every tile is covered, so all six are marked whatever their flags
            // hold.
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            txt_60.setBackgroundResource(R.drawable.a);
            // These redeemed-only listeners for tiles 10 to 50 are all replaced by the
            // confirm-or-open listeners later in this block, since each of those tiles is covered
            // here.
            if(preferences.getBoolean("CLICK_10",false)){
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_20",false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // At 428 or more each of the six listeners set from here on is final, so every tile
            // either asks or opens depending only on its flag at tap time.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_10",false)){
                        compare=popupBucketUpdate("Redeem 65 Points", 65);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_20",false)){
                        compare=popupBucketUpdate("Redeem 130 Points", 130);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_30",false)){
                        compare=popupBucketUpdate("Redeem 195 Points", 195);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_40",false)){
                        compare=popupBucketUpdate("Redeem 260 Points", 260);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 260 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!preferences.getBoolean("CLICK_50",false)){
                        compare=popupBucketUpdate("Redeem 362 Points", 362);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 362 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });
            // Tile 60 first becomes selectable at a balance of 428, the highest tier.
            layout60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: balance 500, CLICK_60 false. Yes stores 72 and sets CLICK_60; the
                    // rebuilt screen runs the 65 block, whose CLICK_60 branch makes tile 60 open
                    // directly without updating EXTRA_CHAPTER.
                    if(!preferences.getBoolean("CLICK_60",false)){
                        compare=popupBucketUpdate("Redeem 428 Points", 428);
                    }else{
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 428 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                }
            });

        }
        // This is the only block that runs when the balance is below 65, and it never overlaps the
        // blocks above. Tiles whose CLICK_ flag is false get no listener at all, so tapping them
        // does nothing.
        if(preferences.getInt("BUCKET_TIME",0)<65){

            // At a balance below 65, only tiles already redeemed are marked and made tappable.
            // These listeners also store EXTRA_CHAPTER before opening.
            if(preferences.getBoolean("CLICK_10",false)){
                // Below 65 nothing is covered, so a tile's mark comes from its flag alone: a
                // balance of 10 with CLICK_10 and CLICK_60 set puts the a background on just those
                // two tiles.
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                        // Below 65 no tile can open the dialog, so these listeners are the only
                        // way to reach topics at such a balance, including 0 after a Yes that
                        // spent the exact balance.
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tiles 20 to 60 repeat the tile 10 case with their own flag and chapter string; with
            // no flag set, none of the six gets a listener and every tap is ignored.
            if(preferences.getBoolean("CLICK_20",false)){
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_30",false)){
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_40",false)){
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 260 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if(preferences.getBoolean("CLICK_50",false)){
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 362 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tile 60 is reachable at a balance below 65 only through this flag; its topics come
            // from the same Redeem 428 Points rows as at higher balances.
            if(preferences.getBoolean("CLICK_60",false)){
                txt_60.setBackgroundResource(R.drawable.a);
                layout60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Redeem 428 Points");
                        editor.apply();
                        Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
        }
        if(!preferences.getBoolean("CLICK_10",false)&&!preferences.getBoolean("CLICK_20",false)&&!preferences.getBoolean("CLICK_30",false)&&
                !preferences.getBoolean("CLICK_40",false)&&!preferences.getBoolean("CLICK_50",false)&&!preferences.getBoolean("CLICK_60",false)&&
                !preferences.getBoolean("CLICK_70",false)){
        }
    }
    //popup dialog for bucket update...
    public boolean popupBucketUpdate(String extra_study, final int hours){
        // AlertDialog.show() returns at once and does not wait for an answer, so nothing in the
        // Yes or No handlers has run when this method returns. Callers receive whatever
        // return_stat held before this dialog appeared.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to select "+extra_study)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // The Yes handler is the only place in this class that lowers BUCKET_TIME or
                    // sets a CLICK_ flag to true. It runs when the button is pressed, after
                    // popupBucketUpdate has already returned.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dialog left from before an earlier Yes on this screen, or one for a
                        // tier the balance no longer covers, writes nothing.
                        if(!return_stat||preferences.getInt("BUCKET_TIME",0)<hours){
                            // Nothing is staged or applied on this path, and the dialog still
                            // closes because AlertDialog dismisses itself after a button's
                            // listener returns.
                            return;
                        }
                        // hours is matched by exact value against the six redeem costs used by the
                        // tile listeners. Each cost maps to one CLICK_ key and one chapter string:
                        // 65 to CLICK_10, 130 to CLICK_20, 195 to CLICK_30, 260 to CLICK_40, 362
                        // to CLICK_50 and 428 to CLICK_60.
                        if(hours==65){
                            // The flag is only staged on the shared editor here. In the ad branch
                            // it is persisted by the apply after the deduction below, and in the
                            // else branch by the apply that follows.
                            editor.putBoolean("CLICK_10",true);
                            // loadAd is asynchronous, so this request cannot make isLoaded true on
                            // the next line. The check sees only an ad that finished loading from
                            // an earlier request, such as the one made in onCreate.
                            requestNewInterstitial();
                            // When an ad is shown, no topic list is opened in this handler. The
                            // tile is already redeemed, so a later tap on it takes the open path
                            // in the listeners set in onCreate.
                            if (mInterstitialAd.isLoaded()) {
                                // This branch leaves EXTRA_CHAPTER as a previous tap stored it;
                                // only the else branch rewrites it for this tier.
                                mInterstitialAd.show();
                            } else {
                                // This commits the CLICK_10 flag before the topic list opens, so
                                // the stored state already marks the tier as redeemed if the next
                                // screen reads preferences.
                                editor.apply();
                                // Order on this path: flag applied, topics fetched, EXTRA_CHAPTER
                                // replaced, topic list started; the deduction and recreate below
                                // still run in this handler because startActivity returns at once.
                                list_extra_topic=db.get_extra_topics("Redeem 65 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 65 Points");
                                // After this apply EXTRA_CHAPTER holds Redeem 65 Points, the
                                // chapter just paid for, while BUCKET_TIME still holds the old
                                // balance until the deduction further down.
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                // This second request follows startActivity. It does not affect
                                // the isLoaded check above and only prepares an ad for a later
                                // confirmation.
                                requestNewInterstitial();
                            }
                        }else if(hours==130){
                            // This is the same sequence as the 65 tier, with CLICK_20 and the
                            // "Redeem 130 Points" chapter.
                            editor.putBoolean("CLICK_20",true);
                            // Reached from tile 20's confirm-or-open listeners, which exist only
                            // in blocks for a balance of 130 or more; the guard at the top has
                            // already checked the stored balance against 130.
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Example: balance 260, CLICK_20 false. This apply stores
                                // CLICK_20, the deduction below leaves 130, and the rebuilt screen
                                // runs the 65 and 130 blocks, where tile 20's confirm-or-open
                                // listener now takes its open path.
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Redeem 130 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 130 Points");
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }else if(hours==195){
                            // This is the same sequence as the 65 tier, with CLICK_30 and the
                            // "Redeem 195 Points" chapter.
                            editor.putBoolean("CLICK_30",true);
                            // Reached from tile 30's confirm-or-open listeners, set only in blocks
                            // for a balance of 195 or more.
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Example: balance 250. After this path the deduction leaves 55,
                                // so the rebuilt screen runs only the below-65 block and tile 30
                                // opens through its CLICK_30 flag.
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Redeem 195 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 195 Points");
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }else if(hours==260){
                            // This is the same sequence as the 65 tier, with CLICK_40 and the
                            // "Redeem 260 Points" chapter.
                            editor.putBoolean("CLICK_40",true);
                            requestNewInterstitial();
                            // If no earlier load has finished, isLoaded is false and the topic
                            // list opens here at once; the request just above is still in flight
                            // and cannot change that.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Once this apply commits CLICK_40, any listener that reads
                                // CLICK_40 at tap time, on this instance or the recreated one,
                                // treats tile 40 as redeemed.
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Redeem 260 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 260 Points");
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }else if(hours==362){
                            // This is the same sequence as the 65 tier, with CLICK_50 and the
                            // "Redeem 362 Points" chapter.
                            editor.putBoolean("CLICK_50",true);
                            // Reached from tile 50's confirm-or-open listeners, which only the 362
                            // and 428 blocks set.
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Redeem 362 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 362 Points");
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }else if(hours==428){
                            // This is the same sequence as the 65 tier, with CLICK_60 and the
                            // "Redeem 428 Points" chapter.
                            editor.putBoolean("CLICK_60",true);
                            // Reached only from tile 60's confirm-or-open listener in the 428
                            // block; the redeemed-only tile 60 listeners never open this dialog.
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Example: a balance of exactly 428 passes the guard, and the
                                // deduction below stores 0, so the rebuilt screen shows 0 and runs
                                // the below-65 block.
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Redeem 428 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Redeem 428 Points");
                                editor.apply();
                                Intent intent=new Intent(Extra_Study_List.this,Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }
                        // Points are deducted even when hours matches none of the six tiers above.
                        // In that case no CLICK_ flag is set. For example, a balance of 200 with
                        // hours 130 stores 70, and a balance of 65 with hours 65 stores 0. The
                        // balance is read again here, as at the top of this handler, so the
                        // deduction uses the stored value at the moment of confirmation.
                        int bucket=preferences.getInt("BUCKET_TIME",0)-hours;
                        // This apply also writes the CLICK_ flag put above when the ad branch was
                        // taken. That branch never calls apply itself, so without this step the
                        // redemption would be lost while the points were still shown as available.
                        editor.putInt("BUCKET_TIME",bucket);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the recreated instance's onCreate reads the lowered
                        // balance and the new flag even before the disk write ends.
                        editor.apply();
                        // The screen is built again from the stored balance and flags.
                        recreate();
                        // This is the only place return_stat changes. popupBucketUpdate reports it
                        // to later callers as a confirmation that has already happened.
                        return_stat=false;
                        // After this, the old instance's return_stat is false while the recreated
                        // instance starts with true, so the guard blocks further Yes presses only
                        // on dialogs tied to this instance.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // The No handler writes nothing and leaves the stored flag false, so the next
                    // tap on the same tile opens another dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining changes no preference and leaves return_stat as it was, so the
                        // balance and the flags stay untouched.
                        dialog.dismiss();
                    }
                })
                .show();
        // return_stat starts true and is set to false only by a Yes press. It is never set back to
        // true. So this value reports whether some earlier dialog on this activity was confirmed,
        // not the answer to the one just shown.
        return return_stat;

    }
    //handling of back button toolbar...
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; any other item id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation starts MainActivity with the drawer closed instead of returning
                // through the back stack. This activity is not finished here.
                Intent intent=new Intent(Extra_Study_List.this,MainActivity.class);
                // DRAWER_STAT is put as a string, so the receiving screen has to read close with
                // getStringExtra.
                intent.putExtra("DRAWER_STAT","close");
                startActivity(intent);
                // Returning true marks the home press as consumed, so the superclass does not also
                // handle it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back does not finish this activity by itself. It
        // opens MainActivity with DRAWER_STAT "close" instead.
        Intent intent=new Intent(Extra_Study_List.this,MainActivity.class);
        intent.putExtra("DRAWER_STAT","close");
        // Up and Back build identical intents, so MainActivity receives the same extra whichever
        // the user pressed.
        startActivity(intent);
    }
    /**
     * Called once from onCreate and, in each tier branch of the Yes handler, once before the
     * isLoaded check and, on the path that opens topics, once more after startActivity.
     */
    private void requestNewInterstitial() {
        // Each call builds a fresh request and starts a new asynchronous load on the same
        // InterstitialAd. A load that is still pending does not make isLoaded true.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
