/*
 * Shows the stored user's account page: email, nickname, sex and birthday from a clone of the
 * stored user. In the oversea build only, it also shows a coin panel with a remote income list,
 * sharing and charging. Two independent edit modes, password and basic info, share one done button
 * that stays visible while either mode is on. Each enter method swaps in listeners and each exit
 * method restores the views and clears that mode's edit fields. A submit validates through
 * showUpdatingDialog and sends a modified copy through UserService, and refreshUser then writes
 * the edited values into the local copy, saves it and redraws.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.billing.RemotePayManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.DialogViewShareCoins;
import com.elnotra.view.RemoteIncomeAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.net.UserService;
import com.ixtetro.icontrol.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityUser extends IControlBaseActivity {

    public static final String TAG = "ActivityUser";

    /**
     * Used by showUser to render birthdays as four-digit year, two-digit month and two-digit day
     * joined by hyphens.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private View headerLayout;
    private TextView titleView;

    private RelativeLayout leftButtonLayout;
    private RelativeLayout rightButtonLayout;

    private TextView emailView;
    private TextView nicknameView;

    private View passwordLayout;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private TextView sexView;
    private RadioGroup sexGroup;
    TextView birthdayView;
    private ImageButton birthdaySelectButton;

    private Button passwordEditButton;
    private Button baseInfoEditButton;
    private Button editDoneButton;

    /**
     * Together with editingInfo this decides whether leaving one mode also hides the shared done
     * button.
     */
    private boolean editingPassword;
    private boolean editingInfo;
    private String editSex;
    /**
     * Trimmed values captured by showUpdatingDialog; they are set only while password mode is on
     * and both fields are non-empty, and exitPasswordEdit resets them to null.
     */
    private String editOldPassword;
    private String editNewPassword;
    /**
     * Birthday picked during info edit; null means none was picked, and exitInfoEdit resets it.
     */
    Date editBirthday;

    /**
     * Assets snapshot that is loaded only in the oversea build, so outside it this stays null and
     * showUserAssets does nothing.
     */
    UserCoinsInfo userAssets;
    private View assetsLayout;
    private TextView goldCoinsView;
    private TextView silverCoinsView;
    private Button shareCoinsButton;
    private Button chargeButton;
    private View assetsInfoLayout;
    ListView remoteIncomeList;

    /**
     * Working copy of the stored user; refreshUser writes accepted edits into it and saves it back
     * through AppSettings.
     */
    User user;

    /**
     * Created lazily by the first submit or share and reused afterwards.
     */
    CustomDialog waitingDialog;

    private BroadcastReceiver userReceiver;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "ActivityUser..........onCreate...." + this.toString());
        super.onCreate(savedInstanceState);
        // When the inherited isInit flag is set, layout, views, handler and receiver setup are all
        // skipped and those fields stay null.
        if (isInit) {
            return;
        }
        activityName = TAG;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_user);
        this.initViews();
        this.initScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        logUsedTime();
        Logger.d(TAG, "onResume...................................................this = " + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "ActivityUser....onPause..");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "ActivityUser....onStop..");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "ActivityUser....onDestroy..");
        // Pending messages with these three codes are dropped so the handler does not act on this
        // activity after it is destroyed.
        if (handler != null) {
            handler.removeMessages(1105);
            handler.removeMessages(1107);
            handler.removeMessages(1106);
        }
        // The receiver exists only when onCreate ran full setup, so the null check skips
        // unregistering one that was never registered.
        if (userReceiver != null) this.unregisterReceiver(userReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Oversea builds offer the result to the pay manager first, and the base class sees it
        // only when the manager reports it did not consume it.
        if (AppSettings.isOverseaVersion()) {
            if (!RemotePayManager.getRemotePayManager().onResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Logger.d(TAG, "onActivityResult handled by IABUtil.");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initViews() {

        handler = new UserInfoHandler(this);

        headerLayout = findViewById(R.id.layout_header);
        ViewGroup.LayoutParams headerparams = headerLayout.getLayoutParams();
        // Header height is three and a half layout cells; multiplying before dividing keeps the
        // half, e.g. a 61 px cell gives 61*7/2 = 213 px rather than 61*3 = 183 px.
        headerparams.height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 7 / 2;
        headerLayout.setLayoutParams(headerparams);

        titleView = ((TextView) findViewById(R.id.txtview_title));
        titleView.setSelected(true);
        leftButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
        leftButtonLayout.setOnClickListener(new UserCancelFinishListener(this));
        rightButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_right_btn);
        rightButtonLayout.setOnClickListener(new LogoutClickListener(this));

        emailView = (TextView) findViewById(R.id.txtview_user_email);
        nicknameView = (TextView) findViewById(R.id.txtview_user_nickname);
        passwordLayout = findViewById(R.id.rlayout_user_edit_password);
        oldPasswordEdit = (EditText) findViewById(R.id.edittext_user_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edittext_user_new_password);
        sexView = (TextView) findViewById(R.id.txtview_user_sex);
        sexGroup = (RadioGroup) findViewById(R.id.radiogroup_user_sex_select);
        birthdayView = (TextView) findViewById(R.id.txtview_user_birthday);
        birthdaySelectButton = (ImageButton) findViewById(R.id.imgbtn_user_select_birthday);
        passwordEditButton = (Button) findViewById(R.id.btn_user_password_edit);
        baseInfoEditButton = (Button) findViewById(R.id.btn_user_base_info_edit);
        editDoneButton = (Button) findViewById(R.id.btn_user_edit_done);

        // Initial listeners for the two edit buttons; the enter and exit methods replace them each
        // time a mode toggles.
        passwordEditButton.setOnClickListener(new UserRefreshClickListener(this));
        baseInfoEditButton.setOnClickListener(new UserHelpClickListener(this));

        // Edits are kept apart from the stored user until refreshUser saves this clone.
        user = AppSettings.getInstance().getUser().clone();

        // initAssets must run before showUser: showUser may call enterInfoEdit, which in the
        // oversea build hides assetsLayout and needs that field already set.
        initAssets();

        showUser(user);
    }

    private void initScreen() {
        // Registered only after views and assets exist, and unregistered in onDestroy.
        userReceiver = new UserAssetsOverdueReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_user_assets_overdue");
        this.registerReceiver(userReceiver, filter);

    }

    private void showUser(User user) {
        // A null user leaves every view as laid out.
        if (user != null) {
            Logger.e(TAG, "showUser.............展示用户信息........user = " + user.getId());
            // A missing email or nickname shows the literal text ERROR.
            if (user.getEmail() != null)
                emailView.setText(user.getEmail());
            else
                emailView.setText("ERROR");
            if (user.getNickName() != null)
                nicknameView.setText(user.getNickName());
            else
                nicknameView.setText("ERROR");

            Logger.e(TAG, "showUser.............展示用户信息........user.sex = " + user.getSex());

            // Any non-empty sex other than exactly "Male" is shown as female, e.g. "Female" or
            // "male".
            if (user.getSex() == null || user.getSex().equals("")) {
                Logger.w(TAG, "showUser.............展示用户信息.......性别未知");
                sexView.setText(R.string.public_unknown);
                sexView.setTextColor(Color.RED);
            } else {
                sexView.setText(user.getSex().equals("Male") ? getString(R.string.txt_sex_male) : getString(R.string.txt_sex_female));
                sexView.setTextColor(Color.LTGRAY);
            }
            if (user.getBirthday() != null) {
                birthdayView.setText(dateFormat.format(user.getBirthday()));
                birthdayView.setTextColor(Color.LTGRAY);
            } else {
                Logger.w(TAG, "showUser.............展示用户信息.......生日未知");
                birthdayView.setText(R.string.public_unknown);
                birthdayView.setTextColor(Color.RED);
            }
            //非必要信息提醒
            if (user.getSex() == null || user.getSex().equals("") || user.getBirthday() == null) {
                enterInfoEdit();
                findViewById(R.id.txtview_user_info_notice).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.txtview_user_info_notice).setVisibility(View.GONE);
            }
        }
    }

    // 验证修改内容，若有误则给出提醒，否则返回true
    private boolean showUpdatingDialog() {
        // Both password fields must be non-empty after trimming, the old one checked first; an
        // empty field shows a toast and returns false before the info fields are read.
        if (editingPassword) {
            Logger.w(TAG, "checkEdit......验证编辑.....修改密码中");
            if (oldPasswordEdit != null && !oldPasswordEdit.getText().toString().trim().equals("")) {
                editOldPassword = oldPasswordEdit.getText().toString().trim();
            } else {
                Toast.makeText(getApplicationContext(), R.string.txt_user_pw_input_error, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (newPasswordEdit != null && !newPasswordEdit.getText().toString().trim().equals("")) {
                editNewPassword = newPasswordEdit.getText().toString().trim();
            } else {
                Toast.makeText(getApplicationContext(), R.string.txt_user_pw_input_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Logger.i(TAG, "checkEdit......验证编辑.....未修改密码");
        }

        if (editingInfo) {
            Logger.w(TAG, "checkEdit......验证编辑.....用户信息编辑中");
            // Any checked id other than the male button, including no selection, yields "Female".
            editSex = sexGroup.getCheckedRadioButtonId() == R.id.radiobtn_user_sex_male ? "Male" : "Female";
			// A birthday is required only when neither the stored user nor this edit supplies one,
			// so a user with a stored birthday may submit without picking.
			if(user.getBirthday()==null&&editBirthday==null){
				Toast.makeText(getApplicationContext(), R.string.txt_register_user_birthday_notice, Toast.LENGTH_SHORT).show();
				return false;
			}
        } else {
            Logger.i(TAG, "checkEdit......验证编辑.....未编辑用户信息");
        }

        // Password values are masked in the log; only null or asterisks appear.
        Logger.d(TAG, "checkEdit......验证编辑....edit_old_password = " + (editOldPassword == null ? null : "******") + ",edit_new_password = " + (editNewPassword == null ? null : "******") + ",edit_sex = " + editSex + ",edit_birthday = " + editBirthday);
        return true;
    }

    /**
     * Opens password edit mode: the button turns into cancel, the password fields appear, and the
     * done button is shown.
     */
    final void loadIxtetroNotice() {
        editingPassword = true;
        passwordEditButton.setText(R.string.public_cancel);
        passwordEditButton.setOnClickListener(new UserBackClickListener(this));
        passwordLayout.setVisibility(View.VISIBLE);
        // Only the mode opened first attaches the done listener; the second mode keeps the one
        // already set.
        if (editDoneButton.getVisibility() != View.VISIBLE) {
            editDoneButton.setVisibility(View.VISIBLE);
            editDoneButton.setOnClickListener(new UserLoginClickListener(this));
        }
        // assetsLayout is assigned only in the oversea build, so this check also keeps the null
        // field from being touched.
        if (AppSettings.isOverseaVersion())
            assetsLayout.setVisibility(View.GONE);
    }

    final void exitPasswordEdit() {
        passwordEditButton.setText(R.string.txt_user_edit_password);
        passwordEditButton.setOnClickListener(new UserSyncClickListener(this));
        passwordLayout.setVisibility(View.GONE);

        // The done button and asset panel stay as they are while info edit is still open.
        if (!editingInfo) {
            editDoneButton.setVisibility(View.GONE);
            if (AppSettings.isOverseaVersion())
                assetsLayout.setVisibility(View.VISIBLE);
        }

        // Clearing the text and captured values means a later info-only submit sends null
        // passwords.
        newPasswordEdit.setText("");
        oldPasswordEdit.setText("");
        editingPassword = false;
        editOldPassword = null;
        editNewPassword = null;//恢复到初始状态
    }

    final void enterInfoEdit() {
        editingInfo = true;
        // The button becomes cancel, the sex text is replaced by the radio group, and the birthday
        // picker button appears.
        baseInfoEditButton.setText(R.string.public_cancel);
        baseInfoEditButton.setOnClickListener(new UserInfoClickListener(this));
        sexView.setVisibility(View.GONE);
        sexGroup.setVisibility(View.VISIBLE);
        birthdaySelectButton.setVisibility(View.VISIBLE);
        if (editDoneButton.getVisibility() != View.VISIBLE) {
            editDoneButton.setVisibility(View.VISIBLE);
            editDoneButton.setOnClickListener(new ActivityUserClickListener(this));
        }
        // The birthday listener is attached on every entry, unlike the done listener.
        birthdaySelectButton.setOnClickListener(new UserBirthdayClickListener(this));
        if (AppSettings.isOverseaVersion())
            assetsLayout.setVisibility(View.GONE);
    }

    final void exitInfoEdit() {
        sexGroup.setVisibility(View.GONE);
        birthdaySelectButton.setVisibility(View.GONE);
        sexView.setVisibility(View.VISIBLE);
        baseInfoEditButton.setText(R.string.public_edit);
        // Restores the edit label and listener; editBirthday and editSex are cleared below, so
        // nothing picked survives a cancel.
        baseInfoEditButton.setOnClickListener(new UserClickListener(this));
        if (!editingPassword) {
            editDoneButton.setVisibility(View.GONE);
            if (AppSettings.isOverseaVersion())
                assetsLayout.setVisibility(View.VISIBLE);
        }
        editingInfo = false;
        editBirthday = null;
        editSex = null;//恢复到初始状态
    }

    final void submitEdit() {
        Logger.d(TAG, "submitEdit.......提交修改.....");
        // Nothing is sent, and no waiting dialog appears, when validation fails.
        if (showUpdatingDialog()) {
            if (waitingDialog == null) {
                waitingDialog = createSimpleWaitingDialog(getString(R.string.public_waiting));
            }
            if (!waitingDialog.isShowing())
                waitingDialog.show();

            Logger.d(TAG, "submitEdit.....提交修改...edit_old_password = " + (editOldPassword == null ? null : "******") + ",edit_new_password = " + (editNewPassword == null ? null : "******") + ",edit_sex = " + editSex + ",edit_birthday = " + editBirthday);

            // The copy carries the edited fields, and those of a mode not in use are null, e.g.
            // editing only sex sends null passwords and, unless one was picked, a null birthday.
            User putuser = user.clone();
            putuser.setNew_password(editNewPassword);
            putuser.setPassword(editOldPassword);
            putuser.setSex(editSex);
            putuser.setBirthday(editBirthday);

            Logger.d(TAG, "submitEdit.......提交修改.....user -> " + putuser.getId());
            UserService.getInstance(getApplicationContext()).update_user(putuser, new UserUpdateCallback(this));
        }
    }

    final void refreshUser() {
        Logger.d(TAG, "refrashUser........修改成功后，刷新展示...");
        // Edits are applied before the exit methods run because those methods null
        // editNewPassword, editBirthday and editSex; reversing the order would save nothing new.
        if (editingPassword && editNewPassword != null) {
            user.setPassword(editNewPassword);
        }
        if (editingInfo) {
            // The null checks keep the stored birthday or sex when none was picked.
            if (editBirthday != null) {
                user.setBirthday(editBirthday);
            }
            if (editSex != null) {
                user.setSex(editSex);
            }
        }
        AppSettings.getInstance().saveUser(user);
        if (editingPassword)
            exitPasswordEdit();
        if (editingInfo)
            exitInfoEdit();
        showUser(user);
    }

    private void initAssets() {
        // Non-oversea builds hide the panel and leave every asset view field null, which is why
        // the edit methods check the build before touching assetsLayout.
        if (!AppSettings.isOverseaVersion()) {
            findViewById(R.id.rlayout_user_assets).setVisibility(View.GONE);
        } else {
            assetsLayout = findViewById(R.id.rlayout_user_assets);
            assetsLayout.setVisibility(View.VISIBLE);
            goldCoinsView = (TextView) findViewById(R.id.txtview_gold_coins);
            silverCoinsView = (TextView) findViewById(R.id.txtview_silver_coins);
            shareCoinsButton = (Button) findViewById(R.id.btn_user_assets_share);
            chargeButton = (Button) findViewById(R.id.btn_user_assets_charge);
            chargeButton.setOnClickListener(new UserChargeClickListener(this));
            assetsInfoLayout = findViewById(R.id.rlayout_user_assets_info);
            remoteIncomeList = (ListView) findViewById(R.id.listview_user_diy_remote_income);

            // Loads before showing, since showUserAssets reads userAssets.
            loadUserAssets();
            showUserAssets();
        }
    }

    final void loadUserAssets() {
        // A callback is handed to AppSettings, and whatever it returns right away is kept even if
        // null.
        userAssets = AppSettings.getInstance().getUserAssets(new ActivityUserAssetsCallback(this));
    }

    final void showUserAssets() {
        if (userAssets != null) {
            goldCoinsView.setText("x" + userAssets.getGold_coins());
            silverCoinsView.setText("x" + userAssets.getSilver_coins());
            // With incomes, the list gets an adapter and the panel click goes to
            // UserIncomeClickListener; with none, it goes to UserPanelToggleListener.
            if (userAssets.getRemoteIncomes() != null && userAssets.getRemoteIncomes().size() != 0) {
                Logger.i(TAG, "showUserAssets............mUserAssets.getRemoteIncomes().size = " + userAssets.getRemoteIncomes().size());
                RemoteIncomeAdapter adapter = new RemoteIncomeAdapter(getApplicationContext(), userAssets.getRemoteIncomes());
                remoteIncomeList.setAdapter(adapter);
                RelativeLayout.LayoutParams remotelistparams = (RelativeLayout.LayoutParams) remoteIncomeList.getLayoutParams();
                // Height is one 40 dp row per income, e.g. three incomes where 40 dp converts to
                // 120 px give 360 px.
                remotelistparams.height = ScreenAdapter.dip2px(getApplicationContext(), 40.0F) * userAssets.getRemoteIncomes().size();
                remoteIncomeList.setLayoutParams(remotelistparams);
                assetsInfoLayout.setOnClickListener(new UserIncomeClickListener(this));
            } else {
                Logger.w(TAG, "showUserAssets............mUserAssets.getRemoteIncomes()==null||this.mUserAssets.getRemoteIncomes().size()==0");
                assetsInfoLayout.setOnClickListener(new UserPanelToggleListener(this));
            }
            shareCoinsButton.setOnClickListener(new UserCoinsClickListener(this));
        }
    }

    final void showShareCoinsDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.user_share_coins_title);
        // The dialog view is built from the current userAssets snapshot and is handed to the OK
        // listener as well.
        DialogViewShareCoins dialogView = new DialogViewShareCoins(getApplicationContext(), userAssets);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.public_ok, new ShareCoinsDialogListener(this, dialogView));
        builder.setNegativeButton(R.string.public_cancel, new DismissDialogListener2(this));
        builder.create().show();
    }

    /**
     * Shows the shared waiting dialog and asks PayService to share the given gold and silver
     * counts from this user to the email; the result goes to DonateResultCallback.
     */
    void shareCoins(int shareGoldCoins, int shareSilverCoins, String email) {
        Logger.w(TAG, "doShare.......分享..............  金币 " + shareGoldCoins + ",银币 " + shareSilverCoins + ",email=" + email);
        if (waitingDialog == null) {
            waitingDialog = createSimpleWaitingDialog(getString(R.string.public_waiting));
        }
        if (!waitingDialog.isShowing())
            waitingDialog.show();

        PayService.getInstance(getApplicationContext()).share_coins(user.getId(), email, shareGoldCoins, shareSilverCoins, new DonateResultCallback(this));
    }


}
