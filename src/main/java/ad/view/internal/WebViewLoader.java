/*
 * Runnable that loads the content's HTML as UTF-8, with its base URL, into the view's webView,
 * which must be set by the time it runs.
 */
package ad.view.internal;

final class WebViewLoader implements Runnable {
	final AdViewBase adView;
	final AdContent source;

	WebViewLoader(AdViewBase adView, AdContent source) {
		this.adView = adView;
		this.source = source;
	}

	public final void run() {
		this.adView.webView.loadDataWithBaseUrl(this.source.getContent(), this.source.getBaseUrl(), "text/html", "utf-8");
	}
}
