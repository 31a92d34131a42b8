/*
 * Carries the input for a repair-related supplies entry: repair id, text content, picture
 * reference, xq id, creator and updater ids, and a list of SuppliesV items. Apart from wuliao, the
 * fields are private with plain getters and setters. wuliao is public, so it can also be read or
 * replaced directly, bypassing getWuliao and setWuliao.
 */
package com.service.bean;

import com.admin.bean.SuppliesV;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so changing the fields changes the derived id.
 * Serializing an instance also writes each SuppliesV in wuliao, which therefore must be
 * serializable.
 */
public class SuppliesDTO implements Serializable {

	//耗材id
	private Integer materialId;

	private Long repairId;

	private String content;

	private String conditionMaintenance;

	private String picture;

	//系统键用户
	private String systemJyh;

	private Long xqId;

	private Long create;

	private Long upeate;

	//耗材list集合
	public List<SuppliesV> wuliao;

	public String getConditionMaintenance() {
		return conditionMaintenance;
	}

	public String getContent() {
		return content;
	}

	public Long getCreate() {
		return create;
	}

	/**
	 * The one id kept as Integer, while repairId, xqId, create and upeate are Longs.
	 */
	public Integer getMaterialId() {
		return materialId;
	}

	public String getPicture() {
		return picture;
	}

	public Long getRepairId() {
		return repairId;
	}

	public String getSystemJyh() {
		return systemJyh;
	}

	public Long getUpeate() {
		return upeate;
	}

	/**
	 * Returns the same list object that was stored, with null if never set; mutations through it
	 * affect this DTO.
	 */
	public List<SuppliesV> getWuliao() {
		return wuliao;
	}

	public Long getXqId() {
		return xqId;
	}

	public void setConditionMaintenance(String conditionMaintenance) {
		this.conditionMaintenance = conditionMaintenance;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate(Long create) {
		this.create = create;
	}

	public void setMaterialId(Integer materialId) {
		this.materialId = materialId;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setRepairId(Long repairId) {
		this.repairId = repairId;
	}

	public void setSystemJyh(String systemJyh) {
		this.systemJyh = systemJyh;
	}

	public void setUpeate(Long upeate) {
		this.upeate = upeate;
	}

	public void setWuliao(List<SuppliesV> wuliao) {
		this.wuliao = wuliao;
	}

	public void setXqId(Long xqId) {
		this.xqId = xqId;
	}
}
