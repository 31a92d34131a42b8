/*
 * Singleton that ties the record button, the speech recording and TTS services, and the UDP link
 * together. init wires the button and starts a loader thread that polls preferences until the
 * project setup appears. The loader then picks the saved unit and calls restartVoice, which opens
 * the link and repeats an auth request until a reply sets online. Incoming frames, handled by
 * ResultHandler, drive the login, payload, volume and air steps. Recognised speech arrives as JSON
 * in ResultHandler2 and reaches VoiceCommandHandler only when the device is online, devices are
 * present and the setup is loaded.
 */
package app.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavel.entity.HDLBaseBean;
import com.vallavel.entity.HDLDataBean;
import com.vallavel.entity.HDLDevicesBean;
import com.vallavel.entity.HDLModulesBean;
import com.vallavel.entity.HDLZonesBean;
import com.vallavel.sdk.CommandData;
import com.telnemex.voicecommand.voicelib.model.VoiceResult;
import com.telnemex.voicecommand.voicelib.service.AudioRecordService;
import com.telnemex.voicecommand.voicelib.service.TelnemexTTSService;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.entity.VoiceResultBean;
import com.talletor.fzjy.app.entity.VoiceResultCode;
import com.talletor.fzjy.app.voice.SaveHDLUnitBean;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;

