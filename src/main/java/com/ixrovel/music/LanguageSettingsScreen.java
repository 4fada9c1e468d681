/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.ixrovel.music;

import androidx.appcompat.app.AppCompatActivity;

public class LanguageSettingsScreen extends AppCompatActivity {
}
