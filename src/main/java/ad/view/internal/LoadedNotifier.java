/*
 * Runnable that, when run, asks the controller's current listener to show the ad, unless no
 * listener is set.
 */
package ad.view.internal;

final class LoadedNotifier implements Runnable {
    final AdController owner;

    LoadedNotifier(AdController controller) {
        owner = controller;
    }

    public final void run() {
        AdCallback listener = owner.runtime.listener;
        if (listener != null)
            listener.showAd();
    }
}
