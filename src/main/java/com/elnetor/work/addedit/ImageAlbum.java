/*
 * A serializable album record holding its name, image items and a count.
 */
package com.elnetor.work.addedit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册
 */
public class ImageAlbum implements Serializable{
	public String albumName;				//相册名称
	public ArrayList<ImageItem> imageList;	//相册中所有图片
	public int count;						//相册中图片数量
}
