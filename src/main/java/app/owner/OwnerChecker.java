/*
 * Reports whether FirstPage.loginBean marks the logged-in account as owner (flag 1), via one
 * lazily created instance, toasting the message otherwise.
 */
package app.owner;

import android.content.Context;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.util.AppUtils;
import com.taldania.FirstPage;

public class OwnerChecker {
    private static OwnerChecker instance;

    public static synchronized OwnerChecker getInstance() {
        if (instance == null) {
            instance = new OwnerChecker();
        }
        return instance;
    }

    public boolean requireOwner(Context context, String message) {
        LoginBean bean = FirstPage.loginBean;
        if (bean != null && bean.getOwner() == 1) {
            return true;
        }

        // A null login or any other flag value fails; a null context or empty message skips the
        // toast.
        if (context != null && message != null && !message.isEmpty()) {
            AppUtils.showToast(context, message);
        }
        return false;
    }
}
