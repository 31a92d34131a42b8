/*
 * After an action on an operation plan returns code 200, reloads the operation plans and shows a
 * success toast. Any other reply, or an error, only dismisses the spinner.
 */
package com.admin.fragment;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

class ReloadAfterActionObserver implements BaseServer.MyObserver<com.talletor.fzjy.app.entity.JBaseBean> {
    final AdminTaskPage fragment;

    ReloadAfterActionObserver(AdminTaskPage fragment) {
        this.fragment = fragment;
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
    public void onNext(JBaseBean data) {
        AppUtils.dismissLoading();
        if (data != null && data.getCode() == 200) {
            try {
                // loadOperationPlans sends the fragment's currentPage, so the list reloads on the
                // page that was being viewed.
                fragment.loadOperationPlans(fragment.currentPage, 10);
                AppUtils.showToast(UbiApplication.getAppContext(), "操作成功！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
