/*
 * Settings screen that shows and edits stored user options. It has three checkbox rows for the
 * headset auto-play, headset open-app and equalizer flags, rows that open the language and color
 * dialogs, and a time picker for the sleep timer. onCreate wires each row to its handler, and
 * every checkbox row reads its integer preference once and writes it back on each tap. A confirmed
 * time goes from the picker to onTimeSet, and scheduleSleepTimer turns it into a millisecond delay
 * for SleepTimer. The sleeptime label changes only when that scheduling succeeds, and onResume
 * refreshes the language label from the "L" preference each time the screen comes to the front.
 */
package com.ixrovel.music;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixrovel.utils.AppPreferences;
import com.ixrovel.utils.DialogUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.TimeZone;

public class Settings extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener
{
	/**
	 * Holds the picker from the latest showSleepTimePicker call; this activity is its
	 * OnTimeSetListener, so a confirmed time arrives in onTimeSet.
	 */
	private TimePickerDialog sleepTimePicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views pick
		// it up.
		AppUtils.applyThemeToActivity(this);
        com.ixrovel.SleepTimer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_settings);

        Toolbar myToolbar = (Toolbar)findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

		final CheckedTextView headsetSettingsView = (CheckedTextView)findViewById(R.id.headsetSettings);

		// A stored 0 means enabled: a checked row writes 0 and an unchecked row writes 1, and the
		// two other checkbox rows below use the same rule.
		if(AppPreferences.getInt(getApplicationContext(), "HEADSET_AUTO_PLAY") == 0)
			headsetSettingsView.setChecked(true);
		else
			headsetSettingsView.setChecked(false);
		headsetSettingsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CheckedTextView does not toggle itself on click, so the state is flipped here
				// first and the new state is then persisted.
				headsetSettingsView.toggle();
				if(headsetSettingsView.isChecked())
				{
					AppPreferences.putInt(getApplicationContext(),"HEADSET_AUTO_PLAY", 0);
				}
				else
				{
					AppPreferences.putInt(getApplicationContext(),"HEADSET_AUTO_PLAY", 1);	
				}
			}
		});

        setupHeadsetOpenAppSetting();

        setupEqSettings();
        setupLanguageHolder();

		String color = AppUtils.getThemeColor((Activity) this);
		// Color.parseColor throws IllegalArgumentException if the theme color string is not in a
		// recognized format such as "#RRGGBB".
		findViewById(R.id.bgcolor).setBackgroundColor(Color.parseColor(color)); 
		    
		findViewById(R.id.sleeptimeholder).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
            	showSleepTimePicker();
            }
        });
		
        
		findViewById(R.id.colorholder).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                openColorPicker();
            }
        });
		
		
	}

    private void setupLanguageHolder() {

        findViewById(R.id.languageholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showLanguageDialog(Settings.this,"R");
            }
        });
    }


    private void openColorPicker() {
        DialogUtils.showColorDialog(this);
    }

    private void showSleepTimePicker()
    {
    	Calendar calendar = Calendar.getInstance();
    	DateFormat dateFormat=new DateFormat();
    	boolean is24Format = dateFormat.is24HourFormat(this);
    	// The picker opens at the current hour and minute, and the last argument selects 24-hour
    	// mode.
    	sleepTimePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),true);
    	sleepTimePicker.a(true);

    	sleepTimePicker.b(false);
    	sleepTimePicker.a(R.color.pagestrip);

    	sleepTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		@Override
    		public void onCancel(DialogInterface dialog) {
    			Log.d("TimePicker", "Dialog was cancelled");
    		}
    	});
    	// Shown through the framework FragmentManager from getFragmentManager, with the tag "Sleep
    	// Time".
    	sleepTimePicker.show(getFragmentManager(), "Sleep Time");
    }
	
    private void setupEqSettings()
    {
		final CheckedTextView eqSettingsView = (CheckedTextView)findViewById(R.id.eqSettings);
		
		// Uses the same 0-means-checked rule as the headset row: a tap toggles the row, then
		// writes 0 or 1 to EQ_SETTINGS.
		if(AppPreferences.getInt(getApplicationContext(), "EQ_SETTINGS") == 0)
			eqSettingsView.setChecked(true);
		else
			eqSettingsView.setChecked(false);
		
			eqSettingsView.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						eqSettingsView.toggle();
						if(eqSettingsView.isChecked())
						{
							AppPreferences.putInt(getApplicationContext(),"EQ_SETTINGS", 0);
						}
						else
						{
							AppPreferences.putInt(getApplicationContext(),"EQ_SETTINGS", 1);
						}
					}
				});
    }

    private void setupHeadsetOpenAppSetting()
    {
        final CheckedTextView headsetOpenAppSettingView = (CheckedTextView)findViewById(R.id.headsetSettingsopenapp);

        // Stored under HEADSET_AUTO_OPEN_APP_PLAY, separate from HEADSET_AUTO_PLAY, with the same
        // 0-means-checked rule.
        if(AppPreferences.getInt(getApplicationContext(), "HEADSET_AUTO_OPEN_APP_PLAY") == 0)
            headsetOpenAppSettingView.setChecked(true);
        else
            headsetOpenAppSettingView.setChecked(false);

        headsetOpenAppSettingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headsetOpenAppSettingView.toggle();
                if(headsetOpenAppSettingView.isChecked())
                {
                    AppPreferences.putInt(getApplicationContext(),"HEADSET_AUTO_OPEN_APP_PLAY", 0);
                }
                else
                {
                    AppPreferences.putInt(getApplicationContext(),"HEADSET_AUTO_OPEN_APP_PLAY", 1);
                }
            }
        });
    }


    @Override
	public void onBackPressed() {
		// Calling overridePendingTransition after finish sets the exit animation for this closing
		// activity instead of the default one.
		finish();
		overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
		
	}


	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		
		// The label changes only after the timer is actually scheduled; otherwise a toast reports
		// the time as invalid.
		boolean isValidTime=scheduleSleepTimer(hourOfDay, minute,view.getIsCurrentlyAmOrPm());
		Log.d("TIME ","H__"+hourOfDay+"-"+minute);
		Log.d("TIME VIEW ","H__"+view.getCurrentItemShowing()+"-"+view.getHours()+"---"+view.getMinutes());
		if(isValidTime){
		String hour = "" + hourOfDay; 
		// Pads each value to two digits, so hourOfDay 7 and minute 5 give "07" and "05".
		hour = hourOfDay < 10 ? "0"+hour : hour;
		String min = minute < 10 ? "0" + minute : ""+minute;
		TextView tt = (TextView)findViewById(R.id.sleeptime);
		
		// The suffix comes from the picker's AM/PM state, with 0 giving AM, while the digits stay
		// in 24-hour form, so 14:05 shows as "14:05PM" when that state is 1.
		if(view.getIsCurrentlyAmOrPm()==0)
			tt.setText(hour+":"+min+"AM");
		else
			tt.setText(hour+":"+min+"PM");
		 }else{
			 Toast.makeText(this, "Error ! Invalid Time", Toast.LENGTH_LONG).show(); 
		 }
	}

	// Schedules the sleep timer; returns false when the chosen time is not in the future
	private boolean scheduleSleepTimer(int hr, int min,int type)
	{
		Calendar cr = Calendar.getInstance(TimeZone.getDefault());
		Calendar calNew = Calendar.getInstance(TimeZone.getDefault());
		calNew.set(Calendar.AM_PM,type);
		// Calendar.HOUR_OF_DAY is the 24-hour field (0–23); it is set after AM_PM so it decides
		// the hour.
		calNew.set(Calendar.HOUR_OF_DAY,hr);
		calNew.set(Calendar.MINUTE,min);
		// A time that is not after now moves to tomorrow. Calendar is lenient by default, so day
		// 31 plus one rolls into the next month. For example, if it is 22:30 now and 06:15 is
		// picked, the target becomes 06:15 tomorrow.
		if (calNew.compareTo(cr) <= 0) {
			calNew.set(Calendar.DATE,cr.get(Calendar.DATE)+1);
		}
		if (cr.compareTo(calNew) < 0)
		{
			// The delay is the difference in milliseconds: the 22:30 to 06:15 example gives 7h45m,
			// or 27,900,000 ms. Because the target lies at most about one day ahead, the value
			// fits in an int.
			com.ixrovel.SleepTimer.setSleepTimer((int) (calNew.getTimeInMillis() - cr.getTimeInMillis()));
			return true;
		}
		return false;

	}

	@Override
	protected void onResume() {
		
		String language = AppPreferences.getString(getApplicationContext(), "L");
        // A null or empty "L" value falls back to showing "English".
        language = language==null || language.equalsIgnoreCase("") ? "English" : language;
        ((TextView)findViewById(R.id.language)).setText(language);
		super.onResume();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed, so it closes the screen with
                // the same animation as the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
