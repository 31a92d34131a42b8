package com.talletor.pay;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.SelectPayResultBean;

class PayActivity$myReceiveThread$1 implements BaseServer.MyObserver<SelectPayResultBean> {
    PayActivity.ReceiveThread receiveThread;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

    PayActivity$myReceiveThread$1(PayActivity.ReceiveThread outer) {
    }

    @Override
    public void onNext(SelectPayResultBean t) {
        // Only a non-null result with code 200 is acted on. Other codes, errors and completion do
        // nothing.
        if (t != null && t.getCode().intValue() == 200) {
            if (t.getInfo().equals("支付成功")) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public Boolean getCache() {
        return null;
    }
}
