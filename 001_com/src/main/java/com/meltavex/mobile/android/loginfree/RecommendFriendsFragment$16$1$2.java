package com.meltavex.mobile.android.loginfree;

/**
 * Closes the stage choice dialog shortly after a pick.
 */
class RecommendFriendsFragment$16$1$2 implements Runnable
{
    private RecommendFriendsFragment$16$1 listener;

    RecommendFriendsFragment$16$1$2(final RecommendFriendsFragment$16$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Lets the choice show briefly, then the handler closes the dialog (message 1)
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            return;
        }
        this.listener.parent.handler.sendEmptyMessage(1);
    }
}
