/*
 * Records microphone audio as AMR narrowband into one fixed file, directory/fileName, creating the
 * directory if it is absent. filePath holds the output path only while a recording exists: it is
 * set on start, cleared when startup fails or the file is deleted, and kept after stopRecording so
 * the finished file can still be read. The listener hears wellPrepared only once the recorder has
 * actually started.
 */
package app.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    public interface RecordingListener {
        void wellPrepared();
    }

    private boolean recording;
    private String directory;
    private String fileName;

    private String filePath;
    private MediaRecorder recorder;

    public RecordingListener listener;

    public AudioRecorder(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public void deleteRecording() {
        // Stops the recorder if one is held.
        stopRecording();
        if (null != filePath) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void startRecording() {

        try {
            recording = false;
            File dir = new File(directory);
            // mkdir creates only the last directory level, so the parent must already exist.
            if (!dir.exists())
                dir.mkdir();
            File file = new File(dir, fileName);
            // Set before prepare so that the catch below can clear it again if startup fails.
            filePath = file.getAbsolutePath();

            recorder = new MediaRecorder();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null)
                listener.wellPrepared();

        } catch (IOException e) {
            e.printStackTrace();
            // The half-set-up recorder is released and dropped, so a later stopRecording finds
            // none and returns at once.
            recorder.release();
            recorder = null;
            filePath = null;
        }

    }

    /**
     * Does nothing when no recorder is held.
     */
    public void stopRecording() {
        if (recorder == null)
            return;
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }
}
