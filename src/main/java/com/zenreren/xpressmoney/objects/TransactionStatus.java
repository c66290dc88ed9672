package com.zenreren.xpressmoney.objects;

/**
 * Holds the status of one transfer as the service reports it, such as "Collected".
 */
public class TransactionStatus {
	public String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
