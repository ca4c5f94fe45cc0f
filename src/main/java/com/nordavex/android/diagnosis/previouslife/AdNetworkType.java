/*
 * Maps ad networks to integer codes. fromValue returns null for any code other than 0 or 1.
 */
package com.nordavex.android.diagnosis.previouslife;

public enum AdNetworkType {
	UNKNOWN(0), MAIO(1);

	private int value;
	public int getValue() {
		return value;
	}
	AdNetworkType(int value) {
		this.value = value;
	}
	public static AdNetworkType fromValue(int value){
		for(AdNetworkType nt : AdNetworkType.values()){
			if(nt.getValue() == value) return nt;
		}
		return null;
	}
}
