/*
 * Gates each controller operation behind a login check on the shared entity. Every override first
 * calls ensureLoggedIn, which attempts a login only when the entity's loggedIn flag is false, and
 * then either delegates to BaseSocializeController or returns a failure value. A failed login
 * comes back as -104 for most integer statuses (-102 for sendClientStatus), as null for response
 * objects and uploadMedia, and as a MultiStatus carrying -104 for share and fetchMultiStatus.
 * initialize and fetchUserInfo delegate however the check turns out. The task classes in this
 * package call an instance of this class from their request methods.
 */
package com.umeng.socialize.controller.auth;

import android.content.Context;

import com.umeng.socialize.bean.CustomInfo;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.PlatformUserInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.net.CommentsResponse;
import com.umeng.socialize.net.DataResponse;
import com.umeng.socialize.net.EntityInfoResponse;
import com.umeng.socialize.net.PlatformInfoResponse;
import com.umeng.socialize.net.PlatformKeyResponse;

public class AuthCheckedSocialize
        extends BaseSocializeController {

    public AuthCheckedSocialize(ShareEntity entity) {
        super(entity);
        // Stores the entity in the field that ensureLoggedIn reads; the superclass constructor has
        // already received it too.
        this.entity = entity;
    }

    @Override
    public ShareEntity getEntity() {
        return super.getEntity();
    }

    /**
     * Calls login only when the entity is not yet marked logged in, then re-reads the flag, so the
     * result reflects whatever login left behind. An entity that is already logged in costs no
     * login call.
     */
    public boolean ensureLoggedIn(Context context) {
        if (!entity.loggedIn) login(context);
        return entity.loggedIn;
    }

    @Override
    public int sendEntityAction(Context context) {
        return ensureLoggedIn(context) ? super.sendEntityAction(context) : -104;
    }

    /** Initializing. */
    @Override
    public int initialize(Context context) {
        // Both branches call super.initialize, so initialization runs even when login fails; the
        // check still makes the login attempt happen before initializing.
        return ensureLoggedIn(context) ? super.initialize(context) : super.initialize(context);
    }

    @Override
    public int fetchUserInfo(Context context) {
        // As with initialize, user info is fetched whether or not the login attempt succeeds.
        return ensureLoggedIn(context) ? super.fetchUserInfo(context) : super.fetchUserInfo(context);
    }

    @Override
    public int sendPlatformAction(Context ctx, SharePlatform platform) {
        return ensureLoggedIn(ctx) ? super.sendPlatformAction(ctx, platform) : -104;
    }

    @Override
    public int sendEntityUpdate(Context context) {
        return ensureLoggedIn(context) ? super.sendEntityUpdate(context) : -104;
    }

    @Override
    public int postComment(Context context, UMComment comment, ShareTarget[] toLocs) {
        return ensureLoggedIn(context) ? super.postComment(context, comment, toLocs) : -104;
    }

    @Override
    public int uploadCustomInfo(Context context, CustomInfo info) {
        return ensureLoggedIn(context) ? super.uploadCustomInfo(context, info) : -104;
    }

    @Override
    public MultiStatus share(Context context, ShareTarget[] locations, UMShareMsg uMShareMsg) {
        MultiStatus result;
        // A null from the superclass becomes a MultiStatus with -102, so callers always get an
        // object whose status code they can read.
        if (ensureLoggedIn(context)) {
            result = super.share(context, locations, uMShareMsg);
            if (null == result) result = new MultiStatus(-102);
        } else
            result = new MultiStatus(-104);

        return result;
    }

    @Override
    public MultiStatus fetchMultiStatus(Context context, ShareTarget location, String... platforms) {
        MultiStatus result;
        // Same mapping as share: a failed login gives -104 and a null result gives -102.
        // MulStatusTask relies on this when it reads getStCode without a null check.
        if (ensureLoggedIn(context)) {
            result = super.fetchMultiStatus(context, location, platforms);
            if (null == result) result = new MultiStatus(-102);
        } else
            result = new MultiStatus(-104);

        return result;
    }

    @Override
    public int sendPlatformUpdate(Context context, SharePlatform platform) {
        return ensureLoggedIn(context) ? super.sendPlatformUpdate(context, platform) : -104;
    }

    @Override
    public EntityInfoResponse fetchEntityInfo(Context context) throws SocializeException {
        // Returns null when login fails, the same value a missing response gives, so callers
        // cannot tell the two apart from the return value alone.
        return ensureLoggedIn(context) ? super.fetchEntityInfo(context) : null;
    }

    @Override
    public CommentsResponse fetchComments(Context context, long commentId) throws SocializeException {
        return ensureLoggedIn(context) ? super.fetchComments(context, commentId) : null;
    }

    @Override
    public PlatformInfoResponse fetchPlatformInfo(Context context, SharePlatform platform, String loc)
            throws SocializeException {
        return ensureLoggedIn(context) ? super.fetchPlatformInfo(context, platform, loc) : null;
    }

    @Override
    public DataResponse fetchData(Context context, ShareTarget location) {
        return ensureLoggedIn(context) ? super.fetchData(context, location) : null;
    }

    @Override
    public PlatformKeyResponse fetchPlatformKey(Context context) {
        return ensureLoggedIn(context) ? super.fetchPlatformKey(context) : null;
    }

    @Override
    public int uploadPlatformInfo(Context context, PlatformUserInfo userInfo) {
        return ensureLoggedIn(context) ? super.uploadPlatformInfo(context, userInfo) : -104;
    }

    @Override
    public String uploadMedia(Context context, UMediaObject mediaObject, String pfkey) {
        return ensureLoggedIn(context) ? super.uploadMedia(context, mediaObject, pfkey) : null;
    }

    @Override
    public int sendClientStatus(Context context) {
        // This operation reports a failed login as -102, not the -104 the other integer methods
        // use.
        return ensureLoggedIn(context) ? super.sendClientStatus(context) : -102;
    }
}
