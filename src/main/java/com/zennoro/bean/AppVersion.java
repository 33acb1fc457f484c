/*
 * Carries one app release record as a Serializable bean: version strings, a download url, a size,
 * a flag and a timestamp. Versions are kept as raw strings, and nothing here parses or compares
 * them.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class AppVersion implements Serializable {
	private String description;

	/**
	 * Boxed like id, so both read null until set, while flag and size default to 0.
	 */
	private Integer fileid;

	private int flag;

	private Integer id;

	/**
	 * A free-form string; comparing it with version is left to callers. String order differs from
	 * numeric order, e.g. "10" sorts before "9".
	 */
	private String minCompatibleVersion;

	private double size;

	private Timestamp timestamp;

	private String url;

	private String version;

	public String getDescription() {
		return description;
	}

	public Integer getFileid() {
		return fileid;
	}

	public int getFlag() {
		return flag;
	}

	public Integer getId() {
		return id;
	}

	public String getMinCompatibleVersion() {
		return minCompatibleVersion;
	}

	public double getSize() {
		return size;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFileid(Integer fileid) {
		this.fileid = fileid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMinCompatibleVersion(String minCompatibleVersion) {
		this.minCompatibleVersion = minCompatibleVersion;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
