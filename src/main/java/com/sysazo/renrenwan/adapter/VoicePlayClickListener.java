/*
 * Plays one chat voice message per tap and animates its icon. The static isPlaying and
 * currentPlayListener and the chat screen's playMsgId together mark the one playing message for
 * all rows. onClick stops whatever plays, then starts this message unless it was the one just
 * stopped. playVoice sets all three marks and stopPlayVoice clears them, then redraws the adapter
 * so each row shows the right icon.
 */
package com.sysazo.renrenwan.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.CommunityChatActivity;

import java.io.File;

/**
 * Plays a voice message with MediaPlayer and animates its icon. Only one message plays at a time:
 * a tap on another voice row stops the current one, a tap on the playing row stops it.
 * While playing, the chat screen's playMsgId holds the message id, so a redrawn row keeps animating.
 */
public class VoicePlayClickListener implements View.OnClickListener {

	private EMMessage message;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private ImageView iv_read_status;
	private BaseAdapter adapter;
	private Activity activity;
	private AnimationDrawable voiceAnimation = null;
	private MediaPlayer mediaPlayer = null;

	/**
	 * Shared by every instance; true only between a successful prepare in playVoice and the next
	 * stopPlayVoice.
	 */
	public static boolean isPlaying = false;
	// 当前正在播放的监听器
	public static VoicePlayClickListener currentPlayListener = null;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, ImageView iv_read_status,
			BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.voiceIconView = voiceIconView;
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Read before stopping, because stopPlayVoice nulls playMsgId; read afterwards it
			// would be null and a tap on the playing row would restart it.
			String playingId = ((CommunityChatActivity) activity).playMsgId;
			// Not null here, since playVoice sets it together with isPlaying and stopPlayVoice
			// clears both.
			currentPlayListener.stopPlayVoice();
			// 再次点击正在播放的语音：只停止
			if (playingId != null && playingId.equals(message.getMsgId())) {
				return;
			}
		}
		String localUrl = voiceBody.getLocalUrl();
		// A missing path or deleted file falls through to the download check; only a message still
		// INPROGRESS gets the wait text.
		if (localUrl != null && new File(localUrl).exists()) {
			playVoice(localUrl);
		} else if (message.status == EMMessage.Status.INPROGRESS) {
			Toast.makeText(activity, "正在下载语音，请稍后点击", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "语音文件不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Plays the file through the speaker; the icon animates until playback ends or is stopped.
	 */
	public void playVoice(String filePath) {
		mediaPlayer = new MediaPlayer();
		AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		// Sends the sound through the loudspeaker on the music stream.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		} catch (Exception e) {
			Log.e("VoicePlay", "play voice failed: " + filePath, e);
			// On a failed load the player is dropped before any mark is set, so isPlaying stays
			// false and no row animates.
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The end of the file runs the same cleanup as a stop by tap.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlayVoice();
			}
		});
		((CommunityChatActivity) activity).playMsgId = message.getMsgId();
		isPlaying = true;
		currentPlayListener = this;
		mediaPlayer.start();
		showAnimation();

		// 收到的语音播放后标为已听，去掉未读红点
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isListened()) {
			message.setListened(true);
			if (iv_read_status != null) {
				iv_read_status.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Stops playback, puts back the still icon and clears playMsgId.
	 */
	public void stopPlayVoice() {
		// Null if this listener never started its animation.
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		// Null after a failed load or an earlier stop, so a second stop skips the player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayListener = null;
		((CommunityChatActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	// 语音图标动画
	private void showAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// The animation resource yields an AnimationDrawable, which the cast below needs.
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}
}
