package com.sorce.remotel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sorce.remotel.server.CloudServer.Call;
import com.sorce.remotel.server.CloudServer.Reply;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users (/icontrol/services/users) and coins (/icontrol/services/pay) of the replacement server:
 * accounts with their passwords, gold and silver balances, bought remote ids and the
 * income an author earns from them. Mails (new passwords, gifts) are printed, not sent.
 */
class Accounts {

	/**
	 * What a referrer earns for a new user who typed their e-mail at sign-up (silver coins).
	 */
	static final int REFERRER_REWARD_SILVER = 5;

	private static class Account {
		JSONObject user;
		String password;
		int gold;
		int silver;
		final Set<String> paidRemoteIds = new LinkedHashSet<String>();
		final Map<String, JSONObject> incomes = new LinkedHashMap<String, JSONObject>();
	}

	private final Map<String, Account> byId = new LinkedHashMap<String, Account>();
	private final Map<String, Account> byEmail = new LinkedHashMap<String, Account>();
	private final Map<String, JSONObject> bbsMembers = new LinkedHashMap<String, JSONObject>();
	private final Set<String> referredEmails = new HashSet<String>();
	private final SecureRandom random = new SecureRandom();
	private RemoteLibrary library;

	void setLibrary(RemoteLibrary library) {
		this.library = library;
	}

	void register(CloudServer server) {
		String users = "/icontrol/services/users/";
		server.route(users + "register", this::registerUser);
		server.route(users + "login", this::login);
		server.route(users + "retrieve_password", this::retrievePassword);
		server.route(users + "update", this::update);
		String pay = "/icontrol/services/pay/";
		server.route(pay + "buy_or_earn_coins", this::addCoins);
		server.route(pay + "buy_remote", this::buyRemote);
		server.route(pay + "load_paid_remotes", this::loadPaidRemotes);
		server.route(pay + "get_user_assets", this::getUserAssets);
		server.route(pay + "share_coins", this::shareCoins);
		server.route(pay + "referrer_got_coins", this::referrerGotCoins);
	}

	/**
	 * The profile others may see (search results, remote authors), or null for an unknown id.
	 */
	JSONObject publicProfile(String userId) {
		Account account = userId == null ? null : byId.get(userId);
		if (account == null) {
			return null;
		}
		JSONObject profile = new JSONObject(true);
		profile.put("id", account.user.getString("id"));
		profile.put("account", account.user.getString("account"));
		profile.put("nickName", account.user.getString("nickName"));
		profile.put("score", account.user.getIntValue("score"));
		profile.put("type", account.user.getIntValue("type"));
		return profile;
	}

	// ---- users ----

	/**
	 * User{email, nickName, account, password, score, birthday, sex, location}: 0 with the new
	 * User (its id is the user's token from then on), -1 when the e-mail is taken, -2 when e-mail
	 * or password is missing.
	 */
	private Reply registerUser(Call call) {
		JSONObject sent = call.object();
		String email = sent.getString("email");
		String password = sent.getString("password");
		if (Data.empty(email) || Data.empty(password)) {
			return Reply.of(-2);
		}
		if (byEmail.containsKey(key(email))) {
			return Reply.of(-1);
		}
		Account account = new Account();
		JSONObject user = new JSONObject(true);
		user.put("id", UUID.randomUUID().toString().replace("-", ""));
		user.put("account", sent.getString("account") == null ? "" : sent.getString("account"));
		user.put("nickName", sent.getString("nickName"));
		user.put("score", sent.getIntValue("score"));
		user.put("email", email.trim());
		user.put("emailVerified", false);
		user.put("birthday", sent.get("birthday"));
		user.put("sex", sent.getString("sex"));
		user.put("location", sent.get("location"));
		user.put("type", 0);
		user.put("remarks", "");
		account.user = user;
		account.password = password;
		byId.put(user.getString("id"), account);
		byEmail.put(key(email), account);
		return Reply.of(0, Data.copy(user));
	}

	/**
	 * User{email, password, location}: 0 with the User and extras.user_info_perfect (nickname,
	 * sex and birthday all known), -1 for an unknown e-mail or a wrong password.
	 */
	private Reply login(Call call) {
		JSONObject sent = call.object();
		Account account = sent.getString("email") == null ? null : byEmail.get(key(sent.getString("email")));
		if (account == null || !checkPassword(account, sent.getString("password"))) {
			return Reply.of(-1);
		}
		if (sent.get("location") != null) {
			account.user.put("location", sent.get("location"));
		}
		JSONObject user = account.user;
		boolean perfect = !Data.empty(user.getString("nickName")) && !Data.empty(user.getString("sex")) && user.get("birthday") != null;
		return Reply.of(0, Data.copy(user)).extra("user_info_perfect", perfect);
	}

