package com.google.android.gms.ads;

/** Stand-in for a native ad's video controller; the test ad has no video. */
public class VideoController {

    /** Whether the ad has a video. */
    public boolean b() {
        return false;
    }

    /** The video's aspect ratio; 0 without a video. */
    public float a() {
        return 0f;
    }

    /** The test ad has no video, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video has ended. */
        public void a() {
        }
    }
}
