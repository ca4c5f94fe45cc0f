/*
 * Callable that reads the content at a path through ContentUtils and returns it as a string.
 */
package ad.view.internal;

import java.util.concurrent.Callable;

final class ContentLoader implements Callable<String> {
	final String path;
	
	ContentLoader(AdViewBase adView, String path) {
		this.path = path;
	}
	
    @Override
	public final String call() {
		return ContentUtils.read(this.path);
	}
}
