/*
 * Holds a corridor's two countries and its ServiceList entries. fromCountry and toCountry have
 * only setters, so they are read through their public fields, and serviceList stays null until
 * setServiceList is called.
 */
package com.zenreren.xpressmoney.objects;

import java.util.List;

/**
 * The services of one corridor, from one country to another.
 */
public class CurrencyDetails {
	public String fromCountry;
	public String toCountry;
	public List<ServiceList> serviceList;

	public void setFromCountry(String fromcountry) {
		this.fromCountry = fromcountry;
	}

	public void setToCountry(String tocountry) {
		this.toCountry = tocountry;
	}

	public List<ServiceList> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceList> servicelist) {
		this.serviceList = servicelist;
	}
}
