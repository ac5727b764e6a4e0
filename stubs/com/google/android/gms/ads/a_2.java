// Stand-in for the ad service's listener (shrunk name); not the ad SDK itself.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** Called when the ad is closed. */
	public void c() {
	}
}
