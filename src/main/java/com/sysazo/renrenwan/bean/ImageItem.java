/*
 * Describes one picture by id, thumbnail path and full path, with a selection flag that starts
 * false.
 */
package com.sysazo.renrenwan.bean;

import java.io.Serializable;

/**
 * 照片实体类
 */

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
