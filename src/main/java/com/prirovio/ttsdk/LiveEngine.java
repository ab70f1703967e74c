/*
 * Builds and owns one LiveCore push session and exposes its parts as the SDK's interfaces:
 * publisher, recorder, audio and video capturers, and video effect processor. The constructor
 * routes AVLog output and picks a log monitor. It stops unless the "live_push" license check
 * returns 1, then creates LiveCore and registers itself for LiveCore info and error callbacks,
 * which it translates from module and event codes into calls on the matching wrapper. A
 * HandlerThread polls stream statistics once per second for the publisher until release quits it,
 * before LiveCore itself is released.
 */
package com.prirovio.ttsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.prirovio.common.applog.IAppLogEngine;
import com.prirovio.common.env.Env;
import com.prirovio.common.utils.TimeUtil;
import com.prirovio.live.DefaultAppLogMonitor;
import com.prirovio.ttlicense2.License;
import com.prirovio.ttlicense2.LicenseManager;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.livestreamv2.ILiveStream;
import com.ss.avframework.livestreamv2.LiveStreamReport;
import com.ss.avframework.livestreamv2.core.LiveCore;
import com.ss.avframework.livestreamv2.e_2;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.a_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LiveEngine extends BaseLiveEngine implements ILiveStream.ILiveStreamInfoListener, ILiveStream.ILiveStreamErrorListener {
    private static final String TAG = "LiveEngine";
    private LiveCore mLiveCore;
    private Publisher mPubliser;
    private IRecorder mRecorder;
    private AudioCapturer mAudioCapture;
    private VideoCapturer mVideoCapture;
    private VideoProcesser mVideoEffect;
    private LiveStreamReport mLiveStreamReport;
    private Handler mPeriodReportTaskThreadHander;
    private Runnable mPeriodReportTask;
    private IAppLogEngine mILogMonitor;
    /**
     * Routes AVLog output. The five-argument print is dropped, the four-argument print goes to the
     * console, and JSON output is passed to a_2.a.
     */
    AVLog.ILogFilter logFilter = new AVLog.ILogFilter() {
        @Override
        public void print(int i, String s, String s1, String s2, Throwable throwable) {
        }

        @Override
        public void print(int i, String s, String s1, Throwable throwable) {
            AVLog.logToConsole(i, s, s1, throwable);
        }

        @Override
        public void printJson(int i, String s, String s1, String s2, Throwable throwable) {
            a_2.a(this, i, s, s1, s2, throwable);
        }
    };

    public LiveEngine(LiveEngineBuilder builder) {
        AVLog.setupLogIODevice(logFilter);
        mILogMonitor = Env.getAppLogClient();
        // The DefaultAppLogMonitor fallback is used only when the environment supplies no AppLog
        // client, and its events are uploaded unchanged. The other branch first adds license info
        // and module_id 2 to each event.
        if (mILogMonitor == null && DefaultAppLogMonitor.isValid()) {
            mILogMonitor = new DefaultAppLogMonitor();
            builder.setLogMonitor(new LiveCore.Builder.ILogMonitor() {
                @Override
                public void onLogMonitor(String tag, JSONObject extendInfo) {
                    mILogMonitor.onUpload(tag, extendInfo);
                }
            });
        } else {
            builder.setLogMonitor(new LiveCore.Builder.ILogMonitor() {
                @Override
                public void onLogMonitor(String tag, JSONObject extendInfo) {
                    // mILogMonitor is null here when there is no client and the default monitor is
                    // not valid; events are then dropped.
                    if (mILogMonitor != null) {
                        try {
                            if (extendInfo != null) {
                                appendLicenseInfo(extendInfo);
                                extendInfo.put("module_id", 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mILogMonitor.onUpload(tag, extendInfo);
                    }
                }
            });
        }
        AVLog.ioi(TAG, "TTSDK Version: " + Env.getVersion());
        AVLog.ioi(TAG, "TTSDK VersionCode: " + Env.getVersionCode());
        AVLog.ioi(TAG, "TTSDK AppId: " + Env.getAppID());
        AVLog.ioi(TAG, "TTSDK Flavor: " + Env.getFlavor());
        AVLog.ioi(TAG, "TTSDK AppLog: " + mILogMonitor);
        if (mILogMonitor != null) {
            AVLog.ioi(TAG, "TTSDK UUID: " + mILogMonitor.getUUID());
            AVLog.ioi(TAG, "TTSDK DID: " + mILogMonitor.getDeviceID());
        }
        try {
            // A failed license check logs the loaded license details with auth=error and rethrows,
            // so the constructor fails before any LiveCore is created.
            checkLicense();
        } catch (Exception e) {
            JSONObject info = new JSONObject();
            try {
                info.put("auth", "error");
                appendLicenseInfo(info);
                Log.e(TAG, info.toString());
                AVLog.ioe(TAG, "License info " + info.toString());
            } catch (JSONException e1) {

            }
            e.printStackTrace();
            AVLog.ioe(TAG, "License exception.", e);
            throw e;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("auth", "done");
            appendLicenseInfo(info);
            AVLog.ioi(TAG, "License info " + info.toString());
        } catch (Exception e) {

        }
        // The effect processor is registered on the builder ahead of create(), so the LiveCore
        // that is built carries it.
        mVideoEffect = new VideoProcesser();
        builder.setVideoEffectProcessor(mVideoEffect);
        mLiveCore = builder.create();
        mLiveCore.getADM().enableBuiltInAEC(false);
        mLiveCore.getADM().enableEchoMode(false);
        mLiveCore.enableMixer(false, false);
        mLiveCore.getVideoFilterMgr().enable(true);
        mRecorder = new com.prirovio.ttsdk.Recorder(mLiveCore.getRecorderMgr());
        mPubliser = new Publisher(mLiveCore);
        mVideoCapture = new VideoCapturer(mLiveCore);
        mAudioCapture = new AudioCapturer(mLiveCore);
        // Listeners are set only after every wrapper exists, because onInfo and onError call the
        // wrappers without null checks.
        mLiveCore.setInfoListener(this);
        mLiveCore.setErrorListener(this);

        mPeriodReportTask = new Runnable() {
            @Override
            public void run() {
                onPeriodReportTaskThread();
            }
        };

        // The report thread lives until release(), and the first report runs as soon as the looper
        // picks up this post.
        HandlerThread thread = new HandlerThread("ReportTaskThread");
        thread.start();
        mPeriodReportTaskThreadHander = new Handler(thread.getLooper());
        mPeriodReportTaskThreadHander.post(mPeriodReportTask);
    }

    /**
     * Writes a multi-line text summary of a loaded license under "license_info". The key is put
     * once per non-null license, so the value that remains is that of the last one. Nothing is
     * added when no license is loaded.
     */
    private void appendLicenseInfo(JSONObject jsonObject) {
        List<String> ids = LicenseManager.getInstance().getLoadedLicenseIds();
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                License license = LicenseManager.getInstance().getLicense(id);
                if (license != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("License id:" + license.getId()).append("\n");
                    stringBuilder.append("License package:" + license.getPackageName()).append("\n");
                    stringBuilder.append("License test:" + license.getType()).append("\n");
                    stringBuilder.append("License version:" + license.getVersion()).append("\n");
                    if (license.getModules() != null) {
                        for (License.Module module : license.getModules()) {
                            String moduleInfo = "module name:" + module.getName() + ", start time:" + TimeUtil.format(module.getStartTime(), "yyyy-MM-dd kk:mm:ss") +
                                    ", expire time:" + TimeUtil.format(module.getExpireTime(), "yyyy-MM-dd kk:mm:ss") + "\n";
                            stringBuilder.append("License modules:" + moduleInfo);
                        }
                    }
                    try {
                        jsonObject.put("license_info", stringBuilder.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns only 1; any other code from MediaEngineFactory is thrown as a RuntimeException that
     * carries the code.
     */
    public static int checkLicense() throws RuntimeException {
        int ret = MediaEngineFactory.checkLicense("live_push");
        if (ret != 1) {
            throw new RuntimeException("License invalid with ret " + ret);
        }
        return ret;
    }

    private void onPeriodReportTaskThread() {
        // Clearing pending copies before reposting keeps at most one scheduled report task.
        mPeriodReportTaskThreadHander.removeCallbacks(mPeriodReportTask);
        ILiveStream prc = mLiveCore;
        if (prc != null) {
            // The report object is created once and reused, refilled from LiveCore on each pass.
            if (mLiveStreamReport == null) {
                mLiveStreamReport = new LiveStreamReport();
            }
            prc.getLiveStreamInfo(mLiveStreamReport);
            if (mPubliser != null) {
                mPubliser.pushReport(mLiveStreamReport);
            }
        }
        // Reposts itself every 1000 ms; the loop ends only when release() quits the looper.
        mPeriodReportTaskThreadHander.postDelayed(mPeriodReportTask, 1000);
    }

    /**
     * The RTMP error code is not passed on; every RTMP failure reaches the publisher as error 3.
     */
    private void onRtmpError(int error, Exception exception) {
        mPubliser.onPublisherError(3, exception);
    }

    /**
     * Turns a LiveCore format change into publisher info event 4. Clarity 2 forces the value 4,
     * clarity 4 sends nothing, and clarity 5 remaps frame rate 1→1, 2→3 and 5→2, passing other
     * rates through. Any other clarity passes frameRate unchanged. For example, (5, 2) sends
     * onPublisherInfo(4, 3, 0, null).
     */
    private void parsePublishFormatChange(int clarity, int frameRate) {
        switch (clarity) {
            case 2:
                frameRate = 4;
                break;
            case 4:
                return;
            case 5:
                switch (frameRate) {
                    case 1:
                        frameRate = 1;
                        break;
                    case 2:
                        frameRate = 3;
                        break;
                    case 5:
                        frameRate = 2;
                        break;
                }
                break;
        }
        mPubliser.onPublisherInfo(4, frameRate, 0, null);
    }

    @Override
    public IAudioCapture getAudioCapture() {
        return mAudioCapture;
    }

    @Override
    public LiveCore getLiveCore() {
        return mLiveCore;
    }

    @Override
    public IPublisher getPublisher() {
        return mPubliser;
    }

    @Override
    public IRecorder getRecord() {
        return mRecorder;
    }

    @Override
    public IVideoCapture getVideoCapture() {
        return mVideoCapture;
    }

    @Override
    public IVideoProcesser getVideoEffect() {
        return mVideoEffect;
    }

    /**
     * Module codes map as 2 → video capture error, 3 → audio capture error, 4 → RTMP error, and 5
     * and 6 → publisher errors 1 and 2. Other modules are ignored.
     */
    @Override
    public void onError(int module, int error, Exception exception) {
        switch (module) {
            case 2:
                mVideoCapture.onVideoCaptureError(1, exception);
                break;
            case 3:
                mAudioCapture.onAudioCaptureError(1, exception);
                break;
            case 4:
                onRtmpError(error, exception);
                break;
            case 5:
                mPubliser.onPublisherError(1, exception);
                break;
            case 6:
                mPubliser.onPublisherError(2, exception);
                break;
        }
    }

    @Override
    public void onInfo(int module, int eventID, String msg) {
        e_2.a(this, module, eventID, msg);
    }

    @Override
    public void pause() {
        mLiveCore.pause();
    }

    @Override
    public void release() {
        // Logging is detached and the report thread stops before LiveCore is released.
        AVLog.setupLogIODevice(null);
        logFilter = null;
        // Quitting the looper ends the one-second report loop, and join waits for that thread, so
        // no report reads LiveCore after it is released.
        Looper reportLooper = mPeriodReportTaskThreadHander.getLooper();
        reportLooper.quit();
        try {
            reportLooper.getThread().join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; LiveCore is still released even if the join was cut
            // short.
            Thread.currentThread().interrupt();
        }
        mLiveCore.release();
    }

    @Override
    public void resume() {
        mLiveCore.resume();
    }

    /**
     * Event codes map as 2/3 → publisher start/stop, 5/6 → video capture start/stop, and 8/9 →
     * audio capture start/stop. Code 13 → publisher info 5, 15 → publisher info 1 with both args,
     * 16 → format change, and 17 → audio info 1. Others are ignored.
     */
    @Override
    public void onInfo(int eventID, int arg1, int arg2) {
        switch (eventID) {
            case 2:
                mPubliser.onPublisherStarted();
                break;
            case 3:
                mPubliser.onPublisherStop();
                break;
            case 5:
                mVideoCapture.onVideoCaptureStart();
                break;
            case 6:
                mVideoCapture.onVideoCaptureStop();
                break;
            case 8:
                mAudioCapture.onAudioCaptureStart();
                break;
            case 9:
                mAudioCapture.onAudioCaptureStop();
                break;
            case 13:
                mPubliser.onPublisherInfo(5, 0, 0, null);
                break;
            case 15:
                mPubliser.onPublisherInfo(1, arg1, arg2, null);
                break;
            case 16:
                parsePublishFormatChange(arg1, arg2);
                break;
            case 17:
                mAudioCapture.onAudioCaptureInfo(1, 1, null);
                break;
        }
    }

}
