package cn.zenrorio.dudumusic.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zenrorio.dudumusic.util.recorder.LameUtil;

/**
 * 麦克风录音：PCM（16kHz、单声道、16位）写入文件；录音线程不断回报已录时长，
 * reportTime 返回 false 时结束并回报结果。录完可用 pcm2Mp3 转成 mp3
 */
public class MicRecorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int MP3_BITRATE = 32;

    private final ReportMessageListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;
    private volatile Thread recordThread;

    private MicRecorder(ReportMessageListener listener) {
        this.listener = listener;
    }

    public static MicRecorder record(ReportMessageListener listener) {
        return new MicRecorder(listener);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 开始录音到 path；已在录音时不重复开始
     */
    public void startRecord(final String path) {
        if (recording) {
            return;
        }
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordTo(path);
            }
        }, "MicRecorder");
        recordThread.start();
    }

    /**
     * 结束录音（下一次回报时长时停止）
     */
    public void stopRecord() {
        recording = false;
    }

    private void recordTo(String path) {
        AudioRecord audioRecord = null;
        FileOutputStream out = null;
        boolean complete = false;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            if (bufferSize <= 0) {
                throw new IllegalStateException("录音设备不可用");
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("录音设备不可用，请检查录音权限");
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[bufferSize];
            long startTime = System.currentTimeMillis();
            audioRecord.startRecording();
            while (recording && recordThread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                if (!listener.reportTime(System.currentTimeMillis() - startTime)) {
                    complete = true;
                    break;
                }
            }
            boolean current = recordThread == Thread.currentThread();
            if (!recording || !current) {
                complete = true;
            }
            if (current) {
                recording = false;
            }
            final boolean result = complete;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.reportResult(result);
                }
            });
        } catch (final Exception e) {
            if (recordThread == Thread.currentThread()) {
                recording = false;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.exceptionMessage(e.getMessage() == null ? "录音失败" : e.getMessage());
                }
            });
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * PCM 文件转 mp3（lame）
     */
    public void pcm2Mp3(String pcmPath, String mp3Path) throws IOException {
        File pcmFile = new File(pcmPath);
        if (!pcmFile.exists()) {
            throw new IOException("录音文件不存在");
        }
        LameUtil.init(SAMPLE_RATE, 1, SAMPLE_RATE, MP3_BITRATE, 7);
        DataInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(pcmFile)));
            out = new FileOutputStream(mp3Path);
            short[] samples = new short[SAMPLE_RATE];
            byte[] mp3Buffer = new byte[(int) (7200 + samples.length * 2 * 1.25)];
            byte[] raw = new byte[samples.length * 2];
            int read;
            while ((read = in.read(raw)) > 0) {
                int count = read / 2;
                for (int i = 0; i < count; i++) {
                    samples[i] = (short) ((raw[2 * i] & 0xff) | (raw[2 * i + 1] << 8));
                }
                int encoded = LameUtil.encode(samples, samples, count, mp3Buffer);
                if (encoded > 0) {
                    out.write(mp3Buffer, 0, encoded);
                }
            }
            int flushed = LameUtil.flush(mp3Buffer);
            if (flushed > 0) {
                out.write(mp3Buffer, 0, flushed);
            }
        } finally {
            LameUtil.close();
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public interface ReportMessageListener {
        /**
         * 录音出错
         */
        void exceptionMessage(String exception);

        /**
         * 录音结束；isComplete 为 true 表示正常录完
         */
        void reportResult(boolean isComplete);

        /**
         * 已录时长（毫秒）；返回 false 结束录音
         */
        boolean reportTime(long time);
    }
}
