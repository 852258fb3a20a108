/*
 * Backs a list of recommended contacts, one row per contact with an avatar, a name and an
 * add-friend button. The constructor wraps each Contact in an AdapterItem that holds that row's
 * request state, and getView reads the state to decide how the button looks and whether it reacts.
 * A click, once the network check passes, calls AdapterItem.addFriend. That call marks the item in
 * progress and sends a friend request through ServiceProvider, and on the reply it updates the
 * state and calls notifyDataSetChanged so the row is redrawn. The owning fragment calls recycle
 * when it tears down its views, which drops the data and references.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ContactRecommendAdapter extends BaseAdapter
{
    /**
     * Assigned by casting the BaseSecondFragment given to the constructor, so the caller must pass
     * a ContactRecommendFragment or construction throws ClassCastException.
     */
    ContactRecommendFragment fragment;
    Context context;
    Resources resources;
    /**
     * Items are built from this array once, in the constructor, so later changes to the array
     * never reach the rows.
     */
    private Contact[] contacts;
    private LayoutInflater inflater;
    private ListViewScrollListener scrollListener;
    private AbsListView listView;
    /**
     * Parallel to contacts, in the same order and length, so row i shows contacts[i]. It is null
     * when contacts was null or empty and after recycle, and getCount relies on that to report an
     * empty list.
     */
    private AdapterItem [] items;
    
    /**
     * Requires a non-null listView. Setting the scroll listener replaces whatever listener the
     * list had before.
     */
    ContactRecommendAdapter(Context context , BaseSecondFragment fragment , AbsListView listView, Contact[] contacts)
    {
        this.context = context;
        this.resources = this.context.getResources();
        this.contacts = contacts;
        this.fragment = (ContactRecommendFragment) fragment;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.scrollListener = new ListViewScrollListener(this, null);
        this.listView.setOnScrollListener(this.scrollListener);
        
        buildItems();
    }
    
    private void bindView(int position, View holderV) {
        ContactRecommendAdapter$Holder holder = (ContactRecommendAdapter$Holder) holderV.getTag();
        holder.reset();

        final ContactRecommendAdapter.AdapterItem item = items[position];
        Contact contact = item.contact;
        
        long id = contact.userId;
        String name = contact.name;
        String head = contact.headUrl;
        holder.nameView.setText(name);

        if (!TextUtils.isEmpty(head) && !TextUtils.isDigitsOnly(head)) {
            Bitmap bitmap = ImagePool.getMemoryBitmap(head);
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageForAdapter(head, ContactRecommendAdapter.this);
            }
        } else if (!TextUtils.isEmpty(String.valueOf(id)) && id != 0) {
            Bitmap bitmap = ImagePool.getMemoryBitmap(ServiceProvider.getHeadUrl(id));
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageById(id, ContactRecommendAdapter.this);
            }
        } else {
            Bitmap bitmap = ImagePool.getMemoryBitmap(head);
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
            }
        }
        
        switch(item.state){
        case 0:
            {
                holder.addButton.setEnabled(true);
                holder.addButton.setTextColor(resources.getColor(R.color.list_default_time));
                holder.addButton.setText(resources.getText(R.string.contact_recommend_add));
                
                holder.addButton.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if(Methods.isNetworkAvailable(context, true))
                        {
                            item.addFriend();
                        }
                    }
                    
                });
                break;
            }
            
        case 1:
            {
                holder.addButton.setTextColor(resources.getColor(R.color.desktop_usernames));
                holder.addButton.setEnabled(false);
                break;
            }
        
        case 3:
            {
                holder.addButton.setTextColor(resources.getColor(R.color.desktop_usernames));
                holder.addButton.setText(resources.getText(R.string.contact_recommend_waiting));
                holder.addButton.setEnabled(false);
                break;
            }
        }
    }
    
    private void buildItems(){
        if(contacts == null || contacts.length <= 0){
            return;
        }
        // Example: three contacts give items[0..2], each wrapping the contact at the same index.
        items = new AdapterItem[contacts.length];
        int i = 0;
        for(Contact contact:contacts){
            items[i++]=new AdapterItem(contact);
        }
    }
    
    /**
     * Items are cleared before notifyDataSetChanged, so the list sees getCount of 0 and drops its
     * rows. The notify only fires while contacts is still set, so a second call does nothing
     * visible. Once this has run, getView must not be reached.
     */
    protected final void recycle(){
        if(items != null){
            items = null;
        }
        
        if(contacts != null){
            contacts = null;
            this.notifyDataSetChanged();
        }
        
        if(listView != null){
            listView = null;
        }
        
        if(scrollListener != null){
            scrollListener = null;
        }
        
        if(fragment != null){
            fragment = null;
        }
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position)
    {
        return items == null ? 0 : items[position];
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so they identify a slot rather than a contact.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated only when there is no recycled row to reuse. The holder stored in the
        // tag lets later binds skip the findViewById lookups.
        if (convertView == null) {
            ContactRecommendAdapter$Holder holder = new ContactRecommendAdapter$Holder(this);
            convertView = inflater.inflate(R.layout.contact_recommend_item, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.contact_recommend_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_recommend_name);
            holder.addButton = (Button) convertView.findViewById(R.id.contact_recommend_add_friend_btn);
            
            convertView.setTag(holder);
        }
        
        ContactRecommendAdapter$Holder holder = (ContactRecommendAdapter$Holder) convertView.getTag();
        // Called on every bind because a recycled row still shows another contact's data.
        holder.reset();

        // The item is captured as final so the click listener installed below calls addFriend on
        // this row's contact.
        final AdapterItem item = items[position];
        Contact contact = item.contact;
        
        final long id = contact.userId;
        final String name = contact.name;
        String head = contact.headUrl;
        holder.nameView.setText(name);

        // Avatar source: a non-empty headUrl that is not all digits is used directly as the image
        // key; otherwise a nonzero userId is turned into a URL by ServiceProvider.getHeadUrl;
        // otherwise only the memory cache is tried. Example: headUrl "12345" is all digits, so
        // with a nonzero userId the second branch runs.
        if (!TextUtils.isEmpty(head) && !TextUtils.isDigitsOnly(head)) {
            Bitmap bitmap = ImagePool.getMemoryBitmap(head);
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                // The default avatar shows at once, and the load is requested with this adapter
                // passed to ImagePool.
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageForAdapter(head, ContactRecommendAdapter.this);
            }
        } else if (!TextUtils.isEmpty(String.valueOf(id)) && id != 0) {
            Bitmap bitmap = ImagePool.getMemoryBitmap(ServiceProvider.getHeadUrl(id));
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                ImagePool.loadImageById(id, ContactRecommendAdapter.this);
            }
        } else {
            Bitmap bitmap = ImagePool.getMemoryBitmap(head);
            if (bitmap != null) {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(bitmap));
            } else {
                holder.headView.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
            }
        }
        
        // State 0 leaves the button enabled and clickable; states 1 and 3 disable it, and a
        // disabled button does not deliver clicks. Any other value leaves the button as
        // holder.reset() left it.
        switch(items[position].state){
        case 0:
            {
                holder.addButton.setEnabled(true);
                holder.addButton.setTextColor(resources.getColor(R.color.list_default_time));
                holder.addButton.setText(resources.getText(R.string.contact_recommend_add));
                
                holder.addButton.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // When the check fails, nothing is sent and the state stays 0, so the user
                        // can tap again.
                        if(Methods.isNetworkAvailable(context, true))
                        {
                            item.addFriend();
                        }
                    }
                    
                });
                break;
            }
            
        case 1:
            {
                holder.addButton.setTextColor(resources.getColor(R.color.desktop_usernames));
                holder.addButton.setEnabled(false);
                break;
            }
        
        case 3:
            {
                holder.addButton.setTextColor(resources.getColor(R.color.desktop_usernames));
                holder.addButton.setText(resources.getText(R.string.contact_recommend_waiting));
                holder.addButton.setEnabled(false);
                break;
            }
        }
        return convertView;
    }
    
    /**
     * One per contact. The request state lives here rather than in the row views, because recycled
     * rows are rebuilt from it on every getView.
     */
    class AdapterItem 
    implements AddFriendState
    {
        // 0: not requested yet, 1: request in progress, 3: request sent
        public int state = 0;
        Contact contact;
        
        /**
         * Built without a Looper, so it is bound to the thread that builds the adapter. Every
         * state change below runs there, on the same thread where getView reads it.
         */
        private Handler handler = new Handler();
        
        final ContactRecommendAdapter adapter;
        
        public AdapterItem(Contact c){
            this.adapter = ContactRecommendAdapter.this;
            this.contact = c;
        }

        /**
         * The switch to state 1 is posted rather than set directly, so it takes effect after this
         * method returns and the request below has already been issued.
         */
        public final void addFriend() {
            
            handler.post(new Runnable(){
                @Override
                public void run() {
                    state = 1;
                    ContactRecommendAdapter.this.notifyDataSetChanged();
                }
            });
            
            // Formats the request text with the current user's name; it is sent only on the userId
            // path.
            String requestWord  = resources.getString(R.string.contact_import_content_add_friend_author , Variables.userName);
            INetResponse response = new INetResponse(){

                @Override
                public void onResponse(INetRequest request, JsonValue response)
                {
                    // The reply may arrive on another thread, so its handling is moved to the
                    // handler's thread before it touches state or the adapter.
                    handler.post(this.new Runnable1(response, request));
                }
                
                private class Runnable1 implements Runnable{
                    
                    private JsonValue value;
                    private INetRequest request;

                    Runnable1(JsonValue _value , INetRequest _request){
                        super();
                        value = _value;
                        request = _request;
                    }
                    
                    @Override
                    public void run()
                    {
                        // Replies that are not JSON objects change nothing.
                        if(value != null && value instanceof JsonObject)
                        {
                            JsonObject json = (JsonObject)value;
                            // When the response check passes and result is 1, the item moves to
                            // state 3, so the button shows the waiting text and stays disabled.
                            // When the check fails, the item returns to state 0 so the button
                            // works again.
                            if(Methods.checkResponse(request, json)){
                                long code = (int) json.getNum("result");
                                if(code == 1){
                                    state = 3;
                                    adapter.notifyDataSetChanged();
                                    Methods.showToast(resources.getString(R.string.apply_friend_success), true);
                                }
                            }else{
                                state = 0;
                                adapter.notifyDataSetChanged();
                            }
                            
                        }
                    }
                    
                }
                
            };
            
            // A contact with userId 0 is requested by its first phone number instead, so such a
            // contact must carry at least one phone or get(0) throws.
            if(contact.userId != 0){
                ServiceProvider.requestFriend(contact.userId, requestWord, response, false, 593);
            }else{
                String num = contact.getPhones().get(0).getNumber();
                ServiceProvider.quasiFriendRequest(num, response, false);
            }
            
        }
    }
    
}
