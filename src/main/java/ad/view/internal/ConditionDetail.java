/*
 * One detail's outcome, read by its group's evaluate.
 */
package ad.view.internal;

final class ConditionDetail {
	boolean matched;
}
