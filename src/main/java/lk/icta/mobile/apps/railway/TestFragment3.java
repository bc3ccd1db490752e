/*
 * Shows the saved search history as a grid with the newest entry on top, and opens
 * ActivityDisplaySchedule to run a chosen search again. onCreateView wraps the static
 * VpiAbsTestActivity.contacts list in an adapter. Both the adapter and the click handler map grid
 * position p to list index size-1-p, so they must read the same list. One search icon drawable is
 * shared by the rows. getView decodes an 80 by 80 copy on its first call, and a layout listener
 * decodes it again at the measured image size.
 */
package lk.icta.mobile.apps.railway;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class TestFragment3 extends SherlockFragment {

	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	
	private String mContent = "???";
	private final String KEY_TAB_NUM = "key.tab.num";
ImageView imageView = null;
	public int position;
	private Bundle args;
	public View view;
	  
	/**
	 * Static, so the adapter built most recently by any instance can be reached without a fragment
	 * reference.
	 */
	public static AdapterTrainSchedule adapterTrainSchedule;
    protected AbsListView listView2;
    GridView mGridViewSchedules2;
    ImageView Lense_Image;
   final Context context= getActivity();
   /**
    * run gates the decode in the layout listener and run2 gates the first decode in getView. Each
    * flips to false after one use, so each decode happens at most once per fragment instance.
    */
   boolean run = true;
   boolean run2= true;
   BitmapDrawable bitmapDrawable7;
   
   
  
	public TestFragment3(){
		
	}
	
	public TestFragment3 newInstance(String content) {
		TestFragment3 fragment = new TestFragment3();
		
		args = new Bundle();
		args.putString(KEY_TAB_NUM, content);
		fragment.setArguments(args);
	
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		view =  inflater.inflate(R.layout.serach_history, null);
		mGridViewSchedules2 = (GridView) view.findViewById(R.id.display_search_history_gridview_schedules);
		 
		listView2 = mGridViewSchedules2;
		// The cast requires VpiAbsTestActivity.contacts to be an ArrayList at run time; otherwise
		// a ClassCastException is thrown here.
		adapterTrainSchedule = new AdapterTrainSchedule((ArrayList<Contact>)VpiAbsTestActivity.contacts);
		listView2.setAdapter(adapterTrainSchedule);
		
		// Global layout fires on every layout pass. The run flag limits the decode to the first
		// pass that finds a row image, so rows bound after it get a bitmap sized to the real image
		// view.
		listView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		    	
		    	Lense_Image = (ImageView) listView2.findViewById(R.id.image_search_history_single_view);
		    	
		    		if(Lense_Image != null && run ){
		    			
		    	 Log.i("search history getViewTreeObserver is calling", "lllllllllll");
			    	 bitmapDrawable7 =  new BitmapDrawable(BitMapResizing.decodeSampledBitmapFromResource(getResources(),
			                 R.drawable.search50, Lense_Image.getWidth(), Lense_Image.getHeight()));
			    	 run = false;
		    		}
		 }
		 });
		
	    

	    
	    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView< ? > parent, View view,
	                int position, long id) {

	            startImagePagerActivity(position);

	        }
	    });
		
		return view;
	}
	    /**
	     * Uses the same reversal as getView. For example, with 4 entries max_row is 3, and tapping
	     * position 0 opens the entry at index 3, the last one in the list.
	     */
	    private void startImagePagerActivity(int position) {
	    	
	    	// the list is shown newest first
	    	int max_row = VpiAbsTestActivity.contacts.size()-1;
	    	
	    	 Intent intent = new Intent(getActivity(), ActivityDisplaySchedule.class);
	    	 intent.putExtra("fromStationName", VpiAbsTestActivity.contacts.get(max_row-position).get_fromStation());
	    	 intent.putExtra("fromStationID", VpiAbsTestActivity.contacts.get(max_row-position).get_fromStationCode());
	    	 Log.i("Testing!!!", VpiAbsTestActivity.contacts.get(max_row-position).get_fromStationCode());
		     intent.putExtra("toStationName", VpiAbsTestActivity.contacts.get(max_row-position).get_toStation());
		     intent.putExtra("toStationID", VpiAbsTestActivity.contacts.get(max_row-position).get_toStationCode());
		     // Besides the stored stations and times, three fixed flags are sent: not a daily
		     // schedule, time filter on, and not a search button click.
		     intent.putExtra("isDailySchedule", false);
		     intent.putExtra("time_filter_checkbox", true);
		     intent.putExtra("from_time", VpiAbsTestActivity.contacts.get(max_row-position).get_fromTime());
		     intent.putExtra("to_time", VpiAbsTestActivity.contacts.get(max_row-position).get_toTime());
		     intent.putExtra("search_button_click", false);
		   
		     
		     startActivity(intent);
	    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to "???" when the fragment was created without arguments.
		mContent = (getArguments() != null) ? getArguments().getString(KEY_TAB_NUM) : "???";

	}
	
	class AdapterTrainSchedule extends BaseAdapter
    {
		 
		
		private ArrayList<Contact> searchArrayList;
        
       
        private LayoutInflater inflater;

        public AdapterTrainSchedule(ArrayList<Contact> results) {
        	// Keeps a reference to the given list, so later changes to that list show once
        	// notifyDataSetChanged is called.
        	searchArrayList = results;
        }

        public void updateResults(ArrayList<Contact> results) {
            // After a swap the click handler still reads VpiAbsTestActivity.contacts, so both
            // should refer to the same list for taps to match rows.
            searchArrayList = results;
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            return searchArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        
        	  // A recycled row view is reused; a new one is inflated only when none is passed in.
        	  if (convertView == null) {
       		   
       			LayoutInflater layoutInflater = getActivity().getLayoutInflater();  
       			convertView = layoutInflater.inflate(R.layout.search_history_single_view, parent, false);  
       		   }
        	
        	  
        	  // Runs on the first call only. It decodes the icon at 80 by 80 pixels into the
        	  // fragment field that every row's image uses.
        	  if(run2){
        	  
        		  
        	  Lense_Image = (ImageView) convertView.findViewById(R.id.image_search_history_single_view);
        	  
        	  bitmapDrawable7 =  new BitmapDrawable(BitMapResizing.decodeSampledBitmapFromResource(getResources(),
                      R.drawable.search50, 80, 80));
        	  
             
             run2 = false;
        	  }
             
            // A new holder is filled on each call and stored as the view's tag; the tag is not
            // read back here.
            ViewHolder holder = new ViewHolder();
            holder.FromStation = (TextView) convertView.findViewById(R.id.FromStation);
            holder.ToStation = (TextView) convertView.findViewById(R.id.ToStation);
            holder.TimeFilter = (TextView) convertView.findViewById(R.id.TimeFilter);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_search_history_single_view);
           
          
            
            // Reverses the order so position 0 shows the last list element.
            int max_row = searchArrayList.size()-1;
            
            holder.FromStation.setText(searchArrayList.get(max_row-position).get_fromStation());
            
            holder.ToStation.setText(searchArrayList.get(max_row-position).get_toStation());
            
            String From_Time = searchArrayList.get(max_row-position).get_fromTime();
            String To_Time = searchArrayList.get(max_row-position).get_toTime();
            
            // For example, the times "06:00" and "09:00" give "Between 06:00-09:00"; a null time
            // prints as "null".
            holder.TimeFilter.setText("Between "+From_Time+"-"+To_Time);
       
                // Every row gets the same drawable object that bitmapDrawable7 holds at bind time.
                holder.imageView.setBackgroundDrawable(bitmapDrawable7);
            
            
            convertView.setTag(holder);

            return convertView;
        }

       

        private class ViewHolder {
            
            public TextView FromStation;
            public TextView ToStation;
            public TextView TimeFilter;
			public TextView ToTime;
            public ImageView imageView;
        }


    }
	
	
}
