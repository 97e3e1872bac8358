/*
 * Serializable holder for an article's author, avatar URL, content and time, each kept as a plain
 * string that starts empty, not null. The setters store whatever they are given, including null.
 */
package cn.jalmeria.zstar.model;

import java.io.Serializable;

public final class ArticleInfo implements Serializable {

	private String title = "";
	private String author = "";
	private String avatarUrl = "";
	private String content = "";
	private String time = "";

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * Time is stored as text exactly as set, with no parsing or formatting.
	 */
	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

}
