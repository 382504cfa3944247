package io.agora.rtc.video;

/**
 * Stand-in for Agora RTC's video encoder settings (Agora is not rebuilt here).
 */
public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720);

    /** Frames per second. */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_24(24);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the video follows the device orientation. */
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE
    }

    /** Video width and height in pixels. */
    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
