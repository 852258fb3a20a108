/*
 * Plays the video whose address arrives in the "uri" intent extra, which launch sets after
 * rejecting null or empty input. onCreate builds the controls and the surface, and surfaceCreated
 * calls startPlayback, which creates a MediaPlayer and prepares it asynchronously. onPrepared then
 * sizes the surface, starts a Timer that posts a ProgressUpdater to the UI thread every 10 ms, and
 * starts playback. ProgressUpdater reads the package-visible fields mediaPlayer, seekBar,
 * currentTimeText, lastInteractionTime and controlsVisible, and calls hideControls. stopPlayback
 * releases the player and resets the UI, and it runs from surfaceDestroyed, onDestroy and the
 * server-died error.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RMediaPlayer extends Activity implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {
	/**
	 * Null until the surface is first created and again after stopPlayback; startPlayback uses
	 * this null check to choose between creating a new player and resuming the existing one.
	 */
	MediaPlayer mediaPlayer;
	SeekBar seekBar;
	TextView currentTimeText;
	private TextView durationText;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	ImageButton playButton;
	ImageButton pauseButton;
	private LinearLayout loadingLayout;
	String videoUri;
	LinearLayout controlBar;
	private Timer progressTimer;

	/** video seek flag */
	boolean seeking = false;
	boolean controlsVisible = true;
	boolean fullScreen = false;
	/**
	 * Time in milliseconds of the last control interaction; ProgressUpdater hides the control bar
	 * once more than 4000 ms have passed since this value.
	 */
	long lastInteractionTime;
	
	private void readUriFromIntent() {
		// get uri
		videoUri = getIntent().getStringExtra("uri");
		if (videoUri == null || videoUri.equals("")) {
			showErrorAndExit(Variables.applicationContext.getResources().getString(
					R.string.video_uri_error));
		}
	}

	public static void launch(Activity activity, String url) {
		// A null or empty url shows a toast and returns without starting the activity.
		if (url == null || url.equals("")) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.video_uri_is_null), false);
			return;
		}

		Intent i = new Intent(activity, RMediaPlayer.class);
		i.putExtra("uri", url);
		activity.startActivity(i);
	}

	private void showErrorAndExit(String text) {
		Methods.showToast(text, true);
		this.finish();
	}

	/**
	 * @param full is or not FullScreenView
	 */
	private void setFullScreen(boolean full) {
		// With no player yet, nothing changes, and not even the fullScreen flag is updated.
		if (this.mediaPlayer != null) {
			fullScreen = full;
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.surfaceView
					.getLayoutParams();

			if (!full) {
				//resize container to WRAP_CONTENT
				lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
				lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			} else {
				// Full screen keeps the video's aspect ratio at the display height; for example a
				// 1280x720 video on a 1080-pixel-high display gives scale 1.777… and a 1920x1080
				// surface.
				float scale = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
				int height = getWindowManager().getDefaultDisplay().getHeight();

				lp.width = (int)(height * scale);
				lp.height = height;
			}

			this.surfaceView.setLayoutParams(lp);
		}
	}

	/**
	 * init ui components
	 */
	private void initViews() {
		currentTimeText = (TextView) findViewById(R.id.video_position_text);
		durationText = (TextView) findViewById(R.id.video_duration_text);
		seekBar = (SeekBar) findViewById(R.id.video_seek_bar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mediaPlayer != null) {
					try {
						/** seek media player to this position */
						mediaPlayer.seekTo(seekBar.getProgress());
						seeking = false;
						lastInteractionTime = System.currentTimeMillis();
					} catch (IllegalStateException e) {
						// seekTo throws IllegalStateException when the player is in a state that
						// does not allow seeking, and this closes the activity.
						showErrorAndExit(Variables.applicationContext.getResources().getString(
								R.string.video_media_player_went_to_error_state));
					}
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					seeking = true;
					lastInteractionTime = System.currentTimeMillis();
				}

			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});

		/** trick to prevent event propagate to upper layer */
		controlBar = (LinearLayout) findViewById(R.id.video_control_bar);
		// Setting any click listener, null included, makes the bar clickable, so taps on it are
		// consumed and do not reach the surface's show/hide toggle.
		controlBar.setOnClickListener(null);

		loadingLayout = (LinearLayout) findViewById(R.id.video_loading_layout);

		playButton = (ImageButton) findViewById(R.id.video_play_btn);
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startPlayback();
			}
		});
		pauseButton = (ImageButton) findViewById(R.id.video_pause_btn);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pausePlayback();
			}
		});
		
		ImageButton stopButton = (ImageButton) findViewById(R.id.video_stop_btn);
		stopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		final ImageButton full_screen_btn = (ImageButton) findViewById(R.id.video_play_full_screen_btn);
		full_screen_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lastInteractionTime = System.currentTimeMillis();

				if (mediaPlayer != null) {
					if (fullScreen) {
						setFullScreen(false);

						full_screen_btn.setBackgroundResource(R.drawable.video_player_btn_full_screen);
					} else {
						setFullScreen(true);

						full_screen_btn.setBackgroundResource(R.drawable.video_player_btn_center_screen);
					}
				}
			}
		});
	}
	
	private void startPlayback() {
		// The first call creates and configures the player; later calls resume the existing one.
		if (mediaPlayer == null) {
			try {
				this.mediaPlayer = new MediaPlayer();
				// The display and listeners are attached before prepareAsync, which returns at
				// once; playback itself starts later in onPrepared.
				this.mediaPlayer.setDisplay(surfaceHolder);
				this.mediaPlayer.setDataSource(videoUri);
				this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				this.mediaPlayer.setOnBufferingUpdateListener(this);
				this.mediaPlayer.setOnCompletionListener(this);
				this.mediaPlayer.setOnPreparedListener(this);
				this.mediaPlayer.setOnErrorListener(this);
				this.mediaPlayer.prepareAsync();
			} catch (IOException e) {
				showErrorAndExit(Variables.applicationContext.getResources().getString(
						R.string.video_prepare_media_player_failed));
			}
		} else {
			this.mediaPlayer.start();
			this.lastInteractionTime = System.currentTimeMillis();
			this.pauseButton.setVisibility(View.VISIBLE);
			this.playButton.setVisibility(View.GONE);
		}
	}

	private void initSurface() {
		surfaceView = (SurfaceView) findViewById(R.id.VideoViewer);

		surfaceView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (controlsVisible)
					hideControls();
				else
					showControls();
			}
		});

		surfaceHolder = surfaceView.getHolder();
		// Push-buffer surfaces are required for MediaPlayer output on older Android versions, and
		// newer versions ignore the setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder surfaceholder) {
				startPlayback();
			}

			public void surfaceChanged(SurfaceHolder surfaceholder, int i,
					int j, int k) {
			}

			public void surfaceDestroyed(SurfaceHolder surfaceholder) {
				stopPlayback();
			}

		});
	}

	private void pausePlayback() {
		// Does nothing unless the player exists and is playing, so the buttons are not swapped for
		// a paused or unprepared player.
		if (mediaPlayer != null && this.mediaPlayer.isPlaying()) {
			this.pauseButton.setVisibility(View.GONE);
			this.playButton.setVisibility(View.VISIBLE);
			this.mediaPlayer.pause();
		}
	}

	/**
	 * release media player resource
	 */
	final void stopPlayback() {
		this.pauseButton.setVisibility(View.GONE);
		this.playButton.setVisibility(View.VISIBLE);

		currentTimeText.setText("00:00:00");
		durationText.setText("00:00:00");

		// The timer is cancelled before the player is released so that no further ProgressUpdater
		// runs are posted; runs that are already queued see the null player and skip.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}

		if (seekBar != null) {
			seekBar.setProgress(0);
			seekBar.setSecondaryProgress(0);
		}

		// Setting the field to null makes a repeated call harmless: a second call, such as
		// onDestroy after surfaceDestroyed, only resets the UI.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * show control bar
	 */
	private void showControls() {
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);

		controlBar.startAnimation(animation);
		controlBar.setVisibility(View.VISIBLE);

		// Restarting the interaction clock gives the shown bar a fresh 4-second period before
		// ProgressUpdater hides it again.
		this.lastInteractionTime = System.currentTimeMillis();
		controlsVisible = true;
	}

	/**
	 * hide control bar
	 */
	void hideControls() {
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);

		controlBar.startAnimation(animation);
		// INVISIBLE, unlike GONE, keeps the bar's space in the layout.
		controlBar.setVisibility(View.INVISIBLE);
		controlsVisible = false;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mp != null) {
			// Buffering arrives as a percentage and is converted to milliseconds on the seek bar's
			// scale; for example 50 percent of a 120000 ms video gives a secondary progress of
			// 60000.
			seekBar.setSecondaryProgress(percent * mp.getDuration() / 100);
		}
	}


    @Override  
    public void onCompletion(MediaPlayer mp) {  
        // Only the buttons change, so pressing play calls start on the completed player, which
        // plays from the beginning again.
        this.pauseButton.setVisibility(View.GONE);
		this.playButton.setVisibility(View.VISIBLE);
    }  
 
    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.video_play);
        
        // get uri
        videoUri = getIntent().getStringExtra("uri");
		// finish does not stop onCreate, so the views and the surface are still set up after an
		// invalid uri.
		if (videoUri == null || videoUri.equals("")) {
			showErrorAndExit(Variables.applicationContext.getResources().getString(
					R.string.video_uri_error));
		}
		
		initViews();
		
		surfaceView = (SurfaceView) findViewById(R.id.VideoViewer);
		
		surfaceView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (controlsVisible)
					hideControls();
				else
					showControls();
			}
		});

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder surfaceholder) {
				startPlayback();
			}

			public void surfaceChanged(SurfaceHolder surfaceholder, int i,
					int j, int k) {
			}

			public void surfaceDestroyed(SurfaceHolder surfaceholder) {
				stopPlayback();
			}

		});
    }
    
    

    @Override
    protected void onDestroy() {
    	stopPlayback();
		
		super.onDestroy();
    }

    /**
     * Returning true marks the error as handled; for codes that reach the default branch, false
     * makes MediaPlayer call onCompletion, which resets the buttons.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean handled = true;
		String errorMessage = "";

		switch (what) {

		case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
			errorMessage = Variables.applicationContext.getResources().getString(
					R.string.video_media_server_suddenly_went_away);
			showErrorAndExit(errorMessage);
			// For this error the player is also released at once, before the activity finishes.
			stopPlayback();
			break;
		}
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
			errorMessage = Variables.applicationContext.getResources().getString(
					R.string.video_not_valid_for_progressive_playback);
			showErrorAndExit(errorMessage);
			break;
		}
		case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
			errorMessage = Variables.applicationContext.getResources().getString(
					R.string.video_unkonw_error);
			showErrorAndExit(errorMessage);
			break;
		}
		default: {
			handled = false;
			break;
		}
		}
		return handled;
	}

    @Override  
    protected void onPause() { 
       super.onPause();  
    }  
  
    public void onPrepared(MediaPlayer mp) {
		if (this.mediaPlayer == null) {
			showErrorAndExit(Variables.applicationContext.getResources().getString(
					R.string.video_start_media_player_error));
		} else {
			int videoWidth = this.mediaPlayer.getVideoWidth();
			int videoHeight = this.mediaPlayer.getVideoHeight();
			// A stream without a video track reports zero width or height, and that is treated as
			// a start failure.
			if (videoWidth == 0 || videoHeight == 0) {
				showErrorAndExit(Variables.applicationContext.getResources().getString(
						R.string.video_start_media_player_error));
			} else {
				// A new Timer is created on each successful prepare; each 10 ms tick posts a
				// ProgressUpdater to the UI thread, because views may only be changed there.
				this.progressTimer = new Timer();
				// refresh the playback progress on the UI thread
				this.progressTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new ProgressUpdater(RMediaPlayer.this));
					}
				}, 0, 10);

				// The duration in milliseconds is divided into whole seconds for formatTime; for
				// example 3725000 ms is shown as "01:02:05".
				durationText.setText(VideoData.formatTime(this.mediaPlayer
						.getDuration() / 1000));
				this.seekBar.setMax(this.mediaPlayer.getDuration());

				this.surfaceHolder.setFixedSize(videoWidth, videoHeight);
				// Applies the current full-screen mode again now that the video dimensions are
				// known.
				setFullScreen(fullScreen);

				if (loadingLayout.getVisibility() != View.GONE) {
					Animation animation = AnimationUtils.loadAnimation(this,
							android.R.anim.fade_out);

					loadingLayout.startAnimation(animation);
					loadingLayout.setVisibility(View.GONE);
				}

				this.mediaPlayer.start();

				this.lastInteractionTime = System.currentTimeMillis();
				this.pauseButton.setVisibility(View.VISIBLE);
				this.playButton.setVisibility(View.GONE);
			}
		}
	}

    @Override  
    protected void onResume() {  
        super.onResume();   
    }  
  
    @Override  
    protected void onStart() {  
        super.onStart();  
   }  
  
    @Override  
    protected void onStop() {  
    	// Finishing in onStop means that leaving the screen ends the activity, and onDestroy then
    	// releases the player.
    	this.finish();
        super.onStop();  
    }  
}
