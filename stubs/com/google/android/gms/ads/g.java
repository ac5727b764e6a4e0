// Stand-in for the ad service's interstitial (shrunk name); not the ad SDK itself.
// A request loads it; showing it uses it up and then reports the close to the listener,
// as an ad closed by the player would.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	public String unitId;
	public b_2 request;
	public int shown;
	private a_2 listener;
	private boolean loaded;

	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String id) {
		unitId = id;
	}

	/** Sets the listener. */
	public void a(a_2 adListener) {
		listener = adListener;
	}

	/** Loads an ad for the request. */
	public void a(b_2 adRequest) {
		request = adRequest;
		// Loaded at once here, unlike the SDK, which loads asynchronously.
		loaded = true;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		if (!loaded) {
			return;
		}
		loaded = false;
		shown++;
		if (listener != null) {
			listener.c();
		}
	}
}
