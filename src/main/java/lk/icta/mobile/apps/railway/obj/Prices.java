/*
 * Holds the fare and distance results for one station pair.
 */
package lk.icta.mobile.apps.railway.obj;

/**
 * The fares for a pair of stations, first, second and third class in that order, and the
 * distance between them as the web service gives it.
 */
public class Prices {

	private double[] prices = new double[3];
	private String distance;

	public double[] getPrices() {
		// Returns the array itself, with no setter, so callers write the three fares into it by
		// index.
		return prices;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
