/*
 * Adapts a list of sections into one flat row sequence for a ListView and renders places feed
 * models through the newsfeed holder machinery. When refreshVisibleHolders posts a rebuild to the
 * handler, each section writes its title header view, model objects and footer view into the
 * events vector, which getCount and getView then read by position. Model rows become NewsfeedItem
 * objects, wrapped in NewsfeedEvent instances that the holder observes and bound through the
 * inherited bindView, while View rows are returned as they are. incrementCounter raises the reply
 * count of a matching model in place.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedObserver;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class SectionListAdapter extends NewsfeedAdapter{
    /**
     * Flattened rows in display order, holding View objects for headers and footers and
     * PlacesFeedDataModel entries for content; it is rebuilt only inside the posted refresh
     * runnable.
     */
    protected Vector events;

    ArrayList sections = new ArrayList();   // list of list

    BaseActivity baseActivity;
    ListView listView;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     */
    private Handler handler;

    /**
     * Shown in place of a row when there are no rows; when it is unset, getView returns a new
     * empty View instead.
     */
    private View emptyView;

    private void setEmptyView(View emptyView){
        this.emptyView = emptyView;
    }

    public SectionListAdapter(View header, View footer, BaseActivity activity, ListView listView){
        // do we need keep a reference to the view?
        super(activity,listView);
        events = new Vector();
        this.baseActivity = activity;
        this.listView = listView;
        if (header != null){
            // The header goes into the ListView itself, so it is not part of events or of any
            // section.
            listView.addHeaderView(header);
            listView.setHeaderDividersEnabled(false);
        }

        this.handler = new Handler();
    }
    
    private void addSection(SectionListAdapter$ListSection section){
        Methods.cleanup();
        this.sections.add(section);
        refreshVisibleHolders();
    }

    private int getFirstView(){
        return sections.size();
    }

    /**
     * Builds a fresh holder on each call; getView uses it both for new views and for recycled
     * views that carry no holder tag.
     */
    private SectionListAdapter$ViewHolder getFirstViewBottom(){
        return new SectionListAdapter$ViewHolder(this,baseActivity);
    }

    // Inserts the section at index; an index past the end appends it.
    public final void insertSection(int index, SectionListAdapter$ListSection section)
    {
        // An index equal to the size also appends; a negative index is not clamped and makes
        // ArrayList.add throw IndexOutOfBoundsException.
        if (index > sections.size()) index = sections.size();
        sections.add(index, section);
        refreshVisibleHolders();
    }


    /**
     * After the superclass update, finds the first places model that matches the item, raises its
     * replyCount by one and stops. Types 1101, 1104 and 502 match on sourceId, 701 compares
     * mediaId with the item's create time, and other types never match. For example, with two 502
     * models of sourceId 9 and an item whose source is 9, only the earlier one in events is
     * incremented. getView later copies replyCount into the comment count.
     */
    @Override
    public final void incrementCounter(NewsfeedItem item) {
        super.incrementCounter(item);
        if(item == null || events == null){
            return;
        }
        for (Iterator it = events.iterator(); it.hasNext();) {
            Object object = it.next();
            if(object instanceof PlacesFeedDataModel){
                PlacesFeedDataModel model = (PlacesFeedDataModel)object;
                switch (model.dataType) {
                  case 1101: 
                  case 1104: 
                      if (model.sourceId == (item.getSourceId())) {
                          model.replyCount++ ;
                          return;
                      }
                      break;

                  case 701: 
                      if (model.mediaId == (item.getCreateTime())) {
                          model.replyCount++ ;
                          return;
                      }
                      break;
                  case 502: 
                      if (model.sourceId == (item.getSourceId())) {
                          model.replyCount++ ;
                          return;
                      }
                      break;    
              }
            }
        
        }
    }

    // Rebuilds the flat item list from all sections on the handler's thread.
    protected final void refreshVisibleHolders()
    {
        // The lock covers only the posting; the runnable runs later on the handler's thread
        // without it, so several quick calls each post their own full rebuild.
        synchronized (this)
        {
            handler.post(new Runnable() {
                public void run() {
                    // Each rebuild starts from an empty list, so a row never appears twice when
                    // the sections are flattened again.
                    events.clear();
                    for (Iterator iterator = sections.iterator(); iterator.hasNext();)
                    {
                        SectionListAdapter$ListSection listsection = (SectionListAdapter$ListSection) iterator.next();
                        listsection.addItemsTo(events);

                    }
                    notifyDataSetChanged();
                }

            });
        }
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so getView can show the empty view; for example, 0
        // events give 1 and 4 events give 4.
        int count=events.size();
        if(0 == count){
            count=1;
        }
        return count;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the row object from events.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionListAdapter$ViewHolder viewHolder;
        
        if(convertView == null){
            viewHolder = getFirstViewBottom();
            convertView = viewHolder.rootView;
        }else{
            viewHolder = (SectionListAdapter$ViewHolder)convertView.getTag();
            if(viewHolder == null){
                viewHolder = getFirstViewBottom();
                convertView = viewHolder.rootView;
            }
        }
        
        // With no rows, position 0 is the placeholder row that getCount adds, and the holder built
        // above goes unused.
        if (events.size() == 0)
        {
            
            if (this.emptyView != null){
                convertView=this.emptyView;
            }else{
                convertView=new View(this.baseActivity);
            }
        }else{
            Object obj=events.get(position);
            // Header and footer rows are returned as they are, and convertView is ignored.
            if(obj instanceof View){
                convertView = (View) obj;
            }else if(obj instanceof PlacesFeedDataModel){
                // Map the places model onto a newsfeed item so the newsfeed holder can render it.
                PlacesFeedDataModel feeddata = (PlacesFeedDataModel)obj;
                NewsfeedItem item=new NewsfeedItem();
                item.setType(feeddata.dataType);
                item.setUserName(feeddata.userName==null?"":feeddata.userName);
                item.setTitle(feeddata.statusText==null?"":feeddata.statusText);
                item.setAddress(feeddata.poiAddress==null?"":feeddata.poiAddress);
                item.setPlaceName(feeddata.poiName==null?"":feeddata.poiName);
                item.setPid(feeddata.pid==null?"":feeddata.pid);
                item.setUserId(feeddata.userId);
                item.setTime(feeddata.addTime);
                item.setLatitude(feeddata.latitudePoi);
                item.setLongitude(feeddata.longitudePoi);

                item.setUserName(feeddata.userName==null?"":feeddata.userName);
                item.setHeadUrl(feeddata.tinyUrl==null?"":feeddata.tinyUrl);
                item.setSourceId(feeddata.sourceId);
                item.setId(feeddata.sourceId);
                item.setOriginTitle(feeddata.originTitle==null?"":feeddata.originTitle); 
                item.setSourceOwnerName(feeddata.forwardOwnerName);
                item.setForwardStatus(feeddata.forwardStatus);
                item.setCommentCount((int)feeddata.replyCount);
                item.hide(false);
                // A privacy value of 0 marks the item as having media; any other value clears it.
                if((feeddata.privacy) == 0)
                {
                    item.setHasMedia(true);
                }else{
                    item.setHasMedia(false);
                }
                // Types other than 1101, 701, 1104 and 502 get no prefix. Type 701 also overrides
                // the title, the id and the photo and thumb arrays with one-element arrays built
                // from the media fields.
                switch (feeddata.dataType) {
                  case 1101: 
                      item.setPrefix(Variables.applicationContext.getResources().getString(R.string.news_constant_cnIn));
                      item.setPlaceComment(feeddata.statusText==null?"":feeddata.statusText);
                     
                      break;
                  case 701: 
                      item.setPrefix(Variables.applicationContext.getResources().getString(R.string.SectionListAdapter_java_1));
                      item.setSourceId(feeddata.sourceId);
                      item.setTitle(feeddata.title);
                      item.setDescription(feeddata.title);
                      item.setTagNames(new String[]{feeddata.statusText});
                      item.setThumbIds(new long[]{feeddata.mediaId});
                      item.setPhotoIds(new long[]{feeddata.userId});
                      item.setPhotoUrls(new String[]{feeddata.feedImageUrl});
                      item.setThumbUrls(new String[]{feeddata.feedImageUrl});
                      item.setId(feeddata.mediaId);
                      break;
                  case 1104: 
                      item.setPrefix(Variables.applicationContext.getResources().getString(R.string.publisher_appraise));
                      item.setPlaceComment(feeddata.statusText);
                      break;
                  case 502: 
                      item.setPrefix(Variables.applicationContext.getResources().getString(R.string.news_constant_cnIn));
                      break;    
              }
                // An lbsId of 0 falls back to sourceId; for example, lbsId 0 with sourceId 42
                // gives an lbsId of 42.
                if(feeddata.lbsId==0){
                    item.setLbsId(feeddata.sourceId);
                }else{
                    item.setLbsId(feeddata.lbsId);
                }
                NewsfeedEvent temevent=NewsfeedEventWrapper.getInstance().create(item);
                // The holder takes the event's hash as its id and registers as the event's
                // observer before bindView fills it.
                viewHolder.setItemId(temevent.hashCode());
                temevent.addObserver((NewsfeedObserver) viewHolder);
                this.bindView(viewHolder, temevent);
            }
        }
        return convertView;
    }
  
}
