package ad.view.internal;

import java.util.concurrent.Callable;

final class ContentLoader implements Callable {
	final String content;
	
	ContentLoader(AdViewBase adView, String path) {
		this.content = path;
	}
	
    @Override
	public final Object call() {
		return ContentUtils.read(this.content);
	}
}
