package com.zenreren.utils;

import java.util.HashMap;

/**
 * Receives the parsed country, currency and fee responses; a null map means the request failed.
 */
public interface ICountryList {

	void CountryListCallBack(HashMap<String, Object> countryDet);

	void CurrencyDetailsCallBack(HashMap<String, Object> currencydata);

	void CalculateFeeResultCallBack(HashMap<String, Object> calculateResult);
}
