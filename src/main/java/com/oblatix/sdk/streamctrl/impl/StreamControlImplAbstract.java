/*
 * Base class for stream-control behaviours. It owns a HandlerThread whose handler runs init,
 * unInit and timeout work, and a native stream client built from an InitParam. The native layer
 * reports back through mStreamCallback. Data resets the retry count and refreshes the
 * StreamMonitor. Message code 0 arms the monitor, codes 7 and 8 refresh the token, and other codes
 * either trigger a preview retry or are mapped through ErrorLayer to the message callback. A retry
 * changes the inhibit and proxy values that createStreamClient writes into the next InitParam,
 * then calls the subclass's stop and start.
 */
package com.oblatix.sdk.streamctrl.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.ez.stream.InitParam;
import com.oblatix.sdk.streamctrl.EscDataCallback;
import com.oblatix.sdk.streamctrl.EscMessageCallback;
import com.oblatix.sdk.streamctrl.StreamCallbackEx;
import com.oblatix.sdk.streamctrl.StreamCtrlNativeApi;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.errorlayer.ErrorLayer;
import com.videogo.exception.BaseException;
import com.videogo.stream.EZStreamParamHelp;
import com.videogo.stream.StreamTokenManager;
import com.videogo.util.LogUtil;

/**
 * 用于封装各种行为的共同内容。
 *
 */
public abstract class StreamControlImplAbstract {
    private static final String TAG = "StreamControlImplAbstract";

