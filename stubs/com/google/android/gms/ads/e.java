// Stand-in for the ad service's ad size (shrunk name); not the ad SDK itself.
package com.google.android.gms.ads;

public final class e {
	/** The size the banner asks for. */
	public static final e g = new e();

	private e() {
	}
}
