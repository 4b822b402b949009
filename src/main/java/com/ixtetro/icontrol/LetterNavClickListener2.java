/*
 * Handles a tap on one letter of the letter navigation strip. It shows the letter's text in a
 * toast and scrolls the activity's channel list to the row the adapter reports for that letter. It
 * then restyles the strip so only the tapped view carries the selected style.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.view.RoomConfigChannelNumAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class LetterNavClickListener2 implements View.OnClickListener {

    final RoomlConfigChannelNumActivity activity;
    private final TextView textView;


    LetterNavClickListener2(RoomlConfigChannelNumActivity activity, TextView textView){
        this.activity = activity;
        this.textView = textView;
    }


    @Override
    public void onClick(View v) {

        String s = textView.getText().toString();
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        // Only the first character is used, so a label "AB" jumps to the position for 'A'. An
        // empty label skips scrolling but still updates the highlight below.
        if ( s != null && !s.equals("") ) {
            char letter = s.charAt(0);
            Logger.d("RoomlConfigChannelNumActivity", "initFirstCharSelecter.............letter = " + letter);
            if (activity.channelListView.getAdapter() != null) {
                int position = ((RoomConfigChannelNumAdapter) activity.channelListView.getAdapter()).getFlagPosition(letter);
                // A negative position means the adapter has no row for the letter, so the list
                // stays where it is.
                if (position >= 0)
                    activity.channelListView.setSelection(position);
            }
        }
        // Every letter view is reset first, so the selected style applied next ends up on this
        // view alone.
        for (TextView view : activity.letterViews) {
            view.setTextAppearance(activity, R.style.letterNavStyle);
        }

        textView.setTextAppearance(activity, R.style.letterNavStyle_selected);
    }
}
