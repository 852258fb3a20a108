/*
 * Eagerly built singleton that creates one text facade and one voice facade and hands out the same
 * shared instance for each FACADE_TYPE. getFacade returns null for a type that was not registered.
 */
package com.meltavex.mobile.android.chat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 门面的工厂类，根据不同类型返回不同的门面实现。
 * 
 */
public final class FacadeFactory {
  private static FacadeFactory instance = new FacadeFactory();

  private Map facades = new HashMap();

  public static FacadeFactory getInstance() {
    return instance;
  }

  private FacadeFactory() {
    initFacades();
  }

  private void initFacades() {
    facades.put(FacadeFactory$FACADE_TYPE.CHAT_TEXT_FACADE, new ChatItemFacade_Text());
    facades.put(FacadeFactory$FACADE_TYPE.CHAT_VOICE_FACADE, new ChatItemFacade_Voice());
  }

  public final ChatItemFacade getFacade(FacadeFactory$FACADE_TYPE type) {
    return (ChatItemFacade) facades.get(type);
  }
}
