package com.midalio.gtkspnjb.extra_study;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midalio.gtkspnjb.R;

import java.util.ArrayList;

/**
 * Shows the topics of an extra-study tier, one row each, in the order of the "topic_list" extra
 * that Extra_Study_List sends.
 */
public class Extra_Topic_List extends AppCompatActivity{

    ListView list_topic;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra__topic__list);

        @SuppressWarnings("unchecked")
        ArrayList<String> topics=(ArrayList<String>)getIntent().getSerializableExtra("topic_list");
        list_topic=findViewById(R.id.list_topic);
        list_topic.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,topics));
    }
}
