/*
 * Runnable that reports the ad as shown to the controller's listener as it stands at run time, and
 * skips a null listener.
 */
package ad.view.internal;

final class ShownNotifier implements Runnable {
	final AdController owner;
	
	ShownNotifier(AdController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		AdCallback listener = this.owner.runtime.listener;
		if(listener != null)
			listener.onShown();
	}
}
