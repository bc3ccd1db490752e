/*
 * Fetches a list of notices from a web service and shows each notice's description in a grid
 * beside a shared icon. onCreate queues a low priority request on the shared
 * VpiAbsTestActivity.queue. On success, ResponseListener stores the "notificationList" array from
 * the "RESULTS" object and attaches a new adapter; on failure, the error is only logged. The
 * adapter reads notificatonList directly, so it is attached only once that array is set. The icon
 * is decoded in two steps: getView's first call decodes an 80 by 80 copy and turns run on, which
 * lets the layout listener decode it once more at the measured image size.
 */
package lk.icta.mobile.apps.railway;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import lk.icta.mobile.apps.railway.webservice.CustomStringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment4 extends SherlockFragment {

	private String mContent = "???";
	private final String KEY_TAB_NUM = "key.tab.num";

	public int position;
	private Bundle args;
	public View view;
	public TextView news_feed;
	public JSONArray notificatonList;
	protected AbsListView listView;
	GridView gridView;
	ImageView Lense_Image;
	
	
	BitmapDrawable bitmapDrawable7;
	/**
	 * run starts false so the layout listener cannot decode until getView has run once.
	 */
	boolean run = false;
	boolean run2 = true;
	
	
	public TestFragment4(){
		
	}
	
	public TestFragment4 newInstance(String content) {
		TestFragment4 fragment = new TestFragment4();
		args = new Bundle();
		args.putString(KEY_TAB_NUM, content);
		fragment.setArguments(args);
		
	
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 view =  inflater.inflate(R.layout.notification_list, null);
		 gridView = (GridView) view.findViewById(R.id.gridView1);
		 // A view made again after the response (the page was let go) gets the list at once.
		 if (notificatonList != null) {
			 gridView.setAdapter(new AdapterTrainSchedule());
		 }
		     
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContent = (getArguments() != null) ? getArguments().getString(KEY_TAB_NUM) : "???";
		
		// Sent from onCreate, so each fragment instance issues one request. Volley delivers the
		// reply to ResponseListener or ErrorListener.
		String url = getResources().getString(R.string.notification_url);
        CustomStringRequest stringRequest = new CustomStringRequest(url,
                new ResponseListener(), new ErrorListener());
        // With LOW priority, the queue serves higher priority requests first.
        stringRequest.setPriority(Request.Priority.LOW);
        VpiAbsTestActivity.queue.add(stringRequest);

	}
	
	private class ResponseListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            JSONObject news_response;
            news_feed = (TextView) view.findViewById(R.id.news);
         
            
            
            try {
                news_response = new JSONObject(response);
                // Expects a JSON object whose "RESULTS" member holds a "notificationList" array. A
                // missing key or malformed text throws JSONException, which is logged and leaves
                // the grid without a new adapter.
                notificatonList = news_response.getJSONObject("RESULTS").getJSONArray("notificationList");
                
               
                listView = gridView;

				listView.setAdapter(new AdapterTrainSchedule());
				
				// The listener stays registered and fires on every layout pass. run is true only
				// after getView's first call and is cleared after one decode, so the resize
				// happens once, at the width and height of the first row image found.
				listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				    @Override
				    public void onGlobalLayout() {
				    	
				    	Lense_Image = (ImageView) listView.findViewById(R.id.image_notification_single_view);
				    	
				    		if(Lense_Image != null && run ){
				    			
				    	 Log.i("!!!!getViewTreeObserver is calling", "lllllllllll");
					    	 bitmapDrawable7 =  new BitmapDrawable(BitMapResizing.decodeSampledBitmapFromResource(getResources(),
					                 R.drawable.notification3, Lense_Image.getWidth(), Lense_Image.getHeight()));
					    	 
					    	 	
					    	 run = false;
				    		}
				 }
				 });

            } catch (JSONException e) {

                Log.i("Print Stack Trace 1", e.getMessage());
            }
        }

    }
	
	 private class ErrorListener implements Response.ErrorListener {

	        @Override
	        public void onErrorResponse(VolleyError error) {
	            Log.i("Volley Error", "" + error.getMessage());

	        }

	    }
	 
	 class AdapterTrainSchedule extends BaseAdapter
	    {
	       
	        public AdapterTrainSchedule() {
	        
	            
	        }

	      
	     
	    
	        @Override
	        public int getCount() {
	            
	            // The row count is the array length; the adapter is built only after
	            // notificatonList is set.
	            return notificatonList.length() ;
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
	           
	           
	        	
	        	   View view;
	              
	            
	            // Inflates a new row view on every call; convertView is not reused.
	            view =  getActivity().getLayoutInflater().inflate(R.layout.notification_singleview, parent, false);
	            
	                
	            
	            if(run2){

	         Lense_Image = (ImageView) view.findViewById(R.id.image_notification_single_view);
	           
	               bitmapDrawable7 =  new BitmapDrawable(BitMapResizing.decodeSampledBitmapFromResource(getResources(),
	                       R.drawable.notification3, 80, 80));
	               
	                       
	               run = true;
	    	    run2 = false;
	            }
	            
	            	
	            	
	            	
	                
	            	ViewHolder holder = new ViewHolder();
	            	holder.Notice = (TextView) view.findViewById(R.id.notification);
	            	holder.imageView = (ImageView) view.findViewById(R.id.image_notification_single_view);
	               
	                try {
						// Each row shows the "description" string of the array element at the same
						// position. If that key is missing, the text keeps its inflated value and
						// the stack trace is printed.
						holder.Notice.setText(notificatonList.getJSONObject(position).getString("description"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
	                // Rows bound after the layout listener's decode get the resized drawable;
	                // earlier rows keep the 80 by 80 one.
	                holder.imageView.setBackgroundDrawable(bitmapDrawable7);
	                
	              
	            view.setTag(holder);

	            return view;
	        }

	        private class ViewHolder {
	            
	            public TextView Notice;
	            public ImageView imageView;
	        }



	    }
}
