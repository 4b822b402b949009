/*
 * Holds one step of a sequence: the four texts shown in the list, the four typed states passed to
 * SendHelper, and the Remote to send to. AddItemClickListener fills it, AppSettings stores the
 * list, and AlarmReceiver reads the typed values and the remote back.
 */
package com.ixtetro.airadvancedset;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.acsetting.AirTimerOption;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.WindAmount;

public class AirAdvanceItem {

    private String powerState;
    private String modeState;
    private String amountState;
    private String tempState;
    /**
     * Typed counterpart of powerState; mode, windAmount and temp pair with the other three texts
     * in the same way.
     */
    private PowerState power;
    private ModeState mode;
    private WindAmount windAmount;
    private AirTimerOption temp;
    private Remote remote;


    /**
     * Leaves every field null until setters run.
     */
    public AirAdvanceItem() {
        super();
    }

    /**
     * Sets only the four display texts; power, mode, wind amount, temp and remote stay null until
     * their setters are called.
     */
    public AirAdvanceItem(String powerState, String modeState, String amountState, String tempState) {
        super();
        this.powerState = powerState;
        this.modeState = modeState;
        this.amountState = amountState;
        this.tempState = tempState;
    }

    /**
     * The *_state getters return display texts, while getPower, getMode, getWind_amount and
     * getTemp return the typed values.
     */
    public String getPower_state() {
        return powerState;
    }

    public void setPower_state(String powerState) {
        this.powerState = powerState;
    }

    public String getMode_state() {
        return modeState;
    }

    public void setMode_state(String modeState) {
        this.modeState = modeState;
    }

    public String getAmount_state() {
        return amountState;
    }

    public void setAmount_state(String amountState) {
        this.amountState = amountState;
    }

    public String getTemp_state() {
        return tempState;
    }

    public void setTemp_state(String tempState) {
        this.tempState = tempState;
    }

    public Remote getRemote() {
        return remote;
    }

    public void setRemote(Remote remote) {
        this.remote = remote;
    }

    public PowerState getPower() {
        return power;
    }

    public void setPower(PowerState power) {
        this.power = power;
    }

    public ModeState getMode() {
        return mode;
    }

    public void setMode(ModeState mode) {
        this.mode = mode;
    }

    public WindAmount getWind_amount() {
        return windAmount;
    }

    public void setWind_amount(WindAmount windAmount) {
        this.windAmount = windAmount;
    }

    public AirTimerOption getTemp() {
        return temp;
    }

    public void setTemp(AirTimerOption temp) {
        this.temp = temp;
    }

}
