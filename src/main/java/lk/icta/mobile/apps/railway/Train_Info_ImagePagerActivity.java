/*
 * Shows a swipeable pager of train schedule details, with one page for each entry in the static
 * ActivityDisplaySchedule.train_Schedules list. It opens at the page index passed in the intent,
 * or at the page restored after recreation. Pages below ActivityDisplaySchedule.direct_train_index
 * use a direct-train layout with times, fares, distance, running days marked in red and a computed
 * travel duration. Later pages use a connected-train layout with a header and a grid listing each
 * leg. Fares and distance always come from the single shared ActivityDisplaySchedule.prices
 * object, so every page shows the same values. The action bar offers up navigation, a store rating
 * link and a help dialog.
 */
package lk.icta.mobile.apps.railway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class Train_Info_ImagePagerActivity extends SherlockFragmentActivity {

	BitmapDrawable bitmapDrawable7;
	BitmapDrawable bitmapDrawable8;
	BitmapDrawable bitmapDrawable9;
	BitmapDrawable bitmapDrawable10;
	
	int finalWidth;
	int finalHeight;

	/**
	 * Bundle key for the pager's current page. onSaveInstanceState writes it and onCreate reads it
	 * back, where it overrides the intent's position.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	ViewPager pager;

	String FromStation;
	String ToStation;
	/**
	 * These four image fields are written from two places: the global layout listener, guarded by
	 * run, and instantiateItem, guarded by run2. Whichever runs while its flag is still true
	 * overwrites them.
	 */
	ImageView green_light;
	ImageView gate;
	ImageView destination_board;
	ImageView clock;
	
	/**
	 * Starts true and is cleared after the first layout callback. The listener stays registered
	 * afterwards, but every later pass does nothing.
	 */
	boolean run=true;

	Point p;
	
	/**
	 * The theme has to be set before super.onCreate and setContentView, because the views take
	 * their styles from the theme when they are inflated.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//pick the theme by screen size
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setTheme(R.style.Tab_Indicator_for_extra_large);
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_SMALL) {
			// SCREENLAYOUT_SIZE_UNDEFINED is 0 and SMALL is 1, so this <= test also gives the
			// small theme to devices that report no size. LARGE matches none of the tests and
			// falls through to Theme_VPI.
			setTheme(R.style.Tab_Indicator_for_small);
		}
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setTheme(R.style.Tab_Indicator_for_normal);
		}
		else{
			setTheme(R.style.Theme_VPI);
		}

		//SetContent
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the extra is absent, so the pager then opens on the first
		// schedule.
		int pagerPosition = bundle.getInt("IMAGE_POSITION");
		//station name
		FromStation=bundle.getString("From_Station");
		ToStation=bundle.getString("To_Station");

		
		// A saved position wins over the intent's one. After rotation the pager therefore returns
		// to the page the user had swiped to, not the one first requested.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		//set custom font
		SpannableString s = new SpannableString("Train Schedule");
		// The span covers the whole title, index 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
		// inserted at either edge out of the span.
		s.setSpan(new TypefaceSpan(this, "MyTypeface"), 0, s.length(),
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//set home
		ActionBar ab = getSupportActionBar();
		ab.setTitle(s);
		// Turns the icon into an up button whose android.R.id.home selection is handled in
		// onOptionsItemSelected by finishing.
		ab.setDisplayHomeAsUpEnabled(true);


		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter reads the static lists in ActivityDisplaySchedule, so those must be filled
		// before this activity starts.
		pager.setAdapter(new ImagePagerAdapter());
		// The callback fires on every layout pass of the pager's tree. findViewById on the pager
		// returns the first matching view among the pages attached at that moment, so the captured
		// images belong to whichever attached page matches first.
		this.pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override 
            public void onGlobalLayout() {
            		
                if(run){
                	 green_light=(ImageView)pager.findViewById(R.id.green_light);
         		 gate=(ImageView)pager.findViewById(R.id.gate);
         		 destination_board=(ImageView)pager.findViewById(R.id.destination_board);
         		 clock=(ImageView)pager.findViewById(R.id.clock);
        	        
                run=false;}
            }
        });

	// Keeps one page on each side of the current one alive. instantiateItem therefore also runs
	// for the neighbours, and destroyItem removes pages further away.
	pager.setOffscreenPageLimit(1);
		// Called after setAdapter so the index is checked against the real count. ViewPager clamps
		// an index outside 0..count-1 to the nearest end.
		pager.setCurrentItem(pagerPosition);
		
      
	}
	

	//generate ActionBar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		
		final MenuInflater inflater = getSupportMenuInflater();
		
		
		// The cast follows the API level. Below Ice Cream Sandwich the menu passed in is cast to
		// MenuBuilder, otherwise to MenuWrapper. A menu of the other type would throw
		// ClassCastException.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			inflater.inflate(R.menu.action_bar_icon, (MenuBuilder) menu);
		}
	else{
		inflater.inflate(R.menu.action_bar_icon, (MenuWrapper) menu);
	}
	return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so that onCreate can reopen the same schedule after the activity
		// is recreated.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Kept as a field so the OK button's listener, created inside onOptionsItemSelected, can
	 * dismiss it. It is replaced each time help is chosen.
	 */
	Dialog dialog;
	

	/**
	 * Builds each pager page from the static schedule data. The page view itself is the key
	 * object, so instantiateItem, isViewFromObject and destroyItem all deal in that one view.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Obtained when the adapter is constructed in onCreate, after setContentView.
		 */
		private LayoutInflater inflater = getLayoutInflater();

		/**
		 * The key object is the page view returned by instantiateItem, so removing it from the
		 * pager drops the page.
		 */
		@Override
		public void destroyItem(View collection, int position, Object o) {
			View view = (View) o;
			((ViewPager) collection).removeView(view);
		}

		@Override
		public int getCount() {
			
			// Read on each call. ViewPager expects the size to change only together with
			// notifyDataSetChanged.
			return ActivityDisplaySchedule.train_Schedules.size();
			
		}

		
		/**
		 * The split point is ActivityDisplaySchedule.direct_train_index. For example, with index
		 * 3, positions 0 to 2 get the direct layout and 3 onward the connected layout. Each branch
		 * adds its layout at child index 0 and returns it.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup view, int position) {

			//If this is a direct train, we will be displaying a different view
            if(position<ActivityDisplaySchedule.direct_train_index){
            	
            	 View imageLayout = inflater.inflate(R.layout.train_info, view, false);
            	 
            	 // run2 is shared by both branches. The first page built, of either layout, is the
            	 // one whose images are written to the fields.
            	 if(run2){
                 	 green_light=(ImageView)imageLayout.findViewById(R.id.green_light);
          		 gate=(ImageView)imageLayout.findViewById(R.id.gate);
          		 destination_board=(ImageView)imageLayout.findViewById(R.id.destination_board);
          		 clock=(ImageView)imageLayout.findViewById(R.id.clock);
         	        
                 run2=false;}

            	String train_departure_time = ActivityDisplaySchedule.train_Schedules.get(position).getDepatureTime();
        	    String train_arrival_time = ActivityDisplaySchedule.train_Schedules.get(position).getArrivalTimeEndStation();
        	    
        	    // The pattern has no date part, so both values fall on the same epoch day. The
        	    // difference is then pure time of day, and it is zero or negative when the arrival
        	    // clock time is not after the departure.
        	    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        	    long difference = 0;
        	    long diffSeconds = 0;
    			long diffMinutes = 0;
    			long diffHours = 0;
        	    Date d1 = null;
        		Date d2 = null;
        		
        		// If either parse fails, difference stays 0. The midnight branch further down then
        		// handles that case.
        		try {
        		    d1 = format.parse(train_departure_time);
        		    d2 = format.parse(train_arrival_time);

        		    //in milliseconds
        		    difference = d2.getTime() - d1.getTime();
        		} catch (ParseException e) {
        		    e.printStackTrace();
        		}
        
            	String departtime=ActivityDisplaySchedule.train_Schedules.get(position).getDepatureTime();
            	// Keeps hours and minutes: "08:15:00" becomes "08:15". A string shorter than five
            	// characters throws StringIndexOutOfBoundsException.
            	String departtimeFull=departtime.substring(0, 5);
            	String arrivalTimeFull=ActivityDisplaySchedule.train_Schedules.get(position).getArrivalTimeEndStation();
            	String arrivalTimeEnd=arrivalTimeFull.substring(0, 5);
            	
            	 TextView trainDepart =(TextView)imageLayout.findViewById(R.id.departing_time);
            	 TextView trainArrival =(TextView)imageLayout.findViewById(R.id.arrive_starting_station);
            	  TextView trainArrivalDestination =(TextView)imageLayout.findViewById(R.id.arrive_destination_station);
            	 TextView duration =(TextView)imageLayout.findViewById(R.id.travel_duration);
            	 TextView from_Station =(TextView)imageLayout.findViewById(R.id.starting_station_name);
            	TextView to_Station =(TextView)imageLayout.findViewById(R.id.destination_station_name);
            	 TextView train_name =(TextView)imageLayout.findViewById(R.id.train_name);
            	 TextView train_destination =(TextView)imageLayout.findViewById(R.id.destination);
            	 TextView first_ticket =(TextView)imageLayout.findViewById(R.id.first_ticket);
                 // Indexes 0, 1 and 2 are the three ticket values. %.2f pads to two decimals, so
                 // 120.5 shows as "Rs 120.50". The separator follows the default locale.
                 first_ticket.setText("Rs "+String.format("%.2f", ActivityDisplaySchedule.prices.getPrices()[0]));
                 TextView second_ticket =(TextView)imageLayout.findViewById(R.id.second_ticket);
                 second_ticket.setText("Rs "+String.format("%.2f", ActivityDisplaySchedule.prices.getPrices()[1]));
                 TextView third_ticket =(TextView)imageLayout.findViewById(R.id.third_ticket);
                 third_ticket.setText("Rs "+String.format("%.2f",ActivityDisplaySchedule.prices.getPrices()[2]));
                 
                 TextView distance=(TextView)imageLayout.findViewById(R.id.distance);
                 distance.setText(ActivityDisplaySchedule.prices.getDistance()+" km");

            	 
            	 TextView sunday =(TextView)imageLayout.findViewById(R.id.sunday);
            	 TextView monday =(TextView)imageLayout.findViewById(R.id.monday);
            	 TextView tuesday =(TextView)imageLayout.findViewById(R.id.tuesday);
            	 TextView wednesday =(TextView)imageLayout.findViewById(R.id.wednesday);
            	 TextView thuresday =(TextView)imageLayout.findViewById(R.id.thuresday);
            	 TextView friday =(TextView)imageLayout.findViewById(R.id.friday);
            	 TextView saturday =(TextView)imageLayout.findViewById(R.id.saturday);
            	 TextView freq_description =(TextView)imageLayout.findViewById(R.id.description);
            	 
            	 // These locals shadow the activity fields of the same names. They refer only to
            	 // this page's images and are the ones tagged below.
            	 ImageView green_light =(ImageView)imageLayout.findViewById(R.id.green_light);
            	 ImageView gate =(ImageView)imageLayout.findViewById(R.id.gate);
            	 ImageView destination_board =(ImageView)imageLayout.findViewById(R.id.destination_board);
            	 ImageView clock =(ImageView)imageLayout.findViewById(R.id.clock);
   
            	 // Keys are spelled exactly as the frequency text is matched, including
            	 // "THURESDAY". All start false, so a day the text never matches keeps its default
            	 // colour.
            	 LinkedHashMap<String, Boolean> week = new LinkedHashMap<String,Boolean>();
        		 week.put("SUNDAY", false);
        		 week.put("MONDAY", false);
        		 week.put("TUESDAY", false);
        		 week.put("WEDNESDAY", false);
        		 week.put("THURESDAY", false);
        		 week.put("FRIDAY", false);
        		 week.put("SATURDAY", false);
            	
        		 // The array order fixes the indexes used by the TO ranges: 0 is Sunday and 6 is
        		 // Saturday.
        		 String[] days = new String[7];
        		 days[0]="SUNDAY";
        		 days[1]="MONDAY";
        		 days[2]="TUESDAY";
        		 days[3]="WEDNESDAY";
        		 days[4]="THURESDAY";
        		 days[5]="FRIDAY";
        		 days[6]="SATURDAY";
            	
            	 trainDepart.setText(departtimeFull);
            	 
            	// Unlike the departure time, both arrival times are shown untrimmed, with seconds.
            	trainArrival.setText(ActivityDisplaySchedule.train_Schedules.get(position).getArrivalTime());
            	
            	trainArrivalDestination.setText(ActivityDisplaySchedule.train_Schedules.get(position).getArrivalTimeEndStation());
            	 
            	// Uses the station names from the intent, so every page shows the same pair
            	// whatever the schedule.
            	from_Station.setText("Arrive at "+FromStation.toUpperCase());
            	to_Station.setText("Reach "+ToStation.toUpperCase());
            	 
            	
            	freq_description.setText(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency());
            	
            
            	//check for daily
            	if(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency().equalsIgnoreCase("daily")){
            		int daySize = days.length;
            			 for(int i =0;i<daySize;i++){
            				 week.put(days[i], true);
            			 }
            		
            	}
            	
            	//check for only days
            	else if(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency().contains("ONLY")){
            		 								
            		// The first space-separated word is the day, so "SUNDAY ONLY" marks SUNDAY. A
            		// word outside the seven keys is added to the map, but only the seven keys are
            		// read below, so nothing turns red.
            		String day=(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency()).split(" ")[0];
            		week.put(day, true);
            	}
            	
            	
            	//check for and days
            	else if(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency().contains("AND")){
            		// For "MONDAY, WEDNESDAY AND FRIDAY" the tokens are "MONDAY,", "WEDNESDAY",
            		// "AND" and "FRIDAY".
            		String[] day =(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency()).split(" ");
            			
            		int daysize = day.length;
            		//strip the trailing comma from day names
            		for(int x=0; x<daysize;x++){
            			// Drops the last character of any token containing a comma, so "MONDAY,"
            			// becomes "MONDAY".
            			if(day[x].contains(",")){
            				String day_with_comma=day[x];
            				day[x]=day_with_comma.substring(0, day_with_comma.length()-1);
            			}
            		}
            		for(int i =0;i<daysize;i++){
            			// The key check skips "AND" and any other word that is not one of the
            			// seven days.
            			if(week.containsKey(day[i]))
            			{
            				week.put(day[i], true);
            			}
            		}
            		
            	}
            	
            	//check for to days
            	else if(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency().contains("TO")){
            		// Expects "DAY1 TO DAY2", with the day names at tokens 0 and 2. Fewer than
            		// three tokens throws ArrayIndexOutOfBoundsException.
            		String[] day =(ActivityDisplaySchedule.train_Schedules.get(position).getTrainFrequency()).split(" ");
            		 
            		int daysize = day.length;

                	String day1=day[0];
                	String day2=day[2];
            		
            		int dayoneIndex=0;  
            		int daytwoindex=0;
            		
            		//get index of days
            		for(int x =0;x<days.length;x++){
            			if(days[x].equals(day1)){
            				dayoneIndex=x;
            			}
            			else if(days[x].equals(day2)){
            				daytwoindex=x;
            			}
            		}
            		
            		//range does not wrap past saturday
            		if(daytwoindex>dayoneIndex){
            			for(int z=dayoneIndex;z<=daytwoindex;z++){
            				week.put(days[z], true);
            			}
            		}
            		//range wraps from saturday to sunday
            		else{
            			// "FRIDAY TO MONDAY" gives 5 and 1, so days 5 and 6 are marked, then 0 and
            			// 1. An identical pair such as "MONDAY TO MONDAY" also lands here and
            			// marks all seven days.
            			for(int z=dayoneIndex;z<days.length;z++){
            				week.put(days[z], true);
            			}
            			 for (int t = 0; t <=daytwoindex; t++) {
            				week.put(days[t], true);
            			}
            		}
            		
            	}
            	
            	// week.get is unboxed here. This cannot meet null, because all seven keys were put
            	// when the map was built.
            	if(week.get("SUNDAY"))
            		sunday.setTextColor(Color.RED);
            	
            	if(week.get("MONDAY"))
            		monday.setTextColor(Color.RED);
            	
            	if(week.get("TUESDAY"))
            		tuesday.setTextColor(Color.RED);
            	
            	if(week.get("WEDNESDAY"))
            		wednesday.setTextColor(Color.RED);
            	
            	if(week.get("THURESDAY"))
            		thuresday.setTextColor(Color.RED);
            	
            	if(week.get("FRIDAY"))
            		friday.setTextColor(Color.RED);
            	
            	if(week.get("SATURDAY"))
            		saturday.setTextColor(Color.RED);
        	 
        	 train_name.setText(ActivityDisplaySchedule.train_Schedules.get(position).getTrainType());
        	 
        	 train_destination.setText(ActivityDisplaySchedule.train_Schedules.get(position).getFinalStationName());

              // Example: departure 08:15:00 and arrival 10:40:00 give 8,700,000 ms. That is 25
              // minutes and 2 hours.
              if(difference>0){
              // Seconds are worked out but not displayed.
              diffSeconds = difference / 1000 % 60;
              diffMinutes = difference / (60 * 1000) % 60;
              diffHours = difference / (60 * 60 * 1000) % 24;
              DecimalFormat minuteformat = new DecimalFormat("00");

              
              // Shows hours, a dot and two-digit minutes, so the example reads "2.25 h", meaning 2
              // h 25 min rather than a decimal fraction.
              duration.setText((diffHours)+"."+minuteformat.format(diffMinutes)+" h");
      	}
              else{
            	  //the trip passes midnight: add the time before and after it
      			Date date_start;
          		// Reached when arrival is not after departure on the clock, or when parsing
          		// failed. Equal times give 24 h, and % 24 turns that into "0.00 h". A failed parse
          		// fails again in the try below, leaving every diff at 0 and also showing "0.00 h".
          		Date midNight1;
          		Date midNight2;
          		Date date_end;
          		long difference_start;
          		long difference_end;


          		try {
          			date_start = format.parse(train_departure_time);
          			midNight1 = format.parse("23:59:59");
          			
         			// The extra 1000 ms counts the second from 23:59:59 to midnight. Departure
         			// 22:30:00 gives 1 h 29 min 59 s plus 1 s, which is 1 h 30 min.
         			difference_start = midNight1.getTime() - date_start.getTime()+1000;

          			midNight2 = format.parse("00:00:01");
          		    date_end = format.parse(train_arrival_time);
          		 
          		  // Subtracting 00:00:01 and adding the second back leaves the arrival's time
          		  // since midnight. 01:15:00 gives 1 h 15 min.
          		  difference_end=date_end.getTime()-midNight2.getTime()+1000;
          		 
          	        
          		    // In the example, 1 h 30 min plus 1 h 15 min is 2 h 45 min, shown as "2.45 h".
          		    long overall_difference=difference_start+difference_end;
          		

         			 diffSeconds = overall_difference / 1000 % 60;
         			 diffMinutes = overall_difference / (60 * 1000) % 60;
         			 diffHours = overall_difference / (60 * 60 * 1000) % 24;
         			
         			 // Only the part before midnight is logged.
         			 Log.i("Time Difference is ", ""+difference_start);
         			 
         		 } catch (ParseException e) {
         		    e.printStackTrace();
         		} 

                DecimalFormat minuteformat = new DecimalFormat("00");

                duration.setText((diffHours)+"."+minuteformat.format(diffMinutes)+" h");
                
                	}

           // Each setTag call replaces the previous tag, so the view ends up tagged with the clock
           // image.
           imageLayout.setTag(green_light);
           imageLayout.setTag(gate);
           imageLayout.setTag(destination_board);
           imageLayout.setTag(clock);
            
            ((ViewPager) view).addView(imageLayout, 0);
            
            // The returned view is the page key that isViewFromObject and destroyItem receive.
            return imageLayout;

            }
            
            //if this is a connected train, we will be displaying a different XML view
            else{
            	
            	 View imageLayout = inflater.inflate(R.layout.connected_train_info, view, false);
            
            	 GridView gridViewSchedules = (GridView)imageLayout.findViewById(R.id.display_schedule_gridview_scheduless);
           	 if(run2){
                	 green_light=(ImageView)imageLayout.findViewById(R.id.green_light);
         		 gate=(ImageView)imageLayout.findViewById(R.id.gate);
         		 destination_board=(ImageView)imageLayout.findViewById(R.id.destination_board);
         		 clock=(ImageView)imageLayout.findViewById(R.id.clock);
        	        
                run2=false;}
            	 ImageView view1 =(ImageView)imageLayout.findViewById(R.id.green_light);
            	 ImageView view2 =(ImageView)imageLayout.findViewById(R.id.gate);
            	 ImageView view3 =(ImageView)imageLayout.findViewById(R.id.destination_board);
            	 ImageView view4 =(ImageView)imageLayout.findViewById(R.id.clock);
            	 
           	 TextView from_station =(TextView)imageLayout.findViewById(R.id.starting_station_name);
          	TextView to_station =(TextView)imageLayout.findViewById(R.id.destination_station_name);
           	 TextView departureTime =(TextView)imageLayout.findViewById(R.id.departing_time);
           	 TextView arriveTime =(TextView)imageLayout.findViewById(R.id.arrive_starting_station);
             TextView reachTime =(TextView)imageLayout.findViewById(R.id.arrive_destination_station);
             TextView travelTime =(TextView)imageLayout.findViewById(R.id.travel_duration);
            
             TextView distance=(TextView)imageLayout.findViewById(R.id.distance);

           	 TextView firststPrice =(TextView)imageLayout.findViewById(R.id.first_ticket);
           	 TextView secondstPrice =(TextView)imageLayout.findViewById(R.id.second_ticket);
           	 TextView thirdstPrice =(TextView)imageLayout.findViewById(R.id.third_ticket);
           	 
           	 // The connected header is read here as [0] start station, [1] arrival there, [2]
           	 // arrival, [3] end station and [4] departure.
           	 String train_departure_time = ActivityDisplaySchedule.train_Schedules.get(position).con_getRecordHeader()[4];
        	    // Only the departure is trimmed to HH:mm. The header arrival times below are shown
        	    // in full.
        	    String departure=train_departure_time.substring(0, 5);
                departureTime.setText(departure);
        	    
                
                String arriveTimeFull=ActivityDisplaySchedule.train_Schedules.get(position).con_getRecordHeader()[1];
                String arriveTime_FullStr=arriveTimeFull.substring(0, 5);
                arriveTime.setText(arriveTimeFull);

                // Header element 2 is both the displayed reach time and the end point of the
                // duration.
                String train_arrival_time = ActivityDisplaySchedule.train_Schedules.get(position).con_getRecordHeader()[2];
                String arriveTime_full=train_arrival_time.substring(0, 5);
                reachTime.setText(train_arrival_time);
                
                // Distance and fares come from the shared prices object, not from this page's
                // legs.
                distance.setText(ActivityDisplaySchedule.prices.getDistance()+ " km");
                
                from_station.setText("Arrive at "+ActivityDisplaySchedule.train_Schedules.get(position).con_getRecordHeader()[0]);
                to_station.setText("Reach "+ActivityDisplaySchedule.train_Schedules.get(position).con_getRecordHeader()[3]);
                
                                firststPrice.setText("Rs "+String.format("%.2f", ActivityDisplaySchedule.prices.getPrices()[0]));
                                secondstPrice.setText("Rs "+String.format("%.2f", ActivityDisplaySchedule.prices.getPrices()[1]));
                                thirdstPrice.setText("Rs "+String.format("%.2f", ActivityDisplaySchedule.prices.getPrices()[2]));
                
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
          	    long difference = 0;
          	  long diffMinutes=0;
			  long diffHours=0;
          	    Date d1;
          		Date d2;
          		
          		// Unlike the direct branch, the whole duration computation is inside this try. A
          		// failed parse skips both setText calls, and travelTime keeps the text from the
          		// layout.
          		try {
          		    d1 = format.parse(train_departure_time);
          		    d2 = format.parse(train_arrival_time);

          		    //in milliseconds
          		     difference = d2.getTime() - d1.getTime();
          		  
          		     long diffSeconds = 0;
      			
      		 
          		     if(difference>0){
          		      diffSeconds = difference / 1000 % 60;
          		   diffMinutes = difference / (60 * 1000) % 60;
          		 diffHours = difference / (60 * 60 * 1000) % 24;
          		travelTime.setText((diffHours)+"."+new DecimalFormat("00").format(diffMinutes)+" h");
          		}   
          		else{
          		      //the trip passes midnight: add the time before and after it
        	    	  Date date_start;
              		Date midNight1;
              		Date midNight2;
              		Date date_end;
              		long difference_start;
              		long difference_end;


              		try {
              			date_start = format.parse(train_departure_time);
              			midNight1 = format.parse("23:59:59");
              			  // As in the direct branch, the 1000 ms counts the final second before
              			  // midnight. For example, 23:10:00 gives 50 min.
              			  difference_start = midNight1.getTime() - date_start.getTime()+1000;

              			midNight2 = format.parse("00:00:01");
              		    date_end = format.parse(train_arrival_time);
              		 
              		  difference_end=date_end.getTime()-midNight2.getTime()+1000;
              		 
              	        
              		    // Time before midnight plus time after it. 23:10:00 to 00:40:00 gives 50
              		    // min plus 40 min, shown as "1.30 h".
              		    long overall_difference=difference_start+difference_end;
              		

             			 diffSeconds = overall_difference / 1000 % 60;
             			 diffMinutes = overall_difference / (60 * 1000) % 60;
             			 diffHours = overall_difference / (60 * 60 * 1000) % 24;
             			
             			 Log.i("Time Difference is ", ""+difference_start);
             			 
             		 } catch (ParseException e) {
              		    e.printStackTrace();
              		} 
		        		    
      		      travelTime.setText((diffHours )+"."+new DecimalFormat("00").format(diffMinutes)+" h");

      	}
              	} catch (ParseException e) {
              		    e.printStackTrace();
           }
      	
          	
            	 // The local class captures this call's position, so each page's grid lists the
            	 // legs of its own schedule.
            	 class AdapterTrainSchedule extends  BaseAdapter{
            		 
            		 
             		@Override
             		public int getCount() {
             			
             			// The number of rows is the length of the train names array. The four
             			// arrays indexed in getView must be at least that long.
             			return ActivityDisplaySchedule.train_Schedules.get(position).con_getTrainNames().length;
             		}

             		@Override
             		public Object getItem(int item_position) {
             			
             			return null;
             		}

             		@Override
             		public long getItemId(int item_position) {
             			
             			
             			return item_position;
             		}

             		@Override
             		public View getView(int item_position, View convertView, ViewGroup parent) {
             			 
             			// Inflates a fresh row on each call, with no parent attached.
             			LayoutInflater inflater = getLayoutInflater();
             			View rowView =
             		    		inflater.inflate(R.layout.train_info_connected, null, false);
             		    	TextView From =(TextView) rowView.findViewById(R.id.starting_station_name);
             		    	TextView To=(TextView)rowView.findViewById(R.id.end_station_name);
             		    	 TextView DepartTime =(TextView)rowView.findViewById(R.id.depart_time);
             		    	 TextView ArriveTime=(TextView)rowView.findViewById(R.id.arrive_time);
             		    	 
             		    	// The four per-leg arrays are parallel. For example, item 1 reads
             		    	// element 1 of each, so one row shows one leg's stations and times.
             		    	From.setText("From: "+ActivityDisplaySchedule.train_Schedules.get(position).con_getStartStationName()[item_position]);
             		    	To.setText("To: "+ActivityDisplaySchedule.train_Schedules.get(position).con_getEndStationName()[item_position]);
             		    	DepartTime.setText("Departs: "+ActivityDisplaySchedule.train_Schedules.get(position).con_getDepatureTimes()[item_position]);
             		    	ArriveTime.setText("Arrives: "+ActivityDisplaySchedule.train_Schedules.get(position).con_getArrivalTimes()[item_position]);
                       
             			return rowView;
             		}



             	    class ViewHolder {

                       public TextView trainDepart;
                       public TextView trainArrive;          
                       public TextView trainDuraion;
                       public TextView trainFreq;

                    }
               
            	 }
      
            	 gridViewSchedules.setAdapter(new AdapterTrainSchedule());
            	
            	 // Only logs. The position parameter here is the grid item index and hides the
            	 // page position.
            	 gridViewSchedules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            		 
                     
                 	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 	        
                 	    	Log.d("Inside the on click listner", "3333");
                 	        
                 	    }

                 	});
           ((ViewPager) view).addView(imageLayout, 0);
           
           return imageLayout;
            	
           
            }
			
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// View does not override equals, so this compares identity with the key returned by
			// instantiateItem.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// The adapter keeps no state of its own. The current page survives recreation through
			// STATE_POSITION in the activity.
			return null;
		}

		/**
		 * An empty hook; pages are added and removed directly in instantiateItem and destroyItem.
		 */
		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}



	}

	@Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        boolean mRetValue;
		        switch(item.getItemId()) {
		            case android.R.id.home:
		                // Up simply closes this activity, returning to whatever started it.
		                finish();
		                mRetValue = true;
		                break;
		            case R.id.action_rating:
		            	//show app rating in google play
		            	Intent RateintIntent = new Intent(Intent.ACTION_VIEW);	
		        	    // Tries the store app's market URI first. If no app handles it,
		        	    // MyStartActivity returns false and the web page is tried. If that also
		        	    // fails, the toast explains it.
		        	    RateintIntent.setData(Uri.parse("market://details?id=lk.icta.mobile.apps.railway"));
		        	    if (!MyStartActivity(RateintIntent)) {
		        	        RateintIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=lk.icta.mobile.apps.railway"));
		        	        if (!MyStartActivity(RateintIntent)) {
		        	            Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
		        	        }
		        	    }
		        	    
		        	    mRetValue = true;
		        	    break;
		            case R.id.help:
		            	
		            	dialog = new Dialog(Train_Info_ImagePagerActivity.this);
		            	// The translucent theme shows the dialog over the pager. FEATURE_NO_TITLE
		            	// must be requested before setContentView.
		            	dialog = new Dialog(Train_Info_ImagePagerActivity.this, android.R.style.Theme_Translucent);
		            	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		                dialog.setCancelable(true);
		                dialog.setContentView(R.layout.dialog);
		                dialog.show();
		                // The button exists only after setContentView has inflated the dialog
		                // layout.
		                Button ok=(Button)dialog.findViewById(R.id.ok);
		                ok.setOnClickListener( new View.OnClickListener() {
		      			  public void onClick(View v) {  
		      				  dialog.dismiss();
		      		            
		      		        }
		      		    });
		                mRetValue = true;
		                break;
		            	
		            default:
		                // Any other item, including ones added by the superclass, goes to the
		                // default handling.
		                mRetValue = super.onOptionsItemSelected(item);
		        }
		        return mRetValue;
		    }
	
	
	/**
	 * Returns false instead of throwing when no installed activity can handle the intent, which
	 * lets the caller try a fallback.
	 */
	private boolean MyStartActivity(Intent aIntent) {
	    try
	    {
	        startActivity(aIntent);
	        return true;
	    }
	    catch (ActivityNotFoundException e)
	    {
	        return false;
	    }
	}
	

	/**
	 * A field initializer, so it is true before onCreate runs. It is cleared by the first
	 * instantiateItem call of either layout and never reset.
	 */
	boolean run2=true;
	
}