	/**
	 * User{email, sex, birthday} as proof of identity: 0 after a new password was mailed, -1 for
	 * an unknown e-mail, -3 when sex or birthday (the calendar day) differ from the account's.
	 */
	private Reply retrievePassword(Call call) {
		JSONObject sent = call.object();
		Account account = sent.getString("email") == null ? null : byEmail.get(key(sent.getString("email")));
		if (account == null) {
			return Reply.of(-1);
		}
		String sex = account.user.getString("sex");
		if (sex == null || !sex.equalsIgnoreCase(String.valueOf(sent.getString("sex")))
				|| !sameDay(Data.date(account.user.get("birthday")), Data.date(sent.get("birthday")))) {
			return Reply.of(-3);
		}
		resetPassword(account);
		return Reply.of(0);
	}

	/**
	 * The stored User with changes: password is the old password (null when not changing it),
	 * new_password the new one. 0 when saved, -2 for a wrong old password, -1 for an unknown user.
	 */
	private Reply update(Call call) {
		JSONObject sent = call.object();
		Account account = sent.getString("id") == null ? null : byId.get(sent.getString("id"));
		if (account == null && sent.getString("email") != null) {
			account = byEmail.get(key(sent.getString("email")));
		}
		if (account == null) {
			return Reply.of(-1);
		}
		String oldPassword = sent.getString("password");
		String newPassword = sent.getString("new_password");
		if (!Data.empty(newPassword) || !Data.empty(oldPassword)) {
			if (!checkPassword(account, oldPassword)) {
				return Reply.of(-2);
			}
		}
		if (!Data.empty(newPassword)) {
			account.password = newPassword;
		}
		for (String field : new String[] { "nickName", "sex", "birthday", "location" }) {
			if (sent.get(field) != null) {
				account.user.put(field, sent.get(field));
			}
		}
		return Reply.of(0);
	}

	/**
	 * The forum sign-up sent before register: 0 when the member was added, -1 when the e-mail
	 * is already a member.
	 */
	int registerBbs(JSONObject user) {
		String email = user.getString("email");
		if (Data.empty(email)) {
			return -2;
		}
		if (bbsMembers.containsKey(key(email))) {
			return -1;
		}
		JSONObject member = new JSONObject(true);
		member.put("email", email.trim());
		member.put("nickName", user.getString("nickName"));
		bbsMembers.put(key(email), member);
		return 0;
	}

	// ---- coins ----

	/**
	 * [userId, gold, silver]: adds the coins bought or earned. 10 when done, 11 otherwise.
	 */
	private Reply addCoins(Call call) {
		JSONArray args = call.array();
		Account account = byId.get(Data.strAt(args, 0));
		int gold = Data.intAt(args, 1);
		int silver = Data.intAt(args, 2);
		if (account == null || gold < 0 || silver < 0) {
			return Reply.of(11);
		}
		account.gold += gold;
		account.silver += silver;
		return Reply.of(10);
	}

	/**
	 * [userId, remoteId, gold, silver]: 30 when bought (or bought before), 32 when the balance is
	 * short, 31 for an unknown user, 33 for an unknown remote. The author is credited.
	 */
	private Reply buyRemote(Call call) {
		JSONArray args = call.array();
		Account account = byId.get(Data.strAt(args, 0));
		String remoteId = Data.strAt(args, 1);
		int gold = Data.intAt(args, 2);
		int silver = Data.intAt(args, 3);
		if (account == null || gold < 0 || silver < 0) {
			return Reply.of(31);
		}
		JSONObject remote = remoteId == null ? null : library.find(remoteId);
		if (remote == null) {
			return Reply.of(33);
		}
		if (account.paidRemoteIds.contains(remoteId)) {
			return Reply.of(30);
		}
		if (account.gold < gold || account.silver < silver) {
			return Reply.of(32);
		}
		account.gold -= gold;
		account.silver -= silver;
		account.paidRemoteIds.add(remoteId);
		Account author = byId.get(remote.getString("author_id"));
		if (author != null && author != account) {
			author.gold += gold;
			author.silver += silver;
			JSONObject income = author.incomes.get(remoteId);
			if (income == null) {
				income = new JSONObject(true);
				income.put("remote_id", remoteId);
				income.put("remote_name", remote.getString("name"));
				income.put("gold_coins", 0);
				income.put("silver_coins", 0);
				author.incomes.put(remoteId, income);
			}
			income.put("gold_coins", income.getIntValue("gold_coins") + gold);
			income.put("silver_coins", income.getIntValue("silver_coins") + silver);
		}
		return Reply.of(30);
	}

