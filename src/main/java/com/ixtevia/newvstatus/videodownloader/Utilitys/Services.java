package com.ixtevia.newvstatus.videodownloader.Utilitys;

/**
 * The sites of the video downloader. GalleryActivity shows one tab of saved files per value,
 * and each value has its own folder (UtilsDownloder.GetServicesModel).
 */
public enum Services {
    FACEBOOK, INSTAGRAM, TWITTER, SHARECHAT, ROPOSO, SNACKVIDEO, MOJ, MXTAKATAK, JOSH, ZILI,
    DAILYMOTION, VIMEO, HIND, MITRON, CHINGARI, Flickr, Pinterest, TUMBLR, GDRIVE, RIZZELE,
    TRELL, Dubsmash, Triller, BoloIndya, MEDIAFIRE, OKRU, VK, SOLIDFILES, VIDEOZA, SENDVID,
    FUNIMATE, BYTE, FAIRTOK, RAASK, OJOO, IMGUR, IMDB, LIKEE, TIKTOK
}
