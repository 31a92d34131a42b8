/*
 * Groups a material record's text fields with a list of SuppliesV entries, each pairing a material
 * name with a count; every value is set and read through plain accessors with no checks.
 */
package com.admin.bean;

import java.util.List;

public class MaterialVo {
    private String conditionMaintenance;
    private String content;
    private String create;
    private String picture;
    /**
     * This field is public, so code can assign it directly without going through setWuliao; both
     * paths write the same list.
     */
    public List<SuppliesV> wuliao;

    public String getConditionMaintenance() {
        return conditionMaintenance;
    }

    public String getContent() {
        return content;
    }

    public String getCreate() {
        return create;
    }

    public String getPicture() {
        return picture;
    }

    public List<SuppliesV> getWuliao() {
        return wuliao;
    }

    public void setConditionMaintenance(String conditionMaintenance) {
        this.conditionMaintenance = conditionMaintenance;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setWuliao(List<SuppliesV> wuliao) {
        this.wuliao = wuliao;
    }

    /**
     * Non-static inner class: creating a SuppliesV needs an enclosing MaterialVo instance, as in
     * material.new SuppliesV().
     */
    public class SuppliesV {

        /**
         * Boxed Integer, so an unset count reads as null rather than 0.
         */
        private Integer materialNumber;
        private String nameMaterial;

        public Integer getMaterialNumber() {
            return materialNumber;
        }

        public String getNameMaterial() {
            return nameMaterial;
        }

        public void setMaterialNumber(Integer materialNumber) {
            this.materialNumber = materialNumber;
        }

        public void setNameMaterial(String nameMaterial) {
            this.nameMaterial = nameMaterial;
        }
    }
}