	/**
	 * "userId": 40 with the ids of the remotes the user bought, 41 for an unknown user.
	 */
	private Reply loadPaidRemotes(Call call) {
		Account account = byId.get(call.text());
		if (account == null) {
			return Reply.of(41);
		}
		return Reply.of(40, new ArrayList<String>(account.paidRemoteIds));
	}

	/**
	 * "userId": 50 with UserCoinsInfo{user_id, gold_coins, silver_coins, remoteIncomes}, 51 for
	 * an unknown user.
	 */
	private Reply getUserAssets(Call call) {
		Account account = byId.get(call.text());
		if (account == null) {
			return Reply.of(51);
		}
		JSONObject info = new JSONObject(true);
		info.put("user_id", account.user.getString("id"));
		info.put("gold_coins", account.gold);
		info.put("silver_coins", account.silver);
		info.put("remoteIncomes", Data.copy(new ArrayList<JSONObject>(account.incomes.values())));
		return Reply.of(50, info);
	}

	/**
	 * [userId, friendEmail, gold, silver]: moves coins to the friend and mails them. 60 when
	 * done, 62 when no other user has that e-mail, 63 when the balance is short, 61 otherwise.
	 */
	private Reply shareCoins(Call call) {
		JSONArray args = call.array();
		Account account = byId.get(Data.strAt(args, 0));
		String friendEmail = Data.strAt(args, 1);
		int gold = Data.intAt(args, 2);
		int silver = Data.intAt(args, 3);
		if (account == null || gold < 0 || silver < 0 || gold + silver == 0) {
			return Reply.of(61);
		}
		Account friend = friendEmail == null ? null : byEmail.get(key(friendEmail));
		if (friend == null || friend == account) {
			return Reply.of(62);
		}
		if (account.gold < gold || account.silver < silver) {
			return Reply.of(63);
		}
		account.gold -= gold;
		account.silver -= silver;
		friend.gold += gold;
		friend.silver += silver;
		mail(friend.user.getString("email"), account.user.getString("nickName") + " shared " + gold + " gold and "
				+ silver + " silver coins with you.");
		return Reply.of(60);
	}

	/**
	 * [referrer (an e-mail as typed, or a user id), new user's e-mail]: the referrer earns
	 * REFERRER_REWARD_SILVER once per new user. 70 when done, 72 when the referrer or the new
	 * user is unknown (or the same), 73 when this new user was already rewarded.
	 */
	private Reply referrerGotCoins(Call call) {
		JSONArray args = call.array();
		String referrer = Data.strAt(args, 0);
		String newEmail = Data.strAt(args, 1);
		Account referrerAccount = Data.empty(referrer) ? null : byEmail.get(key(referrer));
		if (referrerAccount == null && referrer != null) {
			referrerAccount = byId.get(referrer.trim());
		}
		Account newAccount = newEmail == null ? null : byEmail.get(key(newEmail));
		if (referrerAccount == null || newAccount == null || referrerAccount == newAccount) {
			return Reply.of(72);
		}
		if (!referredEmails.add(key(newEmail))) {
			return Reply.of(73);
		}
		referrerAccount.silver += REFERRER_REWARD_SILVER;
		return Reply.of(70);
	}

	// ---- helpers ----

	private static String key(String email) {
		return email.trim().toLowerCase(Locale.ROOT);
	}

	private static boolean checkPassword(Account account, String password) {
		return account.password.equals(password);
	}

	private void resetPassword(Account account) {
		byte[] bytes = new byte[4];
		random.nextBytes(bytes);
		String password = hex(bytes);
		account.password = password;
		mail(account.user.getString("email"), "Your new password is " + password);
	}

	private void mail(String to, String text) {
		System.out.println("[cloud-server] mail to=" + to + " text=" + text);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static boolean sameDay(Date a, Date b) {
		return a != null && b != null && Data.localDay(a).equals(Data.localDay(b));
	}
}
