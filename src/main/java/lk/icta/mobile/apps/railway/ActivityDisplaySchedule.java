/*
 * Shows the trains between two stations for a chosen date and time window, using search details
 * passed in by the launching intent. onCreate picks a theme, reads the extras, may save the search
 * and refresh a fragment's list, then queues two Volley requests on a shared queue: one for the
 * schedule and one for ticket prices. ResponseListener builds a static list with direct trains
 * first and connected journeys after them, and records where the direct trains end;
 * AdapterTrainSchedule uses that boundary to pick how each grid cell is filled. The schedule list,
 * the boundary index and the prices are public static fields, so other classes can read what the
 * last response left there.
 */
package lk.icta.mobile.apps.railway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lk.icta.mobile.apps.railway.obj.Direct_Train_Schedules;
import lk.icta.mobile.apps.railway.obj.Prices;
import lk.icta.mobile.apps.railway.util.Functions;
import lk.icta.mobile.apps.railway.webservice.CustomStringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDisplaySchedule extends SherlockFragmentActivity {

	Handler mWSGetTrainScheduleHandler;

	ProgressDialog mProgressDialog;

	Dialog dialog;

	TextView Title;

	/**
	 * Created when the instance is built, with this activity as its context. Used only in
	 * onCreate, when a search is saved.
	 */
	final DatabaseHandler db = new DatabaseHandler(this);

	/**
	 * Holds whichever direct train was parsed last; every entry is also added to train_Schedules.
	 */
	public static Direct_Train_Schedules DirectTrains;

	/**
	 * Null until the first schedule response parses. Each later response replaces it with a new
	 * list, so it always reflects the latest search.
	 */
	public static ArrayList<Direct_Train_Schedules> train_Schedules = null;

	public static int direct_train_index;

	String fromStationCode;
	String fromStationName;
	String endStationCode;
	String endStationName;
	String date;
	String from_time;
	String to_time;
	GridView gridViewSchedules;
	TextView textViewTitle;
	TextView textViewNoShedule;
	boolean isDailySchedule;
	boolean time_filter_checkbox;
	boolean search_button_click;

	/**
	 * A single Prices instance shared by all instances of this class. A new price response
	 * overwrites it, but a failed or partial one leaves values from an earlier route in place.
	 */
	public static Prices prices = new Prices();

	/**
	 * Runs on the Volley response with the raw schedule text. It fills train_Schedules, sets
	 * direct_train_index and attaches the grid adapter, so the grid only gets an adapter after a
	 * successful parse.
	 */
	private class ResponseListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {

			JSONObject jsonResult = null;

			JSONArray jArray = null;
			JSONArray jArray2 = null;

			try {

				// Both the direct and the connecting list must be present. If either key is
				// missing, the catch returns before train_Schedules is touched.
				jsonResult = new JSONObject(response);

				// For Direct Trains
				jArray = jsonResult.getJSONObject("RESULTS").getJSONObject(
						"directTrains").getJSONArray("trainsList");

				// for Connected Trains
				jArray2 = jsonResult.getJSONObject("RESULTS").getJSONObject(
						"connectingTrains").getJSONArray("trainsList");

			} catch (JSONException e) {
				Log.i("Print Stack Trace 1", e.getMessage());
				// A response without both lists is handled as a failed request.
				mProgressDialog.dismiss();
				return;
			}

			// A fresh list is built here, so the adapter never mixes entries from two responses.
			train_Schedules = new ArrayList<Direct_Train_Schedules>();

			// Parse the direct trains
			for (int i = 0; i < jArray.length(); i++) {

				// Each direct train has its own try block, so one malformed entry is logged and
				// skipped while the rest are still added.
				try {
					DirectTrains = new Direct_Train_Schedules();

					DirectTrains.setTrainFrequency(jArray.getJSONObject(i)
							.getString("trainFrequncy"));
					DirectTrains.setFinalStationName(jArray.getJSONObject(i)
							.getString("finalStationName"));
					DirectTrains.setClassList(jArray.getJSONObject(i)
							.getJSONArray("classList").toString());
					// trainID and trainNo are read as JSON integers and stored as strings. A
					// non-numeric value throws and drops only that entry.
					DirectTrains
							.setTrainID(Integer.toString(jArray
									.getJSONObject(i).getInt("trainID")));
					DirectTrains.setTrainNo(Integer.toString(jArray
							.getJSONObject(i).getInt("trainNo")));
					DirectTrains.setArrivalTime(jArray.getJSONObject(i)
							.getString("arrivalTime"));
					DirectTrains.setEndStationName(jArray.getJSONObject(i)
							.getString("endStationName"));
					DirectTrains.setArrivalTimeEndStation(jArray
							.getJSONObject(i).getString("arrivalTimeEndStation"));
					DirectTrains.setDepatureTime(jArray.getJSONObject(i)
							.getString("depatureTime"));
					DirectTrains.setTrainType(jArray.getJSONObject(i)
							.getString("trainType"));
					DirectTrains.setTrainName(jArray.getJSONObject(i)
							.getString("trainName"));
					DirectTrains.setStartStationName(jArray.getJSONObject(i)
							.getString("startStationName"));
					DirectTrains.setArrivalTimeFinalStation(jArray
							.getJSONObject(i).getString(
									"arrivalTimeFinalStation"));

					train_Schedules.add(DirectTrains);

				} catch (JSONException e) {
					Log.i("Print Stack Trace", e.getMessage());
				}
			}

			// Adapter positions below this index are shown as direct trains, and positions at or
			// above it as connected trains. Entries that failed to parse are not counted.
			direct_train_index = train_Schedules.size();

			Direct_Train_Schedules Connected_Trains;

			// parse the connected trains
			for (int x = 0; x < jArray2.length(); x++) {
				try {
					// The record header gets nine slots, but only slots 0 to 4 are filled below.
					Connected_Trains = new Direct_Train_Schedules();

					// set the values to the array
					Connected_Trains.con_setRecordHeader(new String[9]);

					// get the values from the Response

					Connected_Trains.con_getRecordHeader()[0] = jArray2
							.getJSONObject(x).getJSONArray("recordHeader")
							.getJSONObject(0).getString("startName");

					// Slot 1 holds the start arrival time and slot 4 the start departure time,
					// which the adapter uses as the departure time of a connected journey.
					Connected_Trains.con_getRecordHeader()[1] = jArray2
							.getJSONObject(x).getJSONArray("recordHeader")
							.getJSONObject(0).getString("startArrivalTime");

					Connected_Trains.con_getRecordHeader()[2] = jArray2
							.getJSONObject(x).getJSONArray("recordHeader")
							.getJSONObject(0).getString("endArrivalTime");

					Connected_Trains.con_getRecordHeader()[3] = jArray2
							.getJSONObject(x).getJSONArray("recordHeader")
							.getJSONObject(0).getString("endName");

					Connected_Trains.con_getRecordHeader()[4] = jArray2
							.getJSONObject(x).getJSONArray("recordHeader")
							.getJSONObject(0).getString("startDepartureTime");

					// The six per-leg arrays all get the length of connectedTrains, so index j
					// means the same leg in each of them.
					Connected_Trains
							.con_settrainFreq(new String[jArray2
									.getJSONObject(x).getJSONArray(
											"connectedTrains").length()]);
					Connected_Trains
							.con_setTrainNames(new String[jArray2
									.getJSONObject(x).getJSONArray(
											"connectedTrains").length()]);
					Connected_Trains.con_setDepatureTimes(new String[jArray2
							.getJSONObject(x)
							.getJSONArray("connectedTrains").length()]);
					Connected_Trains.con_setArrivalTimes(new String[jArray2
							.getJSONObject(x)
							.getJSONArray("connectedTrains").length()]);
					Connected_Trains.con_setStartStationName(new String[jArray2
							.getJSONObject(x)
							.getJSONArray("connectedTrains").length()]);
					Connected_Trains.con_setEndStationName(new String[jArray2
							.getJSONObject(x)
							.getJSONArray("connectedTrains").length()]);

					// Each pass copies one leg's name, frequency, end stations and start and end
					// times into slot j of the parallel arrays.
					for (int j = 0; j < jArray2.getJSONObject(x)
							.getJSONArray("connectedTrains").length(); j++) {

						Connected_Trains.con_getTrainNames()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("trainName");
						Connected_Trains.con_gettrainFreq()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("trainFrequncy");
						Connected_Trains.con_getStartStationName()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("startStation");
						Connected_Trains.con_getEndStationName()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("endStation");
						Connected_Trains.con_getDepatureTimes()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("startTime");
						Connected_Trains.con_getArrivalTimes()[j] = jArray2
								.getJSONObject(x).getJSONArray("connectedTrains")
								.getJSONObject(j).getString("endTime");

					}
					// The journey is added only after all its legs parse. A failure in any leg
					// jumps to the catch and drops the whole journey.
					train_Schedules.add(Connected_Trains);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// With no trains, the red message is shown, but the adapter is still attached below
			// with a count of zero.
			if (train_Schedules.size() == 0) {

				textViewNoShedule.setVisibility(View.VISIBLE);
				textViewNoShedule.setText("Sorry, No  Trains Available !");
				textViewNoShedule.setTextColor(Color.RED);

			}

			// listView keeps a reference to the grid for use through the AbsListView type.
			listView = gridViewSchedules;

			listView.setAdapter(new AdapterTrainSchedule());

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.d("Inside the on click listner", "3333");
					// The position is passed straight on, so it indexes the same combined list:
					// direct trains first, then connected journeys.
					startImagePagerActivity(position);
				}
			});

			// The dialog is dismissed only after the adapter is set. Every path out of this
			// listener dismisses it, including the early return on bad JSON.
			mProgressDialog.dismiss();
		}
	}

	protected AbsListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme is chosen before super.onCreate and setContentView so it applies to the
		// inflated views. The screen size masked out of screenLayout selects it: xlarge, then
		// small or smaller (which also catches an undefined size of zero), then normal. Any other
		// size, such as large, falls to Theme_VPI.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setTheme(R.style.Tab_Indicator_for_extra_large);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setTheme(R.style.Tab_Indicator_for_small);
			Log.i("inside small selector", "inside small selector");
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setTheme(R.style.Tab_Indicator_for_normal);
		} else {
			setTheme(R.style.Theme_VPI);
		}

		// Runs after setTheme and before any view is created.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_display_schedule);

		final SpannableString s = new SpannableString("Train Schedule");
		s.setSpan(new TypefaceSpan(this, "MyTypeface"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(s);
		actionBar.setDisplayHomeAsUpEnabled(true);

		gridViewSchedules = (GridView) findViewById(R.id.display_schedule_gridview_schedules);

		textViewNoShedule = (TextView) findViewById(R.id.display_schedule_no_shedule);

		// Title shows the route as "from-to", and the date_time view shows the date and time
		// window.
		Title = (TextView) findViewById(R.id.from_to);

		TextView date_to = (TextView) findViewById(R.id.date_time);

		// getting from station and end station codes from the search activity
		fromStationCode = getIntent().getExtras().getString("fromStationID");
		// getExtras() returns null when the intent carries no extras, so every read here needs the
		// launching intent to supply them.
		fromStationName = getIntent().getExtras().getString("fromStationName");
		endStationCode = getIntent().getExtras().getString("toStationID");
		endStationName = getIntent().getExtras().getString("toStationName");

		isDailySchedule = getIntent().getExtras().getBoolean("isDailySchedule");
		from_time = getIntent().getExtras().getString("from_time");
		to_time = getIntent().getExtras().getString("to_time");

		// true - time filter checkbox has been selected
		time_filter_checkbox = getIntent().getExtras().getBoolean(
				"time_filter_checkbox");

		date = getIntent().getExtras().getString("date");
		// default to today's date
		if (date == null) {
			Calendar cal = Calendar.getInstance();
			// Without a date extra, today's date is used as a four-digit year, two-digit month and
			// two-digit day joined by hyphens. The same string goes into the request URL.
			date = String.format("%1$tY-%1$tm-%1$td", cal);
		}

		// Set only by a launch from a search press, so repeat launches without it do not record
		// the route again.
		search_button_click = getIntent().getExtras().getBoolean(
				"search_button_click");

		Title.setText(fromStationName + "-" + endStationName);
		date_to.setText(date + " from " + from_time + " to " + to_time);

		// The progress dialog is dismissed by ResponseListener or ErrorListener, whichever runs
		// for the schedule request.
		mProgressDialog = Functions
				.getProgressDialog(this, getString(R.string.all_retriving_data));

		// adding the user search details to the database

		if (search_button_click) {

			// Inserting Records to the database
			db.addContact(new Contact(fromStationName, fromStationCode,
					endStationName, endStationCode, from_time, to_time));

			// Getting all Contacts
			VpiAbsTestActivity.contacts = db.getAllContacts();

			// The database is closed right after the insert and the reload of all saved searches.
			db.close();

			// onCreate already runs on the UI thread, so runOnUiThread runs this at once. It
			// relies on TestFragment3.adapterTrainSchedule already existing to show the updated
			// list.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					TestFragment3.adapterTrainSchedule
							.updateResults((ArrayList<Contact>) VpiAbsTestActivity.contacts);

				}
			});

			// Clearing the flag stops the same search from being saved again by code in this
			// instance.
			search_button_click = false;

		}

		Calendar cal1 = Calendar.getInstance();

		String Schedule_Date = String.format("%1$tY-%1$tm-%1$td", cal1);

		Log.i("Date,Time", date + "  " + from_time + ", " + to_time);

		// Station IDs, date and times are appended as given, so they must already be valid inside
		// a query string.
		String train_shedule_WS = getResources().getString(
				R.string.train_schedule_search_url)
				+ "?startStationID="
				+ fromStationCode
				+ "&endStationID="
				+ endStationCode
				+ "&searchDate="
				+ date
				+ "&startTime="
				+ from_time
				+ "&endTime="
				+ to_time
				+ "&lang=en";

		Log.i("URL!!!", train_shedule_WS);

		// WebService Volley

		CustomStringRequest stringRequest = new CustomStringRequest(
				train_shedule_WS, new ResponseListener(), new ErrorListener());

		// Volley takes higher-priority requests from its queue first, so the schedule goes ahead
		// of the price request queued below at default priority.
		stringRequest.setPriority(Request.Priority.HIGH);
		// The request queue is a static one owned by VpiAbsTestActivity and must exist before this
		// activity starts.
		VpiAbsTestActivity.queue.add(stringRequest);

		// Prices depend only on the two stations, not on the date or time window.
		final String prices_distance = getResources().getString(
				R.string.ticket_prices_url)
				+ "?startStationID="
				+ fromStationCode
				+ "&endStationID="
				+ endStationCode + "&lang=en";

		// The price request runs independently of the schedule. Its error listener does nothing,
		// so a failure leaves prices as they were.
		JsonObjectRequest ticketPrices_request = new JsonObjectRequest(
				Request.Method.GET, prices_distance, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						JSONObject jsonResult = null;
						JSONArray jArray = null;

						try {

							// The response is turned back into text and parsed again, giving a
							// separate JSONObject to read from.
							jsonResult = new JSONObject(response.toString());

							// Ticket prices
							jArray = jsonResult.getJSONObject("RESULTS")
									.getJSONArray("priceList");

							// The distance is read from the first price entry only, so an empty
							// priceList throws here and no prices are written.
							prices.setDistance(jArray.getJSONObject(0)
									.getString("distanceKM"));

							// Price entries are copied by index into the existing array in list
							// order, so their order in the response sets which class slot each
							// fills.
							for (int i = 0; i < jArray.length(); i++) {
								prices.getPrices()[i] = jArray.getJSONObject(i)
										.getDouble("priceLKR");
							}

							Log.i("Hurrey ticket  price WS successed !", ""
									+ prices.getPrices()[2]);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		VpiAbsTestActivity.queue.add(ticketPrices_request);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getSupportMenuInflater();
		// Below Ice Cream Sandwich the code expects ActionBarSherlock's menu to be a MenuBuilder,
		// and from Ice Cream Sandwich on a MenuWrapper. Any other menu type would fail the cast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			inflater.inflate(R.menu.action_bar_icon, (MenuBuilder) menu);
		} else {
			inflater.inflate(R.menu.action_bar_icon, (MenuWrapper) menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		this.finish();
	}

	public void onHomeClick(View V) {

	}

	/**
	 * Passes the station names and the tapped grid position to the pager activity.
	 */
	private void startImagePagerActivity(int position) {

		Intent intent = new Intent(this, Train_Info_ImagePagerActivity.class);
		intent.putExtra("From_Station", fromStationName);
		intent.putExtra("To_Station", endStationName);
		intent.putExtra("IMAGE_POSITION", position);
		startActivity(intent);
	}

	/**
	 * Returns false instead of throwing when no installed app can handle the intent, so the caller
	 * can try a fallback.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.action_rating:

			// The store app's market scheme is tried first, then the web page, and a toast appears
			// only if neither can be opened.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=lk.icta.mobile.apps.railway"));
			if (!MyStartActivity(intent)) {
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=lk.icta.mobile.apps.railway"));
				if (!MyStartActivity(intent)) {
					// Well if this also fails, we have run out of options,
					// inform the user.
					Toast.makeText(
							this,
							"Could not open Android market, please install the market app.",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;

		case R.id.help:

			// The dialog is kept in a field so the OK button's listener can dismiss it.
			// setCancelable also lets the back key close it.
			dialog = new Dialog(this);
			dialog = new Dialog(this, android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog);
			dialog.show();

			Button ok = (Button) dialog.findViewById(R.id.ok);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dialog.dismiss();

				}
			});

			break;

		default:
			return super.onOptionsItemSelected(item);

		}

		// Reached for the home, rating and help items to mark them as handled. Any other item goes
		// to the superclass.
		return true;

	}

	/**
	 * The adapter has no list of its own. It reads the static train_Schedules and
	 * direct_train_index each time, so it shows whatever the last parse left there.
	 */
	class AdapterTrainSchedule extends BaseAdapter {

		@Override
		public int getCount() {

			// Counts direct and connected entries together.
			return train_Schedules.size();

		}

		@Override
		public Object getItem(int position) {

			return null;

		}

		@Override
		public long getItemId(int position) {

			return position;

		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A new row is inflated for every position and tagged with a new holder, so rows carry
			// no state between calls.
			View scheduleItem = ActivityDisplaySchedule.this
					.getLayoutInflater().inflate(
							R.layout.custom_train_shedule, parent, false);

			ViewHolder holder = new ViewHolder();

			holder.trainDepart = (TextView) scheduleItem
					.findViewById(R.id.Depart);
			holder.trainArrive = (TextView) scheduleItem
					.findViewById(R.id.Arrive);
			holder.trainDuraion = (TextView) scheduleItem
					.findViewById(R.id.Duration);
			holder.trainFreq = (TextView) scheduleItem
					.findViewById(R.id.Frequency);

			// Positions below the boundary are direct trains and use their own departure and
			// end-station arrival times. All others are connected journeys.
			if (position < direct_train_index) {

				String train_departure_time = train_Schedules.get(position)
						.getDepatureTime();

				String train_arrival_time = train_Schedules.get(position)
						.getArrivalTimeEndStation();
				// Times parse as clock times on one base day, so the difference covers only times
				// of day, not dates.
				SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
				long difference = 0;
				long diffMinutes = 0;
				long diffHours = 0;

				// calculating the Duration of a trip
				try {

					// trains starting and ending in same day
					Date date_start = simpleDate.parse(train_departure_time);
					Date date_end = simpleDate.parse(train_arrival_time);
					difference = date_end.getTime() - date_start.getTime();

				} catch (ParseException ex) {

					ex.printStackTrace();
				}

				String departure_time = train_Schedules.get(position)
						.getDepatureTime();
				// Keeps the first five characters, so an "HH:mm:ss" value shows as "HH:mm". A
				// value shorter than five characters would throw.
				String departure_time_formatted = departure_time
						.substring(0, 5);

				String arrival_time = train_Schedules.get(position)
						.getArrivalTimeEndStation();
				String arrival_time_formatted = arrival_time.substring(0, 5);

				holder.trainDepart.setText(departure_time_formatted);
				holder.trainArrive.setText(arrival_time_formatted);

				// set train Duration
				if (difference > 0) {
					// For example, a 06:10:00 departure and an 08:35:00 arrival give 8700000 ms: 2
					// hours and 25 minutes, shown as "2.25 h". Hours wrap at 24.
					long differenceSeconds = difference / 1000 % 60;
					diffMinutes = difference / (60 * 1000) % 60;
					diffHours = difference / (60 * 60 * 1000) % 24;

					holder.trainDuraion.setText(diffHours + "."
							+ new DecimalFormat("00").format(diffMinutes)
							+ " h");
				} else {
					// A zero or negative difference is taken as crossing midnight. The sum works
					// out to one day minus the departure plus the arrival, so 22:30:00 to 01:15:00
					// gives 1.5 h plus 1.25 h, shown as "2.45 h". Equal times give 24 hours, which
					// wraps to "0.00 h".
					Date date_start;
					try {
						date_start = simpleDate.parse(train_departure_time);
						Date midnight = simpleDate.parse("23:59:59");
						long diffirence1 = midnight.getTime()
								- date_start.getTime() + 1000;

						Date mid_night2 = simpleDate.parse("00:00:01");
						Date date_end = simpleDate.parse(train_arrival_time);
						long diffirence2 = date_end.getTime()
								- mid_night2.getTime() + 1000;

						long total_difference = diffirence1 + diffirence2;

						long differenceSeconds = total_difference / 1000 % 60;
						diffMinutes = total_difference / (60 * 1000) % 60;
						diffHours = total_difference / (60 * 60 * 1000) % 24;
						Log.i("Time Difference is ",
								diffirence1 + "");

					} catch (ParseException e) {

						e.printStackTrace();
					}

					// If either time fails to parse, the hours and minutes stay 0 and "0.00 h" is
					// shown.
					holder.trainDuraion.setText(diffHours + "."
							+ new DecimalFormat("00").format(diffMinutes)
							+ " h");

				}

				// Direct trains show their train type in the frequency column.
				holder.trainFreq.setText(train_Schedules.get(position)
						.getTrainType());

			} else {

				// Connected journeys take their times from the record header: slot 4 is the
				// departure and slot 2 is the arrival. The duration rules match the direct-train
				// branch.
				String train_departure_time = train_Schedules.get(position)
						.con_getRecordHeader()[4];
				String train_arrival_time = train_Schedules.get(position)
						.con_getRecordHeader()[2];
				// A new formatter per row. It uses the same duration rules and worked numbers as
				// the direct-train branch above.
				SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
				long difference = 0;
				long diffMinutes = 0;
				long diffHours = 0;

				// calculating the Duration of a trip
				try {

					// trains starting and ending in same day
					Date date_start = simpleDate.parse(train_departure_time);
					Date date_end = simpleDate.parse(train_arrival_time);
					difference = date_end.getTime() - date_start.getTime();

				} catch (ParseException ex) {

					ex.printStackTrace();
				}

				String departure_time = train_Schedules.get(position)
						.con_getRecordHeader()[4];
				String departure_time_formatted = departure_time
						.substring(0, 5);

				String arrival_time = train_Schedules.get(position)
						.con_getRecordHeader()[2];
				String arrival_time_formatted = arrival_time.substring(0, 5);

				holder.trainDepart.setText(departure_time_formatted);
				holder.trainArrive.setText(arrival_time_formatted);

				// set train Duration
				if (difference > 0) {
					long differenceSeconds = difference / 1000 % 60;
					diffMinutes = difference / (60 * 1000) % 60;
					diffHours = difference / (60 * 60 * 1000) % 24;

					holder.trainDuraion.setText(diffHours + "."
							+ new DecimalFormat("00").format(diffMinutes)
							+ " h");
				} else {
					Date date_start;
					try {
						date_start = simpleDate.parse(train_departure_time);
						Date midnight = simpleDate.parse("23:59:59");
						long diffirence1 = midnight.getTime()
								- date_start.getTime() + 1000;

						Date mid_night2 = simpleDate.parse("00:00:01");
						Date date_end = simpleDate.parse(train_arrival_time);
						long diffirence2 = date_end.getTime()
								- mid_night2.getTime() + 1000;

						long total_difference = diffirence1 + diffirence2;

						long differenceSeconds = total_difference / 1000 % 60;
						diffMinutes = total_difference / (60 * 1000) % 60;
						diffHours = total_difference / (60 * 60 * 1000) % 24;
						Log.i("Time Difference is ",
								diffirence1 + "");

					} catch (ParseException e) {

						e.printStackTrace();
					}

					holder.trainDuraion.setText(diffHours + "."
							+ new DecimalFormat("00").format(diffMinutes)
							+ " h");

				}

				// Connected journeys show a fixed label instead of a frequency or type.
				holder.trainFreq.setText("Connected");

			}

			scheduleItem.setTag(holder);

			return scheduleItem;

		}

		/**
		 * Groups the four text views of one row. It is stored as the row's tag but never read back
		 * here.
		 */
		private class ViewHolder {

			public TextView trainDepart;
			public TextView trainArrive;
			public TextView trainDuraion;
			public TextView trainFreq;

		}
	}

	// Volley Error Handler
	private class ErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

			// On a failed schedule request the dialog is dismissed and no adapter is set, so the
			// grid keeps whatever it showed before.
			mProgressDialog.dismiss();
			Log.i("Volley Error", "" + error.getMessage());

		}
	}

}
