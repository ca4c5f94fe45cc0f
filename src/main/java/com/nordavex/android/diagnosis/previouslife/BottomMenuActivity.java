/*
 * Base activity for screens with a five-button bottom menu and ads. It registers itself with the
 * shared AppCommon singleton on create and resume, and sends menu clicks to AppCommon actions. It
 * records per-ad load reports from the e_2 callbacks in loadedFlags. isAdReady reads those flags,
 * or adLoadedFlags for other providers, to report whether the ads have loaded.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.nend.android.e_2;
import net.nend.android.l;

public class BottomMenuActivity extends Activity
        implements View.OnClickListener, e_2 {
    protected ImageButton informationButton, twitterButton, lineButton, facebookButton, reviewButton;
    /**
     * Read by isAdReady when the provider is not the checked code. Nothing in this class adds to
     * it.
     */
    protected List<Boolean> adLoadedFlags = new ArrayList<Boolean>();
    /**
     * Keyed by ad view id. An id must be put in before its callbacks can mark it true.
     */
    protected SparseBooleanArray loadedFlags = new SparseBooleanArray();
    protected AppCommon appCommon;
    protected long startTime = 0;

    @Override
    public void b(l adView) {
    }

    @Override
    public void e(l adView) {
        // Only ids already present are set to true, so a callback for a view that was never put in
        // is ignored.
        if (loadedFlags.size() > 0 && loadedFlags.indexOfKey(adView.getId()) > -1)
            loadedFlags.put(adView.getId(), true);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the singleton stops pointing at this activity.
        appCommon.clearCurrentActivity();
    }

    @Override
    public void g(l adView) {
    }

    @Override
    public void h(l adView) {
        // Does the same as e: either callback marks a registered view true.
        if (loadedFlags.size() > 0 && loadedFlags.indexOfKey(adView.getId()) > -1)
            loadedFlags.put(adView.getId(), true);
    }

    /**
     * Call after the content view is set. Each button is looked up inside the layout given by
     * resId, and this activity becomes its click listener.
     */
    protected void bindBottomMenu(int resId) {
        RelativeLayout bottomMenu = findViewById(resId);
        informationButton = bottomMenu.findViewById(R.id.ib_bottom_menu_information);
        twitterButton = bottomMenu.findViewById(R.id.ib_bottom_menu_twitter);
        lineButton = bottomMenu.findViewById(R.id.ib_bottom_menu_line);
        facebookButton = bottomMenu.findViewById(R.id.ib_bottom_menu_facebook);
        reviewButton = bottomMenu.findViewById(R.id.ib_bottom_menu_review);
        informationButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
    }

    // Ready once the interval has passed or every tracked ad has reported back
    protected boolean isAdReady(long interval) {
        // At 5000 or more the flags are not checked at all.
        if (5000L <= interval)
            return true;
        // Starts true, so an empty flag list counts as ready.
        boolean isLoaded = true;
        if (appCommon.getAdProvider().getCode() == AdProvider.NEND) {
            if (loadedFlags.size() > 0) {
                // isLoaded holds the last value seen and the loop stops at the first false, so the
                // result is the AND of all flags. For true, false, true it stops at index 1 and
                // returns false.
                for (int i = 0; i < loadedFlags.size(); i++) {
                    isLoaded = loadedFlags.valueAt(i);
                    if (!loadedFlags.valueAt(i))
                        break;
                }
            }
        } else {
                if (adLoadedFlags.size() > 0) {
                    for (boolean flag : adLoadedFlags) {
                        isLoaded = flag;
                        if (!flag)
                            break;
                    }
                }
        }
        return isLoaded;
    }

    @Override
    public void onBackPressed() {
        // Back never closes this activity directly. AppCommon's exit dialog is shown instead.
        appCommon.showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.ib_bottom_menu_information:
                appCommon.openInformationPage();
                break;
            case R.id.ib_bottom_menu_facebook:
                appCommon.shareViaFacebook(AppCommon.SHARE_TEXT);
                break;
            case R.id.ib_bottom_menu_line:
                appCommon.shareViaLine(AppCommon.SHARE_TEXT);
                break;
            case R.id.ib_bottom_menu_twitter:
                appCommon.shareViaTwitter(AppCommon.SHARE_TEXT);
                break;
            case R.id.ib_bottom_menu_review:
                appCommon.openReviewPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCommon = AppCommon.getInstance();
        // AppCommon is fetched here and used by every other method, so it must be set before any
        // of them runs.
        appCommon.setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending dismiss makes a resumed activity finish at once, without registering itself or
        // running the pending actions.
        if (appCommon.isPendingDismiss()) {
            finish();
        } else {
            appCommon.setCurrentActivity(this);
            appCommon.executePendingGcmAction();
            appCommon.notifyBrowseFailed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the dismiss flag once this activity stops, so later resumes go on normally.
        if (appCommon.isPendingDismiss())
            appCommon.setPendingDismiss(false);
    }
}
