/*
 * Shows the heading passed in the starting intent. On a button tap, it makes the raw sound named
 * by the "calls" extra the phone's default ringtone and confirms with a toast. On API 23 and
 * later, writing that setting needs the user's leave. Without it, the tap only opens the system
 * screen where the app can be allowed, and the user must tap again afterwards.
 */
package com.landedex.instrumental_ringtones;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

public class RingsInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rings_info_activity);

        // Final so the click listener can read it. It is lower-cased to match the raw resource
        // name, so "Instrument7" finds instrument7.
        final String calls = getIntent().getStringExtra("calls");

        TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
        tvHeading.setText(getIntent().getStringExtra("heading"));

        Button btnSetRingtone = (Button) findViewById(R.id.btnSetRingtone);
        btnSetRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The short-circuit means canWrite is only called on API 23 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                    // Returning here leaves the ringtone unchanged, and no toast is shown.
                    return;
                }
                int id = getResources().getIdentifier(calls.toLowerCase(), "raw", getPackageName());
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + id);
                RingtoneManager.setActualDefaultRingtoneUri(RingsInfoActivity.this, RingtoneManager.TYPE_RINGTONE, uri);
                Toast.makeText(getApplicationContext(), R.string.ringtone_set, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
