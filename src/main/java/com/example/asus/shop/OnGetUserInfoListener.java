/*
 * Callback for a user-info request: it receives either an address or a network failure.
 */
package com.example.asus.shop;

public interface OnGetUserInfoListener {
    void onGetUserInfo(String address);

    void onNetError();
}
