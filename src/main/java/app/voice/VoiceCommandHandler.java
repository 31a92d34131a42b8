/*
 * Turns one recognized voice result into a device or scene command. handleResult stores the
 * result; dispatch rebuilds the attribute map, picks a device name and type code from the domain,
 * and routes to handleControl, handleSimple or handleSceneMode. These first look for a screen
 * entry whose name equals a phrase built from the result and send it through ScreenCommandSender.
 * Device handlers otherwise hand a module of the type code to RuleDispatcher, and all of them
 * speak through VoiceController when they cannot choose. The context room, pendingDevice and
 * pendingAction persist between results, so a follow-up without a room can reuse the last room
 * named.
 */
package app.voice;

import com.vallavel.entity.HDLDevicesBean;
import com.vallavel.entity.HDLModulesBean;
import com.vallavel.entity.HDLScreensBean;
import com.vallavel.entity.HDLZonesBean;
import com.talletor.fzjy.app.entity.VoiceResultBean;

import java.util.HashMap;
import java.util.Map;

public class VoiceCommandHandler {

    /**
     * Set by handleResult before each dispatch. The handlers read the description, the TTS text
     * and the recognized text from it.
     */
    private VoiceResultBean result;
    /**
     * Rebuilt on each dispatch from the result's attributes, keyed by attribute name. A later
     * attribute with the same name replaces an earlier one.
     */
    private Map attributes;

    private int index=0;
    /**
     * Set per domain in dispatch and inserted into the spoken messages about missing or ambiguous
     * devices.
     */
    private String deviceName;
    // 对话上下文
    private VoiceState context = new VoiceState();
    // 待处理的灯光设备
    private String pendingDevice = null;
    /**
     * Only LIGHT results set this field; it is read as the prefix of the light screen name and
     * keeps its last value across results.
     */
    private String pendingAction = null;

