/*
 * Shows a redirect layout and hands off to another screen by intent action in onCreate, closing
 * itself once the launch succeeds.
 */
package com.ixrovel.music.hamburger;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovel.music.LayoutIds;

/**
 * A redirect screen that forwards at once to the "com.ixrovel.music.BaseActivity" action with
 * FROM_MUSIC set, then closes.
 */
public class MusicAppBaseActivity extends AppCompatActivity {

                                           @Override
                                           protected void onCreate(Bundle savedInstanceState) {
                                               super.onCreate(savedInstanceState);
                                               // Volume keys adjust music volume while this screen
                                               // is visible.
                                               setVolumeControlStream(AudioManager.STREAM_MUSIC);
                                               setContentView(LayoutIds.activity_redirect);

                                               try {
                                                   Intent intent = new Intent("com.ixrovel.music.BaseActivity");
                                                   // NEW_TASK with CLEAR_TOP opens the target in a task
                                                   // and closes any screens above an existing instance
                                                   // of it.
                                                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                   intent.putExtra("FROM_MUSIC", true);
                                                   startActivity(intent);
                                                   // finish is reached only when startActivity returns;
                                                   // if no activity handles the action, the call
                                                   // throws, the trace is printed and this screen stays
                                                   // open.
                                                   finish();
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }

                                       }
