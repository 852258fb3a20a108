/*
 * Base class for one share operation. Each instance gets the connect center for the given context,
 * and a subclass implements share and reports progress through a listener set beforehand.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public abstract class ShareProcess {

    protected final static int SHARE_TYPE_PHOTO = 0;
    
    protected final static int SHARE_TYPE_LINK = 1;
    
    protected Context mContext;

    protected RMConnectCenter mConnectCenter;
    
    protected ShareProgressListener mShareProgressListener;
    
    public ShareProcess(Context context) {
        this.mContext = context;
        this.mConnectCenter = RMConnectCenter.getInstance(context);
    }

    public void setShareProgressListener(ShareProgressListener listener){
        this.mShareProgressListener = listener;
    }
    
    /**
     * The arguments are positional and untyped: ShareActivity passes a file and text for photos,
     * or a URL, title, thumbnail URL, description and text for links.
     */
    public abstract void share(Object... shareData);
    
    public interface ShareProgressListener{
        public void onShareBegin();
        public void onShareComplete();
        public void onShareError(String message);
    }

}
