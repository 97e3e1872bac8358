/*
 * Serializable, mutable record of one entry's title, author name and avatar, text, image and link
 * URLs, and its vote, down and comment counts. It does no checking or conversion. Each getter
 * returns exactly the string its setter last stored.
 */
package cn.jalmeria.zstar.model;

import java.io.Serializable;

/**
 * Every field defaults to an empty string rather than null. Time has a setter but no getter, so
 * it can be written but not read back through this class.
 */
public final class ProfileInfo implements Serializable {

	private String title = "";
	private String time = "";
	private String authorName = "";
	private String avatarUrl = "";
	private String content = "";
	private String imageUrl = "";
	private String linkUrl = "";
	/**
	 * The counts are strings, not numbers, so callers must format them before setting and parse
	 * them after reading; nothing here does arithmetic or checks that they are numeric.
	 */
	private String voteCount = "";
	private String downCount = "";
	private String commentCount = "";

	public final String getTitle() {
		return title;
	}

	/**
	 * Each setter stores the reference as given, so passing null replaces the empty default and
	 * the matching getter then returns null.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthorName() {
		return authorName;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public final String getContent() {
		return content;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getVoteCount() {
		return voteCount;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final String getDownCount() {
		return downCount;
	}

	public final void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final void setDownCount(String downCount) {
		this.downCount = downCount;
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
