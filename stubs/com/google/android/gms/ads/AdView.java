/*
 * Stand-in for the ad view of Google's Mobile Ads SDK: an empty view that the layout holds, with
 * the calls the photo screen makes. It loads and shows no ad; ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
