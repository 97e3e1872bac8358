package cn.jalmeria.zstar.model.account;

/**
 * 用户信息
 */
public final class AccountDetail {
	/**
	 * Token, avatarUrl and region are write-only here: each has a setter but no getter. All fields
	 * start as empty strings, never null.
	 */
	private String token = "";
	private String userId = "";
	private String nick = "";
	private String avatarUrl = "";
	private String level = "";
	private String score = "";
	private String region = "";

	public final String getUserId() {
		return userId;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getNick() {
		return nick;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getScore() {
		return score;
	}

	public final void setNick(String nick) {
		this.nick = nick;
	}

	public final String getLevel() {
		return level;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final void setScore(String score) {
		this.score = score;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

}
