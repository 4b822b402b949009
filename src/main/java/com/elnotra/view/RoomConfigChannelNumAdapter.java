/*
 * Builds the rows of a letter-grouped list of channel numbers for one room config and binds each
 * row's editing controls. initGroup turns the config's ChannelNum list into dataMaps, a flat list
 * of header rows and item rows. getView, getItem, getLetter and getFlagPosition all index into
 * dataMaps by list position. Each item row gets its own listeners, which read the adapter's
 * package-private fields and change the shared ChannelNum objects in place. Every getView call
 * also posts a message to the given handler.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotra.util.AsyncImageLoader;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomConfigChannelNumAdapter extends BaseAdapter {

    /**
     * Jump letters in order, with '#' first. getFlagPosition steps back through this array to find
     * the nearest earlier letter that has a header.
     */
    private final static char[] ALPHABET = new char[]{
            '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
            'Z'};

    IControlApplication controlApplication;

    Context context;

    ListView listView;

    private LayoutInflater inflater;

    private List<ChannelNum> channelNums;

    private EditText searchEditText;

    private Map<Integer, Channel> channelMap; // 此 key 为 频道的 channel id

    /**
     * One map per list row. A header has map_key_is_flag true and its letter under
     * map_key_channel_first_char. An item has flag false, its letter, and its ChannelNum under
     * map_key_brand_ref.
     */
    private List<Map<String, Object>> dataMaps;

    /**
     * Letters that already have a header in dataMaps, in the order their first item appeared.
     */
    private List<String> letters = null;

    private Handler handler;

    Remote remote;

    RoomConfig channelConfig;

    /**
     * The list view and search box are taken out of their soft references at once and held as
     * plain fields from then on. channel_map must not be null, since its size is logged before any
     * check.
     */
    public RoomConfigChannelNumAdapter(Context context,
                                       SoftReference<ListView> srListView, SoftReference<EditText> srEditText,
                                       RoomConfig channelConfig, Remote remote,
                                       Map<Integer, Channel> channel_map, Handler handler) {

        Logger.d("RoomConfigChannelNumAdapter",
                "RoomConfigChannelNumAdapter............channel_map.size="
                        + channel_map.size());
        this.listView = srListView.get();

        this.searchEditText = srEditText.get();
        this.channelNums = channelConfig.getChannelNums();
        this.channelMap = channel_map;
        this.context = context;
        this.handler = handler;
        controlApplication = (IControlApplication) this.context
                .getApplicationContext();
        this.remote = remote;
        this.channelConfig = channelConfig;
        inflater = LayoutInflater.from(this.context);

        // Rows are built once, here. Later edits to the ChannelNum objects still show, because the
        // rows hold those same objects.
        initGroup();
    }

    /**
     * Header rows have no ChannelNum, so getItem returns null for them and they cannot be selected
     * or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        if (this.getItem(position) == null) {
            return false;
        } else {
            return super.isEnabled(position);
        }

    }

    /**
     * Fills dataMaps and letters in one pass over channelNums, keeping their order. Nothing is
     * built if channelNums or channelMap is null.
     */
    private void initGroup() {
        if (channelNums != null && channelMap != null) {
            if (dataMaps == null)
                dataMaps = new ArrayList<Map<String, Object>>();
            else
                dataMaps.clear();

            if (letters == null)
                letters = new ArrayList<String>();
            else
                letters.clear();

            char brand_first_char = '#';
            Logger.w("RoomConfigChannelNumAdapter",
                    "initGroup...........初始化数据    channelNums.size = "
                            + channelNums.size());
            // A header is added only before the first item of each letter, so the input order
            // decides the grouping. For example, sort keys "cctv", "btv", "cctv2" give these rows:
            // C header, cctv, B header, btv, cctv2.
            for (ChannelNum cNum : channelNums) {

                // A ChannelNum whose channel id is missing from channelMap gets no row at all.
                if (cNum != null && channelMap.get(cNum.getChannel_id()) != null) {
                    Channel channel = channelMap.get(cNum.getChannel_id());
                    // The letter is the upper-cased first character of the trimmed sort key, and
                    // is used only when the channel's priority is below 1. A channel with priority
                    // 1 or more, or with a blank or null sort key, goes under '#'.
                    if (cNum != null && channel != null
                            && channel.getSort_key() != null
                            && !channel.getSort_key().trim().equals("")
                            && channel.getPriority() < 1)

                    {
                        brand_first_char = channel.getSort_key().trim()
                                .toUpperCase().charAt(0);
                    } else {
                        brand_first_char = '#';
                    }

                    if (letters != null) {
                        // Any first character, a digit included, can start its own header. The
                        // letter is kept as a Character in the map but as a String in letters, and
                        // getFlagPosition compares each in its own form.
                        if (!letters.contains(String.valueOf(brand_first_char))) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("map_key_is_flag", true);
                            map.put("map_key_channel_first_char",
                                    brand_first_char);
                            letters.add(String.valueOf(brand_first_char));
                            dataMaps.add(map);
                        }
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("map_key_is_flag", false);
                    map.put("map_key_channel_first_char", brand_first_char);
                    map.put("map_key_brand_ref", cNum);
                    dataMaps.add(map);
                }

            }

        }
    }

    @Override
    public int getCount() {
        // Headers and items are counted together, so the count exceeds the number of channels
        // shown.
        return dataMaps != null ? dataMaps.size() : 0;
    }

    /**
     * The ChannelNum of an item row; null for a letter header row.
     */
    @Override
    public ChannelNum getItem(int position) {

        // position must lie in 0..getCount()-1, or dataMaps.get throws IndexOutOfBoundsException.
        return (dataMaps != null) ? (ChannelNum) dataMaps.get(position).get("map_key_brand_ref") : null;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChannelItemHolder holder;

        // A recycled view keeps its holder in its tag, so findViewById runs only when a row view
        // is first inflated.
        if (convertView == null) {
            holder = new ChannelItemHolder();
            convertView = inflater.inflate(
                    R.layout.list_item_room_config_channel_num_item, null);
            holder.logoView = (ImageView) convertView
                    .findViewById(R.id.imgview_room_config_channel_num_item_channel_logo);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txtview_room_config_channel_num_item_channel_name);

            holder.numEdit = (EditText) convertView
                    .findViewById(R.id.edittxt_room_config_channel_num_item_channel_num);

            holder.enableButton = (ImageButton) convertView
                    .findViewById(R.id.imgbtn_room_config_channel_num_item_enable_choose);

            holder.firstLetterView = (TextView) convertView
                    .findViewById(R.id.txtview_first_letter_tag);

            holder.itemLayout = convertView
                    .findViewById(R.id.rlayout_channel_item);

            holder.infoButton = (ImageButton) convertView
                    .findViewById(R.id.imgbtn_room_config_channel_num_item_channel_info_and_num_test);

            convertView.setTag(holder);
        } else {
            holder = (ChannelItemHolder) convertView.getTag();
        }

        // Moves focus to the search box on every bind, except while it already has focus or any
        // EditText in the list has focus. This way an open channel-number edit is not interrupted.
        if (!this.searchEditText.isFocused()
                && !(parent.findFocus() instanceof EditText))
            this.searchEditText.requestFocus();

        Map<String, Object> map = this.dataMaps.get(position);

        // One layout serves both row kinds: a header shows only the letter view, and an item shows
        // only the channel layout.
        if ((Boolean) map.get("map_key_is_flag")) {

            String first_letter = String.valueOf(map
                    .get("map_key_channel_first_char"));
            holder.firstLetterView.setText(first_letter);

            holder.firstLetterView.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
        } else {

            holder.firstLetterView.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            ChannelNum cNum = (ChannelNum) map.get("map_key_brand_ref");

            Channel channel = channelMap.get(cNum.getChannel_id());

            holder.nameView.setText(channel.getName());

            // A stored number of 0 is shown as 999; any other number is shown as it is.
            holder.numEdit.setText(String.valueOf(cNum.getNum() == 0 ? 999
                    : cNum.getNum()));
            // Listeners are created anew on each bind, so a recycled view always edits the
            // ChannelNum of its current row, not the one it showed before.
            holder.numEdit.setOnFocusChangeListener(new ChannelNumFocusListener(
                    this, holder.numEdit, cNum, channel));

            // The tag lets ChannelLogoLoadCallback find this ImageView by channel id once the logo
            // arrives. Binding the view to another channel replaces the tag.
            holder.logoView.setTag(String.valueOf(cNum.getChannel_id()));

            // A non-null result is shown at once. With null, the logo stays hidden unless the
            // callback later fills it.
            Bitmap img = AsyncImageLoader.getInstance()
                    .loadChannelLogo(channel.getLogo_url(),
                            new ChannelLogoLoadCallback(this, cNum));

            if (img != null) {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.logoView.setImageBitmap(img);
            } else {
                holder.logoView.setVisibility(View.GONE);
            }

            holder.infoButton.setOnClickListener(new TestChannelClickListener(
                    this, channel, cNum));

            if (cNum.isEnable()) {
                holder.enableButton
                        .setBackgroundResource(R.drawable.selector_choose_yes);
            } else {
                holder.enableButton
                        .setBackgroundResource(R.drawable.selector_choose_no);
            }

            holder.enableButton
                    .setOnClickListener(new EnableToggleClickListener(this, cNum));

        }
        // Posts message 2113 to the handler on every bind of every row, header rows included.
        notifyHandler();
        return convertView;
    }

    /**
     * Returns the list position of the header for first_char. A letter with no header falls back
     * to the nearest earlier ALPHABET letter that has one. For example, with headers only for '#',
     * 'A' and 'D', asking for 'C' tries 'B', then 'A', and returns the 'A' header's position. It
     * returns 0 when the steps reach '#' without a header, for a space or null lists, and when no
     * header matches.
     */
    public int getFlagPosition(char first_char) {

        Logger.d("RoomConfigChannelNumAdapter",
                "getFlagPosition.......letter = " + first_char);

        if (this.dataMaps != null && letters != null && first_char != ' ') {

            Logger.v("RoomConfigChannelNumAdapter",
                    "getFlagPosition....listTag = "
                            + JsonUtil.toJSONString(letters));
            if (!letters.contains(String.valueOf(first_char))) {

                // Each recursive call moves at least one step back in ALPHABET, so the recursion
                // stops at index 0 at the latest.
                for (int i = 0; i < ALPHABET.length; i++) {
                    if (ALPHABET[i] == first_char) {

                        if (i > 0) {
                            first_char = ALPHABET[i - 1];
                            Logger.v("RoomConfigChannelNumAdapter",
                                    "getFlagPosition....@@@...递归寻找下一字母所在位置"
                                            + " next_letter = " + first_char);
                            return getFlagPosition(first_char);
                        } else {
                            Logger.v("RoomConfigChannelNumAdapter",
                                    "getFlagPosition....@@@...没找到字母所在位置 返回 0 ");
                            return 0;
                        }
                    }
                }
            }
            Logger.d("RoomConfigChannelNumAdapter",
                    "getFlagPosition.......listTag 中包含此字母。寻找其在 list 中的位置  letter-》"
                            + first_char);
            // Headers are scanned from the top, so the first header carrying the letter wins.
            for (int i = 0; i < dataMaps.size(); i++) {
                Map<String, Object> map = dataMaps.get(i);
                if (map != null && map.get("map_key_is_flag") != null
                        && (Boolean) map.get("map_key_is_flag")
                        && map.get("map_key_channel_first_char") != null
                        && ((Character) map.get("map_key_channel_first_char"))
                        .charValue() == first_char) {

                    Logger.i("RoomConfigChannelNumAdapter",
                            "getFlagPosition.......找到字母所在位置  --> " + i);
                    return i;
                }
            }
            Logger.d("RoomConfigChannelNumAdapter",
                    "getFlagPosition.......居然没找到 -_-!!");
            return 0;

        } else {
            Logger.w("RoomConfigChannelNumAdapter",
                    "getFlagPosition.......dataMaps==null||listTag==null||letter == ' '");
        }
        return 0;
    }

    /**
     * Gives the letter of the row at position (a list position, so it counts the letter headers):
     * the letter of its header, as initGroup gave it. It returns null for an out-of-range
     * position.
     */
    public String getLetter(int position, int size) {

        if (dataMaps != null && position >= 0 && position < dataMaps.size()) {
            return String.valueOf(dataMaps.get(position).get("map_key_channel_first_char"));
        } else {
            return null;
        }

    }

    /**
     * Holds one row's views so getView can rebind a recycled view without looking them up again.
     */
    public final class ChannelItemHolder {
        public ImageView logoView;
        public TextView nameView;
        public TextView firstLetterView;
        public View itemLayout;
        public EditText numEdit;
        public ImageButton enableButton;
        public ImageButton infoButton;
    }

    private void notifyHandler() {
        if (handler != null) {
            // obtainMessage takes the Message from the pool and sets this handler as its target.
            Message message = handler.obtainMessage(2113);
            handler.sendMessage(message);
        }
    }

}
