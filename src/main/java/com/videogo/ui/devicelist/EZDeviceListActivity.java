package com.videogo.ui.devicelist;

import com.videogo.ui.cameralist.EZCameraListActivity;

/** The security cameras entry (service tab AFJK): the same device list as the camera list. */
public class EZDeviceListActivity extends EZCameraListActivity {
}
