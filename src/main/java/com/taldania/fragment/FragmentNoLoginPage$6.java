package com.taldania.fragment;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.util.AppUtils;
import com.taldania.bean.ServiceResultBean;

import toast.ToastUtil;

/**
 * Observer that clears the loading indicator and, when the reply is missing or not 200, shows the
 * server's message.
 */
class FragmentNoLoginPage$6 implements BaseServer.MyObserver<ServiceResultBean> {
    final MainPageNoLoginFragment fragment;

    FragmentNoLoginPage$6(MainPageNoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean getCache() {
        return null;
    }

    @Override
    public void onError(Throwable e) {
        AppUtils.dismissLoading();
    }

    @Override
    public void onNext(ServiceResultBean serviceResultBean) {
        if (serviceResultBean == null || serviceResultBean.getCode().intValue() != 200) {
            if (serviceResultBean != null) {
                ToastUtil.showMessage(this.fragment.getActivity().getApplication(), serviceResultBean.getMsg());
            }
        } else {
            serviceResultBean.getData();
        }
        // Cleared here after every reply and in onError; onComplete leaves the indicator as it is.
        AppUtils.dismissLoading();
    }

    @Override
    public void onComplete() {
    }
}
