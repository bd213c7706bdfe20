/*
 * Reads the recorder's current amplitude, shows it on the volume icon, then posts refreshRunnable
 * again 300 ms later.
 */
package com.obnovia.xunxin.biz.activity;

class AmplitudeUpdater implements Runnable {
    /**  * 外部Activity*/
    final ChatDetailActivity activity;
    
    AmplitudeUpdater(ChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        double amp = activity.voiceRecorder.getAmplitude();
        activity.updateVolumeIcon(amp);
        // The polling continues only while refreshRunnable keeps being posted;
        // ChatDetailAmpResetTask removes it to stop.
        activity.handler.postDelayed(activity.refreshRunnable, 300L);
    }
}
