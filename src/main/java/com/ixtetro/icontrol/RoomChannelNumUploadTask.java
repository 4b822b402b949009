/*
 * Builds a ProviderSetting from the activity's room config and remote and uploads it through
 * TvService. It runs on the thread started by RoomChannelNumSaveListener and reaches the data
 * through that listener's activity field. City and provider ids are always set, and machine type
 * is set when the remote has a machine. Remote id and name are set only for three machine types,
 * and only numbered, edited channels are sent.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.ProviderSetting;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class RoomChannelNumUploadTask implements Runnable {

    final RoomChannelNumSaveListener outer;

    RoomChannelNumUploadTask(RoomChannelNumSaveListener outer){
        this.outer = outer;
    }


    @Override
    public void run() {

        ProviderSetting setting = new ProviderSetting();
        setting.setCity_id(outer.activity.roomConfig.getCity_id());
        setting.setProvider_id(outer.activity.roomConfig.getProvider_id());
        // Without a remote or machine, the setting carries no machine type and no remote fields.
        if ( outer.activity.remote != null && outer.activity.remote.getMachine() != null ) {

            setting.setMachine_type(outer.activity.remote.getMachine().getMachineType().value());

            // Machine types other than these three send their machine type but no remote id or
            // name.
            if ( outer.activity.remote.getMachine().getMachineType() == MachineType.DVx_VCx_CD_AV
                    || outer.activity.remote.getMachine().getMachineType() == MachineType.STB
                    || outer.activity.remote.getMachine().getMachineType() == MachineType.IPTV ) {

                setting.setRemote_id(outer.activity.roomConfig.getRemote_id());
                setting.setRemote_name(DataBaseManager.getDataBaseManager().getRemoteNameWithoutAuthor(outer.activity.remote));
            }
        }
        setting.setImei(NetworkUtil.getPhoneIMEI(outer.activity.getApplicationContext()));

        List<ChannelNum> channelNums = new ArrayList<ChannelNum>();

        int nEnable = 0;

        // nEnable counts every channel with a positive number, while only the changed ones among
        // those are uploaded. For example, 10 channels with 6 numbered and 2 of those edited gives
        // nEnable 6 and a list of 2. A channel edited down to 0 or below is not sent.
        for (ChannelNum channelNum : outer.activity.roomConfig.getChannelNums() ) {

            if ( channelNum.getNum() > 0) {

                nEnable++;

                if ( channelNum.isChanged() ) {
                    channelNums.add( channelNum );
                }
            }
        }

        setting.setNums(channelNums);

        // Logs the total, numbered and edited counts side by side.
        Logger.d("RoomlConfigChannelNumActivity", "@@@@@@@@@@@@@@@@@@@@@@@@@@@........上传配置...公有频道：" + outer.activity.roomConfig.getChannelNums().size() +
                "个，有效频道" + nEnable + "个，编辑过的频道：" + channelNums.size() + "个");

        TvService.getInstance(outer.activity.getApplicationContext()).upload_provider_setting(setting);
    }
}
