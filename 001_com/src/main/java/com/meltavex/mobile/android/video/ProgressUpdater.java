package com.meltavex.mobile.android.video;

/**
 * Updates the seek bar and position text, and hides the controls after 4 seconds without interaction.
 */
class ProgressUpdater implements Runnable {
	private RMediaPlayer player;

	ProgressUpdater(RMediaPlayer player) {
		this.player = player;
	}

	public void run() {
		// Only runs while playing, so a paused video keeps its position text and its visible
		// controls.
		if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition());
			player.currentTimeText.setText(VideoData.formatTime(player.mediaPlayer.getCurrentPosition() / 1000));

			// With the last interaction at 10000 ms, the controls hide on the first tick after
			// 14000 ms.
			if (System.currentTimeMillis() - player.lastInteractionTime > 4000) {
				if (player.controlsVisible) {
					player.hideControls();
				}
			}
		}
	}
}
