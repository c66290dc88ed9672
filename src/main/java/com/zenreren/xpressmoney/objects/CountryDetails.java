package com.zenreren.xpressmoney.objects;

/**
 * One country of a country list. Two entries with the same code are the same country, and lists
 * sort by name.
 */
public class CountryDetails implements Comparable<CountryDetails> {
	public String countryCode;
	public String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countrycode) {
		this.countryCode = countrycode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryname) {
		this.countryName = countryname;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CountryDetails
				&& String.valueOf(countryCode).equals(String.valueOf(((CountryDetails) o).countryCode));
	}

	@Override
	public int hashCode() {
		return String.valueOf(countryCode).hashCode();
	}

	@Override
	public int compareTo(CountryDetails another) {
		return String.valueOf(countryName).compareToIgnoreCase(String.valueOf(another.countryName));
	}
}
