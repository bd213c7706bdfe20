/*
 * A serializable specification record parsed from JSON; each key is read only when it is present
 * and not JSON null.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecBean implements Serializable {

	public String typeName = "SpecBean";
	/**
	 * specId, price, storage and marketPrice default to -1 rather than 0.
	 */
	public int specId = -1;
	public String name = "";
	public double price = -1d;
	public int storage = -1;
	public int sort = 0;
	public double marketPrice = -1d;
	public double pv = 0d;
	public int salesBase = 0;

	public SpecBean() {
	}

	public SpecBean(JSONObject json) {
		// sort and marketPrice are never read from JSON, so marketPrice stays -1; a JSONException
		// is printed and ends parsing.
		try {
			if (!json.isNull("spec_id")) {
				this.specId = json.getInt("spec_id");
			}
			if (!json.isNull("name")) {
				this.name = json.getString("name");
			}

			if (!json.isNull("price")) {
				this.price = json.getDouble("price");
			}

			if (!json.isNull("storage")) {
				this.storage = json.getInt("storage");
			}

			if (!json.isNull("pv")) {
				this.pv = json.getDouble("pv");
			}

			if (!json.isNull("sales_base")) {
				this.salesBase = json.getInt("sales_base");
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

}
