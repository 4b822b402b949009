/*
 * Turns a remote's key list into a grid of buttons, one for each key that can send a signal but
 * has no place on the layout. The constructor filters the keys once into customKeys and reads the
 * button style. After that, getCount, getItem and getView all work from that list. getView sets
 * each button's text, size and background, then picks its listeners from the layout's state at
 * that moment: a plain click handler in normal state, or a touch recorder plus a move click
 * handler otherwise. The adapter passes itself to those listeners.
 */
package com.elnotra.view;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.remotelayout.RemoteLayout;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CustomKeyAdapter extends BaseAdapter {
    /**
     * Stays null when the remote or its key list is null. getCount then reports 0, so getItem and
     * getView are not reached.
     */
    private List<RemoteKey> customKeys;
    /**
     * Set on the first applyItemSize call and reused for every later button.
     */
    int itemHeight;
    int itemWidth;

    Context context;
    Handler handler;
    MotionEvent lastTouchEvent = null;

    RemoteLayout remoteLayout;
    FeatureDialog remote;

    private RemoteStyle keyboardStyle;

    /**
     * The FeatureDialog comes through a soft reference, so the stored remote field is null if that
     * reference was already cleared. Keys are filtered before the style is read.
     */
    public CustomKeyAdapter(Context context, Remote remote, RemoteLayout rl, SoftReference<FeatureDialog> remoteec, Handler handler) {
        this.context = context;
        this.remoteLayout = rl;
        this.handler = handler;
        this.remote = remoteec.get();
        initCustomKeys(remote);
        keyboardStyle = RemoteStyle.getStyle(remote.getStyle());
    }

    private void initCustomKeys(Remote remote) {
        if (remote != null && remote.getKeys() != null) {
            Logger.w("CustomKeyAdapter", "initCustomKeys..................................." +
                    "遥控所有按钮数量 -> " + remote.getKeys().size());
            // The ten digit keys are always in the hide list. The switch below adds keys that
            // depend on the machine type.
            List<KeyType> hideKeysList = new ArrayList<KeyType>();
            hideKeysList.add(KeyType.one);
            hideKeysList.add(KeyType.two);
            hideKeysList.add(KeyType.three);
            hideKeysList.add(KeyType.four);
            hideKeysList.add(KeyType.five);
            hideKeysList.add(KeyType.six);
            hideKeysList.add(KeyType.seven);
            hideKeysList.add(KeyType.eight);
            hideKeysList.add(KeyType.nine);
            hideKeysList.add(KeyType.zero);
            // 余下的几个按键根据类型来隐藏其中一部分
            switch (remote.getMachine().getMachineType()) {
                case IPTV:
                case tv:
                    hideKeysList.add(KeyType.look_back);
                    hideKeysList.add(KeyType.digital);
                    break;
                case STB:
                    hideKeysList.add(KeyType.look_back);
                    hideKeysList.add(KeyType.digital);
                    break;
                case projector:
                    hideKeysList.add(KeyType.back);
                    break;
                case DVx_VCx_CD_AV:
                    hideKeysList.add(KeyType.back);
                    hideKeysList.add(KeyType.ten_plus);
                    break;
                case amplifier:
                    break;
            }
            customKeys = new ArrayList<>();
            // keep keys that are not placed on the layout and can send a signal
            for (RemoteKey key : remote.getKeys()) {
                // A key is kept only if all of these hold: it is non-null, has no positions, has
                // infrared data or a positive protocol, and is not one of the three memory keys.
                // It must also not be hidden, and hiding applies only when its type is in
                // hideKeysList and the machine is tv, STB, IPTV, DVx_VCx_CD_AV or amplifier.
                // Example: on a tv remote, an unplaced "one" key with infrared data is dropped as
                // hidden. An unplaced key with empty infrareds and protocol 0 is dropped for
                // having no signal.
                if (
                        key != null
                                && (key.getPositions() == null || key.getPositions().size() == 0)
                                && (
                                (key.getInfrareds() != null && !key.getInfrareds().isEmpty())
                                        || key.getProtocol() > 0
                        )
                                && key.getKeyType() != KeyType.memorykey &&
                                key.getKeyType() != KeyType.memorykey_one &&
                                key.getKeyType() != KeyType.memorykey_two
                                &&
                                !((hideKeysList.contains(key.getKeyType())) && (
                                        remote.getMachine().getMachineType() == MachineType.tv
                                                || remote.getMachine().getMachineType() == MachineType.STB
                                                || remote.getMachine().getMachineType() == MachineType.IPTV
                                                || remote.getMachine().getMachineType() == MachineType.DVx_VCx_CD_AV
                                                || remote.getMachine().getMachineType() == MachineType.amplifier))

                        ) {
                    customKeys.add(key);
                }
            }
            Logger.d("CustomKeyAdapter", "initCustomKeys.......###############...........mCustomKeys.size = " + customKeys.size());
            for (RemoteKey key : customKeys)
                Logger.v("CustomKeyAdapter", "......key.type = " + key.getKeyType());
            Logger.d("CustomKeyAdapter", "initCustomKeys.......###############...........mCustomKeys  ");
        }
    }

    @Override
    public int getCount() {
        return customKeys != null ? customKeys.size() : 0;
    }

    @Override
    public RemoteKey getItem(int position) {
        return customKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    private void applyItemSize(View view) {
        // Zero means the size is not yet computed. Items are 6 by 3.5 layout cells: a cell width
        // of 20 gives 120 by 70 pixels, and the int cast drops any fraction. If the cell width
        // itself is 0, this branch runs again on every call.
        if (this.itemWidth == 0) {
            this.itemWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 6;
            this.itemHeight = (int) (ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 3.5f);
        }
        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(itemParams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RemoteKey key = customKeys.get(position);
        // A new Button is built for every position, and convertView is not reused.
        Button button = new Button(context);
        button.setTextColor(context.getResources().getColor(R.color.brilliant_blue));
        applyItemSize(button);

        // Only the black style gets the dark selector. Every other style, including null, uses the
        // white one.
        if (keyboardStyle == RemoteStyle.black) {
            button.setBackgroundResource(R.drawable.selector_key_rec_black);
        } else {
            button.setBackgroundResource(R.drawable.selector_key_rec_white);
        }

        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        switch (key.getKeyType()) {
            case base_round:
            case base_oval:
            case base_square:
            case base_oval_red:
            case base_oval_orange:
            case base_oval_yellow:
            case base_oval_green:
            case base_oval_blue:
            case base_oval_cyan:
            case base_oval_purple:
                // Shaped keys show their own text unless it is null or blank after trim. For
                // example, "  " falls back to the key type's name.
                if (key.getDisplayText() == null || "".equals(key.getDisplayText().trim())) {
                    Logger.w("CustomKeyAdapter", "getView....#####################..........无文字的自定义键，显示“红黄蓝或者椭方圆”");
                    button.setText(RemoteUtils.getKeyName(key.getKeyType()));
                } else {
                    Logger.i("CustomKeyAdapter", "getView....#####################..........有文字的自定义键，显示其自定义文字");
                    button.setText(key.getDisplayText());
                }
                break;
            default:
                Logger.d("CustomKeyAdapter", "getView....#####################..........一般按键，显示按键类型名");
                // Any other key type shows its type name, even if it has display text.
                button.setText(RemoteUtils.getKeyName(key.getKeyType()));
        }

        // A null layout counts as not normal, so the button gets the touch-record and move
        // listeners. The choice is fixed when the view is built, so a later state change takes
        // effect only when getView runs again, such as after notifyDataSetChanged.
        if (remoteLayout != null && remoteLayout.getRemoteLayoutState() == RemoteLayout.LayoutState.NORMAL) {
            button.setOnClickListener(new KeyClickListener2(this, key));
        } else {
            button.setOnTouchListener(new TouchRecordListener(this));
            button.setOnClickListener(new MoveKeyClickListener(this, key));
        }

        return button;
    }

    /**
     * Has an empty body, so calling it changes no state.
     */
    public void destroy() {
    }
}
