/*
 * Dismisses the loading spinner on any reply or error. For a 200 reply it reloads the repair list
 * only when type is 0; other type values only dismiss the spinner.
 */
package com.admin.fragment;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

class RefreshOnSuccessObserver implements BaseServer.MyObserver<com.talletor.fzjy.app.entity.JBaseBean<Object>> {
    final AdminTaskPage fragment;
    final int type;
    RefreshOnSuccessObserver(AdminTaskPage fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public Boolean getCache() {
        return null;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        AppUtils.dismissLoading();
    }

    @Override
    public void onNext(JBaseBean<Object> data) {
        AppUtils.dismissLoading();
        if (data != null && data.getCode() == 200) {
            // type is fixed at construction, so a given instance takes the same path on every
            // reply.
            if (type == 0) {
                fragment.loadRepairData();
            }
        }
    }
}
