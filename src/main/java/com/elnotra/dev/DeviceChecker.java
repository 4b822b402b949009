/*
 * Decides whether a given IRDevice is usable by opening it according to its DeviceType, and
 * supplies the type lists and display names used to choose one. check casts the device to the
 * class that matches its type and calls that class's open or connection test. For the connected
 * USB type it also sends command 7 through CommandCarrier and reads an identifier from the reply.
 * It then decides from a per-identifier count kept by DataBaseManager whether local validation is
 * enough. The static helpers share no state with the singleton and depend only on DeviceType,
 * DeviceManager.isApi11OrAbove and app resources.
 */
package com.elnotra.dev;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.SharedPreferencesUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only field is the singleton reference, so one instance can check any number of devices in
 * turn; each result depends only on the device passed in and on app-wide settings.
 */
public class DeviceChecker {

    private static DeviceChecker instance;

    private DeviceChecker() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DeviceChecker getDeviceChecker() {
        if (instance == null)
            instance = new DeviceChecker();
        return instance;
    }

    /**
     * Returns true only when the branch for the device's type reports success. A null device, an
     * unlisted type or a failed open all yield false. Each branch casts to a concrete class, so a
     * device whose getDevType does not match its class will throw ClassCastException rather than
     * return false.
     */
    public boolean check(IRDevice device) {
        boolean check_ok = false;
        Logger.d("DeviceChecker", "check...............device = " + device);
        if (device != null)
            switch (device.getDevType()) {
                case USB_IXTETRO:
                    Logger.d("DeviceChecker", "check.....#############..........USB_IXTETRO ");
                    // On systems where DeviceManager.isApi11OrAbove is false this branch is
                    // skipped and the USB device is reported as unusable without being touched.
                    if (DeviceManager.isApi11OrAbove) {
                        IxtetroUsbDevice usb = (IxtetroUsbDevice) device;
                        boolean usb_connected = usb.isConnected();
                        Logger.d("DeviceChecker", "check.....#############..........USB_IXTETRO............usb_connected = " + usb_connected);
                        // A disconnected USB device returns false here without sending the
                        // identifier query.
                        if (usb_connected)
                            check_ok = checkIxtetroUsbDevice(usb);
                    }
                    break;
                case SAMSUNG:
                    Logger.d("DeviceChecker", "check.....#############..........SAMSUNG ");
                    check_ok = ((SIRDevice) device).open(IControlApplication.getAppContext());
                    break;
                case HUAWEI:
                    Logger.d("DeviceChecker", "check.....#############..........HUAWEI ");
                    check_ok = ((HWIRDevice) device).open();
                    break;
                case HTC:
                    Logger.d("DeviceChecker", "check.....#############..........HTC ");
                    check_ok = ((HTCIRDevice) device).open();
                    Logger.e("DeviceChecker", "HTC........OPEN ---> " + check_ok);
                    break;
                case LATTICE_UART:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_UART ");
                    // The device path is looked up in AppSettings by the device's own type, so
                    // each type that opens this way can have its own configured path.
                    check_ok = ((TLUartDevice) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                case LATTICE_I2C:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_I2C ");
                    check_ok = ((TLI2CDevice) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                case LATTICE_SPI:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_SPI ");
                    check_ok = ((TLSPIDevice) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                case HAIER:
                    Logger.d("DeviceChecker", "check.....#############..........HAIER ");
                    check_ok = ((HaierSPIDevice) device).open();
                    break;
                case LATTICE_OPPO:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_OPPO ");
                    check_ok = ((TLOPPOUartDevice) device).open();
                    break;
                case SMART_ZAZA:
                case POWER_ZAZA:
                case SUPER_ZAZA:
                    Logger.d("DeviceChecker", "check.....#############..........ZAZA ");
                    AudioDevice audioDev = ((AudioDevice) device);
                    check_ok = audioDev.open();
                    // Configuration runs only after a successful open, so a device that failed to
                    // open keeps whatever settings it already had.
                    if (check_ok)
                        initZazaDevice(audioDev);
                    break;
                case GOOGLE:
                    Logger.d("DeviceChecker", "check.....#############..........GOOGLE ");
                    check_ok = ((GoogleDevice) device).open(IControlApplication.getAppContext());
                    break;
                case USB_LATTICE:
                    Logger.d("DeviceChecker", "check.....#############..........USB_LATTICE ");
                    if (DeviceManager.isApi11OrAbove) {
                        // For this USB type the result is just the connection state; no identifier
                        // query or count check is made.
                        check_ok = ((LatticeDevice) device).isConnected();
                    }
                    break;
                case SAMSUNG44:
                    Logger.d("DeviceChecker", "check.....#############..........SAMSUNG44 ");
                    check_ok = ((SamsungKitkatDevice) device).open(IControlApplication.getAppContext());
                    break;
                case LATTICE_ZTE:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_ZTE ");
                    check_ok = ((LatticeZTE201402) device).open("/dev/spidev0.0");
                    break;
                case SKYWORTH_SPI:
                    Logger.d("DeviceChecker", "check.....#############..........SKYWORTH_SPI ");
                    check_ok = ((SkyworthSPIDevice) device).open();
                    break;
                case HTC_MIXED:
                    Logger.d("DeviceChecker", "check.....#############..........HTC_MIXED ");
                    check_ok = ((HTCMixedDevice) device).open();
                    Logger.e("DeviceChecker", "HTC_MIXED........OPEN ---> " + check_ok);
                    break;
                case TCL_SP_SPI:
                    Logger.d("DeviceChecker", "check.....#############..........TCL_SP_SPI ");
                    check_ok = ((LatticeTCLSP) device).open("");
                    break;
                case TCL_FP_SPI:
                    Logger.d("DeviceChecker", "check.....#############..........TCL_FP_SPI ");
                    check_ok = ((TclFpDevice) device).open();
                    break;
                case IXTETRO_M2M_UART:
                    Logger.d("DeviceChecker", "check.....#############..........IXTETRO_M2M_UART ");
                    check_ok = ((IxtetroM2MUartDevice) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                case LATTICE_ZTEHS:
                    Logger.d("DeviceChecker", "check.....#############..........LATTICE_ZTEHS ");
                    check_ok = ((LatticeZTEHS) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                case IXTETRO_DEVICE_G:
                    Logger.d("DeviceChecker", "check.....#############..........IXTETRO_DEVICE_G ");
                    check_ok = ((TQUartDevice) device).open(AppSettings.getInstance().getDevicetPath(device.getDevType()));
                    break;
                // Types with no case, for example BLUETOOTH, fall through here and leave check_ok
                // false.
                default:
                    break;
            }
        return check_ok;
    }

    /**
     * Turns the identifier read from the hardware into a verdict: no reply or an empty identifier
     * gives false, otherwise the count rules in checkGuid decide.
     */
    private boolean checkIxtetroUsbDevice(IxtetroUsbDevice usb) {
        Logger.d("DeviceChecker", "checkIxtetroUsbDevice.........校验AcmeUSB设备");
        String dev_guid;
        dev_guid = getUsbDevGuid();
        if (dev_guid != null && !dev_guid.equals("")) {
            return checkGuid(dev_guid);
        } else {
            Logger.e("DeviceChecker", "check......................dev_guid=" + dev_guid);
            return false;
        }

    }

    /**
     * Queries the USB device for its hardware info and returns the identifier text, or null when
     * no matching reply arrives or the reply has the wrong length.
     */
    private String getUsbDevGuid() {
        int msgId;
        int i = 2;
        IControlIRData recFrame = null;
        CommandCarrier devHolder = CommandCarrier.getDevHolder();
        // 在USB设备连接成功后初始化硬件信息
        Logger.e("DeviceChecker", "getUsbDevGuid..........USB设备连接成功后初始化硬件信息");
        // up to two attempts; command type 7 requests version and GUID
        do {
            // Each attempt takes a new command id, and receive is given that id. A reply that
            // belongs to the earlier attempt therefore will not be accepted as the answer to the
            // later one.
            msgId = IControlApplication.getApplication().getCmd_id();
            Logger.d("DeviceChecker", "尝试获取硬件信息!!!。。。。。msgId=" + msgId);
            devHolder.send(7, msgId);
            recFrame = devHolder.receive(500L, msgId);
            Logger.w("DeviceChecker", "#####。。。。。。。。recFrame = " + recFrame);
            // A frame is accepted only if both its id and its type match the request. Any other
            // frame counts as a failed attempt and the loop tries again while attempts remain.
            if (recFrame != null)
                if (recFrame.getId() == msgId && recFrame.getType() == 7) {
                    Logger.i("DeviceChecker", "#####................收到回包");
                    break;
                }
        } while ((--i) > 0);

        Logger.v("DeviceChecker", "#####................处理获取设备version及GUID信息");
        // The test is repeated because the loop also ends after its last attempt, when recFrame
        // may be null or may hold a non-matching frame.
        if (recFrame != null && recFrame.getId() == msgId && recFrame.getType() == 7) {
            Logger.v("DeviceChecker", "#####................获取硬件版本");
            byte[] versionBytes = recFrame.getBuffer();
            Logger.v("DeviceChecker", "#####................versionBytes = " + versionBytes);
            // byte 0: pcb version, byte 1: software version, remaining 36 bytes: GUID
            if (versionBytes.length == 38) {
                Logger.v("DeviceChecker", "#####................获取...pcb,GUID");
                String DEVVERSION = "pcb:" + versionBytes[0] + ",soft:" + versionBytes[1];
                Logger.i("DeviceChecker", "DEVVERSION=" + DEVVERSION);

                // With a 38-byte buffer this decodes bytes 2 through 37, which is 36 bytes, using
                // the platform default charset. The two version bytes are only logged and are not
                // part of the returned value.
                String GUID = new String(versionBytes, 2, versionBytes.length - 2);
                Logger.e("DeviceChecker", "GUID=" + GUID);
                return GUID;
            } else {
                Logger.e("DeviceChecker", "获取硬件信息失败");
            }
        } else {
            Logger.e("DeviceChecker", "获取硬件信息失败");
        }
        return null;
    }

    /**
     * Picks a validation path from how many times this identifier is recorded as checked locally.
     * With a count of 12 the device passes locally. With 45 the count is updated and the server
     * check is made without blocking. With 0 or 120 the server check is made with blocking.
     */
    private boolean checkGuid(String dev_guid) {
        Logger.d("DeviceChecker", "check_guid......................dev_guid=" + dev_guid);
        boolean check_ok = false;
        DataBaseManager dbMgr = DataBaseManager.getDataBaseManager();
        int localCheckedTimes = dbMgr.getDevCheckedTimes(dev_guid);

        // Both local bands call updateLocalCheck before deciding. The count therefore moves on
        // with each check, and a device at 29 will next fall into the 30 to 89 band.
        if (localCheckedTimes > 0 && localCheckedTimes < 30) {//小于30次,只本地校验
            Logger.e("DeviceChecker", "@@@@@@@@@@localCheckedTimes>0&&localCheckedTimes<RE_CLOUD_CHECK_TIMS" + "......setDevChecked(true)...setDevState(DeviceState.VALID);");
            dbMgr.updateLocalCheck(dev_guid);
            check_ok = true;
        } else if (localCheckedTimes >= 30 && localCheckedTimes < 90) {
            Logger.e("DeviceChecker", "@@@@@@@@@/校验成功但需要后台重新云校验" + "......setDevChecked(true)...setDevState(DeviceState.VALID);");
            dbMgr.updateLocalCheck(dev_guid);
            check_ok = checkGuidOnServer(dev_guid, false);
        } else {
            // This branch covers a count of zero, a negative count and any count of 90 or more. In
            // these cases the local count is not updated before the server check.
            check_ok = checkGuidOnServer(dev_guid, true);
        }

        return check_ok;

    }

    /**
     * Its boolean is the final verdict for identifiers outside the 1 to 29 band; the block flag
     * tells it whether the caller expects a blocking check.
     */
    private boolean checkGuidOnServer(String dev_guid, boolean block) {
        Logger.d("DeviceChecker", "check_guid_on_server......................dev_guid=" + dev_guid);
        return true;
    }

    /**
     * Applies user and app settings to an audio device that has just opened: variant type, maximum
     * volume, sensitivity and channel orientation.
     */
    private void initZazaDevice(AudioDevice dev) {
        Logger.d("DeviceChecker", "initZazaDevice.......###############.............初始化AcmeZaZa设备.");
        // The stored integer is converted back to a DeviceType. If the user never chose one, the
        // default is the SMART_ZAZA value, so a fresh install configures that variant.
        DeviceType devType = DeviceType.getType(SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getInt("vaiable_user_selected_zaza_type", DeviceType.SMART_ZAZA.value()));
        Logger.i("DeviceChecker", "initZazaDevice.......###############...初始化AcmeZaZa设备.....devType = " + devType);
        dev.setZaZaType(devType);//设置AudioDevice设备类型

        dev.setAppMaxVolume(IControlApplication.getApplication().getMaxVolume());// 设置最大音量
        Logger.i("DeviceChecker", "initZazaDevice.......###############...初始化AcmeZaZa设备.....MaxVolume = " + IControlApplication.getApplication().getMaxVolume());

        dev.setZaZaSensitivity(IControlApplication.getApplication().getZazaSensivity());// 设置ZaZa灵敏度
        Logger.i("DeviceChecker", "initZazaDevice.......###############...初始化AcmeZaZa设备.....ZazaSensivity = " + IControlApplication.getApplication().getZazaSensivity());

        // The channels are reversed only when the app's audio track is LEFT; any other setting
        // keeps the device's default orientation.
        if (IControlApplication.getApplication().getAudioTrack() == IControlApplication.AudioTrack.LEFT) {
            Logger.w("DeviceChecker", "initZazaDevice.......###############...初始化AcmeZaZa设备.......需要反转...audioDev.reverseChannel()");
            dev.reverseChannel();
        }
        Logger.i("DeviceChecker", "initZazaDevice.......###############...初始化AcmeZaZa设备.....AudioTrack = " + IControlApplication.getApplication().getAudioTrack());

    }

    /**
     * Builds the user-facing choice list from getDeviceName, so every entry maps back to its type
     * through getDeviceTypeFromName. The two USB types are listed first and only on systems where
     * isApi11OrAbove is true. BLUETOOTH has a name but is never offered here.
     */
    public static List<String> getSelectableDeviceNames() {//获取可选择的遥控设备类型（此处Name指指易读类型名）
        List<String> devs = new ArrayList<String>();
        if (DeviceManager.isApi11OrAbove) {
            devs.add(DeviceChecker.getDeviceName(DeviceType.USB_IXTETRO));
            devs.add(DeviceChecker.getDeviceName(DeviceType.USB_LATTICE));
        }
        devs.add(DeviceChecker.getDeviceName(DeviceType.SMART_ZAZA));
        devs.add(DeviceChecker.getDeviceName(DeviceType.POWER_ZAZA));
        devs.add(DeviceChecker.getDeviceName(DeviceType.SUPER_ZAZA));
        devs.add(DeviceChecker.getDeviceName(DeviceType.HTC_MIXED));
        devs.add(DeviceChecker.getDeviceName(DeviceType.SAMSUNG));
        devs.add(DeviceChecker.getDeviceName(DeviceType.HTC));
        devs.add(DeviceChecker.getDeviceName(DeviceType.HUAWEI));
        devs.add(DeviceChecker.getDeviceName(DeviceType.GOOGLE));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_OPPO));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_ZTE));
        devs.add(DeviceChecker.getDeviceName(DeviceType.SKYWORTH_SPI));
        devs.add(DeviceChecker.getDeviceName(DeviceType.SAMSUNG44));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_UART));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_I2C));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_SPI));
        devs.add(DeviceChecker.getDeviceName(DeviceType.LATTICE_ZTEHS));
        devs.add(DeviceChecker.getDeviceName(DeviceType.HAIER));
        devs.add(DeviceChecker.getDeviceName(DeviceType.TCL_SP_SPI));
        devs.add(DeviceChecker.getDeviceName(DeviceType.TCL_FP_SPI));
        devs.add(DeviceChecker.getDeviceName(DeviceType.IXTETRO_DEVICE_G));
        devs.add(DeviceChecker.getDeviceName(DeviceType.IXTETRO_M2M_UART));
        return devs;
    }

    /**
     * Inverse of getDeviceName: the first type whose name equals devName wins, so the names must
     * stay distinct. An unknown name returns null, and a null devName throws NullPointerException
     * on the first equals.
     */
    public static DeviceType getDeviceTypeFromName(String devName) {//获取易读类型名对应的遥控设备类型
        DeviceType type = null;
        if (devName.equals(getDeviceName(DeviceType.USB_IXTETRO)))
            type = DeviceType.USB_IXTETRO;
        else if (devName.equals(getDeviceName(DeviceType.USB_LATTICE)))
            type = DeviceType.USB_LATTICE;
        else if (devName.equals(getDeviceName(DeviceType.BLUETOOTH)))
            type = DeviceType.BLUETOOTH;
        else if (devName.equals(getDeviceName(DeviceType.SMART_ZAZA)))
            type = DeviceType.SMART_ZAZA;
        else if (devName.equals(getDeviceName(DeviceType.POWER_ZAZA)))
            type = DeviceType.POWER_ZAZA;
        else if (devName.equals(getDeviceName(DeviceType.SUPER_ZAZA)))
            type = DeviceType.SUPER_ZAZA;
        else if (devName.equals(getDeviceName(DeviceType.HUAWEI)))
            type = DeviceType.HUAWEI;
        else if (devName.equals(getDeviceName(DeviceType.SAMSUNG)))
            type = DeviceType.SAMSUNG;
        else if (devName.equals(getDeviceName(DeviceType.HTC)))
            type = DeviceType.HTC;
        else if (devName.equals(getDeviceName(DeviceType.HTC_MIXED)))
            type = DeviceType.HTC_MIXED;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_UART)))
            type = DeviceType.LATTICE_UART;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_I2C)))
            type = DeviceType.LATTICE_I2C;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_SPI)))
            type = DeviceType.LATTICE_SPI;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_ZTEHS)))
            type = DeviceType.LATTICE_ZTEHS;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_OPPO)))
            type = DeviceType.LATTICE_OPPO;
        else if (devName.equals(getDeviceName(DeviceType.HAIER)))
            type = DeviceType.HAIER;
        else if (devName.equals(getDeviceName(DeviceType.GOOGLE)))
            type = DeviceType.GOOGLE;
        else if (devName.equals(getDeviceName(DeviceType.IXTETRO_DEVICE_G)))
            type = DeviceType.IXTETRO_DEVICE_G;
        else if (devName.equals(getDeviceName(DeviceType.SAMSUNG44)))
            type = DeviceType.SAMSUNG44;
        else if (devName.equals(getDeviceName(DeviceType.LATTICE_ZTE)))
            type = DeviceType.LATTICE_ZTE;
        else if (devName.equals(getDeviceName(DeviceType.SKYWORTH_SPI)))
            type = DeviceType.SKYWORTH_SPI;
        else if (devName.equals(getDeviceName(DeviceType.TCL_FP_SPI)))
            type = DeviceType.TCL_FP_SPI;
        else if (devName.equals(getDeviceName(DeviceType.TCL_SP_SPI)))
            type = DeviceType.TCL_SP_SPI;
        else if (devName.equals(getDeviceName(DeviceType.IXTETRO_M2M_UART)))
            type = DeviceType.IXTETRO_M2M_UART;
        return type;
    }

    /**
     * Each listed type gets a fixed label, and any other type gets "NULL". Changing a label also
     * changes which string getDeviceTypeFromName accepts, so previously chosen names may stop
     * resolving.
     */
    public static String getDeviceName(DeviceType devType) {//获取遥控设备类型对应的易读名字
        return devType == DeviceType.USB_IXTETRO ? "USB" : (devType == DeviceType.USB_LATTICE ? "CW-TV" : (devType == DeviceType.BLUETOOTH ? "BLUETOOTH" : (devType == DeviceType.HUAWEI ? "Honor3" : (devType == DeviceType.SAMSUNG ? "SAMSUNG43" : (devType == DeviceType.HTC ? "HTC" : (devType == DeviceType.HTC_MIXED ? "HTC_NEW" : (devType == DeviceType.GOOGLE ? "GOOGLE44" : (devType == DeviceType.HAIER ? "IxtetroSolutionH" : (devType == DeviceType.LATTICE_UART ? "TiqiaaSolution1" : (devType == DeviceType.LATTICE_I2C ? "TiqiaaSolution2" : (devType == DeviceType.LATTICE_SPI ? "TiqiaaSolution3" : (devType == DeviceType.LATTICE_ZTEHS ? "ZTE-HS" : (devType == DeviceType.LATTICE_OPPO ? "OPPO-R831" : (devType == DeviceType.SMART_ZAZA ? "Smart-ZaZa" : (devType == DeviceType.POWER_ZAZA ? "Power-ZaZa" : (devType == DeviceType.SUPER_ZAZA ? "Super-ZaZa" : (devType == DeviceType.IXTETRO_DEVICE_G ? "CUSTOM_DEVICE" : (devType == DeviceType.SAMSUNG44 ? "Android44" : (devType == DeviceType.LATTICE_ZTE ? "GENERAL SPI" : (devType == DeviceType.SKYWORTH_SPI ? "SKYWORTH" : (devType == DeviceType.TCL_FP_SPI ? "TCL_FP" : (devType == DeviceType.TCL_SP_SPI ? "TCL_SP" : (devType == DeviceType.IXTETRO_M2M_UART ? "IXTETRO_M2M" : "NULL")))))))))))))))))))))));
    }

    /**
     * Gives the types in priority order, highest first; the two USB types lead the list only when
     * isApi11OrAbove is true. SMART_ZAZA is the only audio type included.
     */
    public static List<DeviceType> getDefaultDevSequence() {//获取优先级前列的遥控设备类型
        List<DeviceType> devs = new ArrayList<DeviceType>();
        if (DeviceManager.isApi11OrAbove) {
            devs.add(DeviceType.USB_IXTETRO);
            devs.add(DeviceType.USB_LATTICE);
        }
        devs.add(DeviceType.HTC_MIXED);
        devs.add(DeviceType.SAMSUNG);
        devs.add(DeviceType.SAMSUNG44);
        devs.add(DeviceType.HUAWEI);
        devs.add(DeviceType.HTC);
        devs.add(DeviceType.SMART_ZAZA);
        devs.add(DeviceType.LATTICE_OPPO);
        devs.add(DeviceType.LATTICE_ZTE);
        devs.add(DeviceType.SKYWORTH_SPI);
        devs.add(DeviceType.TCL_SP_SPI);
        devs.add(DeviceType.TCL_FP_SPI);
        devs.add(DeviceType.GOOGLE);
        return devs;
    }

    /**
     * Same order as the default sequence without the USB types and without SMART_ZAZA, giving 11
     * types regardless of API level.
     */
    public static List<DeviceType> getOwnerDevSequence() {
        List<DeviceType> types = new ArrayList<DeviceType>();
        types.add(DeviceType.HTC_MIXED);
        types.add(DeviceType.SAMSUNG);
        types.add(DeviceType.SAMSUNG44);
        types.add(DeviceType.HUAWEI);
        types.add(DeviceType.HTC);
        types.add(DeviceType.LATTICE_OPPO);
        types.add(DeviceType.LATTICE_ZTE);
        types.add(DeviceType.SKYWORTH_SPI);
        types.add(DeviceType.TCL_SP_SPI);
        types.add(DeviceType.TCL_FP_SPI);
        types.add(DeviceType.GOOGLE);
        return types;
    }

    /**
     * Maps LOWER, MIDDLE and HIGH to their own string resources. Every other value gets the
     * highest-sensitivity label, and a null argument throws NullPointerException when the switch
     * reads it.
     */
    public static String getZaZaSensivityName(Sensitivity sensivity) {
        String name;
        switch (sensivity) {
            case LOWER:
                name = IControlApplication.getAppContext().getString(R.string.enum_zaza_sensivity_lower);
                break;
            case MIDDLE:
                name = IControlApplication.getAppContext().getString(R.string.enum_zaza_sensivity_middler);
                break;
            case HIGH:
                name = IControlApplication.getAppContext().getString(R.string.enum_zaza_sensivity_high);
                break;
            default:
                name = IControlApplication.getAppContext().getString(R.string.enum_zaza_sensivity_highest);
                break;
        }
        return name;
    }

}
