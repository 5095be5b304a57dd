// Stand-in for MVPArms' IModel (com.jess.arms.mvp): a model that its presenter tears down.
package com.jess.arms.mvp;

public interface IModel {

    /**
     * Called by the presenter's {@link BasePresenter#onDestroy()}.
     */
    void onDestroy();
}
