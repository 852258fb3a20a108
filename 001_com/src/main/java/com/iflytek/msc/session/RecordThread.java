package com.iflytek.msc.session;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordThread extends SessionThread
{
  private RecordThread(Context paramContext)
  {
    super(paramContext);
  }

  public RecordThread(ConcurrentLinkedQueue paramConcurrentLinkedQueue, Context paramContext)
  {
    super(paramConcurrentLinkedQueue, paramContext);
  }

  @Override
  void beginSession()
  {
    try
    {
      // Read once, so every retry begins with the same flag.
      boolean bool = isRecordSession();
      // Poll until the session has begun, checking the timeout between attempts.
      while ((this.state != SessionThread.State.exiting) && (!this.speechSession.sessionBegin(this.context, this.sessionParams, this.sessionGrammar, this.sessionExtra, bool)))
      {
        Thread.sleep(50L);
        checkTimeout(this.startTime, this.interval);
      }
      // Reached both after a successful begin and after exiting was requested.
      setState(SessionThread.State.stoprecord);
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T) paramThrowable;
  }
}
