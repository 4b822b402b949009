/*
 * Runs the purchase flow for a remote on trial and the gold-coin top-up flow. One shared instance
 * holds the current remote, the activity, the coin balances and the trial dialog in its fields.
 * remotePay stores the remote and, for a logged-in user, checks the bought list. If the remote is
 * not in that list, MSG_REFRESH and then MSG_DIALOG lead through PayHandler to the trial dialog,
 * whose buttons lead on to login, the buy dialogs, coin payment or top-up. Asset and bought-list
 * lookups return cached values at once and also take a callback object, whose code posts the same
 * handler messages.
 */
package com.elnotra.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.TiQiaLoginActivity;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 遥控器购买管理
 * 
 */
public class RemotePayManager {
	
	/**
	 * Same string the callback classes use as their log tag.
	 */
	static String TAG = "RemotePayManagerImp";

	private static RemotePayManager instance = null;

	/**
	 * Creates the single instance lazily on first call. The handler field is a Handler built
	 * without an explicit Looper, so this first call must run on a thread that has a Looper. All
	 * later messages are then handled on that thread.
	 */
	public static RemotePayManager getRemotePayManager() {
		if (instance == null)
			instance = new RemotePayManager();
		return instance;
	}

	private RemotePayManager() {

	}

	/**
	 * Application context taken from the activity in remotePay and used for strings, inflation and
	 * toasts, so the dialog and buy methods need remotePay to have run first.
	 */
	Context context;
	/**
	 * Caller's handler: it is given to InAppPurchase in remote-pay mode, and DeleteClickListener
	 * sends it what=101.
	 */
	Handler resultHandler;

	/**
	 * 需要的一些参数
	 */
	Activity activity = null;
	MachineType remoteInfo;
	String remoteId;
	String remoteName;
	RemoteStyle style;
	boolean remotePayMode = true;// true：购买遥控器流程；false：充值金币流程

	/**
	 * 程序内支付
	 */
	InAppPurchase payHelper;

	/**
	 * 遥控器购买对话框
	 */
	FeatureDialog dialog;

	/**
	 * 获取金币银币结果，刷新界面
	 */
	Handler handler = new PayHandler(this);

	boolean firstTextCollapsed = true;
	boolean secondTextCollapsed = true;
	private boolean flagJ = true;
	/**
	 * Checked by RedisplayDismissListener before it re-shows the trial dialog.
	 */
	boolean redisplayOnDismiss = true;
	/**
	 * Balances from the latest cached or callback asset data; isLoggedIn resets both to 0 whenever
	 * the user is not logged in. A gold balance above 0 selects the pay-with-coins path.
	 */
	int goldCoins = 0, silverCoins = 0;

	public void remotePay(String remote_id, String remote_name,
			MachineType remote_info, RemoteStyle _style,
			Activity mainActivity, final Handler result_handler) {
		Logger.d(TAG, "进入remotePay方法----------isbuying="
				+ AppSettings.getInstance().isBuying());

		// remote_info is not checked and may be null; any other null argument ends the call
		// without changing state.
		if (remote_id == null || remote_name == null || _style == null
				|| mainActivity == null) {
			Logger.d(TAG, "进入remotePay方法，传入的参数有空值");
			Logger.d(TAG, "remote_id" + remote_id);
			Logger.d(TAG, "remote_name" + remote_name);
			Logger.d(TAG, "style" + _style);
			Logger.d(TAG, "actvity" + mainActivity);

			return;
		}

		context = mainActivity.getApplicationContext();
		activity = mainActivity;

		style = _style;
		remoteName = remote_name;
		remoteId = remote_id;
		remoteInfo = remote_info;
		resultHandler = result_handler;

		remotePayMode = true;

		if (isLoggedIn()) {// 用户登录，判断是否购买了遥控器
			loadBoughtRemotes();
		} else {// 用户还未登录，弹出一个对话框，显示默认的成员信息

			// isLoggedIn has just set both balances to 0, so for a logged-out user the trial
			// dialog shows X 0 for each.
			handler.sendEmptyMessage(21);
		}

	}

