/*
 * Applies a paged reply of operation task lists to AdminTaskPage. On a 200 reply with records it
 * writes the server's current and pages values into the fragment's pager text, currentPage and
 * totalPages, and leaves the lists and adapters as they are. The spinner is dismissed on any reply
 * and on error.
 */
package com.admin.fragment;

import com.admin.bean.OperationTaskListBean;
import com.admin.bean.PageBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

import java.util.List;

class OperationListObserver implements BaseServer.MyObserver<JBaseBean<PageBean<List<OperationTaskListBean>>>> {
    /**
     * The fragment it writes to; the fields it sets are package-private in AdminTaskPage.
     */
    final AdminTaskPage fragment;

    OperationListObserver(AdminTaskPage fragment) {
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
    public void onNext(JBaseBean<PageBean<List<OperationTaskListBean>>> data) {
        AppUtils.dismissLoading();
        if (data != null && data.getCode() == 200) {
            try {
                if (data.getData() != null && data.getData().getRecords() != null) {
                    fragment.pagerTipView.setText(data.getData().getCurrent() + "/" + data.getData().getPages());
                    fragment.currentPage = data.getData().getCurrent();
                    fragment.totalPages = data.getData().getPages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
