/*
 * Reads the device image library into albums for the picture picker and keeps the picker's shared
 * state in static fields: the selected-image map and the camera photo path. buildAlbums marks each
 * image as selected by looking up its path in selectMap, so selections made before a rebuild carry
 * over. Because this state is static, every screen using it sees the same selection until
 * removeAllData clears it.
 */
package com.elnetor.work.addedit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机相册，并保存已选图片（全局共享）与拍照路径
 */
public class AlbumHelper {

	private static AlbumHelper helper;

	// 已选图片：key、value 都是图片路径，保持选择顺序
	private static LinkedHashMap<String, String> selectMap = new LinkedHashMap<String, String>();

	// 拍照图片的保存路径
	private static String path = "";

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (helper == null) {
			helper = new AlbumHelper();
		}
		return helper;
	}

	/**
	 * 得到相册列表。第 0 个是"所有图片"，其后按文件夹分组
	 */
	public List<ImageAlbum> buildAlbums(Context context) {
		ContentResolver cr = context.getContentResolver();
		// 缩略图：图片ID -> 缩略图路径
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		// This first query fills an image ID to thumbnail path map so each image can be paired
		// with its thumbnail. Images without one get a null thumbnailPath.
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}

		ImageAlbum all = new ImageAlbum();
		all.albumName = "所有图片";
		all.imageList = new ArrayList<ImageItem>();
		LinkedHashMap<String, ImageAlbum> buckets = new LinkedHashMap<String, ImageAlbum>();
		cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cur != null) {
			while (cur.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cur.getString(0);
				item.imagePath = cur.getString(1);
				item.thumbnailPath = thumbnails.get(item.imageId);
				// Rows without a file path are skipped and counted in no album.
				if (item.imagePath == null) {
					continue;
				}
				item.isSelect = selectMap.containsKey(item.imagePath);
				String name = cur.getString(2);
				// Buckets are keyed by display name in the order first seen, which with the
				// newest-first sort puts folders in the order of their newest image. Folders with
				// the same name merge into one album.
				ImageAlbum album = buckets.get(name);
				if (album == null) {
					album = new ImageAlbum();
					album.albumName = name;
					album.imageList = new ArrayList<ImageItem>();
					buckets.put(name, album);
				}
				album.imageList.add(item);
				album.count++;
				// The same ImageItem object goes into both its folder album and the all-images
				// album, so changing isSelect on it shows in both.
				all.imageList.add(item);
				all.count++;
			}
			cur.close();
		}
		List<ImageAlbum> albums = new ArrayList<ImageAlbum>();
		albums.add(all);
		albums.addAll(buckets.values());
		return albums;
	}

	/**
	 * 已选图片路径
	 */
	public static List<String> getSelectData() {
		// Returns a copy of the values in the order their paths were first put. Putting an
		// existing key again keeps its original place.
		return new ArrayList<String>(selectMap.values());
	}

	public static void putSelectData(String key, String value) {
		selectMap.put(key, value);
	}

	public static void removeSelectData(String key) {
		selectMap.remove(key);
	}

	public static void removeAllData() {
		selectMap.clear();
	}

	public static String getPath() {
		return path;
	}

	public static void setPath(String path) {
		AlbumHelper.path = path;
	}

	public static boolean isHaveFile(String path) {
		// Returns false for null, for an empty path, and for a path with no file.
		return path != null && path.length() > 0 && new File(path).exists();
	}
}
