/*
 * Issues a GET for a string whose Volley priority can be raised or lowered before it is queued.
 */
package lk.icta.mobile.apps.railway.webservice;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET request for a string whose priority the caller sets; the queue takes higher priorities
 * first.
 */
public class CustomStringRequest extends StringRequest {

	/**
	 * Requests that never call setPriority keep Volley's normal priority.
	 */
	private Priority mPriority = Priority.NORMAL;

	public CustomStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
	}

	public void setPriority(Priority priority) {
		mPriority = priority;
	}

	/**
	 * Volley reads this when ordering queued requests, so a change must be made before the request
	 * is added to the queue.
	 */
	@Override
	public Priority getPriority() {
		return mPriority;
	}
}
