/*
 * A leaf group: its details' matched flags are combined by its operator and negate flag. For
 * example, or over true and false gives true.
 */
package ad.view.internal;

import java.util.ArrayList;
import java.util.List;

final class DetailConditionGroup extends ConditionBase {
	private final List<ConditionDetail> details = new ArrayList<ConditionDetail>();

	void addDetail(ConditionDetail detail) {
		this.details.add(detail);
	}

	@Override
	final Boolean evaluate() {
		List<Boolean> list = new ArrayList<Boolean>();
		for(ConditionDetail d : this.details) {
			list.add(d.matched);
		}
		return combine(list);
	}
}
