/*
 * Groups images under a bucket name. count starts at 0 and is set separately, never derived from
 * imageList's size.
 */
package com.sysazo.renrenwan.bean;

import java.util.List;

/**
 * 媒体库辅助类
 */

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
