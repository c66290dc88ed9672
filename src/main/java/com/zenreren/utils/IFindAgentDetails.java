package com.zenreren.utils;

import java.util.HashMap;

/**
 * Receives the parsed agent list response; a null map means the request failed.
 */
public interface IFindAgentDetails {

	void FindAgentListCallBack(HashMap<String, Object> agentData);
}
