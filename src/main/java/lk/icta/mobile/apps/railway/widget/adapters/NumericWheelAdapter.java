/*
 * Adapts a range of integers to WheelView, showing each as a centered TextView. Item views are
 * reused: getItem fills a view from getEmptyItem with the number's text. Observer registration is
 * kept in a DataSetObservable for the wheel's data observer.
 */
package lk.icta.mobile.apps.railway.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The numbers from min to max, each shown as a TextView, in the given format when there is one.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private final DataSetObservable observers = new DataSetObservable();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: 0 to 23 gives 24 items. A max below min gives zero or fewer items.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// With minimum 0 and format "%02d", index 5 is shown as "05"; without a format it is "5".
		int value = minValue + index;
		TextView view = (TextView) getEmptyItem(cachedView, parent);
		// The value is formatted with the default locale.
		view.setText(format != null ? String.format(format, value) : Integer.toString(value));
		return view;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// A reused TextView is cleared so that an empty slot never shows an old number.
		if (cachedView instanceof TextView) {
			((TextView) cachedView).setText("");
			return cachedView;
		}
		TextView view = new TextView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setGravity(Gravity.CENTER);
		// Font size is set in scaled pixels so it follows the user's text size setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}
}
