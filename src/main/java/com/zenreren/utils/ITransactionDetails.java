package com.zenreren.utils;

import java.util.HashMap;

/**
 * Receives the parsed XPIN status response; a null map means the request failed.
 */
public interface ITransactionDetails {

	void TransactionStatusCallBack(HashMap<String, Object> map);
}
