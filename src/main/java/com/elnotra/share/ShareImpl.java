/*
 * Implements those sharing calls on top of one Umeng social service tied to the activity given at
 * construction. The three Show methods build a message according to
 * IControlApplication.defaultType: ZTE and ZTE_STAR_ONE go through shareWeChat, IXTETRO through
 * shareQZone, and any other vendor shares nothing. Both helpers set up the same service (hidden
 * platforms, text, image, WeChat entries, SSO handlers, follows), then open the share panel and
 * set a platform order. ShareSilver bypasses Umeng and uses an Android chooser, and ShareResult
 * hands SSO results to the handler registered for the request code.
 */
package com.elnotra.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.elnotra.entity.Vendor;
import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.i;
import com.umeng.socialize.sso.j;
import com.umeng.socialize.sso.w;
import com.umeng.socialize.sso.x;

import java.io.File;

public class ShareImpl implements ShareHandler {
	private Activity activity;
	private static String TAG = "Shareimp";

	/**
	 * Shared by every share method of this instance, and each helper reconfigures it before
	 * opening the panel.
	 */
	final UMSocialService umSocialService = com.umeng.socialize.controller.b
			.getUMSocialService("com.ixtetro.icontrol.RemoteActivity",
					a_2.SOCIAL);

	public ShareImpl(Activity call) {
		activity = call;
	}

	// 处理SSO授权回调
	@Override
	public void ShareResult(int request, int resultCode, Intent data) {

		// Looks up the SSO handler registered for this request code; when none matches, the result
		// is dropped.
		w temp = umSocialService.getConfig()
				.getSsoHandler(request);
		if (temp != null) {
			temp.authorizeCallBack(request, resultCode, data);
		}

	}

	// 设置分享内容
	@Override
	public void ShowShare(UMImage umi) {
		// Both ZTE vendor values get the same WeChat text, which embeds Build.MODEL; for a model
		// "X1" it starts "我正在用中兴(ZTE)-X1".
		if (IControlApplication.defaultType == Vendor.ZTE||IControlApplication.defaultType==Vendor.ZTE_STAR_ONE) {
			System.out.println("中兴");
			String mm=Build.MODEL;
			System.out.println("手机型号："+mm);
			shareWeChat(umi,"我正在用中兴(ZTE)-"+Build.MODEL+"支持红外遥控哦！：http://www.vendor.example/selPro.htm?type=3&id=26");
		} else if (IControlApplication.defaultType == Vendor.IXTETRO) {
			System.out.println("vendor");
			shareQZone(umi,
					"我正在用遥控精灵哦！：http://bbs.vendor.example/icontrol/app/icontrol.apk");
		}

	}

	@Override
	public void ShowYaoKongShare(String fileName, UMImage umi) {
		// Same vendor split as ShowShare; fileName is placed right after "遥控" in either message.
		if (IControlApplication.defaultType == Vendor.ZTE||IControlApplication.defaultType==Vendor.ZTE_STAR_ONE) {
			System.out.println("中兴");
			String mm=Build.MODEL;
			System.out.println("手机型号："+mm);
			shareWeChat(umi,"我正在用中兴(ZTE)-"+Build.MODEL+"遥控"+fileName+"！http://www.vendor.example/selPro.htm?type=3&id=26");
			
		} else if (IControlApplication.defaultType == Vendor.IXTETRO) {
			System.out.println("vendor");
			shareQZone(umi,"我正在用“遥控精灵”遥控 "+fileName+"！http://bbs.vendor.example/icontrol/app/icontrol.apk");
			
		}

	}

	@Override
	public void ShowJieMuShare(String show,UMImage umi) {
		// Same vendor split again, with the program name placed after "选电视节目:".
		if (IControlApplication.defaultType == Vendor.ZTE||IControlApplication.defaultType==Vendor.ZTE_STAR_ONE) {
			System.out.println("中兴");
			String mm=Build.MODEL;
			System.out.println("手机型号："+mm);
			shareWeChat(umi,"我正在用中兴(ZTE)-"+Build.MODEL+"选电视节目:"+show+"！http://www.vendor.example/selPro.htm?type=3&id=26");
			
		} else if (IControlApplication.defaultType == Vendor.IXTETRO) {
			System.out.println("vendor");
			shareQZone(umi,"我正在用“遥控精灵” 选电视节目:"+show+    "！http://bbs.vendor.example/icontrol/app/icontrol.apk");
		}

	}

