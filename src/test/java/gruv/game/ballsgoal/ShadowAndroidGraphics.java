package gruv.game.ballsgoal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's GL: Robolectric cannot load the EGL natives that the check reaches.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		// Always reports GL 2.0 support, so the backend starts without a device context.
		return true;
	}
}
