package sdk.external.push.core.start;

import android.content.Context;

/**
 * Stand-in for the outside push SDK's starter. No push service exists here: a no-op.
 */
public class PushStarter {

	public static void START(Context context) {
	}
}
