package ralsalix.loremar.lmvideodownloader.download_feature;

/**
 * A download waiting or running in DownloadQueuesNew; the service is started with its fields.
 */
public class DownloadProgressVideo extends DownloadVideo {
    private static final long serialVersionUID = 1L;
}
