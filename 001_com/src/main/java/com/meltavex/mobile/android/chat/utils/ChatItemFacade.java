/*
 * Binds one chat list row. bindView fills the parts every message row shares: the peer avatar for
 * comeFrom 0 rows, the sender line, the date line and the failed-send marker for comeFrom 1 rows.
 * It then calls the abstract bindContent, which subclasses implement for the message body. Because
 * bindView is final, this order is fixed and subclasses only supply bindContent. The private
 * helpers each bind one of the same parts on its own.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 
 * Adapter:适配主要是对外接口是一致，然后根据外部需求对实现进行适配。
 * Facade:门面是提供一组接口，实现封装了类型(聊天消息的内容)。
 */
public abstract class ChatItemFacade {

  /**
   * Shared by the facades and by the voice click listener to post work. A Handler built with no
   * arguments attaches to the looper of the thread that first loads this class, so that thread
   * must have a looper, such as the UI thread, or construction throws.
   */
  static Handler handler = new Handler();

  private static ChatItemFacade$FailSendOnClick createFailSendOnClick(
      ChatMessageModel model, ChatListAdapter adapter) {
    return new ChatItemFacade$FailSendOnClick(model, adapter);
  }

  /**
   * Shows the send-time line only at the start of a group. comeFrom 0 rows get the sender name
   * followed by a space, and other rows get a single space.
   */
  private static void bindSendTime(View view, ChatMessageModel model) {
    TextView sendTime = (TextView) view
        .findViewById(R.id.chat_list_item_send_time);

    if (model.groupStart) {
      sendTime.setVisibility(View.VISIBLE);
      if (model.comeFrom == 0) {
        sendTime.setText(model.fromName + " ");
      } else {
        sendTime.setText(" ");
      }
    } else {
      sendTime.setVisibility(View.GONE);
    }
  }

  /**
   * showTime forces the month-day plus clock text. Otherwise only a group start shows the clock
   * alone, and other rows hide the line.
   */
  private static void bindDate(View view, ChatMessageModel model) {
    TextView dateBetween = (TextView) view
        .findViewById(R.id.chat_list_item_date);

    if (!model.showTime) {
      if (model.groupStart) {
        dateBetween.setVisibility(View.VISIBLE);
        dateBetween.setText(DateFormat.formatClock(model.chatTime));
      } else {
        dateBetween.setVisibility(View.GONE);
      }
    } else {
      dateBetween.setVisibility(View.VISIBLE);
      dateBetween.setText(DateFormat.formatMonthDayOnly(model.chatTime) + " "
          + DateFormat.formatClock(model.chatTime));
    }
  }

  /**
   * Only comeFrom 0 rows bind the peer avatar. The image is set only when the adapter has a
   * bitmap, so a recycled view otherwise keeps its old image. INVISIBLE keeps the icon's space in
   * the layout, unlike GONE.
   */
  private static void bindPeerHeadIcon(View view, ChatMessageModel model,
      ChatListAdapter adapter) {
    if (model.comeFrom == 0) {
      ImageView peerHeadIcon = (ImageView) view
          .findViewById(R.id.chat_list_item_peer_head_icon);

      Bitmap b = adapter.getAvatarBitmap();
      if (b != null) {
        peerHeadIcon.setImageBitmap(ImagePool.identityBitmap(b));
      }
      if (model.groupStart) {
        peerHeadIcon.setVisibility(View.VISIBLE);
      } else {
        peerHeadIcon.setVisibility(View.INVISIBLE);
      }

      peerHeadIcon.setOnClickListener(adapter.getAvatarClickListener());
    }
  }

  /**
   * Hides the failed-send marker first. Then, for comeFrom 1 rows, it attaches a listener that
   * asks the adapter to confirm deletion and shows the marker only when sendFailed is set.
   */
  private void bindFailSend(View view, ChatMessageModel model,
      ChatListAdapter adapter) {
    ImageView fail = (ImageView) view
        .findViewById(R.id.chat_list_item_fail_send);

    if (fail != null) {
      fail.setVisibility(View.GONE);
    }

    if (model.comeFrom == 1) {
      fail.setOnClickListener(new ChatItemFacade$FailSendOnClick(model, adapter));

      if (model.sendFailed) {
        fail.setVisibility(View.VISIBLE);
      } else {
        fail.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The send-time, date and fail steps set visibility in every branch, because list rows are
   * recycled and a view may still hold a previous message's state.
   */
  final public void bindView(View view, ChatMessageModel model,
      ChatListAdapter adapter) {
    if (model.comeFrom == 0) {
      ImageView peerHeadIcon = (ImageView) view
          .findViewById(R.id.chat_list_item_peer_head_icon);

      Bitmap b = adapter.getAvatarBitmap();
      if (b != null) {
        peerHeadIcon.setImageBitmap(ImagePool.identityBitmap(b));
      }
      if (model.groupStart) {
        peerHeadIcon.setVisibility(View.VISIBLE);
      } else {
        peerHeadIcon.setVisibility(View.INVISIBLE);
      }

      peerHeadIcon.setOnClickListener(adapter.getAvatarClickListener());
    }

    TextView sendTime = (TextView) view
        .findViewById(R.id.chat_list_item_send_time);

    if (model.groupStart) {
      sendTime.setVisibility(View.VISIBLE);
      if (model.comeFrom == 0) {
        sendTime.setText(model.fromName + " ");
      } else {
        sendTime.setText(" ");
      }
    } else {
      sendTime.setVisibility(View.GONE);
    }

    TextView dateBetween = (TextView) view
        .findViewById(R.id.chat_list_item_date);

    if (!model.showTime) {
      if (model.groupStart) {
        dateBetween.setVisibility(View.VISIBLE);
        dateBetween.setText(DateFormat.formatClock(model.chatTime));
      } else {
        dateBetween.setVisibility(View.GONE);
      }
    } else {
      dateBetween.setVisibility(View.VISIBLE);
      dateBetween.setText(DateFormat.formatMonthDayOnly(model.chatTime) + " "
          + DateFormat.formatClock(model.chatTime));
    }

    ImageView fail = (ImageView) view
        .findViewById(R.id.chat_list_item_fail_send);

    if (fail != null) {
      fail.setVisibility(View.GONE);
    }

    if (model.comeFrom == 1) {
      fail.setOnClickListener(new ChatItemFacade$FailSendOnClick(model, adapter));

      if (model.sendFailed) {
        fail.setVisibility(View.VISIBLE);
      } else {
        fail.setVisibility(View.GONE);
      }
    }

    // Runs last, so a subclass can override anything the shared steps set on the same views.
    bindContent(view, model, adapter);
  }

  abstract protected void bindContent(View view, ChatMessageModel model,
      ChatListAdapter adapter);
}
