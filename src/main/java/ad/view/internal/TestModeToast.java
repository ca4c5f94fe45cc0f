/*
 * Runnable that shows a long toast with a test-mode heading, the error code and the controller's
 * spot id. Toast must be made on a Looper thread such as the main thread, so post it there.
 */
package ad.view.internal;

import android.widget.Toast;

final class TestModeToast implements Runnable {
	final AdController owner;
	final AdErrorCode errorCode;
	
	TestModeToast(AdController controller, AdErrorCode errorCode) {
		this.owner = controller;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run() {
		Toast.makeText(AdUtils.getContext(), "i-mobile Test Mode Message \n[error] " + this.errorCode + "\n[spot id] " + this.owner.runtime.spotId, Toast.LENGTH_LONG).show();
	}
}
