package com.service;

import android.os.Bundle;

import com.admin.ContractActivity;
import com.admin.bean.PmRepairVO;
import com.service.bean.RepairVO;

/**
 * The service side's contract screen: the admin ContractActivity fed with the service
 * RepairVO ("data" extra) turned into the PmRepairVO it reads. A repair that already has a
 * contract is updated, otherwise a new contract is generated.
 */
public class ServiceContractActivity extends ContractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepairVO repair = (RepairVO) getIntent().getSerializableExtra("data");
        PmRepairVO data = new PmRepairVO();
        data.setId(repair.getId());
        data.setNickname(repair.getNickName());
        data.setName(repair.getName());
        data.setOderId(repair.getOderId());
        data.setTypeName(repair.getTypeName());
        data.setPhone(repair.getPhone());
        data.setAddress(repair.getAddress());
        data.setDesc(repair.getDesc());
        data.setContractsId(repair.getContractId());
        if (repair.getContractId() != null) data.setContractUrl(String.valueOf(repair.getContractId()));
        getIntent().putExtra("data", data);
        super.onCreate(savedInstanceState);
    }
}
