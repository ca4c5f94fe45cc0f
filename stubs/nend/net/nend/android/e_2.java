/*
 * Stand-in for the nend ad network SDK's ad listener (an ad service, not rebuilt here): only the
 * callbacks that BottomMenuActivity overrides, each handed the ad view that it concerns.
 */
package net.nend.android;

public interface e_2 {
    void b(l adView);

    void e(l adView);

    void g(l adView);

    void h(l adView);
}
