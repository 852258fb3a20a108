/*
 * Shows a confirm dialog as an activity whose title, message and button labels come from string
 * resource IDs passed as Intent extras. startDialog packs the IDs and an action type. onCreate
 * inflates the layout, and applyIntentExtras binds the text and chooses which listener the OK
 * button gets.
 */
package com.meltavex.mobile.android.sixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.meltavex.mobile.android.R;

public class SixinDialogActivity extends Activity {
	private static final int TYPE_NONE = 0;
	private static final int TYPE_FINISH = 1;

	private static int TYPE_CONFIRM = 1;
	private static int TYPE_CLEAR_HISTORY = 2;

	/**
	 * These are created with the instance, so each listener holds this activity and finishes it
	 * after its own action.
	 */
	private View.OnClickListener threadClickListener = new SixinDialogActivity$1(this);
	private View.OnClickListener cancelClickListener = new SixinDialogActivity$2(this);

	private View.OnClickListener clearClickListener = new SixinDialogActivity$3(this);

	public static void startDialog(Context context, int title, int content,
			int btnText, int cancel, int action) {
		Intent it = new Intent(context, SixinDialogActivity.class);
		it.putExtra("title", title);
		it.putExtra("content", content);
		it.putExtra("okBtn", btnText);
		it.putExtra("cancelBtn", cancel);
		it.putExtra("type", action);
		context.startActivity(it);
	}

	private void applyIntentExtras() {
		Intent intent = getIntent();
		if (null == intent) {
			return;
		}
		TextView title = (TextView) findViewById(R.id.dialog_title);
		TextView content = (TextView) findViewById(R.id.dialog_content);
		Button okBtn = (Button) findViewById(R.id.dialog_ok_btn);
		Button cancelBtn = (Button) findViewById(R.id.dialog_cancel_btn);

		int titleInt = intent.getIntExtra("title", 0);
		int contentInt = intent.getIntExtra("content", 0);
		int okBtnInt = intent.getIntExtra("okBtn", 0);
		int cacelBtnInt = intent.getIntExtra("cancelBtn", 0);

		int typeInt = intent.getIntExtra("type", 0);

		title.setText(titleInt);
		content.setText(contentInt);
		okBtn.setText(okBtnInt);
		// Type 1 gets the background-thread listener and 2 gets the clear-history listener; any
		// other value leaves OK with no listener.
		switch (typeInt) {
		case TYPE_FINISH:
			okBtn.setOnClickListener(threadClickListener);
			break;
		case 2:
			okBtn.setOnClickListener(clearClickListener);
			break;
		default:
			break;
		}
		// A cancel ID of 0 means no cancel button; GONE hides it and also frees its space in the
		// layout.
		if (0 != cacelBtnInt) {
			cancelBtn.setText(cacelBtnInt);
			cancelBtn.setOnClickListener(cancelClickListener);
		} else {
			cancelBtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v5_0_1_dialog_layout);
		// This comes after setContentView so that findViewById can find the dialog's views.
		applyIntentExtras();
	}
}
