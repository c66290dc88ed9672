/*
 * Plain holder, filled by UserCurrentLocation, of a fix's latitude and longitude and the city,
 * country name and country code a Geocoder gave for it; fields never set read as 0 or null.
 */
package com.zenreren.utils;

/**
 * The user's position with the locality and country it was reverse geocoded to.
 */
public class UserCurrentGeolocationData {
	private double latitude;
	/**
	 * Longitude, read and written only through getLogitude and setLogitude.
	 */
	private double logitude;
	private String city;
	private String country;
	private String countryCode;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLogitude() {
		return logitude;
	}

	public void setLogitude(double logitude) {
		this.logitude = logitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countrycode) {
		this.countryCode = countrycode;
	}
}
