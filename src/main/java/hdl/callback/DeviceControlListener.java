package hdl.callback;

import java.util.List;

public interface DeviceControlListener {
    /**
     * List parameters are raw. onItemClickAir alone takes bytes, and onItemClickAirStatus takes
     * nothing.
     */
    void onItemClickProgressLight(List data, int brightness);
    void onItemClickSwitchLight(List data);
    void onItemClickCurtain(List data);
    void onItemClickMusic(int devId, List data, String title);
    void onItemClickTV(List data);
    void onItemClickDVD(List data);
    void onItemClickAir(byte[] data);
    void onItemClickAirStatus();
}
