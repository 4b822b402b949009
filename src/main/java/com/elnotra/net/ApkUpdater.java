/*
 * Downloads update metadata files and the APK over HTTP into a cache directory, and reports every
 * outcome to the given Handler as a message rather than a return value. The constructor picks the
 * version-file and APK-URL addresses from IControlApplication.defaultType and writes them into
 * static fields shared by all instances. getVersionFile, getApkUrl and downLoadApk each go through
 * downloadFile, which opens the connection and streams the body through writeApkFile. Message
 * codes: what=-2 when the connection cannot be opened, what=-1 for other I/O failures, what=2 for
 * progress and what=3 when a progress-reporting download completes. The stopDownload flag, set
 * through setStopDownLoad, cancels a running copy between chunks.
 */
package com.elnotra.net;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elnotra.entity.Vendor;
import com.elnotra.util.FileUtil;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.net.BaseNetService;
import com.ixtetro.icontrol.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater{
	/**
	 * Static and overwritten by every constructor call, so the most recently constructed instance
	 * decides the addresses for all instances.
	 */
	private static String VERSION_URL = "http://update.example/icontrol/app/version.txt";
	private static String APK_URL_ADDRESS ="http://update.example/icontrol/app/apk_url.txt";
	
	private Handler handler;
	private static String TAG = "UpdateService";
	private boolean stopDownload;
	
	/**初始化
	 * @param handler
	 */
	public ApkUpdater(Handler handler){
		this.handler = handler;
		// Each case sets both addresses together, and the default branch restores the base paths
		// so an earlier vendor choice does not carry over.
		switch(IControlApplication.defaultType){
		case ZTE:
			ApkUpdater.VERSION_URL = "http://update.example/icontrol/app/oem1/version.txt";
			ApkUpdater.APK_URL_ADDRESS =	"http://update.example/icontrol/app/oem1/apk_url.txt";
			break;
		case CW:
			ApkUpdater.VERSION_URL = "http://update.example/icontrol/app/oem2/version.txt";
			ApkUpdater.APK_URL_ADDRESS =	"http://update.example/icontrol/app/oem2/apk_url.txt";
			break;
		case TCL:
			ApkUpdater.VERSION_URL = "http://update.example/icontrol/app/oem3/version.txt";
			ApkUpdater.APK_URL_ADDRESS =	"http://update.example/icontrol/app/oem3/apk_url.txt";
			break;
		case ZTE_STAR_ONE:
			ApkUpdater.VERSION_URL = "http://update.example/icontrol/app/oem4/version.txt";
			ApkUpdater.APK_URL_ADDRESS =	"http://update.example/icontrol/app/oem4/apk_url.txt";
			break;
		default:
			ApkUpdater.VERSION_URL = "http://update.example/icontrol/app/version.txt";
			ApkUpdater.APK_URL_ADDRESS =	"http://update.example/icontrol/app/apk_url.txt";
			break;
	}
	}
	
	/**下载HTTP文件
	 * @param urlString 文件的HTTP URL地址
	 * @param filename 下载完保存后的文件名
	 * @return 下载后的本地文件
	 * @throws IOException
	 * @throws NetworkErrorException 
	 */
	private File downloadFile(String urlString, String filename, boolean notifyProgress)
			throws IOException,NetworkErrorException {

		try {
			// Every download waits one second first; an interruption is only printed and the
			// download still proceeds.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		File file = null;
		// 构造URL
		URL url = new URL(BaseNetService.rewriteUrl(urlString));
		HttpURLConnection con = null;
		InputStream is = null;
			// 连接
		Logger.v(TAG, "create connection...");
		// A failure to open the connection or get its stream becomes NetworkErrorException, which
		// callers report as what=-2, separate from the what=-1 used for later I/O errors.
		try {
			con = (HttpURLConnection) url.openConnection();// 建立连接
			con.setConnectTimeout(5000);
			Logger.i(TAG, "create connection..success");
			is = con.getInputStream();
		}catch (IOException e) {
			if (con != null) {
				con.disconnect();
			}
			throw new NetworkErrorException("网络连接出错!");
		}
		try {
		//判断SD卡存在与否
		String sdCardCacheBasePath = IControlApplication.getApplication().getSDCardCacheBasePath();
		// With a cache path from getSDCardCacheBasePath the file goes into its apk subdirectory;
		// otherwise the app's internal cache directory is used.
		if (sdCardCacheBasePath != null) {
			// 建立目录
			Logger.v(TAG, "create file..");
			String path = sdCardCacheBasePath
					+ "/apk/";
			FileUtil.createDirectory(path);
			// 建立文件
			file = new File(path, filename);
			Logger.i(TAG, "create file..success");
			FileOutputStream fos = new FileOutputStream(file);
			// 保存文件
			writeApkFile(is,fos,notifyProgress);

			// The completion message (what=3) carries the full saved path under the key apkPath
			// and is sent only for progress-reporting downloads that were not cancelled.
			if(notifyProgress){
				if (!this.stopDownload) {
					Message msg = new Message();
					msg.what = 3;
					Bundle data = new Bundle();
					data.putString("apkPath", path + filename);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
			// A cancelled download leaves a partial file, which is deleted here; the method still
			// returns a File for that path, which then no longer exists.
			if(this.stopDownload){
				Logger.w(TAG, "用户取消了下载，删除已下载的文件");
				file.delete();
			}
			file = new File(path, filename);
		} else {
			String path = IControlApplication.getAppContext().getCacheDir().getAbsolutePath()+ "/";
			FileUtil.createDirectory(path);
			file = new File(path, filename);
			if (!file.exists()) {
				file.createNewFile();// 如果文件不存在，则创建一个
			}
			FileOutputStream fos = new FileOutputStream(file);
			//保存文件
			writeApkFile(is,fos,notifyProgress);
			
			if(this.stopDownload){
				Logger.w(TAG, "用户取消了下载，删除已下载的文件");
				file.delete();
			}
			file = new File(path, filename);
		}
		} finally {
			// The nested finally makes disconnect run even if closing the stream throws.
			try {
				is.close();
			} finally {
				con.disconnect();
			}
		}

		return file;
	}

	/**下载版本信息文件
	 */
	public synchronized File getVersionFile(boolean isManualUpdate) {
		File file = null;
		try {
			file = downloadFile(VERSION_URL, "version.txt", false);
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = -1;
			msg.arg1 = isManualUpdate ? 1 : 0;
			handler.sendMessage(msg);
			e.printStackTrace();
		}catch (NetworkErrorException e) {
			
			e.printStackTrace();
			
			Message msg = new Message();
			msg.what = -2;
			msg.arg1 = isManualUpdate ? 1 : 0;
			handler.sendMessage(msg);
		}
		
		return file;
	}

	/**
	 * Lines of the downloaded file are joined with no separator, so lines "ab" and "cd" give
	 * "abcd"; on failure the empty string is returned after what=-2 or what=-1 is sent, without
	 * arg1.
	 */
	public String getApkUrl() {
		String apkUrl = "";
		try {
			File file = downloadFile(APK_URL_ADDRESS, "apk_url.txt",false);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			String tempString = null;
			try {
				while ((tempString = reader.readLine()) != null) {
					apkUrl += tempString;
				}
			} finally {
				reader.close();
			}

		} catch (NetworkErrorException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -2;
			handler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
			e.printStackTrace();
		}

		return apkUrl;
	}

	/**
	 * The only caller that asks for progress; results arrive solely as Handler messages.
	 */
	public void downLoadApk(String apkUrl)  {
		try {
			downloadFile(apkUrl, "icontrol.apk", true);
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
			e.printStackTrace();
		}catch (NetworkErrorException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -2;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Read by writeApkFile before each chunk is written, so setting it to true from another thread
	 * ends the copy early.
	 */
	public void setStopDownLoad(boolean state){
		stopDownload = state;
	}
	
	public boolean getStopDownLoad(){
		return stopDownload;
	}
	
	/**写下载文件
	 * @param is 输入流
	 * @param fos 输出文件流
	 */

	public void writeApkFile(InputStream is,FileOutputStream fos, boolean notifyProgress) throws IOException{
		byte[] buffer = new byte[64];
		int size = 0;
		int notifyDownloadSize = 0;
		try {
		// The read happens before the flag is checked, so one chunk read after cancellation is
		// discarded unwritten.
		while ((size = is.read(buffer)) != -1 && !stopDownload) {
			Logger.i(TAG, "receive..size="+size);
			fos.write(buffer, 0, size);
			
			notifyDownloadSize+=size;
			if(notifyProgress ){
				// Progress (what=2) is sent once more than 2000 bytes have accumulated, and the
				// counter then resets, so arg1 is the increment since the last message; with full
				// 64-byte reads that is every 32 chunks (2048 bytes), and a final remainder under
				// 2000 is never reported.
				if(!stopDownload && notifyDownloadSize > 2*1000){
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = notifyDownloadSize;
					handler.sendMessage(msg);
					notifyDownloadSize = 0;
				}
			}
		}
		} finally {
			fos.close();
			is.close();
		}
	}

}
