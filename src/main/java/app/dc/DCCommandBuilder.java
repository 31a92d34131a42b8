/*
 * Assembles DC command beans and serializes them into org.json arrays, through one lazily created
 * shared builder. A DCBean pairs a uuid with a list of DCCommandsBean, each holding an id and
 * optional properties; the create methods build one command, a bean from a given list, or a bean
 * wrapping a single new command. toCommandsJson writes each command's id plus its non-empty
 * properties under fixed keys, and toCommandIdsJson writes ids only. toSceneJson wraps a scene's
 * getThirdId value the same way.
 */
package app.dc;

import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCCommandsBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCCommandBuilder {
    /**
     * Created lazily by getInstance; synchronizing the whole method keeps two threads from each
     * creating one.
     */
    private static DCCommandBuilder instance;

    public static synchronized DCCommandBuilder getInstance() {
        if (instance == null) {
            instance = new DCCommandBuilder();
        }
        return instance;
    }

    public DCCommandsBean createCommand(String commandId, DCPropertiesBean dCPropertiesBean) {
        DCCommandsBean dCCommandsBean = new DCCommandsBean();
        // A null id becomes "-1" here, while createDCBeanWithCommand uses "0" for the same case.
        if (commandId == null) {
            commandId = "-1";
        }
        dCCommandsBean.setId(commandId);
        if (dCPropertiesBean != null) {
            dCCommandsBean.setProperties(dCPropertiesBean);
        }
        return dCCommandsBean;
    }

    public DCBean createDCBean(String uuid, List list) {
        DCBean dCBean = new DCBean();
        dCBean.setUuid(uuid);
        // The list is handed to setCommands as given; toCommandsJson and toCommandIdsJson cast
        // each element to DCCommandsBean, so it must hold only those.
        dCBean.setCommands(list);
        return dCBean;
    }

    public DCBean createDCBeanWithCommand(String uuid, String commandId, DCPropertiesBean dCPropertiesBean) {
        DCBean dCBean = new DCBean();
        dCBean.setUuid(uuid);
        DCCommandsBean dCCommandsBean = new DCCommandsBean();
        if (commandId == null) {
            commandId = "0";
        }
        dCCommandsBean.setId(commandId);
        // Unlike createCommand, properties are set even when null.
        dCCommandsBean.setProperties(dCPropertiesBean);
        ArrayList arrayList = new ArrayList();
        arrayList.add(dCCommandsBean);
        dCBean.setCommands(arrayList);
        return dCBean;
    }

    /**
     * Yields one JSON object per command in list order, with "id" and, when properties exist, a
     * "properties" object holding only non-null, non-empty fields; for example switch "on" and
     * brightness "80" give {"id":"1","properties":{"switchx":"on","brightness":"80"}}.
     */
    public JSONArray toCommandsJson(DCBean dCBean) {
        if (dCBean == null) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        // The try wraps the whole loop, so a JSONException stops serialization and the commands
        // already added are returned.
        try {
            for (int i = 0; i < dCBean.getCommands().size(); i++) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", ((DCCommandsBean) dCBean.getCommands().get(i)).getId());
                DCPropertiesBean properties = ((DCCommandsBean) dCBean.getCommands().get(i)).getProperties();
                if (properties != null) {
                    JSONObject propertiesJson = new JSONObject();
                    // The curtain action and prev/next values are sent as keys with an empty value.
                    if (properties.getCurtainAction() != null && !properties.getCurtainAction().isEmpty()) {
                        propertiesJson.put(properties.getCurtainAction(), "");
                    }
                    if (properties.getSwitch() != null && !properties.getSwitch().isEmpty()) {
                        // The switch value goes under the key "switchx", not "switch".
                        propertiesJson.put("switchx", properties.getSwitch());
                    }
                    if (properties.getBrightness() != null && !properties.getBrightness().isEmpty()) {
                        propertiesJson.put("brightness", properties.getBrightness());
                    }
                    if (properties.getPlaystatus() != null && !properties.getPlaystatus().isEmpty()) {
                        propertiesJson.put("playstatus", properties.getPlaystatus());
                    }
                    if (properties.getPlaymode() != null && !properties.getPlaymode().isEmpty()) {
                        propertiesJson.put("playmode", properties.getPlaymode());
                    }
                    if (properties.getPlayPrevOrNext() != null && !properties.getPlayPrevOrNext().isEmpty()) {
                        propertiesJson.put(properties.getPlayPrevOrNext(), "");
                    }
                    if (properties.getVolume() != null && !properties.getVolume().isEmpty()) {
                        propertiesJson.put("volume", properties.getVolume());
                    }
                    if (properties.getVolumeadd() != null && !properties.getVolumeadd().isEmpty()) {
                        propertiesJson.put("volumeadd", properties.getVolumeadd());
                    }
                    if (properties.getVolumesub() != null && !properties.getVolumesub().isEmpty()) {
                        propertiesJson.put("volumesub", properties.getVolumesub());
                    }
                    // The four air fields are written without their air prefix, as mode, fan,
                    // settemp and temperature.
                    if (properties.getAirMode() != null && !properties.getAirMode().isEmpty()) {
                        propertiesJson.put("mode", properties.getAirMode());
                    }
                    if (properties.getAirFan() != null && !properties.getAirFan().isEmpty()) {
                        propertiesJson.put("fan", properties.getAirFan());
                    }
                    if (properties.getAirSettemp() != null && !properties.getAirSettemp().isEmpty()) {
                        propertiesJson.put("settemp", properties.getAirSettemp());
                    }
                    if (properties.getAirTemperature() != null && !properties.getAirTemperature().isEmpty()) {
                        propertiesJson.put("temperature", properties.getAirTemperature());
                    }
                    // Added even when no field passed, so non-null properties with every field
                    // empty give "properties":{}.
                    jSONObject.put("properties", propertiesJson);
                }
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONArray;
    }

    /**
     * Here the try sits inside the loop, so a failing command is printed and skipped while the
     * rest are still added.
     */
    public JSONArray toCommandIdsJson(DCBean dCBean) {
        if (dCBean == null) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < dCBean.getCommands().size(); i++) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", ((DCCommandsBean) dCBean.getCommands().get(i)).getId());
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray;
    }

    /**
     * Wraps the scene's getThirdId value in a one-element array, [{"id": thirdId}], the same shape
     * toCommandIdsJson gives for a single command.
     */
    public JSONArray toSceneJson(DCSceneBean dCSceneBean) {
        if (dCSceneBean == null) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", dCSceneBean.getThirdId());
            jSONArray.put(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONArray;
    }
}