	/**
	 * Reports the result as handled when no purchase helper exists, yet or any more.
	 */
	public boolean onResult(int requestCode, int resultCode, Intent data) {

		// Both null checks are needed: the helper exists only after MSG_UNITY is handled, and
		// clean() sets it back to null.
		return payHelper == null || payHelper.getmHelper() == null ? true : payHelper.getmHelper()
				.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Switching remotePayMode to false makes the next MSG_UNITY build InAppPurchase from the
	 * activity alone. With cached assets, the coins dialog is requested at once; with none, only
	 * TopUpAssetsCallback can post MSG_COINS.
	 */
	public void topUpGoldCoins(Activity mainActivity) {

		Logger.d(TAG, "topUpGoldCoins");

		activity = mainActivity;
		remotePayMode = false;
		UserCoinsInfo assets = AppSettings.getInstance().getUserAssets(
				new TopUpAssetsCallback(this));
		if (assets != null) {
			goldCoins = assets.getGold_coins();
			silverCoins = assets.getSilver_coins();
			Logger.d(TAG, "网络的的个人资产信息——————GOLD_GOINS="
					+ RemotePayManager.this.goldCoins + "，。。。。SILVER_COINS="
					+ silverCoins);
			handler.sendEmptyMessage(MSG_COINS);

		}

	}

	/**
	 * Drops the activity, context, helper, trial dialog and remote data. Balances, flags and both
	 * handlers stay, and onResult then reports true because payHelper is null.
	 */
	public void clean() {
		context = null;
		activity = null;
		payHelper = null;
		dialog = null;
		remoteId = null;
		remoteName = null;
		style = null;
		remoteInfo = null;
	}

	/**
	 * Buy button of the trial dialog. Balances are refreshed from the cache before the branch,
	 * because getBuyAlerDialog chooses its path from goldCoins.
	 */
	class BuyClickListener implements DialogInterface.OnClickListener {
		final RemotePayManager outer = RemotePayManager.this;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Logger.d(TAG, "点击了购买按钮");
			UserCoinsInfo userAssets = AppSettings.getInstance().getUserAssets(
					new CoinsBalanceCallback(this));

			Logger.d(TAG, "本地缓存的的个人资产信息 -----userAssets = " + userAssets);
			if (userAssets != null) {
				goldCoins = userAssets.getGold_coins();
				silverCoins = userAssets.getSilver_coins();
				Logger.d(TAG, "本地缓存的个人资产信息——————金币=" + goldCoins
						+ "，。。。。银币=" + silverCoins);
			}

			dialog.dismiss();

			// A logged-out user is sent to the login screen with the buying flag set.
			// showTrialDialog checks that flag and jumps straight to the buy dialog once the user
			// is logged in.
			if (!isLoggedIn()) {
				Intent intent = new Intent();
				intent.setClass(activity, TiQiaLoginActivity.class);

				AppSettings.getInstance().setBuying(true);

				Logger.d(TAG, "进入登入界面-------+isbuying="
						+ AppSettings.getInstance().isBuying());
				activity.startActivity(intent);

			} else {
				getBuyAlerDialog();

			}

		}

	}

	/**
	 * Negative button of the trial dialog, labelled by getTrialButtonText. With trial time left it
	 * only closes the dialog; an expired remote, or a blank remote id, makes it send what=101 to
	 * the caller's handler.
	 */
	class DeleteClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

