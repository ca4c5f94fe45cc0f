/*
 * Base state for an ad view. It keeps the callbacks, the web view, the load and show counters, a
 * state value and the load timing, and leaves loading, showing and layout to subclasses. startLoad
 * resets the load state and posts the real web view load to a Handler, so the load runs later on
 * the Handler's thread and not inside the call.
 */
package ad.view.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

abstract class AdViewBase {
	protected AdCallback callback;
	protected AdCallback fallbackCallback;
	protected AdCallback showTask;
	protected AdCallback closeCallback;
	protected AdWebView webView;
	protected Date loadStartDate;
	protected Date loadedDate;
	protected Boolean loaded = false;
	protected int loadCount = 0;
	protected int showCount = 0;
	protected AdListener adListener = null;
	protected AdParams adParams = null;
	protected Boolean displayed = false;
	protected Date expireDate = null;
	/**
	 * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * the view, and that thread must have one.
	 */
	private final Handler handler = new Handler();
	/**
	 * Starts at NONE. Only startLoad and setState change it here.
	 */
	private AdViewState state = AdViewState.NONE;
	protected Map<String, String> params = new HashMap<String, String>();
	
	AdViewBase (AdCallback listener) {
		this.callback = listener;
	}
	
	final void setExpireDate(Date date) {
		this.expireDate = date;		
	}
	
	final void setAdListener(AdListener listener) {
		this.adListener = listener;	
	}
	
	final void setAdParams(AdParams adParams) {
		this.adParams = adParams;		
	}
	
	/**
	 * Marks the view as loading and clears the loaded fields before posting, so state read before
	 * the posted load runs shows a load in progress. webView must be assigned before the posted
	 * WebViewLoader runs, because that runnable calls into it.
	 */
	final void startLoad(AdContent source) {
		this.state = AdViewState.LODING;
		this.loadedDate = null;
		this.loaded = false;
		this.loadStartDate = new Date();
		this.handler.post(new WebViewLoader(this, source));
	}
	
	final void setState(AdViewState state) {
		this.state = state;
	}
	
	final AdViewState getState() {
		return this.state;
	}
	
	final int getLoadCount() {
		return this.loadCount;
	}
	
	final int getShowCount() {
		return this.showCount;
	}
	
	abstract void loadAd();
	abstract void show(AdContent source, AdCallback listener, Rect bounds, boolean hasBorder, boolean hasCloseButton, boolean isFullscreen, float scale) throws AdException;
	abstract RelativeLayout createLayout(Activity activity);
	abstract Date getCreatedDate();
	abstract Date getExpireDate();
}
