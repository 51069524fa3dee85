// Stand-in for the ad SDK's AdSize: names the banner size only.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * BANNER has no width or height in this stub, unlike the SDK, where it is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
