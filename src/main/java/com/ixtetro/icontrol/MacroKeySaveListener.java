/*
 * Validates the macro being edited, builds it as one memory-type remote key and returns it to the
 * calling activity as JSON. The key list must not be empty and the name must be non-blank and free
 * of the characters the pattern rejects; each failed check shows a toast and leaves the screen
 * open.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

class MacroKeySaveListener implements View.OnClickListener {
    final MacroKeySettingActivity activity;
    MacroKeySaveListener(MacroKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Checked before the name, so an empty macro is reported even when the name is also
        // missing.
        if (activity.keyAdapter.getCount() == 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.macro_key_setting_empty_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        Editable text = activity.nameEdit.getText();
        // A null or whitespace-only name is rejected, for example "   ".
        if (text == null || text.toString().trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), R.string.macro_key_setting_name_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        // The class excludes ^, ", ', |, @, &, ! and %, and the whole untrimmed text must match;
        // "TV on" passes, while "A&B" and "50%" fail.
        if (!text.toString().matches("[^\\^\"^'^|^@^&^!^%]+")){
            Toast.makeText(activity.getApplicationContext(),R.string.SceneActivity_notice_rename_scene_input_error,Toast.LENGTH_SHORT).show();
            return;
        }
        //生成宏按键
        Remote remote = RemoteStateManager.getRemoteStateManager().getDisplayingRemote();
        // Gets a fresh UUID, the memorykey type, the trimmed name and the id of the currently
        // displayed remote.
        RemoteKey remoteKey = new RemoteKey();
        remoteKey.setId(RemoteUtils.getUUID());
        remoteKey.setKeyType(KeyType.memorykey);
        remoteKey.setDisplayText(text.toString().trim());
        remoteKey.setController_id(remote.getId());



        //生成红外按键组：

        remoteKey.setInfrareds(activity.keyAdapter.formMacroKeyInfrareds(remoteKey));

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole key, including the infrared group built from the list, is serialized to JSON
        // under this extra name for the caller to parse.
        bundle.putString("intent.data.key.macro_key_json", JSON.toJSONString(remoteKey));
        intent.putExtras(bundle);

        // The caller must look for result code 9080 to pick up the new key.
        activity.setResult(9080, intent);
        activity.finish();

    }
}
