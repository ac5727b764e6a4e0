// Stand-in for the ad service's banner view (shrunk name); not the ad SDK itself.
// It shows nothing and only keeps what it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	public String unitId;
	public e size;
	public b_2 request;
	public boolean paused;
	public boolean destroyed;

	public f(Context context) {
		super(context);
	}

	/** Sets the ad unit id. */
	public void a(String id) {
		unitId = id;
	}

	/** Sets the ad size. */
	public void a(e adSize) {
		size = adSize;
	}

	/** Loads an ad for the request. */
	public void a(b_2 adRequest) {
		// Only stores the request, unlike the SDK, which fetches an ad.
		request = adRequest;
	}

	/** Destroys the banner. */
	public void a() {
		destroyed = true;
	}

	/** Pauses the banner. */
	public void c() {
		paused = true;
	}

	/** Resumes the banner. */
	public void d() {
		paused = false;
	}
}
