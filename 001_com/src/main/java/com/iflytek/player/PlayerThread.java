/*
 * Plays PCM audio for a PcmPlayer on its own thread, reading and writing the player's state,
 * audioTrack and position fields directly. It creates a streaming mono 16-bit AudioTrack at the
 * source's sample rate. It then polls every 50 ms, feeding source data while PLAYING or BUFFERING
 * and switching between the two as data runs out or arrives. It pauses the track while PAUSED and
 * leaves when state becomes STOPED or the source finishes. State changes and progress go to the
 * player's handler as messages 0 to 4.
 */
package com.iflytek.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;

import com.iflytek.msc.network.Logger;
import com.iflytek.player.PcmBuffer.AudioChunk;
import com.iflytek.player.PcmPlayer.PlayState;
import com.iflytek.speech.SpeechError;


class PlayerThread extends Thread {
	private final PcmPlayer _this;

	PlayerThread(PcmPlayer player) {
		super();
		_this = player;
	}
	
	@Override
	public void run(){	
		try{
			Logger.log("start pcm player");
			
			int sampleRate = _this.source.getSampleRate();
			int nativeMinBuf = AudioTrack
					.getMinBufferSize(
							sampleRate,	AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
			_this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT,nativeMinBuf, AudioTrack.MODE_STREAM);

			// An error code here ends playback through the catch, which sends message 0 carrying
			// SpeechError(15, 30000).
			if (nativeMinBuf == AudioTrack.ERROR || nativeMinBuf == AudioTrack.ERROR_BAD_VALUE)
				throw new Exception();

			Logger.log("begin pcm player");
			
			AudioManager mAudioManager = (AudioManager)_this.context.getSystemService(
					Context.AUDIO_SERVICE);
			// Passing 0 as flags writes the current music volume back without showing any volume
			// UI.
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			int i = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
			
			
			_this.source.beginPlay();
			
			_this.state = PlayState.PLAYING;
			while(_this.state != PlayState.STOPED){
				if(_this.state == PlayState.PLAYING || _this.state == PlayState.BUFFERING){
					if(_this.source.hasPlayableData()){
						if(_this.state == PlayState.BUFFERING){
							_this.state = PlayState.PLAYING;
							// Message 2 marks the return from buffering to playing.
							Message.obtain(_this.handler, 2).sendToTarget();
						}
						
						int curPos = _this.source.getProgress();
						AudioChunk chunk = _this.source.getCurrentChunk();
						if(chunk != null){
							_this.position = chunk.endPos;
							// Message 3 carries the source progress as arg1 and the chunk's
							// beginPos as arg2, while position keeps the chunk's endPos.
							Message.obtain(_this.handler, 3, curPos, chunk.beginPos).sendToTarget();
						}
						
						if(_this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
							_this.audioTrack.play();
						}
						_this.source.writeTrack(_this.audioTrack, nativeMinBuf);
						
						// Skips the 50 ms sleep so data is written back-to-back as long as any is
						// playable.
						continue;
					}else if(_this.source.isFinished()){
						Logger.log("play over");
						Message.obtain(_this.handler, 4).sendToTarget();
						break;
					}else{
						// no data yet: wait for more in buffering state
						if(_this.state == PlayState.PLAYING){
							Logger.log("Play Paused!");
							_this.state = PlayState.BUFFERING;
							Message.obtain(_this.handler, 1).sendToTarget();
						}
					}
				}else if(_this.state == PlayState.PAUSED) {
					// Resuming works because the PLAYING branch calls play() whenever the track
					// isn't already playing.
					_this.audioTrack.pause();
				}
				sleep(50);
			}

			_this.audioTrack.stop();
		}catch(Exception e){
			e.printStackTrace();
			Message.obtain(_this.handler, 0, new SpeechError(15, 30000)).sendToTarget();
		}finally{
			// Runs even after an error, so the state always ends as STOPED and the track is
			// released.
			_this.state = PlayState.STOPED;
			if(_this.audioTrack != null) {
				_this.audioTrack.release();
				_this.audioTrack = null;
			}
		}
	}
}
