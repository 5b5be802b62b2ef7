package com.midalio.gtkspnjb.subject_chapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.midalio.gtkspnjb.extra_study.Extra_Study_List;

/**
 * The app's launcher. Its one button opens the Extra Study screen, whose up arrow and Back come
 * back here with DRAWER_STAT "close".
 */
public class MainActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Button button=new Button(this);
        button.setText("Extra Study");
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                startActivity(new Intent(MainActivity.this,Extra_Study_List.class));
            }
        });
        setContentView(button);
    }
}
