package solderel.topya.utils.video_compresor;

/**
 * Sub-folder names have leading and trailing slashes so they can be joined straight onto the
 * application folder path.
 */
public class Config {

    /* Name of folder in which compressed videos and temporary video files created during compression
     * are stored. */
    public static final String VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "TopYa";

    /* Name of folder in which compressed videos are stored on device. */
    public static final String VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR = "/Compressed Videos/";

    /* Name of folder in which temporary video files are stored on device. */
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";

}
