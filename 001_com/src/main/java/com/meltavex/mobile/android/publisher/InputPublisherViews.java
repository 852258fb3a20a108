package com.meltavex.mobile.android.publisher;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * Holds the views of the publisher input screen, all looked up once from publisher_layout_v4. The
 * public fields are shared by the PublisherTheme subclasses, which only switch their visibility.
 */
public class InputPublisherViews {
	private LinearLayout headerLayout;

	private LinearLayout footerLayout;

	public LinearLayout toolbarLayout;

	public LinearLayout gridContainer;

	public LinearLayout rootLayout;

	public EditText contentEdit;

	public GridView imageGrid;

	public ImageButton attachButton, locationButton, cameraButton, friendButton,
			emojiButton;

	private EditText titleEdit;

	private EditText urlEdit;

	public ImageView previewImage;

	public ImageView statusIcon;

	public ImageView thumbImage;

	private ImageView errorImage;

	public CheckBox checkBox;

	public TextView hintText, actionText;

	public ProgressBar loadingBar;

	private ProgressBar uploadBar;

	public View separatorView, dividerView;
	
	public LinearLayout photoLayout;

	/**
	 * With a null root, the layout_* attributes on the XML root are not applied to rootLayout.
	 */
	private InputPublisherViews(LayoutInflater inflater) {
		this(inflater, null);
	}

	/**
	 * The view is never attached to root here. A non-null root only supplies layout params, so the
	 * caller must add rootLayout itself. The casts need the layout root to be a LinearLayout and
	 * each id to be of the cast type.
	 */
	public InputPublisherViews(LayoutInflater inflater, ViewGroup root) {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.publisher_layout_v4, root, false);

		contentEdit = (EditText) rootLayout
				.findViewById(R.id.publisher_content);
		// The IME action is set in code, so it holds whatever the XML says.
		contentEdit.setImeOptions(6);

		hintText = (TextView) rootLayout
				.findViewById(R.id.attachment_item_place_hint_text);
		// Overrides the hint text colour from the layout.
		hintText.setTextColor(Color.GRAY);

		cameraButton = (ImageButton) rootLayout
				.findViewById(R.id.publisher_button_camera);
		locationButton = (ImageButton) rootLayout
				.findViewById(R.id.publisher_button_location);
		friendButton = (ImageButton) rootLayout
				.findViewById(R.id.publisher_button_friend);
		attachButton = (ImageButton) rootLayout
				.findViewById(R.id.publisher_button_attachment);
		emojiButton = (ImageButton) rootLayout
				.findViewById(R.id.publisher_button_emoji);

		imageGrid = (GridView) rootLayout.findViewById(R.id.image_grid);
		gridContainer = (LinearLayout) rootLayout
				.findViewById(R.id.grid_layout);

		checkBox = (CheckBox) rootLayout
				.findViewById(R.id.publisher_check_box);

		actionText = (TextView) rootLayout.findViewById(R.id.action_text);

		loadingBar = (ProgressBar) rootLayout
				.findViewById(R.id.progress_bar_publish);
		rootLayout.findViewById(R.id.layout_toolbar);
		statusIcon = (ImageView) rootLayout
				.findViewById(R.id.current_status_icon);

		toolbarLayout = (LinearLayout) rootLayout
				.findViewById(R.id.layout_toolbar);
		dividerView = (View) rootLayout
				.findViewById(R.id.layout_view_divider_of_attachment);
		previewImage = (ImageView) rootLayout
				.findViewById(R.id.publisher_preview_image);
		separatorView = (View) rootLayout
				.findViewById(R.id.layout_view_separator);
		photoLayout = (LinearLayout) rootLayout
				.findViewById(R.id.layout_attachment_first);
		thumbImage = (ImageView) rootLayout
				.findViewById(R.id.publisher_thumb_image);
	}

}
