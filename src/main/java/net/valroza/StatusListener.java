/*
 * Callback that receives an Account whenever its status changes.
 */
package net.valroza;

import com.talletor.socket.Account;

public interface StatusListener {
    void onStatusChanged( Account account );
}
