/*
 * Turns a Throwable from a network call into a localized message and a status code, then posts
 * both as an ErrorEvent on the default EventBus. The exception type picks the message:
 * unknown-host and connection failures, timeouts, HTTP errors, and JSON or parse failures each map
 * to a string resource, and anything else uses its own message. HTTP errors go through
 * convertStatusCode. In the tagged variant, a CompositeException goes through
 * handleCompositeException, which applies the same mapping to each wrapped exception.
 */
package com.brivilio.tozisdk.core;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.event.ErrorEvent;

import io.reactivex.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    /**
     * MyErrorHandlerFactory calls this method with the subscriber's tag. Unlike the override
     * below, it also unwraps CompositeException and posts the event under that tag, so only
     * subscribers registered for the tag receive it.
     */
    public void handleResponseError(Context context, Throwable t, String tag) {
        Timber.tag("Catch-Error").w(t.getMessage());

        // Stays -1 in every case except a direct HttpException, where it becomes the response
        // code, for example 404.
        int status_code = -1;
        String error_msg = context.getString(R.string.ModuleToziSdk_unknown_exception);

        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            error_msg = context.getString(R.string.ModuleToziSdk_connect_exception);
        } else if (t instanceof SocketTimeoutException) {
            error_msg = context.getString(R.string.ModuleToziSdk_socket_time_out_exception);
        } else if (t instanceof HttpException) {
            status_code = ((HttpException) t).code();
            error_msg = convertStatusCode(context, ((HttpException) t));

        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
            error_msg = context.getString(R.string.ModuleToziSdk_data_parse_exception);
        } else if (t instanceof CompositeException) {
            // The status code stays -1 here even when the composite wraps an HttpException,
            // because only a message is extracted from it.
            error_msg = handleCompositeException(context, ((CompositeException) t));
        } else {
            // Falls back to the exception's own message, which can be null when the exception was
            // built without one.
            error_msg = t.getMessage();
        }

        EventBus.getDefault().post(new ErrorEvent(status_code, error_msg), tag);
    }

    /**
     * Untagged framework entry point with the same mapping but no CompositeException branch. A
     * composite therefore falls to the else branch and reports its own message, and the event is
     * posted without a tag.
     */
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());

        int status_code = -1;
        String error_msg = context.getString(R.string.ModuleToziSdk_unknown_exception);

        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            error_msg = context.getString(R.string.ModuleToziSdk_connect_exception);
        } else if (t instanceof SocketTimeoutException) {
            error_msg = context.getString(R.string.ModuleToziSdk_socket_time_out_exception);
        } else if (t instanceof HttpException) {
            status_code = ((HttpException) t).code();
            error_msg = convertStatusCode(context, ((HttpException) t));
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
            error_msg = context.getString(R.string.ModuleToziSdk_data_parse_exception);
        } else {
            error_msg = t.getMessage();
        }

        EventBus.getDefault().post(new ErrorEvent(status_code, error_msg));
    }

    /**
     * Maps codes 500, 404, 403, 307 and 401 to string resources. Any other code yields the reason
     * phrase followed by the code, so a 502 with message "Bad Gateway" becomes "Bad Gateway(502)".
     */
    private String convertStatusCode(Context context, HttpException e) {
        String error_str = null;
        if (e.code() == 500) {
            error_str = context.getString(R.string.ModuleToziSdk_server_error);
        } else if (e.code() == 404) {
            error_str = context.getString(R.string.ModuleToziSdk_network_address_not_exist);
        } else if (e.code() == 403) {
            error_str = context.getString(R.string.ModuleToziSdk_request_rejected);
        } else if (e.code() == 307) {
            error_str = context.getString(R.string.ModuleToziSdk_request_redirected);
        } else if (e.code() == 401) {
            error_str = context.getString(R.string.ModuleToziSdk_unauthorized);
        } else {
            error_str = e.message() + "(" + e.code() + ")";
        }
        return error_str;
    }

    // The message of the last wrapped exception wins
    private String handleCompositeException(Context context, CompositeException e) {
        // Starts from the unknown-exception text, which each loop pass then overwrites.
        String error_str = context.getString(R.string.ModuleToziSdk_unknown_exception);
        for (Throwable ex : e.getExceptions()) {

            if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
                error_str = context.getString(R.string.ModuleToziSdk_connect_exception);
            } else if (ex instanceof SocketTimeoutException) {
                error_str = context.getString(R.string.ModuleToziSdk_socket_time_out_exception);
            } else if (ex instanceof HttpException) {
                error_str = convertStatusCode(context, (HttpException) ex);
            } else if (ex instanceof JsonParseException || ex instanceof ParseException || ex instanceof JSONException) {
                error_str = context.getString(R.string.ModuleToziSdk_data_parse_exception);
            } else {
                error_str = ex.getMessage();
            }
        }
        return error_str;
    }

}
