/*
 * Names the two ways an ad can be presented: in a dialog or inline.
 */
package ad.view.internal;

public enum AdDisplayMode {
	DIALOG,
	
	INLINE;
}
