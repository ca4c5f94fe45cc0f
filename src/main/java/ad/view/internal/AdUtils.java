/*
 * Static access to the application context and the screen metrics; getDisplayParams needs an
 * AdController to have been created first.
 */
package ad.view.internal;

import android.content.Context;
import android.util.DisplayMetrics;

final class AdUtils {
	/** The application context, kept when an AdController is created. */
	static Context context;

	static Context getContext() {
		return context;
	}

	/** The screen's size and density. */
	static DisplayMetrics getDisplayParams() {
		return context.getResources().getDisplayMetrics();
	}
}
