/*
 * Lets the user write a message for userId and posts it. perform opens a message publisher with a
 * title, a hint and a ProfileContentFragment$GossipAction$1 listener. sendGossip passes text and a
 * type code to ServiceProvider.postGossip and reads the reply with an inline handler. That handler
 * sorts the reply into service error, error-10 message, network problem, success or failure, and
 * shows a toast for each case except the service error, which handleServiceError takes. Each reply
 * first calls InputPublisherFragment.markCancelRequested; only a reply that reaches the
 * success-or-failure toast also calls markExitRequested.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileContentFragment$GossipAction implements ProfileContentFragment$Action {
   final ProfileContentFragment fragment;
   BaseActivity activity;
   long userId;

   protected ProfileContentFragment$GossipAction(ProfileContentFragment fragment, BaseActivity activity, long userId) {
      this.fragment = fragment;
      this.activity = activity;
      this.userId = userId;
   }

   /**
    * The content and type reach postGossip unchanged, with 0L as the second argument.
    */
   void sendGossip(String content, int type) {
      INetResponse response = new INetResponse() {
         @Override
         public final void onResponse(INetRequest request, JsonValue value) {
            // This is called before any check, so it also runs for every kind of error reply.
            InputPublisherFragment.markCancelRequested();
            // Java assert is only checked when assertions are enabled; otherwise a reply of
            // another type fails at the cast below with a ClassCastException.
            assert value instanceof JsonObject;
            boolean sent;
            evaluate: {
               JsonObject object = (JsonObject)value;
               // This branch runs only when isSuccessZero fails while both error checks pass. Any
               // reply that fails an error check goes on to the branches below, even if
               // isSuccessZero also fails.
               if(!ServiceProvider.isSuccessZero(object) && ServiceProvider.isNotError10(object) && ServiceProvider.isNotError200(object)) {
                  activity.handleServiceError(object);
                  return;
               } else {
                  // Error 10 is checked before error 200, so a reply that fails both checks shows
                  // the server's error message.
                  if(!ServiceProvider.isNotError10(object)) {
                     final String errorMessage = ServiceProvider.getErrorMsg(object);
                     fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                     });
                     return;
                  }

                  if(ServiceProvider.isNotError200(object)) {
                     // Worked case: isSuccessZero true, both error checks passing and result 1
                     // give sent = true. Any other result falls through to sent = false.
                     if(object.getLong("result") == 1L) {
                        sent = true;
                        break evaluate;
                     }
                  } else {
                     final String networkMessage = Variables.applicationContext.getResources().getString(R.string.input_login_network_probelem);
                     fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           Toast.makeText(activity, networkMessage, Toast.LENGTH_SHORT).show();
                        }
                     });
                     return;
                  }
               }

               // Reached only when the error-200 check passed and result was not 1.
               sent = false;
            }

            // Copied into a final local so that the anonymous Runnable can capture it.
            final boolean success = sent;
            fragment.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  BaseActivity context = activity;
                  String message;
                  if(success) {
                     message = Variables.applicationContext.getResources().getString(R.string.success_send);
                  } else {
                     message = Variables.applicationContext.getResources().getString(R.string.operate_failure);
                  }

                  Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                  // Of all the paths through this handler, only this one calls markExitRequested;
                  // the three early returns stop after markCancelRequested.
                  InputPublisherFragment.markExitRequested();
               }
            });
         }
      };
      // The reply is delivered to the handler above, whose toasts are posted through
      // fragment.activity.
      ServiceProvider.postGossip(this.userId, 0L, content, type, response);
   }

   @Override
   public final void perform() {
      // The listener is created before the range check, so it is built even when no publisher
      // opens.
      ProfileContentFragment$GossipAction$1 listener = new ProfileContentFragment$GossipAction$1(this);
      // The publisher opens only for ids Methods.isInUidRange accepts; otherwise perform does
      // nothing.
      if(Methods.isInUidRange(this.userId)) {
         // Both strings come from the fragment's own resources, while the publisher is started
         // with the activity field.
         String title = this.fragment.getResources().getString(R.string.whisper_publisher_text);
         String hint = this.fragment.getResources().getString(R.string.ProfileViewFragment_java_2);
         InputPublisherActivity.startMessagePublisher(this.activity, title, "", listener, hint);
      }

   }
}
