/*
 * Receives broadcast intents and hands each one, unchanged, to ActionDealer.dispatchAction, which
 * decides how to handle it; the action is also printed to standard output.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 客户端调用的切入点（广播接收器）
 */
public class ActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		new StringBuilder("received action:").append(action).toString();

		ActionDealer.dispatchAction(context, intent);

		System.out.println("接收到广播----------->" + intent.getAction());
	}

}
