/*
 * Pages through remote-control search results, serving pages from the local database until its
 * match count is used up and then from the official cloud service with the page index shifted by
 * that count. initPageInfo must run first: it stores the search criteria and records match counts
 * in a SearchCounter. loadFirstPage and loadNextPage, which advances the shared criteria, both go
 * through loadRemotes. loadTestKeys separately tries the database, then LocalIrDb, then the
 * server.
 */
package com.elnotra.net;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.net.LocalIrDb;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RemoteSearcher {
	
	private DataBaseManager dataBaseManager = DataBaseManager.getDataBaseManager();
	private LocalIrDb localIrDb = LocalIrDb.getIrDb("");
	/**
	 * Shared criteria: nextPage advances its page index, and loadRemotes reads that index to work
	 * out the cloud page.
	 */
	private SearchCriteria pageInfo;
	private SearchCounter  searchCounter;
	
	/**初始化搜索条件和计数器
	 * @param searchInfo 搜索条件
	 */
	public void initPageInfo(SearchCriteria searchInfo){
		this.pageInfo = searchInfo;
		if(searchCounter == null){
			this.searchCounter = new SearchCounter();
		}else{
			searchCounter.reset();
		}
		// localCount decides when loadRemotes stops querying the database and switches to the
		// cloud.
		searchCounter.localCount = dataBaseManager.getSearchRemotesCount(searchInfo);
		searchCounter.cloudCount = localIrDb.getSearchCount(searchInfo);
		
		Logger.i("RemoteSeacher", "initPageInfo...........mSearchCount = "+JsonUtil.toJSONString(searchCounter));
	}
	
	/**加载第一页遥控器列表
	 */
	public List<Remote> loadFirstPage(){
		
		Logger.d("RemoteSeacher", "loadFirstPage...........pageInfo = "+JsonUtil.toJSONString(pageInfo));
		
		// Does not reset the page index, so the first page is whatever index the criteria passed
		// to initPageInfo carries.
		return loadRemotes();
	}
	
	public List<Remote> loadNextPage(){
		
		Logger.d("RemoteSeacher", "loadFirstPage...........pageInfo = "+JsonUtil.toJSONString(pageInfo));
		
		if(pageInfo == null){
			return null;
		}
		pageInfo.nextPage();
		
		return loadRemotes();
	}
	
	private List<Remote> loadRemotes(){
		Logger.d("RemoteSeacher", "loadRemotes.........#######....pageInfo = "+JsonUtil.toJSONString(pageInfo));
		List<Remote> matchedRemotes = null;
		// loadedCount grows only from database pages, so once it reaches localCount every later
		// page comes from the cloud.
		if(searchCounter.loadedCount < searchCounter.localCount){	//本次仅匹配本地数据库
			matchedRemotes = dataBaseManager.getSearchRemotes(pageInfo);
			
			Logger.i("RemoteSeacher", "loadRemotes.....此次本地匹配到 "+matchedRemotes.size()+" 个");
			
			if(matchedRemotes.size() > 0){
				searchCounter.addLoadedCount(matchedRemotes.size());
			}
		}else{	//匹配云侧官方库数据
			
			Logger.d("RemoteSeacher", "loadRemotes......匹配云侧官方库数据............pageInfo.page_index = "+(pageInfo.getPage_index())+",search_count_local_db = "+searchCounter.localCount);
			
			// A copy is used so the recomputed cloud index never overwrites the index that
			// nextPage keeps advancing.
			SearchCriteria officialCloudPage = pageInfo.copy();
			// Example: page size 10 and localCount 25 give page index 3 → (30-25)/10 = 0 and page
			// index 4 → (40-25)/10 = 1; integer division truncates and negative results are
			// clamped to 0.
			int officialCldPageIndex = (pageInfo.getPage_index()*pageInfo.getPage_size() - searchCounter.localCount)/pageInfo.getPage_size();
			officialCldPageIndex = officialCldPageIndex<0?0:officialCldPageIndex;
			officialCloudPage.setPage_index(officialCldPageIndex);

			Logger.w("RemoteSeacher", "loadRemotes......匹配云侧官方库数据.........重新计算页号后...official_cloud_page.page_index = "+officialCloudPage.getPage_index());
			
			RemoteApi api = RemoteApi.getInstance(IControlApplication.getAppContext());
			matchedRemotes = api.searchOfficialReomtes(officialCloudPage);
			
			Logger.d("RemoteSeacher", "loadRemotes......匹配云侧官方库数据.......matchedRemotes = "+matchedRemotes);
			api.close();
			
		}

		Logger.w("RemoteSeacher", "loadRemotes......匹配结束.......matchedRemotes.size = "+(matchedRemotes != null?matchedRemotes.size():0));
		
		return matchedRemotes;
	}

	/**计数器
	 *
	 */
	private class SearchCounter {
		int cloudCount;
		int localCount;
		int loadedCount;
		
		public void addLoadedCount(int addCount){
			this.loadedCount += addCount;
		}
		
		void reset(){
			this.cloudCount = 0;
			this.localCount = 0;
			this.loadedCount = 0;
		}
	}
	
	public List<RemoteKey> loadTestKeys(String remote_id){
		
		List<RemoteKey> testKeys = null;
		// A null or empty id yields null without touching any source.
		if(remote_id == null || "".equals(remote_id)){
			return null;
		}
		/**尝试从本地数据库加载**/
		Logger.w("RemoteSeacher", "loadTestKeys.........尝试从本地数据库加载....");
		testKeys = DataBaseManager.getDataBaseManager().loadTestKeys(remote_id);
		// Each source is tried only when the previous one returned null or an empty list.
		if(testKeys == null || testKeys.size() == 0){
			
			/**尝试从本地云加载**/
			Logger.w("RemoteSeacher", "loadTestKeys.........尝试从本地云加载....");
			testKeys = LocalIrDb.getIrDb("").getTestKeys(remote_id);
		}else{
			Logger.i("RemoteSeacher", "loadTestKeys.........本地数据库加载成功.....testKeys.size = "+testKeys.size());
		}
		if(testKeys == null || testKeys.size() == 0){
			/**尝试从服务器加载**/
			Logger.w("RemoteSeacher", "loadTestKeys.........尝试从服务器加载....");
			RemoteApi remoteApi = RemoteApi.getInstance(IControlApplication.getAppContext());
			// Last resort; if the server also returns nothing, the null or empty result is logged
			// as an error and returned as is.
			testKeys = remoteApi.load_test_keys(remote_id);
		}else{
			Logger.i("RemoteSeacher", "loadTestKeys.........本地云加载成功.....testKeys.size = "+testKeys.size());
		}
		if(testKeys == null || testKeys.size() == 0){
			Logger.e("RemoteSeacher", "loadTestKeys........此遥控器的测试按钮集合加载失败....");
		}else{
			Logger.i("RemoteSeacher", "loadTestKeys........服务器加载成功.....testKeys.size = "+testKeys.size());
		}
		
		return testKeys;
	}
	
}
