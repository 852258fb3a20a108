/*
 * Shows a title-less, full-screen guide. It inflates the new_feature layout and finds the
 * NewFeatureGallery in it. It then gives the gallery a NewFeatureAdapter built with this activity
 * as context, so the last page can start the next screen and finish this activity. The selection
 * listener does nothing.
 */
package com.meltavex.mobile.android.newfeatures;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class NewFeatureActivity extends Activity {
	private NewFeatureGallery gallery;
	private NewFeatureAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Methods.reservedLog(this, "tag", "我来到了新功能引导");
		this.setContentView(R.layout.new_feature);
		
		gallery = (NewFeatureGallery) findViewById(R.id.new_feature_gallery);
        gallery.setPressed(false);
		adapter = new NewFeatureAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
}
