package com.norrabex;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

/**
 * Reply handler for StopCarPayPayFragment; it reaches the fragment's items and presenter through
 * static accessors.
 */
class StopCarPayPayFragment$2 implements BaseServer.MyObserver<JBaseBean<Object>> {
    final StopCarPayPayFragment fragment;

    StopCarPayPayFragment$2(StopCarPayPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.dismissLoading();
    }

    @Override
    public void onNext(JBaseBean<Object> bean) {

        AppUtils.dismissLoading();
        if (bean != null && bean.getCode() == 200) {
            // Items are cleared on every 200 reply; the presenter is called only while the list is
            // non-empty.
            StopCarPayPayFragment.getItems(fragment).clear();
            Gson gson = new Gson();
            gson.toJson(bean.getData());
            if(StopCarPayPayFragment.getItems(fragment) != null && StopCarPayPayFragment.getItems(fragment).size() > 0){
                StopCarPayPayFragment.getPresenter(fragment).showItems(StopCarPayPayFragment.getItems(fragment));
            }
        }
    }

    @Override
    public Boolean getCache() {
        return null;
    }

    @Override
    public void onComplete() {
    }
}
