/*
 * Supplies the empty-state layout that LoadSir inflates for this callback.
 */
package com.brivilio.tozmartsdk_s6.callback;

import com.kingja.loadsir.callback.Callback;
import com.brivilio.tozmartsdk_s6.R;

public class EmptyCallback extends Callback {


    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }

}
