/*
 * Holds one remote's coin figures, which fastjson reads and writes as JSON. The @JSONField
 * annotations give the snake_case keys remote_id, remote_name, gold_coins and silver_coins.
 */
package com.ixtetro.icontrol.coins;

import com.alibaba.fastjson.annotation.JSONField;

public class RemoteCoinRecord {

	@JSONField(name = "remote_id")
	String remoteId;

	@JSONField(name = "remote_name")
	String remoteName;

	/**
	 * Coin counts default to 0 when a key is absent or never set. The two strings default to null.
	 */
	@JSONField(name = "gold_coins")
	int goldCoins;

	@JSONField(name = "silver_coins")
	int silverCoins;

	public String getRemote_id() {
		return remoteId;
	}

	public void setRemote_id(String remoteId) {
		this.remoteId = remoteId;
	}

	public String getRemote_name() {
		return remoteName;
	}

	public void setRemote_name(String remoteName) {
		this.remoteName = remoteName;
	}

	public int getGold_coins() {
		return goldCoins;
	}

	public void setGold_coins(int goldCoins) {
		this.goldCoins = goldCoins;
	}

	public int getSilver_coins() {
		return silverCoins;
	}

	public void setSilver_coins(int silverCoins) {
		this.silverCoins = silverCoins;
	}
}
