/*
 * Maps one remote-control button record from JSON through Gson, pairing a button name and value
 * with brand and model ids and names, an active flag and a row id, all as strings. Every field
 * carries @Expose, so the mapping is the same whether or not the Gson instance excludes unexposed
 * fields.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StandardRemoteButtonModel {

	/**
	 * The JSON key keeps the r_ prefix while the accessors capitalise it, so this field is read by
	 * getRButtonName.
	 */
	@SerializedName("r_button_name")
	@Expose
	private String rButtonName;

	@SerializedName("r_button_value")
	@Expose
	private String rButtonValue;

	@SerializedName("brand_id")
	@Expose
	private String brandId;

	@SerializedName("r_brand_name")
	@Expose
	private String rBrandName;

	@SerializedName("r_model_name")
	@Expose
	private String rModelName;

	@SerializedName("is_active")
	@Expose
	private String isActive;

	/**
	 * A key missing from the JSON leaves its field null, so callers get null here, not an empty
	 * string.
	 */
	@SerializedName("model_id")
	@Expose
	private String modelId;

	@SerializedName("id")
	@Expose
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getRButtonName() {
		return rButtonName;
	}

	public void setRButtonName(String rButtonName) {
		this.rButtonName = rButtonName;
	}

	public String getRButtonValue() {
		return rButtonValue;
	}

	public void setRButtonValue(String rButtonValue) {
		this.rButtonValue = rButtonValue;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getRModelName() {
		return rModelName;
	}

	public void setRModelName(String rModelName) {
		this.rModelName = rModelName;
	}

	public String getRBrandName() {
		return rBrandName;
	}

	public void setRBrandName(String rBrandName) {
		this.rBrandName = rBrandName;
	}
}
