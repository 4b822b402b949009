/*
 * Declares the blocking cloud calls for remotes and the callback interfaces that report their
 * results. requestMatchedRemotes builds an ApiRequest from the inherited context, sets the query
 * as its data and hands it, with the fixed match endpoint, to the inherited request method.
 * Subclasses supply loadDetail. Every listener receives an int result code as its first argument,
 * then the loaded data.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.ixtetro.icontrol.entity.RemoteUsage;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.SettingsSync;

import java.util.List;

/**
 * 遥控器云服务的客户端，RemoteApi 的基类；任务类通过它访问服务器。
 */
public abstract class RemoteClient extends BaseNetService {

	protected RemoteClient(Context context) {
		super(context);
	}

	/**
	 * 向官方库请求与条件匹配的遥控器（阻塞）
	 */
	ApiResponse requestMatchedRemotes(RemoteQuery query) {
		// A new ApiRequest is made on every call, so one match does not reuse another's request
		// object.
		ApiRequest request_dto = new ApiRequest(context);
		request_dto.setData(query);
		// Returns only when request gives back its ApiResponse, on the caller's thread.
		return request(request_dto, "http://203.0.113.20:8080/icontrolofficial/services/remote/match_remote");
	}

	/**
	 * 下载一个遥控器的完整数据（阻塞）
	 *
	 * @param key   遥控器ID
	 * @param value 用户ID
	 */
	abstract void loadDetail(String key, String value, DownloadListener callback);

	public interface CloudRemotesUsedDownloadListener {
		void onDownloaded(int code, List<RemoteUsage> recs);
	}

	public interface CloudRemotesUsedUploadListener {
		void onUploaded(int code);
	}

	public interface MyRemotesDownloadListener {
		void onDownloaded(int code, List<String> remoteIds);
	}

	public interface MatchedRemotesListener {
		void onMatchedRemotesLoaded(int code, List<Remote> remotes, boolean isOver);
	}

	public interface RemoteSearchListener {
		void onSearchRemotesLoaded(int code, List<Remote> remotes, boolean dataOver);
	}

	public interface ExactMatchListener {
		void onExactMatchedRemotesLoaded(int code, List<Remote> remotes, boolean loadMore);
	}

	public interface SceneSettingsDownloadListener {
		void onDownloaded(int code, SettingsSync settings);
	}

	public interface DownloadListener {
		void onDownloaded(int code, Remote remote);
	}
}
