/*
 * Lists the states an ad view moves through, from NONE through loading and display to expiry.
 */
package ad.view.internal;

enum AdViewState {
	NONE, LODING, DISPLAYABLE, ERROR, SCRIPT_ERROR, DISPLAYED, DISPLAING, EXPIRED;
	
	public static AdViewState[] getAll() {
		return values().clone();
	}
}
