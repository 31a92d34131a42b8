/*
 * Turns JSON command text whose keys use Chinese labels into device beans. Each parse method
 * rewrites the known labels into the English key names of its bean with literal String.replace
 * calls, then hands the result to fastjson. The methods share no state. getInstance returns the
 * stored instance when one is set, and otherwise a new parser that it does not store.
 */
package hdl.command;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallavel.entity.HDLCurtainBean;
import com.vallavel.entity.HDLDVDBean;
import com.vallavel.entity.HDLTVBean;

public class HdlBeanParser {

    public static HdlBeanParser instance;

    public static HdlBeanParser getInstance() {
        return instance == null ? new HdlBeanParser() : instance;
    }

    /**
     * Every occurrence is rewritten, values included, so {"开":1} becomes {"Open":1} before
     * parsing; a null content throws before fastjson is reached.
     */
    public HDLCurtainBean parseCurtain(String content) {
        String jsonStr=content.replace("开", "Open");
        jsonStr=jsonStr.replace("关", "Closs");
        jsonStr=jsonStr.replace("停", "Stop");
        return JSON.parseObject(jsonStr, HDLCurtainBean.class);
    }

    public HDLDVDBean parseDvd(String content) {
        String jsonStr=content.replace("开", "PowOn");
        jsonStr=jsonStr.replace("关", "PowOff");
        jsonStr=jsonStr.replace("VOL+", "AddVol");
        jsonStr=jsonStr.replace("VOL-", "DesVol");
        Log.i("====bean====",jsonStr.toString());
        return JSON.parseObject(jsonStr, HDLDVDBean.class);
    }

    /**
     * Replacements run in order over the whole text, so "1#" through "0#" become "No1" through
     * "No0" and "3D" becomes "TD" before parsing into HDLTVBean.
     */
    public HDLTVBean parseTv(String content) {
        String jsonStr=content.replace("开", "PowOn");
        jsonStr=jsonStr.replace("关", "PowOff");
        jsonStr=jsonStr.replace("切换", "Swich");
        jsonStr=jsonStr.replace("VOL+", "AddVol");
        jsonStr=jsonStr.replace("VOL-", "DesVol");
        jsonStr=jsonStr.replace("1#", "No1");
        jsonStr=jsonStr.replace("2#", "No2");
        jsonStr=jsonStr.replace("3#", "No3");
        jsonStr=jsonStr.replace("4#", "No4");
        jsonStr=jsonStr.replace("5#", "No5");
        jsonStr=jsonStr.replace("6#", "No6");
        jsonStr=jsonStr.replace("7#", "No7");
        jsonStr=jsonStr.replace("8#", "No8");
        jsonStr=jsonStr.replace("9#", "No9");
        jsonStr=jsonStr.replace("0#", "No0");
        jsonStr=jsonStr.replace("CH+", "LastCH");
        jsonStr=jsonStr.replace("CH-", "NextCH");
        jsonStr=jsonStr.replace("3D", "TD");
        Log.i("====bean====",jsonStr.toString());
        return JSON.parseObject(jsonStr, HDLTVBean.class);
    }
}
