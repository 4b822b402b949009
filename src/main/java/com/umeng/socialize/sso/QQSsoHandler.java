/*
 * Drives sharing to QQ and QQ login through the Tencent SDK for one activity. shareTo resets the
 * static share message and fills it from the entity's text and media in prepareShareContent. It
 * then makes sure an app id and Tencent instance exist, from a saved token, the constructor, or
 * obtainAppId with a listener that resumes, and opens ShareActivity or, when that is disabled,
 * calls shareToQQ. Once authorized, shareToQQ loads a local image, uploads after login, or calls
 * shareDirectly, which builds a Bundle by shareType for Tencent.shareToQQ; otherwise it logs in
 * first and QQAuthListener resumes. The static qqShareMsg and the shareType and mediaType fields
 * carry state between these steps.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.PlatformConfig;
import com.umeng.socialize.bean.QQShareMsg;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.AnalyticsHelper;
import com.umeng.socialize.common.ResourceUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.TokenStore;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.net.utils.UrlUtils;
import com.umeng.socialize.view.ShareActivity;
import com.umeng.socom.AppConfig;
import com.umeng.socom.Logger;
import com.umeng.socom.util.AppkeyChecker;
import com.umeng.socom.util.FileUtils;
import com.umeng.socom.util.StatisticsUtils;

import java.io.File;

/**
 * QQSsoHandler是支持QQ授权和分享的核心类。
 * <p>
 * 为用户提供了一个方便使用qq授权和分享接口
 * 
 * @see UMTencentSsoHandler
 */
public class QQSsoHandler extends UMTencentSsoHandler {
	
	/**
	 * Static, so every handler instance and the static Bundle builders share one message. shareTo
	 * replaces the object on each share, so a reference taken earlier from getQqShareMsg stops
	 * seeing later changes.
	 */
	public static QQShareMsg qqShareMsg = new QQShareMsg("分享到QQ", "");
	
	private int iconResId = 0; // qq平台的图标
	private String title; // 分享标题
	private boolean canOpenShareActivity = true; // 是否打开分享编辑页面
	/**
	 * Set in prepareShareContent to 1 for an image, 2 for music or 3 for video, and sent to the
	 * share page as "media_type". Text-only content leaves it unchanged from the previous share.
	 */
	private int mediaType = 0; // 分享类型， 图片、音频或视频
	/**
	 * Selects the Bundle layout in buildShareParams: 1 for default text or link, 2 for music or
	 * video, 5 for image only. shareTo resets it to 1 before each share.
	 */
	private int shareType = 1; // 分享内容类型
	/**
	 * Kept apart from qqShareMsg so that shareTo can apply it again after it replaces the message.
	 */
	private String configTargetUrl; // setTargetUrl设置的目标url
	
	/**
     * 构造方法,AppId为空。
     *
     * @param context 传入Activity对象
     */
	public QQSsoHandler(Activity context) {
		// With an empty app id, login and shareTo first obtain one through obtainAppId before they
		// use Tencent.
		this(context, "");
	}
	
	/**
     * 构造方法
     *
     * @param context
     *            传入Activity对象(调用此构造函数，SDK会使用参数传入的AppId)
     * @param appId
     *            应用的appId
     */
	public QQSsoHandler(Activity context, String appId) {
		this.appId = appId;
		activity = context;
		iconResId = ResourceUtils.getResourceId(activity, ResourceUtils.ResourceType.DRAWABLE, "umeng_socialize_qq_on");
		
		AppkeyChecker.check(AppConfig.getAppkey(context));
	}
	
	/**
	 * 构造<code>CustomPlatform</code>对象
	 * 
	 * @return 一个<code>CustomPlatform</code>对象
	 * @see CustomPlatform
	 */
	public final CustomPlatform build() {
		// The new platform is stored in the inherited customPlatform field as well as returned.
		// Each call builds a fresh platform with its own click listener.
		customPlatform = new CustomPlatform("qq", "QQ好友", iconResId);
		customPlatform.offIcon = ResourceUtils.getResourceId(activity, ResourceUtils.ResourceType.DRAWABLE, "umeng_socialize_qq_off"); 
		
		customPlatform.clickListener = new QQClickListener(this);
		
		return customPlatform;
	}
	
	@Override
	public int getRequstCode() {
		int resuestCode = 5658;
		return resuestCode;
	}
	
