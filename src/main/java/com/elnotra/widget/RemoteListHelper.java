/*
 * Converts Remote objects into WidgetRemoteBean entries for the widget and finds entries by remote
 * id. getlist keeps only remotes that have keys and a machine, labels each with its localized,
 * trimmed brand and picks a layout from the machine type. getRemotebean then searches such a list.
 * MyAppWidget calls getlist on every broadcast it receives.
 */
package com.elnotra.widget;

import android.content.Context;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：RemoteListHelper
 *
 * 类描述：把遥控器转换成小部件使用的列表项
 */
public class RemoteListHelper {

    /**
     * Returns a new list in the input's order and never null: a null argument gives an empty list,
     * and each remote that is null or has no keys or no machine is skipped silently.
     */
    public static List<WidgetRemoteBean> getlist(List<Remote> remotes,Context mContext) {

        List<WidgetRemoteBean> widgetList = new ArrayList<WidgetRemoteBean>();
        if(remotes!=null){
            for (Remote remote : remotes) {
                if (remote != null && remote.getKeys() != null
                        && remote.getMachine() != null) {
                    String remote_name;
                    int layoutId;
                    // The language is read again for each remote, and the brand is trimmed so
                    // surrounding spaces do not reach the widget label, while the debug line below
                    // also prints the untrimmed brand.
                    Language local = Language.getLocalLangue();
                    remote_name = remote.getMachine().getBrand().getLocalBrand(local).trim();
                    MachineType nametype = remote.getMachine().getMachineType();
                    Logger.debug("GetRemotesList", "count:" + remotes.size()
                            + ",电器类型：" + nametype + ",RemoteId:"
                            + remote.getId() + ",name:" + remote_name
                            + ",name2:"
                            + remote.getMachine().getBrand().getLocalBrand(local)
                            + ",Nametype:" + RemoteUtils.getMachineTypeName(nametype)
                            + ",Text:" + remote.getDisplayText());

                    // Air conditioners and cameras are split further by WidgetSendHelper; for
                    // example an air conditioner for which isMultiAirRemote returns true gets
                    // widget_viewingscreen instead of widget_aircondifioner.
                    switch (remote.getMachine().getMachineType()) {
                        case tv:
                            layoutId = R.layout.widget_tv;
                            break;

                        case air_conditioner:
                            if (WidgetSendHelper.getInstance().isMultiAirRemote(remote)) {
                                Logger.debug("GetRemotesList", "相机");
                                layoutId = R.layout.widget_viewingscreen;
                            } else {
                                layoutId = R.layout.widget_aircondifioner;
                            }
                            break;
                        case fan:
                            layoutId = R.layout.widget_fan;
                            break;
                        case projector:
                            layoutId = R.layout.widget_projector;
                            break;
                        case STB:
                            layoutId = R.layout.widget_stb;
                            break;
                        case DVx_VCx_CD_AV:
                            layoutId = R.layout.widget_dv_vc_cd_av;
                            break;
                        case camera:
                            if (WidgetSendHelper.getInstance().isCamRemote(remote)) {
                                layoutId = R.layout.widget_digital_camera;
                            } else {
                                layoutId = R.layout.widget_camera;
                            }
                            break;
                        // An ir_switch still yields a list entry, but its bean carries layout 0
                        // rather than an R.layout value.
                        case ir_switch:
                            layoutId = 0;
                            break;
                        case amplifier:
                            layoutId = R.layout.widget_amplifier;
                            break;
                        case IPTV:
                            layoutId = R.layout.widget_iptv;
                            break;
                        case other:
                            layoutId = R.layout.widget_other;
                            break;
                        // Any machine type without its own case falls back to widget_add.
                        default:
                            layoutId = R.layout.widget_add;
                            break;
                    }

                    WidgetRemoteBean bean = new WidgetRemoteBean(
                            remote_name, remote.getId(), layoutId);
                    widgetList.add(bean);
                }
            }
            return widgetList;
        }
        return widgetList;
    }

    /**
     * Linear scan that returns the first bean whose remote id equals name, or null when none
     * matches; the match is case sensitive and ignores the display name.
     */
    public static WidgetRemoteBean getRemotebean(List<WidgetRemoteBean> remotebeans, String name) {
        WidgetRemoteBean remotebean = null;
         for (WidgetRemoteBean Remotebeans : remotebeans) {
            if (Remotebeans.getRemote_id().equals(name)) {
                remotebean = Remotebeans;
                break;
            }
        }
        return remotebean;
    }
}
