/*
 * Shows the train information layout, choosing its theme from the screen size class just as
 * Time_Table does.
 */
package lk.icta.mobile.apps.railway;

import android.content.res.Configuration;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class Train_Info extends SherlockActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 

    	// The theme is set before super.onCreate so the layout inflates with it. The <= test
    	// groups an undefined size with small, and large screens fall through to Theme_VPI.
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
 
		setContentView(R.layout.train_info);
	}

}
