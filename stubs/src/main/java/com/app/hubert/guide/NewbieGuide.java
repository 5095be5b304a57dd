// Stand-in for the NewbieGuide library (com.app.hubert.guide): first-run guide pages over an activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: {@code NewbieGuide.with(activity)…show()}.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
