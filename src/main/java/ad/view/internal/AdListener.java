/*
 * The four events an ad's caller hears; failures carry no code at this level.
 */
package ad.view.internal;

/** What the caller of an ad hears: the ad has loaded (showAd), was shown, was closed, or failed. */
public interface AdListener {
	void showAd();

	void onShown();

	void onClosed();

	void onError();
}
