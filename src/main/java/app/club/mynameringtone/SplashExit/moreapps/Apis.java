/*
 * Static settings and state for the more-apps feature, shared by every screen that reads or writes
 * them.
 */
package app.club.mynameringtone.SplashExit.moreapps;

import java.util.ArrayList;

/**
 * Where the more-apps list comes from, and what it last said.
 */
public class Apis {

    /**
     * Base URL of the more-apps server, ending in "/".
     */
    public static String Host = "http://moreapps.example/";
    /**
     * The app's own id string.
     */
    public static String GLOB_ID = "mynameringtone";
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    /**
     * Static, so it outlives any one screen and is shared by all of them.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
}
