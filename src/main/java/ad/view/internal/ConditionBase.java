/*
 * Base of the condition tree; combine folds child results into one.
 */
package ad.view.internal;

import java.util.List;

/** A targeting condition: its results joined by "and" or "or", then inverted when negate is set. */
abstract class ConditionBase {
	String operator;
	boolean negate;

	abstract Boolean evaluate();

	/**
	 * Any operator but "or", null included, means and; an empty list gives true for and, false for
	 * or, before negate flips it.
	 */
	final Boolean combine(List<Boolean> results) {
		boolean or = "or".equalsIgnoreCase(this.operator);
		boolean result = !or;
		for(Boolean r : results) {
			if(or ? r : !r) {
				result = or;
				break;
			}
		}
		return result != this.negate;
	}
}
