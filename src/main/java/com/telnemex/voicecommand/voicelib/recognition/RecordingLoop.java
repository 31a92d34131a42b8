/*
 * Capture loop that runs on its own thread. It raises its priority for audio, starts the
 * VoiceRecorder's recorder, and reads chunks while recording is true. Each chunk is appended to
 * pcmOutput and the same bytes are fed to the MfeEngine for voice-end detection. Exceptions end
 * the loop and are only logged.
 */
package com.telnemex.voicecommand.voicelib.recognition;

import android.media.AudioRecord;
import android.os.Process;
import android.util.Log;

final class RecordingLoop implements Runnable {

    final VoiceRecorder voiceRecorder;

    RecordingLoop(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            byte[] buffer = new byte[2 * voiceRecorder.bufferSize];
            // 记录开始
            voiceRecorder.recorder.startRecording();
            while (voiceRecorder.recording) {
                if (voiceRecorder.recorder != null) {
                    // Reads up to twice bufferSize bytes into the buffer, which is sized to match.
                    int audioLength = voiceRecorder.recorder.read(buffer, 0, 2 * voiceRecorder.bufferSize);
                    // These two error codes skip the chunk and try again on the next pass.
                    if (audioLength == AudioRecord.ERROR_INVALID_OPERATION || audioLength == AudioRecord.ERROR_BAD_VALUE) {
                        continue;
                    }

                    // A zero-length read or a generic ERROR ends capture even while recording is
                    // still true.
                    if (audioLength == 0 || audioLength == AudioRecord.ERROR) {
                        break;
                    }
                    voiceRecorder.pcmOutput.write(buffer, 0, audioLength);
                    voiceRecorder.mfe.feedAudio(buffer, audioLength);
                }
            }
        } catch (Exception e) {
            Log.e("lib->", e.getMessage());
            e.printStackTrace();
        }

    }

}
