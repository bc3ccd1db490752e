/*
 * Drives a train schedule search screen whose form has two station fields, a date picker, a
 * next-train or daily-schedule choice and an optional From-To time filter set on four wheels, and
 * opens ActivityDisplaySchedule with the chosen stations, IDs, date and time window. While the
 * view is built, a request for the station list is queued; its response fills trainStations and
 * the shared autocomplete adapter, and both the response and error paths dismiss the progress
 * dialogs. A station counts as valid only when the field text equals the item last picked from its
 * dropdown, which the item listeners record in mSpinnerFrom and mSpinnerTo and toggle_Click swaps
 * along with the texts. The search reads trainStations, so the station response must arrive before
 * a search can pass. The time filter checkbox decides whether the wheels or the radio choice set
 * the time window.
 */
package lk.icta.mobile.apps.railway;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lk.icta.mobile.apps.railway.obj.TrainStations;
import lk.icta.mobile.apps.railway.util.Functions;
import lk.icta.mobile.apps.railway.webservice.CustomStringRequest;
import lk.icta.mobile.apps.railway.widget.OnWheelChangedListener;
import lk.icta.mobile.apps.railway.widget.OnWheelClickedListener;
import lk.icta.mobile.apps.railway.widget.OnWheelScrollListener;
import lk.icta.mobile.apps.railway.widget.WheelView;
import lk.icta.mobile.apps.railway.widget.adapters.NumericWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself so the search and swap buttons share onClick; the date
 * button and the other widgets get their own anonymous listeners.
 */