			if (!isTrialValid(remoteId)) {// 用户按了删除返回时，要看当前遥控器是否过期，如果过期了，直接删除遥控器

				Logger.d(TAG, "删除当前遥控器");
				resultHandler.sendEmptyMessage(101);

			}
		}

	}

	/**
	 * Ends the flow silently when remoteId is in the list, as that remote is already bought. A
	 * null list, or one without the id, posts MSG_REFRESH. Example: with ids ["a","b"], remoteId
	 * "b" returns at once, while remoteId "c" posts MSG_REFRESH and leads to the trial dialog.
	 */
	void checkRemoteBought(List<String> ids) {
		Logger.d(TAG, "action().....");
		if (ids != null) {
			Logger.d(TAG, "购买遥控器集合的数据 ----idsSIZE=" + ids.size());

			String now_remoteid = remoteId;
			Logger.d(TAG, "当前遥控器的ID—————now_remoteid=" + now_remoteid);
			for (String UserRemotes_remoteid : ids) {

				if (UserRemotes_remoteid.equals(now_remoteid)) {
					Logger.d(TAG, "集合中存在的ID------UserRemotes_remoteid="
							+ UserRemotes_remoteid);

					return;
				}

			}

		} else
			Logger.d(TAG, "遥控器集合为空");
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * 获取用户购买了的遥控器的集合
	 */
	private void loadBoughtRemotes() {

		Logger.d(TAG, "获取用户购买了的遥控器的集合-----whetherRemote()");
		List<String> ids = AppSettings.getInstance().getBuyedRemoteIDs(
				new BoughtRemoteIdsCallback(this));
		// With nothing cached, this method does nothing more; only BoughtRemoteIdsCallback can
		// move the flow on.
		if (ids != null) {
			Logger.d(TAG, "本地缓存的购买遥控器集合的数据----idsSIZE=" + ids.size());
			checkRemoteBought(ids);
		} else {
			Logger.d(TAG, "本地缓存的购买遥控器集合-----但是为空");
		}
	}

	/**
	 * Cached assets update the balances and post MSG_DIALOG at once. AssetsRefreshCallback posts
	 * MSG_DIALOG too, so both paths end in showTrialDialog.
	 */
	final void refreshUserAssets() {

		Logger.d(TAG, "获取用户资产--getUserAssets()");
		UserCoinsInfo userAssets = AppSettings.getInstance().getUserAssets(
				new AssetsRefreshCallback(this));

		Logger.d(TAG, "本地缓存的的个人资产信息 -----userAssets = " + userAssets);

		if (userAssets != null) {
			goldCoins = userAssets.getGold_coins();
			silverCoins = userAssets.getSilver_coins();
			Logger.d(TAG, "本地缓存的个人资产信息——————金币="
					+ RemotePayManager.this.goldCoins + "，。。。。银币="
					+ silverCoins);
			handler.sendEmptyMessage(MSG_DIALOG);
		}

	}

	/**
	 * Returns null when no user is stored.
	 */
	private String getUserNickName() {

		User user = AppSettings.getInstance().getUser();
		Logger.d(TAG, "user=" + user);
		String Accout = null;
		if (user != null) {
			Accout = user.getNickName();
		}

		return Accout;

	}

	/**
	 * Logged in means auto-login is on and a user is stored. On false, both balances are reset to
	 * 0 as a side effect, so any call can change what later dialogs show.
	 */
	private boolean isLoggedIn() {

		boolean isLogin = false;
		User user = AppSettings.getInstance().getUser();
		if (AppSettings.getInstance().isAutoLogin() && user != null) {
			Logger.d(TAG, "用户已经登入");
			isLogin = true;

		} else {
			Logger.d(TAG, "用户没有登入，");
			RemotePayManager.this.goldCoins = 0;
			RemotePayManager.this.silverCoins = 0;
		}

		return isLogin;
	}

	/**
	 * Formats the remaining trial seconds as HH:mm in GMT, so the value reads as a duration rather
	 * than a local clock time, then appends ":00". Example: 5400 s gives Date(5400000), formatted
	 * as 01:30 and returned as "01:30:00"; 86400 becomes 86399 and returns "23:59:00".
	 */
	private String formatTrialTime() {

		long time = AppSettings.getInstance().getRemoteTrialLeftTime(remoteId);

		if (time == 86400) {// 因为86400是一天的秒数，转成HH:mm,会是00:00,将它修改成23:59。
			time -= 1;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
				Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));

		Date date = new Date(1000 * time);

		Logger.d(TAG, "剩余的试用时间-----time = " + time + ";"
				+ dateFormat.format(date).toString() + ":00");

		return dateFormat.format(date).toString() + ":00";
	}

	/**
	 * 判断遥控器是否过期
	 */
	private boolean isTrialValid(String remote_id) {

		boolean isValid = false;
		// A null or whitespace-only id counts as expired, which makes the negative button read
		// delete.
		if (remote_id == null || remote_id.trim().equals("")) {
			Logger.d(TAG, "当前遥控器已经过期");
			isValid = false;

		} else {

			long remainTime = AppSettings.getInstance().getRemoteTrialLeftTime(
					remote_id);
			// Only more than 1 second left counts as valid; 1 or 0 is treated as expired.
			if (remainTime > 1) {

				isValid = true;
			} else {
				Logger.d(TAG, "当前遥控器已经过期");
				isValid = false;
			}
		}
		return isValid;
	}

	private String getTrialButtonText() {

		String cur;
		boolean valid = isTrialValid(remoteId);
		if (valid) {
			cur = context.getString(R.string.pay_continue_to_try);
		} else {
			cur = context.getString(R.string.pay_delete);
		}
		return cur;

	}

	/**
	 * Builds the trial dialog from the current fields, so balances, remoteName and style must
	 * already be set. It replaces the dialog field that the buy, recharge and cancel paths later
	 * dismiss or re-show.
	 */
	final void showTrialDialog() {
		Logger.d(TAG, "getDialog()");
		View view = View.inflate(context, R.layout.dialog_remote_trial, null);
		TextView trialCoins = (TextView) view.findViewById(R.id.trial_coins);
		TextView trialSilver = (TextView) view.findViewById(R.id.trial_silver);
		TextView trialUserName = (TextView) view
				.findViewById(R.id.trial_user_name);
		trialCoins.setText("X " + RemotePayManager.this.goldCoins);
		trialSilver.setText("X " + RemotePayManager.this.silverCoins);

		if (!isLoggedIn()) {
			trialUserName
					.setText(context
							.getString(R.string.layout_mote_account_not_login));
			trialUserName.setTextColor(Color.RED);
		} else {

			trialUserName.setText(getUserNickName());
		}

		TextView usingTimeTip = (TextView) view
				.findViewById(R.id.trial_time_str);
		TextView usingTime = (TextView) view
				.findViewById(R.id.trial_time);
		// A valid trial shows the remaining time. Otherwise the time is hidden and the tip becomes
		// red trial-ended text at size 22.
		if (isTrialValid(remoteId)) {
			usingTimeTip.setVisibility(View.VISIBLE);
			usingTime.setText(formatTrialTime());
		} else {
			usingTime.setVisibility(View.GONE);
			usingTimeTip.setText(context.getString(R.string.pay_trial_end)
					.toString());
			usingTimeTip.setTextColor(Color.RED);
			usingTimeTip.setTextSize(22);
		}

		FeatureDialog.Builder builder = new FeatureDialog.Builder(activity,
				style);
		builder.setTitle(remoteName);
		builder.setView(view);

		builder.setPositiveButton(context.getString(R.string.pay_buy),
				new BuyClickListener());
		builder.setNegativeButton(getTrialButtonText(), new DeleteClickListener());

		dialog = builder.create();
		// Cancelable only while the trial is valid, so with an expired remote the user must choose
		// buy or delete.
		dialog.setCancelable(isTrialValid(remoteId));
		Logger.d(TAG, "弹出显示试用时间的窗口------getDialog()");
		dialog.show();
		if (isLoggedIn()) {

			Logger.d(TAG, "返回-----isBuying="
					+ AppSettings.getInstance().isBuying());
			// The buying flag was set before login, so the trial dialog closes right after it is
			// shown and the buy dialog opens instead.
			if (AppSettings.getInstance().isBuying()) {
				dialog.dismiss();
				getBuyAlerDialog();
			}

		}

	}

	/**
	 * The what codes that PayHandler dispatches on. remotePay and the asset callbacks also send 21
	 * and 11 as literal values.
	 */
	static final int MSG_COINS = 11;
	static final int MSG_REFRESH = 19;
	static final int MSG_DIALOG = 21;
	static final int MSG_TOAST = 10;
	static final int MSG_UNITY = 0;

	/**
	 * 充值金币
	 */
	public void buycoins() {

		Logger.d(TAG, "弹出充值金币的窗口-----buycoins()");
		// Posted first, so PayHandler builds the InAppPurchase helper; when this method runs on
		// the handler's thread, that happens only after the method returns.
		handler.sendEmptyMessage(MSG_UNITY);
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		Window window = dialog.getWindow();

		// show() has already run, so this layout replaces the window content the AlertDialog set
		// up; the findViewById calls below depend on it.
		window.setContentView(R.layout.dialog_remote_coins);

		TextView silverStr = (TextView) window
				.findViewById(R.id.pay_silver_str);
		TextView goldCoinStr = (TextView) window
				.findViewById(R.id.pay_coins_str);

		TextView curSilverCoins = (TextView) window
				.findViewById(R.id.trial_pay_silver);

		TextView curGoldCoins = (TextView) window
				.findViewById(R.id.trial_pay_coins);
		TextView curUserName = (TextView) window
				.findViewById(R.id.trial_pay_user_anem);

		curSilverCoins.setText("X " + RemotePayManager.this.silverCoins);
		curGoldCoins.setText("X " + RemotePayManager.this.goldCoins);
		curUserName.setText(getUserNickName());

		Button btn_s1 = (Button) window.findViewById(R.id.pay_one);
		Button btn_s2 = (Button) window.findViewById(R.id.pay_three);
		Button btn_s3 = (Button) window.findViewById(R.id.pay_four);
		Button btn_s4 = (Button) window.findViewById(R.id.pay_five);

		// All four pay buttons share one listener instance, which is given this coins dialog.
		PayOptionClickListener payOption = new PayOptionClickListener(this, dialog);
		btn_s1.setOnClickListener(payOption);
		btn_s2.setOnClickListener(payOption);
		btn_s3.setOnClickListener(payOption);
		btn_s4.setOnClickListener(payOption);

		LinearLayout lin_s = (LinearLayout) window
				.findViewById(R.id.pay_silver_more);
		ImageView img_s = (ImageView) window
				.findViewById(R.id.pay_silver_more_img);
		lin_s.setOnClickListener(new ExpandToggleListener(this, img_s, silverStr));

		LinearLayout lin_c = (LinearLayout) window
				.findViewById(R.id.pay_coins_more);
		ImageView img_c = (ImageView) window
				.findViewById(R.id.pay_coins_more_img);
		lin_c.setOnClickListener(new ExpandToggleAltListener(this, img_c, goldCoinStr));
		// Closes the trial dialog once the coins dialog is up.
		if (RemotePayManager.this.dialog != null) {
			RemotePayManager.this.dialog.dismiss();
		}

	}

	/**
	 * Requires a stored user, since the result of getUser() is dereferenced before any check.
	 */
	private void buyRemote(String remote_id, int type, int pay) {

		User curUser = AppSettings.getInstance().getUser();
		String uid = curUser.getId();

		// A null remote id posts MSG_TOAST with the failure text, and PayHandler shows it through
		// showToast. Otherwise PayService receives the uid, remote id, type and pay values, and
		// BuyRemoteCallback gets the outcome.
		if (remote_id == null) {
			Log.d(TAG, "buyremote____remote_id=" + remote_id);
			Message msg = new Message();
			msg.what = MSG_TOAST;
			msg.obj = context.getString(R.string.pay_buy_failure);
			handler.sendMessage(msg);
			return;
		}
		PayService pay_service = PayService.getInstance(context);
		pay_service.buyRemote(uid, remote_id, type, pay,
				new BuyRemoteCallback(this));

	}

	/**
	 * Pays with coins only when goldCoins is above 0; otherwise it opens the top-up dialog.
	 */
	final void buyRemoteWithCoins() {

		Logger.d(TAG, "getbuyremote");
		if (RemotePayManager.this.goldCoins > 0) {

			buyRemote(remoteId, 1, 0);

		} else if (RemotePayManager.this.goldCoins <= 0) {
			buycoins();
		}
	}

	/**
	 * 获取购买对话框
	 */
	public void getBuyAlerDialog() {
		Logger.d(TAG, "进入了---getBuyAlerDialog()");
		// Closes the trial dialog first; RedisplayDismissListener or ShowDialogClickListener may
		// show it again later.
		if (dialog != null) {
			dialog.dismiss();
		}

		int res_id = 0;
		String form = null;
		// Example: goldCoins 3 selects the coin icon and the gold payment text and reaches
		// showBuyDialog. goldCoins 0 builds a recharge prompt instead and returns early, leaving
		// the buying flag unchanged.
		if (RemotePayManager.this.goldCoins > 0) {
			res_id = R.drawable.coins;
			form = context.getString(R.string.pay_gold_payment);
		} else if (RemotePayManager.this.goldCoins <= 0) {
			// 金币不足提示充值金币
			View inflate = View.inflate(context, R.layout.dialog_remote_buy,
					null);
			TextView buy_str = (TextView) inflate.findViewById(R.id.buy_str);
			LinearLayout buy_lin = (LinearLayout) inflate
					.findViewById(R.id.buy_lin);
			buy_lin.setVisibility(View.GONE);

			buy_str.setText(context.getString(R.string.pay_charge_gold_coins_str));
			FeatureDialog.Builder builder = new FeatureDialog.Builder(activity,
					style);
			builder.setTitle(context.getString(R.string.pay_prompt));
			builder.setView(inflate);
			builder.setPositiveButton(context.getString(R.string.pay_charge_gold_coins),
					new CoinsPageDialogListener(this));
			// This local variable shadows the field, which keeps the trial dialog so the dismiss
			// listener can show it again.
			FeatureDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.show();
			dialog.setOnDismissListener(new RedisplayDismissListener(this));
			return;
		}
		// The buying flag is cleared only here, on the path that reaches the confirm dialog.
		AppSettings.getInstance().setBuying(false);
		showBuyDialog(form,res_id);
	}

	/**
	 * 显示购买提醒对话框
	 */
	private void showBuyDialog(String act,int men) {
		if (RemotePayManager.this.dialog != null) {
			RemotePayManager.this.dialog.dismiss();
		}

		Logger.d(TAG, "getBuyAlerDialogShow()");

		View inflate = View.inflate(context, R.layout.dialog_remote_buy,
				null);
		TextView buy_str = (TextView) inflate.findViewById(R.id.buy_str);
		TextView buy_coins_str = (TextView) inflate
				.findViewById(R.id.buy_coins_str);
		ImageView buy_coins_img = (ImageView) inflate
				.findViewById(R.id.buy_coins_img);
		buy_str.setText(act);
		// The price is shown as one unit; when men is 0, the coin drawable is used instead.
		buy_coins_str.setText("X " + 1);
		if (men != 0) {
			buy_coins_img.setBackgroundResource(men);

		} else {
			buy_coins_img.setBackgroundResource(R.drawable.coins);

		}
		FeatureDialog.Builder builder = new FeatureDialog.Builder(activity,
				style);
		builder.setTitle(context.getString(R.string.pay_prompt));
		builder.setView(inflate);
		builder.setPositiveButton(context.getString(R.string.public_ok),
				new RetryBuyClickListener(this));
		builder.setNegativeButton(context.getString(R.string.public_cancel),
				new ShowDialogClickListener(this));

		FeatureDialog ixtetroFeatureDialog = builder.create();

		// Not cancelable, so the user must press OK (pay with coins) or Cancel (back to the trial
		// dialog).
		ixtetroFeatureDialog.setCancelable(false);
		Logger.d(TAG, "提示是否分享或充值金币窗口------getBuyAlerDialogShow()");
		ixtetroFeatureDialog.show();

	}

	final void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * 获取页面缓存
	 */
	public Bitmap getScreenBitmap() {
		// Enables the drawing cache on the activity's decor view before reading it, and returns
		// that view's cached bitmap; activity must be set.
		activity.getWindow().getDecorView().setDrawingCacheEnabled(true);

		Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
		Logger.d(TAG, "getScreenBitmap...................bmp = " + bmp);

		return bmp;

	}

}
