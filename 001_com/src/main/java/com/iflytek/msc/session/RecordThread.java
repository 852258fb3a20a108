/*
 * Retries opening the speech session with the record flag from isRecordSession, then advances the
 * thread to the stoprecord state. It takes the context, session parameters, timing fields and
 * checkTimeout from SessionThread.
 */
package com.iflytek.msc.session;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordThread extends SessionThread
{
  private RecordThread(Context context)
  {
    super(context);
  }

  public RecordThread(ConcurrentLinkedQueue queue, Context context)
  {
    super(queue, context);
  }

  @Override
  void beginSession()
  {
    try
    {
      // The record flag is read once, so every retry uses the same value.
      boolean recordSession = isRecordSession();
      // Poll until the session has begun, checking the timeout between attempts.
      while ((this.state != SessionThread.State.exiting) && (!this.speechSession.sessionBegin(this.context, this.sessionParams, this.sessionGrammar, this.sessionExtra, recordSession)))
      {
        Thread.sleep(50L);
        checkTimeout(this.startTime, this.interval);
      }
      // Also reached when the loop stops because the state became exiting, so the state moves to
      // stoprecord in that case too.
      setState(SessionThread.State.stoprecord);
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  {
    throw (T) t;
  }
}
