/*
 * Wraps one pay-in currency code in a public String field with accessors.
 */
package com.zenreren.xpressmoney.objects;

public class PayinCurrency {
	public String payinCcy;

	public String getPayinCcy() {
		return payinCcy;
	}

	public void setPayinCcy(String payinccy) {
		this.payinCcy = payinccy;
	}
	
}
