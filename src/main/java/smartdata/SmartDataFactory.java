/*
 * Builds three screen views from one SmartDataBean floor: room groups with a whole-home scene
 * group, per-room device entries, and per-room entries with scenes. Each public method works out
 * the floor gateway once and passes it to the private helpers. devices() and scenes() return the
 * beans taken from the input rather than copies, filling in missing type codes, gateways and room
 * names and overwriting each scene's brand and uuid. So the cached floor data is changed by every
 * call, and values filled in by the first call stay.
 */
package smartdata;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.SmartDataBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.SmartModulesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.SmartZonesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartGroupBean;
import com.talletor.ht.app.SmartSystem.smartfactory.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one floor (SmartDataBean) of the cached DC project into what the smart-home screen shows:
 * one group per room plus the "全屋场景" group of the floor's scenes, and per-room device and scene
 * entries. Devices and scenes without a gateway get the floor's gateway (first device's, else the
 * project's devMac); scenes are marked brand "DC".
 */
public class SmartDataFactory {
    /**
     * Built eagerly and holds no state, so the one instance can be shared freely.
     */
    private static final SmartDataFactory INSTANCE = new SmartDataFactory();

    public static SmartDataFactory getInstance() {
        return INSTANCE;
    }

    public List<SmartGroupBean> getGroupList(SmartDataBean data) {
        List<SmartGroupBean> groups = new ArrayList<>();
        // Worked out once per call and given to every room, device and scene of the floor.
        String gateway = gateway(data);
        for (SmartZonesBean zone : zones(data)) {
            SmartGroupBean group = new SmartGroupBean();
            group.setTitle(zone.getName());
            group.setAreaId(zone.getId());
            group.setGatewayId(gateway);
            List<SmartDevCommonBean> devs = new ArrayList<>();
            for (HdlDevicesBean d : devices(zone, gateway)) {
                SmartDevCommonBean c = new SmartDevCommonBean();
                c.setThirdId(d.getThirdId());
                c.setDevName(d.getName());
                c.setDevType(d.getTypeCode());
                c.setGatewayId(d.getGatewayId());
                // Device entries are marked "DC" here as well, not only the scenes.
                c.setBrand("DC");
                devs.add(c);
            }
            group.setSmartDevCommonBeans(devs);
            groups.add(group);
        }
        // The whole-home group is always added last, even for null data or zero rooms, and is
        // given no area id.
        SmartGroupBean whole = new SmartGroupBean();
        whole.setTitle("全屋场景");
        whole.setGatewayId(gateway);
        // A null room selects every scene on the floor, including scenes without a room name.
        whole.setExtraData(scenes(data, null, gateway));
        groups.add(whole);
        return groups;
    }

    public List<DeviceTypeBean> getDeviceList(SmartDataBean data) {
        List<DeviceTypeBean> out = new ArrayList<>();
        String gateway = gateway(data);
        for (SmartZonesBean zone : zones(data)) {
            // One entry per room in zone order, keyed by the zone id in the type field.
            out.add(entry(zone, gateway, devices(zone, gateway)));
        }
        return out;
    }

    public List<DeviceTypeBean> getSceneList(SmartDataBean data) {
        List<DeviceTypeBean> out = new ArrayList<>();
        String gateway = gateway(data);
        for (SmartZonesBean zone : zones(data)) {
            DeviceTypeBean bean = entry(zone, gateway, devices(zone, gateway));
            // Scenes are matched to a room by exact name equality, so a scene with a null or
            // differently spelled room name appears only in the whole-home group.
            bean.setSceneBeanList(scenes(data, zone.getName(), gateway));
            out.add(bean);
        }
        return out;
    }

    private static DeviceTypeBean entry(SmartZonesBean zone, String gateway, List<HdlDevicesBean> devices) {
        DeviceTypeBean bean = new DeviceTypeBean();
        bean.setType(zone.getId());
        bean.setName(zone.getName());
        bean.setGatewayId(gateway);
        bean.setDevList(devices);
        return bean;
    }

    private static List<SmartZonesBean> zones(SmartDataBean data) {
        // A non-null zone list is returned as it is, not copied.
        return data == null || data.getZones() == null ? new ArrayList<>() : data.getZones();
    }

    private static List<HdlDevicesBean> devices(SmartZonesBean zone, String gateway) {
        List<HdlDevicesBean> out = new ArrayList<>();
        // A room without modules yields an empty device list rather than null.
        if (zone.getModules() == null) return out;
        for (SmartModulesBean module : zone.getModules()) {
            if (module.getDevices() == null) continue;
            for (HdlDevicesBean d : module.getDevices()) {
                // A type code of 0 is treated as unset, and the device takes its module's code.
                if (d.getTypeCode() == 0) d.setTypeCode(module.getTypeCode());
                // Written into the cached bean, so the first call's gateway stays for later calls
                // even if the floor's gateway changes.
                if (d.getGatewayId() == null) d.setGatewayId(gateway);
                // Devices without a location are labelled with the room they were found in.
                if (d.getLocationName() == null) d.setLocationName(zone.getName());
                out.add(d);
            }
        }
        return out;
    }

    /** The floor's scenes of one room (all of them when room is null). */
    private static List<DCSceneBean> scenes(SmartDataBean data, String room, String gateway) {
        List<DCSceneBean> out = new ArrayList<>();
        if (data == null || data.getScreens() == null) return out;
        for (DCSceneBean scene : data.getScreens()) {
            if (room != null && !room.equals(scene.getRoomName())) continue;
            scene.setBrand("DC");
            // The uuid is overwritten with the floor gateway on every pass, and becomes null when
            // no gateway was found.
            scene.setUuid(gateway);
            out.add(scene);
        }
        return out;
    }

    private static String gateway(SmartDataBean data) {
        for (SmartZonesBean zone : zones(data)) {
            if (zone.getModules() == null) continue;
            for (SmartModulesBean module : zone.getModules()) {
                // Only each module's first device is checked. For example, if the first room's
                // module has devices whose first gateway is null, and the second room's first
                // device has gateway G, the result is G.
                if (module.getDevices() != null && !module.getDevices().isEmpty() && module.getDevices().get(0).getGatewayId() != null) {
                    return module.getDevices().get(0).getGatewayId();
                }
            }
        }
        // The fallback is the project's devMac; it is null when the data or its project parameters
        // are missing.
        return data == null || data.getProjectParam() == null ? null : data.getProjectParam().getDevMac();
    }
}
