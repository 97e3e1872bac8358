package cn.jalmeria.zstar.model;

import java.io.Serializable;

/**
 * Every field defaults to an empty string rather than null. Avatar has a setter but no getter, so
 * it can be written but not read back through this class.
 */
public final class ProfileInfo implements Serializable {

	private String nickname = "";
	private String avatar = "";
	private String signature = "";
	private String birthday = "";
	private String hometown = "";
	private String email = "";
	private String phone = "";
	private String website = "";
	private String company = "";
	private String motto = "";

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getSignature() {
		return signature;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final String getHometown() {
		return hometown;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getEmail() {
		return email;
	}

	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getCompany() {
		return company;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final String getMotto() {
		return motto;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final void setMotto(String motto) {
		this.motto = motto;
	}
}
