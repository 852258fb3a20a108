/*
 * Runs one upload of text with a byte payload on its own thread and reports to a
 * RecognitionCallback. startUpload stores the inputs and starts the thread. run then checks the
 * network, prepares the session setup, calls onBegin, retries sessionBegin until it succeeds,
 * uploads, and passes the returned string to onResult. Each step is skipped once the state is
 * exiting. Failures are stored in error as a SpeechError, and the finally block ends the session,
 * sets the state to idle and issues the closing callback.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.network.NetworkState;
import com.iflytek.msc.network.Logger;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.RecognitionCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TextUploadThread extends SessionThread
{
  private byte[] audioData = null;
  private String encoding = null;
  private String text = null;
  private RecognitionCallback listener = null;

  public TextUploadThread(Context context){
    super(context);
  }

  public void startUpload(byte[] data, String encoding, String text, RecognitionCallback listener) {
    // Null or empty data is reported through onError on the caller's thread and the thread is not
    // started, so run only sees non-empty data.
    if ((data == null) || (data.length == 0)) {
      listener.onError(new SpeechError(13, 30000));
    }
    else {
      this.audioData = data;
      this.encoding = encoding;
      this.text = text;
      this.listener = listener;
      start();
    }
  }

  @Override
  public void run()
  {
    try
    {
      if (this.state != SessionThread.State.exiting)
        NetworkState.checkNetworkAvailable(this.context);
      if (this.state != SessionThread.State.exiting)
        SessionSetup.prepare(this.context, SpeechConfig.getConfig());
      if ((this.listener != null) && (this.state != SessionThread.State.exiting))
        this.listener.onBegin();
      // startTime is taken after setup, so checkTimeout measures only the time spent retrying
      // sessionBegin.
      this.startTime = SystemClock.elapsedRealtime();
      while ((this.state != SessionThread.State.exiting) && (!this.speechSession.sessionBegin(this.context, null, null, null, false)))
      {
        Thread.sleep(50L);
        checkTimeout(this.startTime, this.interval);
      }
      if (this.state != SessionThread.State.exiting)
      {
        String result = this.speechSession.upload(this.text, this.audioData, this.encoding);
        if ((this.listener != null) && (this.state != SessionThread.State.exiting))
          this.listener.onResult(this.text, result);
      }
    }
    catch (SpeechError e)
    {
      e.printStackTrace();
      this.error = e;
    }
    catch (UnsupportedEncodingException e)
    {
      // Each exception type maps to its own SpeechError code, so a listener can tell encoding, I/O
      // and interruption failures apart; other runtime exceptions are not caught, but the finally
      // block still runs.
      e.printStackTrace();
      this.error = new SpeechError(12, 30000);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.error = new SpeechError(14, 30000);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
      this.error = new SpeechError(e);
    }
    finally
    {
      Logger.log("onSessionEnd");
      // The session is ended on every path, including success and cancellation, before the state
      // returns to idle.
      this.speechSession.sessionEnd("user abort\ufffd\ufffd");
      setState(SessionThread.State.idle);
      // Exactly one of onEnd (cancel) or onError is called. Error is null when the upload succeeded.
      if (this.listener != null)
        if (this.cancelled)
        {
          Logger.log("mUploadListener#onCancel");
          this.listener.onEnd();
        }
        else
        {
          Logger.log("mUploadListener#onEnd");
          this.listener.onError(this.error);
        }
    }
  }
}
