/*
 * Performs one transfer on its own thread: an upload, a download or a request, chosen by type.
 * download stores the listener and path, sets the type and starts the thread. run initialises
 * SpeechTransfer again with the owner's ids and the static session key, then calls the matching
 * transfer method. It passes the bytes to onResult unless the task was cancelled, and keeps any
 * failure in error for the final callback.
 */
package com.iflytek.msc.session2;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.network.Logger;
import com.iflytek.speech.SpeechError;

public class SessionTask extends Thread
{
  protected Context context = null;
  /**
   * volatile, so a flag set from another thread is seen by run before it reports.
   */
  protected volatile boolean cancelled;
  private String path = "";

  private String extra = "";
  private TaskType type = TaskType.upload;
  private byte[] payload = null;
  private String fileName = "";
  private SpeechTransfer transfer = null;
  private ResultListener listener = null;
  private SpeechError error = null;
  final SessionManager owner;

  public SessionTask(SessionManager owner, Context context)
  {
    this.owner = owner;

    this.cancelled = false;
    this.context = context;
    this.transfer = new SpeechTransfer();
  }

  public void download(ResultListener listener, String path)
  {
    this.listener = listener;
    this.path = path;

    this.type = TaskType.download;

    // A Thread can be started only once, so each SessionTask serves a single transfer.
    start();
  }

  @Override
  public void run()
  {
    byte[] result = null;
    try
    {
      SpeechTransfer.init(this.context, this.owner.appId, this.owner.userId, SessionManager.sessionKey);

      if (this.type == TaskType.upload)
      {
        // An upload with no bytes fails with code 13 before any transfer is made.
        if ((this.payload == null) || (this.payload.length <= 0))
          throw new SpeechError(13, 30000);
        result = this.transfer.upload(this.context, this.fileName, this.payload, this.path);
      }
      else if (this.type == TaskType.download)
      {
        result = this.transfer.download(this.context, this.path);
      }
      else
      {
        // The request branch needs a non-empty extra and fails with the same code 13 otherwise.
        if (TextUtils.isEmpty(this.extra))
          throw new SpeechError(13, 30000);
        result = this.transfer.request(this.context, this.path, this.extra);
      }

      // A null result becomes an error, so the listener still gets onError with a cause.
      if (result == null)
        throw new SpeechError(5, 30000);

      // When cancelled, a successful result is dropped without calling onResult.
      if ((!this.cancelled) && (this.listener != null))
        this.listener.onResult(result);
    }
    catch (SpeechError e)
    {
      this.error = e;
      Logger.log("MSPSessioner Exception = " + e.toString());
    }
    catch (Exception e)
    {
      Logger.log("MSPSessioner Exception = " + e.toString());
      // Other exceptions are wrapped, so the listener always gets a SpeechError.
      this.error = new SpeechError(e);
    }
    finally
    {
      // always report the end of the task, or its cancellation
      if (this.listener != null)
        if (!this.cancelled)
          this.listener.onError(this.error);
        else {
          // onEnd replaces onError, so a cancelled task never reports its error.
          this.listener.onEnd();
        }

    }
  }
}
