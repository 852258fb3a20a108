/*
 * Runs a background polling loop against a chat server through
 * ServiceProvider.sendMessageToSession. It sends a hello, authenticates with the sid and auth text
 * the server returns, then sends enquire requests and routes the parsed chat messages and presence
 * updates. The run loop and the response callbacks share the static flags enquiring,
 * requestPending and sleepTimes, plus the sendLock monitor: run sends a request and waits on
 * sendLock, and each callback sets flags and calls notify. Messages go to storeMessages when this
 * app's task is not on top ("daemon"), otherwise to dispatchMessages, which posts its UI work to a
 * main-looper handler.
 */
package com.meltavex.mobile.android.chat;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EnquireMessageThread extends Thread{

    /**
     * Set true after a hello is sent and false after an enquire is sent. run takes the long-sleep
     * branch and recomputes sleepTimes only while it is false.
     */
    private static boolean requestPending ;

	private static boolean stopped;

	public static String tag = "wt";
    /**
     * Monitor shared by run and every response callback: run waits on it after sending a request,
     * and callbacks notify it once they have updated the flags.
     */
    public static String sendLock = "";
    Context context;

    /**
     * Number of one-minute pauses left before the next request round. While it is above 1 and no
     * request is pending, run sleeps a minute and decrements it, so 6 gives five minutes of sleep,
     * 9 gives eight and 1 gives none.
     */
    public static int sleepTimes = 1;
    
    /**
     * whether an enquire request is sending to the server
     */
    public static boolean enquiring = false;

    /**
     * Loop condition for run and for its retry backoff. It is static, so it is shared by every
     * instance of this thread.
     */
    public static boolean running = true;

    /**
     * Replaced with the parsed message list on each successful enquire response.
     */
    ArrayList enquiredMessages = new ArrayList();

    /**
     * Replaced with the messages carried by a successful auth response.
     */
    ArrayList pushMessages = new ArrayList();

    /**
     * Replaced with the presence list parsed from each enquire response.
     */
    ArrayList presenceList = new ArrayList();

    Handler handler;
    
    /**
     * Set by callbacks when the server reports an error or a hello fails. run consumes it at the
     * start of its next round.
     */
    boolean needRetry = false;
    /**
     * Toggled on each retry, so only every second retry waits about 30 seconds first. For example,
     * with retried false the first retry runs at once and sets it true, and the second waits and
     * sets it back to false.
     */
    private boolean retried = false;
    
    /**
     * Resets the static running and enquiring flags, so a new instance starts from the hello step
     * regardless of the state an earlier thread left behind.
     */
    public EnquireMessageThread(Context context){
        super();
        this.context = context;
        running = true;
        enquiring = false;
        
        // Bound to the main looper so the notification and broadcasts run on the UI thread.
        // Callbacks reach it with the MSG_ codes below.
        handler = new Handler(context.getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Shows the chat notification, then broadcasts the desktop chat action so
                    // listeners can update.
                    case MSG_MESSAGE_ARRIVED:
                        ChatNotificationCancel.showChatNotification(context, true);
                        Intent intent = new Intent();
                        intent.setAction("com.meltavex.mobile.android.desktop.chat");
                        context.sendBroadcast(intent);

                        break;
                    // Asks the session list fragment to redraw after recentChats changed.
                    case MSG_REFRESH_SESSION_LIST:

                        Intent refreshSession = new Intent(ChatSessionContentFragment.UPDATE_ACTION);
                        context.sendBroadcast(refreshSession);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Moves or creates the session entry whose to_id equals chatItem.fromId and puts it at the head
     * of messageQueue. The unread count does not grow for the chat currently open, where
     * lastEventTime equals chatItem.fromId. An empty queue is left unchanged, and a list refresh is
     * requested in every case.
     */
    private void updateSessionList(final ChatMessageModel chatItem){
    	 // Locks recentChats for the whole scan-and-move, so the index loop and the reordering see
    	 // one consistent list.
    	 synchronized(Variables.recentChats){
    		 if(Variables.recentChats != null && Variables.recentChats.size() > 0){

                 boolean contains = false;

                 for(int i = 0; i < Variables.recentChats.size(); i++){
                     final JsonObject nextItem =(JsonObject)Variables.recentChats.get(i);
                     if (nextItem.getLong("to_id") == chatItem.fromId){
                         contains = true;

                         // "num" is stored as a long and narrowed to int before it is incremented.
                         int numVal = (int)nextItem.getLong("num");

                         if(chatItem.fromId != Variables.currentChatId){
                             nextItem.putLong("num", numVal+1);
                         }

                         nextItem.putString("content", chatItem.message);
                         nextItem.putLong("time", chatItem.chatTime);
                         nextItem.putLong("from", 0L);

                         // Removing and reinserting at index 0 moves the entry to the head. For
                         // example, an entry at index 3 becomes index 0, and the entries at 0 to 2
                         // shift down by one.
                         if(Variables.recentChats.contains(nextItem)){
                             Variables.recentChats.remove(nextItem);
                         }
                         Variables.recentChats.add(0, nextItem);

                         break;
                     }
                 }

                 // No entry matched the sender, so a new one is built with the sender's name and
                 // put first. Its count starts at 1, or 0 if that chat is open.
                 if(!contains){

                     JsonObject nextItem = new JsonObject();
                     if(chatItem.fromId != Variables.currentChatId){
                         nextItem.putLong("num", 1L);
                     }
                     else{
                         nextItem.putLong("num", 0L);
                     }

                     nextItem.putLong("to_id", chatItem.fromId);
                     nextItem.putLong("time", chatItem.chatTime);
                     nextItem.putString("content", chatItem.message);
                     nextItem.putString("name", chatItem.fromName);
                     nextItem.putLong("from", 0L);

                     Variables.recentChats.add(0, nextItem);

                 }
             }
    	 }

         handler.sendEmptyMessage(MSG_REFRESH_SESSION_LIST);

    }

    //提醒来新消息
    public static final int MSG_MESSAGE_ARRIVED = 1;

    //需要刷新聊天列表／搜索结果列表
    public static final int MSG_REFRESH_SESSION_LIST = 3;

    /**
     * Updates each friend's online status through ChatContactData.updateFriendItem, then sends a
     * single broadcast with type 1 for the whole batch rather than one per entry.
     */
    private void broadcastPresence(ArrayList presence){
       int presenceSize = presence.size();
       Intent intent = new Intent(ChatContactContentFragment.UPDATE_ONLINE_STATUS_ACTION);
       intent.putExtra("type", 1);
       for(int pi = 0; pi < presenceSize; pi ++){
          ChatContactData.updateFriendItem(((PresenceDataModel)presence.get(pi)).getFromId(), ((PresenceDataModel)presence.get(pi)).getType());
       }
       context.sendBroadcast(intent);
    }

    /**
     * Used when this app is not in front. Every message is added to the notification model and
     * triggers one MSG_MESSAGE_ARRIVED. Only text items, those with an empty or null voicePath,
     * are written through ChatDAO.
     */
    private void storeMessages(ArrayList messages){
       int msgSize = messages.size();
       for(int mi = 0; mi < msgSize; mi ++){
          ChatMessageModel chatItem = (ChatMessageModel)messages.get(mi);
          Variables.chatNotificationModel.addMessage(chatItem.fromId, chatItem.fromName, chatItem.message, chatItem.chatTime);
          handler.sendEmptyMessage(MSG_MESSAGE_ARRIVED);
          //TODO: concider audio msg
           if(chatItem.voicePath == null || chatItem.voicePath.length() == 0){
              try {
				((ChatDAO)(DAOFactory.getInstance().getDAO(DAOTYPE.CHAT))).insertChatItem(chatItem);
			} catch (NotFoundDAOException e) {
				// A missing DAO is only printed, and the loop continues with the next message.
				e.printStackTrace(); 
			}
           }
       }  
    }

    /**
     * Reports true only when an active network exists and is both available and connected. A null
     * active network gives false.
     */
    private boolean isNetworkAvailable(){
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isAvailable() && netInfo.isConnected()){
			available = true;  
		}
		return available;
    }

    /**
     * Reinitialises Variables, then copies the fields of each account whose isdefault is "1" into
     * Variables and the ServiceProvider session key and secret. If several accounts are marked
     * default, the last one iterated wins.
     */
    private void loadAccountInfo() {
        Variables.init(this.context.getApplicationContext());
        Variables.userName = "";
        try {
			Variables.userInfo = ((AccountDAO)(DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT))).getUserInfo(this.context);
		} catch (NotFoundDAOException e1) {
			// On a missing DAO the loop below reads whatever userInfo already held.
			e1.printStackTrace();
		}

        for (String account : Variables.userInfo.keys()) {
            JsonObject accountInfo = Variables.userInfo.getJsonObject(account);
            if ("1".equals(accountInfo.getString("isdefault"))) {
                Variables.userId = accountInfo.getLong("uid");
                Variables.account = accountInfo.getString("account");
                Variables.password = accountInfo.getString("pwd");
                Variables.ticket = accountInfo.getString("ticket");
                Variables.userName = accountInfo.getString("name");
                ServiceProvider.sessionKey = accountInfo.getString("sessionkey");
                ServiceProvider.sessionSecret = accountInfo.getString("srt_key");
            }
        }
    }

    /**
     * Used when this app's task is on top. Text messages are persisted, added to the session list
     * and shown in an open or cached chat adapter, with a notification when needed. Items with a
     * voicePath are speaker-state signals instead.
     */
    private void dispatchMessages(ArrayList messages){
 
       int msgSize = messages.size();
       for(int mi = 0; mi < msgSize; mi ++){
          final ChatMessageModel chatItem = (ChatMessageModel)messages.get(mi);
          if(chatItem.voicePath == null || chatItem.voicePath.length() == 0){

             try {
				((ChatDAO)(DAOFactory.getInstance().getDAO(DAOTYPE.CHAT))).insertChatItem(chatItem);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			} 

             boolean needNotify = false;
             // autoPlay is set only when the screen is on and the chat content fragment is
             // visible.
             PowerManager pm = (PowerManager) VarComponent.getActivity().getSystemService(Context.POWER_SERVICE);
             if(pm.isScreenOn() && ChatContentFragment.visible){
                 needNotify = true;
             }
             chatItem.autoPlay = needNotify;
             updateSessionList(chatItem);

             // The sender's chat is the one open, so the message is appended to its adapter on the
             // UI thread and no notification is raised.
             if(Variables.currentChatId == chatItem.fromId && Variables.chatShowing){
                 // The adapter is looked up here, before posting, and the posted runnable then
                 // uses that captured reference.
                 final ChatListAdapter adapter = Variables.chatAdapterMap.get(chatItem.fromId);
                 handler.post(new Runnable(){

                     public void run() {
                    	 synchronized(Variables.chatAdapterMap){
                    		 adapter.addMessageAndScroll(chatItem);
                    	 } 
                     }

                 });

             }
             else{ 
                 // The chat is not open: the message is recorded for notifications and, if an
                 // adapter for this sender is cached, appended to it on the UI thread.
                 Variables.chatNotificationModel.addMessage(chatItem.fromId, chatItem.fromName, chatItem.message, chatItem.chatTime);

                 if(Variables.chatAdapterMap.containsKey(chatItem.fromId)){

                     handler.post(new Runnable(){

                         public void run() {
                        	 synchronized(Variables.chatAdapterMap){
                        		 Variables.chatAdapterMap.get(chatItem.fromId).addMessageAndScroll(chatItem);
                        	 }
                         }
                     });
                 }
                 // The notification fires only when notifications are enabled and the session list
                 // is not on screen.
                 if(Variables.chatNotificationModel.isNotificationEnabled() && !Variables.chatSessionVisible){
                       handler.sendEmptyMessage(MSG_MESSAGE_ARRIVED);
                 }

              }

 
           }else{
              // voicePath values "speeking" and "canceled" are forwarded as SPEAKER_STATE_ACTION
              // only while some chat is open. Other values produce no broadcast.
              if(Variables.currentChatId != 0){
                 Intent intent = new Intent();
                     intent.setAction(ChatContentFragment.SPEAKER_STATE_ACTION);
                     if(chatItem.voicePath.equals("speeking") ){
                        intent.putExtra("action", "speeking");
                        context.sendBroadcast(intent);
                     }else if(chatItem.voicePath.equals("canceled")){
                        intent.putExtra("action", "canceled");
                        context.sendBroadcast(intent);
                     }
                  }
       }
       }
                                                                         
    }
    
    /**
     * Loads the default account when no user id is known, then sends a hello. A successful reply
     * stores the sid as chatSessionId and hands the auth text to sendAuth.
     */
    private void connect(){
    	if (Variables.userId <= 0) {
            Variables.init(this.context.getApplicationContext());
            Variables.userName = "";
            try {
				Variables.userInfo = ((AccountDAO)(DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT))).getUserInfo(this.context);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}

            for (String account : Variables.userInfo.keys()) {
                JsonObject accountInfo = Variables.userInfo.getJsonObject(account);
                if ("1".equals(accountInfo.getString("isdefault"))) {
                    Variables.userId = accountInfo.getLong("uid");
                    Variables.account = accountInfo.getString("account");
                    Variables.password = accountInfo.getString("pwd");
                    Variables.ticket = accountInfo.getString("ticket");
                    Variables.userName = accountInfo.getString("name");
                    ServiceProvider.sessionKey = accountInfo.getString("sessionkey");
                    ServiceProvider.sessionSecret = accountInfo.getString("srt_key");
                }
            }
        }
    	// Nothing is sent if no default account supplied a positive uid.
    	if(Variables.userId > 0){
            ConnectionMessageModel hello = new ConnectionMessageModel(Variables.userId);

            ServiceProvider.sendMessageToSession(new INetResponse(){
        		@Override
        		public void onResponse(INetRequest request, JsonValue response) {
        			if (response instanceof JsonObject) {
                        JsonObject responseJson = (JsonObject)response;
                        if(responseJson.getLong("error_code") == 0){
                            try {
		                         Element resonpesElement = XmlParseUtil.parseXmlElement(responseJson.getString("message"), "body");
                                 String sid = resonpesElement.getAttribute("sid");
                                 Variables.chatSessionId = sid;

                                 Node authNode = resonpesElement.getElementsByTagName("auth").item(0);

                                 if(resonpesElement.getAttribute("ack").length() > 0){
                                     // The next request id follows the server's ack, so an ack of
                                     // "41" makes chatRequestId 42 for the auth request.
                                     Variables.chatRequestId = Integer.parseInt(resonpesElement.getAttribute("ack")) + 1;

                                     sendAuth(sid, authNode.getFirstChild().getNodeValue());
                                 }else{
                                     // A reply without an ack leaves enquiring false and wakes
                                     // run, so run's next round starts over with a hello.
                                     enquiring = false;
                                     synchronized(sendLock){
                                         sendLock.notify();
                                     }
                                 }

                            } catch (Exception ex) {
            
                            }
                         }else{
                        	 // A server error marks a retry and wakes run so its next round backs
                        	 // off before trying again.
                        	 needRetry = true;
                             enquiring = false;
                             synchronized(sendLock){
                                 sendLock.notify();
                             }
                         }     
                    }
        			
        		}
            }, hello.toString(), Variables.talkRequestId);
    	}
    }
    	
    /**
     * Builds an EnquireMessageModel from the current chatSessionId and chatRequestId and sends it
     * tagged with talkRequestId. Exceptions while building or sending are swallowed.
     */
    public final void sendEnquire(){

         try{
            EnquireMessageModel enquireRequest = new EnquireMessageModel(Variables.chatSessionId, Variables.chatRequestId);
            ServiceProvider.sendMessageToSession(new INetResponse() {

     		@Override
             public void onResponse(INetRequest request, JsonValue response){
                // A response whose request id differs from talkRequestId belongs to an older
                // session and is dropped without notifying.
                if(request.getRequestId() != Variables.talkRequestId) {
                    return;
                }
                  if (response instanceof JsonObject) {
                     JsonObject responseJson = (JsonObject)response;
                     if(responseJson.getLong("error_code") == 0){

                     try {
                        Element resonpesElement = XmlParseUtil.parseXmlElement(responseJson.getString("message"), "body");
                        String type = resonpesElement.getAttribute("type");
                        // A terminate reply ends enquiring, so run's next round sends a fresh
                        // hello instead of another enquire.
                        if(type != null && type.equals("terminate")){
                           enquiring = false;
                        }else{
                          enquiredMessages = (ArrayList)XmlParseUtil.parseChatMessages(resonpesElement);
                          // The request id advances once per non-terminate reply, whether or not
                          // it carried messages.
                          Variables.chatRequestId ++;
                          if(enquiredMessages != null && enquiredMessages.size() > 0){
                             ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                             boolean deamon = true;
                             // Only the top task's base activity is compared with this app's
                             // package. An empty task list counts as daemon mode.
                             List<RunningTaskInfo> taskInfos = am.getRunningTasks(5);
                             String rootName = taskInfos.isEmpty() ? "" : taskInfos.get(0).baseActivity.getPackageName();
                             if(rootName.equals("com.meltavex.mobile.android")){
                                deamon = false;
                             }
                             // In daemon mode the messages are stored and another enquire is sent
                             // at once from inside this callback, chaining requests until a reply
                             // carries no messages.
                             if(deamon){
                                 storeMessages(enquiredMessages);
                                 sendEnquire();
                             }else{
                            	 dispatchMessages(enquiredMessages);
                             }
                            }
                            // Presence updates are read from the same body and are broadcast
                            // whether or not chat messages arrived.
                            presenceList = (ArrayList)XmlParseUtil.parsePresences(resonpesElement);
                            if(presenceList != null && presenceList.size() > 0){
                               broadcastPresence(presenceList);
                             }
                        }
                     } catch (Exception ex) {
                       
                     }
                  }else{
                 	 needRetry = true;
                      enquiring = false;
                  }
                  // Wakes run for every JsonObject reply with a matching request id, after the
                  // flags above are set.
                  synchronized(sendLock){
                 	sendLock.notify();
                  }

              }

            }
         }, enquireRequest.toString(), Variables.talkRequestId);

           }catch(Exception ex){

           }

     }

   

    public final void sendAuth(String sid, String password){

        // The MD5 input is the auth node's text followed directly by sessionSecret, with no
        // separator.
        String tmp = com.meltavex.mobile.utils.Md5.md5((password + ServiceProvider.sessionSecret));
        // The auth request reuses the sid from the hello reply and the current chatRequestId,
        // which the hello reply set to ack + 1.
        AuthMessageModel authRequest = new AuthMessageModel(sid, Variables.chatRequestId, tmp);
        ServiceProvider.sendMessageToSession(new INetResponse() {

	    	@Override
	        public void onResponse(INetRequest request, JsonValue response){
	    		// Replies tagged with an older talkRequestId are ignored without notifying.
	    		if(request.getRequestId() != Variables.talkRequestId) return;
	    		if (response instanceof JsonObject) {
	                JsonObject responseJson = (JsonObject)response;
	                System.out.println("recieve:"+response);
	                if(responseJson.getLong("error_code") == 0){

			            try {
			                Element resonpesElement = XmlParseUtil.parseXmlElement(responseJson.getString("message"), "body");
			                if(resonpesElement.getAttribute("type").equals("terminate")){
			                    enquiring = false;
			                }else{
			                    // The first child element decides the outcome. "success" starts
			                    // enquiring, "failure" stops it, and any other name leaves
			                    // enquiring as it was.
			                    String first = resonpesElement.getFirstChild().getNodeName();
			                    if(first.equals("success")){
			                        enquiring = true;
			                        // Like the hello reply, the next request id is the auth
			                        // reply's ack plus one.
			                        Variables.chatRequestId =  (Integer.parseInt(resonpesElement.getAttribute("ack")) +1);
			                        pushMessages = (ArrayList)XmlParseUtil.parseChatMessages(resonpesElement);
			                        if(pushMessages != null && pushMessages.size() > 0){

			                            ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			                            boolean deamon = true;
			                            //TODO: run taskInfo
			                            List<RunningTaskInfo> taskInfos = am.getRunningTasks(5);
			                            String rootName = taskInfos.isEmpty() ? "" : taskInfos.get(0).baseActivity.getPackageName();
			                            if(rootName.equals("com.meltavex.mobile.android")){
			                                deamon = false;
			                            }
			                            // Pushed messages are routed like enquire results, but no
			                            // follow-up enquire is chained here; run sends the next
			                            // one.
			                            if(deamon){
			                                storeMessages(pushMessages);
			                            }else{
			                            	dispatchMessages(pushMessages);
			                            }
			                         }

			                     }else if(first.equals("failure")){
			                         enquiring = false;
			                     }
			                 }
	
			            } catch (Exception ex) {
			    
			            }
			        }else{
                    	 needRetry = true;
                         enquiring = false;
                    }
	    		}
                // Wakes run after any JsonObject reply that passed the request id check.
                synchronized(sendLock){
                	sendLock.notify();
                }
	        }

	      }
	    , authRequest.toString(), Variables.talkRequestId);
    	}

    /**
     * Each round either sleeps off sleepTimes, or holds sendLock, sends one request (enquire when
     * authenticated, otherwise hello) and waits for a callback. After an enquire round it
     * recomputes sleepTimes from whether the app is on top and whether the screen is on. Any
     * exception, including an interrupt during sleep or wait, ends the loop and the thread.
     */
    @Override
    public void run() {
		try {
			while (running) {
				if (sleepTimes > 1 && (!requestPending)) {
					if (!requestPending) {
						sleep(1000 * 60);
						sleepTimes--;
						// Clearing enquiring after each idle minute means the round after a long
						// pause sends hello and re-authenticates rather than enquiring.
						enquiring = false;
					}
				} else {
					synchronized (sendLock) {
						if (needRetry) {
							if(retried){
								// This loop variable shadows the static sleepTimes. It waits up to
								// 300 × 100 ms, about 30 seconds, and stops early when running is
								// cleared.
								for(int sleepTimes = 0; sleepTimes < 300 && running; sleepTimes++){
									sleep(100);
								}
							}
							retried = !retried;
							needRetry = false;

						}
						// if we have an enquiryMessage sending to the server,
						// we send it.
						if (enquiring) {

							// The reply callback notifies sendLock, which ends the wait below.
							sendEnquire();
							
							// Cleared so this round ends with a sleepTimes recomputation.
							requestPending = false;

						} else {
							if (Variables.userId <= 0) {
								loadAccountInfo();
							}
							if (Variables.userId > 0) {
								// invoke hello request
						        ConnectionMessageModel hello = new ConnectionMessageModel(
						                Variables.userId);
						
						        ServiceProvider.sendMessageToSession(new INetResponse() {
						
						            @Override
						            public void onResponse(INetRequest request, JsonValue response) {
						                if (response instanceof JsonObject) {
						                    JsonObject responseJson = (JsonObject) response;
						                    if (responseJson.getLong("error_code") == 0) {
						
						                        try {
						                            Element resonpesElement = XmlParseUtil
						                                    .parseXmlElement(
						                                            responseJson.getString("message"),
						                                            "body");
						                            String sid = resonpesElement
						                                    .getAttribute("sid");
						                            Variables.chatSessionId = sid;
						
						                            Node authNode = resonpesElement
						                                    .getElementsByTagName("auth")
						                                    .item(0);
						
						                            if (resonpesElement.getAttribute(
						                                    "ack").length() > 0) {
						                                Variables.chatRequestId = Integer
						                                        .parseInt(resonpesElement
						                                                .getAttribute("ack")) + 1;
						                                sendAuth(sid, authNode
						                                        .getFirstChild()
						                                        .getNodeValue());
						                            } else {
						                                enquiring = false;
						                                synchronized (sendLock) {
						                                    sendLock.notify();
						                                }
						                            }
						
						                        } catch (Exception ex) {
						                            // A malformed hello reply is treated like a server
						                            // error: retry and wake run.
						                            needRetry = true;
						                            enquiring = false;
						                            synchronized (sendLock) {
						                                sendLock.notify();
						                            }
						                        }
						                    } else {
						                        needRetry = true;
						                        enquiring = false;
						                        synchronized (sendLock) {
						                            sendLock.notify();
						                        }
						                    }
						
						                }
						            }
						        }, hello.toString(), Variables.talkRequestId);
							} else {
								// No account could be loaded. The flag makes the next round go
								// through the retry backoff, and no wait happens below.
								needRetry = true;
							}

							// Marks the hello round as pending, so after waking, run skips the
							// sleep recomputation and goes straight to the next request without
							// the long-sleep branch.
							requestPending = true;

						}

						if (Variables.userId > 0) {
							// wait releases sendLock so the callbacks' synchronized notify blocks
							// can run. The wait is skipped without a user id because no request
							// was sent.
							sendLock.wait();
						}
					}
					if (!requestPending) {
						ActivityManager am = (ActivityManager) this.context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
						boolean deamon = true;

						List<RunningTaskInfo> taskInfos = am.getRunningTasks(5);
						// Only the topmost task is inspected. When its base activity belongs to
						// this app the thread is not in daemon mode. An empty list (the app has no
						// task) leaves it in daemon mode.
						String rootName = taskInfos.isEmpty() ? "" : taskInfos.get(0).baseActivity.getPackageName();
						if (rootName.equals("com.meltavex.mobile.android")) {
							deamon = false;
						}
						// Daemon mode gives 6 (five idle minutes). In front with the screen on
						// gives 1, so it polls again at once. In front with the screen off gives 9
						// (eight idle minutes).
						PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
						if (pm.isScreenOn()) {
							if (deamon) {
								sleepTimes = 6;
							}else{
								sleepTimes = 1;
								
							}
						} else {
							if (deamon) {
								sleepTimes = 6;
							}else{
								sleepTimes = 9;
							}
							
						}
					}
				}
			}

		} catch (Exception ex) {

		}
	}
	}
