// Stand-in for MVPArms' AppComponent (com.jess.arms.di.component): the application-wide objects that the fragment components depend on.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {

    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    /**
     * Hands errors on to the ResponseErrorListener that the ConfigModule set.
     */
    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    Gson gson();
}
