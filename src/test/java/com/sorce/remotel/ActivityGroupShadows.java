package com.sorce.remotel;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that let android.app.ActivityGroup / LocalActivityManager work under Robolectric sdk 35.
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
public final class ActivityGroupShadows {
    private ActivityGroupShadows() {}

    /**
     * ActivityThread.performLaunchActivity (reached by LocalActivityManager.startActivity) asks
     * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent): mSystemContext
     * is null under Robolectric (NPE), and with a context the package manager throws
     * UnsupportedOperationException for getSdkSandboxPackageName(). An app never starts SDK-sandbox
     * activities, so answer false.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** Robolectric's ShadowActivity.getParent() returns its own field (null): return the real mParent. */
    @Implements(Activity.class)
    public static class ParentShadowActivity extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /** Robolectric's ShadowActivityGroup.getCurrentActivity() returns its own field (null). */
    @Implements(ActivityGroup.class)
    public static class LamShadowActivityGroup extends ShadowActivityGroup {
        @RealObject
        private ActivityGroup realGroup;

        @Implementation
        protected Activity getCurrentActivity() {
            return realGroup.getLocalActivityManager().getCurrentActivity();
        }
    }
}
