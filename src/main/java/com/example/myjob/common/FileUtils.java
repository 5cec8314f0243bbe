/*
 * Provides app folders and simple text caching. getDir builds a folder inside Tjob_geren on
 * external storage when it is mounted, or else in the app's internal cache, and creates it if
 * needed. saveLocal and loadLocal write and read named files in the cache folder it returns.
 */
package com.example.myjob.common;

import android.os.Environment;

import com.example.myjob.MainApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

public class FileUtils {
	public final static String ROOT = "Tjob_geren";
	public final static String CACHE = "cache";
	public final static String ICON = "icon";
	public static File getIconDir() {
		return getDir(ICON);
	}
	public static File getCacheDir() {
		return getDir(CACHE);
	}
	/**
	 * 获得一个目录
	 */
	public static File getDir(String dirString) {
		StringBuilder sbBuilder = new StringBuilder();
		if (isSDAvailable()) {
			sbBuilder.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			sbBuilder.append(File.separator);
			sbBuilder.append(ROOT);
			sbBuilder.append(File.separator);
			sbBuilder.append(dirString);
		} else {
			// Internal cache has no Tjob_geren level, and the choice is made on every call, so a
			// file saved while storage was mounted is not found after it is unmounted.
			File fileFixCache = MainApplication.getContext().getCacheDir();
			sbBuilder.append(fileFixCache.getAbsolutePath());
			sbBuilder.append(File.separator);
			sbBuilder.append(dirString);
		}
		File _file = new File(sbBuilder.toString());
		if (!(_file.exists() && _file.isDirectory())) {
			_file.mkdirs();
		}
		return _file;
	}
	/**
	 * sdcard是否可用
	 */
	private static boolean isSDAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * 将String文件写入本地
	 */
	public static void saveLocal(String string, String filename) {
		BufferedWriter bw = null;
		try {
			File cache = getCacheDir();
			File file = new File(cache, filename);
			// FileWriter truncates, so each save replaces the whole file.
			FileWriter fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			bw.write(string);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 读取本地文件内容
	 */
	public static String loadLocal(String filename) {
		// Stays null when the file is missing or reading fails, so callers get null rather than an
		// empty string.
		String str = null;
		File cache = getCacheDir();
		File file = new File(cache, filename);
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			String line;
			StringWriter sw = new StringWriter();
			while ((line = br.readLine()) != null) {
				// readLine drops line breaks and none are added back, so a saved "a\nb" loads as
				// "ab".
				sw.write(line);
			}
			str = sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}
}
