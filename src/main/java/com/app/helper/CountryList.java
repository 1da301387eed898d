/*
 * Keeps a fixed list of two countries, looks a country up by numeric id and formats a country's
 * code inside square brackets.
 */
package com.app.helper;

import java.util.ArrayList;

public class CountryList {
	public static ArrayList<Country> getCountries() {
		ArrayList<Country> countries = new ArrayList<Country>();
		countries.add(new Country((short) 1, "UA", "Україна"));
		countries.add(new Country((short) 2, "RU", "Россия"));
		return countries;
	}

	public static Country getCountryById(int id) {
		// Each call builds a new list and scans it in order, so an id with no entry, such as 3,
		// gives null.
		for (Country c : getCountries()) {
			if (c.getId() == id) {
				return c;
			}
		}
		return null;
	}
	
	public static String formatCountryCode(Country country) {
		if (country != null) {
			return "[" + country.getCode() + "]";
		}
		return "";
	}
}
