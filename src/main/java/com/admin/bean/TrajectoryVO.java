/*
 * Groups one warranty, one complaint and one domestic-service object into a single holder. Each
 * setter replaces its reference and each getter returns it, or null if it was never set.
 */
package com.admin.bean;

public class TrajectoryVO {

    WarrantyVo warrantyVo;
    ComplaintsVo complaintsVo;
    DomesticVo domesticVo;



    public ComplaintsVo getComplaintsVo() {
        return complaintsVo;
    }

    public DomesticVo getDomesticVo() {
        return domesticVo;
    }

    public WarrantyVo getWarrantyVo() {
        return warrantyVo;
    }

    public void setComplaintsVo(ComplaintsVo complaintsVo) {
        this.complaintsVo = complaintsVo;
    }

    public void setDomesticVo(DomesticVo domesticVo) {
        this.domesticVo = domesticVo;
    }

    public void setWarrantyVo(WarrantyVo warrantyVo) {
        this.warrantyVo = warrantyVo;
    }
}
