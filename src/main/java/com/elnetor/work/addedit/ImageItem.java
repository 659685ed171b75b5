/*
 * A serializable record of one album image: id, thumbnail path, full path and a selection flag.
 */
package com.elnetor.work.addedit;

import java.io.Serializable;

/**
 * 相册中的图片信息
 */
public class ImageItem implements Serializable {

	public String imageId;					//图片ID
	public String thumbnailPath;			//缩略图路径
	public String imagePath;				//图片路径
	public boolean isSelect = false;		//是否选中了
}
