/*
 * Holds ad request settings and turns the request count into the JSON sent for the ad view.
 */
package ad.view.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParams {
	/**
	 * Starts true and is never changed by this class, which has no setter for it.
	 */
	private Boolean enabled = true;
	private int requestAdCount = 1;

	final Boolean getEnabled(){
		return this.enabled;
	}

	/**
	 * Only requestAdCount is written. A JSONException is logged and rethrown as an AdException
	 * with code RESPONSE.
	 */
	final JSONObject toJson() throws AdException {
		JSONObject json = new JSONObject();
		try {
			json.put("requestAdCount", this.requestAdCount);

		} catch (JSONException e) {
			AdLog.error("NativeAdParams data to ad view data create.", "parse");
			throw new AdException(AdErrorCode.RESPONSE);
		}
		return json;
	}
}
