/*
 * A plain holder of three strings, filled by the constructor and read directly by
 * CloseListAdapter.
 */
package app.club.mynameringtone.SplashExit.moreapps;

/**
 * One app of the more-apps list: its name, its store link and its icon's URL.
 */
public class MoreHolder {

    public String name;
    public String link;
    public String logo;

    /**
     * Any field may be null; nothing here checks them.
     */
    public MoreHolder(String name, String link, String logo) {
        this.name = name;
        this.link = link;
        this.logo = logo;
    }
}
