/*
 * Ad providers with their numeric server codes; fromCode maps a code back, and any unlisted code,
 * such as 9, gives UNKNOWN.
 */
package com.nordavex.android.diagnosis.previouslife;

public enum AdProvider {
	UNKNOWN(0), IMOBILE(1), NEND(2);

	private int code;
	AdProvider(int code) {
		this.code = code;
	}
	public static AdProvider fromCode(int code){
		for(AdProvider provider : AdProvider.values()){
			if(provider.code == code) return provider;
		}
		return UNKNOWN;
	}
}
