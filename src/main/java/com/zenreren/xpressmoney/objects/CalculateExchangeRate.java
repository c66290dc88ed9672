/*
 * Holds one exchange-rate quote as strings: the pay-in and pay-out currencies and amounts, the
 * rate, the commission and its currency, and the total pay-in amount. Nothing is parsed or checked
 * here, and the fields are public, so callers can bypass the setters entirely.
 */
package com.zenreren.xpressmoney.objects;

public class CalculateExchangeRate {
	public String commissionCcy;
	public String totalPayinAmount;
	public String commissionCharges;
	public String xchangeRate;
	public String payinCcy;
	public String payoutCcy;
	public String payinAmount;
	public String payoutAmount;

	/**
	 * No setter converts, trims or validates its argument, so empty or null strings are stored
	 * exactly as given and returned as such.
	 */
	public String getCommissionCcy() {
		return commissionCcy;
	}

	public void setCommissionCcy(String commissionccy) {
		this.commissionCcy = commissionccy;
	}

	public String getCommissionCharges() {
		return commissionCharges;
	}

	public void setCommissionCharges(String commissioncharges) {
		this.commissionCharges = commissioncharges;
	}

	public String getPayinAmount() {
		return payinAmount;
	}

	public void setPayinAmount(String payinamount) {
		this.payinAmount = payinamount;
	}

	public String getPayinCcy() {
		return payinCcy;
	}

	public void setPayinCcy(String payinccy) {
		this.payinCcy = payinccy;
	}

	public String getPayoutAmount() {
		return payoutAmount;
	}

	public void setPayoutAmount(String payoutamount) {
		this.payoutAmount = payoutamount;
	}

	public String getPayoutCcy() {
		return payoutCcy;
	}

	public void setPayoutCcy(String payoutccy) {
		this.payoutCcy = payoutccy;
	}

	public String getTotalPayinAmount() {
		return totalPayinAmount;
	}

	public void setTotalPayinAmount(String totalpayinamount) {
		this.totalPayinAmount = totalpayinamount;
	}

	public String getXchangeRate() {
		return xchangeRate;
	}

	public void setXchangeRate(String xchangerate) {
		this.xchangeRate = xchangerate;
	}

}
