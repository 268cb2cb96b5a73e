/*
 * Stand-in for the ad request of Google's Mobile Ads SDK, built as the photo screen builds it. It
 * asks for nothing; ad services are not rebuilt.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
