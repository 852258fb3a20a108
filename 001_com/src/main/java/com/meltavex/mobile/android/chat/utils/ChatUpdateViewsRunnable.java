/*
 * Keeps a list of messages whose rows need repainting and, while running, calls notifyProgress(0,
 * 0) on each of them every 300 ms through the given handler. add appends a message only once and
 * starts the loop if it is idle. remove drops the message and cancels the pending callback when
 * the list empties. clear empties the list and clears running, so the next run does nothing.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatMessageModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChatUpdateViewsRunnable implements Runnable {
  private List items = new LinkedList();

  private Handler handler = null;

  private boolean running = false;

  public ChatUpdateViewsRunnable(Handler hd) {
    handler = hd;
  }

  @Override
  public void run() {
    if (running) {
      Iterator i = items.iterator();

      while (i.hasNext()) {
        ChatMessageModel msg = (ChatMessageModel) i.next();

        msg.notifyProgress(0, 0);
      }

      if (items.size() == 0) {
        running = false;
      } else {
        handler.postDelayed(this, 300L);
      }
    }
  }

  private void addItem(ChatMessageModel item) {
    items.add(item);
  }

  public final void clear() {
    items.clear();
    running = false;
  }

  public final void add(ChatMessageModel model) {
    if (!items.contains(model)) {
      items.add(model);
    }
    if (!running) {
      running = true;
      handler.post(this);
    }
  }

  public final void remove(ChatMessageModel model) {
    items.remove(model);

    if (items.size() == 0) {
      running = false;
      handler.removeCallbacks(this);
    }
  }
}
