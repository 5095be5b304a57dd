// Stand-in for MVPArms' IPresenter (com.jess.arms.mvp): a presenter that its view tears down.
package com.jess.arms.mvp;

public interface IPresenter {

    /**
     * Called by the base activity or fragment when it is destroyed.
     */
    void onDestroy();
}
