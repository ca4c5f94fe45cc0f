/*
 * Writes to the Android log under one tag: errors as "where: message", traces at verbose level.
 */
package ad.view.internal;

import android.util.Log;

final class AdLog {
	private static final String TAG = "AdView";

	static void error(String message, String where) {
		Log.e(TAG, where + ": " + message);
	}

	static void trace(String message) {
		Log.v(TAG, String.valueOf(message));
	}
}
