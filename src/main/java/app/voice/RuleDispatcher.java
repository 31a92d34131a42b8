package app.voice;

import com.vallavel.entity.HDLCurtainBean;
import com.vallavel.entity.HDLDVDBean;
import com.vallavel.entity.HDLDevicesBean;
import com.vallavel.entity.HDLModulesBean;
import com.vallavel.entity.HDLTVBean;
import com.vallavel.sdk.CommandData;

import com.talletor.fzjy.app.AppConstants;
import hdl.command.HdlBeanParser;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dispatches formatted voice-command rule results (Map) to the corresponding device.
 */
public class RuleDispatcher {
	
	
	/**
	 * Devices whose command data every control method reads: a List of Integers for lights,
	 * queries and music, and for TV, DVD and curtains a value whose toString() is parsed by
	 * HdlBeanParser.
	 */
	private HDLModulesBean module;
	/**
	 * Rule result map, read for "ruleName", "lightType", "temperature" and "mode".
	 */
	private Map params;
	private boolean broadcast = false;
	private List commands = new ArrayList();
	/**
	 * Filters light rules to devices of exactly this name; null means all devices, and
	 * sendLightLevel resets it to null after use.
	 */
	private String lightName = null;
	private String message;
	/**
	 * Command list of the device whose state reply matched; the reply callback sets it and
	 * sendToDevices reads it, and it is null before any reply arrives.
	 */
	private List replyCmd;

	/**
	 * All work happens in the constructor: group 1 is TV, 2 light, 3 state query, 5 DVD, 6
	 * curtains and 7 background music; any other group, including 4, sends nothing.
	 */
	public RuleDispatcher(int TyGroup, Map result, HDLModulesBean module, String Message) {
		
		this.module = module;
		this.params = result;		
		this.message = Message;
		// A map without "ruleName" throws NullPointerException here, because toString() is called
		// on the missing value.
		String ruleName = result.get("ruleName").toString();
		
		
		switch(TyGroup){
		case(1):
			controlTv(ruleName);break;
		case(2):
			if(this.params.get("lightType") != null){				
				// The value of "lightType" is itself a key: lightType = "room" gives lightName =
				// params.get("room"), and a non-String value throws ClassCastException.
				this.lightName = (String) this.params.get(this.params.get("lightType"));
			}
			this.controlLight(ruleName);break;
		case(3):this.queryDevices(ruleName);break;
		case(5):this.controlDvd(ruleName);break;
		case(6):this.controlCurtains(ruleName);break;
		case(7):this.controlBackgroundMusic(ruleName);break;
		}
		
	}
	
