/*
 * Runnable that reports a close to the controller's listener as it stands at run time, and skips a
 * null listener.
 */
package ad.view.internal;

final class ClosedNotifier implements Runnable {
	final AdController owner;
	
	ClosedNotifier(AdController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		AdCallback listener = this.owner.runtime.listener;
		if(listener != null)
			listener.onClosed();
	}
}
