package com.sysazo.renrenwan.bean;

/**
 * 信鸽推送的自定义内容 {module, detail}: module "1" opens a product, "2" a subject; detail is its id.
 */
public class XinGeResultBean {
	private String module;// 模块
	/**
	 * Holds a product id or a subject id, depending on module.
	 */
	private String detail;// id

	public String getModule() {
		return module;
	}

	public String getDetail() {
		return detail;
	}
}
