// Stand-in for the LoadSir library (com.kingja.loadsir): one state view (loading, empty, error) of a page.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** The layout of this state's view. */
    protected abstract int onCreateView();

    /** Whether the page's own content stays visible under this state. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** A tap on this state's view asks for a reload; true keeps the tap here. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
