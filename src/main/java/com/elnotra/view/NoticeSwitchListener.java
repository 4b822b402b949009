package com.elnotra.view;

import android.widget.CompoundButton;

/**
 * Listener that marks the system notice as closed
 * or not when the button's checked state changes.
 */
class NoticeSwitchListener implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * The constructor.
     * 
     * @param sysNoticeView
     *            The notice view this listener belongs to
     */
    NoticeSwitchListener(final SysNoticeView sysNoticeView) {
        // Holds the view so each change is written to its notice.
        this.view = sysNoticeView;
    }

    /**
     * Sets the notice closed state when the state of the
     * CompoundButton changed.
     * 
     * @see
     *  android.widget.CompoundButton
     *      .OnCheckedChangeListener#onCheckedChanged(
     *          android.widget.CompoundButton,
     *          boolean)
     * @param buttonView
     *            The CompoundButton, the state
     *            changed.
     * @param isChecked
     *            True if button on, false if
     *            button off.
     */
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {

        // The checked state passes through unchanged: a checked button marks the notice closed, an
        // unchecked one marks it not closed. The flag is the application's stored "don't show
        // again" choice, which the notice service reads before showing a notice again.
        view.app.setNoticeClosed(isChecked);
    }

    /** The reference to SysNoticeView. */
    final SysNoticeView view;
}
