/*
 * Builds a tree of targeting conditions from JSON and evaluates it by combining each child's
 * result. parse recurses through nested "conditions" arrays. A node with "conditionDetails"
 * becomes a DetailConditionGroup of ConditionDetail entries. A nested group is attached by its
 * caller through the return value, while a detail group attaches itself to the parent and returns
 * null, so each child lands in its parent exactly once.
 */
package ad.view.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConditionGroup extends ConditionBase {
	private ArrayList<ConditionBase> children;
	
	ConditionGroup() { this.children = new ArrayList<ConditionBase>(); }
	
	static ConditionGroup parse(JSONObject json, ConditionGroup parent) throws AdException {
		try {
			if(json.has("conditions")) {
				ConditionGroup group = new ConditionGroup();
				group.operator= json.getString("operator");
				group.negate = json.getBoolean("not");
				JSONArray conditions = json.getJSONArray("conditions");
				for(int i=0; i < conditions.length(); i++) {
					ConditionGroup condition = ConditionGroup.parse(conditions.getJSONObject(i), group);
					if(condition != null)
						group.addChild(condition);				
				}
				
				return group;

			} else if(json.has("conditionDetails")) {
				DetailConditionGroup group = new DetailConditionGroup();
				group.operator = json.getString("operator");
				group.negate = json.getBoolean("not");
				JSONArray conditionDetails = json.getJSONArray("conditionDetails");
				
				for(int i=0; i < conditionDetails.length(); i++) {
					ConditionDetail detail = new ConditionDetail();
					json = conditionDetails.getJSONObject(i);
					detail.matched = false;
					
					// The condition name is read, but the match result stays false
					switch(json.getInt("ct")){
					case 1:
						AdScripts.prepare();
						json.getString("nm");
						AdScripts.completeCondition();
						break;
					case 2:
						json.getString("nm");
						AdScripts.finishCondition();
						break;
					}
					
					// With matched false, this reduces to !contain. The next line flips it when
					// action is false: contain true with action false gives true, and contain true
					// with action true gives false.
					detail.matched = (detail.matched == false && json.getBoolean("contain") == false) || (detail.matched == json.getBoolean("contain"));
					if(json.getBoolean("action") == false) { detail.matched = !detail.matched; }
					group.addDetail(detail);
				}
				
				// Needs a non-null parent, because the detail group is added here instead of being
				// returned.
				parent.addChild(group);
			
			}

		} catch(JSONException e) {
			AdLog.error("Ad targeting condition format error.", "parse");
			throw new AdException(AdErrorCode.RESPONSE);
		}
		
		return null;
	}

	private void addChild(ConditionBase condition) {
		this.children.add(condition);
	}
	
	/**
	 * Evaluates every child in order, with no short-circuit, and passes the results to combine
	 * from ConditionBase.
	 */
	@Override
	final Boolean evaluate() {
		List<Boolean> list = new ArrayList<Boolean>();
		for(ConditionBase c : this.children){
			list.add(c.evaluate());
		}
		
		return combine(list);
	}
}
