/*
 * Collects shared string constants in one place: a folder name, fragment type keys, a font asset
 * name, keys for passing status data and its source, permission-state labels, a log tag, a package
 * name, two time formats and two status folder paths. Code that stores a value under one of these
 * keys and code that reads it back must use the same constant.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.constants;

import java.io.File;

public class AppConstants {


    public static final String WA_STATUS_SAVER_APP_FOLDER = "Snack video Status saver";

    public static final String FRAGMENT_TYPE_GIF = "fragment_type_gif";


    public static final String FRAGMENT_TYPE_VIDEOS = "fragment_type_videos";

    public static final String FONT_NAME = "poetsenoneregular.otf";

    public static final String STATUS_LIST = "status_list";

    public static final String STATUS_POSITION = "recent_story_position";

    public static final String MEDIA_PATH = "media_path";

    public static final String STATUS_IDTYPE = "status_idtype";

    public static final String INCOMING_SOURCE = "incoming_source";

    public static final String INCOMING_SOURCE_LIVE_STATUS = "incoming_source_live_status";

    public static final String INCOMING_SOURCE_SAVED_STATUS = "incoming_source_saved_status";

    public static final String ADAPTER_SOURCE_LIVE_STATUS = "adapter.today-stories";

    public static final String PERMANENTLY_DENIED = "permanentlyDenied";

    public static final String TEMPORARILY_DENIED = "temporarily_denied";

    public static final String ERROR_LOG = "error";

    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    /**
     * SimpleDateFormat pattern: two-digit day, short month name, four-digit year, then 12-hour
     * time with an AM/PM marker.
     */
    public static final String STORY_TIME_OLD_FORMAT = "dd MMM yyyy hh:mm a";

    /**
     * Same 12-hour time with AM/PM, without the date.
     */
    public static final String STORY_TIME_RECENT_FORMAT = "hh:mm a";

    /**
     * Starts with File.separator, so it must be appended to a directory path that has no trailing
     * separator. On Android this gives "/WhatsApp/Media/.Statuses".
     */
    public static final String WHATSAPP_MESSENGER_STATUS_FOLDER = File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";

    public static final String WHATSAPP_BUSINESS_STATUS_FOLDER = File.separator + "WhatsApp Business" + File.separator + "Media" + File.separator + ".Statuses";


}
