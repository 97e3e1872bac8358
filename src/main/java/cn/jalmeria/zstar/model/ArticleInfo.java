package cn.jalmeria.zstar.model;

import java.io.Serializable;

/**
 * Fields start as empty strings, so a fresh instance never returns null; the setters do not guard
 * against storing null.
 */
public final class ArticleInfo implements Serializable {

	private String title = "";
	private String author = "";
	private String content = "";
	private String source = "";
	private String remark = "";

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
