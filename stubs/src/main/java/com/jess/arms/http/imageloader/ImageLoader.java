// Stand-in for MVPArms' ImageLoader (com.jess.arms.http.imageloader): the presenters only receive it; images load through GlideArms.
package com.jess.arms.http.imageloader;

/**
 * An empty class here; MVPArms' ImageLoader loads and clears images through a strategy.
 */
public final class ImageLoader {
}
