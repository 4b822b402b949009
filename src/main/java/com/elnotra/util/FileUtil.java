/*
 * Static helpers for local files. They read a file fully into bytes or GB2312 text, and write
 * bytes or a stream to a path, replacing any existing file and creating missing parent
 * directories. Others open a stream, decode a bitmap from a file, and save a screenshot under the
 * application's SD-card cache directory. The read helpers print errors and return null, while the
 * save helpers throw IOException.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

	
	
	/**
	 * 将指定路径的文件转换为byte[]
	 * @param filePath   文件路径
	 * @return   文件内容
	 * @throws IOException
	 */
	public static byte[] file2bytes(String filePath)throws IOException{
		File file = new File(filePath);
		InputStream is = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Copies in 1024-byte chunks until read returns -1; a 2500-byte file, for example, may
		// take reads of 1024, 1024 and 452.
		byte[] b = new byte[1024];
		int length;
		while ((length = bis.read(b)) != -1) {
			baos.write(b,0,length);
		}
		baos.flush();
		is.close();
		bis.close();
		byte[] ret = baos.toByteArray();
		baos.close();
		return ret;
	}
	
	/**
	 * 将内容写入指定的文件
	 * @param filePath   写入的文件路径
	 * @param bfile    写入的字节内容
	 * @return    写入成功的文件
	 * @throws IOException
	 */
	public static File saveFile(String filePath, byte[] bfile) throws IOException{
		File ret = null;
		// Null or empty content returns null without creating or truncating the file.
		if(filePath == null || bfile == null || bfile.length == 0){
			return null;
		}
		
		ret = new File(filePath);
		// An existing file is deleted and recreated rather than overwritten. The parent directory,
		// taken as everything before the last '/', is created only when the file did not exist, so
		// filePath must contain a '/'.
		if(ret.exists()){
			ret.delete();
		}else{
			File dir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
			if(!dir.exists()){
				dir.mkdirs();
			}
		}
		ret.createNewFile();
		FileOutputStream fos = new FileOutputStream(ret);
		try {
			fos.write(bfile, 0, bfile.length);
			fos.flush();
		} finally {
			fos.close();
		}
		return ret;
	}
	
	
	/**
	 * 将输入流的内容保存到指定位置的文件
	 */
	public static File saveFile(String filePath, InputStream resource) throws IOException{
		File ret = null;
		if(filePath == null){
			return null;
		}

		ret = new File(filePath);
		if(ret.exists()){
			ret.delete();
		}else{
			File dir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
			if(!dir.exists()){
				dir.mkdirs();
			}
		}
		ret.createNewFile();
		FileOutputStream fos = new FileOutputStream(ret);
		// Uses a 256-byte buffer and writes only the count actually read on each pass.
		byte[] buf = new byte[256];
		int index = -1;
		try {
			while((index = resource.read(buf)) != -1){
				fos.write(buf, 0 , index);
			}
			fos.flush();
		} finally {
			// The nested finally closes the caller's stream even if closing fos throws, so this
			// method takes ownership of resource.
			try {
				fos.close();
			} finally {
				resource.close();
			}
		}
		return ret;
	}
	/**
	 * Returns null when the file is missing; the caller owns the returned stream and must close
	 * it.
	 */
	public static InputStream getFileStream(String filePath) {

		InputStream input = null;
		File f = new File(filePath);
		if (f.exists()) {
			try {
				input = new FileInputStream(f);
				return input;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Returns null when the file is missing, and BitmapFactory.decodeStream also yields null for
	 * data it cannot decode.
	 */
	public static Bitmap loadImg(String filePath){
		Bitmap ret = null;
		File f = new File(filePath);
		if(f.exists()){
			try {
				InputStream input = new FileInputStream(f);
				try {
					ret = BitmapFactory.decodeStream(input);
					return ret;
				} finally {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	public static String loadTxt(String filePath){
		String ret = null;
		try {
			byte[] data = file2bytes(filePath);
			// The bytes are decoded as GB2312, and a missing or unreadable file gives null.
			ret = EncodingUtils.getString(data, "GB2312");
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	



	/**
	 * 创建指定路径的目录
	 * @throws IOException 
	 */
	public static void createDirectory(String path) throws IOException {
		File dir = new File(path);
		if(dir.exists()){
			return ;
		}else{
			// mkdir creates only the last path segment, so the parent must already exist, unlike
			// the mkdirs used by saveFile.
			dir.mkdir();
			return ;
		}
	}
	
	/**
	 * 在退出时删除指定路径的文件
	 */
	public static void deleteDirectory(String path){
		File dir = new File(path);
		if(dir.exists()){
			// Deletion is deferred until the VM exits, and File deletion removes a directory only
			// if it is empty.
			dir.deleteOnExit();
		}
	}

	/**
	 * 判断指定路径的文件是否存在
	 * @param filePath 文件路径
	 * @return 是否存在
	 */
	public static boolean exist(String filePath) {
		return new File(filePath).exists();
	}
	
	/**
	 * 将屏幕截图保存到本地
	 * @param bitmap 
	 * @return 保存成功后的文件路径，如果保存失败返回空
	 */
	public static String cacheScreenCut(Bitmap bitmap){
		String path = null;
		
		if(bitmap == null || bitmap.isRecycled()){
			return null;
		}

		String sdcardCacheBasePath = IControlApplication.getApplication().getSDCardCacheBasePath();
		if(sdcardCacheBasePath != null){
			// The file name is fixed, so each capture replaces the previous one. Null is returned
			// when there is no SD-card cache path or the write fails.
			path = sdcardCacheBasePath + "/screen/screen_cut.png";
			byte[] b = BitmapHelper.getBitmapByte(bitmap);
			try {
				FileUtil.saveFile(path, b);
			} catch (IOException e) {
				e.printStackTrace();
				path = null;
			}
		}
		
		return path;
	}
	
}
