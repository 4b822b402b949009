/*
 * Confirm button handler for the serial number prompt opened by ExactMatchHandler. A valid entry
 * updates the stored machine serial. It is uploaded when the network check passes and saved
 * through the app object otherwise. The dialog then closes and the scene is connected to the
 * controller. An invalid entry shows a notice and nothing else.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnotra.view.CollectSerialnumberForTJCNView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.NetworkUtil;

class SerialnumberConfirmListener implements DialogInterface.OnClickListener {

	private final CollectSerialnumberForTJCNView view;
	final ExactMatchHandler owner;

	SerialnumberConfirmListener(ExactMatchHandler owner, CollectSerialnumberForTJCNView scv) {

		this.owner = owner;
		this.view = scv;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String sn = view.getInputSerialnumber();
		// The whole entry must be at least one character with none of ^ " ' | @ & ! %; for
		// example, AB-12 passes while A&B fails.
		if (sn != null && !sn.equals("") && sn.matches("[^\\^\"^'^|^@^&^!^%]+")) {
			
			// 更新本地电器信息
			owner.activity.dataBaseManager.updateMachineSerialnumber(owner.activity.controllerRemote.getMachine().getId(), sn);
			// 有网络时上传用户输入的序列号，否则先保存到本地
			RemoteApi api = RemoteApi.getInstance(owner.activity.getApplicationContext());
			if(NetworkUtil.checkNet()){
				
				api.upload_user_serialnumber_tjcn(owner.activity.controllerRemote.getId(), sn);
			}else{
				
				owner.activity.app.saveUserRemoteSerialnumber(owner.activity.controllerRemote.getId(), sn);
			}
			

			dialog.dismiss();

			owner.activity.connectSceneAndController();

		} else {

			// This branch does not call dismiss, unlike the valid branch.
			Toast.makeText(owner.activity.getApplicationContext(), R.string.txt_notice_serialnumber_input_invalid, Toast.LENGTH_SHORT).show();
			

		}
	}
}
