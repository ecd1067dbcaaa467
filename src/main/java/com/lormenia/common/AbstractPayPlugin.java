/*
 * Base pay plug-in that keeps the activity it is given at creation and builds the analytics
 * channel id from three parts.
 */
package com.lormenia.common;

import android.app.Activity;

public abstract class AbstractPayPlugin implements IPayPlugin {
	protected Activity mActivity;

	@Override
	public void onActivityCreate(Activity activity) {
		mActivity = activity;
	}

	protected abstract String getUMengChannelPrefix();

	@Override
	public String getUMengChannelID() {
		// The parts are joined with nothing between them except an underscore before the channel
		// id: compound prefix "X", prefix "Y" and channel "3" give "XY_3".
		return getUMengChannelIDCompoundPrefix() + getUMengChannelPrefix() + "_" + getPayChannelID();
	}

	@Override
	public void onApplicationExit() {
	}
}