	/**
	 * Each device's command data is parsed into a curtain bean, and the rule picks its open or
	 * close list; any other rule name sends nothing. With several devices the message is spoken
	 * once per send.
	 */
	private void controlCurtains(String ruleName){
		for(HDLDevicesBean b : this.module.getDevices()){
			
			HDLCurtainBean cur = HdlBeanParser.getInstance().parseCurtain(b.getCmd().toString());
			
			switch(ruleName){
			case("open_curtain"):this.sendCurtainCommand(cur.getOpen());break;
			case("close_curtain"):this.sendCurtainCommand(cur.getCloss());break;
			}
		}
	}
	
	
	/**
	 * Works like controlCurtains, picking the power-on or power-off list of each parsed DVD bean.
	 */
	private void controlDvd(String ruleName){
		for(HDLDevicesBean b : this.module.getDevices()){
			
			HDLDVDBean dvd = HdlBeanParser.getInstance().parseDvd(b.getCmd().toString());
			
			switch(ruleName){
			case("open_dvd"):this.sendDvdCommand(dvd.getPowOn());break;
			case("close_dvd"):this.sendDvdCommand(dvd.getPowOff());break;
			}
		}
	}
	
	
	/**
	 * Sends a one-byte state request to every device; results come back later through the callback
	 * and not through this method.
	 */
	private void queryDevices(final String ruleName){
		// the device replies with its current state; the rule is applied to that reply
		VoiceController.getInstance().setAirCallback(
				new VoiceController.AirCallback() {
					@Override
					public void onAirCallBack(CommandData data) {
						// Scans the module for a device whose subnet and device IDs equal the
						// reply's source and whose entry 2 equals the reply's first added byte;
						// the comparisons unbox the Integers.
						for(HDLDevicesBean d : RuleDispatcher.this.module.getDevices()){
							List cmd = (List) d.getCmd();
							// A new bean is filled from the stored one, so putting the reply bytes
							// into its cmd leaves the module's own command list in place.
							HDLDevicesBean device = new HDLDevicesBean();
							device.setCmd(d.getCmd());
							device.setId(d.getId());
							device.setModuleId(d.getModuleId());
							device.setName(d.getName());
							device.setType(d.getType());
							if(data.SourceSubnetID == (Integer)cmd.get(0)
									&& data.SourceDeviceID == (Integer)cmd.get(1)
									&& data.AddBytes[0] == (Integer)cmd.get(2)){
								device.setCmd(data.AddBytes);
								// Set before applyAirconditionerCommand runs, because
								// sendToDevices matches devices against it.
								RuleDispatcher.this.replyCmd = cmd;
								RuleDispatcher.this.applyAirconditionerCommand(ruleName, device);
								// Only the first matching device handles a reply.
								break;
							}
						}
					}
				});
		
		for(final HDLDevicesBean d : this.module.getDevices()){
			final List cmd = (List) d.getCmd();
			try {
				
				// Entries 0 and 1 of each command list are the subnet and device IDs, and entry 2
				// is the single query byte. The callback is registered once, before the sends.
				// Only UnknownHostException is caught, so a port string that does not
				// parse escapes as NumberFormatException.
				CommandSocket.send(AppConstants.codes[9], 
						(Integer) cmd.get(0), 
						(Integer) cmd.get(1), 
						new byte[]{
								(byte)(int) (Integer) cmd.get(2)},
						VoiceController.hdlDataBean.getProjectParam().getServerHost(), Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
			} catch (UnknownHostException e) {
				// A failed host lookup for one device is printed and the loop goes on to the next
				// device.
				e.printStackTrace();
			}
		
			
			
		}
		
		
		
	}

	
	/**
	 * 执行空调控制指令
	 * @param ruleName
	 * @param ab
	 */
	private void applyAirconditionerCommand(String ruleName, HDLDevicesBean ab) {
		// An unlisted rule name leaves caseNumber at -1; no branch matches and the reply bytes are
		// still sent back unchanged.
		int caseNumber = -1;	
		// The bytes are only edited and sent when cmd is a byte array, which is how the query
		// callback passes the reply; otherwise nothing is sent or spoken.
		if(ab.getCmd() instanceof byte[]){
			byte[] check = (byte[])ab.getCmd();			
			switch(ruleName){
			case("open_airconditioner"):
				caseNumber = 0;
				break;
			case("close_airconditioner"):
				caseNumber = 1;
				break;
			case("set_airconditioner_temperature"):
				caseNumber = 2;
				break;
			case("open_airconditioner_mode"):
				caseNumber = 3;
				break;
			case("close_airconditioner_mode"):
				caseNumber = 4;
				break;
			case("set_airconditioner_windspeed"):
				caseNumber = 5;
				break;
			case("adjustUp_airconditioner_windspeed"):
				caseNumber = 6;
				break;
				
			case("adjustDown_airconditioner_windspeed"):
				caseNumber = 7;
				break;
			case("adjustUp_airconditioner_temperature"):
				caseNumber = 8;
				break;
			case("adjustDown_airconditioner_temperature"):
				caseNumber = 9;
				break;
			case("open_airconditioner_function"):
				caseNumber = 10;
				break;
			case("close_airconditioner_function"):
				caseNumber = 11;
				break;
			case("adjustUp_airconditioner_windVane"):
				caseNumber = 12;
				break;
			case("adjustDown_airconditioner_windVane"):
				caseNumber = 13;
				break;
			case("adjust_windVane"):
				caseNumber = 14;
				break;
			}
			
			
			
			
			// Across these branches, byte 8 takes 0x01 or 0x00. Byte 9 selects a source byte for
			// byte 11: 0x00 gives byte 3, 0x01 byte 4, 0x03 byte 5, 0x04 byte 6, and any other
			// value byte 2. Byte 10 is stepped for one rule.
			switch(caseNumber){
			case(0):
				// Example: byte 9 = 0x01 and byte 4 = 24 give byte 8 = 1 and byte 11 = 24.
				check[8] = 0x01;
				if(check[9] == 0x00){
					check[11]=check[3];
				}else if(check[9] == 0x01){
					check[11]=check[4];
				}else if(check[9] == 0x03){
					check[11]=check[5];
				}else if(check[9] == 0x04){
					check[11]=check[6];
				}else{
					check[11]=check[2];
				}
				break;
			case(1):
				// Same choice of byte 11 as the open case, but byte 8 is cleared.
				check[8] = 0x00;
				if(check[9] == 0x00){
					check[11]=check[3];
				}else if(check[9] == 0x01){
					check[11]=check[4];
				}else if(check[9] == 0x03){
					check[11]=check[5];
				}else if(check[9] == 0x04){
					check[11]=check[6];
				}else{
					check[11]=check[2];
				}
				break;
			case(2):
				// The value goes through parseInt on its text, so a non-numeric value throws
				// NumberFormatException inside the callback. It is written only when the active
				// mode's byte is above 16. Example: byte 9 = 0x00, byte 3 = 20 and temperature 26
				// set bytes 3 to 6 and 11 to 26; byte 3 = 16 leaves all unchanged, as does any
				// mode byte outside the four tested.
				if(this.params.get("temperature") != null){
					int temp = Integer.parseInt(this.params.get("temperature").toString());
					if(check[9] == 0x00){
						if(check[3] > 16){
							check[3] = (byte)temp;
							check[4] = (byte)temp;
							check[5] = (byte)temp;
							check[6] = (byte)temp;
							check[11] = (byte)temp;
						}
					}else if(check[9] == 0x01){
						if(check[4] > 16){
							check[4] = (byte)temp;
							check[3] = (byte)temp;
							check[5] = (byte)temp;
							check[6] = (byte)temp;
							check[11] = (byte)temp;
						}
					}else if(check[9] == 0x03){
						if(check[5] > 16){
							check[5] = (byte)temp;
							check[3] = (byte)temp;
							check[4] = (byte)temp;
							check[6] = (byte)temp;
							check[11] = (byte)temp;
						}
					}else if(check[9] == 0x04){
						if(check[6] > 16){
							check[6] = (byte)temp;
							check[3] = (byte)temp;
							check[4] = (byte)temp;
							check[5] = (byte)temp;
							check[11] = (byte)temp;
						}
					}
				}break;
			case(3):
				// Mode words map to a mode byte and a copy source: cold 0x00 from byte 3, heat
				// 0x01 from byte 4, auto 0x03 from byte 5, dehumidify 0x04 from byte 6, airsupply
				// 0x02 from byte 2. An unknown word changes nothing. caseNumber is reused, since
				// the outer branch is already chosen.
				if(this.params.get("mode") != null){
					String mode = this.params.get("mode").toString();
					switch(mode){
					case("cold"):caseNumber = 0;break;
					case("heat"):caseNumber = 1;break;
					case("auto"):caseNumber = 2;break;
					case("dehumidify"):caseNumber = 3;break;
					case("airsupply"):caseNumber = 4;break;
					default:caseNumber = -1;
					}
					switch(caseNumber){
					case(0):check[11] = check[3];check[9] = 0x00;break;
					case(1):check[11] = check[4];check[9] = 0x01;break;
					case(2):check[11] = check[5];check[9] = 0x03;break;
					case(3):check[11] = check[6];check[9] = 0x04;break;
					case(4):check[11] = check[2];check[9] = 0x02;break;
					}
				}break;
			// This rule and rules 5, 7 and 10 to 14 leave the bytes as received; the reply is
			// still spoken and sent back.
			case(4):break;
			case(5):break;
			case(6):
				// Capped at 3: 1 becomes 2, 2 becomes 3, and 3 stays 3.
				check[10] = (byte) Math.min(check[10] + 1, 3);
				break;
			case(7):
				break;
			case(8):
				// A setpoint of 16 or above is raised by one. Example: mode 0x01 with
				// byte 4 = 22 gives 23 in bytes 3 to 6 and 11. Below 16 nothing changes, but
				// the reply is still sent back.
				if(check[9] == 0x00){
					if(check[3] >= 16){
						byte temp = (byte)(byte) (check[3]+1);
						check[3] = temp;
						check[4] = temp;
						check[5] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x01){
					if(check[4] >= 16){
						byte temp = (byte)(byte) (check[4]+1);
						check[4] = temp;
						check[3] = temp;
						check[5] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x03){
					if(check[5] >= 16){
						byte temp = (byte)(byte) (check[5]+1);
						check[5] = temp;
						check[3] = temp;
						check[4] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x04){
					if(check[6] >= 16){
						byte temp = (byte)(byte) (check[6]+1);
						check[6] = temp;
						check[3] = temp;
						check[4] = temp;
						check[5] = temp;
						check[11] = temp;
					}
				}
			break;
			case(9):
				// A setpoint above 16 is lowered by one, so the lowest value this step reaches is
				// 16: 17 becomes 16, and 16 then stays.
				if(check[9] == 0x00){
					if(check[3] > 16){
						byte temp = (byte)(byte) (check[3]-1);
						check[3] = temp;
						check[4] = temp;
						check[5] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x01){
					if(check[4] > 16){
						byte temp = (byte)(byte) (check[4]-1);
						check[4] = temp;
						check[3] = temp;
						check[5] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x03){
					if(check[5] > 16){
						byte temp = (byte)(byte) (check[5]-1);
						check[5] = temp;
						check[3] = temp;
						check[4] = temp;
						check[6] = temp;
						check[11] = temp;
					}
				}else if(check[9] == 0x04){
					if(check[6] > 16){
						byte temp = (byte)(byte) (check[6]-1);
						check[6] = temp;
						check[3] = temp;
						check[4] = temp;
						check[5] = temp;
						check[11] = temp;
					}
				}
			break;
			case(10):
				break;
			case(11):
				break;
			case(12):
				break;
			case(13):
				break;
			case(14):
				break;
			}
				
			//发送命令
			this.sendToDevices(check);
			
		}
		
	}
	

	
	/**
	 * Each of six rule names picks one command list from the parsed TV bean; other rule names send
	 * nothing.
	 */
	private void controlTv(String ruleName){
		for(HDLDevicesBean b : this.module.getDevices()){
			
			HDLTVBean tv = HdlBeanParser.getInstance().parseTv(b.getCmd().toString());
			
			switch(ruleName){
			case("open_tv"):this.sendTvCommand(tv.getPowOn());break;
			case("close_tv"):this.sendTvCommand(tv.getPowOff());break;
			case("channel_pre"):this.sendTvCommand(tv.getLastCH());break;
			case("channel_next"):this.sendTvCommand(tv.getNextCH());break;
			case("tv_volume_up"):this.sendTvCommand(tv.getAddVol());break;
			case("tv_volume_down"):this.sendTvCommand(tv.getDesVol());break;
			}

		}		
	}
	
	/**
	 * Fixed command strings are encoded by CommandSocket.encodeCommand and sent to the module's
	 * first device; unlisted rule names send nothing and speak nothing.
	 */
	private void controlBackgroundMusic(String ruleName){
		switch(ruleName){
		case "music_play_backgroundMusic":this.sendMusicCommand("*S1PLAY");break;
		case "music_next_backgroundMusic":this.sendMusicCommand("*S1NEXT");break;
		case "music_pre_backgroundMusic":this.sendMusicCommand("*S1PREV");break;
		case "music_pause_backgroundMusic":this.sendMusicCommand("*S1STOP");break;
		case "music_mute_backgroundMusic":this.sendMusicCommand("*Z1VOL10");break;
		case "volume_up_backgroundMusic":
			int volumeBeforeUp = VoiceController.getInstance().getVolume();
			// The level is 70 minus the current volume, floored at 0: volume 30 sends "*Z1VOL40",
			// and volume 80 sends "*Z1VOL0".
			int upLevel = 70 - VoiceController.getInstance().getVolume() > 0 ? 70 - VoiceController.getInstance().getVolume() : 0;
			this.sendMusicCommand("*Z1VOL" + upLevel);volumeBeforeUp = VoiceController.getInstance().getVolume();
			
			break;
		case "volume_down_backgroundMusic":
			int volumeBeforeDown = VoiceController.getInstance().getVolume();
			// The level is 88 minus the current volume, capped at 79: volume 20 sends "*Z1VOL68",
			// and volume 5 sends "*Z1VOL79".
			int downLevel = 88 - VoiceController.getInstance().getVolume() < 79 ? 88 - VoiceController.getInstance().getVolume() : 79;
			this.sendMusicCommand("*Z1VOL" + downLevel);volumeBeforeDown = VoiceController.getInstance().getVolume();
			break;
		}
	}
	
	
	/**
	 * Open sends level 100 and close sends level 0 through sendLightLevel; the step rules pass
	 * codes 2 to 5 to adjustBrightness; any other rule name does nothing.
	 */
	private void controlLight(String ruleName){
				
		if(ruleName.equals("open_light")){
			this.sendLightLevel((byte) 100);
		}else if(ruleName.equals("close_light")){			
			this.sendLightLevel((byte) 0);
		}else if(ruleName.equals("adjustUp_brightness")){
		this.adjustBrightness(2);
		}else if(ruleName.equals("adjustDown_brightness")){
		this.adjustBrightness(3);
		}else if(ruleName.equals("adjustTo_max")){
		this.adjustBrightness(4);
		}else if(ruleName.equals("adjustTo_min")){
		this.adjustBrightness(5);
		}
	}
	
	/**
	 * 调整灯光亮度
	 * @param lv
	 */
	private void adjustBrightness(int lv){
		
		// Spoken before any send, even when no device matches the light name.
		VoiceController.getInstance().speak(this.message);
		// With a light name, only devices of exactly that name are adjusted; without one, every
		// device of the module is.
		for(HDLDevicesBean b : this.module.getDevices()){
			if(this.lightName != null && !b.getName().equals(this.lightName)){
				continue;
			}
			List cmd = (List) b.getCmd();
			// New level from the stored level in entry 4. Up adds 10, capped at 100 (95 gives
			// 100). Down subtracts 10 but gives 10 when the result is not above 0: 30 gives 20, 10
			// gives 10. Max is 99 and min is 10.
			int level = 10;
			switch(lv){
			case(2):level = (Integer)cmd.get(4) + 10 < 100 ? (Integer)cmd.get(4) + 10 : 100;break;
			case(3):level = (Integer)cmd.get(4) - 10 > 0 ? (Integer)cmd.get(4) - 10 : 10;break;
			case(4):level = 99 ;break;
			case(5):level = 10 ;break;
			default:level = 0 ;break;
			}			
			try {
				if(!this.broadcast){
					// Entry 2 indexes AppConstants.codes, entries 0 and 1 address the device, and
					// the payload is entry 3, the level, entry 5 and entry 6.
					CommandSocket.send(AppConstants.codes[(Integer) cmd.get(2)],(Integer) cmd.get(0), (Integer) cmd.get(1), new byte[]{
							(byte)(int) (Integer) cmd.get(3), 
							(byte)level,
							(byte)(int) (Integer) cmd.get(5), 
							(byte)(int) (Integer) cmd.get(6)},VoiceController.hdlDataBean.getProjectParam().getServerHost(),Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
					// Entry 4 is updated only after the send returns, so a failed send keeps the
					// old level; any exception is printed and the loop goes on.
					cmd.set(4, level);
				}else{					
					CommandSocket.send(AppConstants.codes[(Integer) cmd.get(2)],(Integer) cmd.get(0), (Integer) cmd.get(1), new byte[]{
							(byte)(int) (Integer) cmd.get(3), 
							(byte)level,
							(byte)(int) (Integer) cmd.get(5), 
							(byte)(int) (Integer) cmd.get(6)},"255.255.255.255",Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getDevPort()));					
				cmd.set(4, level);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * 发送窗帘命令
	 */
	private void sendCurtainCommand(List c){
		VoiceController.getInstance().speak(this.message);	
		try {
			if(!this.broadcast){
				
				// Entries 0 to 2 address the device and pick the code, and entries 3 and 4 form
				// the two-byte payload; TV and DVD lists follow the same layout.
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},VoiceController.hdlDataBean.getProjectParam().getServerHost(),Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
			
			}else{
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},"255.255.255.255",Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getDevPort()));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送dvd命令
	 */
	private void sendDvdCommand(List c){		
		VoiceController.getInstance().speak(this.message);	
		try {
			if(!this.broadcast){
				
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},VoiceController.hdlDataBean.getProjectParam().getServerHost(),Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
			
			}else{
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},"255.255.255.255",Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getDevPort()));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送灯光亮度控制指令
	 */
	private void sendLightLevel(byte level){		
		// Records whether anything was sent. With a light name it becomes true only after a
		// successful send; without one it becomes true for every device even if the send failed.
		boolean run = false;
		for(HDLDevicesBean b : this.module.getDevices()){
			if(this.lightName != null){
				if(b.getName().equals(this.lightName)){
					
					List cmd = (List) b.getCmd();
					try {
						
						CommandSocket.send(AppConstants.codes[(Integer) cmd.get(2)],
								(Integer) cmd.get(0), 
								(Integer) cmd.get(1), 
								new byte[]{
								(byte)(int) (Integer) cmd.get(3),
								(byte) level,
								(byte)(int) (Integer) cmd.get(5), 
								(byte)(int) (Integer) cmd.get(6)},
								VoiceController.hdlDataBean.getProjectParam().getServerHost(),
								Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
						// Stored back as an Integer in entry 4, so later brightness steps start
						// from this level.
						cmd.set(4, (int) level);
						run = true;

					} catch (UnknownHostException e) {
						e.printStackTrace();
					}					
				}
							
			}else{
				
				
				List cmd = (List) b.getCmd();
				
				try {
					
					CommandSocket.send(AppConstants.codes[(Integer) cmd.get(2)],
							(Integer) cmd.get(0), 
							(Integer) cmd.get(1), 
							new byte[]{
							(byte)(int) (Integer) cmd.get(3),
							(byte) level,
							(byte)(int) (Integer) cmd.get(5), 
							(byte)(int) (Integer) cmd.get(6)},
							VoiceController.hdlDataBean.getProjectParam().getServerHost(),
							Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
					cmd.set(4, (int) level);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}					
				run = true;			
			}			
		}
		if(!run){
			// When no device received the level, a not-online message with the light name is
			// spoken; with no name and no devices, that name is "null".
			VoiceController.getInstance().speak("您没有"+this.lightName+"在线。");
		}else{
			VoiceController.getInstance().speak(this.message);
		}
		// Cleared so a later light command on this instance is not filtered by this name.
		this.lightName = null;
	}
	
	/**
	 * 发送控制背景音乐的指令
	 * @param cmd
	 */

	private void sendMusicCommand(String cmd){			
		VoiceController.getInstance().speak(this.message);	
			
		// Only the first device is addressed; an empty device list throws
		// IndexOutOfBoundsException here, outside the try block.
		List c = (List) this.module.getDevices().get(0).getCmd();
		try {
			// The code index is fixed at 15, and the payload is the encoded command string.
			CommandSocket.send(AppConstants.codes[15],
					(Integer) c.get(0), 
					(Integer) c.get(1), 
					CommandSocket.encodeCommand(cmd),
					VoiceController.hdlDataBean.getProjectParam().getServerHost(),
					Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 发送tv命令
	 * @param c
	 */
	private void sendTvCommand(List c){
		VoiceController.getInstance().speak(this.message);	
		try {
			if(!this.broadcast){
				
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},VoiceController.hdlDataBean.getProjectParam().getServerHost(),Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
			
			}else{
				CommandSocket.send(AppConstants.codes[(Integer) c.get(2)],(Integer) c.get(0), (Integer) c.get(1), new byte[]{
						(byte)(int)(Integer) c.get(3), 
						(byte)(int)(Integer) c.get(4)
						},"255.255.255.255",Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getDevPort()));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送其他命令。
	 * @param read
	 */
	private void sendToDevices(byte[] read){		
		// Spoken once, before looping over all matching devices.
		VoiceController.getInstance().speak(this.message);	
		for(HDLDevicesBean b : this.module.getDevices()){
			List cmd = (List) b.getCmd();
			// Only devices whose subnet and device IDs match the replying device and whose entry 2
			// equals the reply's first byte receive it, matching the check made when the reply arrived.
			if(cmd.get(0).equals(this.replyCmd.get(0)) && cmd.get(1).equals(this.replyCmd.get(1))
					&& read[0] == (int)(Integer) cmd.get(2)){
				try {
					if(!this.broadcast){									
						// The whole reply array, with the rule's edits, is the payload.
						CommandSocket.send(AppConstants.codes[10],(Integer) cmd.get(0), (Integer) cmd.get(1), read,
								VoiceController.hdlDataBean.getProjectParam().getServerHost(),Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getServerPort()));
					}else{					
						CommandSocket.send(AppConstants.codes[10],(Integer) cmd.get(0), (Integer) cmd.get(1), read,
								"255.255.255.255",Integer.parseInt(VoiceController.hdlDataBean.getProjectParam().getDevPort()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		}
	}
}
