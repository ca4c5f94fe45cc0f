/*
 * A process-wide singleton that the app's screens share. Creating it starts a background thread
 * that asks the server for the ad settings. Until that answer arrives, or if it fails,
 * getAdProvider returns the built-in default. Screens register themselves as the current activity,
 * which the exit dialog, the browse helpers and the share chooser all use, so a current activity
 * must be set before those calls. Push actions are stored from the launching intent and run later,
 * once, and a browse that finds no app to handle it is remembered and reported by the next
 * notifyBrowseFailed.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** What the app's screens share: the current screen, the ad settings, pending actions. */
public class AppCommon {
    public static final String SHARE_TEXT = "前世診断であなたの前世を診断してみよう！ https://play.google.com/store/apps/details?id=com.nordavex.android.diagnosis.previouslife";
    /**
     * Keys of the launching intent's extras: the action's int code and, for URL actions, the
     * address.
     */
    public static final String EXTRA_ACTION_TYPE = "action_type", EXTRA_URL = "url";
    private static final String INFORMATION_URL = "http://app-server.example/information/android/index.php?application_id=6";

    private static AppCommon instance;
    /**
     * Volatile because the fetch thread writes it while the main thread reads it.
     */
    private volatile AdResult adResult = new AdResult(false, AdProvider.IMOBILE, AdNetworkType.MAIO);
    private Activity currentActivity;
    private boolean pendingDismiss, browseFailed;
    private ActionType pendingAction;
    private String pendingUrl;

    private AppCommon() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FcmApiClient client = new FcmApiClient();
                AdResult result = client.requestAdConfig();
                // A failed fetch leaves the default in place.
                if (!client.hasError())
                    adResult = result;
            }
        }).start();
    }

    /**
     * Synchronized, so only one instance, and only one fetch thread, is ever created.
     */
    public static synchronized AppCommon getInstance() {
        if (instance == null)
            instance = new AppCommon();
        return instance;
    }

    public AdResult getAdProvider() {
        return adResult;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void clearCurrentActivity() {
        currentActivity = null;
    }

    public boolean isPendingDismiss() {
        return pendingDismiss;
    }

    public void setPendingDismiss(boolean pendingDismiss) {
        this.pendingDismiss = pendingDismiss;
    }

    public void showExitDialog() {
        final Activity activity = currentActivity;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded before the activity finishes; isPendingDismiss reports it
                        // afterwards.
                        pendingDismiss = true;
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.exit_no, null)
                .show();
    }

    /** Keeps the push action that the launching intent carries, for executePendingGcmAction. */
    public void setPendingGcmAction(Intent intent) {
        // A missing action extra reads as -1.
        pendingAction = ActionType.fromValue(intent.getIntExtra(EXTRA_ACTION_TYPE, -1));
        pendingUrl = intent.getStringExtra(EXTRA_URL);
    }

    public void executePendingGcmAction() {
        ActionType action = pendingAction;
        // Cleared before dispatch, so each stored action runs at most once.
        pendingAction = null;
        if (action == null)
            return;
        switch (action) {
            case ACCESS_URL:
                browse(pendingUrl);
                break;
            case OPEN_INFORMATION_PAGE:
                openInformationPage();
                break;
            case OPEN_REVIEW_SELECTTION:
                openReviewPage();
                break;
            case OPEN_SHARE_SELECTION:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
                currentActivity.startActivity(Intent.createChooser(send, currentActivity.getString(R.string.share_title)));
                break;
            default:
                // OPEN_TOP: the top screen is already open; OPEN_WALL_PAGE: no ad wall here
                break;
        }
    }

    public void notifyBrowseFailed() {
        // Shows the toast once per recorded failure and resets the flag.
        if (browseFailed) {
            browseFailed = false;
            Toast.makeText(currentActivity, R.string.browse_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void openInformationPage() {
        browse(INFORMATION_URL);
    }

    public void openReviewPage() {
        // Opens the store page of this app's own package.
        browse("market://details?id=" + currentActivity.getPackageName());
    }

    public void shareViaTwitter(String text) {
        // The text is URL-encoded, so any characters survive as a single query value.
        browse("https://twitter.com/intent/tweet?text=" + Uri.encode(text));
    }

    public void shareViaLine(String text) {
        browse("https://line.me/R/msg/text/?" + Uri.encode(text));
    }

    public void shareViaFacebook(String text) {
        browse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(text));
    }

    private void browse(String url) {
        try {
            // When no app can open the URL, the failure is only recorded; the toast comes later
            // from notifyBrowseFailed.
            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            browseFailed = true;
        }
    }
}
