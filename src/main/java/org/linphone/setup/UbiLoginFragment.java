/*
 * Login form for the setup flow. It checks that username and password are both filled, then either
 * hands them to the shared SetupActivity or builds a login or register request. A request is
 * queued on a socket client that this fragment starts on its own thread, and each request replaces
 * any earlier connection. Received packets arrive through the ConnectionListener callbacks and go
 * to MessageParser.
 */
package org.linphone.setup;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.socket.SendData;
import com.talletor.util.AppUtils;

import app.res.BoolIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.IOException;

import protocol.LoginRequest;
import protocol.MessageParser;
import protocol.RegisterRequest;

import net.valroza.ConnectionListener;
import net.valroza.SocketClient;

/**
 * Fragment showing the login form of the setup screens.
 */
public class UbiLoginFragment extends Fragment implements OnClickListener, ConnectionListener {
	/**
	 * Set in onCreateView; every request method reads them, so none may run before the view
	 * exists.
	 */
	private EditText login, password;
	private ImageView apply;
	private TextView regTV;
	/**
	 * Null until createConnection runs and again after closeConnection.
	 */
	private SocketClient mSocketConnection = null;
	private int messageId = 0x123456;

	// Wraps back to the start value before reaching the int limit
	private synchronized int generateID() {
		// Example: from 0x7FFFFFFD the increment gives 0x7FFFFFFE, which resets to 0x123456, so
		// returned ids stay between 0x123456 and 0x7FFFFFFD; synchronized stops concurrent callers
		// from receiving the same id.
		++messageId;
		if (messageId >= 0x7FFFFFFE) {
			messageId = 0x123456;
		}

		return messageId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(LayoutRes.fragment_ubi_login, container, false);
	    
	    login = (EditText) view.findViewById(ResourceIds.setup_username);
	    password = (EditText) view.findViewById(ResourceIds.setup_password);
	    apply = (ImageView) view.findViewById(ResourceIds.setup_apply);
	    regTV = (TextView) view.findViewById(ResourceIds.reg_tv);
	    
	    apply.setOnClickListener(this);
	    // Paint.setFlags replaces the whole flag set, so the paint keeps only the underline flag.
	    regTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    regTV.setOnClickListener(this);
	    
	    // When this resource is true, the apply button's container is hidden.
	    if (getResources().getBoolean(BoolIds.setup_use_linphone_as_first_fragment)) {
	    	View apply_button = view.findViewById(ResourceIds.setup_apply_button);
	        apply_button.setVisibility(View.GONE);
	    }
	    
	    return view;
	}

	public void closeConnection() {
		// The listener is cleared before disconnecting so teardown sends no callbacks here; a
		// connection must already exist or this line throws.
		mSocketConnection.setListener(null);
		mSocketConnection.disconnect(false);
		mSocketConnection = null;
	}
	
	public SocketClient createConnection() {
		// Detaches any previous client so only one connection ever reports to this fragment.
		if(mSocketConnection!=null) {
			mSocketConnection.setListener(null);
			mSocketConnection.disconnect(false);
		}
		mSocketConnection = new SocketClient(getActivity(), "www.service.example", 5120, 30000);
		// Created paused and returned so the caller can run it on its own thread.
		mSocketConnection.setPaused(true);
		mSocketConnection.setListener(this);
		
		return mSocketConnection;
	}

	@Override
	public void onConnectSuccessed() {
	}

	@Override
	public void onConnectFailed() {
	}

	@Override
	public void onSendFailed(int length) {
	}

	@Override
	public void onRecvData(byte[] data, int offset, final int protocolNo) {
		Log.d("ubi", "onRecvData!");
		// Every packet is first parsed as REGISTER, whatever protocolNo is. LOGIN and REGISTER
		// packets are then parsed again under their own number.
		MessageParser.parse(data, MessageParser.REGISTER);
		if(MessageParser.LOGIN == protocolNo) {
			MessageParser.parse(data, protocolNo);
		}
		if(MessageParser.REGISTER == protocolNo) {
			Log.d("ubi", "register success!");
			MessageParser.parse(data, protocolNo);
		}
	}
	
	public void registerRequest() {
		// Both fields need at least one character; otherwise only a toast is shown and nothing is
		// sent.
		if (login.getText() == null || login.length() < 1 || password.getText() == null || password.length() < 1) {
			Toast.makeText(getActivity(), getString(StringIds.first_launch_no_login_password), Toast.LENGTH_LONG).show();
		} else {
			// The request below is queued right after the new connection's thread starts.
			new Thread(createConnection()).start();
			RegisterRequest lr = new RegisterRequest("", password.getText().toString(), "", "", "");
			lr.messageId = generateID();
			
			SendData sd = new SendData();
			// The send record copies the request's message id and protocol number and starts
			// marked as not yet sent.
			sd.isSuccessed = false;
			sd.messageId = lr.messageId;
			sd.protocolNo = lr.protocolNo;
			try {
				sd.data = lr.toBytes();
				if (mSocketConnection != null) {
					mSocketConnection.enqueue(sd);
				} else {
					Log.e("mSocketConnection", "mSocketConnection null!\n");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		}
	}

	public void loginRequest() {
		if (login.getText() == null || login.length() < 1 || password.getText() == null || password.length() < 1) {
			Toast.makeText(getActivity(), getString(StringIds.first_launch_no_login_password), Toast.LENGTH_LONG).show();
		} else {
			new Thread(createConnection()).start();
			// The username, the device id from UbiApplication and the fixed values 1 and "2" go
			// with the password.
			LoginRequest lr = new LoginRequest(1, login.getText().toString(), password.getText().toString(), UbiApplication.getAppDeviceId(), "2");
			lr.messageId = generateID();
			
			SendData sd = new SendData();
			sd.isSuccessed = false;
			sd.messageId = lr.messageId;
			sd.protocolNo = lr.protocolNo;
			try {
				sd.data = lr.toBytes();
				if (mSocketConnection != null) {
					mSocketConnection.enqueue(sd);
				} else {
					Log.e("mSocketConnection", "mSocketConnection null!\n");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both ids are checked independently; a view matching neither is ignored.
		if (id == ResourceIds.setup_apply) {
			// Uses the overload that forwards a fixed server address and port to SetupActivity.
			UbiLogIn("192.168.0.17", 5060);
		}
		if (id == ResourceIds.reg_tv) {
			SetupActivity.instance().goRegister();
		}
	}
	
	public void UbiLogIn() {
		if (login.getText() == null || login.length() < 1 || password.getText() == null || password.length() < 1) {
			Toast.makeText(getActivity(), getString(StringIds.first_launch_no_login_password), Toast.LENGTH_LONG).show();
		} else {
			// The loading indicator is shown before delegating; nothing in this fragment hides it.
			AppUtils.showLoading(getActivity());
			// Also passes a resource flag saying whether account validation is mandatory.
			SetupActivity.instance().UbiLogIn(login.getText().toString(), password.getText().toString(), 
				getResources().getBoolean(BoolIds.setup_account_validation_mandatory));
		}
	}
	
	public void UbiLogIn(String serverIP, int serverPort) {
		if (login.getText() == null || login.length() < 1 || password.getText() == null || password.length() < 1) {
			Toast.makeText(getActivity(), getString(StringIds.first_launch_no_login_password), Toast.LENGTH_LONG).show();
		} else {
			AppUtils.showLoading(getActivity());
			SetupActivity.instance().UbiLogIn(login.getText().toString(), password.getText().toString(), 
				getResources().getBoolean(BoolIds.setup_account_validation_mandatory), serverIP, serverPort);
		}
	}
}
