package com.service;

import com.admin.bean.RepairTaskBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

/**
 * Observer for a RepairTaskBean array response, bound to the outer activity. Both error and result
 * dismiss the loading indicator. Only a non-null response with code 200 reaches getData.
 */
class ServicePatrolAndCleanDetailActivity$2 implements BaseServer.MyObserver<JBaseBean<RepairTaskBean[]>> {
    final com.service.ServicePatrolAndCleanDetailActivity this$0;

    ServicePatrolAndCleanDetailActivity$2(com.service.ServicePatrolAndCleanDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.dismissLoading();
    }

    @Override
    public void onNext(JBaseBean<RepairTaskBean[]> taskBeanJBaseBean) {
        AppUtils.dismissLoading();
        if(taskBeanJBaseBean!=null){
            if(taskBeanJBaseBean.getCode()==200){
                try{
                    taskBeanJBaseBean.getData();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Boolean getCache() {
        return null;
    }
}
