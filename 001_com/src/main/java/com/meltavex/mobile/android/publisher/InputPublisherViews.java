/*
 * Inflates the publisher layout once and exposes its child views as fields, so that the theme
 * classes can show, hide and reset them. The public constructor does every lookup in one pass.
 * Each field is filled from a fixed id and cast to the widget type that the layout must supply.
 * Themes reach these fields through the fragment's getViews() and call setVisibility and similar
 * methods on them. A missing id therefore leaves its field null, and the failure appears inside
 * whichever theme touches that field.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class InputPublisherViews {
	private LinearLayout headerLayout;

	private LinearLayout footerLayout;

	public LinearLayout toolbarLayout;

	public LinearLayout emotionPanel;

	public LinearLayout rootView;

	public EditText editText;

	public GridView emotionGrid;

	/**
	 * attachButton is made visible by the photo, reply, share-status and status themes. The share
	 * theme shows it or hides it depending on the fragment's contentType.
	 */
	public ImageButton attachButton, cameraButton, atButton,
			emotionButton;

	public TextView locationButton, countText;

	public ImageView privacyButton, locationIcon, networkIcon;

	/**
	 * These fields are held as plain View, so callers can change only generic properties such as
	 * visibility unless they cast.
	 */
	public View blankView, poiButton, addressLayout, locatingLayout, locationDivider,
			locationFrame, thumbnailLayout;

	private EditText titleEdit;

	private EditText urlEdit;

	public ImageView photoImage;

	public ImageView statusIcon;

	public ImageView thumbImage;

	private ImageView errorImage;

	/**
	 * The message theme hides this checkbox and unchecks it. The reply and share-status themes
	 * show it.
	 */
	public CheckBox whisperCheck;

	public TextView hintText, actionText;

	public ProgressBar loadingBar;

	private ProgressBar uploadBar;

	public View separatorView, dividerView;
	
	public LinearLayout photoLayout;

	/**
	 * With a null root, the layout_* attributes on the XML root are not applied to rootView.
	 */
	private InputPublisherViews(LayoutInflater inflater) {
		this(inflater, null);
	}

	/**
	 * The view is never attached to root here. A non-null root only supplies layout params, so the
	 * caller must add rootView itself. The casts need the layout root to be a LinearLayout and
	 * each id to be of the cast type.
	 */
	public InputPublisherViews(LayoutInflater inflater, ViewGroup root) {
		rootView = (LinearLayout) inflater.inflate(
				R.layout.publisher_layout_v4, root, false);

		// Every lookup searches inside rootView, so each id must belong to this inflated tree. An
		// id that is absent returns null.
		editText = (EditText) rootView
				.findViewById(R.id.publisher_content);
		// Set in code, so it replaces any imeOptions the layout declares for this field. The
		// keyboard's action key then acts as Done.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		hintText = (TextView) rootView
				.findViewById(R.id.attachment_item_place_hint_text);
		// This color is applied after inflation, so it overrides any text color that the layout
		// gives this view.
		hintText.setTextColor(Color.GRAY);

		cameraButton = (ImageButton) rootView
				.findViewById(R.id.publisher_button_camera);
		locationButton = (TextView) rootView
				.findViewById(R.id.publisher_button_location);
		atButton = (ImageButton) rootView
				.findViewById(R.id.publisher_button_friend);
		attachButton = (ImageButton) rootView
				.findViewById(R.id.publisher_button_attachment);
		emotionButton = (ImageButton) rootView
				.findViewById(R.id.publisher_button_emoji);

		emotionGrid = (GridView) rootView.findViewById(R.id.image_grid);
		emotionPanel = (LinearLayout) rootView
				.findViewById(R.id.grid_layout);

		whisperCheck = (CheckBox) rootView
				.findViewById(R.id.publisher_check_box);

		actionText = (TextView) rootView.findViewById(R.id.action_text);

		loadingBar = (ProgressBar) rootView
				.findViewById(R.id.progress_bar_publish);
		rootView.findViewById(R.id.layout_toolbar);
		statusIcon = (ImageView) rootView
				.findViewById(R.id.current_status_icon);

		// toolbarLayout, separatorView and cameraButton are the views that the photo and status
		// themes set to VISIBLE during bind.
		toolbarLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_toolbar);
		dividerView = rootView
				.findViewById(R.id.layout_view_divider_of_attachment);
		photoImage = (ImageView) rootView
				.findViewById(R.id.publisher_preview_image);
		separatorView = rootView
				.findViewById(R.id.layout_view_separator);
		photoLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_attachment_first);
		thumbImage = (ImageView) rootView
				.findViewById(R.id.publisher_thumb_image);
		countText = (TextView) rootView.findViewById(R.id.text_counter);
		blankView = rootView.findViewById(R.id.voice_btn);
		poiButton = rootView.findViewById(R.id.poi_btn);
		privacyButton = (ImageView) rootView.findViewById(R.id.publisher_privacy);
		addressLayout = rootView.findViewById(R.id.poi_area_layout);
		locatingLayout = rootView.findViewById(R.id.location_progressbar);
		locationDivider = rootView.findViewById(R.id.poi_split_line);
		locationIcon = (ImageView) rootView.findViewById(R.id.poi_icon);
		networkIcon = (ImageView) rootView.findViewById(R.id.arrow_image);
		locationFrame = rootView.findViewById(R.id.layout_location);
		thumbnailLayout = rootView.findViewById(R.id.image_layout);
	}

}
