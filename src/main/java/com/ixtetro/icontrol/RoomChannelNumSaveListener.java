/*
 * Saves the edited room configuration on click. It marks the config enabled and writes the config,
 * its enabled state and the downloaded remote to the database. It then makes the config the
 * application's current one, opens RoomConfigMainActivity and starts the upload of edited channel
 * numbers on a new thread.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.database.DataBaseManager;

class RoomChannelNumSaveListener implements View.OnClickListener {

    final RoomlConfigChannelNumActivity activity;

    RoomChannelNumSaveListener(RoomlConfigChannelNumActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.okButton.setEnabled(false);

        activity.roomConfig.setEnable(true);

        DataBaseManager.getDataBaseManager().saveRoomConfig(activity.roomConfig);
        DataBaseManager.getDataBaseManager().enableRoomConfig(activity.roomConfig);
        DataBaseManager.getDataBaseManager().saveOrUpdateDownLoadedRemote(activity.remote);
        activity.app.setRoomConfig(activity.roomConfig);

        Intent i = new Intent( activity, RoomConfigMainActivity.class);
        activity.startActivity(i);

        // RoomChannelNumUploadTask reads the activity's roomConfig and remote through this
        // listener after onClick returns, so they must still hold the saved values.
        new Thread(new RoomChannelNumUploadTask(this)).start();

        activity.okButton.setEnabled(true);

    }
}