	public QQShareMsg getQqShareMsg() {
		return qqShareMsg;
	}

	
	/**
	 * 设置分享的目标url
	 * 
	 * @param url
	 *            需要分享的url
	 * */
	public void setTargetUrl(String url) {
		// Only non-empty URLs that pass UrlUtils.startWithHttp are kept. Anything else is logged
		// and leaves both the stored and the current target URL unchanged.
		if (!TextUtils.isEmpty(url) && UrlUtils.startWithHttp(url)) {
			configTargetUrl = url;
			qqShareMsg.setTargetUrl(url);
		} else {
			Log.d("UMQQSsoHandler", "target url 必须填写, 且必须以\"http://\"开头.");
		}
	}
	
	public String getTargetUrl() {
		return qqShareMsg.getTargetUrl();
	}
	
	public void setTitle(String title) {
		// The field copy survives shareTo's reset of qqShareMsg and is the title fallback in
		// buildShareParams.
		this.title = title;
		qqShareMsg.setTitle(this.title);
	}
	
	@Override
	protected void shareTo(CustomPlatform plat, ShareEntity content, SocializeListeners.SnsPostListener listener) {
		
		this.snsPostListener = listener;
		isSharing = true;
		PlatformConfig.setSelectedPlatfrom(SharePlatform.QQ);
		
		// Per-share state is reset here so that an earlier image or media share does not carry its
		// type or message fields into this one. Only the target URL from setTargetUrl is carried
		// over.
		shareType = 1;
		qqShareMsg = new QQShareMsg("分享到QQ", "");
		if (!TextUtils.isEmpty(configTargetUrl)) {
			qqShareMsg.setTargetUrl(configTargetUrl);
		}
		
		String defaultContent = null;
		UMediaObject uMedia = null;
		if (content != null) {
			this.entity = content;
			UMShareMsg shareMsg = entity.getShareMsg();
			// A shake share with a message takes its text and media from that message; any other
			// share takes them from the entity itself. A null content leaves both null, and
			// prepareShareContent then only logs that nothing valid was set.
			if (shareMsg != null && entity.getShareType() == ShareType.SHAKE) {
				defaultContent = shareMsg.text;
				uMedia = shareMsg.getMedia();
			} else {
				defaultContent = content.getShareContent();
				uMedia = content.getMedia();
			}
		}
		
		prepareShareContent(defaultContent, uMedia);
		
		// 读取已保存的qq token
		String[] result = TokenStore.getAccessTokenForQQ(activity);
		UMTencentSsoHandler.ObtainAppIdListener ls = new QQShareAppIdListener(this);
		if (result != null) {
			appId = TokenStore.getQQAppId(activity);
			
			// Without a stored app id the saved token is not applied. Instead the app id is
			// fetched, and QQShareAppIdListener later calls initTencent and startShareActivity.
			if (!TextUtils.isEmpty(appId)) {
				tencent = Tencent.createInstance(appId, activity);
				tencent.setOpenId(result[1]);
				tencent.setAccessToken(result[0], result[2]);

				startShareActivity();
			} else {
				obtainAppId(ls);
			}
		} else {
			// 检查AppId是否为空,为空则先获取AppId
			if (TextUtils.isEmpty(appId)) {
				obtainAppId(ls);
			} else {
				initTencent();
				startShareActivity();
			}
		}
	}
	
