/*
 * Runs speech recognition on a background looper thread: startRecording and stopRecognition queue
 * messages 1 and 2 to workerHandler, and handleMessage runs them one at a time on this thread.
 * Message 1 makes sure a voice folder exists under the app's files directory and gives the
 * recorder an asr.pcm path inside it. Message 2 stops the recorder and uploads that file to
 * serverUrl, either as a multipart file or as a Base64 form field depending on isBase64. Server
 * replies go through handleResponse and parseResult. Each result or error is reported by posting a
 * Runnable to mainHandler, so listener calls happen on the main thread. pcmPath, serverUrl, openId
 * and isBase64 are written by public setters or message 1 and read by the worker thread.
 */
package com.telnemex.voicecommand.voicelib.recognition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.telnemex.voicecommand.voicelib.model.SemanticResult;
import com.telnemex.voicecommand.voicelib.model.VoiceResult;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AsrHandlerThread extends HandlerThread implements Handler.Callback {

    /**
     * Shared VoiceRecorder instance; this thread sets its PCM path, stops it after a session and
     * releases it in quit.
     */
    private VoiceRecorder recorder;
    /**
     * Handler on the main looper; each result and error Runnable in this class is posted here, so
     * listener methods run on the main thread.
     */
    Handler mainHandler;
    /**
     * Package-private so the posted Runnables can reach the listener through thread.callback.
     */
    AsrListener callback;
    private final static String voiceDirName = File.separator + "voice";
    /**
     * Bound to this thread's looper and created lazily by ensureHandler; its messages arrive in
     * handleMessage.
     */
    private Handler workerHandler;
    private Context context;
    /**
     * Set only when message 1 finds or creates the folder. While it is still null, message 2 fails
     * at new File(null), and the outer catch reports that through StopRecognitionErrorRunnable.
     */
    private String pcmPath;
    /**
     * Default endpoint; setServerUrl replaces it only with a non-empty value.
     */
    private String serverUrl = "http://www.voice-api.example:8080/speech/api/voice/asr/";
    /**
     * Null until setOpenId runs; sent with every upload.
     */
    private String openId;
    /**
     * Chooses the upload format in message 2: false sends the raw file as multipart, true sends
     * Base64 text in a form.
     */
    private boolean isBase64 = false;

    public AsrHandlerThread(AsrListener listener, Context context) {
        super("AudioRecordHandlerThread");
        this.callback = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.recorder = VoiceRecorder.getInstance();
        // The adapter posts a VadEndRunnable, so the recorder's voice-end events reach the
        // listener's vadEnd on the main thread.
        recorder.setVadCallback(new VadCallbackAdapter(this));
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        // Creates workerHandler as soon as the looper exists, so messages sent after this point
        // have a target.
        this.ensureHandler();
    }

    /**
     * Also called on the caller's thread by startRecording and stopRecognition. Once the thread
     * has been started, getLooper blocks until the looper is prepared, so start() must run before
     * either public method.
     */
    private void ensureHandler() {
        if (this.workerHandler == null) {
            this.workerHandler = new Handler(getLooper(), this);
        }
    }

    @Override
    public final boolean quit() {
        // The recorder is released before the looper stops; Looper.quit drops any queued start or
        // stop message that has not run yet.
        recorder.release();
        return super.quit();
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public final boolean handleMessage(Message msg) {
        // Message 1 prepares the PCM path, message 2 stops and uploads, and other codes are
        // ignored. Returning true marks every message as handled.
        switch (msg.what) {
            case 1:
                try {
                    String filepath = null;

                    // The folder is "voice" under the app's private files directory. If it is
                    // missing and mkdirs fails, filepath stays null and the start is reported
                    // through StartRecordErrorRunnable.
                    File voiceDir = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + voiceDirName);
                    if (!voiceDir.exists()) {
                        if (voiceDir.mkdirs()) {
                            filepath = voiceDir.getAbsolutePath();
                        }
                    } else {
                        filepath = voiceDir.getAbsolutePath();
                    }

                    if (filepath != null) {
                        // Each start points the recorder at the same asr.pcm file in that folder.
                        pcmPath = filepath + File.separator + "asr.pcm";
                        recorder.setPcmPath(pcmPath);

                        // Success is posted only after the recorder has its path.
                        mainHandler.post(new StartRecordSuccessRunnable(this));
                    } else {
                        mainHandler.post(new StartRecordErrorRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new StartRecordExceptionRunnable(this));
                }
                break;
            case 2:
                // Stopping first means the PCM file is read only after the recorder has been told
                // to stop.
                recorder.stop();

                try {
                    File pcmFile = new File(pcmPath);
                    if (pcmFile.exists()) {
                        if (!isBase64) {
                            String url = pcmFile.getAbsolutePath();
                            String serverUrl = this.serverUrl;
                            String openId = this.openId;
                            String responseText = null;
                            try {
                                File file = new File(url);
                                if (file.exists()) {
                                    Log.e("lib->", "openId:" + openId);
                                    // A new client is built for each upload, with 10-second
                                    // connect and read timeouts. The call runs synchronously on
                                    // this worker thread, blocking later messages until it
                                    // returns.
                                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                                            .readTimeout(10, TimeUnit.SECONDS).build();

                                    // The multipart form has two parts: "file", which holds the
                                    // raw PCM bytes as octet-stream under the filename "file", and
                                    // "openId".
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                            .addFormDataPart("file", "file", fileBody)
                                            .addFormDataPart("openId", openId)
                                            .build();
                                    Request request = new Request.Builder().url(serverUrl).post(requestBody).build();
                                    Response response = client.newCall(request).execute();
                                    // Only a 200 body is kept. Any other status leaves
                                    // responseText null, which ends in EmptyAsrResponseRunnable
                                    // and the listener's sendDataError.
                                    if (response.code() == 200) {
                                        responseText = Objects.requireNonNull(response.body()).string();
                                    }
                                    response.close();

                                    if (!TextUtils.isEmpty(responseText)) {
                                        // A JSONException thrown by handleResponse is caught below
                                        // and reported through RecognizeErrorRunnable, which also
                                        // calls sendDataError.
                                        handleResponse(responseText);
                                    } else {
                                        mainHandler.post(new EmptyAsrResponseRunnable(this));
                                    }

                                } else {
                                    mainHandler.post(new SavePcmErrorRunnable(this));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainHandler.post(new RecognizeErrorRunnable(this));
                            }
                        } else {
                            String url = pcmFile.getAbsolutePath();
                            String serverUrl = this.serverUrl;
                            String openId = this.openId;
                            String result = null;
                            try {
                                File file = new File(url);
                                if (file.exists()) {

                                    // If readFile cannot open the file it returns null, and
                                    // encodeToString then throws NullPointerException, which ends
                                    // in UploadErrorRunnable.
                                    String base64 = Base64.encodeToString(readFile(file), Base64.DEFAULT);
                                    // An empty encoding is reported through
                                    // Base64EncodeErrorRunnable instead of being sent.
                                    if (!TextUtils.isEmpty(base64)) {
                                        Log.e("lib->", base64);
                                        Log.e("lib->", "isBase64:" + isBase64);
                                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                                                .readTimeout(10, TimeUnit.SECONDS).build();
                                        // Sends the form fields text, openId and isBase64; on this
                                        // branch isBase64 is always "true".
                                        FormBody formBody = new FormBody.Builder().add("text", base64)
                                                .add("openId", openId)
                                                .add("isBase64", String.valueOf(isBase64))
                                                .build();
                                        Request request = new Request.Builder().url(serverUrl).post(formBody).build();
                                        Response response = client.newCall(request).execute();
                                        // As in the multipart branch, a non-200 status leaves
                                        // result null and is reported through
                                        // EmptyBase64ResponseRunnable.
                                        if (response.code() == 200) {
                                            result = Objects.requireNonNull(response.body()).string();
                                        }
                                        response.close();

                                        if (!TextUtils.isEmpty(result)) {
                                            handleResponse(result);
                                        } else {
                                            mainHandler.post(new EmptyBase64ResponseRunnable(this));
                                        }

                                    } else {
                                        mainHandler.post(new Base64EncodeErrorRunnable(this));
                                    }

                                } else {
                                    mainHandler.post(new Base64PcmFileMissingRunnable(this));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainHandler.post(new UploadErrorRunnable(this));
                            }
                        }
                    } else {
                        mainHandler.post(new PcmFileMissingRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new StopRecognitionErrorRunnable(this));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Null or empty input keeps the current URL; the next message 2 uses whatever value is set
     * when it runs.
     */
    public final void setServerUrl(String serverUrl) {
        if (!TextUtils.isEmpty(serverUrl)) {
            this.serverUrl = serverUrl;
        }
    }

    /**
     * Non-empty input becomes id, "&" and the Android ID; for example "user42" with Android ID
     * "a1b2" gives "user42&a1b2". An empty Android ID is replaced by a fixed placeholder, and
     * empty input sets a fixed default id instead.
     */
    public final void setOpenId(String openId) {
        if (!TextUtils.isEmpty(openId)) {
            @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = "defaultAndroidId";
            }
            this.openId = openId + "&" + androidId;
        } else {
            this.openId = "123456789";
        }
    }

    /**
     * Closes a possibly null stream and logs and swallows any close failure, so readFile's finally
     * block cannot throw.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static byte[] readFile(File file) {
        RandomAccessFile raf = null;
        byte[] bytes = null;
        try {
            raf = new RandomAccessFile(file, "r");
            bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(raf);
        }
        return bytes;
    }

    /**
     * Builds a VoiceResult from the server JSON. code and message are required, and data is
     * optional. When data is present it needs text, and when data.semantic is present it also
     * needs from and semanticTts. Each semanticResult entry needs name and url, and an empty array
     * leaves semanticResults unset. Any missing required key throws JSONException to the caller.
     */
    private static VoiceResult parseResult(String responseText) throws JSONException {
        VoiceResult result = new VoiceResult();
        JSONObject responseJson = new JSONObject(responseText);
        int code = responseJson.getInt("code");
        String message = responseJson.getString("message");
        result.setCode(code);
        result.setMessage(message);
        if (!responseJson.isNull("data")) {
            JSONObject dataObj = responseJson.getJSONObject("data");
            result.setDataText(dataObj.getString("text"));
            if (!dataObj.isNull("semantic")) {
                String semantic = dataObj.getString("semantic");
                result.setDataSemantic(semantic);
                String from = dataObj.getString("from");
                result.setDataFrom(from);
                String semanticTts = dataObj.getString("semanticTts");
                result.setSemanticTts(semanticTts);

                if (!dataObj.isNull("semanticResult")) {
                    JSONArray jsonArray = dataObj.getJSONArray("semanticResult");
                    List<SemanticResult> semanticResults = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        SemanticResult semanticResult = new SemanticResult();
                        semanticResult.setName(obj.getString("name"));
                        semanticResult.setUrl(obj.getString("url"));
                        semanticResults.add(semanticResult);
                    }

                    if (semanticResults.size() > 0) {
                        result.setSemanticResults(semanticResults);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Posts the raw JSON before parsing, so responseNlpJson fires even if parsing fails
     * afterwards. With code 200 the main thread receives, in order, the optional cmd with
     * data.text, the parsed VoiceResult, and then the optional tts string; data must be present or
     * getJSONObject throws. Any other code goes to ResponseErrorRunnable with the server's code
     * and message.
     */
    private void handleResponse(String responseText) throws JSONException {
        mainHandler.post(new NlpJsonRunnable(this, responseText));
        JSONObject responseJson = new JSONObject(responseText);
        int code = responseJson.getInt("code");
        String message = responseJson.getString("message");
        if (code == 200) {
            JSONObject dataObj = responseJson.getJSONObject("data");
            if (!dataObj.isNull("cmd")) {
                String cmd = dataObj.getString("cmd");
                String cmdJson = dataObj.getString("text");
                mainHandler.post(new CmdRunnable(this, cmd, cmdJson));
            }
            VoiceResult result = parseResult(responseText);
            mainHandler.post(new AsrResultRunnable(this, result));

            if (!dataObj.isNull("tts")) {
                String ttsJson = dataObj.getString("tts");
                mainHandler.post(new ResponseTtsRunnable(this, ttsJson));
            }
        } else {
            mainHandler.post(new ResponseErrorRunnable(this, code, message));
        }
    }

    /**
     * Read when the next message 2 runs, not when a recording starts.
     */
    public final void setBase64(boolean isBase64) {
        this.isBase64 = isBase64;
    }

    /**
     * Queues message 1; its outcome arrives later on the main thread.
     */
    public final void startRecording() {
        this.ensureHandler();
        this.workerHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * Queues message 2; the looper runs messages in order, so an earlier start is handled first.
     */
    public final void stopRecognition() {
        this.ensureHandler();
        this.workerHandler.obtainMessage(2).sendToTarget();
    }

    /**
     * Its methods are invoked from Runnables posted to the main looper.
     */
    public interface AsrListener {
        void startRecordSuccess();

        void startRecordError();

        void savePcmFileError();

        void responseCmd(String cmd, String text);

        void responseNlpJson(String responseText);

        void responseAsr(VoiceResult asrResult);

        void responseNlp(String text);

        void responseError(int statusCode, String message);

        void sendDataError();

        void vadEnd();

    }

}
