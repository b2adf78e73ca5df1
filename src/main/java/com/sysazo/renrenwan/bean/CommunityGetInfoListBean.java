package com.sysazo.renrenwan.bean;

/**
 * 团队信息：/community/getinfo 的返回 {status, data}; data is one CommunityGetInfoBean, not a list.
 */
public class CommunityGetInfoListBean {
	private String status;// 0成功
	/**
	 * A single object: a reply with an array here fails to parse.
	 */
	private CommunityGetInfoBean data;// 团队信息

	public String getStatus() {
		return status;
	}

	public CommunityGetInfoBean getData() {
		return data;
	}
}
