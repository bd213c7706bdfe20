/*
 * Records microphone audio into a file in the app's cache directory, keeping at most one
 * MediaRecorder alive at a time. startRecording builds and starts the recorder, and getAmplitude
 * samples its level while it exists. stopRecording tears it down and clears the field so that a
 * later startRecording can begin again.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.media.MediaRecorder;

public class AudioRecorder {
    private MediaRecorder recorder = null;

    private double volume = 0;

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Reset and release run even when stop throws, so a failed stop still frees the
            // recorder.
            recorder.reset();
            recorder.release(); // Now the object cannot be reused
            recorder = null;
        }
    }

    public void startRecording(String filename, Context context) {
        // Does nothing while a recorder exists. If setup fails, the recorder is released and
        // cleared, so a later call can retry.
        if (recorder == null) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // AMR narrowband at 8000 Hz sampling, encoded at 16000 bits per second.
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(16000);
                recorder.setOutputFile(context.getCacheDir() + "/" + filename);

                recorder.prepare();
                recorder.start();

                volume = 0;
            } catch (IllegalStateException e) {
                System.out.print(e.getMessage());
                releaseAfterFailure();
            } catch (Exception e) {
                System.out.print(e.getMessage());
                releaseAfterFailure();
            }
        }
    }

    private void releaseAfterFailure() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * @return 最大振幅除以2700，未录音时为0
     */
    public double getAmplitude() {
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its previous call, so a peak of 5400 returns
            // 2.0.
            return recorder.getMaxAmplitude() / 2700.0;
        } else {
            return 0;
        }
    }
}
