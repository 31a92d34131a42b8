/*
 * Wraps four repair-order requests, each built the same way: show a loading indicator, post a JSON
 * body, and dismiss the indicator on an error or on a response. The caller's callback runs only
 * when the response is non-null, has code 200 and carries non-null data. In every other case,
 * including network errors, the caller gets no call at all. Exceptions thrown inside the callback
 * are caught and printed. One shared instance is created on the first call to getInstance.
 */
package com.admin.utils;

import com.admin.bean.CloseOrderBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminRepairHttpUtil {
  /**
   * Receives the whole response, so callers read getData themselves.
   */
  public interface AdminHttpCallback {
    void adminHttpResult(JBaseBean baseBean);
  }

  /**
   * Private so getInstance is the only way to obtain an instance.
   */
  private AdminRepairHttpUtil() {

  }

  private static AdminRepairHttpUtil instance;

  /**
   * Creates the instance on the first call and returns that same one on every later call.
   */
  public static AdminRepairHttpUtil getInstance() {
    if (instance == null) {
      instance = new AdminRepairHttpUtil();
    }
    return instance;
  }

  /**
   * Key mapping differs from the parameter names: the type argument is sent as "status" and
   * bxlxFlag as "type". A null id makes JSONObject.put remove the "id" key.
   */
  public void checkRepairDate(Long id, int type, int bxlxFlag, AdminHttpCallback adminHttpResult) {
    AppUtils.showLoading(UbiApplication.getAppContext());
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", id);
      jsonObject.put("status", type);
      jsonObject.put("type", bxlxFlag);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/PmRepair/info/pmtype/checkdate", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
      }

      // Completion does nothing; onNext and onError already dismiss the loading indicator.
      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<Object> baseBean) {
        AppUtils.dismissLoading();
        // Example: code 500 returns here; code 200 with null data passes this check but is stopped
        // at the data check below, so the callback is not invoked either way.
        if (baseBean == null || baseBean.getCode() != 200) {
          return;
        }
        try {
          if (baseBean.getData() != null && adminHttpResult != null) {
            adminHttpResult.adminHttpResult(baseBean);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public Boolean getCache() {
        return null;
      }
    });
  }

  public void closeRepairOrder(int bxlxFlag, Long id, AdminHttpCallback adminHttpResult) {
    AppUtils.showLoading(UbiApplication.getAppContext());
    CloseOrderBean closeOrderBean = new CloseOrderBean();
    JSONObject jsonObject = new JSONObject();
    try {
      // The request carries a list of ids, which here always holds exactly one, e.g. id 42 becomes
      // [42].
      List ids = new ArrayList<Long>();
      ids.add(id);
      closeOrderBean.setIds(ids);
      closeOrderBean.setType(bxlxFlag);

      jsonObject.put("ids", JsonUtils2.toJson(ids));
      jsonObject.put("type", bxlxFlag);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The body sent is closeOrderBean serialized by JsonUtils2, carrying the ids list and the type
    // flag.
    XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/PmRepair/info/"+ "pmtype/closedate", JsonUtils2.toJson(closeOrderBean), new BaseServer.MyObserver<JBaseBean<Object>>() {
      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<Object> baseBean) {
        AppUtils.dismissLoading();
        if (baseBean == null || baseBean.getCode() != 200) {
          return;
        }
        try {
          if (baseBean.getData() != null && adminHttpResult != null) {
            adminHttpResult.adminHttpResult(baseBean);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public Boolean getCache() {
        return null;
      }
    });
  }

  /**
   * Sends only id and type; the response data comes back to the caller unparsed inside the
   * JBaseBean.
   */
  public void queryOrderData(Long id, int bxlxFlag, AdminHttpCallback adminHttpResult) {
    AppUtils.showLoading(UbiApplication.getAppContext());
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", id);
      jsonObject.put("type", bxlxFlag);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/PmRepair/info/"+ "pmtype/orvuedata", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<Object> baseBean) {
        AppUtils.dismissLoading();
        if (baseBean == null || baseBean.getCode() != 200) {
          return;
        }
        try {
          if (baseBean.getData() != null && adminHttpResult != null) {
            adminHttpResult.adminHttpResult(baseBean);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public Boolean getCache() {
        return null;
      }
    });
  }

  /**
   * Same id-and-type body as queryOrderData, posted to a different endpoint.
   */
  public void takeRepairOrder(Long id, int bxlxFlag, AdminHttpCallback adminHttpResult) {
    AppUtils.showLoading(UbiApplication.getAppContext());
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", id);
      jsonObject.put("type", bxlxFlag);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/PmRepair/info/"+"pmtype/jiedanPmRepairc", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<Object> baseBean) {
        AppUtils.dismissLoading();
        if (baseBean == null || baseBean.getCode() != 200) {
          return;
        }
        try {
          if (baseBean.getData() != null && adminHttpResult != null) {
            adminHttpResult.adminHttpResult(baseBean);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public Boolean getCache() {
        return null;
      }
    });
  }

}