    /**
     * Resolves a device command for typeCode along three paths: a room that resolves, a room
     * attribute whose lookup yields nothing, and no room attribute at all. The last path relies on
     * the room remembered in context. Screens are checked before modules on every path except the
     * no-room path with a light pending.
     */
    private void handleControl(int typeCode){
        // The room is found in two steps: the value under "room" is itself a key, and the value
        // under that key is the room name. For example, {room: r, r: Kitchen} gives Kitchen.
        if (attributes.get("room")!=null){
            String room=(String)attributes.get(attributes.get("room"));
            if(room!=null) {
                String name = result.getResult().getDescription();
                // The room is remembered before any search, so it stays in context even when
                // nothing matches here.
                context.setRoomName(room);
                String screenName;
                // 灯具
                if(typeCode==2 && pendingDevice!=null)
                {
                    // For a pending light, the screen name is action, then room, then light name;
                    // for example, "on", "Kitchen" and "lamp" give "onKitchenlamp". The pending
                    // light is consumed here. Other cases use insertRoom on the description
                    // instead.
                    screenName=pendingAction+room+pendingDevice;
                    pendingDevice=null;
                }
                else
                    screenName=insertRoom(name,room);
                // noType records that a zone named after the room exists but holds no module of
                // this type; it selects which reply is spoken below.
                boolean noType=false;
                for (HDLScreensBean hdlScreensBean : VoiceController.hdlDataBean.getScreens()) {
                    if (hdlScreensBean.getName().equals(screenName)) {
                        // On this path the room-specific screen command is sent without speaking
                        // the TTS text.
                        new ScreenCommandSender(typeCode, hdlScreensBean);
                        context.setTypeCode(typeCode);
                        return;
                    }
                }
                // Only the first module of the type in the matching zone is used. On this path it
                // is dispatched without checking for ruleName or action.
                for (HDLZonesBean hdlZonesBean : VoiceController.hdlDataBean.getZones()) {
                    if (hdlZonesBean.getName().equals(room)) {
                        for (HDLModulesBean hdlModulesBean : hdlZonesBean.getModules()) {
                            if (hdlModulesBean.getTypeCode() == typeCode) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                                context.setTypeCode(typeCode);
                                return;
                            }
                        }
                        noType=true;
                    }
                }
                // Reached when no screen or module matched. The first reply says the room lacks
                // this device; the other is spoken when no zone carries the room's name.
                if(noType)
                    VoiceController.getInstance().speak(room+"没有"+deviceName);
                else
                    VoiceController.getInstance().speak("您没有指定"+room);
            }
            else
            {
                // The room key resolved to nothing. The plain description is matched against
                // screens first. Then the first module of the type in any zone is dispatched,
                // provided the result carries ruleName or action; otherwise nothing is said.
                String screenName=result.getResult().getDescription();
                for (HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
                {
                    if(hdlScreensBean.getName().equals(screenName)) {
                        // Without a resolved room, the TTS text is spoken before the screen
                        // command is sent.
                        VoiceController.getInstance().speak(result.getTts());
                        new ScreenCommandSender(typeCode,hdlScreensBean);
                        return;
                    }
                }
                for (HDLZonesBean hdlZonesBean:VoiceController.hdlDataBean.getZones())
                {
                    for(HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                    {
                        if(hdlModulesBean.getTypeCode()==typeCode)
                        {
                            // Either ruleName or action is enough; both lead to the same
                            // RuleDispatcher call.
                            if(attributes.get("ruleName")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                                return;
                            }
                            else if(attributes.get("action")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                                return;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // A pending light skips the description screen match and goes straight to the module
            // search.
            if(pendingDevice==null)
            {
                String screenName=result.getResult().getDescription();
                for (HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
                {
                    if(hdlScreensBean.getName().equals(screenName)) {
                        VoiceController.getInstance().speak(result.getTts());
                        new ScreenCommandSender(typeCode,hdlScreensBean);
                        return;
                    }
                }
            }
            // typeCount and module collect matches from all zones for the fallback below, used
            // when the remembered room does not settle the command.
            int typeCount=0;
            HDLModulesBean module = null;
            for (HDLZonesBean hdlZonesBean:VoiceController.hdlDataBean.getZones())
            {
                // A room remembered from an earlier result is tried first. On a module match, the
                // pending light, the room and the type code are all cleared, even if neither
                // ruleName nor action leads to a dispatch, so the remembered room serves one
                // follow-up only.
                if (context.getRoomName() != null && hdlZonesBean.getName().equals(context.getRoomName())) {
                    for (HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                    {
                        if(hdlModulesBean.getTypeCode()==typeCode)
                        {
                            if(attributes.get("ruleName")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                            }
                            else if(attributes.get("action")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                            }
                            pendingDevice=null;
                            context.setRoomName(null);
                            context.setTypeCode(0);
                            return;
                        }
                    }
                }
                // Counts devices named pendingDevice when one is pending, otherwise modules of
                // this type. module ends up as the last module counted across all zones.
                for (HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                {
                    if(hdlModulesBean.getTypeCode()==typeCode)
                    {
                        if(pendingDevice!=null)
                        {
                            for(HDLDevicesBean hdlDevicesBean:hdlModulesBean.getDevices())
                            {
                                if(hdlDevicesBean.getName().equals(pendingDevice)) {
                                    typeCount++;
                                    module=hdlModulesBean;
                                }
                            }
                        }
                        else {
                            typeCount++;
                            module=hdlModulesBean;
                        }
                    }
                }
            }
            // Exactly one match is dispatched. For example, two matching modules in different
            // zones give typeCount 2, and the user is asked for a location instead.
            if(typeCount == 1)
            {
                if(attributes.get("ruleName")!=null) {
                    new RuleDispatcher(typeCode,attributes,module,result.getTts());
                }
                else if(attributes.get("action")!=null) {
                    new RuleDispatcher(typeCode,attributes,module,result.getTts());
                }
                pendingDevice=null;
            }
            else if(typeCount > 1)
            {
                VoiceController.getInstance().speak("您有多个"+deviceName+"请指定位置");
                pendingDevice=null;
            }
            else
            {
                if(typeCount==0)
                {
                    // With no module match, the recognized text is stripped of full-width full
                    // stops and commas and then tried as a screen name.
                    String t=result.getText().replace("。","");
                    t=t.replace("，","");
                    for(HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
                    {
                        if(hdlScreensBean.getName().equals(t))
                        {
                            VoiceController.getInstance().speak("为您"+t);
                            new ScreenCommandSender(typeCode,hdlScreensBean);
                            pendingDevice=null;
                            return;
                        }
                    }
                    VoiceController.getInstance().speak("没有找到该设备。");
                    // Like every other exit from the no-room path, this leaves pendingDevice null.
                    pendingDevice=null;
                }
            }
        }
    }

    /**
     * 不使用待处理设备的操作
     */
    private void handleSimple(int typeCode){
        // Follows the same resolution as handleControl without reading or clearing pendingDevice.
        // The room screen name always comes from insertRoom, and without a room attribute the
        // description screen is always tried before modules.
        if (attributes.get("room")!=null){
            String room=(String)attributes.get(attributes.get("room"));
            if(room!=null) {
                String name = result.getResult().getDescription();
                context.setRoomName(room);
                // For example, description "ABCD" and room "xy" give the screen name "ABxyCD".
                String screenName=insertRoom(name,room);
                boolean noType=false;
                for (HDLScreensBean hdlScreensBean : VoiceController.hdlDataBean.getScreens()) {
                    if (hdlScreensBean.getName().equals(screenName)) {
                        new ScreenCommandSender(typeCode, hdlScreensBean);
                        context.setTypeCode(typeCode);
                        return;
                    }
                }
                for (HDLZonesBean hdlZonesBean : VoiceController.hdlDataBean.getZones()) {
                    if (hdlZonesBean.getName().equals(room)) {
                        for (HDLModulesBean hdlModulesBean : hdlZonesBean.getModules()) {
                            if (hdlModulesBean.getTypeCode() == typeCode) {
                                new RuleDispatcher(typeCode, attributes, hdlModulesBean, result.getTts());
                                context.setTypeCode(typeCode);
                                return;
                            }
                        }
                        // Set only when a zone named after the room exists but holds no module of
                        // this type.
                        noType=true;
                    }
                }
                if(noType)
                    VoiceController.getInstance().speak(room+"没有"+deviceName);
                else
                    VoiceController.getInstance().speak("您没有指定"+room);
            }
            else
            {
                String screenName=result.getResult().getDescription();
                for (HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
                {
                    if(hdlScreensBean.getName().equals(screenName)) {
                        VoiceController.getInstance().speak(result.getTts());
                        new ScreenCommandSender(typeCode,hdlScreensBean);
                        return;
                    }
                }
                for (HDLZonesBean hdlZonesBean:VoiceController.hdlDataBean.getZones())
                {
                    for(HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                    {
                        if(hdlModulesBean.getTypeCode()==typeCode)
                        {
                            if(attributes.get("ruleName")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                                return;
                            }
                            else if(attributes.get("action")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                                return;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Without a room attribute, the description screen is tried before any module.
            String screenName=result.getResult().getDescription();
            for (HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
            {
                if(hdlScreensBean.getName().equals(screenName)) {
                    VoiceController.getInstance().speak(result.getTts());
                    new ScreenCommandSender(typeCode,hdlScreensBean);
                    return;
                }
            }
            int typeCount=0;
            HDLModulesBean module = null;
            for (HDLZonesBean hdlZonesBean:VoiceController.hdlDataBean.getZones())
            {
                // The remembered room is tried first. On a match, the room and type code are
                // cleared even if neither ruleName nor action is present.
                if (context.getRoomName() != null && hdlZonesBean.getName().equals(context.getRoomName())) {
                    for (HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                    {
                        if(hdlModulesBean.getTypeCode()==typeCode)
                        {
                            if(attributes.get("ruleName")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                            }
                            else if(attributes.get("action")!=null) {
                                new RuleDispatcher(typeCode,attributes,hdlModulesBean,result.getTts());
                            }
                            context.setRoomName(null);
                            context.setTypeCode(0);
                            return;
                        }
                    }
                }
                // Counts every module of the type across all zones; module ends up as the last one
                // seen.
                for (HDLModulesBean hdlModulesBean:hdlZonesBean.getModules())
                {
                    if(hdlModulesBean.getTypeCode()==typeCode)
                    {
                            typeCount++;
                            module=hdlModulesBean;
                    }
                }
            }
            // One module is dispatched, several lead to a request for a location, and none leads
            // to a not-found message. Unlike handleControl, the recognized text is not tried as a
            // screen name.
            if(typeCount == 1)
            {
                if(attributes.get("ruleName")!=null) {
                    new RuleDispatcher(typeCode,attributes,module,result.getTts());
                }
                else if(attributes.get("action")!=null) {
                    new RuleDispatcher(typeCode,attributes,module,result.getTts());
                }
            }
            else if(typeCount > 1)
            {
                VoiceController.getInstance().speak("您有多个"+deviceName+"请指定位置");
            }
            else
            {
                if(typeCount==0)
                {
                    VoiceController.getInstance().speak("没有找到该设备。");
                }
            }
        }
    }

    /**
     * Runs a scene command with the fixed type code 8. It tries the description, with the room
     * inserted when one resolves, as a screen name. It then tries the recognized text without
     * full-width full stops and commas, and speaks a not-set message if neither matches a screen.
     */
    private void handleSceneMode(){
        String screenName=result.getResult().getDescription();
        String room=null;
        if (attributes.get("room")!=null){
            // This uses the same two-step scheme, with the room value as the second key. A room
            // whose key is missing leaves the description unchanged.
            room = (String) attributes.get("room");
        }
        if(room!=null && attributes.get(room)!=null)
            screenName=insertRoom(screenName,attributes.get(room).toString());
        for (HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens()) {
            if(hdlScreensBean.getName().equals(screenName)) {
                // The first matching screen wins, and the TTS text is spoken before the command is
                // sent.
                VoiceController.getInstance().speak(result.getTts());
                new ScreenCommandSender(8,hdlScreensBean);
                return;
            }
        }
        // For example, recognized text "X。" becomes "X" before matching.
        screenName=result.getText().replace("。","");
        screenName=screenName.replace("，","");
        for(HDLScreensBean hdlScreensBean:VoiceController.hdlDataBean.getScreens())
        {
            if(hdlScreensBean.getName().equals(screenName))
            {
                VoiceController.getInstance().speak("为您"+screenName);
                new ScreenCommandSender(8,hdlScreensBean);
                return;
            }
        }
        VoiceController.getInstance().speak("对不起，您没有设置该模式。");
    }

    /**
     * Inserts room before the name's third character: "ABCD" with "xy" gives "ABxyCD", and "ABC"
     * gives "ABxyC". Names of two characters or fewer come back unchanged, and an empty name gives
     * an empty string.
     */
    private String insertRoom(String name,String room){
        String currentStr = "";
        for (int i = 0; i < name.toCharArray().length; i++) {
            if(i==2){
                currentStr += room +name.toCharArray()[i];
            }else {
                currentStr += name.toCharArray()[i];
            }
        }
        return currentStr;
    }

    /**
     * Maps each domain to a type code and a handler. TV 1, LIGHT 2, AIRCONDICTIONER 3, DVD 5 and
     * CURTAIN 6 go to handleControl; BACKGROUNDMUSIC 7 goes to handleSimple.
     */
    public void dispatch() {
        attributes = new HashMap();
        // Attribute names become keys. Values may themselves be keys, which the two-step room,
        // lightType and action lookups rely on.
        for(VoiceResultBean.ResultBean.Attributes attribute:result.getResult().getAttributes()) {
            attributes.put(attribute.getAttrname(), attribute.getValue());
        }
        switch (result.getDomain()){
            // 智能电视
            case "TV":{
                deviceName="电视";
                handleControl(1);
                break;
            }
            // 背景音乐
            case "BACKGROUNDMUSIC":
                deviceName="背景音乐";
                handleSimple(7);
                break;
            // 智能灯控制
            case "LIGHT":{
                deviceName="灯具";
                // lightType and action use the two-step lookup. If lightType is absent,
                // pendingDevice keeps whatever an earlier result left; if the second lookup yields
                // nothing, it becomes null. pendingAction behaves the same way for action.
                if(attributes.get("lightType")!=null)
                    pendingDevice=(String)attributes.get(attributes.get("lightType"));
                if(attributes.get("action")!=null)
                    pendingAction=(String)attributes.get(attributes.get("action"));
                handleControl(2);
                break;
            }
            // 空调
            case "AIRCONDICTIONER": {
                deviceName="空调";
                handleControl(3);
                break;
            }
            // 窗帘
            case "CURTAIN": {
                deviceName="窗帘";
                handleControl(6);
                break;
            }
            // DVD
            case "DVD":{
                deviceName="DVD";
                handleControl(5);
                break;
            }
            // Any domain not listed above is treated as a scene request.
            default:
                handleSceneMode();
        }
    }

    /**
     * synchronized serialises results on one handler, because dispatch and the handlers share
     * result, attributes, deviceName, the pending fields and the context across the whole call.
     */
    public synchronized void handleResult(VoiceResultBean tuLingResult) {
            result = tuLingResult;
            dispatch();

    }
}
