/*
 * Runnable that only calls the activity's cancelDeviceWait when run, and holds no state besides
 * the activity.
 */
package com.ixtetro.icontrol;

class InitTaskRunnable implements Runnable {
    final DiyStepTwoActivity activity;

    InitTaskRunnable(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void run() {
        activity.cancelDeviceWait();
    }
}
