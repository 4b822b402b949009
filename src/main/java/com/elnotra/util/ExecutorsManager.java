/*
 * Runs submitted tasks on a fixed pool of ten threads and tracks their futures, so destroyAllTask
 * can cancel any that have not finished and shut the pool down. An appActive flag gates
 * submission: while it is false, execute drops each task after logging. destroyAllTask also clears
 * the static instance, so the next getExecutorsManager call builds a fresh manager with a new pool
 * and appActive set to true.
 */
package com.elnotra.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.ixtetro.icontrol.util.Logger;

/**
 * 用于管理执行任务的线程池状态
 *
 */
public class ExecutorsManager {
	private static ExecutorsManager instance;
	/**
	 * Pruned of completed futures on every execute, so it holds only the newest future plus those
	 * that were unfinished at the previous submission.
	 */
	private List<Future<? extends Object>> futures = new ArrayList<Future<? extends Object>>();
	private ExecutorService executor = Executors.newFixedThreadPool(10);
	private boolean appActive = true;	//判断app是否活动或激活

	private ExecutorsManager(){
		
	}
	public static ExecutorsManager getExecutorsManager(){
		if(instance == null)
			instance = new ExecutorsManager();
		return instance;
	}
	public void execute(Runnable task){
		if(!appActive){
			Logger.e("ExecutorsManager", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" +
				".............appActive=false.....");
			return;
		}
		Logger.e("ExecutorsManager", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" +
				"...................executor.isTerminated()="+executor.isTerminated());
		Future<? extends Object> future = executor.submit(task);
		
		// Futures are kept so destroyAllTask can cancel those still pending; finished ones are dropped.
		for(int i = futures.size() - 1; i >= 0; i--){
			if(futures.get(i).isDone())
				futures.remove(i);
		}
		futures.add(future);
	}
	public void destroyAllTask(){
		if(futures != null){
			for(Future<? extends Object> future : futures){
				if(future.isCancelled() || future.isDone())
					continue;
				// cancel(true) interrupts a task that is already running, and a task still queued
				// never starts.
				future.cancel(true);
			}
		}
		if(executor != null)
			executor.shutdown();
		// After this the instance rejects work, because appActive is false and execute returns
		// before it touches the null executor; callers need to fetch a new manager.
		futures = null;
		executor = null;
		instance = null;
		appActive = false;	//app不活动
	}

	public boolean isAppActive() {
		
		Logger.i("ExecutorsManager", "isAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		Logger.e("ExecutorsManager", "isAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		Logger.d("ExecutorsManager", "isAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		return appActive;
	}

	/**
	 * Setting false pauses submission without cancelling tasks already submitted.
	 */
	public void setAppActive(boolean appActive) {
		Logger.i("ExecutorsManager", "setAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		Logger.e("ExecutorsManager", "setAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		Logger.d("ExecutorsManager", "setAppActive......@@@@@@@@@@@@@@@@@@@@@@@@@............"
				+ "appActive="+appActive);
		this.appActive = appActive;
	}
}
