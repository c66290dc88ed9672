/*
 * Wraps one pay-out currency code in a public String field with accessors.
 */
package com.zenreren.xpressmoney.objects;

public class PayoutCurrency {
	public String payoutCcy;

	public String getPayoutCcy() {
		return payoutCcy;
	}

	public void setPayoutCcy(String payoutccy) {
		this.payoutCcy = payoutccy;
	}
}
