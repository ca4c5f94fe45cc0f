/*
 * Immutable ad settings, built by the config client or as AppCommon's default; getCode returns the
 * banner provider.
 */
package com.nordavex.android.diagnosis.previouslife;

/** The ad settings from the app server: the banner ad provider and the movie ad network. */
public class AdResult {
    private final boolean movieEnabled;
    private final AdProvider provider;
    private final AdNetworkType movieAdNetwork;

    public AdResult(boolean movieEnabled, AdProvider provider, AdNetworkType movieAdNetwork) {
        this.movieEnabled = movieEnabled;
        this.provider = provider;
        this.movieAdNetwork = movieAdNetwork;
    }

    public AdProvider getCode() { return provider; }
}
