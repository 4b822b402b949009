/*
 * Holds a user's coin totals plus a list of RemoteCoinRecord entries. Fastjson maps them to JSON,
 * with the key names set in the @JSONField annotations.
 */
package com.ixtetro.icontrol.coins;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserCoinsInfo {

	@JSONField(name = "user_id")
	String userId;

	@JSONField(name = "gold_coins")
	int goldCoins;

	@JSONField(name = "silver_coins")
	int silverCoins;

	/**
	 * This key stays camelCase, unlike the snake_case keys above. The list is null until it is
	 * set.
	 */
	@JSONField(name = "remoteIncomes")
	List<RemoteCoinRecord> remoteIncomes;

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String userId) {
		this.userId = userId;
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

	public List<RemoteCoinRecord> getRemoteIncomes() {
		return remoteIncomes;
	}

	public void setRemoteIncomes(List<RemoteCoinRecord> remoteIncomes) {
		this.remoteIncomes = remoteIncomes;
	}

}
