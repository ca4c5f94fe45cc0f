/*
 * Names the orientation choices: automatic, portrait or landscape.
 */
package ad.view.internal;

public enum OrientationMode {
	AUTO, PORTRAIT, LANDSCAPE;
}
