/*
 * A web view with JavaScript on, whose client and page interface turn page events into calls on
 * the controller's events callback. A finished page becomes showAd, a load error becomes NETWORK,
 * and the page's own calls become onShown and onClosed.
 */
package ad.view.internal;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad's web view. Tells its controller's callback when the page has loaded (showAd) or failed,
 * and hands on the page's own calls AdView.shown() and AdView.closed().
 */
final class AdWebView extends WebView {
	static final String INTERFACE_NAME = "AdView";

	AdWebView(Context context, final AdCallback events) {
		super(context);
		// JavaScript must be on for the show script and the page interface to run.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				events.showAd();
			}

			@Override
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				AdLog.error(description, "onReceivedError");
				events.onErrorCode(AdErrorCode.NETWORK);
			}
		});
		// Registered under the name the page calls, as in AdView.shown().
		addJavascriptInterface(new PageInterface(events), INTERFACE_NAME);
	}

	void loadDataWithBaseUrl(String content, String baseUrl, String mimeType, String encoding) {
		// Reorders the arguments into the platform's order, with no history URL.
		loadDataWithBaseURL(baseUrl, content, mimeType, encoding, null);
	}

	void evaluateJavascript(String script) {
		evaluateJavascript(script, null);
	}

	/** The calls that the ad's page makes. */
	static final class PageInterface {
		private final AdCallback events;

		PageInterface(AdCallback events) {
			this.events = events;
		}

		/**
		 * Only public methods with this annotation can be called from the page.
		 */
		@JavascriptInterface
		public void shown() {
			events.onShown();
		}

		@JavascriptInterface
		public void closed() {
			events.onClosed();
		}
	}
}
