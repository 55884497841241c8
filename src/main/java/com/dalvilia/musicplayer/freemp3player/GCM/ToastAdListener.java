package com.dalvilia.musicplayer.freemp3player.GCM;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that keeps the passing context; every callback here currently leaves the ad flow
 * unchanged.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
		// Code to be executed when an ad finishes loading.
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// No error code is handled, so a failed load has no effect on the app.
		switch (errorCode) {

		}
	}

	@Override
	public void onAdOpened() {
		// Code to be executed when an ad opens an overlay that covers the
		// screen.
	}

	@Override
	public void onAdLeftApplication() {
		// Code to be executed when the user has left the app.
	}

	@Override
	public void onAdClosed() {
		// Code to be executed when the user is about to return to the app
		// after tapping on an ad.
	}
}
