package com.brivilio.tozisdk.activity;

/**
 * The SDK's activity base: an AppCompatActivity that binds Rx streams to its lifecycle
 * (bindUntilEvent), as rxlifecycle's RxAppCompatActivity does.
 */
public class RxAppCompatActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
}
