/*
 * Keys that FacadeFactory uses to choose the text or voice row binder.
 */
package com.meltavex.mobile.android.chat.utils;

public enum FacadeFactory$FACADE_TYPE {
  CHAT_TEXT_FACADE, CHAT_VOICE_FACADE
}
