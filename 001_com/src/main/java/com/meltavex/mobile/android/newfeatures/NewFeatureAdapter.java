/*
 * Supplies the four gallery pages, each drawn as a background image; the fourth page also shows an
 * agreement checkbox and a start button. getView inflates a page only when no view is recycled,
 * and stores that page's child views in fields. Pressing start may send a becomeFan request, then
 * reads the saved accounts through AccountDAO. The first account flagged as default fills the
 * shared Variables and ServiceProvider session fields and opens DesktopActivity with auto-login
 * extras; otherwise Login opens. In both cases the hosting activity finishes.
 */
package com.meltavex.mobile.android.newfeatures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewFeatureAdapter extends BaseAdapter {
	
	
	/**
	 * Must be an Activity, because the start button casts it in order to finish the guide.
	 */
	Context context;
	
	private LinearLayout extraLayout;
	private LinearLayout pageLayout;
	Button startButton;
	CheckBox agreeBox;
	private TextView checkLabel;
	/**
	 * One drawable per page. Its length is the count, and position indexes it directly, so
	 * position 3 is the last page.
	 */
	private Integer[] pageImages = {R.drawable.page_one, R.drawable.page_two, R.drawable.page_three, R.drawable.page_four};
	
	public NewFeatureAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return pageImages.length;
	}

	@Override
	public Object getItem(int position) {
		// The position, autoboxed to Integer, is the only item data the gallery needs.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Methods.reservedLog(this, "tag", "NewFeatureActivity getView position = "+position);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The fields are assigned only here, so when a convertView is recycled they still refer to
		// the children of the most recently inflated page.
		if(convertView == null){
			convertView = li.inflate(R.layout.new_feature_picture, null);
			extraLayout = (LinearLayout)convertView.findViewById(R.id.new_feature_extra);
			pageLayout = (LinearLayout)convertView.findViewById(R.id.new_feature_image_layout);
			startButton = (Button) convertView.findViewById(R.id.new_feature_start_button);
			agreeBox = (CheckBox) convertView.findViewById(R.id.new_feature_checkbox);
			checkLabel = (TextView)convertView.findViewById(R.id.checkbox_label);
			// Copied into a final local so the label listener keeps toggling this page's checkbox
			// after a later inflation reassigns agreeBox.
			final CheckBox labelAgreeBox = agreeBox;
			
			
			// Lets a tap on the label text flip the checkbox, as if the label were part of it.
			checkLabel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(labelAgreeBox.isChecked()){
						labelAgreeBox.setChecked(false);
					}
					else{
						labelAgreeBox.setChecked(true);
					}
				}
			});
		}
		
		switch (position) {
		case 3://最后一屏显示额外布局和开始按钮
			extraLayout.setVisibility(View.VISIBLE);
			Methods.reservedLog(this, "tag", "NewFeatureActivity getView position = 3，显示一个新的布局");
			pageLayout.setBackgroundResource(pageImages[position]);
			
			
			// Looked up from convertView rather than taken from the fields, so the listener works
			// on the controls of the view being returned.
			final Button pageStartButton = (Button) convertView.findViewById(R.id.new_feature_start_button);
			final CheckBox pageAgreeBox = (CheckBox) convertView.findViewById(R.id.new_feature_checkbox);
			pageStartButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Disabled at once so a second tap does not run this handler again.
					pageStartButton.setClickable(false);
					if(pageAgreeBox.isChecked()){
						// Sent only when the box is checked. The response is only logged, and the
						// code below does not wait for it.
						ServiceProvider.becomeFan(600006117, new INetResponse() {

							@Override
							public void onResponse(INetRequest request, JsonValue response) {
								Methods.reservedLog(this, "tag","NewFeatureActivity response obj = "+response.toString());
							}
						}, false, 0);
					}
					// Cleared first so it ends up holding only an account found in this pass.
					Variables.defaultAccount = "";
					try {
						Variables.userInfo = ((AccountDAO) DAOFactory.getInstance()
								.getDAO(DAOTYPE.ACCOUNT))
								.getUserInfo(context.getApplicationContext());
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
					String[] accountList = Variables.userInfo.getKeys();
					JsonObject userInfoObject;
						// Stops at the first account whose isdefault is "1". Before that, each
						// account with last_login 1 overwrites defaultAccount. For example, if
						// accounts A and B both have last_login 1 and neither is default,
						// defaultAccount ends as B's account.
						for (int i = 0; i < accountList.length; i++) {
							userInfoObject = Variables.userInfo.getJsonObject(accountList[i]);
							if(userInfoObject.getString("isdefault").equals("1")){
								
								Variables.userId = userInfoObject.getNum("uid");
								Variables.account = userInfoObject.getString("account");
								Variables.password = userInfoObject.getString("pwd");
								Variables.ticket = userInfoObject.getString("ticket");
								Variables.userName = userInfoObject.getString("name");
								ServiceProvider.sessionKey = userInfoObject
										.getString("sessionkey");
								ServiceProvider.sessionSecret = userInfoObject
										.getString("srt_key");

								// A missing session key is stored as an empty string, so
								// sessionKey is never left null here.
								if (ServiceProvider.sessionKey == null) {
									ServiceProvider.sessionKey = "";
								}
								String name = null;
								try {
									name = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).getName(context.getApplicationContext());
								} catch (NotFoundDAOException e) {
									e.printStackTrace();
								}
								// The extras mark this launch as an auto-login from the welcome
								// screen. Name is added only when the DAO returned one.
								Intent intent = new Intent(context, DesktopActivity.class);
								intent.putExtra("autoLogin", true);
								intent.putExtra("from_login", true);
								intent.putExtra("from", "from_welcome_screen");
								if(name != null){
								    intent.putExtra("name", name);
								}
								context.startActivity(intent);
								((Activity) context).finish();
								// Returning skips the Login fallback below.
								return;
							}
							if((int) userInfoObject.getNum("last_login") == 1){
								Variables.defaultAccount = userInfoObject.getString("account");
							}
						}
					
					// Reached when no account is flagged default, which includes an empty account
					// list.
					Intent intent = new Intent(context, Login.class);
					context.startActivity(intent);
					((Activity) context).finish();
				}
			});
			break;
		default://其他布局显示背景图
			// Pages 0 to 2 get only their background image.
			pageLayout.setBackgroundResource(pageImages[position]);
			break;
		}
        return convertView;
	}
}
