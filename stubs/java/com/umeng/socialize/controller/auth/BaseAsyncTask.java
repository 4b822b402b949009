package com.umeng.socialize.controller.auth;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng share SDK's async task. Runs doInBackground on a worker thread between
 * onPreExecute (on the caller's thread) and onPostExecute (on the main thread).
 */
public abstract class BaseAsyncTask<T> {

	protected void onPreExecute() {
	}

	protected abstract T doInBackground();

	protected void onPostExecute(T result) {
	}

	public final void execute() {
		onPreExecute();
		new Thread(new WorkRunnable<T>(this)).start();
	}

	/** Does the work, then posts the result to the main thread. */
	private static class WorkRunnable<T> implements Runnable {
		private final BaseAsyncTask<T> task;

		WorkRunnable(BaseAsyncTask<T> task) {
			this.task = task;
		}

		@Override
		public void run() {
			T result = task.doInBackground();
			new Handler(Looper.getMainLooper()).post(new ResultRunnable<T>(task, result));
		}
	}

	private static class ResultRunnable<T> implements Runnable {
		private final BaseAsyncTask<T> task;
		private final T result;

		ResultRunnable(BaseAsyncTask<T> task, T result) {
			this.task = task;
			this.result = result;
		}

		@Override
		public void run() {
			task.onPostExecute(result);
		}
	}
}
