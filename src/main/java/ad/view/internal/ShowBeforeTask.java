/*
 * Callback that holds the show parameters captured at show time. When showAd fires, it runs the
 * pre-show JavaScript in the ad view's web view.
 */
package ad.view.internal;

import android.graphics.Rect;

final class ShowBeforeTask extends AdCallback {
	final AdViewImpl adView;
	final Rect bounds;
	final boolean hasBorder;
	final boolean hasCloseButton;
	final float scale;
	final boolean isFullscreen;
	final AdContent adSource;

	
	ShowBeforeTask(AdViewImpl adView, Rect bounds, boolean hasBorder, boolean hasCloseButton, boolean isFullscreen,
			float scale, AdContent adSource) {
		this.adView = adView;
		this.bounds = bounds;
		this.hasBorder = hasBorder;
		this.hasCloseButton = hasCloseButton;
		this.isFullscreen = isFullscreen;
		this.scale = scale;
		this.adSource = adSource;
	}

	/**
	 * The built script is placed between single quotes in a ShowAdBefore call, and showTask is
	 * cleared only after the script is submitted. On AdException the error goes out as UNKNOWN,
	 * and the close callback is handed to the content and then cleared so it is not applied twice.
	 */
	@Override
	public final void showAd() {
		try {
			AdScripts.prepare();
			AdLog.trace(null);
			AdScripts.prepare();
			this.adView.webView.evaluateJavascript("javascript:ShowAdBefore('" + AdScripts.buildShowScript(this.adView.spot , AdUtils.getDisplayParams(), this.bounds, this.hasBorder, this.hasCloseButton, this.isFullscreen, this.scale) + "');");
			this.adView.showTask = null;
		} catch (AdException e) {
			this.adView.callback.onErrorCode(AdErrorCode.UNKNOWN);
			this.adSource.applyCloseCallback(this.adView.closeCallback);
			this.adView.closeCallback = null;
		}
	}
}
