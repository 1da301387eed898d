package com.app.helper;

/**
 * One entry of CountryList: the id sent to the server, the two-letter code and the shown name.
 */
public class Country {
	private final short id;
	private final String code;
	private final String name;

	public Country(short id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public short getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return name;
	}
}
