/*
 * Sends failed Observables through MyErrorHandleSubscriber, using a MyRxErrorHandler built around
 * ResponseErrorListenerImpl, and records which messages reach subscribers registered on the
 * default EventBus. Only the "get_result" subscriber should receive them, in order, since each
 * subscriber is created with that tag. The "get_mea_info" subscriber is there to catch events
 * posted to the wrong tag.
 */
package com.brivilio.tozisdk.core;

import static org.junit.Assert.assertEquals;

import com.brivilio.tozisdk.event.ErrorEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** A failed request reaches its screen as an ErrorEvent on the subscriber's tag, with a readable message. */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorListenerImplTest {

    /** What the results screen's "get_result" subscriber and an unrelated one are shown. */
    private final List<String> results = new ArrayList<>(), others = new ArrayList<>();
    /**
     * An anonymous object holding both tagged subscribers. The test registers it, and tearDown
     * always unregisters it because the default EventBus is shared beyond this test.
     */
    private final Object screen = new Object() {
        @Subscriber(tag = "get_result")
        private void onResult(ErrorEvent event) {
            results.add(event.getMsgWithCode());
        }

        @Subscriber(tag = "get_mea_info")
        private void onMeaInfo(ErrorEvent event) {
            others.add(event.getMsgWithCode());
        }
    };

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
    }

    private static HttpException http(int code) {
        // An empty plain-text body, since only the status code matters for the message.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    /** Fails a request the way the presenters subscribe to it. */
    private static void fail(Throwable t) {
        // A new handler is built for every failure, so no state carries over between the three
        // calls.
        MyRxErrorHandler handler = MyRxErrorHandler.builder().with(RuntimeEnvironment.getApplication())
                .responseErrorListener(new ResponseErrorListenerImpl()).build();
        // onNext is left empty because Observable.error emits no items, only the error.
        Observable.error(t).subscribe(new MyErrorHandleSubscriber<Object>(handler, "get_result") {
            @Override
            public void onNext(Object o) {
            }
        });
    }

    @Test
    public void httpFailuresBecomeTheirScreensErrorEvent() {
        EventBus.getDefault().register(screen);
        fail(http(500));
        fail(http(404));
        // A composite of a connection failure and a 403 is reported as -1 with the refusal
        // message, not as 403, so the code shown is not always the HTTP status.
        fail(new CompositeException(new ConnectException(), http(403)));
        // The messages are already there with no waiting, so each event is delivered during its
        // own fail call, in call order.
        assertEquals("[Server error(500), Address not found(404), Request refused by the server(-1)]", results.toString());
        assertEquals(0, others.size());
    }
}
