/*
 * Checks that a connection-change listener registered on the wrapper before connect ends up on the
 * worker that connect creates, and that unregistering it through the wrapper takes it off that
 * worker. The helper reaches into the worker's listener list by reflection and calls each listener
 * in turn, standing in for the worker's own link callback.
 */
package com.dorrelix.ble.connect.wrapper;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixConnectChangeListener;
import com.talletor.fzjy.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrapper hands a connection-change listener to the worker that carries the link. */
@RunWith(RobolectricTestRunner.class)
public class DorreLixBleWorkerWrapperTest extends AppTestBase {

    /** Tells each connection-change listener the worker holds of a new state, as the worker does when its link changes. */
    @SuppressWarnings("unchecked")
    private static void linkChanges(IEZIoTBleWorker worker, int state) throws Exception {
        // The field is looked up on IEZIoTBleWorker itself, so it must be declared there;
        // getDeclaredField does not search subclasses or superclasses.
        java.lang.reflect.Field f = IEZIoTBleWorker.class.getDeclaredField("mDorreLixConnectChangeListener");
        f.setAccessible(true);
        // The list is copied before iterating, so a listener that unregisters itself during the
        // callback cannot cause a ConcurrentModificationException.
        for (DorreLixConnectChangeListener l : new ArrayList<>((List<DorreLixConnectChangeListener>) f.get(worker))) l.onConnectStateChange(state);
    }

    @Test
    public void connectionChangesReachTheListenerRegisteredOnTheWrapperUntilItIsUnregistered() throws Exception {
        DorreLixBleWorkerWrapper wrapper = new DorreLixBleWorkerWrapper(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), RuntimeEnvironment.getApplication(), data -> { });
        List<Integer> states = new ArrayList<>();
        DorreLixConnectChangeListener listener = states::add;
        wrapper.registerConnectChange(listener); // before the link exists
        wrapper.connect(null);
        // The worker is fetched only after connect, because the listener must have been moved onto
        // the worker that connect created.
        linkChanges(wrapper.getMDorreLixBleWorker(), BluetoothProfile.STATE_CONNECTED);
        assertEquals(List.of(BluetoothProfile.STATE_CONNECTED), states);
        wrapper.unregisterConnectChange(listener);
        // After unregistering, the disconnect must not be recorded, so the list still holds the
        // single connected state.
        linkChanges(wrapper.getMDorreLixBleWorker(), BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(List.of(BluetoothProfile.STATE_CONNECTED), states);
    }
}
