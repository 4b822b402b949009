/*
 * Writes a seek bar's value into the owner's text view in the form its setting type needs. For
 * volume it first snaps the bar to allowed steps. For sensitivity it shows a named level, and for
 * other types it shows prefix, value and unit.
 */
package com.elnotra.view;

import android.widget.SeekBar;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.dev.Sensitivity;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SeelBarSettingView owner;

    SeekBarChangeListener(SeelBarSettingView enclosing) {
        owner = enclosing;
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean arg2) {
        // setProgress calls this listener again with the snapped value, and the text is written on
        // that second pass. For example, 47 becomes 45, 130 becomes 100 and 0 becomes 5, and each
        // result then passes unchanged and is displayed.
        if (owner.settingType == SeelBarSettingView.SettingType.SettingVolume) {
            // Volume snaps to steps of 5 below 100 and steps of 50 above it
            if (value == 0)
                owner.seekBar.setProgress(5);
            else if (value < 100 && value % 5 != 0) {
                int v = value - value % 5;
                owner.seekBar.setProgress(v);
            } else if (value > 100 && value % 50 != 0) {
                int v = value - value % 50;
                owner.seekBar.setProgress(v);
            } else
                owner.valueText.setText(owner.prefix + value + owner.unit);
        } else if (owner.settingType == SeelBarSettingView.SettingType.SettingSensivity) {
            // The raw value is turned into a Sensitivity, and then into the name DeviceChecker
            // gives it.
            owner.valueText.setText(DeviceChecker.getZaZaSensivityName(Sensitivity.getSensivity(value)));
        } else if (owner.settingType == SeelBarSettingView.SettingType.SettingAmpFactor) {
            owner.valueText.setText(owner.prefix + value + owner.unit);
        } else {
            owner.valueText.setText(owner.prefix + value + owner.unit);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
