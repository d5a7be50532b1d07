/*
 * Callback for a tapped more-apps cell.
 */
package app.club.mynameringtone.SplashExit.moreapps;

/**
 * Told the link of the app tapped in the more-apps grid.
 */
public interface SCItemClickListener {

    void onSCItemClick(String url);
}
