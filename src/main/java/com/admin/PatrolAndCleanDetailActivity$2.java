package com.admin;

import com.admin.bean.RepairTaskBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

/**
 * Observer for a RepairTaskBean[] response. It dismisses the loading indicator on both a result
 * and an error.
 */
class PatrolAndCleanDetailActivity$2 implements BaseServer.MyObserver<JBaseBean<RepairTaskBean[]>> {
	final PatrolAndCleanDetailActivity activity;

	PatrolAndCleanDetailActivity$2(PatrolAndCleanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError(Throwable throwable) {
		AppUtils.dismissLoading();
	}

	@Override
	public void onNext(JBaseBean<RepairTaskBean[]> result) {
		AppUtils.dismissLoading();
		// Only a non-null result with code 200 counts as success.
		if (result != null && result.getCode() == 200) {
			try {
				result.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Boolean getCache() {
		return null;
	}
}
