/*
 * Callback for device-control taps: lights, curtains, music, TV and DVD each pass their data,
 * mostly as integer lists, while air conditioning passes raw bytes and has a separate status call.
 */
package hdl.callback;

import java.util.List;

public interface DeviceControlListener {
    void onItemClickProgressLight(List<Integer> data, int brightness);
    void onItemClickSwitchLight(List<Integer> data);
    void onItemClickCurtain(List<Integer> data);
    void onItemClickMusic(int command, List<Object> data, String text);
    void onItemClickTV(List<Integer> data);
    void onItemClickDVD(List<Integer> data);
    void onItemClickAir(byte[] data);
    void onItemClickAirStatus();
}
