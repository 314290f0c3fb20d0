/*
 * Launcher screen whose one button opens the ringtone list and then finishes itself.
 */
package com.landedex.instrumental_ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        Button btnRingtones = (Button) findViewById(R.id.btnRingtones);
        btnRingtones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this, RingsActivity.class);
                startActivity(intent);
                // Finishing drops this screen from the back stack. The list's own Back and Up
                // start it anew instead, as RingsActivityTest checks.
                finish();
            }
        });
    }
}
