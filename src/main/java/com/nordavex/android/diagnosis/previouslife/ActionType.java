/*
 * Maps action kinds to the fixed integer codes 0 to 5.
 */
package com.nordavex.android.diagnosis.previouslife;

public enum  ActionType {
	OPEN_TOP(0), ACCESS_URL(1), OPEN_INFORMATION_PAGE(2), OPEN_WALL_PAGE(3), OPEN_REVIEW_SELECTTION(4), OPEN_SHARE_SELECTION(5);

	private int value;
	public int getValue() {
		return value;
	}
	ActionType(int value) {
		this.value = value;
	}
	/**
	 * Searches the constants in order. A code with no match returns null, so callers must check
	 * for null.
	 */
	public static ActionType fromValue(int value){
		for(ActionType nt : ActionType.values()){
			if(nt.getValue() == value) return nt;
		}
		return null;
	}
}
