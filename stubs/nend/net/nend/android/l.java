/*
 * Stand-in for the nend ad network SDK's ad view (an ad service, not rebuilt here): a plain View
 * that shows no ads.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

public class l extends View {
    public l(Context context) {
        super(context);
    }
}
