/*
 * Subject detail reply: status as text, plus one nested Detil object holding the subject's name,
 * image, text and product list.
 */
package com.sysazo.renrenwan.bean;

import java.util.ArrayList;

/**
 * 专题详情：subject/detail 的返回 {status, data:{subject_name, subject_img, subject_detail, children}}.
 */
public class SubjectDetilBean {
	private String status;// 0成功
	/**
	 * Null when the reply has no data object; read it only after status equals "0".
	 */
	private Detil data;

	public String getStatus() {
		return status;
	}

	public Detil getData() {
		return data;
	}

	/**
	 * Static, so it needs no outer SubjectDetilBean instance; its fields stay null for any key the
	 * reply leaves out.
	 */
	public static class Detil {
		private String subject_name;// 专题名
		private String subject_img;// 专题图片
		private String subject_detail;// 专题介绍
		private ArrayList<SubjectDetilChilder> children;// 专题的产品

		public String getSubject_name() {
			return subject_name;
		}

		public String getSubject_img() {
			return subject_img;
		}

		public String getSubject_detail() {
			return subject_detail;
		}

		public ArrayList<SubjectDetilChilder> getChildren() {
			return children;
		}
	}
}
