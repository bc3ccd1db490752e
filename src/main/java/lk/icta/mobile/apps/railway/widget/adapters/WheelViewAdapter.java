package lk.icta.mobile.apps.railway.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views shown in a wheel. cachedView may be reused instead of building a new view.
 * getEmptyItem gives a view that stands for no item. Observers are registered so the wheel hears
 * of data changes, and each should be unregistered when no longer needed.
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item at the specified position
	 * 
	 * @param index
	 *            the item position
	 * @param cachedView
	 *            the cached view that could be recycled
	 * @param parent
	 *            the parent view which the returning view will be added to
	 * @return the wheel item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Gets empty item view
	 * 
	 * @param cachedView
	 *            the cached view that could be recycled
	 * @param parent
	 *            the parent view which the returning view will be added to
	 * @return the empty item view
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter
	 * 
	 * @param observer
	 *            the observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered 
	 * 
	 * @param observer
	 *            the observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
