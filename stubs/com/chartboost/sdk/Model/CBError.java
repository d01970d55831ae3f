/*
 * Stand-in for the Chartboost ads SDK (not served by any registry here): the error type its
 * delegate receives.
 */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}
}
