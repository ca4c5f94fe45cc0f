/*
 * Empty bodies for every AdListener event, so a listener overrides only what it needs, plus
 * onErrorCode, which carries the failure's code.
 */
package ad.view.internal;

/** An ad's event callback; each event does nothing unless overridden. */
public abstract class AdCallback implements AdListener {
	@Override
	public void showAd() {
	}

	@Override
	public void onShown() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onError() {
	}

	public void onErrorCode(AdErrorCode errorCode) {
	}
}
