/*
 * Lists the error codes that are passed to error callbacks, raised in AdException and shown in the
 * test-mode toast.
 */
package ad.view.internal;

public enum AdErrorCode {
	PARAM, 
	AUTHORITY, 
	RESPONSE, 
	NETWORK_NOT_READY, 
	NETWORK, 
	UNKNOWN, 
	AD_NOT_READY, 
	NOT_DELIVERY_AD, 
	SHOW_TIMEOUT, 
	PERMISSION;
}
