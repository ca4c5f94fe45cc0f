/*
 * Runs one ad from request to close. show first checks the targeting conditions, then hands the
 * HTML to the view, which loads it into the web view. The web view's page-finished and error
 * events, and the page's own calls, all arrive at the single events callback. That callback
 * updates the view's state and counters and posts a notifier for the caller's listener to the main
 * looper. The show task kept by the view runs right after the page has loaded, so the ad appears
 * only once its page is ready.
 */
package ad.view.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * The ad view's public entry: loads an ad's HTML into its web view, checks the ad's targeting
 * conditions, shows the ad once its page has loaded and tells the caller's listener what happens.
 */
public final class AdController {
	/** What the notifiers read: the spot id and the caller's listener. */
	static final class AdRuntime {
		final String spotId;
		final AdCallback listener;

		AdRuntime(String spotId, AdCallback listener) {
			this.spotId = spotId;
			this.listener = listener;
		}
	}

	/**
	 * Read by the posted notifiers, which reach the caller's listener and spot id through it.
	 */
	final AdRuntime runtime;
	private final boolean testMode;
	/**
	 * Every listener call is posted here, so it runs on the main thread after the current callback
	 * returns, in the order posted.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AdViewImpl adView;

	/** The web view's and the show task's events, routed to the listener. */
	private final AdCallback events = new AdCallback() {
		@Override
		public void showAd() {
			// Marks the view loaded and DISPLAYABLE before the show task runs; the loaded notice
			// is posted first, so the listener hears it before any error the task reports.
			adView.loadAd();
			handler.post(new LoadedNotifier(AdController.this));
			AdCallback showTask = adView.showTask;
			if(showTask != null)
				showTask.showAd();
		}

		@Override
		public void onShown() {
			adView.displayed = true;
			adView.showCount++;
			adView.setState(AdViewState.DISPLAYED);
			handler.post(new ShownNotifier(AdController.this));
		}

		@Override
		public void onClosed() {
			handler.post(new ClosedNotifier(AdController.this));
		}

		@Override
		public void onErrorCode(AdErrorCode errorCode) {
			// Sets ERROR and posts the listener's notice; in test mode a toast naming the code
			// follows it.
			adView.setState(AdViewState.ERROR);
			handler.post(new ErrorNotifier(AdController.this));
			if(testMode)
				handler.post(new TestModeToast(AdController.this, errorCode));
		}
	};

	public AdController(Context context, String spotId, AdCallback listener, boolean testMode) {
		// Kept statically as the application context, which the display metrics are later read
		// from.
		AdUtils.context = context.getApplicationContext();
		this.runtime = new AdRuntime(spotId, listener);
		this.testMode = testMode;
		// The view and its web view share this one events object, so loading, errors and page
		// calls all end in the callbacks above.
		this.adView = new AdViewImpl(this.events, spotId, new AdWebView(context, this.events));
		this.adView.setAdListener(listener);
	}

	/** The ad's layout, holding its web view, to be placed on the activity's screen. */
	public RelativeLayout createLayout(Activity activity) {
		return this.adView.createLayout(activity);
	}

	/**
	 * Loads the ad's HTML and shows it in the given bounds once loaded; conditions (may be null)
	 * are the ad's targeting conditions, and an ad whose conditions evaluate false is not shown.
	 */
	public void show(String html, String baseUrl, JSONObject conditions, Rect bounds, boolean hasBorder,
			boolean hasCloseButton, boolean isFullscreen, float scale) {
		// Conditions that evaluate false stop the ad before anything loads; a parse failure ends
		// with the exception's own code instead.
		if(conditions != null) {
			try {
				if(!ConditionGroup.parse(conditions, null).evaluate()) {
					this.events.onErrorCode(AdErrorCode.NOT_DELIVERY_AD);
					return;
				}
			} catch (AdException e) {
				this.events.onErrorCode(e.errorCode);
				return;
			}
		}
		this.adView.show(new AdContent(html, baseUrl), this.events, bounds, hasBorder, hasCloseButton, isFullscreen, scale);
	}

	/** As show, with the HTML read from a file. */
	public void showFile(String path, String baseUrl, JSONObject conditions, Rect bounds, boolean hasBorder,
			boolean hasCloseButton, boolean isFullscreen, float scale) {
		String html = new ContentLoader(this.adView, path).call();
		// An unreadable file ends with PARAM, and nothing is loaded.
		if(html == null) {
			this.events.onErrorCode(AdErrorCode.PARAM);
			return;
		}
		show(html, baseUrl, conditions, bounds, hasBorder, hasCloseButton, isFullscreen, scale);
	}
}
