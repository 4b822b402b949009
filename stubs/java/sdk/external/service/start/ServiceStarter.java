package sdk.external.service.start;

import android.content.Context;

/**
 * Stand-in for the outside service SDK's starter. No such services exist here: no-ops.
 */
public class ServiceStarter {

	public static void STARTCP(Context context) {
	}

	public static void STARTSL(Context context) {
	}
}
