/*
 * Groups an array of CitysBean and an array of DistrictBean; both start as null and are stored and
 * returned as given, without copying.
 */
package com.sysazo.renrenwan.bean;

public class CityAll {
	private CitysBean[] citys;

	private DistrictBean[] district;

	public CitysBean[] getCitys() {
		return citys;
	}

	public void setCitys(CitysBean[] citys) {
		this.citys = citys;
	}

	public DistrictBean[] getDistrict() {
		return district;
	}

	public void setDistrict(DistrictBean[] district) {
		this.district = district;
	}

}
