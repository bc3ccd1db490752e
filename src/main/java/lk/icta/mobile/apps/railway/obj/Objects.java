/*
 * Declares one integer count that implementing classes read and write.
 */
package lk.icta.mobile.apps.railway.obj;

public interface Objects {
	public  int getCount() ;
	public void setCount(int count) ;
}
