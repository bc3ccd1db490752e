/*
 * Shows the timetable screen with a tab theme chosen from the screen size class. Its
 * timetable_onclick handler starts Train_Info.
 */
package lk.icta.mobile.apps.railway;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

public class Time_Table extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// pick the theme by screen size
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setTheme(R.style.Tab_Indicator_for_extra_large);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setTheme(R.style.Tab_Indicator_for_small);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setTheme(R.style.Tab_Indicator_for_normal);
		} else {
			setTheme(R.style.Theme_VPI);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_table);

	}
	
	public void timetable_onclick(View view){
        Intent intent = new Intent(this, Train_Info.class);
        startActivity(intent);
	}
	
}