	/**
     * 使用SSO授权
     */
	@Override
    public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
    	// The activity argument is ignored; login uses the activity given to the constructor.
    	login(listener);
    }
    
	/**
	 * Stores the listener that QQLoginListener and QQClientListener reach through the handler. It
	 * then logs in at once, or after obtainAppId has supplied the app id.
	 */
	public void login(SocializeListeners.UMAuthListener listener) {
		this.authListener = listener;
		
		// 检查AppId是否为空
		if (TextUtils.isEmpty(appId)) {
			UMTencentSsoHandler.ObtainAppIdListener ls = new QQLoginAppIdListener(this);
			obtainAppId(ls);
		} else {
			startOauthLogin();
		}
	}
	
	final void startOauthLogin() {
		// An existing session is logged out first so that each call starts a fresh login. A
		// Tencent instance is created only when none exists yet.
		if (isAuthorized()) {
			tencent.logout(activity);
		} else if (tencent == null) {
			initTencent();
		}
		
		// 添加统计数据
		if (entity != null) {
			entity.addStatisticsData(activity, SharePlatform.QQ, 3);
		}
		
		Log.i("UMQQSsoHandler", "QQ oauth login...");
		// Requests the "all" scope; QQLoginListener receives the result.
		tencent.login(activity, "all", new QQLoginListener(this));
	}
	
	/**
	 * 调用第三方客户端分享, 默认为文字分享
	 * 
	 * @param text 分享的文字
	 * */
	public void shareToQQ(String text) {
		// Sets only the summary on the current message and then takes the same path as
		// shareToQQ(), so the other fields from the last prepareShareContent are still used.
		qqShareMsg.setSummary(text);
		handleShare();
	}

	/**
	 * 检查QQ授权,分享的内容是本地图片时自动进行授权流程
	 * */
	public void shareToQQ() {
		// 如果QQ已经授权则直接进行分享处理
		if (isAuthorized()) {
			if (snsPostListener != null) {
				snsPostListener.onStart();
			}
			
			this.listenerManager.fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
			
			// This value, the image URL or the image path when the URL is empty, is what
			// needUploadImage checks and what the upload reads as a file.
			String imageUrl = qqShareMsg.getImageUrl();
			
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = qqShareMsg.getImagePath();	
			}
			
			// An invalid message stops the share here, after onStart has already reached the
			// listeners.
			if (!qqShareMsg.isValid()) {
				Toast.makeText(activity, "传入的参数有误, 请正确设置要分享的内容...", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The order of checks matters: a local image share wins over the upload check, and
			// everything else goes straight to Tencent.
			if (isLocalImageShare()) {	// 分享本地图片
				loadLocalImage(qqShareMsg.getImageUrl());
			} else if (needUploadImage(imageUrl, shareType)) {	// 需要先上传本地图片
				// The upload path treats imageUrl as a file path and logs in again with
				// QQImageAuthListener, which receives the image.
				UMImage image = new UMImage(activity, new File(imageUrl));
				Log.i("UMQQSsoHandler", "未安装QQ客户端的情况下，QQ不支持音频，图文是为本地图片的分享。此时将上传本地图片到相册，请确保在QQ互联申请了upload_pic权限.");
				login(createImageAuthListener(image));
			} else {
				shareDirectly();
			}
		} else {
			Log.d("UMQQSsoHandler", "QQ平台还没有授权");
			// A QQAuthListener replaces authListener, so after login a non-empty uid leads back
			// into startShareActivity.
			createAuthListener();
			authorize(activity, authListener);
		}
		
	}
	
	/**
	 * 弹出分享编辑页面
	 * */
	final void startShareActivity() {
		// When the share page is disabled this falls back to handleShare, which is shareToQQ, so
		// both routes end in the same authorization and dispatch logic.
		if (canOpenShareActivity) {
			dismissProgressDialog();
			
			Intent intent = new Intent(activity, ShareActivity.class);
			intent.putExtra("QQ-SSO", true);
			intent.putExtra("media_type", mediaType);
			// The whole static message is passed as an extra, so prepareShareContent must have
			// filled it before this call.
			intent.putExtra("share_content", qqShareMsg);
            intent.putExtra("sns", SharePlatform.QQ.toString());
            
            // The "dc" extra is added only for an entity with a non-empty descriptor.
            if (entity != null && !TextUtils.isEmpty(entity.descriptor)) {
            	intent.putExtra("dc", entity.descriptor);
            }
           
            activity.startActivity(intent);
		} else {
			handleShare();
		}
	}
	
	/**
	 * 调用QQ分享
	 * */
	@Override
	protected boolean handleShare() {
		shareToQQ();
		return true;
	}
	
	/**
	 * Needs a non-null tencent, which shareTo, login or the auth flow create before this point.
	 * QQShareListener receives the SDK result.
	 */
	final void shareDirectly() {
		dismissProgressDialog();
		Log.d("UMQQSsoHandler", "invoke Tencent.shareToQQ method...");
		tencent.shareToQQ(activity, buildShareParams(), new QQShareListener(this));
		// Resets the entity's type after the call, when an entity was set.
		if (entity != null) {
			entity.setShareType(ShareType.NORMAL);
		}
	}
	
	/**
	 * 本地图片的分享
	 * 
	 * @return true 是本地图片的分享, false 非本地图片的分享
	 * */
	private boolean isLocalImageShare() {
		// Here the image URL must be set and the image path must be empty. Together with shareType
		// 5 and an installed QQ client, that makes a local image share.
		String localPath = qqShareMsg.getImageUrl();
		String url = qqShareMsg.getImagePath();
		
		boolean isLocalShare = shareType == 5 && isClientInstalled() && qqShareMsg != null 
				       && !TextUtils.isEmpty(localPath) && TextUtils.isEmpty(url);
		
		return isLocalShare;
	}
	
	@Override
	protected void sendReport(boolean success) {
		// 发送分享统计
		if (entity != null) {
			// Analytics are sent only when an entity is set, with the current summary and the
			// media chosen in prepareShareContent.
			AnalyticsHelper.sendAnalytic(activity, entity.entityKey, qqShareMsg.getSummary(), shareMedia, "qq");
		}
	   
		try {
			// Any exception from the statistics call is caught and dropped, so it does not
			// propagate to the caller.
			StatisticsUtils.addStatisticsData(activity, SharePlatform.QQ, 16);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 设置分享的内容数据
	 * 
	 * @param defaultContent
	 *            用户输入的分享内容
	 * @param uMedia
	 */
	private void prepareShareContent(String defaultContent, UMediaObject uMedia) {
		String qqSummary = defaultContent, targetUrl = "";
		String qqTitle = "";
		
		// QQShareContent is unwrapped: its text, target URL and title replace the defaults, and
		// the media becomes its inner image, music or video according to its media type. For any
		// other media type the wrapper itself stays as the media.
		if (uMedia != null && uMedia instanceof QQShareContent) {
			QQShareContent shareContent = (QQShareContent) uMedia;
			qqSummary = shareContent.getShareContent();
			targetUrl = shareContent.getTargetUrl();
			qqTitle = shareContent.getTitle();
			UMediaObject.MediaType shareMedia = shareContent.getMediaType();
			
			// 获取qq分享的多媒体数据
			if (shareMedia == UMediaObject.MediaType.IMAGE) {
				uMedia = shareContent.getShareImage();
			} else if (shareMedia == UMediaObject.MediaType.MUSIC) {
				uMedia = shareContent.getShareMusic();
			} else if (shareMedia == UMediaObject.MediaType.VEDIO) {
				uMedia = shareContent.getShareVideo();
			}
		}
		
		this.shareMedia = uMedia;
		
		// Non-image media with a URL builds a link-style share of shareType 2.
		if (uMedia != null && !TextUtils.isEmpty(uMedia.toUrl()) && !(uMedia instanceof UMImage)) {
			String tagerUrl = "";
			if (uMedia instanceof UMusic) {
				UMusic music = (UMusic) uMedia;
				// The thumbnail is the thumb string, else the thumb image's URL, else its cache
				// path, and empty if none of these is set.
				qqTitle = music.getTitle();
		        tagerUrl = music.getThumb();
		        if (TextUtils.isEmpty(tagerUrl) && music.getThumbImage() != null) {
		        	if (!TextUtils.isEmpty(music.getThumbImage().toUrl())) {
		        		tagerUrl = music.getThumbImage().toUrl();
		        	} else if (!TextUtils.isEmpty(music.getThumbImage().getImageCachePath())) {
		        		tagerUrl = music.getThumbImage().getImageCachePath();
		        	}
		        }
				qqShareMsg.setMediaUrl(uMedia.toUrl());
				qqShareMsg.setImageUrl(tagerUrl);
				
				// The target URL is filled only when none was set, from the music's target URL or
				// else its own URL.
				if (TextUtils.isEmpty(qqShareMsg.getTargetUrl())) {
					if (!TextUtils.isEmpty(music.getTargetUrl())) {
						qqShareMsg.setTargetUrl(music.getTargetUrl());
					} else {
						qqShareMsg.setTargetUrl(music.toUrl());
					}
				}
				mediaType = 2;
				
			} else if (uMedia instanceof UMVideo) {
				UMVideo video = (UMVideo) uMedia;
				qqTitle = video.getTitle();
			    tagerUrl = video.getThumb();
			    if (TextUtils.isEmpty(tagerUrl) && video.getThumbImage() != null) {
			    	if (!TextUtils.isEmpty(video.getThumbImage().toUrl())) {
			    		tagerUrl = video.getThumbImage().toUrl();
			    	} else if (!TextUtils.isEmpty(video.getThumbImage().getImageCachePath())) {
			    		tagerUrl = video.getThumbImage().getImageCachePath();
			    	}
			    }
			    
			    if (TextUtils.isEmpty(qqShareMsg.getTargetUrl())) {
					if (!TextUtils.isEmpty(video.getTargetUrl())) {
						qqShareMsg.setTargetUrl(video.getTargetUrl());
					} else {
						qqShareMsg.setTargetUrl(video.toUrl());
					}
				}
			    // Video reuses the audio Bundle layout through shareType 2, but the share page
			    // gets media type 3.
			    mediaType = 3;
			}
			
			// For music and video, the media's title replaces any QQShareContent title, and the
			// thumbnail becomes the image URL.
			shareType = 2;
			qqShareMsg.setTitle(qqTitle);
			qqShareMsg.setSummary(qqSummary);
			qqShareMsg.setImageUrl(tagerUrl);
			qqShareMsg.setMediaUrl(uMedia.toUrl());
		} else if (uMedia != null && uMedia instanceof UMImage) {
			UMImage image = (UMImage)uMedia;
			
			// The image's own title is used only when no title came from QQShareContent.
			if (TextUtils.isEmpty(qqTitle)) {
				qqTitle = image.getTitle();
			}
			qqShareMsg.setTitle(qqTitle);
			qqShareMsg.setSummary(qqSummary);
			qqShareMsg.setImageUrl(image.toUrl());
			
			// 序列化成文件缓存
            if (!image.isSerialized()) {
            	// Blocks until the image has been written to its cache file, so the image path set
            	// below points at that copy.
            	image.waitImageToSerialize();
            }
            
            qqShareMsg.setImagePath(image.getImageCachePath());
            
			mediaType = 1;
			// An image with text stays shareType 1, text with image. For example, a UMImage with
			// null text gives shareType 5, and buildShareParams then adds no default title.
			if (TextUtils.isEmpty(qqSummary)) {
				shareType = 5;
			}
			
			if (TextUtils.isEmpty(qqShareMsg.getTargetUrl())) {
				
				if (!TextUtils.isEmpty(image.getTargetUrl())) {
					qqShareMsg.setTargetUrl(image.getTargetUrl());
				} else {
					qqShareMsg.setTargetUrl(image.toUrl());
				}
			}
			
		} else if (!TextUtils.isEmpty(qqSummary)) {
			qqShareMsg.setSummary(qqSummary);
		} else {
			// With neither media nor text this is only logged and the dialog dismissed; shareTo
			// still continues afterwards.
			Log.e("UMQQSsoHandler", "设置的QQ分享内容不合法!分享的多媒体必须是url形式," + "不能传递本地文件."
                    + "请参考CustomPlatformFragment中的addQQPlatform方法");
			dismissProgressDialog();
		}

		// A QQShareContent target URL is applied last and overrides any target URL set above or by
		// setTargetUrl.
		if (!TextUtils.isEmpty(targetUrl)) {
			qqShareMsg.setTargetUrl(targetUrl);
		}
	}
	
	/**
	 * 是否打开分享编辑页面
	 * 
	 * @param config
	 * */
	public void canOpenShareActivity(boolean config) {
		// False makes startShareActivity skip ShareActivity and share directly through shareToQQ.
		this.canOpenShareActivity = config;
	}
	
	public boolean isCanOpenShareActivity() {
		return canOpenShareActivity;
	}
	
	public boolean getCanOpenShareActivity() {
		return canOpenShareActivity;
	}
	
    private boolean isAuthorized() {
    	boolean authed = false;
    	// Only the Tencent instance and its app id are checked, not a token or open id.
    	if (tencent != null && !TextUtils.isEmpty(tencent.getAppId())) {
    		authed = true;
    	} else {
    		authed = false;
    	}
    	
    	return authed;
    }
    
	/**
	 * 创建要分享到QQ的数据
	 * */
	private Bundle buildShareParams() {
		Bundle bundle = new Bundle();
		// Title precedence is the message title, then the title from setTitle, then a default
		// title. Image-only shares (shareType 5) get no default title.
		if (!TextUtils.isEmpty(qqShareMsg.getTitle())) {
			bundle.putString("title", qqShareMsg.getTitle());
		} else if (!TextUtils.isEmpty(title)) {
		    bundle.putString("title", title);
		} else if (shareType != 5){
			bundle.putString("title", "分享到QQ");
		}
		
		// Any other shareType adds no type-specific keys.
		if (shareType == 1) {
			putDefaultParams(bundle);
		} else if (shareType == 5) {
			buildImageParams(bundle);
		} else if (shareType == 2) {
			putAudioParams(bundle);
		}
		
		// Missing external storage only triggers a toast when an imageUrl is set; the Bundle is
		// still returned and the share goes on.
		boolean mount = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!TextUtils.isEmpty(bundle.getString("imageUrl")) && !mount) {
			Toast.makeText(activity, "无SD卡，不能进行含有图片的分享", Toast.LENGTH_SHORT).show();
		}
		Log.i("UMQQSsoHandler", "share image url :" + bundle.getString("imageUrl"));
		bundle.putString("appName", getAppName());
		
		Log.d("UMQQSsoHandler", "#####  qq 参数 : " + qqShareMsg.toString());
		return bundle;
	}
	
	private void buildImageParams(Bundle bundle) {
		String localPath = qqShareMsg.getImagePath();
		String url = qqShareMsg.getImageUrl();
		
		bundle.putInt("req_type", 5);
		// A local path takes precedence, but only if the file exists. A non-empty path to a
		// missing file adds no image key at all, because the URL branch is then skipped.
		if (qqShareMsg != null && !TextUtils.isEmpty(localPath)) {
			if (FileUtils.isFileExist(localPath)) {
				bundle.putString("imageLocalUrl", localPath);
			}
		} else if (qqShareMsg != null && !TextUtils.isEmpty(url)) {
			bundle.putString("imageUrl", url);
		}
		
		// Without the QQ client the error is only logged, and the Bundle is still used.
		if (!isClientInstalled()) {
			Logger.e("UMQQSsoHandler", "QQ不支持无客户端情况下纯图片分享...");
		}
	}
	
	/**
	 * 添加QQ分享默认参数
	 * */
	private static void putDefaultParams(Bundle bundle) {
		bundle.putInt("req_type", 1);
		bundle.putString("summary", qqShareMsg.getSummary());
		String targetUrl = qqShareMsg.getTargetUrl();
		// An empty target URL is replaced by a fixed default link.
		bundle.putString("targetUrl", TextUtils.isEmpty(targetUrl) ? "http://www.social-share.example/social" : targetUrl);
		
		String localPath = qqShareMsg.getImagePath();
		String url = qqShareMsg.getImageUrl();
		// Unlike the image layout, this one prefers the image URL, and a local path falls back
		// under the same "imageUrl" key.
		if (qqShareMsg != null && !TextUtils.isEmpty(url)) {
			bundle.putString("imageUrl", url);
		} else if (qqShareMsg != null && !TextUtils.isEmpty(localPath)) {
			bundle.putString("imageUrl", localPath);
		}
		
	}
	
	private static void putAudioParams(Bundle bundle) {
		String targetUrl = qqShareMsg.getTargetUrl();
		String localPath = qqShareMsg.getImagePath();
		
		bundle.putInt("req_type", 2);
		if (!TextUtils.isEmpty(qqShareMsg.getSummary())) {
			bundle.putString("summary", qqShareMsg.getSummary());
		}
		
		// The target URL is added even when it is empty.
		bundle.putString("targetUrl", targetUrl);
		if (qqShareMsg != null && !TextUtils.isEmpty(qqShareMsg.getImageUrl())) {
			bundle.putString("imageUrl", qqShareMsg.getImageUrl());
		} else if (qqShareMsg != null && !TextUtils.isEmpty(localPath) && FileUtils.isFileExist(localPath)) {
			bundle.putString("imageLocalUrl", localPath);
		}
		
		String qqAudioUrl = qqShareMsg.getAudioUrl();
		// The audio URL falls back to the target URL when the message has none.
		bundle.putString("audio_url", (!TextUtils.isEmpty(qqAudioUrl) ? qqAudioUrl : targetUrl ));
	}
	
	
	public void createAuthListener() {
		// Replaces any listener set by login with one that goes on to the share page once
		// authorization succeeds.
		authListener = new QQAuthListener(this);
	}
	
	private void loadLocalImage(String filePath) {
		// LoadLocalImageTask shows a dialog, reads the file in the background and then calls
		// shareDirectly.
		new LoadLocalImageTask(this, filePath).execute();
	}
	
	private SocializeListeners.UMAuthListener createImageAuthListener(UMImage image) {
		return new QQImageAuthListener(this, image);
	}
		

}
