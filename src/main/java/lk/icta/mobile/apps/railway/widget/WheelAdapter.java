package lk.icta.mobile.apps.railway.widget;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets items count
     */
    int getItemsCount();

    /**
     * Gets a wheel item at the specified position
     * @param index the item position
     * @return the wheel item or null
     */
    String getItem(int index);
      
     /**
      * Gets maximum item length
      */
     int getMaximumLength();
}
