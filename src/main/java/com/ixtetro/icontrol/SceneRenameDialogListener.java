/*
 * Validates the name typed in the rename dialog. The text is trimmed, and an empty result shows
 * the no-input notice. A name with a rejected character shows the input-error notice. A valid name
 * goes to activity.confirmRenameScene and this code dismisses the dialog; invalid input leaves the
 * dismissal to the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

class SceneRenameDialogListener implements DialogInterface.OnClickListener {

    final SceneActivity activity;
    private final EditText nameInput;
    private final Scene scene;


    SceneRenameDialogListener(SceneActivity activity, EditText nameInput, Scene scene){
        this.activity = activity;
        this.nameInput = nameInput;
        this.scene = scene;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        name = name.trim();
        if (name == null || name.equals("")) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.SceneActivity_notice_rename_scene_no_input, 2000).show();
        } else {
            // The character class excludes ^, ", ', |, @, &, ! and %, so "Movie night" passes
            // while "Tom & Jerry" fails.
            if (!name.matches("[^\\^\"^'^|^@^&^!^%]+")) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.SceneActivity_notice_rename_scene_input_error, 2000).show();
            } else {
                Logger.v("SceneActivity", "重命名场景：" + scene.getName() + ",新的名字：" + name);
                activity.confirmRenameScene(scene, name);
                dialog.dismiss();
            }
        }

    }
}
