/*
 * Builds the JSON that the ad's page receives before it shows the ad, and writes trace lines
 * around the show steps. prepare and the two condition methods only log.
 */
package ad.view.internal;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/** The scripts that the ad's page runs, and the trace of the steps around them. */
final class AdScripts {
	static void prepare() {
		AdLog.trace("script prepare");
	}

	static void completeCondition() {
		AdLog.trace("condition complete");
	}

	static void finishCondition() {
		AdLog.trace("condition finish");
	}

	/** The JSON argument of the page's ShowAdBefore. */
	static String buildShowScript(String spot, DisplayMetrics display, Rect bounds, boolean hasBorder,
			boolean hasCloseButton, boolean isFullscreen, float scale) throws AdException {
		// Bounds are sent as left, top, width and height: Rect(10, 20, 330, 70) gives 10, 20, 320
		// and 50.
		try {
			JSONObject json = new JSONObject();
			json.put("spot", spot);
			json.put("display", new JSONObject().put("width", display.widthPixels)
					.put("height", display.heightPixels).put("density", display.density));
			json.put("bounds", new JSONObject().put("left", bounds.left).put("top", bounds.top)
					.put("width", bounds.width()).put("height", bounds.height()));
			json.put("hasBorder", hasBorder);
			json.put("hasCloseButton", hasCloseButton);
			json.put("isFullscreen", isFullscreen);
			json.put("scale", scale);
			return json.toString();
		} catch (JSONException e) {
			AdLog.error("Show script create error: " + e.getMessage(), "buildShowScript");
			throw new AdException(AdErrorCode.UNKNOWN);
		}
	}
}
