// Stand-in for the ad SDK's AdView, which no registry here serves: an empty banner view that
// loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This stub extends View, unlike the SDK's AdView, which is a ViewGroup holding the ad it loads.
 */
public class AdView extends View {

	public AdView( Context context ) {
		super( context );
	}

	public void setAdUnitId( String adUnitId ) {
	}

	public void setAdSize( AdSize adSize ) {
	}

	public void loadAd( AdRequest request ) {
	}

	public void destroy() {
	}
}
