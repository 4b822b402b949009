/*
 * Serializable holder for a star's details, with every field kept as a string exactly as it was
 * set.
 */
package com.ixtetro.icontrol.tv.entity;

/**
 * A star (actor or presenter).
 */
public class Person implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sex;
	/**
	 * This is kept as text, not as a Date, so nothing here parses it or checks its format.
	 */
	private String birthday;
	private String file;
	private String photo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
