/*
 * Carries one ad's HTML and base URL together from the controller into the view, which loads them
 * as a pair.
 */
package ad.view.internal;

/** An ad's HTML and the base URL that its relative links resolve against. */
final class AdContent {
	private final String content;
	private final String baseUrl;

	AdContent(String content, String baseUrl) {
		this.content = content;
		this.baseUrl = baseUrl;
	}

	String getContent() {
		return this.content;
	}

	String getBaseUrl() {
		return this.baseUrl;
	}

	/** An ad that can't be shown ends closed: the close callback hears it. */
	void applyCloseCallback(AdCallback closeCallback) {
		// A null callback is allowed, and then no one is told.
		if(closeCallback != null)
			closeCallback.onClosed();
	}
}
