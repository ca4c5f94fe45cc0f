/*
 * Logging front whose methods have empty bodies, so every call does nothing.
 */
package com.nordavex.android.diagnosis.previouslife;

public class DebugLog {
	public static void logInfo(String tag, String message){
	}
	public static void logError(String tag, String message){
	}
}
