/*
 * The controller's view. It records each load's time and count, builds the layout around the web
 * view, and keeps the task that shows the ad once loading ends.
 */
package ad.view.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Date;

final class AdViewImpl extends AdViewBase {
	final String spot;

	AdViewImpl(AdCallback callback, String spot, AdWebView webView) {
		super(callback);
		this.spot = spot;
		this.webView = webView;
	}

	/** The page has loaded: the ad can be shown. */
	@Override
	void loadAd() {
		// Each finished page load counts once and refreshes loadedDate, so getCreatedDate reports
		// the latest load.
		this.loaded = true;
		this.loadedDate = new Date();
		this.loadCount++;
		setState(AdViewState.DISPLAYABLE);
	}

	/** Starts loading the ad's page and keeps the task that shows it once loaded. */
	@Override
	void show(AdContent source, AdCallback listener, Rect bounds, boolean hasBorder, boolean hasCloseButton, boolean isFullscreen, float scale) {
		// The show task is stored before loading starts, so it is in place when the page-finished
		// callback looks for it.
		this.closeCallback = listener;
		this.showTask = new ShowBeforeTask(this, bounds, hasBorder, hasCloseButton, isFullscreen, scale, source);
		startLoad(source);
	}

	@Override
	RelativeLayout createLayout(Activity activity) {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.addView(this.webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	Date getCreatedDate() {
		return this.loadedDate;
	}

	@Override
	Date getExpireDate() {
		return this.expireDate;
	}
}