    /**
     * Bound to mWorkThread's looper; once that thread has quit, commitTaskWithCheckThreadStatus
     * rejects new tasks.
     */
    protected Handler mWorkHandler;
    private HandlerThread mWorkThread;
    private EscDataCallback mDataCB;
    private EscMessageCallback mMessageCB;
    /**
     * Retries since the last data callback; the message path retries only while this is below 2.
     */
    private int mRetryCnt;
    /**
     * Written as iStreamInhibit on the next createStreamClient; stays 0 until retry sets it.
     */
    private int mStreamInHabit;
    private BusinessTypeEnum mBusinessType;
    protected StreamMonitor mStreamMonitor;
    protected EZStreamParamHelp mParamHelper;
    /**
     * 0 means no client exists; a positive handle is destroyed before a new one is created.
     */
    protected long mStreamClientHandle;
    protected StreamCallbackEx mStreamCallback = new StreamCallbackEx() {
        // Native message codes that are reported rather than retried; they are checked by linear
        // scan.
        int[] mNotNeedRetryErrorCodeArrays = {5400, 5402, 5404,
                5407, 5409, 5415,
                5451, 5452, 5454,
                5500, 5503, 5544,
                5545, 5546, 5600,
                5601, 5602, 5530,
                5701, 5416, 5411,
                5504, 6520};

        private boolean isNotNeedRetryErrorCode(int errorCode) {
            for (int arrayErrorCode : mNotNeedRetryErrorCodeArrays) {
                if (errorCode == arrayErrorCode) {
                    return true;
                }
            }
            return false;
        }

        // Example: code 3 or 5400 gives false, so it is reported; 5401 gives true.
        private boolean isNeedRetry(int errorCode) {
            if (errorCode == 3) {
                return false;
            } else if (isNotNeedRetryErrorCode(errorCode)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onDataCallBack(int streamVersion, byte[] data, int dataLen) {
            LogUtil.d(TAG, "onDataCallBack...");
            // Arriving data shows the stream is working, so the retry budget restarts and the
            // monitor timer is refreshed.
            mRetryCnt = 0;
            mStreamMonitor.refresh();
            if (mDataCB != null) {
                mDataCB.onData(streamVersion, data, dataLen);
            }
        }

        @Override
        public void onMessageCallBack(int serverId, int messageCode) {
            LogUtil.d(TAG, "onMessageCallBack..." + messageCode);
            // Code 0 arms the timeout monitor; the timeout handler then retries or stops.
            if (messageCode == 0) {
                mStreamMonitor.setCallback(mStreamTimeoutCallback);
                mStreamMonitor.start();
            } else if (messageCode == 7 || messageCode == 8) {
                try {
                    StreamTokenManager.getInstance().refreshTokenInEZStreamClient();
                } catch (BaseException e) {
                    e.printStackTrace();
                    reportMessage(e.getErrorCode());
                }
            } else if (mBusinessType == BusinessTypeEnum.PREVIEW
                    && isNeedRetry(messageCode)
                    && mRetryCnt < 2) {
                // Example: a preview failure with code 5401 and mRetryCnt 1 retries; the next
                // failure before any data finds the count at 2 and falls through to the error
                // report.
                retry();
            } else {
                // Maps the code under layer 31; a null mapping means nothing is reported.
                ErrorInfo errorLayer = ErrorLayer.getErrorLayer(31, messageCode);
                if (errorLayer != null) {
                    reportMessage(errorLayer.errorCode);
                }
            }
        }
    };

    private StreamMonitor.TimeOutCallback mStreamTimeoutCallback = new StreamMonitor.TimeOutCallback() {
        @Override
        public void onTimeOut() {
            // The outer task posts the real handling again, so it runs on the work thread behind
            // anything queued meanwhile; both posts are dropped once the thread has quit.
            commitTaskWithCheckThreadStatus(new Runnable() {
                @Override
                public void run() {
                    commitTaskWithCheckThreadStatus(new Runnable() {
                        @Override
                        public void run() {
                            // On timeout, preview retries with no count check; any other business
                            // stops and reports the layer-2 mapping of 400906.
                            if (mBusinessType == BusinessTypeEnum.PREVIEW) {
                                LogUtil.i(TAG, "stream timeout, retry");
                                retry();
                            } else {
                                stop();
                                ErrorInfo errorLayer = ErrorLayer.getErrorLayer(2, 400906);
                                if (errorLayer != null) {
                                    reportMessage(errorLayer.errorCode);
                                }
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Copied into iNeedProxy; it starts at 1 and is set to 0 only by a first retry whose last
     * client type was 0.
     */
    private int mNeedProxy = 1;

    /**
     * Builds the parameter helper for the business type, device and camera, and starts a worker
     * thread that runs until unInit.
     */
    public StreamControlImplAbstract(BusinessTypeEnum businessType, String deviceSerial, int cameraNo) {
        mBusinessType = businessType;
        mParamHelper = StreamParamHelperFactory.createBy(businessType, deviceSerial, cameraNo);
        mWorkThread = new HandlerThread("handler thread for " + deviceSerial + "(" + cameraNo + ")");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        mStreamMonitor = new StreamMonitor();
    }

    /**
     * 报送消息
     */
    private void reportMessage(int errorCode) {
        if (mMessageCB != null) {
            mMessageCB.onMessage(errorCode, null);
        }
    }

    /**
     * 重试
     */
    private void retry() {
        // The count is incremented first, so the first retry sees 1. Example: lastClientType 0
        // sets mNeedProxy to 0, and lastClientType 4 sets the inhibit to 4. Counts above 2, which
        // repeated timeouts can reach, change neither value.
        mRetryCnt++;
        LogUtil.i(TAG, "error occurred, retry " + mRetryCnt + "th");

        int lastClientType = StreamCtrlNativeApi.getClientType(mStreamClientHandle);
        LogUtil.e(TAG, "error occurred, lastClientType " + lastClientType);
        // 第一次重试：类型为0时不走代理，否则屏蔽上次的取流类型；第二次重试：屏蔽类型7
        if (mRetryCnt == 1) {
            if (lastClientType == 0) {
                mNeedProxy = 0;
            } else {
                mStreamInHabit = lastClientType;
            }
        } else if (mRetryCnt == 2) {
            mStreamInHabit = 7;
        }
        // The updated inhibit and proxy values take effect only when createStreamClient next runs.
        stop();
        start();
    }

    /**
     * 确认任务态时，才能提交任务。
     */
    protected void commitTaskWithCheckThreadStatus(Runnable runnable) {
        // After quitSafely the thread is no longer alive, so the task is logged and discarded
        // instead of posted.
        if (mWorkThread.isAlive()) {
            mWorkHandler.post(runnable);
        } else {
            LogUtil.i(TAG, "work thread exited, so reject the task");
        }
    }

    /**
     * 获取client
     */
    protected boolean createStreamClient(InitParam initParam) {
        // A null parameter returns false and leaves the current client untouched.
        if (initParam == null) {
            LogUtil.e(TAG, "failed to create init param!");
            return false;
        }
        initParam.iStreamInhibit = mStreamInHabit;
        LogUtil.i(TAG, "mStreamInHabit " + mStreamInHabit);
        initParam.iNeedProxy = mNeedProxy;
        LogUtil.i(TAG, "mNeedProxy " + mNeedProxy);

        // Destroys the old client first, so only one native client handle is kept.
        if (mStreamClientHandle > 0) {
            StreamCtrlNativeApi.destroyClient(mStreamClientHandle);
        }

        mStreamClientHandle = StreamCtrlNativeApi.createClient(initParam);
        // A 0 from the native layer marks failure; the stored handle stays 0, so no stale client
        // is referenced.
        if (mStreamClientHandle == 0) {
            LogUtil.e(TAG, "failed to create stream client!");
            return false;
        }

        return true;
    }

    /**
     * 初始化
     */
    public void init() {
        // Runs asynchronously on the work thread in a fixed order: parameter info, camera info,
        // then the token. The first BaseException reports its code and skips the remaining steps.
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                try {
                    mParamHelper.readyParamInfo();

                    mParamHelper.updateCameraInfoEx();
                } catch (BaseException e) {
                    e.printStackTrace();
                    reportMessage(e.getErrorCode());
                    LogUtil.e(TAG, "failed to prepare param!");
                    return;
                }

                try {
                    // 向stream client里面填值
                    StreamTokenManager.getInstance().refreshTokenInEZStreamClient();
                } catch (BaseException e) {
                    e.printStackTrace();
                    reportMessage(e.getErrorCode());
                    LogUtil.e(TAG, "failed to prepare token!");
                    return;
                }
            }
        });
    }

    /**
     * 开始
     */
    public abstract void start();

    /**
     * 停止
     */
    public abstract void stop();

    /**
     * 设置取流回调
     */
    public void setDataCallback(EscDataCallback cb) {
        mDataCB = cb;
    }

    /**
     * 设置消息回调
     */
    public void setMessageCallback(EscMessageCallback cb) {
        mMessageCB = cb;
    }

    /**
     * 反初始化
     */
    public void unInit() {
        // Stop and client destruction run on the work thread, queued behind earlier tasks.
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                // 关闭取流
                stop();
                // 销毁NDK实例
                if (mStreamClientHandle != 0) {
                    try {
                        StreamCtrlNativeApi.destroyClient(mStreamClientHandle);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "StreamCtrlNativeApi.destroyClient failed!", e);
                    }
                    // Cleared even if destroy threw, so the same handle is never destroyed twice.
                    mStreamClientHandle = 0;
                }
            }
        });

        // 注意：一旦退出之后，线程无法再正常工作
        mWorkThread.quitSafely();
    }
}