public class TestFragment2 extends SherlockFragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; the listeners look child views up through it.
	 */
	public View view;

	private RadioButton dailySchedule;
	private RadioButton nextSchedule;

	/**
	 * Calendar dialog shown from the date button; a new instance is made on each tap, and the date
	 * callback dismisses it after storing the picked date.
	 */
	private CaldroidFragment dialogCaldroidFragment;

	/**
	 * Both progress dialogs are created only when VpiAbsTestActivity reports an internet
	 * connection; the station list callbacks dismiss them.
	 */
	ProgressDialog mProgressDialog;
	Handler mWSGetTrainStationsHandler;

	ProgressDialog mProgressDialog2;

	Handler mWSGetTrainStationsHandler2;
	private Bundle args;

	Button date_button;
	Button search_button;

	Button toggle_button;

	// Train information
	int lineId;
	ArrayAdapter<String> stationsAdapter;

	public TrainStations mTrainStations;
	public TrainStations mTrainStations2;
	/**
	 * Station IDs and names parsed from the station list response; it stays null until that
	 * response arrives, and the search looks station IDs up in it by name.
	 */
	TrainStations trainStations;
	/**
	 * Date sent with the search, as zero-padded year-month-day; set to today when the view is
	 * built and replaced by the calendar callback.
	 */
	private String today_Date;

	/**
	 * Hour and minute wheels for the From time; hours2 and mins2 hold the To time.
	 */
	public WheelView hours;
	public WheelView mins;

	public WheelView hours2;
	public WheelView mins2;

	public AutoCompleteTextView mSpinnerFromStation;
	public AutoCompleteTextView mSpinnerToStation;

	/**
	 * Text of the item last picked from the From dropdown; the search only proceeds when the field
	 * text still equals it exactly.
	 */
	public String mSpinnerFrom;
	public String mSpinnerTo;

	/**
	 * Mirrors the time filter checkbox: when true, the search uses the wheel times and checks that
	 * To is later than From.
	 */
	public boolean time_filter_checkbox = false;
	private CaldroidFragment caldroidFragment;

	/**
	 * Wheel times as HH:mm:ss strings, rebuilt on every search.
	 */
	private String from_time = null;
	private String to_time = null;
	public int position;

	/**
	 * Saved Instance State Bundle - Tag
	 */
	final Bundle state = null;
	/**
	 * Sent as the isDailySchedule extra; the daily time window itself is chosen from the
	 * dailySchedule radio button.
	 */
	private boolean isDailySchedule = false;

	/**
	 * Position reported by the dropdown click, which is the position within the list as currently
	 * filtered by the typed text.
	 */
	public int mSpinnerFrom_index;
	public int mSpinnerTo_index;

	private boolean timeChanged = false;
	/**
	 * True while any of the four wheels is being scrolled; the change listeners touch timeChanged
	 * only when it is false.
	 */
	private boolean timeScrolled = false;
	private String mContent = "???";
	private final String KEY_TAB_NUM = "key.tab.num";
	/**
	 * Time of day captured when the view is built and used as the start of the next-train window;
	 * it is not refreshed when the search runs.
	 */
	private String current_time;
	boolean change_once = true;

	public TestFragment2() {
	}

	/**
	 * New Instance initialization
	 */
	public TestFragment2 newInstance(String content) {
		// The bundle carries the label under KEY_TAB_NUM, which onCreate of the new fragment reads
		// back into mContent.
		TestFragment2 fragment = new TestFragment2();
		args = new Bundle();
		args.putString(KEY_TAB_NUM, content);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Finds the views and wires the date picker, wheels, station fields and checkbox, queues the
	 * station list request and sets default wheel times. The wheels start disabled and dimmed
	 * because the time filter starts unchecked.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_main2, null);

		search_button = (Button) view
				.findViewById(R.id.select_stations_button_next_schedule);
		search_button.setOnClickListener(this);

		toggle_button = (Button) view.findViewById(R.id.toggle_button);
		toggle_button.setOnClickListener(this);

		date_button = (Button) view.findViewById(R.id.date);

		// Get today's date
		Calendar calendar2 = Calendar.getInstance();

		// The format gives a zero-padded year-month-day, the same shape the calendar callback
		// writes with yyyy-MM-dd, so the date extra looks alike whichever source set it.
		today_Date = String.format("%1$tY-%1$tm-%1$td", calendar2);
		date_button.setText(today_Date);

		caldroidFragment = new CaldroidFragment();
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// Caldroid date selection callback
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				// Stores the picked date for the search and shows it on the button, then closes
				// the dialog so a single tap both picks and closes.
				today_Date = formatter.format(date);
				date_button.setText(formatter.format(date));
				dialogCaldroidFragment.dismiss();

			}

			@Override
			public void onChangeMonth(int month, int year) {

			}

			@Override
			public void onLongClickDate(Date date, View view) {

			}

			@Override
			public void onCaldroidViewCreated() {
				if (caldroidFragment.getLeftArrowButton() != null) {
					Toast.makeText(getActivity().getApplicationContext(),
							"Caldroid view is created", Toast.LENGTH_SHORT)
							.show();
				}
			}

		};

		date_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A fresh dialog fragment per tap, so each opening starts from its own arguments
				// and carries the listener above.
				dialogCaldroidFragment = new CaldroidFragment();
				dialogCaldroidFragment.setCaldroidListener(listener);

				if (state != null) {

					dialogCaldroidFragment.restoreDialogStatesFromKey(
							getActivity().getSupportFragmentManager(), state,
							"DIALOG_CALDROID_SAVED_STATE",
							"CALDROID_DIALOG_FRAGMENT");
					Bundle args = dialogCaldroidFragment.getArguments();
					if (args == null) {
						args = new Bundle();
						dialogCaldroidFragment.setArguments(args);
					}
					args.putString("dialogTitle", "Select a date");

				} else {
					// Setup arguments
					Bundle bundle = new Bundle();
					bundle.putString("dialogTitle", "Select a date");
					dialogCaldroidFragment.setArguments(bundle);
				}

				// Shown through the activity's support fragment manager under the same tag that
				// serves as the key when dialog state is restored.
				dialogCaldroidFragment.show(getActivity()
						.getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");

			}

		});

		hours = (WheelView) view.findViewById(R.id.hour);
		// The hour wheels cover 0 to 23 and the minute wheels 0 to 59 with the format %02d, so a
		// wheel's current item index equals the hour or minute it shows.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getActivity(),
				0, 23);
		hours.setViewAdapter(hourAdapter);

		mins = (WheelView) view.findViewById(R.id.mins);
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(getActivity(),
				0, 59, "%02d");
		mins.setViewAdapter(minAdapter);

		hours2 = (WheelView) view.findViewById(R.id.hour2);
		NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(
				getActivity(), 0, 23);
		hours2.setViewAdapter(hourAdapter2);

		mins2 = (WheelView) view.findViewById(R.id.mins2);
		NumericWheelAdapter minAdapter2 = new NumericWheelAdapter(
				getActivity(), 0, 59, "%02d");
		mins2.setViewAdapter(minAdapter2);

		RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGroup);
		nextSchedule = (RadioButton) view.findViewById(R.id.next_train);

		dailySchedule = (RadioButton) view.findViewById(R.id.daily_schedule);
		nextSchedule.setEnabled(true);
		dailySchedule.setEnabled(true);

		// A 100 ms fade from full to none without fill-after, so the radio buttons flash out and
		// then return to full opacity.
		AlphaAnimation aa2 = new AlphaAnimation(1.0f, 0.0f);
		aa2.setDuration(100);
		nextSchedule.startAnimation(aa2);
		dailySchedule.startAnimation(aa2);

		WheelView hour_t = (WheelView) view.findViewById(R.id.hour);
		WheelView min_t = (WheelView) view.findViewById(R.id.mins);

		WheelView hour2 = (WheelView) view.findViewById(R.id.hour2);
		WheelView mins2 = (WheelView) view.findViewById(R.id.mins2);

		// View.setAlpha exists only from Honeycomb on, so older versions dim the wheels with an
		// instant AlphaAnimation kept by setFillAfter and newer ones use setAlpha. In both
		// branches all four wheels are disabled and the filter flag starts false, matching the
		// unchecked checkbox.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation alpha = new AlphaAnimation(0.7F, 0.7F);
			alpha.setDuration(0); // Make animation instant
			alpha.setFillAfter(true); // Tell it to persist after the animation
										// ends
			hour_t.setEnabled(false);
			hour_t.startAnimation(alpha);

			min_t.setEnabled(false);
			min_t.startAnimation(alpha);

			hour2.setEnabled(false);
			hours2.startAnimation(alpha);

			mins2.setEnabled(false);
			mins2.startAnimation(alpha);

			time_filter_checkbox = false;
		} else {
			hour_t.setEnabled(false);
			hour_t.setAlpha(.5f);

			min_t.setEnabled(false);
			min_t.setAlpha(.5f);

			hour2.setEnabled(false);
			hour2.setAlpha(.5f);

			mins2.setEnabled(false);
			mins2.setAlpha(.5f);
			time_filter_checkbox = false;
		}

		AlphaAnimation alpha = new AlphaAnimation(0.7F, 0.7F);
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true); // Tell it to persist after the animation ends
		// Dims the logo to 70 percent with the same instant, persisting animation.
		ImageView icta_logo = (ImageView) view.findViewById(R.id.icta_logo);
		icta_logo.startAnimation(alpha);

		// The scroll view and layout only have sizes after layout, so the backgrounds are decoded
		// here and sized to them; the listener stays registered and runs again on each later
		// layout pass.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {

						// Resized bitmap

						ScrollView scrollView_fragment2 = (ScrollView) view
								.findViewById(R.id.scrollView_fragment2);
						BitmapDrawable bitmapDrawable2;

						// Masking screenLayout with SCREENLAYOUT_SIZE_MASK gives the size class;
						// large and xlarge screens decode at the scroll view's full size, smaller
						// ones at a third, so 720 by 1200 becomes 240 by 400.
						if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
							bitmapDrawable2 = new BitmapDrawable(
									BitMapResizing
											.decodeSampledBitmapFromResource(
													getResources(),
													R.drawable.test2,
													scrollView_fragment2
															.getWidth(),
													scrollView_fragment2
															.getHeight()));
						} else {
							bitmapDrawable2 = new BitmapDrawable(
									BitMapResizing
											.decodeSampledBitmapFromResource(
													getResources(),
													R.drawable.test2,
													scrollView_fragment2
															.getWidth() / 3,
													scrollView_fragment2
															.getHeight() / 3));
						}

						scrollView_fragment2
								.setBackgroundDrawable(bitmapDrawable2);

						LinearLayout background1 = (LinearLayout) view
								.findViewById(R.id.linearLayout_fragment2);
						// The stripe background is decoded at a seventh of the layout's size, so
						// 700 by 1400 becomes 100 by 200.
						BitmapDrawable bitmapDrawable4 = new BitmapDrawable(
								BitMapResizing.decodeSampledBitmapFromResource(
										getResources(),
										R.drawable.grey_stripe_background_for_home_03,
										background1.getWidth() / 7,
										background1.getHeight() / 7));

						background1
								.setBackgroundDrawable(bitmapDrawable4);

					}
				});
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.timer_layout);

		mSpinnerFromStation = (AutoCompleteTextView) view
				.findViewById(R.id.select_stations_spinner_from_station);

		mSpinnerFromStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard with HIDE_NOT_ALWAYS, whereas the To field hides it
				// through the focused window's token.
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

				Object item = parent.getItemAtPosition(position);
				// Records the picked text; the search compares the field against it, so typed text
				// that was never picked from the list fails validation.
				mSpinnerFrom = item.toString();
				mSpinnerFrom_index = position;

			}
		});

		mSpinnerToStation = (AutoCompleteTextView) view
				.findViewById(R.id.select_stations_spinner_to_station);

		mSpinnerToStation
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getActivity()
								.getCurrentFocus().getWindowToken(), 0);

						Object item = parent.getItemAtPosition(position);
						mSpinnerTo = item.toString();
						mSpinnerTo_index = position;

					}

				});

		lineId = 0;

		// Check for internet
		if (VpiAbsTestActivity.isInternetPresent) {

			mProgressDialog = Functions.getProgressDialog(getActivity(),
					getString(R.string.all_retriving_data));

			mProgressDialog2 = Functions.getProgressDialog(getActivity(),
					getString(R.string.all_retriving_data));

		}

		// Load station names
		String url = getResources().getString(R.string.station_names_url);
		// Queued at IMMEDIATE priority on the queue held by VpiAbsTestActivity; ResponseListener
		// fills the station fields, and ErrorListener only dismisses the dialogs and logs.
		CustomStringRequest stringRequest = new CustomStringRequest(url,
				new ResponseListener(), new ErrorListener());
		stringRequest.setPriority(Request.Priority.IMMEDIATE);

		VpiAbsTestActivity.queue.add(stringRequest);

		new TimeActivity();

		mins.setCyclic(true);
		Calendar c = Calendar.getInstance();

		int curHours = c.get(Calendar.HOUR_OF_DAY);
		int curMins = c.get(Calendar.MINUTE);

		SimpleDateFormat curformat = new SimpleDateFormat("HH:mm:ss");
		current_time = curformat.format(c.getTime());
		Log.i("Current TIME!!!!", current_time);

		// The From wheels start at the current hour with minutes at 00.
		hours.setCurrentItem(curHours);
		mins.setCurrentItem(0);

		// add listeners
		addChangingListener(mins, "min");
		addChangingListener(hours, "hour");

		// timeScrolled is shared across both wheel pairs, so a change reported while any wheel is
		// scrolling leaves timeChanged untouched here.
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}

			}
		};
		hours.addChangingListener(wheelListener);
		mins.addChangingListener(wheelListener);

		// A tap on a wheel item scrolls that wheel to it with animation, making it the current
		// item the search reads.
		OnWheelClickedListener click = new OnWheelClickedListener() {

			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);

			}
		};
		hours.addClickingListener(click);
		mins.addClickingListener(click);

		// timeScrolled stays true from scroll start to scroll finish, and then timeChanged is set
		// and reset as in the change listener.
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;

			}
		};

		hours.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);

		mins2.setCyclic(true);
		Calendar c2 = Calendar.getInstance();

		int curHours2 = c2.get(Calendar.HOUR_OF_DAY);
		int curMins2 = c2.get(Calendar.MINUTE);

		// The To wheel defaults to one hour after the current hour while the From wheel uses the
		// current hour. Both minute wheels start at 00, so at 14:37 the default window is 14:00 to
		// 15:00. The hour wheel ends at 23, so during the 23:00 hour the window ends at 23:59.
		hours2.setCurrentItem(Math.min(curHours2 + 1, 23));
		mins2.setCurrentItem(curHours2 == 23 ? 59 : 0);

		// add listeners
		addChangingListener(mins2, "min");
		addChangingListener(hours2, "hour");

		OnWheelChangedListener wheelListener2 = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel2, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}

			}
		};
		hours2.addChangingListener(wheelListener2);
		mins2.addChangingListener(wheelListener2);

		OnWheelClickedListener click2 = new OnWheelClickedListener() {

			@Override
			public void onItemClicked(WheelView wheel2, int itemIndex) {
				wheel2.setCurrentItem(itemIndex, true);

			}
		};
		hours2.addClickingListener(click);
		mins2.addClickingListener(click);

		OnWheelScrollListener scrollListener2 = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel2) {
				timeScrolled = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel2) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;

			}
		};

		hours2.addScrollingListener(scrollListener2);
		mins2.addScrollingListener(scrollListener2);

		CheckBox time_filter = (CheckBox) view.findViewById(R.id.time_filter);

		// Checking the filter disables the next-train and daily-schedule radio buttons and enables
		// the wheels at full opacity; unchecking does the reverse and dims the wheels again.
		// time_filter_checkbox is set in both branches so the search sees the current state.
		time_filter
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@SuppressLint("NewApi")
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							RadioGroup rg = (RadioGroup) view
									.findViewById(R.id.radioGroup);
							RadioButton ntrain = (RadioButton) view
									.findViewById(R.id.next_train);
							RadioButton dschedule = (RadioButton) view
									.findViewById(R.id.daily_schedule);
							ntrain.setEnabled(false);
							dschedule.setEnabled(false);

							// Fades the disabled radio buttons in from invisible over 100 ms.
							AlphaAnimation aa2 = new AlphaAnimation(0.0f, 1.0f);
							aa2.setDuration(100);
							ntrain.startAnimation(aa2);
							dschedule.startAnimation(aa2);

							WheelView hour = (WheelView) view
									.findViewById(R.id.hour);
							WheelView min = (WheelView) view
									.findViewById(R.id.mins);

							WheelView hour2 = (WheelView) view
									.findViewById(R.id.hour2);
							WheelView mins2 = (WheelView) view
									.findViewById(R.id.mins2);

							// Before Honeycomb the wheels are restored with an instant, persisting
							// 1.0 alpha animation, which replaces the 0.7 one applied when they
							// were dimmed.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								AlphaAnimation alpha = new AlphaAnimation(1F,
										1F);
								alpha.setDuration(0); // Make animation instant
								// Tell it to persist after the animation ends
								alpha.setFillAfter(true);

								hour.setEnabled(true);
								hour.startAnimation(alpha);

								min.setEnabled(true);
								min.startAnimation(alpha);

								hour2.setEnabled(true);
								hour2.startAnimation(alpha);

								mins2.setEnabled(true);
								mins2.startAnimation(alpha);
								time_filter_checkbox = true;

							} else {
								hour.setEnabled(true);
								hour.setAlpha(1f);

								min.setEnabled(true);
								min.setAlpha(1f);

								hour2.setEnabled(true);
								hour2.setAlpha(1F);

								mins2.setEnabled(true);
								mins2.setAlpha(1F);
								time_filter_checkbox = true;
							}

						} else {
							RadioGroup rg = (RadioGroup) view
									.findViewById(R.id.radioGroup);
							RadioButton ntrain = (RadioButton) view
									.findViewById(R.id.next_train);
							RadioButton dschedule = (RadioButton) view
									.findViewById(R.id.daily_schedule);
							ntrain.setEnabled(true);
							dschedule.setEnabled(true);

							AlphaAnimation aa2 = new AlphaAnimation(1.0f, 0.0f);
							aa2.setDuration(100);
							ntrain.startAnimation(aa2);
							dschedule.startAnimation(aa2);

							WheelView hour = (WheelView) view
									.findViewById(R.id.hour);
							WheelView min = (WheelView) view
									.findViewById(R.id.mins);

							WheelView hour2 = (WheelView) view
									.findViewById(R.id.hour2);
							WheelView mins2 = (WheelView) view
									.findViewById(R.id.mins2);

							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								AlphaAnimation alpha = new AlphaAnimation(0.7F,
										0.7F);
								alpha.setDuration(0); // Make animation instant
								// Tell it to persist after the animation ends
								alpha.setFillAfter(true);

								hour.setEnabled(false);
								hour.startAnimation(alpha);

								min.setEnabled(false);
								min.startAnimation(alpha);

								hour2.setEnabled(false);
								hours2.startAnimation(alpha);

								mins2.setEnabled(false);
								mins2.startAnimation(alpha);
								time_filter_checkbox = false;
							} else {
								hour.setEnabled(false);
								hour.setAlpha(.5f);

								min.setEnabled(false);
								min.setAlpha(.5f);

								hour2.setEnabled(false);
								hour2.setAlpha(.5f);

								mins2.setEnabled(false);
								mins2.setAlpha(.5f);
								time_filter_checkbox = false;
							}

						}

					}

				});

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to "???" when the fragment was created without arguments.
		mContent = getArguments() != null ? getArguments().getString(KEY_TAB_NUM) : "???";
	}

	/**
	 * Adds an empty changing listener to the wheel
	 * 
	 * @param wheel
	 *            the wheel
	 * @param label
	 *            the wheel label (unused)
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		// The listener body is empty, so it leaves the wheel's state alone; the timeChanged
		// handling comes from the listeners added after it in onCreateView.
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
	}

	/**
	 * Validates the form and, when it passes, opens ActivityDisplaySchedule. The checks run in
	 * order: both station fields filled, not the same text, each field still equal to its last
	 * dropdown pick, and, with the time filter on, To later than From. Each failure shows a short
	 * toast and starts nothing.
	 */
	private void onBtnSceduleClick() {

		// Wheel indices are zero-padded into HH:mm:00, so hour 9 and minute 5 give 09:05:00.
		DecimalFormat formatter1 = new DecimalFormat("00");
		String from_time_hour = formatter1.format(hours.getCurrentItem());
		String from_time_mints = formatter1.format(mins.getCurrentItem());

		from_time = from_time_hour + ":" + from_time_mints + ":00";

		DecimalFormat formatter2 = new DecimalFormat("00");
		String from_time_hour2 = formatter2.format(hours2.getCurrentItem());
		String from_time_mints2 = formatter2.format(mins2.getCurrentItem());

		to_time = from_time_hour2 + ":" + from_time_mints2 + ":00";

		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

		Date from_time_timeWheeler = null;
		Date to_time_timewheeler = null;
		try {

			from_time_timeWheeler = format.parse(from_time);
			to_time_timewheeler = format.parse(to_time);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		// Both strings parse to times on the same base day, so diff is the gap in milliseconds:
		// 14:00 to 15:00 gives 3,600,000, while equal times give 0.
		long diff = to_time_timewheeler.getTime()
				- from_time_timeWheeler.getTime();

		if (mSpinnerFromStation.getText().toString().isEmpty()
				|| mSpinnerToStation.getText().toString().isEmpty())
			Toast.makeText(getActivity(), "Station names cannot be empty",
					Toast.LENGTH_SHORT).show();
		else if (mSpinnerFromStation.getText().toString()
				.equals(mSpinnerToStation.getText().toString()))
			Toast.makeText(getActivity(), "Station names cannot be same",
					Toast.LENGTH_SHORT).show();
		else if (mSpinnerFromStation.getText().toString().equals(mSpinnerFrom)
				&& mSpinnerToStation.getText().toString().equals(mSpinnerTo)) {
			// The order check only applies with the filter on; without it the wheel times are not
			// sent.
			if (time_filter_checkbox && diff <= 0) {
				Toast.makeText(getActivity(),
						"Please set the time filter From-To time correctly",
						Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent(getActivity(),
						ActivityDisplaySchedule.class);

				intent.putExtra("fromStationName", mSpinnerFromStation.getText()
						.toString());

				int from_i = 0;

				// Finds the station ID by a case-insensitive linear search over the names and uses
				// the first matching index into getIDs, since names and IDs were filled at the
				// same index; if two names are equal, the first one wins.
				String from_names[] = trainStations.getNames();

				String compare_from = mSpinnerFromStation.getText().toString()
						.toLowerCase();
				while (from_i < from_names.length
						&& !compare_from.equals(from_names[from_i].toLowerCase())) {
					from_i++;
				}

				intent.putExtra("fromStationID", trainStations.getIDs()[from_i]);

				intent.putExtra("toStationName", mSpinnerToStation.getText()
						.toString());

				int to_i = 0;

				String to_names[] = trainStations.getNames();
				String compare = mSpinnerToStation.getText().toString()
						.toLowerCase();
				while (to_i < to_names.length
						&& !compare.equals(to_names[to_i].toLowerCase())) {
					to_i++;
				}

				intent.putExtra("toStationID", trainStations.getIDs()[to_i]);

				intent.putExtra("isDailySchedule", isDailySchedule);
				intent.putExtra("time_filter_checkbox", time_filter_checkbox);

				// The time window sent depends on the mode: the filter sends the wheel times,
				// daily schedule sends the whole day 00:00:00 to 23:59:59, and next train sends
				// current_time to 23:59:59. All three send the same date.
				if (time_filter_checkbox) {

					from_time = from_time_hour + ":" + from_time_mints + ":00";
					to_time = from_time_hour2 + ":" + from_time_mints2 + ":00";
					intent.putExtra("from_time", from_time);
					intent.putExtra("to_time", to_time);
					intent.putExtra("date", today_Date);

				} else if (dailySchedule.isChecked()) {

					intent.putExtra("from_time", "00:00:00");
					intent.putExtra("to_time", "23:59:59");
					intent.putExtra("date", today_Date);
				} else {
					intent.putExtra("from_time", current_time);
					intent.putExtra("to_time", "23:59:59");
					intent.putExtra("date", today_Date);
				}

				intent.putExtra("search_button_click", true);

				startActivity(intent);
			}
		} else {
			Log.i("From station", "m" + mSpinnerFrom);
			Toast.makeText(getActivity(), "Station names not validated",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View view) {
		// Dispatches by comparing the clicked view with the two stored buttons, the only views
		// that have this fragment as their listener.
		if (view.equals(search_button))
			onBtnSceduleClick();

		if (view.equals(toggle_button))
			toggle_Click();

	}

	/**
	 * Swaps the stations in place, swapping the remembered picks together with the field texts so
	 * that the text-equals-pick validation still holds afterwards. setText on an autocomplete
	 * field can start filtering and open its dropdown, so both dropdowns are dismissed after the
	 * swap.
	 */
	public void toggle_Click() {

		String inter, intermediate;

		inter = mSpinnerFrom;
		mSpinnerFrom = mSpinnerTo;
		mSpinnerTo = inter;

		intermediate = mSpinnerFromStation.getText().toString();

		mSpinnerFromStation.setText(mSpinnerToStation.getText().toString());
		mSpinnerToStation.setText(intermediate);
		mSpinnerToStation.dismissDropDown();
		mSpinnerFromStation.dismissDropDown();

	}

	/**
	 * Handles a failed station list request by closing both progress dialogs and logging; the
	 * guard matches the condition under which the dialogs were created.
	 */
	private class ErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (VpiAbsTestActivity.isInternetPresent) {
				mProgressDialog.dismiss();
				mProgressDialog2.dismiss();
				Log.i("Volley Error", "" + error.getMessage());

			}

		}
	}

	/**
	 * Parses the station list response, expected as a JSON object whose RESULTS object holds a
	 * stationList array of objects with an integer stationID and a stationName.
	 */
	private class ResponseListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {

			JSONArray station_list = null;
			try {
				station_list = new JSONObject(response)
						.getJSONObject("RESULTS").getJSONArray("stationList");
			} catch (JSONException e) {
				Log.i("Print Stack Trace 1", e.getMessage());
				// A response without the list is handled as a failed request.
				mProgressDialog2.dismiss();
				mProgressDialog.dismiss();
				return;
			}

			Log.i("SIZE", "" + station_list.length());

			// The names and IDs arrays are sized to the list and filled by index, so entry i in
			// one pairs with entry i in the other; the search depends on that pairing.
			trainStations = new TrainStations();
			trainStations.setCount(station_list.length());
			trainStations.setCodes(new String[station_list.length()]);
			trainStations.setNames(new String[station_list.length()]);
			trainStations.setIDs(new String[station_list.length()]);

			ArrayList<String> station_names = new ArrayList<String>();

			for (int i = 0; i < station_list.length(); i++) {

				try {
					// If one entry fails to parse, the error is logged, its name is left empty so
					// that no typed text matches it, and the loop goes on with the next entry.
					trainStations.getIDs()[i] = Integer.toString(station_list
							.getJSONObject(i).getInt("stationID"));
					trainStations.getNames()[i] = station_list.getJSONObject(i)
							.getString("stationName");

				} catch (JSONException e) {
					Log.i("Print Stack Trace", e.getMessage());
					trainStations.getNames()[i] = "";
				}

			}

			// Both station fields share one adapter built on the parsed names, which offers the
			// stations that match the typed text.
			stationsAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.autocompleteion_listview_layout,
					trainStations.getNames());

			Log.i("Station Names", "" + station_names.toString());

			mSpinnerFromStation.setAdapter(stationsAdapter);
			mSpinnerToStation.setAdapter(stationsAdapter);

			// The dialogs close only after the adapters are set, when the fields can already offer
			// stations.
			mProgressDialog2.dismiss();
			mProgressDialog.dismiss();

		}

	}

}
