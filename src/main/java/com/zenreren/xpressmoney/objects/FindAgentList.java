package com.zenreren.xpressmoney.objects;

import java.io.Serializable;
import java.util.List;

/**
 * The agents an agent search found, with the country, city and zip code searched. It travels
 * between screens as a Serializable extra.
 */
public class FindAgentList implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<AgentData> agentDatalist;
	public String countryname;
	public String cityname;
	public String zipcode;

	public List<AgentData> getAgentDatalist() {
		return agentDatalist;
	}

	public void setAgentDatalist(List<AgentData> agentdatalist) {
		this.agentDatalist = agentdatalist;
	}

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
