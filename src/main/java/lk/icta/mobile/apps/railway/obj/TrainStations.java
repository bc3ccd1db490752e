/*
 * Holds the stations as three parallel arrays plus a count.
 */
package lk.icta.mobile.apps.railway.obj;

/**
 * The station list as parallel arrays: index i of the codes, names and IDs is one station.
 */
public class TrainStations implements Objects {

	/**
	 * Set separately from the arrays; nothing here ties it to their lengths.
	 */
	int count;

	private String[] codes;
	private String[] names;
	private String[] IDs;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public String[] getIDs() {
		return IDs;
	}

	public void setIDs(String[] IDs) {
		this.IDs = IDs;
	}
}