	/**
	 * Hides Douban, email, Renren, SMS and QZone, then registers WeChat and WeChat Moments with
	 * the same app id and target URL, giving both the content as WeChat title.
	 */
	private void shareWeChat(UMImage umi,String content) {
		// 移除不显示的平台

		umSocialService.getConfig().removePlatform(SharePlatform.DOUBAN, SharePlatform.EMAIL, SharePlatform.RENREN, SharePlatform.SMS,
				SharePlatform.QZONE);

		// 设置分享文字
		umSocialService
				.setShareContent(content);

		// 设置分享图片
		umSocialService
				.setShareMedia(umi);
		x z1 = umSocialService.getConfig().supportWXPlatform(activity,
				"YOUR_WECHAT_APP_ID_1", "http://www.vendor.example/selPro.htm?type=3&id=26");
		z1.setCircleTitle("遥控助手");
		z1.setWXTitle(content);
		x z2 = umSocialService.getConfig().supportWXCirclePlatform(
				activity, "YOUR_WECHAT_APP_ID_1",
				"http://www.vendor.example/selPro.htm?type=3&id=26");
		z2.setCircleTitle("遥控助手");
		z2.setWXTitle(content);
	
		

		// SSO handlers i and j are registered before openShare, so ShareResult can later find them
		// by request code.
		umSocialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.i());
		umSocialService.getConfig()
				.setSsoHandler(new com.umeng.socialize.sso.j());
		umSocialService.getConfig().addFollow(SharePlatform.SINA, "1234567890");
		umSocialService.getConfig().addFollow(SharePlatform.TENCENT,
				"vendor_account");

		umSocialService.openShare(activity, false);		

		umSocialService.getConfig().setPlatformOrder(SharePlatform.WEIXIN,SharePlatform.WEIXIN_CIRCLE,SharePlatform.TENCENT,
				SharePlatform.SINA);

	}

	/**
	 * Unlike shareWeChat, QZone stays visible, only WeChat Moments is registered, under a second
	 * app id, and a QZone content object is added.
	 */
	private void shareQZone(UMImage umi,String content) {
		// 移除不显示的平台
		umSocialService.getConfig().removePlatform(SharePlatform.DOUBAN, SharePlatform.EMAIL, SharePlatform.RENREN, SharePlatform.SMS);
		// 设置分享文字
		umSocialService.setShareContent(content);

		// 设置分享图片
		umSocialService.setShareMedia(umi);

		x music = umSocialService.getConfig()
				.supportWXCirclePlatform(activity,
				"YOUR_WECHAT_APP_ID_2",
				"http://www.vendor.example/selPro.htm?type=3&id=14");
		music.setCircleTitle(content);
		// --------------Qzone
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置qzone分享内容
		qzone.setShareContent(content);
		qzone.setTargetUrl("http://bbs.vendor.example/icontrol/app/icontrol.apk");
		qzone.setTitle("遥控精灵");
		qzone.setShareImage(umi);
		qzone.setAppWebSite("http://www.vendor.example/selPro.htm?type=3&id=14");
		// Replaces the plain image set above with the QZone content built from the same text and
		// image.
		umSocialService.setShareMedia(qzone);
		umSocialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.i());
		umSocialService.getConfig()
				.setSsoHandler(new com.umeng.socialize.sso.j());

		// A third SSO handler, built with the activity, is added on top of i and j.
		umSocialService.getConfig().setSsoHandler(
				new com.umeng.socialize.sso.a(activity));
		
		
		umSocialService.getConfig().addFollow(SharePlatform.SINA, "1234567890");
		umSocialService.getConfig().addFollow(SharePlatform.TENCENT,
				"vendor_account");
		umSocialService.getConfig().addFollow(SharePlatform.TENCENT,
				"vendor_account");
		umSocialService.openShare(activity, false);

		umSocialService.getConfig().setPlatformOrder(SharePlatform.WEIXIN_CIRCLE,SharePlatform.QZONE,SharePlatform.SINA,
				SharePlatform.TENCENT);

	}

	@Override
	public void ShareSilver(String gsm, String path) {
		// The application context serves only for string lookups; the chooser starts from the
		// activity so its result returns there with request code 9081.
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本

		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.app_name_ixtetro));
		// Text is the pay share string, then gsm, then the download string, then the store link.
		intent.putExtra(
				Intent.EXTRA_TEXT,
				context.getString(R.string.pay_share_text) + gsm
						+ context.getString(R.string.share_download_str)
						+ "https://play.google.com/store/apps/details?id=com.zaza.remote.pay");
		intent.putExtra(Intent.EXTRA_TITLE,
				context.getString(R.string.app_name_ixtetro));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (path != null && !path.trim().equals("")) {
			File f = new File(path);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

		}
		// 分享选择器的请求码
		activity.startActivityForResult(
				Intent.createChooser(
						intent,
						context.getString(R.string.share_title_oversea)),
				9081);

	}

}
