/*
 * Groups a service type with its pay-in and pay-out currency lists. The setters keep the list
 * references they are given, so later changes to those lists show through the getters, and each
 * list stays null until set.
 */
package com.zenreren.xpressmoney.objects;

import java.util.List;

public class ServiceList {
	public String serviceType;
	public List<PayinCurrency> payinList;
	public List<PayoutCurrency> payoutList;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String servicetype) {
		this.serviceType = servicetype;
	}

	public List<PayinCurrency> getPayinList() {
		return payinList;
	}

	public void setPayinList(List<PayinCurrency> payinlist) {
		this.payinList = payinlist;
	}

	public List<PayoutCurrency> getPayoutList() {
		return payoutList;
	}

	public void setPayoutList(List<PayoutCurrency> payoutlist) {
		this.payoutList = payoutlist;
	}




}
