/*
 * Gives the app one shared entry point to the remote cloud service. Most of the asynchronous calls
 * check the network first. Without a network they call the callback at once on the caller's thread
 * with code 12000; otherwise they hand a task to execute. The blocking variants build the same
 * task, call its run() on the calling thread and collect what its callback delivers. close clears
 * the singleton, so the next getInstance builds a new one.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.RemoteUsage;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.model.SettingsSync;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 遥控器云服务接口：匹配、搜索、下载、上传遥控器以及同步场景设置。
 */
public class RemoteApi extends RemoteClient {

	/**
	 * Created by the first getInstance call, whose context is used; later contexts are ignored
	 * until close resets it.
	 */
	private static RemoteApi instance;

	private RemoteApi(Context context) {
		super(context);
	}

	/**
	 * 获取远程数据接口的控制权
	 */
	public static synchronized RemoteApi getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteApi(context);
		}
		return instance;
	}

	/**
	 * 上报应用被使用
	 */
	public void app_used() {
		// Without a network the report is dropped, and no callback tells the caller.
		if (isNetworkAvailable()) {
			execute(new AppUsedReportTask(this));
		}
	}

	/**
	 * 下载本机在云端的遥控器使用记录
	 */
	public void download_cloud_remotes_used_rec(DownloadCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onDownloaded(12000, null);
		} else {
			execute(new CloudRemotesUsedDownloadTask(this, callback));
		}
	}

	/**
	 * 上传本地云遥控器的使用记录
	 */
	public void upload_local_cloud_remotes_used_rec(List<RemoteUsage> recs, UploadCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onUploaded(12000);
		} else {
			execute(new CloudRemotesUsedUploadTask(this, recs, callback));
		}
	}

	/**
	 * 精确匹配：请求失败时由本地云匹配
	 */
	public void exactMatchReomtes(KeyMatchData pageInfo, ExactMatchedRemotesListener listener) {
		// Queued even without a network; this method makes no network check.
		execute(new ExactMatchTask(this, pageInfo, listener));
	}

	/**
	 * 自动匹配：没有网络时只匹配本地云
	 */
	public void matchReomtes(RemoteQuery query, MatchedRemotesListener listener) {
		// The network state is sampled now, when the task is queued, and passed into the task
		// rather than read when it runs.
		execute(new RemoteMatchTask(this, isNetworkAvailable(), query, listener));
	}

	public void downloadSceneRemoteSettings(String userId, SettingsDownloadCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onDownloaded(12000, null);
		} else {
			execute(new SceneSettingsDownloadTask(this, userId, callback));
		}
	}

	public void uploadSceneRemoteSettings(SettingsSync settings, RemoteUploadCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onUploaded(12000);
		} else {
			execute(new UploadSceneRemoteSettingsTask(this, settings, callback));
		}
	}

	/**
	 * 上传用户填写的遥控器真实型号
	 *
	 * @param remoteId     遥控器ID
	 * @param serialnumber 型号
	 */
	public void upload_user_serialnumber_tjcn(String remoteId, String serialnumber) {
		// Without a network the serial number is dropped, with no callback.
		if (isNetworkAvailable()) {
			execute(new SerialNumberUploadTask(this, remoteId, serialnumber));
		}
	}

	/**
	 * 搜索DIY库
	 */
	public void searchDiyReomtes(SearchCriteria criteria, SearchRemotesListener listener) {
		if (!isNetworkAvailable()) {
			listener.onSearchRemotesLoaded(12000, null, false);
		} else {
			execute(new RemoteSearchTask(this, criteria, listener));
		}
	}

	public void deleteRemote(String remoteId, String userId, DeleteListener listener) {
		if (!isNetworkAvailable()) {
			listener.onDeleted(12000);
		} else {
			execute(new DeleteRemoteTask(this, remoteId, userId, listener));
		}
	}

	/**
	 * 下载遥控器
	 *
	 * @param remoteId 遥控器ID
	 * @param userId   用户ID，可为空
	 */
	public void download_reomte(String remoteId, String userId, DownloadListener listener) {
		if (!isNetworkAvailable()) {
			listener.onDownloaded(12000, null);
		} else {
			execute(new DownloadRemoteTask(this, remoteId, userId, listener));
		}
	}

	/**
	 * 下载遥控器（阻塞），失败返回 null
	 */
	public Remote download_reomte(String remoteId, String userId) {
		// A one-element array lets the anonymous listener write the result. The array is read
		// right after run() returns, so only a listener call made inside run() counts; anything
		// else leaves null.
		final Remote[] result = new Remote[1];
		new DownloadRemoteTask(this, remoteId, userId, new DownloadListener() {
			@Override
			public void onDownloaded(int code, Remote remote) {
				// Only code 10000 keeps the remote; every other code leaves the result null.
				if (code == 10000) {
					result[0] = remote;
				}
			}
		}).run();
		return result[0];
	}

	/**
	 * Runs the download on the calling thread with key as the remote id and value as the user id,
	 * passing every code and remote through unchanged.
	 */
	@Override
	void loadDetail(String key, String value, final RemoteClient.DownloadListener callback) {
		new DownloadRemoteTask(this, key, value, new DownloadListener() {
			@Override
			public void onDownloaded(int code, Remote remote) {
				callback.onDownloaded(code, remote);
			}
		}).run();
	}

	public void uploadReomte(Remote remote, UploadCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onUploaded(12000, null);
		} else {
			execute(new UploadRemoteTask(this, remote, callback));
		}
	}

	/**
	 * 上传遥控器（阻塞），成功返回 true
	 */
	public boolean uploadReomte(Remote remote) {
		// Starts false, so a task that never calls back counts as a failed upload.
		final boolean[] uploaded = new boolean[1];
		new UploadRemoteTask(this, remote, new UploadCallback() {
			@Override
			public void onUploaded(int code, Brand brand) {
				uploaded[0] = code == 10000;
			}
		}).run();
		return uploaded[0];
	}

	/**
	 * 搜索官方库（阻塞）：先是随应用携带的本地云（LocalIrDb），其后的页到服务器；失败或没有结果时返回 null
	 */
	public List<Remote> searchOfficialReomtes(SearchCriteria criteria) {
		// Every non-null list the task delivers during run() is appended. An empty total returns
		// null, so no results and a failed request look the same to the caller.
		final List<Remote> found = new ArrayList<Remote>();
		new SearchRemotesTask(this, criteria, new SearchRemotesCallback() {
			@Override
			public void onSearchRemotesLoaded(int code, List<Remote> remotes, boolean dataOver) {
				if (remotes != null) {
					found.addAll(remotes);
				}
			}
		}).run();
		return found.isEmpty() ? null : found;
	}

	/**
	 * 从官方库加载遥控器的测试按键（阻塞），失败返回 null
	 */
	public List<RemoteKey> load_test_keys(String remoteId) {
		// The data is a positional array: index 0 holds the remote id and index 1 the language
		// value.
		ApiRequest request = new ApiRequest(requestType);
		JSONArray jsonArray = new JSONArray(2);
		jsonArray.add(0, remoteId);
		jsonArray.add(1, Language.getLocalLangue().value());
		request.setData(jsonArray);
		ApiResponse response = sendRequest(request, "http://203.0.113.20:8080/icontrolofficial/services/remote/load_test_keys");
		// Both the transport-level responseType and the business resultType must be 0; a missing
		// response or missing data also gives null.
		if (response == null || response.getResponseType() != 0 || response.getData() == null
				|| response.getData().getResultType() != 0) {
			return null;
		}
		return response.getData().getConcernObj(new KeyListTypeRef());
	}

	/**
	 * 检查遥控器是否可以公开
	 */
	class RemoteChecker {

		RemoteChecker() {
		}

		/**
		 * 有可发送的红外码，且没有质量错误或很差的红外码
		 */
		boolean isValid(Remote remote) {
			// Example: a key with protocol 1 and no infrareds makes the remote valid. A single
			// infrared with negative quality or ENUM_INFRARED_QUALITY_BAD makes it invalid at
			// once, whatever the other keys hold. Infrared values that are empty or equal to
			// Empty_InfraredValue do not count as a code.
			boolean hasCode = false;
			if (remote == null || remote.getKeys() == null) {
				return false;
			}
			for (RemoteKey key : remote.getKeys()) {
				if (key == null) {
					continue;
				}
				if (key.getProtocol() > 0) {
					hasCode = true;
				}
				if (key.getInfrareds() == null) {
					continue;
				}
				for (Infrared infrared : key.getInfrareds()) {
					if (infrared == null) {
						continue;
					}
					if (infrared.getQuality() < 0 || infrared.getQuality() == Infrared.ENUM_INFRARED_QUALITY_BAD) {
						return false;
					}
					byte[] value = infrared.getInfraredValues();
					if (value != null && value.length > 0 && !Arrays.equals(value, Infrared.Empty_InfraredValue)) {
						hasCode = true;
					}
				}
			}
			return hasCode;
		}

		/**
		 * 设备类型和品牌齐全
		 */
		boolean isComplete(Remote remote) {
			// A null remote, a missing machine or machine type, or a null or empty brand number
			// gives false.
			Machine machine = remote == null ? null : remote.getMachine();
			return machine != null && machine.getMachineType() != null
					&& machine.getBrand_number() != null && machine.getBrand_number().length() > 0;
		}
	}

	/**
	 * Adds no methods to RemoteClient.DownloadListener; loadDetail wraps the plain callback in one
	 * of these to hand it to DownloadRemoteTask.
	 */
	public interface DownloadListener extends RemoteClient.DownloadListener {
	}

	public interface MatchedRemotesListener extends RemoteClient.MatchedRemotesListener {
	}

	public interface ExactMatchedRemotesListener extends ExactMatchListener {
	}

	public interface SearchRemotesCallback extends RemoteSearchListener {
	}

	public interface SearchRemotesListener extends SearchRemotesCallback {
	}

	public interface DeleteCallback {
		void onDeleted(int code);
	}

	public interface DeleteListener extends DeleteCallback {
	}

	public interface SettingsDownloadCallback extends SceneSettingsDownloadListener {
	}

	public interface SceneSettingsUploadCallback {
		void onUploaded(int code);
	}

	public interface RemoteUploadCallback extends SceneSettingsUploadCallback {
	}

	public interface DownloadCallback extends CloudRemotesUsedDownloadListener {
	}

	/**
	 * 上传的回调：使用记录上传回调 onUploaded(int)，遥控器上传回调 onUploaded(int, Brand)。
	 */
	public interface UploadCallback extends CloudRemotesUsedUploadListener {

		/**
		 * Does nothing by default. The two-argument form forwards to this one, so an
		 * implementation that overrides only onUploaded(int) still receives remote uploads.
		 * uploadReomte(Remote) overrides the two-argument form instead, to see the code directly.
		 */
		@Override
		default void onUploaded(int code) {
		}

		default void onUploaded(int code, Brand brand) {
			onUploaded(code);
		}
	}

	@Override
	public void close() {

		Logger.w(TAG, "REMOTEAPI.....close");

		super.close();
		// Clearing the singleton after super.close makes the next getInstance build a new
		// instance.
		instance = null;
	}
}
