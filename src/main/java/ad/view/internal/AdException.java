/*
 * Carries an AdErrorCode out of parsing or script building; the message is that code's string
 * form.
 */
package ad.view.internal;

final class AdException extends Exception {
	final AdErrorCode errorCode;

	AdException(AdErrorCode errorCode) {
		super(String.valueOf(errorCode));
		this.errorCode = errorCode;
	}
}
