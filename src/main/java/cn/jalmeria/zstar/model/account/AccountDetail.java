package cn.jalmeria.zstar.model.account;

/**
 * 用户信息
 */
public final class AccountDetail {
	/**
	 * Id, fileSize and versions are write-only here: each has a setter but no getter. All fields
	 * start as empty strings, never null.
	 */
	private String id = "";
	private String name = "";
	private String description = "";
	private String fileSize = "";
	private String icon = "";
	private String url = "";
	private String versions = "";

	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getDescription() {
		return description;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setVersions(String versions) {
		this.versions = versions;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

}
