/*
 * Keeps one process-wide manager for the infrared device in use: it decides which hardware to
 * probe, tracks the connected device, and switches that device between local, control and DIY
 * modes. initDevManager must run first, because it sets the context, the command carrier, the
 * application object and the restored last device type that the other methods read. Attach,
 * detach, check-request and user-select broadcasts reach the inner receiver, which turns each into
 * a checkDevices call with either the default probe sequence or a single remembered type.
 * checkDevices may close the current connection and then starts a CheckDevicesTask on a new
 * thread. Mode changes go through setModeInternal, which either sets the mode directly or
 * exchanges numbered command packets through the carrier, retrying once before broadcasting the
 * result.
 */
package com.elnotra.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.SharedPreferencesUtil;
import com.elnotra.util.TimeSpanUtils;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {
    /**
     * Command carrier used to send mode commands and read their tagged replies. It is assigned in
     * initDevManager, so setModeInternal and sendGreenLight need initialisation first.
     */
    CommandCarrier devHolder;
    /**
     * The device currently in use. Every check treats null the same as "not connected", and
     * close() resets it to null after destroying the connection.
     */
    IRDevice device;
    /**
     * Built last in initDevManager and holds a reference to this manager.
     */
    private Handler handler;
    //单例
    private static DeviceManager instance;

    //是否Android3.0或以上系统
    public static boolean isApi11OrAbove;
    //设备挂载广播接受者
    private DeviceBroadcastReceiver receiver;
    //上次使用的设备
    DeviceType lastDevType;
    //设备是否初始化
    private boolean hasInit;

    /**
     * Set by initDevManager and cleared by clean(). sendBroadcastAction skips sending while it is
     * null.
     */
    private Context context;
    /**
     * The application object, cast from the context. It supplies command ids and the auto-select
     * flag. clean() nulls it, and setModeInternal then reports "no device".
     */
    private IControlApplication app;

    private SharedPreferencesUtil spUtil;

    /**
     * Fetched lazily the first time checkDevices runs.
     */
    private ExecutorsManager executors;



    /**
     * Private so that instances come only from getDeviceManager.
     */
    private DeviceManager() {

    }

    /**
     * Synchronized so that two threads making the first call still share one instance. It does not
     * initialise the manager; initDevManager or checkDeviceConnection does that.
     */
    public static synchronized DeviceManager getDeviceManager() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * 初始化设备管理器
     */
    public void initDevManager(Context context) {
        // Sets up the whole manager. hasInit becomes true before anything else, so a failure later
        // in this method still leaves the manager marked as initialised.
        Logger.d("DeviceManager", "initDevManager....................");
        //android系统版本检查
        int sdk_version = Build.VERSION.SDK_INT;
        Logger.e("DeviceManager", "skd_version=" + sdk_version);
        // SDK level 11 is Android 3.0. The flag chooses the fallback device type below when
        // nothing is saved yet.
        if (sdk_version < 11) {
            isApi11OrAbove = false;
        } else {
            isApi11OrAbove = true;
        }
        //初始化设备初始化完成状态
        hasInit = true;

        // The context has to be stored before initDevs, because each device's getDevice call
        // receives it.
        this.context = context;
        //初始化广播接收者管理挂载动态
        receiver = new DeviceBroadcastReceiver();
        //初始化所有可用的设备
        initDevs();
        //初始化广播action集合（过滤器）
        IntentFilter filter = new IntentFilter();
        // The three check-status actions are registered, but the receiver deliberately does
        // nothing with them.
        filter.addAction("intent_action_device_check_failure");//检测失败广播
        filter.addAction("intent_action_device_check_success");//检测成功广播
        filter.addAction("intent_action_device_checking");//检测中广播
        filter.addAction("intent_action_check_devices_request");//检测设备请求广播
        filter.addAction("intent_action_check_devices_user_select");//用户选择设备
        filter.addAction("com.elnotra.dev.audiodevice.action.DEVICE_ATTACHED");//ZAZA接入
        filter.addAction("com.elnotra.dev.audiodevice.action.DEVICE_DETACHED");//ZAZA拔出
        filter.addAction("com.elnotra.netservice.USBService.action.USB_CONNECTED");//USB接入
        filter.addAction("com.elnotra.netservice.USBService.action.USB_DISCONNECTED");//USB拔出
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older systems register without
        // a flag. A non-exported receiver still gets this app's own broadcasts, such as the check
        // request from sendCheckDevsRequest.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);//注册广播监听
        } else {
            this.context.registerReceiver(receiver, filter);//注册广播监听
        }

        devHolder = CommandCarrier.getDevHolder();

        spUtil = SharedPreferencesUtil.getSharedPreferencesUtil();

        // Requires the application class to be an IControlApplication; any other class throws
        // ClassCastException here.
        app = (IControlApplication) context.getApplicationContext();

        //获取上次使用设备类型
        int lastDevType = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().getInt(
                "vaiable_last_used_dev_type", -1);
        // -1 marks that nothing was saved. For example, a first run on SDK 30 falls back to
        // USB_IXTETRO, while a first run on SDK 10 falls back to SMART_ZAZA.
        if (lastDevType == -1) {
            if (isApi11OrAbove) {
                lastDevType = DeviceType.USB_IXTETRO.value();
            } else {
                lastDevType = DeviceType.SMART_ZAZA.value();
            }
        }
        // Stored as an enum through DeviceType.getType. changeLastDeviceType later writes updates
        // back under the same preference key.
        this.lastDevType = DeviceType.getType(lastDevType);//保存上次使用设备

        handler = new ManagerHandler(this);
    }

    /**
     * The reply must echo the requested mode in both type and hardware state: local expects 0/0,
     * control 1/1 and diy 2/2. For example, a control request answered with type 1 and state 0
     * returns false, and setModeInternal then retries.
     */
    private boolean checkBackData(IControlIRData backData, DeviceMode devMode) {
        boolean checkRs = true;
        if (backData != null) {
            Logger.i("DeviceManager", "checkBackData...backData.getType=" + backData.getType() + ",backData.getHardwareState=" + backData.getHardwareState());
            switch (devMode) {
                case local:
                    if (backData.getType() != 0 || backData.getHardwareState() != 0) {
                        checkRs = false;
                    }
                    break;
                case control:
                    if (backData.getType() != 1 || backData.getHardwareState() != 1) {
                        checkRs = false;
                    }
                    break;
                case diy:
                    if (backData.getType() != 2 || backData.getHardwareState() != 2) {
                        checkRs = false;
                    }
                    break;
                // Any mode other than these three, and a null reply, count as a failed check.
                default:
                    checkRs = false;
                    break;
            }
            Logger.v("DeviceManager", "checkBackData.....checkRs=" + checkRs);

        } else {
            Logger.e("DeviceManager", "checkBackData...backData=null !!!");
            checkRs = false;
        }
        return checkRs;
    }

    /**
     * 检测设备
     */
    public int checkDevice(DeviceMode devMode) {
        // Returns -1 when there is no device, 0 when it is not connected, -2 when it is in a
        // different mode, and 1 when it is ready. The null test must come first because the later
        // tests dereference device.
        Logger.d("DeviceManager", "checkDevice..........devMode=" + devMode);

        if (device == null) {
            return -1;//设备为空
        }
        if (!device.isConnected()) {
            return 0;//设备不可用
        }
        if (device.getDevMode() != devMode) {
            return -2;//设置模式不对
        }

        return 1;
    }

    /**
     * 检查设备链接
     */
    public void checkDeviceConnection() {
        // Initialises lazily from the application context. It asks for a device check only when
        // nothing is connected and TimeSpanUtils.isFastDeviceCheck() returns false.
        if (!hasInit) {
            initDevManager(IControlApplication.getAppContext());
        }

        if (!isDevConnected()) {
            if (!TimeSpanUtils.isFastDeviceCheck()) {
                sendCheckDevsRequest();
            }
        }
    }

    /**
     * 检查设备链接 + 设置模式同时进行
     */
    public void checkDeviceConnection(DeviceMode devMode) {
        if (!hasInit) {
            initDevManager(IControlApplication.getAppContext());
        }

        // When no device is connected, only a check is requested and the mode is not applied now.
        // When one is connected but in another mode, the switch runs asynchronously.
        if (!isDevConnected()) {
            if (!TimeSpanUtils.isFastDeviceCheck()) {
                sendCheckDevsRequest();
            }
        } else {
            if (device.getDevMode() != devMode)
                setDevModel(devMode, true);
        }
    }

    /**
     * 设置设备的模式
     *
     * @param devModel    模式
     * @param asyncmodel 是否 异步
     */
    public void setDevModel(DeviceMode devModel, boolean asyncmodel) {
        // Does nothing only when a connected device is already in the requested mode. Otherwise
        // the call goes ahead even with a null device, and setModeInternal then broadcasts the "no
        // device" result.
        Logger.d("DeviceManager", "setDevModel......"
                + "deviceType = " + getDeviceType() + "....mode=" + devModel.toString() + ",async = " + asyncmodel);

        if (device != null && device.isConnected() && device.getDevMode() == devModel) {
            Logger.e("DeviceManager", "setDevModel.................已经是 "
                    + devModel.toString() + " 态");
        } else {
            if (asyncmodel) {
                Logger.w("DeviceManager", "setDevModel.............................异步设置"+" 设备模式...1");
                // Each asynchronous call starts its own thread, so repeated calls can run mode
                // changes at the same time.
                new Thread(new SetDevModelTask(this, devModel)).start();//异步模式
            } else {
                Logger.w("DeviceManager", "setDevModel............................同步设置"+" 设备模式");
                // Synchronous path, starting at attempt 0. It blocks the caller while command
                // replies are awaited.
                setModeInternal(devModel, 0);//内部同步模式
            }
        }
    }

    /**
     * 设置设备模式
     */
    void setModeInternal(DeviceMode mode, int failuredTimes) {
        // Read the shared fields once, so close() or clean() on another thread cannot null them mid-call.
        IRDevice device = this.device;
        IControlApplication app = this.app;
        Logger.d("DeviceManager", "setMode..........." + "device = " + device + ",model = " + mode + ",failuredTimes = "
                + failuredTimes);
        // Attempts 0 and 1 run the exchange, and reaching 2 broadcasts failure. Trace: attempt 0
        // fails its check and recurses with 1, which fails and recurses with 2, which broadcasts
        // failure without sending anything.
        if (failuredTimes >= 2) {
            Logger.e("DeviceManager", "setMode..............."+"尝试次数达到上限 2 发送设置模式失败广播");
            this.sendBroadcastAction("intent_action_set_mode_result_failure");
        } else if (device == null || app == null) {
            Logger.e("DeviceManager", "setMode..........."+"!!!!!!!!!!!....无设备 ");
            this.sendBroadcastAction("intent_action_set_mode_result_no_dev");
        } else if (!device.isConnected()) {
            Logger.e("DeviceManager",
                    "setMode..........."+"!!!!!!!!!!!....设备不可用 ");
            this.sendBroadcastAction("intent_action_set_mode_result_dev_invalid");
        } else {

            DeviceType devType = device.getDevType();
            // The first two groups change the mode locally and send no result broadcast, so a
            // caller waiting for one gets nothing for these types.
            switch (devType) {
                //只支持control和local模式的设备
                case SAMSUNG:
                case SMART_ZAZA:
                case POWER_ZAZA:
                case SUPER_ZAZA:
                case SAMSUNG44:
                    // These types accept only control or local. A diy request leaves their mode
                    // unchanged.
                    if (mode == DeviceMode.control || mode == DeviceMode.local) {
                        device.setDevMode(mode);
                    }
                    break;
                //自有红外装置，不用指令集，直接视为设置成功
                case HUAWEI:
                case HTC:
                case LATTICE_UART:
                case LATTICE_I2C:
                case LATTICE_SPI:
                case HAIER:
                case LATTICE_OPPO:
                case GOOGLE:
                case LATTICE_ZTE:
                    //创维智能电视
                case SKYWORTH_SPI:
                case HTC_MIXED:
                case TCL_SP_SPI:
                case TCL_FP_SPI:
                    //IXTETRO M2M UART
                case IXTETRO_M2M_UART:
                case LATTICE_ZTEHS:
                case IXTETRO_DEVICE_G:
                    Logger.e("DeviceManager", "设备类型自有红外装置->S4，N8000，Htc one，Haier,Lattice，不用指令集，直接认为设置成功");
                    // Built-in emitters take any mode without an exchange of commands.
                    device.setDevMode(mode);
                    break;

                // Any type not listed above, such as USB_IXTETRO or USB_LATTICE, is switched by
                // command packets through the carrier.
                default: {
                    Logger.i("DeviceManager", "第" + failuredTimes + "次尝试设置外设模式为：" + mode.toString());
                    // Each attempt takes a fresh command id from the application, and the reply is
                    // matched against that id.
                    int cmd_id = app.getCmd_id();

                    // The command codes 0, 1 and 2 are the same numbers that checkBackData expects
                    // back. For any other mode nothing is sent, but the receive below still runs.
                    switch (mode) {
                        case local:
                            devHolder.send(0, cmd_id);
                            break;
                        case control:
                            devHolder.send(1, cmd_id);
                            break;
                        case diy:
                            devHolder.send(2, cmd_id);
                            break;
                    }

                    // A null result, or one that fails checkBackData, sends the code to the retry
                    // branch.
                    IControlIRData backData = devHolder.receive(1000, cmd_id);

                    Logger.d("DeviceManager",
                            "##############..............接收结束..."
                    );

                    if (checkBackData(backData, mode)) {
                        //DIY模式需再发送指令6并校验回包
                        if (mode == DeviceMode.diy) {
                            cmd_id = app.getCmd_id();
                            devHolder.send(6, cmd_id);

                            backData = devHolder.receive(500, cmd_id);
                            if (backData == null || backData.getId() != cmd_id
                                    || backData.getType()
                                    != 6
                                    || backData.getHardwareState() != 2) {
                                Logger.e("DeviceManager",
                                        "##############..............失败"
                                );
                                this.sendBroadcastAction("intent_action_set_mode_result_failure");

                            } else {
                                Logger.i("DeviceManager", "setMode............设置模式成功,当前设备 -> " + device
                                        + " 模式 ==》" + mode.toString());
                                this.sendBroadcastAction("intent_action_set_mode_result_success");
                                // The success broadcast goes out before the device's mode field is
                                // updated; the non-DIY branch below has the same order.
                                device.setDevMode(mode);
                            }

                        } else {
                            this.sendBroadcastAction("intent_action_set_mode_result_success");
                            Logger.i("DeviceManager", "setMode............设置模式成功,当前设备 -> " + device
                                    + " 模式 ==》" + mode.toString());
                            device.setDevMode(mode);
                        }

                    } else {
                        Logger.w("DeviceManager",
                                "##############...........2...重新设置..."
                        );
                        // Recursive retry on the same thread with the attempt count increased by
                        // one.
                        this.setModeInternal(mode, failuredTimes + 1);
                    }
                }


                    break;

            }

        }
    }

    public boolean isHasInit() {
        return hasInit;
    }

    /**
     * 触发后台检测
     *
     * @param devSequence 待检测设备选择类
     */
    private void checkDevices(List<DeviceType> devSequence) {
        // A connected USB device is kept. A connected ZAZA device is kept only when the sequence
        // has exactly one entry and that entry is a ZAZA type. Any other connected device is
        // destroyed. For example, a connected SMART_ZAZA with the sequence [POWER_ZAZA] is kept,
        // but with a multi-entry default sequence it is closed.
        Logger.d("DeviceManager", "checkDev................devSequence.size=" + devSequence.size() + ",devSequence=" + devSequence
                + ",device=" + device);

        boolean shouldCheck = true;
        if (device != null && device.isConnected()) {//设备已连接
            Logger.d("DeviceManager", "checkDev........dev=" + device);

            if (device.getDevType() == DeviceType.USB_IXTETRO || device.getDevType() == DeviceType.USB_LATTICE) {//USB设备接入
                shouldCheck = false;
            } else if ((device.getDevType() == DeviceType.POWER_ZAZA
                    || device.getDevType() == DeviceType.SMART_ZAZA
                    || device.getDevType() == DeviceType.SUPER_ZAZA) && devSequence.size() == 1) {//zaza

                DeviceType dt = devSequence.get(0);//待检测设备类型
                if (dt == DeviceType.POWER_ZAZA
                        || dt == DeviceType.SMART_ZAZA
                        || dt == DeviceType.SUPER_ZAZA) {//指定检测zaza设备
                    shouldCheck = false;
                }
            }

            if (shouldCheck) {//关闭之前的连接
                Logger.w("DeviceManager", "checkDev..................关闭之前设备连接");
                // The connection is destroyed, but the device field keeps pointing at the object.
                device.destory();
            }
        } else {
            // With no connected device, a check always starts by broadcasting the yellow-light
            // action.
            sendYellowLight();//黄灯
        }

        //初始化所有设备
        initDevs();

        Logger.d("DeviceManager", "checkDev.........................01");

        if (null == executors) {
            executors = ExecutorsManager.getExecutorsManager();
        }
        Logger.d("DeviceManager", "checkDev.........................02");
        // Every call starts a separate thread for this manager and sequence, so broadcasts that
        // arrive close together can run overlapping checks.
        new Thread(new CheckDevicesTask(this, devSequence)).start();
        Logger.d("DeviceManager", "checkDev.........................03");
    }

    /**
     * 创建红外设备
     *
     * @param devType 设备类型
     * @return 设备IRDevice对象，不存在返回null
     */
    IRDevice createDevice(DeviceType devType) {
        // Maps a type to that device class's shared getDevice(context) instance. Any type missing
        // from the switch returns null.
        Logger.d("DeviceManager", "getDevice..............."
                + "devType = " + devType);

        IRDevice dev = null;

        switch (devType) {

            case USB_IXTETRO:
                Logger.d("DeviceManager", "getDevice.....#############..........USB ");
                dev = IxtetroUsbDevice.getDevice(context);
                break;

            case SAMSUNG:
                Logger.d("DeviceManager", "getDevice.....#############..........SAMSUNG ");
                dev = SIRDevice.getDevice(context);
                break;

            case HUAWEI:
                Logger.d("DeviceManager", "getDevice.....#############..........HUAWEI ");
                dev = HWIRDevice.getDevice(context);
                break;

            case HTC:
                Logger.d("DeviceManager", "getDevice.....#############..........HTC ");
                dev = HTCIRDevice.getDevice(context);
                break;

            case LATTICE_UART:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE ");
                dev = TLUartDevice.getDevice(context);
                break;
            case LATTICE_I2C:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE2 ");
                dev = TLI2CDevice.getDevice(context);
                break;
            case LATTICE_SPI:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE_SPI ");
                dev = TLSPIDevice.getDevice(context);
                break;
            case HAIER:
                Logger.d("DeviceManager", "getDevice.....#############..........HAIER ");
                dev = HaierSPIDevice.getDevice(context);
                break;

            case LATTICE_OPPO:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE_OPPO ");
                dev = TLOPPOUartDevice.getDevice(context);
                break;
            // All three ZAZA types share a single AudioDevice instance.
            case SMART_ZAZA:
            case POWER_ZAZA:
            case SUPER_ZAZA:
                Logger.d("DeviceManager", "getDevice.....#############..........ZAZA ");
                dev = AudioDevice.getDevice(context);
                // The amplification factor is set again on every creation of a ZAZA device.
                AudioDevice.getDevice(context).setAmpFactor(0.08F);
                break;

            case GOOGLE:
                Logger.d("DeviceManager", "getDevice.....#############..........GOOGLE ");
                dev = GoogleDevice.getDevice(context);
                break;

            case USB_LATTICE:
                Logger.d("DeviceManager", "getDevice.....#############..........USB ");
                dev = LatticeDevice.getDevice(context);
                break;

            case SAMSUNG44:
                Logger.d("DeviceManager", "getDevice.....#############..........USB ");
                dev = SamsungKitkatDevice.getDevice(context);
                break;
            case LATTICE_ZTE:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE_ZTE ");
                dev = LatticeZTE201402.getDevice(context);
                break;
            //创维智能电视
            case SKYWORTH_SPI:
                Logger.d("DeviceManager", "getDevice.....#############..........SKYWORTH_SPI ");
                dev = SkyworthSPIDevice.getDevice(context);
                break;
            case HTC_MIXED:
                Logger.d("DeviceManager", "getDevice.....#############..........HTC_MIXED ");
                dev = HTCMixedDevice.getDevice(context);
                break;
            case TCL_SP_SPI:
                Logger.d("DeviceManager", "getDevice.....#############..........TCL_SP_SPI ");
                dev = LatticeTCLSP.getDevice(context);
                break;

            case TCL_FP_SPI:
                Logger.d("DeviceManager", "getDevice.....#############..........TCL_FP_SPI ");
                dev = TclFpDevice.getDevice(context);
                break;
            case IXTETRO_M2M_UART:
                Logger.d("DeviceManager", "getDevice.....#############..........IXTETRO_M2M_UART ");
                dev = IxtetroM2MUartDevice.getDevice(context);
                break;
            case LATTICE_ZTEHS:
                Logger.d("DeviceManager", "getDevice.....#############..........LATTICE_ZTEHS ");
                dev = LatticeZTEHS.getDevice(context);
                break;
            case IXTETRO_DEVICE_G:
                Logger.d("DeviceManager", "getDevice.....#############..........IXTETRO_DEVICE_G ");
                dev = TQUartDevice.getDevice(context);
                break;
        }

        // Logs null here when the type had no case.
        Logger.d("DeviceManager", "getDevice.....#############..........dev = " + dev);

        return dev;
    }

    public void setDeviceInvalid() {
    }

    /**
     * Falls back to the remembered last type when no device object exists, so the result reflects
     * the last choice rather than live hardware.
     */
    public DeviceType getDeviceType() {
        DeviceType devType;
        if (device != null) {
            devType = device.getDevType();
        } else {
            Logger.e("DeviceManager", "getDeviceType................lastDevType=" + DeviceChecker.getDeviceName(lastDevType));
            devType = lastDevType;
        }
        return devType;
    }

    /**
     * A null device counts as not connected; otherwise the device's own state is returned.
     */
    public boolean isDevConnected() {
        boolean isConnected;

        if (device == null) {
            isConnected = false;
        } else {

            Logger.e("DeviceManager",
                    "isDevConnected................isConnected=" + device.isConnected());
            isConnected = device.isConnected();
        }

        return isConnected;
    }

    /**
     * 初始化所有设备
     */
    final void initDevs() {
        // Calls each device's getDevice only for its side effect of building the instance with the
        // current context; the return values are discarded. LatticeZTEHS is not touched here, so
        // its first creation happens in createDevice.
        Logger.e("DeviceManager", "initDevs.............................Thread -> " + Thread.currentThread());

        IxtetroUsbDevice.getDevice(context);
        LatticeDevice.getDevice(context);
        SIRDevice.getDevice(context);
        SamsungKitkatDevice.getDevice(context);
        HWIRDevice.getDevice(context);
        AudioDevice.getDevice(context);
        HTCIRDevice.getDevice(context);
        GoogleDevice.getDevice(context);

        TLUartDevice.getDevice(context);
        TLI2CDevice.getDevice(context);
        TQUartDevice.getDevice(context);
        TLSPIDevice.getDevice(context);
        LatticeTCLSP.getDevice(context);
        TclFpDevice.getDevice(context);

        TLOPPOUartDevice.getDevice(context);

        HaierSPIDevice.getDevice(context);

        LatticeZTE201402.getDevice(context);

        //创维智能电视
        SkyworthSPIDevice.getDevice(context);

        HTCMixedDevice.getDevice(context);

        // TI_QIAA M2M UART
        IxtetroM2MUartDevice.getDevice(context);

    }

    /**
     * 发送广播检测设备
     */
    public void sendCheckDevsRequest() {
        // Broadcasts only when no device is connected. The request comes back through this
        // manager's own receiver, which starts checkDevices.
        Logger.d("DeviceManager", "sendCheckDevsRequest..............."
                + "发送检查设备广播");
        if (device == null || !device.isConnected()) {
            Intent intent = new Intent("intent_action_check_devices_request");
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * 发送黄灯广播
     */
    private void sendYellowLight() {
        // Sent by checkDevices when a check begins with no connected device.
        Logger.w("DeviceManager", "sendYellowLightBroadcast..................." + "@@@@@@@@@" + "黄灯");
        Intent intent = new Intent("intent_action_yellow_light");
        this.context.sendBroadcast(intent);
    }

    /**
     * 发送绿灯广播
     */
    final void sendGreenLight() {
        // Besides broadcasting, it empties the carrier's receive buffer, so devHolder must already
        // be set by initDevManager.
        Logger.i("DeviceManager", "sendGreedLightBroadcast..................." + "#########" + "绿灯");

        Intent intent = new Intent("intent_action_green_light");
        this.context.sendBroadcast(intent);
        devHolder.clearRecBuffer();
    }

    /**
     * 发送红灯广播
     */
    final void sendRedLight() {
        // Device modes are reset to local before the red-light broadcast goes out.
        setAllDevsLocal();

        Logger.e("DeviceManager", "sendRedLightBroadcast..................." + "!!!!!!!!" + "红灯");
        Intent intent = new Intent("intent_action_red_light");
        this.context.sendBroadcast(intent);
    }

    /**
     * Resets only the device types listed here. LatticeTCLSP, TclFpDevice, SkyworthSPIDevice,
     * HTCMixedDevice, IxtetroM2MUartDevice and LatticeZTEHS keep their current mode.
     */
    private void setAllDevsLocal() {
        IxtetroUsbDevice.getDevice(context).setDevMode(DeviceMode.local);
        LatticeDevice.getDevice(context).setDevMode(DeviceMode.local);
        AudioDevice.getDevice(context).setDevMode(DeviceMode.local);
        SIRDevice.getDevice(context).setDevMode(DeviceMode.local);
        SamsungKitkatDevice.getDevice(context).setDevMode(DeviceMode.local);
        HWIRDevice.getDevice(context).setDevMode(DeviceMode.local);
        HTCIRDevice.getDevice(context).setDevMode(DeviceMode.local);
        GoogleDevice.getDevice(context).setDevMode(DeviceMode.local);
        HaierSPIDevice.getDevice(context).setDevMode(DeviceMode.local);

        TLUartDevice.getDevice(context).setDevMode(DeviceMode.local);
        TLI2CDevice.getDevice(context).setDevMode(DeviceMode.local);
        TQUartDevice.getDevice(context).setDevMode(DeviceMode.local);
        TLSPIDevice.getDevice(context).setDevMode(DeviceMode.local);

        TLOPPOUartDevice.getDevice(context).setDevMode(DeviceMode.local);
        LatticeZTE201402.getDevice(context).setDevMode(DeviceMode.local);
    }

    /**
     * 发送广播
     *
     * @param action 广播Action
     */
    private void sendBroadcastAction(String action) {
        // A null context, for example after clean(), makes this a silent no-op.
        if (this.context != null) {
            Intent intent = new Intent(action);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * 更改上次使用的设备
     *
     * @param devType 设备类型
     */
    final void changeLastDeviceType(DeviceType devType) {
        // Updates the in-memory value and persists it under the key that initDevManager reads.
        // commit() writes synchronously. devType must be non-null because value() is called on it.
        Logger.e("DeviceManager", "changeLastDeviceType..............devType=" + devType);
        this.lastDevType = devType;
        SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit()
                .putInt("vaiable_last_used_dev_type",
                        devType.value()).commit();
    }

    /**
     * 清理DevManager
     */
    public void clean() {

        // Unregisters only when both the receiver and the context are set, so a second call does
        // not unregister twice.
        if (this.receiver != null && this.context != null) {
            context.unregisterReceiver(receiver);

            receiver = null;
            context = null;
        }

        // With hasInit false, the next checkDeviceConnection call runs initDevManager again.
        hasInit = false;
        app = null;

        //销毁连接
        if (null != device) {
            // Destroys the connection but keeps the device reference, unlike close().
            device.destory();
        }
    }

    /**
     * 获取接入设备对象
     */
    public IRDevice getDev() {
        return device;
    }

    /**
     * 关闭链接
     */
    public void close() {
        // Acts only on a connected device. Clearing the field afterwards makes isDevConnected
        // false, so sendCheckDevsRequest will broadcast again.
        if (null != device && device.isConnected()) {
            Logger.w("DeviceManager", "close....手机灭屏，关闭已连接的设备"
                    + " device -> " + device
            );
            device.destory();//关闭设备连接
            Logger.e("DeviceManager", "close... device.isConnected -> " + device.isConnected());
            device = null;//销毁对象
        }
    }

    /**
     * 设备单例化 广播接收者
     *
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {

        /**
         * Registered without a handler, so onReceive runs on the main thread and checkDevices is
         * entered from there.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            Logger.w("DeviceManager", "DeviceBroadcastReceiver.........onReceive.........lastDevType = "
                    + lastDevType);

            // Probe choice shared by the branches: when auto-select is on or no type is
            // remembered, the default sequence is used; otherwise a one-element list holds the
            // last type. For example, with auto-select off and lastDevType SMART_ZAZA, only
            // [SMART_ZAZA] is probed.
            if (action.equals("intent_action_check_devices_request")) {
                Logger.d("DeviceManager", "DeviceBroadcastReceiver.........INTENT_ACTION_CHECK_DEVICES_REQUEST.."
                        + "收到检查设备广播");

                //判断当前是否默认搜索设备或者第一次使用app
                if (app.getAutoSelectDev() || lastDevType == null) {
                    Logger.w("DeviceManager", "DeviceBroadcastReceiver.........INTENT_ACTION_CHECK_DEVICES_REQUEST.."
                            + "开始检查默认设备");
                    checkDevices(DeviceChecker.getDefaultDevSequence());
                } else {
                    Logger.i("DeviceManager", "DeviceBroadcastReceiver.........INTENT_ACTION_CHECK_DEVICES_REQUEST.."
                            + "检查最后所用设备");
                    List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                    seqSingle.add(lastDevType);
                    checkDevices(seqSingle);
                }
            } else if (action.equals("intent_action_device_checking") ||
                    action.equals("intent_action_device_check_failure") ||
                    action.equals("intent_action_device_check_success")) {
                //检测状态广播不处理
            } else if (action.equals("com.elnotra.dev.audiodevice.action.DEVICE_ATTACHED")) {
                Logger.d("DeviceManager", "DeviceBroadcastReceiver.........ACTION_DEVICE_ATTACHED.."
                        + "音频插入广播");

                // Extra attach broadcasts that isFastDeviceInsert reports as repeats are dropped,
                // and a check starts only when no device is connected.
                if (TimeSpanUtils.isFastDeviceInsert()) {
                    Logger.e("DeviceManager",
                            "DeviceBroadcastReceiver.........ACTION_DEVICE_ATTACHED.."
                                    + "音频插入广播.....多余广播");
                } else if (device == null || !device.isConnected()) {//无可用设备时，开始检测设备
                    if (app.getAutoSelectDev() || lastDevType == null) {//智能识别
                        checkDevices(DeviceChecker.getDefaultDevSequence());
                    } else {//关闭智能识别
                        List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                        seqSingle.add(lastDevType);
                        checkDevices(seqSingle);
                    }
                }
            } else if (action.equals("com.elnotra.dev.audiodevice.action.DEVICE_DETACHED")) {
                // A detach is handled only after the app has started, and it triggers a check
                // whether or not a device is still connected.
                if (app.isAppStarted()) {
                    Logger.d("DeviceManager", "DeviceBroadcastReceiver.........ACTION_DEVICE_DETACHED.."
                            + "音频拔出广播");
                    if (app.getAutoSelectDev() || lastDevType == null) {//智能识别
                        checkDevices(DeviceChecker.getDefaultDevSequence());
                    } else {//关闭智能识别
                        List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                        seqSingle.add(lastDevType);
                        checkDevices(seqSingle);
                    }
                }
            } else if (action.equals("com.elnotra.netservice.USBService.action.USB_CONNECTED")) {
                // A USB attach checks even when something is connected. checkDevices then closes
                // any connected device that is not a USB type.
                if (TimeSpanUtils.isFastDeviceInsert()) {
                    Logger.e("DeviceManager",
                            "DeviceBroadcastReceiver.........ACTION_USB_CONNECTED.."
                                    + "usb插入.....多余广播");
                } else {
                    Logger.d("DeviceManager", "DeviceBroadcastReceiver.........ACTION_USB_CONNECTED.."
                            + "usb插入");
                    if (app.getAutoSelectDev() || lastDevType == null) { //智能识别设备
                        checkDevices(DeviceChecker.getDefaultDevSequence());
                    } else {//非智能识别设备
                        List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                        seqSingle.add(lastDevType);
                        checkDevices(seqSingle);
                    }
                }
            } else if (action.equals("com.elnotra.netservice.USBService.action.USB_DISCONNECTED")) {
                Logger.d("DeviceManager", "DeviceBroadcastReceiver.........ACTION_USB_DISCONNECTED.."
                        + "usb拔出");

                // A USB detach probes the owner sequence instead of the default one when
                // auto-select applies.
                if (app.getAutoSelectDev() || lastDevType == null) {
                    checkDevices(DeviceChecker.getOwnerDevSequence());
                } else {
                    List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                    seqSingle.add(lastDevType);
                    checkDevices(seqSingle);
                }
            } else if (action.equals("intent_action_check_devices_user_select")) {
                Logger.w("DeviceManager", "DeviceBroadcastReceiver.........INTENT_ACTION_CHECK_DEVICES_USER_SELECT.."
                        );
                // -1 is used when the extra is missing. The choice is saved before the check and
                // becomes the remembered type even when auto-select is on, and then only that type
                // is probed.
                DeviceType devType = DeviceType.getType(intent.getIntExtra(
                        "intent_action_params_user_select_dev", -1));

                changeLastDeviceType(devType);
                List<DeviceType> seqSingle = new ArrayList<DeviceType>();
                seqSingle.add(devType);
                checkDevices(seqSingle);
            }

        }


    }
}