import app.res.DrawableIds;
import app.res.MipmapIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceController {

    /**
     * The project unit whose server host and port all sends use. loadSavedUnit may set it;
     * ResultHandler's login and payload steps read it directly.
     */
    public static HDLDataBean hdlDataBean;
    /**
     * The whole loaded setup; the loader thread keeps polling until it is non-null.
     */
    public static HDLBaseBean hdlBaseBean;

    private Context context;

    private VoiceCommandHandler resultDispatcher;
    private AudioRecordService recordService = null;          //录音服务
    private TelnemexTTSService ttsService = null;               //TTS 服务
    private boolean recording = false;
    private boolean broadcastMode = false;
    private int volume = 30;
    private AirCallback airCallback;
    private AnimationDrawable recordAnimation;

    /**
     * Volatile because the receive thread and the connector close write it, while the refresh
     * thread and the speech callbacks read it.
     */
    public volatile boolean online = false;
    private ImageButton actionButton;
    private TextView statusText;

    /**
     * The pending unit choice, cleared to null once a matching data entry has been found.
     */
    private SaveHDLUnitBean savedUnit;
    private boolean hasDevices = true;

    private static VoiceController instance;

    private VoiceController() {
    }

    public interface AirCallback {
        void onAirCallBack(CommandData commandData);
    }

    /**
     * Must run before any other use, since it supplies the context, the views and both services.
     * The loader thread it starts may call restartVoice at any later time.
     */
    public void init(Context context, TextView textView, ImageButton imgActivate, SaveHDLUnitBean savedUnit) {
        this.context = context;
        this.statusText = textView;
        this.actionButton = imgActivate;
        this.savedUnit = savedUnit;
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceController.this.handleSendClick();
            }
        });

        startKeyLoader();
        initRecordService();
        initTtsService();
    }

    public void setAirCallback(AirCallback airCallback) {
        this.airCallback = airCallback;
    }

    /**
     * Uses the unit given to init, or else the one stored under "voice_his_check". The first data
     * entry whose xqid and main id both match becomes hdlDataBean, and savedUnit is cleared, so a
     * later call reads preferences again. With no match, hdlDataBean is left unchanged.
     */
    public void loadSavedUnit() {
        if (context == null || hdlBaseBean == null) return; // not started, or the setup not loaded yet
        if (savedUnit == null)
            savedUnit = (SaveHDLUnitBean) PrefsUtil.getSerializable(context, "voice_his_check");
        if (savedUnit != null) {
            for (HDLDataBean data : hdlBaseBean.getData()) {
                if (data.getXqid() == savedUnit.getSaveXqId() && data.getMain().getMainId() == savedUnit.getSaveHouseId()) {
                    savedUnit = null;
                    hdlDataBean = data;
                    break;
                }
            }
        }
    }

    public int getVolume() {
        return volume;
    }

    private Thread refreshThread = null;

    /**
     * Interrupts the previous refresh thread, reopens the UDP link with a fresh ResultHandler and
     * sends the auth request at once. The new thread then resends it every 10 seconds until online
     * turns true; if online is already true, the thread ends right away.
     */
    public void restartVoice() {
        if (refreshThread != null)
            refreshThread.interrupt();
        VoiceConnector.startVoiceConnect(new ResultHandler());
        uploadProjectInfo();
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!online) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // interrupted by a newer restart: let that thread take over
                        return;
                    }
                    if (!online)
                        uploadProjectInfo();
                }
            }
        });
        refreshThread.start();
    }

    public void speak(String msg) {
        if (!TextUtils.isEmpty(msg))
            ttsService.requestTTS(msg);
    }

    /**
     * Runs on the connector's receive thread and branches on the frame's command number.
     */
    private class ResultHandler implements VoiceConnector.ResultCallback {

        @Override
        public void resultData(CommandData command) {
            switch (command.Command) {
                case 12304:
                    // Masking makes the signed byte comparable with 0xF8; a match marks the link
                    // online and starts the device status queries.
                    if ((command.AddBytes[0] & 0xFF) == 0xF8) {
                        online = true;
                        queryAllDevices();
                    }
                    break;
                case 12320:
                    // When the payload's last byte is 1, the project's user name, password, desc
                    // value (passed as realPass) and server address go to the encrypted login.
                    if (command.AddBytes[command.AddBytes.length - 1] == 1) {
                        String username = hdlDataBean.getProjectParam().getUserName();
                        String password = hdlDataBean.getProjectParam().getUserPass();
                        String realPass = hdlDataBean.getProjectParam().getDesc();
                        String host = hdlDataBean.getProjectParam().getServerHost();
                        String port = hdlDataBean.getProjectParam().getServerPort();
                        CommandSender.getInstance().sendEncryptedLogin(realPass, username, password, host, port);
                    }
                    break;
                case 12302:
                    // When the second-to-last payload byte is 1, payload bytes 29 to 34 fill the
                    // first six bytes and byte 6 is fixed to 1. The payload needs at least 35
                    // bytes, or the copy throws and the receive loop logs it.
                    if (command.AddBytes[command.AddBytes.length - 2] == 1) {
                        byte[] data = new byte[7];
                        data[6] = 1;
                        System.arraycopy(command.AddBytes, 29, data, 0, 6);
                        String host = hdlDataBean.getProjectParam().getServerHost();
                        String port = hdlDataBean.getProjectParam().getServerPort();
                        CommandSender.getInstance().sendPayload(host, port, data);
                    }
                    break;
                case 6447:
                    // The two ids are joined as decimal text, so subnet 1 and device 23 give
                    // "123".
                    String devId = command.SourceSubnetID + "" + command.SourceDeviceID;
                    parseVolume(command.AddBytes, devId);
                    break;
                case 6457:
                    // setAirCallback must have been called before such a frame arrives.
                    airCallback.onAirCallBack(command);
                    break;
            }
        }
    }

    /**
     * Callbacks from the recording service; failures are reported to the user through TTS.
     */
    private class ResultHandler2 implements AudioRecordService.RecordCallback {
        @Override
        public void startRecordError() {
            speak("录音失败");
        }

        @Override
        public void startRecordSuccess() {

        }

        @Override
        public void sendDataError() {
            speak("发送请求失败!");
        }

        @Override
        public void savePcmFileError() {
            speak("录制语音失败！");
        }

        @Override
        public void responseError(int i, String s) {
            Log.e("activity->", "错误:" + i + " " + s);
        }

        @Override
        public void responseAsr(VoiceResult voiceResult) {
            String dataText = voiceResult.getDataText();
            checkNotEmpty(dataText);
        }

        @Override
        public void responseCmd(String s, String s1) {

        }

        @Override
        public void responseNlp(String s) {

        }

        /**
         * A code of 200 leads to parsing the string form of data as a VoiceResultBean and then to
         * the gates. If offline, it speaks a notice and restarts the link. If no devices are
         * present, or hdlBaseBean is still null, it speaks a notice and dispatches nothing. Any
         * other code speaks the server's message, and any parse exception speaks a not-understood
         * reply.
         */
        @Override
        public void responseNlpJson(String jsonData) {
            Gson gson = new Gson();
            JsonUtils2.toJson(jsonData);
            try {
                VoiceResultCode baseBean = gson.fromJson(jsonData, VoiceResultCode.class);
                if (baseBean.getCode() == 200) {
                    VoiceResultBean resultBean = gson.fromJson(baseBean.getData().toString(), VoiceResultBean.class);
                    if (!online) {
                        speak("声控设备不在线。");
                        restartVoice();
                        return;
                    }
                    if (hasDevices) {
                        if (hdlBaseBean != null) {
                            resultDispatcher.handleResult(resultBean);
                        } else
                            speak("服务启动失败，正在为您重启。");
                    } else
                        speak("您所选物业无设备在线。");
                } else
                    speak(baseBean.getMessage());
            } catch (Exception e) {
                speak("对不起，我没理解您的意思。");
            }
        }

        @Override
        public void vadEnd() {
            // The end of speech detected by the service stops recording and resets the button,
            // just as a second click would.
            stopRecording();
        }
    }

    private void checkNotEmpty(String text) {
        if (TextUtils.isEmpty(text))
            return;
    }


    /**
     * Skipped while hdlDataBean is null, so the refresh loop simply keeps waiting.
     */
    private void uploadProjectInfo() {
        if (hdlDataBean != null) {
            String username = hdlDataBean.getProjectParam().getUserName();
            String projectName = hdlDataBean.getProjectParam().getDesc();
            String host = hdlDataBean.getProjectParam().getServerHost();
            String port = hdlDataBean.getProjectParam().getServerPort();
            CommandSender.getInstance().sendAuth(username, projectName, host, port);
        }
    }

    /**
     * Lazily created once; the second null check under the class lock keeps two racing callers
     * from each building an instance.
     */
    public static VoiceController getInstance() {
        if (instance == null) {
            synchronized (VoiceController.class) {
                if (instance == null)
                    instance = new VoiceController();
            }
        }
        return instance;
    }

    /**
     * If online is already true when the thread starts, nothing is loaded. Otherwise it reads
     * "hdl_keydata" every 500 ms, also after an exception, until a value appears. It then calls
     * loadSavedUnit and restartVoice, and the loop ends.
     */
    private void startKeyLoader() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!online)
                    while (hdlBaseBean == null)
                        try {
                            hdlBaseBean = (HDLBaseBean) PrefsUtil.getSerializable(context, "hdl_keydata");
                            JsonUtils2.toJson(hdlBaseBean);
                            if (hdlBaseBean == null) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                loadSavedUnit();
                                restartVoice();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                        }
            }
        }).start();
        // The dispatcher is created at once on the calling thread, before any setup has been
        // loaded.
        resultDispatcher = new VoiceCommandHandler();
    }

    /**
     * For each module with type code 7, the first device's command list supplies the send's second
     * and third arguments (elements 0 and 1) and the zone text. For example, an element 2 of 3
     * gives "*Z3STATUS?". The text is sent with code slot 15.
     */
    private void queryAllDevices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (HDLZonesBean zone : hdlDataBean.getZones())
                    for (HDLModulesBean module : zone.getModules())
                        if (module.getTypeCode() == 7) {
                            List cmdList = (List) ((HDLDevicesBean) module.getDevices().get(0)).getCmd();
                            String devId = "*Z" + cmdList.get(2) + "STATUS?";
                            try {
                                if (broadcastMode)
                                    CommandSocket.send(AppConstants.codes[15], (Integer) cmdList.get(0), (Integer) cmdList.get(1),
                                            CommandSocket.toBytes(devId), "255.255.255.255",
                                            Integer.parseInt(hdlDataBean.getProjectParam().getDevPort()));
                                else
                                    CommandSocket.send(AppConstants.codes[15], (Integer) cmdList.get(0), (Integer) cmdList.get(1),
                                            CommandSocket.toBytes(devId), hdlDataBean.getProjectParam().getServerHost(),
                                            Integer.parseInt(hdlDataBean.getProjectParam().getServerPort()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
            }
        }).start();
    }

    private void handleSendClick() {
        Log.e("activity->", "send-click");
        // Any TTS playback is stopped before recording is toggled.
        ttsService.stopPlay();
        if (!recording)
            beginRecording();
        else
            stopRecording();
    }

    /**
     * The flag is set first, then the UI is updated, then the service is started; stopRecording
     * follows the same order.
     */
    private void beginRecording() {
        recording = true;
        showRecordAnimation();
        showStopText();
        startRecord();
    }

    private void stopRecording() {
        recording = false;
        resetRecordButton();
        showIdleText();
        stopRecord();
    }

    /**
     * Created only once, so repeated init calls keep the first service and its callbacks.
     */
    private void initRecordService() {
        if (recordService == null) {
            recordService = new AudioRecordService(new ResultHandler2(), context);
            recordService.setRequestOpenId("YOUR_OPEN_ID");
            recordService.setRequestUrl("http://ai.telnemex.com/speech/api/voice/asr/furniture/");
        }
    }

    private void initTtsService() {
        if (ttsService == null)
            ttsService = new TelnemexTTSService(new TelnemexTTSService.RequestCallback() {
                @Override
                public void setDataError() {
                }

                @Override
                public void requestError(String errorMsg) {
                }

                @Override
                public void playComplete() {
                }
            }, context);
    }

    private void stopRecord() {
        recordService.stopRecord();
    }

    private void startRecord() {
        recordService.startRecord();
    }

    /**
     * Acts only when the first two payload bytes equal frameMarkerA. The number between "VOL" and
     * the last two characters is taken, and volume becomes 79 minus it, so 19 gives 60. A parse
     * failure leaves volume unchanged, and a payload shorter than two bytes throws to the receive
     * loop.
     */
    private synchronized void parseVolume(byte[] data, String devId) {
        byte[] headByte = new byte[2];
        System.arraycopy(data, 0, headByte, 0, headByte.length);
        if (Arrays.equals(AppConstants.frameMarkerA, headByte)) {
            Log.i("===MUSIC_HEAD_Z===", "MUSIC_HEAD_Z");
            String msg = new String(data);
            if (msg.contains("VOL")) {
                try {
                    volume = 79 - Integer.parseInt(msg.substring(
                            msg.indexOf("VOL") + 3, msg.length() - 2));
                    Log.i("===MUSIC_HEAD_Z===", "vol:" + 40);
                    Log.i("===MUSIC_HEAD_Z===", "vol:"
                            + msg.substring(msg.indexOf("VOL") + 3, msg.length() - 2));
                } catch (Exception e) {
                }
                List tagList = new ArrayList();
                tagList.add(40);
            }
        }
    }

    private void showRecordAnimation() {
        actionButton.setBackgroundResource(DrawableIds.anim_record);
        recordAnimation = (AnimationDrawable) actionButton.getBackground();
        // Stopping before starting makes the animation run again from its first frame.
        recordAnimation.stop();
        recordAnimation.start();
    }

    private void showStopText() {
        statusText.setText("点击停止");
    }

    private void resetRecordButton() {
        actionButton.setBackgroundResource(MipmapIds.play_00);
        // No animation exists yet if recording has never started, so only the background is reset.
        if (recordAnimation == null) return;
        recordAnimation.stop();
    }

    private void showIdleText() {
        statusText.setText("点击说话");
    }
}
