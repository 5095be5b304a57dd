// Stand-in for MVPArms' BasePresenter (com.jess.arms.mvp): holds the model and the view, and tears the model down with itself.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    @Override
    public void onDestroy() {
        // Only the model is torn down here; MVPArms' BasePresenter also disposes its
        // CompositeDisposable.
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
