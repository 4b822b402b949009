/*
 * A single remote-control key drawn as an ImageView that turns touches into send actions. setKey
 * and setStyle run refreshKeyImage, which loads the key bitmap, stamps text onto base and memory
 * keys, and enables the view only for keys that can send. onTouch on ACTION_DOWN ignores
 * transparent pixels, vibrates, swaps in a lightened pressed bitmap and hands the press to the
 * view's handler, the test handler or SendHelper; ACTION_UP and ACTION_CANCEL restore the normal
 * bitmap and stop repeat sending. Deleting mode draws a trash image instead, and recycle frees the
 * bitmaps and clears the style.
 */
package com.elnotra.view.remotelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnotra.util.BitmapHelper;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.KeyImageFetcher;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.SendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyView extends ImageView implements View.OnClickListener, View.OnTouchListener {

    /**
     * May be null; the first protocol or infrared press then replaces it with RemoteStateManager's
     * displaying remote, and that replacement stays in this field for later presses.
     */
    private Remote remote;

    /**
     * onTouch and giveUpEditPositions use this without a null check, so they rely on setKey having
     * been given a non-null key first.
     */
    RemoteKey key;

    /**
     * Passed to KeyImageFetcher and BitmapHelper.markImg; setStyle changes it and reloads, while
     * recycle sets it to null.
     */
    RemoteStyle style;

    /**
     * Taken from the remote's machine when there is one; air_conditioner routes presses to the
     * air-conditioner send calls.
     */
    private MachineType machineType;

    /**
     * Receives messages 1111101, 1111102 and 1111103 for Favorites, Numbers and Custom keys, and
     * 1111104 for air_time keys.
     */
    protected Handler handler;

    /**
     * When non-null, arrow keys use bundled drawables, and presses and releases post messages 2091
     * and 2092 to it.
     */
    private Handler testKeyHandler;

    /**
     * In the air-conditioner path, true sends a state loaded by RemoteUtils.loadTestKeyState
     * instead of calling sendAirKey.
     */
    private boolean testMode;

    int index = -1;

    /**
     * Shown at rest, sampled for the transparency hit test and used as the source of the pressed
     * bitmap.
     */
    Bitmap normalImage;
    /**
     * Built lazily on the first press and reset to null by each refreshKeyImage, so the next press
     * rebuilds it from the new normal image.
     */
    private Bitmap pressedImage;

    /**
     * Static, so one Paint is shared by every KeyView; it is only used to draw the delete image.
     */
    private static Paint paint = new Paint();

    Bitmap deleteImage = null;

    private boolean deleting;

    /**
     * Computed once from layout params on the first deleting draw and then reused, so later layout
     * size changes do not resize the trash image.
     */
    Rect deleteRect = null;
    private List<KeyPosition> backupPositions;

    /**
     * Inflation constructor; remote, style and handler stay null until set.
     */
    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the application context rather than an Activity; style comes from the remote's style
     * value, or black when there is no remote.
     */
    public KeyView(Remote remote, Handler handler) {
        super(IControlApplication.getAppContext());
        this.remote = remote;
        if (this.remote != null)
            style = RemoteStyle.getStyle(this.remote.getStyle());
        else
            style = RemoteStyle.black;
        if (this.remote != null && this.remote.getMachine() != null)
            machineType = this.remote.getMachine().getMachineType();

        this.handler = handler;
    }

    /**
     * Keeps the given style as is, even when it differs from the remote's own style.
     */
    public KeyView(Remote remote, RemoteStyle style, Handler handler) {
        super(IControlApplication.getAppContext());
        this.remote = remote;
        this.style = style;
        if (this.remote != null && this.remote.getMachine() != null)
            machineType = this.remote.getMachine().getMachineType();

        this.handler = handler;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // In deleting mode the trash image replaces the key bitmap, scaled into the rectangle
        // built from the layout width and height.
        if (this.deleting) {
            if (deleteImage == null)
                deleteImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_open_trash);
            if (deleteRect == null) {
                ViewGroup.LayoutParams lp = this.getLayoutParams();
                deleteRect = new Rect(0, 0, lp.width, lp.height);
            }
            if (deleteImage != null)
                canvas.drawBitmap(deleteImage, null, deleteRect, paint);
        } else
            super.onDraw(canvas);

    }

    /**
     * Only stores the flag; the caller has to trigger a redraw for onDraw to pick it up.
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    /**
     * Chooses the bitmap for the current key and style, then enables or disables the view
     * depending on whether the key can send anything.
     */
    private void refreshKeyImage() {
        if (key == null) {
            setEnabled(false);
            // View.setAlpha exists only from API 11, hence the SDK check before dimming.
            if (NetworkUtil.getSystemSDKVer() > 10 && getAlpha() != 0.5f)//透明度
                setAlpha(0.5f);
        } else {
            pressedImage = null;
            KeyType keyType = key.getKeyType();
            // With a test handler attached, the four arrow keys use bundled drawables instead of
            // the fetcher.
            if (testKeyHandler != null && (key.getKeyType() == KeyType.menu_down
                    || key.getKeyType() == KeyType.menu_up
                    || key.getKeyType() == KeyType.menu_left
                    || key.getKeyType() == KeyType.menu_right)) {
                switch (keyType) {
                    case menu_up:
                        normalImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_up);
                        break;
                    case menu_down:
                        normalImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_down);
                        break;
                    case menu_left:
                        normalImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_left);
                        break;
                    case menu_right:
                        normalImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu_right);
                        break;
                    default:
                        break;
                }
                setImageBitmap(normalImage);
            } else {
                // A null result leaves the current image in place here; the callback object handed
                // to the fetcher receives this view.
                normalImage = KeyImageFetcher.getKeyImageFetcher().loadKeyImage(key.getKeyType(), style, machineType, new KeyViewImageCallback(this));

                if (normalImage != null) {

                    if (keyType == KeyType.base_oval || keyType == KeyType.base_round || keyType == KeyType.base_square
                            || keyType == KeyType.base_oval_red || keyType == KeyType.base_oval_orange || keyType == KeyType.base_oval_yellow
                            || keyType == KeyType.base_oval_green || keyType == KeyType.base_oval_blue || keyType == KeyType.base_oval_cyan
                            || keyType == KeyType.base_oval_purple || keyType == KeyType.memorykey
                            || keyType == KeyType.memorykey_one || keyType == KeyType.memorykey_two) {
                        // Draws the key's display text onto blank base and memory keys; recycle
                        // checks this same type list before recycling normalImage.
                        normalImage = BitmapHelper.markImg(normalImage, key.getDisplayText(), style, keyType);
                    }
                    Logger.i("KeyView", "initView...............mDisplayImgNormal.width = " + normalImage.getWidth());
                    setImageBitmap(normalImage);
                }
            }
            // A key is live if it has infrared codes, a protocol above 0, or is Favorites, Numbers
            // or Custom; for example a key with an empty infrared list and protocol 0 is disabled
            // and dimmed to 0.5.
            if ((key.getInfrareds() != null && key.getInfrareds().size() > 0) || key.getProtocol() > 0 || key.getKeyType() == KeyType.Favorites || key.getKeyType() == KeyType.Numbers || key.getKeyType() == KeyType.Custom) {
                this.setOnClickListener(this);
                this.setOnTouchListener(this);
                setEnabled(true);
                if (NetworkUtil.getSystemSDKVer() > 10 && getAlpha() != 1f)//透明度
                    setAlpha(1f);
            } else {
                setEnabled(false);

                if (NetworkUtil.getSystemSDKVer() > 10 && getAlpha() != 0.5f)//透明度
                    setAlpha(0.5f);
            }
        }

    }

    public RemoteKey getKey() {
        return key;
    }

    /**
     * A null key skips the refresh, so the previous image and enabled state remain.
     */
    public void setKey(RemoteKey key) {
        this.key = key;
        if (this.key != null)
            refreshKeyImage();
    }

    /**
     * Copies into a new list so edits to the key's list do not alter the backup; the KeyPosition
     * objects themselves are the same instances.
     */
    public void backUpPositions() {
        backupPositions = new ArrayList<KeyPosition>();
        if (key != null && key.getPositions() != null)
            backupPositions.addAll(key.getPositions());
    }

    public List<KeyPosition> getBackUpPositions() {
        return backupPositions;
    }

    /**
     * Restores the backup list object itself; needs backUpPositions to have run first for this
     * key.
     */
    public void giveUpEditPositions() {
        key.setPositions(backupPositions);
    }

    /**
     * Empty because all sending happens in onTouch on ACTION_DOWN.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Always returns false so View.onTouchEvent still runs; because setOnClickListener made the
     * view clickable, that handler takes the gesture and later UP or CANCEL events still reach
     * this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.v("KeyView", "KeyView onTouch    MotionEvent.ACTION_DOWN ");
            //判断触摸是否为透明区域不处理响应
            try {
                // A fully transparent pixel under the finger counts as outside the key's shape, so
                // the press is ignored. Touch coordinates are scaled from the view size to the
                // bitmap size, so a view not laid out yet skips the test.
                if (normalImage != null && !normalImage.isRecycled() && getWidth() > 0 && getHeight() > 0)
                    if (normalImage.getPixel((int) (event.getX() * normalImage.getWidth() / (float) getWidth()),
                            (int) (event.getY() * normalImage.getHeight() / (float) getHeight())) == 0) {//透明区域触摸不响应
                        // Example: a 200x100 view showing a 100x50 bitmap, touched at (150, 40),
                        // reads pixel (75, 20); a value of 0 means fully transparent, so the press
                        // is ignored.
                        Logger.i("KeyView", "key -> " + key.getKeyType() + "......透明区域");
                        return false;
                    }
            } catch (IllegalArgumentException e) {
                // Bitmap.getPixel throws this when the scaled point falls outside the bitmap, such
                // as a touch exactly at the right edge mapping to x equal to the bitmap width; the
                // press is ignored.
                Logger.e("KeyView", "IllegalArgumentException..............................");
                return false;
            }

            // Vibrates for 50 ms only when the application setting allows it.
            if (IControlApplication.getApplication().isVibratable()) { // 震动
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
            // The pressed bitmap is reused across presses until refreshKeyImage or recycle clears
            // it.
            if (pressedImage == null || pressedImage.isRecycled()) {
                if (normalImage != null && !normalImage.isRecycled()) {
                    Logger.v("KeyView", "KeyView..... onTouch    MotionEvent.ACTION_DOWN ....create clickedImg..");
                    pressedImage = BitmapHelper.toLightscale(normalImage);
                } else
                    Logger.e("KeyView", ".....mDisplayImgNormal  为空或被回收！！！ " + normalImage);
            }
            // If normalImage was null or recycled, pressedImage stays null and the view shows no
            // image while pressed.
            setImageBitmap(pressedImage);


            postInvalidate();
            // These three keys only notify handler and send no signal themselves.
            if (key.getKeyType() == KeyType.Favorites || key.getKeyType() == KeyType.Numbers || key.getKeyType() == KeyType.Custom) {
                Logger.d("KeyView", "KeyView...onClick.........几个特殊功能键 被点击...");
                if (handler != null) {
                    switch (key.getKeyType()) {
                        case Favorites:
                            handler.sendMessage(handler.obtainMessage(1111101));
                            break;
                        case Numbers:
                            handler.sendMessage(handler.obtainMessage(1111102));
                            break;
                        case Custom:
                            handler.sendMessage(handler.obtainMessage(1111103));
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Logger.d("KeyView", "发送信号..............");
                // The test handler hears about every sending press before the signal goes out,
                // whatever SendHelper then does.
                if (testKeyHandler != null) testKeyHandler.sendMessage(testKeyHandler.obtainMessage(2091));
                // Continuous keys start repeated sending here; the matching stopRepeatSending runs
                // on ACTION_UP or ACTION_CANCEL.
                if (key.getKeyType() == KeyType.vol_up
                        || key.getKeyType() == KeyType.vol_down
                        || key.getKeyType() == KeyType.continue_down
                        || key.getKeyType() == KeyType.continue_left
                        || key.getKeyType() == KeyType.continue_right
                        || key.getKeyType() == KeyType.continue_up
                        ) {
                    SendHelper.getSendHelper().sendRepeat(remote, key);
                } else {
                    Logger.v("KeyView", "key onClick........machineType = " + machineType + ".." +
                            "keyType = " + key.getKeyType()
                            + "..key.getProtocol() = " + key.getProtocol());
                    // While SendHelper reports it is locking, a press only swaps the image and
                    // posts the test message.
                    if (!SendHelper.getSendHelper().isLocking())
                        if (key.getProtocol() > 0) {
                            // air_time keys go to handler as message 1111104 with the protocol in
                            // arg1 and the key serialized under "msg_params_key"; handler must be
                            // set for these keys.
                            if (key.getKeyType() == KeyType.air_time) {
                                Message msg = handler.obtainMessage(1111104, key.getProtocol(), 0);
                                Bundle b = new Bundle();
                                b.putSerializable("msg_params_key", key);
                                msg.setData(b);
                                Logger.w("KeyView", "onClick......msg = " + msg + "......msg.arg1 = " + msg.arg1);
                                handler.sendMessage(msg);
                            } else {
                                Logger.w("KeyView",
                                        "onClick.....#########.........."
                                                + "mRemote.id = " + (remote == null ? "NULL" : remote.getId())
                                                + ",mRemote.keys = " + (remote == null ? "NULL" : remote.getKeys())
                                                + ",key.remote_id=" + key.getController_id()
                                );
                                // The fallback remote is written back to the field, so it also
                                // applies to later presses.
                                if (remote == null) {
                                    remote = RemoteStateManager.getRemoteStateManager().getDisplayingRemote();
                                }
                                // Without any remote, only the key's own data is sent through
                                // sendKey.
                                if (remote == null) {
                                    Logger.d("KeyView", "onClick...zzzzzzzzz..普通...SendHelper.send(key.getInfrareds())");
                                    SendHelper.getSendHelper().sendKey(key);
                                } else if (machineType == MachineType.air_conditioner) {
                                    Logger.w("KeyView", "onClick.....空调发送");
                                    if (!testMode) {
                                        SendHelper.getSendHelper().sendAirKey(remote, key);
                                    } else {
                                        AirRemoteState airState = RemoteUtils.loadTestKeyState(remote, key);
                                        Logger.w("KeyView",
                                                "onClick.....空调发送.....air_state = " + airState);
                                        SendHelper.getSendHelper().sendTestAirRemoteState(remote, key, airState);
                                        Logger.i("KeyView",
                                                "onClick.....空调发送...状态切换后.."
                                                        + "air_state = " + airState);
                                    }
                                } else {
                                    Logger.v("KeyView", "onClick..xxxxxxxx...普通");
                                    SendHelper.getSendHelper().send(remote, key);
                                    Logger.w("KeyView",
                                            "onClick.....发送   infrareds = " + (null));
                                }
                            }
                        } else {
                            // Keys without a protocol take the same remote, air-conditioner and
                            // plain dispatch as the protocol branch, minus the air_time case.
                            Logger.d("KeyView", "###########........非协议按钮...");
                            if (remote == null) {
                                remote = RemoteStateManager.getRemoteStateManager().getDisplayingRemote();
                            }
                            if (remote == null) {
                                Logger.d("KeyView", "onClick...zzzzzzzzz..普通...SendHelper.send(key.getInfrareds())");
                                SendHelper.getSendHelper().sendKey(key);
                            } else if (machineType == MachineType.air_conditioner) {
                                Logger.w("KeyView", "onClick.....空调发送");
                                if (!testMode) {
                                    SendHelper.getSendHelper().sendAirKey(remote, key);
                                } else {
                                    AirRemoteState airState = RemoteUtils.loadTestKeyState(remote, key);
                                    Logger.w("KeyView",
                                            "onClick.....空调发送.....air_state = " + airState);
                                    SendHelper.getSendHelper().sendTestAirRemoteState(remote, key, airState);
                                    Logger.i("KeyView",
                                            "onClick.....空调发送...状态切换后.."
                                                    + "air_state = " + airState);
                                }
                            } else {
                                Logger.v("KeyView", "onClick..xxxxxxxx...普通");
                                SendHelper.getSendHelper().send(remote, key);
                                Logger.w("KeyView",
                                        "onClick.....发送   infrareds = " + (null));
                            }
                        }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Restores the resting bitmap; the pressed bitmap is kept for the next press.
            setImageBitmap(normalImage);
            postInvalidate();
            // 连续发红外
            if (key.getKeyType() == KeyType.vol_up
                    || key.getKeyType() == KeyType.vol_down
                    || key.getKeyType() == KeyType.continue_down
                    || key.getKeyType() == KeyType.continue_left
                    || key.getKeyType() == KeyType.continue_right
                    || key.getKeyType() == KeyType.continue_up
                    ) {
                SendHelper.getSendHelper().stopRepeatSending();
            }
            // Message 2092 carries the key id in obj so the test handler knows which key was
            // released.
            if (testKeyHandler != null) {
                Message msg = testKeyHandler.obtainMessage(2092);
                msg.obj = key.getId();
                testKeyHandler.sendMessage(msg);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Same cleanup as ACTION_UP, but the 2092 message carries no key id.
            Logger.e("KeyView", "KEYVIEW..............MotionEvent.ACTION_CANCEL");
            setImageBitmap(normalImage);
            postInvalidate();
            // 连续发红外
            if (key.getKeyType() == KeyType.vol_up
                    || key.getKeyType() == KeyType.vol_down
                    || key.getKeyType() == KeyType.continue_down
                    || key.getKeyType() == KeyType.continue_left
                    || key.getKeyType() == KeyType.continue_right
                    || key.getKeyType() == KeyType.continue_up
                    ) {
                SendHelper.getSendHelper().stopRepeatSending();
            }
            if (testKeyHandler != null)
                testKeyHandler.sendMessage(testKeyHandler.obtainMessage(2092));
        }
        return false;
    }

    /**
     * A different style recycles the old bitmaps first, which also nulls style, then assigns the
     * new one and reloads; passing the current style does nothing.
     */
    public void setStyle(RemoteStyle style) {
        if (this.style != style) {
            recycle();
            this.style = style;
            refreshKeyImage();
        }
    }

    /**
     * When the remote has no machine, the previous machineType is kept rather than cleared.
     */
    public void setRemote(Remote remote) {
        this.remote = remote;
        if (this.remote != null && this.remote.getMachine() != null)
            machineType = this.remote.getMachine().getMachineType();
    }

    public void setMachineType(MachineType machineType) {
        this.machineType = machineType;
    }

    public Remote getRemote() {
        return remote;
    }

    /**
     * Attaching a test handler also turns testMode on; a later setTestMode call can turn it off
     * again.
     */
    public void setTestKeyHandler(Handler testKeyHandler) {
        this.testKeyHandler = testKeyHandler;
        testMode = true;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Pressed and delete bitmaps are always freed; normalImage is recycled only for marked key
     * types, after setImageBitmap(null) so the view no longer draws it, while fetched images for
     * other types are left alone.
     */
    public void recycle() {
        if (pressedImage != null && !pressedImage.isRecycled()) {
            Logger.i("KeyView", "KeyView..........recycle...mDisplayImgPressed = " + pressedImage);
            pressedImage.recycle();
            pressedImage = null;
        }
        if (deleteImage != null && !deleteImage.isRecycled()) {
            deleteImage.recycle();
            deleteImage = null;
        }
        if (key != null) {
            KeyType keyType = key.getKeyType();
            if (keyType == KeyType.base_oval || keyType == KeyType.base_round || keyType == KeyType.base_square
                    || keyType == KeyType.base_oval_red || keyType == KeyType.base_oval_orange || keyType == KeyType.base_oval_yellow
                    || keyType == KeyType.base_oval_green || keyType == KeyType.base_oval_blue || keyType == KeyType.base_oval_cyan
                    || keyType == KeyType.base_oval_purple || keyType == KeyType.memorykey
                    || keyType == KeyType.memorykey_one || keyType == KeyType.memorykey_two) {
                if (normalImage != null) {
                    setImageBitmap(null);
                    normalImage.recycle();
                }
                normalImage = null;
            }
        }
        // With style null, the next setStyle call always differs and reloads, even with the
        // earlier style.
        this.style = null;
    }

    /**
     * Returns null after recycle for marked key types, and null when the fetcher has not delivered
     * an image yet.
     */
    public Bitmap getKeyImg() {
        return normalImage;
    }

}
