/*
 * Shows the static welcome screen of setup by inflating its layout; it keeps no state and has no
 * listeners.
 */
package org.linphone.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.res.LayoutRes;

/**
 * Simple fragment displaying a welcome screen.
 */
public class WelcomeFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false so the fragment manager attaches the view itself.
		return inflater.inflate(LayoutRes.setup_welcome, container, false);
	}
	
}
