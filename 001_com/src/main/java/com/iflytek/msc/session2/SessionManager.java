/*
 * Keeps one process-wide manager that holds the context, app id, user id and a static session key,
 * and lets only one SessionTask run while the static worker is set. Creating the manager starts a
 * DownloadThread that initialises the transfer layer. Later getInstance calls only overwrite the
 * stored values.
 */
package com.iflytek.msc.session2;

import android.content.Context;

import com.iflytek.msc.network.Logger;
import com.iflytek.speech.SpeechError;

public class SessionManager
{
  protected Context context = null;

  String appId = "";
  String userId = "";
  /**
   * Static, so DownloadThread and SessionTask read whatever key was passed in last.
   */
  static String sessionKey = "";
  static SessionTask worker = null;
  private static SessionManager instance = null;

  private SessionManager(Context context, String appId, String userId, String key)
  {
    this.context = context;
    sessionKey = key;
    this.appId = appId;
    this.userId = userId;

    startDownload(context);
  }

  public static SessionManager getInstance(Context context, String appId, String userId, String key)
  {
    if (instance == null)
    {
      instance = new SessionManager(context, appId, userId, key);
    }
    else
    {
      // Reusing the instance starts no new DownloadThread.
      instance.reset(context, appId, userId, key);
    }
    return instance;
  }

  private void reset(Context context, String appId, String userId, String key)
  {
    this.context = context;
    sessionKey = key;
    this.appId = appId;
    this.userId = userId;
  }

  public void startDownload(Context context)
  {
    // Locks the manager only while the thread is created and started, not while init runs.
    synchronized (this)
    {
      DownloadThread thread = new DownloadThread(this);
      thread.start();
    }
  }

  public void download(ResultListener listener, String path)
  {
    if (worker != null)
    {
      // a task is already running: report busy to the caller
      ResultCallback callback = new ResultCallback(this, listener, false);

      // Busy reply with error code 19; no task is created and worker is left untouched.
      SpeechError busyError = new SpeechError(19, 30000);

      callback.onError(busyError);
    }
    else
    {
      // While worker is non-null, every further download call gets the busy error.
      worker = new SessionTask(this, this.context);

      // The third argument is true for the running task and false for the busy reply.
      ResultCallback callback = new ResultCallback(this, listener, true);

      worker.download(callback, path);
    }
  }

  // returns false while a task is still running
  public boolean destroy()
  {
    boolean bRet = true;

    Logger.log("MspCommoner destory,mInstance=null");

    if (worker != null)
    {
      bRet = false;
    }
    else if (instance != null)
    {
      // Runs only when no worker is set and an instance exists, so transfer resources are not
      // released under a running task.
      SpeechTransfer.release();
      instance = null;bRet = true;
      Logger.log("MspCommoner destory,mInstance=null");
    }

    return bRet;
  }

  @Override
  protected void finalize() throws Throwable
  {
    // If a worker is still set, destroy leaves instance and the transfer layer as they are.
    destroy();
    super.finalize();
  }
}
