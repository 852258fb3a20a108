/*
 * Runs SpeechTransfer.init on a background thread, using the manager's context, app id and user id
 * and the static session key, then logs how long the call took.
 */
package com.iflytek.msc.session2;

import android.os.SystemClock;

import com.iflytek.msc.network.Logger;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

class DownloadThread extends Thread
{
  final SessionManager manager;

  DownloadThread(SessionManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    long startTime = SystemClock.elapsedRealtime();

    // Init failures are only printed, so the thread still reaches the timing log.
    try
    {
      SpeechTransfer.init(this.manager.context, this.manager.appId, this.manager.userId, SessionManager.sessionKey);
    }
    catch (SpeechError e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    long endTime = SystemClock.elapsedRealtime();
    Logger.log("-----MSPDownLoader init request time:" + (endTime - startTime));
  }
}
