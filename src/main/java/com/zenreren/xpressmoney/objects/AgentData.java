/*
 * One agent location of a search result, kept as public string fields with setters. Branch, code,
 * holiday and service have setters but no getters, so they can only be read from their fields. The
 * class is Serializable because FindAgentList carries a list of these between screens as an extra.
 */
package com.zenreren.xpressmoney.objects;

import java.io.Serializable;

/**
 * One agent location of an agent search.
 */
public class AgentData implements Serializable {
	/**
	 * Fixed at 1, so Java serialization does not derive an identifier from the class's shape, and
	 * changing the fields does not by itself make stored copies fail to read.
	 */
	private static final long serialVersionUID = 1L;
	public String address;
	public String branch;
	public String code;
	public String holiday;
	public String name;
	public String city;
	public String countrycode;
	public String hours;
	public String phone;
	public String service;
	public String state;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
