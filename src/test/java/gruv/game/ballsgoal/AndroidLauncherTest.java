/*
 * Drives the Android launcher under Robolectric: each test sets up a new activity, then reaches
 * the controller it gave the game through the static RedBallGame.callbacks and checks the banner
 * and interstitial fields it changes. Work the controller posts to the UI thread lands only when
 * the main looper is idled, so tests idle it before reading visibility or show counts. The ad
 * counter is static and outlives each activity, so it is zeroed before every build.
 */
package gruv.game.ballsgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.g;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gruv.game.layout.RedBallGame;
import gruv.game.layout.ScreenController;

/** The Android start, its ads, its version name and its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	private ActivityController<AndroidLauncher> activity;
	private AndroidLauncher launcher;
	/** The controller AndroidLauncher hands the game. */
	private ScreenController controller;

	@Before
	public void start() {
		// Without this reset a count left by an earlier test would shift which update calls show
		// the interstitial.
		AndroidLauncher.adCycleCounter = 0;
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = activity.get();
		// Read after setup, so it holds the controller this activity's launcher passed to the
		// game.
		controller = RedBallGame.callbacks;
	}

	@Test
	public void startsFullScreenWithGameViewAndBannerTopRight() {
		// The first child of the content view is the layout the launcher set, holding the game
		// view and the banner.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(launcher.bannerView, layout.getChildAt(1));
		int[] rules = ((RelativeLayout.LayoutParams) launcher.bannerView.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		assertEquals(launcher.getString(R.string.admob_publisher_id), launcher.bannerView.unitId);
		assertNotNull(launcher.bannerView.request);
		assertEquals(launcher.getString(R.string.admob_interstitial_publisher_id), launcher.interstitialAd.unitId);
		assertTrue(launcher.interstitialAd.a());
	}

	/**
	 * Calls from a separate thread, as the game thread would; join waits for it, but anything it
	 * posts still waits for the main looper.
	 */
	private void onGameThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	@Test
	public void loadShowsAndUnloadHidesTheBannerOnTheUiThread() throws InterruptedException {
		onGameThread(controller::unload);
		// Still visible: unload only posted the change.
		assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, launcher.bannerView.getVisibility());
		onGameThread(controller::load);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());
	}

	@Test
	public void everyFifthUpdateShowsTheInterstitialAndItsCloseRequestsTheNext() {
		// Kept to show that a close replaced the request.
		b_2 first = launcher.interstitialAd.request;
		// Calls 0, 5 and 10 show it; each close loads a new one.
		for (int call = 0; call < 11; call++) {
			controller.update();
			shadowOf(Looper.getMainLooper()).idle();
			// Worked: call / 5 + 1 is 1 for calls 0 to 4, 2 for 5 to 9 and 3 for call 10, so each
			// show is counted on the call that makes it.
			assertEquals(call / 5 + 1, launcher.interstitialAd.shown);
		}
		assertEquals(11, AndroidLauncher.adCycleCounter);
		assertTrue(launcher.interstitialAd.a());
		assertNotSame(first, launcher.interstitialAd.request);
	}

	@Test
	public void anInterstitialIsRequestedOnlyWhenNoneIsLoaded() {
		b_2 loaded = launcher.interstitialAd.request;
		// The same request object stays: nothing new is asked for.
		launcher.loadInterstitial();
		assertSame(loaded, launcher.interstitialAd.request);
		// An interstitial not loaded yet is requested on the fifth call instead of shown.
		launcher.interstitialAd = new g(launcher);
		// adCycleCounter is 0 here, a showing call.
		controller.update();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, launcher.interstitialAd.shown);
		assertTrue(launcher.interstitialAd.a());
		// The calls between do nothing.
		launcher.interstitialAd = new g(launcher);
		controller.update();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(launcher.interstitialAd.a());
	}

	@Test
	public void getNameGivesTheVersionNameOrNoInfo() {
		assertEquals("1.0", controller.getName());
		// With the package gone the version lookup fails and the name falls back.
		shadowOf(launcher.getPackageManager()).removePackage(launcher.getPackageName());
		assertEquals("no info", controller.getName());
	}

	@Test
	public void pauseResumeAndDestroyReachTheBanner() {
		activity.pause();
		assertTrue(launcher.bannerView.paused);
		activity.resume();
		assertFalse(launcher.bannerView.paused);
		// The activity goes through pause and stop before destroy, in lifecycle order.
		activity.pause().stop().destroy();
		assertTrue(launcher.bannerView.destroyed);
	}
}
