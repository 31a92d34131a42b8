package com.telnemex.voicecommand.voicelib.recognition;

// Results of AsrHandlerThread's work, posted to the main thread's listener.

final class StartRecordSuccessRunnable implements Runnable {
    final AsrHandlerThread thread;

    StartRecordSuccessRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.startRecordSuccess();
    }
}

final class StartRecordErrorRunnable implements Runnable {
    final AsrHandlerThread thread;

    StartRecordErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.startRecordError();
    }
}

final class StartRecordExceptionRunnable implements Runnable {
    final AsrHandlerThread thread;

    StartRecordExceptionRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.startRecordError();
    }
}

final class PcmFileMissingRunnable implements Runnable {
    final AsrHandlerThread thread;

    PcmFileMissingRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.savePcmFileError();
    }
}

final class Base64PcmFileMissingRunnable implements Runnable {
    final AsrHandlerThread thread;

    Base64PcmFileMissingRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.savePcmFileError();
    }
}

final class Base64EncodeErrorRunnable implements Runnable {
    final AsrHandlerThread thread;

    Base64EncodeErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.savePcmFileError();
    }
}

final class EmptyBase64ResponseRunnable implements Runnable {
    final AsrHandlerThread thread;

    EmptyBase64ResponseRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.sendDataError();
    }
}

final class StopRecognitionErrorRunnable implements Runnable {
    final AsrHandlerThread thread;

    StopRecognitionErrorRunnable(AsrHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.callback.sendDataError();
    }
}

final class ResponseTtsRunnable implements Runnable {
    final AsrHandlerThread thread;
    final String tts;

    ResponseTtsRunnable(AsrHandlerThread thread, String tts) {
        this.thread = thread;
        this.tts = tts;
    }

    @Override
    public final void run() {
        thread.callback.responseNlp(tts);
    }
}

final class ResponseErrorRunnable implements Runnable {
    final AsrHandlerThread thread;
    final int code;
    final String message;

    ResponseErrorRunnable(AsrHandlerThread thread, int code, String message) {
        this.thread = thread;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        thread.callback.responseError(code, message);
    }
}
