/*
 * Turns broadcasts into desktop count messages for one handler: message 0 carries the news count,
 * 1 the place count and 2 the unread chat total, each in arg1. News and chat counts come from
 * shared Variables state, which the news receiver also updates. The four receivers are only
 * created here; this class does not register them.
 */
package com.meltavex.mobile.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.meltavex.mobile.android.utils.Variables;

/**
 * 桌面计数的广播接收器：把新的计数以消息发给handler（0 站内消息，1 地点，2 聊天，arg1 为计数）
 */
class CountBroadcastReceiver {
	private final Handler handler;

	CountBroadcastReceiver(Handler handler) {
		this.handler = handler;
	}

	/**
	 * arg2 is always 0, and sendToTarget delivers the message to the handler's own thread.
	 */
	private void sendCount(int what, int count) {
		handler.obtainMessage(what, count, 0).sendToTarget();
	}

	// 亮屏时重新显示站内消息和聊天计数
	final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				sendCount(0, Variables.newsCount);
				sendCount(2, Variables.chatNotificationModel.getUnreadCount());
			}
		}
	};

	final BroadcastReceiver newsPushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an intent marked "yes" adds its newsCount extra (default 0) to the shared
			// total. Any other intent just re-sends the current total. For example, a total of 3
			// plus an extra of 2 sends 5.
			if ("yes".equals(intent.getStringExtra("newsCountAdd"))) {
				Variables.newsCount += intent.getIntExtra("newsCount", 0);
			}
			sendCount(0, Variables.newsCount);
		}
	};

	final BroadcastReceiver poiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sendCount(1, intent.getIntExtra("count", 0));
		}
	};

	final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sendCount(2, Variables.chatNotificationModel.getUnreadCount());
		}
	};
}
