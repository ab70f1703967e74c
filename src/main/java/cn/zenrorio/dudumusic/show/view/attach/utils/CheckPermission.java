/*
 * Tests whether the microphone can actually record by opening a 44100 Hz stereo 16-bit PCM
 * AudioRecord and trying to start it. Every path releases the recorder before returning.
 */
package cn.zenrorio.dudumusic.show.view.attach.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class CheckPermission {

    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int bufferSizeInBytes;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int sampleRateInHz = 44100;

    public static boolean isHasPermission(Context ctx) {

        //Init audio record
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // A failed start is only logged by the catch above, so the recording state, not the
        // exception, decides the result.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }

        audioRecord.stop();
        audioRecord.release();

        return true;
    }

}
