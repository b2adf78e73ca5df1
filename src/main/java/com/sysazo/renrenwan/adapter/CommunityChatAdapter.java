/*
 * Turns an Easemob conversation into chat rows for a list view. Callers pass a conversation
 * through updataData2, updata or setLastData, and each of these ends in initRead, which posts
 * message 1 to the handler. The handler later rebuilds messageList from every message in the
 * conversation, marks them read and calls CommunityChatActivity.change(). getView inflates a new
 * row on each call, chosen by direction and type, and fills in text, image, voice, video or
 * location content, the avatar and nick name, and the timestamp. The constructor's context must be
 * an Activity, and voice rows also cast it to CommunityChatActivity.
 */
package com.sysazo.renrenwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.LatLng;
import com.easemob.util.PathUtil;
import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.CommunityChatActivity;
import com.sysazo.renrenwan.activity.NearLeaderActivity;
import com.sysazo.renrenwan.activity.ShowBigImage;
import com.sysazo.renrenwan.activity.ShowVideoActivity;
import com.sysazo.renrenwan.bean.JoinMeberCYBean;
import com.sysazo.renrenwan.util.DateUtils;
import com.sysazo.renrenwan.util.ImageCache;
import com.sysazo.renrenwan.util.ImageUtils;
import com.sysazo.renrenwan.util.LoadImageTask;
import com.sysazo.renrenwan.util.LoadVideoImageTask;
import com.sysazo.renrenwan.util.SmileUtils;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for community chat rows, backed by messageList. Each row is chosen by direction (received
 * or sent) and then by message type; a message of any other type shows a fixed placeholder
 * text.
 */
public class CommunityChatAdapter extends BaseAdapter {

	private  LayoutInflater inflater;

	/**
	 * The same object as context, cast once; used for runOnUiThread, startActivity and the
	 * CommunityChatActivity cast that voice rows need.
	 */
	private Activity activity;
	Context context;
	/**
	 * Snapshot of the conversation's messages, filled by updataData2 and refreshList; getView
	 * reads only messageList.
	 */
	EMMessage[] messages = null;
	/**
	 * The list that getCount, getItem and getView read; setLastData swaps this reference for the
	 * caller's list.
	 */
	List<EMMessage> messageList = new ArrayList<EMMessage>();
	EMConversation conversation;
	/**
	 * Holds whichever text view the last text or placeholder row bound; every such getView call
	 * overwrites it.
	 */
	TextView textViewContent;
	private DisplayImageOptions options;
	
	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * adapter. A rebuild therefore happens after the update method that posted it has returned, so
	 * that method's notifyDataSetChanged first draws the list it was given.
	 */
	Handler handler = new Handler() {
		// Reloads all messages of the conversation and marks them as read
		private void refreshList() {
			
			// Rebuilds messageList from the whole conversation. Once this runs, any list handed to
			// updata or setLastData is replaced by conversation.getAllMessages(). With an empty
			// conversation the list ends empty and change() is still called.
			messages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
			messageList.clear();
			for (int i=0;i<messages.length;i++) {
				
				conversation.getMessage(messages[i].getMsgId());
				// Called inside the loop, so an empty conversation is never marked read here.
				conversation.markAllMessagesAsRead();
				Log.i("roman", i+"");
				messageList.add(messages[i]);
			}
			// refreshList never calls notifyDataSetChanged itself; redrawing the rebuilt list is
			// left to this static call into the activity.
			CommunityChatActivity.change();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {

			// Only what == 1, as sent by initRead, starts a rebuild; other codes are ignored.
			case 1:
				refreshList();
				break;

			default:
				break;
			}
		}
	};
	public CommunityChatAdapter(Context c) {
		context=c;
		inflater=LayoutInflater.from(c);
		// Throws ClassCastException if the context is not an Activity.
		activity=(Activity) c;
		// Avatar options: a placeholder shows while loading and on failure, and results are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanweiheand)
		.showImageOnFail(R.drawable.zhanweiheand)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}


	public void updataData2(EMConversation conversation
			) {
		// messageList is left as it was here; the handler's rebuild replaces it, so this
		// notifyDataSetChanged still draws the old rows.
		this.conversation = conversation;
		messages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
		initRead();
		notifyDataSetChanged();

	}


	/**
	 * Copies newMessages, so later changes to the caller's list do not reach the adapter.
	 */
	public void updata(EMConversation conversation,List<EMMessage>newMessages ) {
		// If the adapter's own messageList is passed as newMessages, clear empties it before
		// addAll, and the list stays empty until the rebuild.
		messageList.clear();
		messageList.addAll(newMessages);
		this.conversation = conversation;
		initRead();
		notifyDataSetChanged();
	}

	/**
	 * Prepends: with olderMessages [a, b] and current rows [c], the result is [a, b, c]. The
	 * caller's list is changed and then used as messageList, so both share one list until
	 * refreshList clears and refills it.
	 */
	public void setLastData(EMConversation conversation,List<EMMessage> olderMessages) {
		olderMessages.addAll(messageList);
		messageList=olderMessages;
		this.conversation = conversation;
		initRead();
		notifyDataSetChanged();

	}

	/**
	 * The rebuild happens asynchronously, once the handler's looper reaches message 1.
	 */
	public void initRead () {
		handler.sendMessage(handler.obtainMessage(1));	
	}

	@Override
	public int getCount() {
		return messageList.size();
	}


	@Override
	public EMMessage getItem(int position) {
		return messageList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id changes whenever older messages are prepended.
		return position;
	}

	/**
	 * convertView is never reused: every branch inflates a fresh row, so views captured by
	 * callbacks and listeners belong only to this row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i("roman", "getView"+position);

		final EMMessage message = messageList.get(position);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.getType() == EMMessage.Type.TXT) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_message, null);
				final TextMessageBody messageBody = (TextMessageBody) message.getBody();

				// Both text branches send the message through SmileUtils, which returns a
				// Spannable for the text view.
				textViewContent = ((TextView) convertView.findViewById(R.id.tv_chatcontent));

				Spannable span = SmileUtils.getSmiledText(context,messageBody.getMessage());
				textViewContent.setText(span, TextView.BufferType.SPANNABLE);

			}else if (message.getType() == EMMessage.Type.IMAGE) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_picture, null);
				final ImageView img = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));

				final ImageMessageBody body = (ImageMessageBody) message.getBody();
				ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

				final String remotePath = body.getRemoteUrl();
				final String filePath = ImageUtils.getImagePath(remotePath);
				String thumbRemoteUrl = body.getThumbnailUrl();
				// When there is no thumbnail URL, the full-size remote URL stands in, so a
				// thumbnail path can still be derived from it.
				if (TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remotePath)) {
					thumbRemoteUrl = remotePath;

				}


				final String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);

				// Runs one second later on a new Handler on the current thread, against this row's
				// own image view. Type 1 makes a click resolve the full-size file from the remote
				// URL through getLocalFilePath.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						showImageView(thumbnailPath, img, filePath, body.getRemoteUrl(), message,1);

					}
				}, 1000);

				progressBar.setVisibility(View.GONE);
			} else if (message.getType() == EMMessage.Type.VOICE) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_voice, null);
				final ImageView iv = ((ImageView) convertView
						.findViewById(R.id.iv_voice));
				final TextView tv = (TextView) convertView
						.findViewById(R.id.tv_length);
				final ProgressBar pb = (ProgressBar) convertView
						.findViewById(R.id.pb_sending);
				ImageView iv_read_status = (ImageView) convertView
						.findViewById(R.id.iv_unread_voice);

				VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
				// Shown as seconds with a double-quote mark: a length of 5 displays 5", and 0 or
				// less hides the label.
				int len = voiceBody.getLength();

				if (len > 0) {
					tv.setText(voiceBody.getLength() + "\"");
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.INVISIBLE);
				}
				// The listener gets this adapter and the unread icon so playback can change both.
				iv.setOnClickListener(new VoicePlayClickListener(message, iv,
						iv_read_status, this, activity));
				// The animated icon is shown only when this message is the activity's playMsgId
				// and VoicePlayClickListener reports playback; otherwise a static icon is set.
				if (((CommunityChatActivity) activity).playMsgId != null
						&& ((CommunityChatActivity) activity).playMsgId.equals(message.getMsgId())
						&& VoicePlayClickListener.isPlaying)
				{
					if (message.direct == EMMessage.Direct.RECEIVE) {
						iv.setImageResource(R.anim.voice_from_icon);
					} else {
						iv.setImageResource(R.anim.voice_to_icon);
					}
					AnimationDrawable voiceAnimation = (AnimationDrawable) iv
							.getDrawable();
					voiceAnimation.start();
				} else {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						iv.setImageResource(R.drawable.chatfrom_voice_playing);
					} else {
						iv.setImageResource(R.drawable.chatto_voice_playing);
					}
				}

				if (message.direct == EMMessage.Direct.RECEIVE) {
					// Unread dot: visible until the message is marked listened.
					if (message.isListened()) {

						iv_read_status.setVisibility(View.INVISIBLE);
					} else {
						iv_read_status.setVisibility(View.VISIBLE);
					}
					// While the voice file is still downloading, a callback is attached: success
					// hides the spinner and redraws the list, error only hides the spinner.
					if (message.status == EMMessage.Status.INPROGRESS) {
						pb.setVisibility(View.VISIBLE);
						((FileMessageBody) message.getBody())
						.setDownloadCallback(new EMCallBack() {

							@Override
							public void onSuccess() {
								// View changes from the SDK callback are posted to the UI thread
								// with runOnUiThread.
								activity.runOnUiThread(new Runnable() {
									public void run() {
										pb.setVisibility(View.INVISIBLE);

										notifyDataSetChanged();
									}
								});
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										pb.setVisibility(View.INVISIBLE);

									}
								});
							}

						});
					} else {
						pb.setVisibility(View.INVISIBLE);
					}

				}
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_video, null);
				ImageView iv = ((ImageView) convertView
						.findViewById(R.id.chatting_content_iv));
				
				TextView size = (TextView) convertView
						.findViewById(R.id.chatting_size_iv);
				
				TextView timeLength = (TextView) convertView
						.findViewById(R.id.chatting_length_iv);
				
				ImageView playBtn = (ImageView) convertView
						.findViewById(R.id.chatting_status_btn);

				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				
				
				// With no local thumbnail path, no thumbnail is loaded for this row.
				String localThumb = videoBody.getLocalThumb();
				
				if (localThumb != null) {
					showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
				}
				
				if (videoBody.getLength() > 0) {
					String time = DateUtils.toTimeBySecond(videoBody.getLength());
					timeLength.setText(time);
				}
				// The play button always shows the download icon, whatever the download state.
				playBtn.setImageResource(R.drawable.video_download_btn_nor);
				if (message.direct == EMMessage.Direct.RECEIVE) {
					
					// Received videos show the size the message body reports; the sent branch
					// measures the local file if it exists.
					if (videoBody.getVideoFileLength() > 0) {
						String fileSize = TextFormater.getDataSize(videoBody.getVideoFileLength());
						size.setText(fileSize);			
					}
				} else {
					
					if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
						String localFileSize = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
						size.setText(localFileSize);						
					}
				}
				
				// Both paths first reset the image to the default, replacing any thumbnail drawn
				// above, then either attach a download callback or draw the thumbnail again. The
				// null progress bar and text are acceptable because showDownloadImageProgress
				// touches them only for image messages.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					if (message.status == EMMessage.Status.INPROGRESS) {
						iv.setImageResource(R.drawable.default_image);
						showDownloadImageProgress(message, null, null);
					} else {
						iv.setImageResource(R.drawable.default_image);
						if (localThumb != null) {
							showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
						}
					}
				}
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_location, null);
				TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
				LocationMessageBody locBody = (LocationMessageBody) message
						.getBody();
				locationView.setText(locBody.getAddress());
				// Coordinates and address go to MapClickListener, which opens the map screen when
				// the row is clicked.
				com.easemob.util.LatLng loc = new com.easemob.util.LatLng(locBody.getLatitude(), locBody.getLongitude());
				locationView.setOnClickListener(new MapClickListener(loc, locBody.getAddress()));
			} else{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_received_message, null);
				textViewContent = ((TextView) convertView.findViewById(R.id.tv_chatcontent));
				textViewContent.setText("暂不支持此格式");
			}
			final SelectableRoundedImageView heanImg = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_userhead);
			heanImg.setOval(true);
			final  TextView tv_userid = (TextView) convertView.findViewById(R.id.tv_userid);
			// Matches the sender against every community member's ring letter id and sets the
			// avatar (URL, or the placeholder when empty) and nick name from each match, so a
			// later duplicate overwrites an earlier one. If nothing matches, the layout defaults
			// stay. communityGetInfoBean must be loaded before rows are drawn.
			final ArrayList<JoinMeberCYBean> community_member = GlobalConstants.communityGetInfoBean.getCommunity_member();
			for (int i=0;i<community_member.size();i++) {
				if(message.getFrom().equals( community_member.get(i).getRing_letter_id())){
					if(community_member.get(i).getAvatar()!=null&&!community_member.get(i).getAvatar().equals("")){
						ImageLoader.getInstance().displayImage(community_member.get(i).getAvatar(),
								heanImg, options);
					}else{
						heanImg.setImageResource(R.drawable.zhanweiheand);
					}
					if(community_member.get(i).getNick_name()!=null&&!community_member.get(i).getNick_name().equals("")){
						if (message.direct == EMMessage.Direct.RECEIVE) {
							tv_userid.setText(""+community_member.get(i).getNick_name());		
						}
					}

				}

			}

		}else{		
			if (message.getType() == EMMessage.Type.TXT) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_sent_message, null);
				final TextMessageBody messageBody = (TextMessageBody) message.getBody();

				textViewContent = ((TextView) convertView.findViewById(R.id.tv_chatcontent));


				textViewContent.setText(SmileUtils.getSmiledText(context, messageBody.getMessage()), TextView.BufferType.SPANNABLE);

			}else if (message.getType() == EMMessage.Type.IMAGE) {
				// Any exception while building the sent image row is caught and dropped, and the
				// row keeps whatever was set before it.
				try {
					convertView = LayoutInflater.from(context).inflate(R.layout.row_sent_picture, null);
					ImageView imgView = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
					String filePath = ((ImageMessageBody) message.getBody())
							.getLocalUrl();
					// If the local file exists, no remote directory is passed; otherwise the fixed
					// "chat/image/" directory is passed and used when the file is still missing at
					// click time. Type 2 makes a click open localFullSizePath.
					if (filePath != null && new File(filePath).exists()) {
						showImageView(ImageUtils.getThumbnailImagePath(filePath), imgView, filePath, null, message,2);
					} else {
						showImageView(ImageUtils.getThumbnailImagePath(filePath), imgView,filePath, 	"chat/image/", message,2);
					}
					convertView.findViewById(R.id.progressBar).setVisibility(View.GONE);
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.VIDEO) {
				// Same steps as the received video row; here the direction checks pick the
				// local-file size branch.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_sent_video, null);
				ImageView iv = ((ImageView) convertView
						.findViewById(R.id.chatting_content_iv));
				
				TextView size = (TextView) convertView
						.findViewById(R.id.chatting_size_iv);
				
				TextView timeLength = (TextView) convertView
						.findViewById(R.id.chatting_length_iv);
				
				ImageView playBtn = (ImageView) convertView
						.findViewById(R.id.chatting_status_btn);

				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				
				
				String localThumb = videoBody.getLocalThumb();
				
				if (localThumb != null) {
					showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
				}
				
				if (videoBody.getLength() > 0) {
					String time = DateUtils.toTimeBySecond(videoBody.getLength());
					timeLength.setText(time);
				}
				playBtn.setImageResource(R.drawable.video_download_btn_nor);
				if (message.direct == EMMessage.Direct.RECEIVE) {
					
					if (videoBody.getVideoFileLength() > 0) {
						String fileSize = TextFormater.getDataSize(videoBody.getVideoFileLength());
						size.setText(fileSize);			
					}
				} else {
					
					if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
						String localFileSize = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
						size.setText(localFileSize);						
					}
				}
				
				if (message.direct == EMMessage.Direct.RECEIVE) {
					if (message.status == EMMessage.Status.INPROGRESS) {
						iv.setImageResource(R.drawable.default_image);
						showDownloadImageProgress(message, null, null);
					} else {
						iv.setImageResource(R.drawable.default_image);
						if (localThumb != null) {
							showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
						}
					}
				}

			}

			else if (message.getType() == EMMessage.Type.VOICE) {
				// Same steps as the received voice row; the unread and download handling applies
				// only to received messages.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_sent_voice, null);

				final ImageView iv = ((ImageView) convertView
						.findViewById(R.id.iv_voice));
				final TextView tv = (TextView) convertView
						.findViewById(R.id.tv_length);
				final ProgressBar pb = (ProgressBar) convertView
						.findViewById(R.id.pb_sending);
				ImageView iv_read_status = (ImageView) convertView
						.findViewById(R.id.iv_unread_voice);

				VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

				if (voiceBody.getLength() > 0) {
					tv.setText(voiceBody.getLength() + "\"");
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.INVISIBLE);
				}
				iv.setOnClickListener(new VoicePlayClickListener(message, iv,
						iv_read_status, this, activity));
				if (((CommunityChatActivity) activity).playMsgId != null
						&& ((CommunityChatActivity) activity).playMsgId.equals(message.getMsgId())
						&& VoicePlayClickListener.isPlaying)
				{
					if (message.direct == EMMessage.Direct.RECEIVE) {
						iv.setImageResource(R.anim.voice_from_icon);
					} else {
						iv.setImageResource(R.anim.voice_to_icon);
					}
					AnimationDrawable voiceAnimation = (AnimationDrawable) iv
							.getDrawable();
					voiceAnimation.start();
				} else {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						iv.setImageResource(R.drawable.chatfrom_voice_playing);
					} else {
						iv.setImageResource(R.drawable.chatto_voice_playing);
					}
				}

				if (message.direct == EMMessage.Direct.RECEIVE) {
					if (message.isListened()) {

						iv_read_status.setVisibility(View.INVISIBLE);
					} else {
						iv_read_status.setVisibility(View.VISIBLE);
					}
					if (message.status == EMMessage.Status.INPROGRESS) {
						pb.setVisibility(View.VISIBLE);
						((FileMessageBody) message.getBody())
						.setDownloadCallback(new EMCallBack() {

							@Override
							public void onSuccess() {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										pb.setVisibility(View.INVISIBLE);
										notifyDataSetChanged();
									}
								});
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										pb.setVisibility(View.INVISIBLE);

									}
								});
							}

						});
					} else {
						pb.setVisibility(View.INVISIBLE);
					}

				}
			} 


			else if (message.getType() == EMMessage.Type.LOCATION) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_sent_location, null);
				TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
				LocationMessageBody locBody = (LocationMessageBody) message
						.getBody();
				locationView.setText(locBody.getAddress());
				com.easemob.util.LatLng loc = new com.easemob.util.LatLng(locBody.getLatitude(), locBody.getLongitude());
				locationView.setOnClickListener(new MapClickListener(loc, locBody.getAddress()));

			} else{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_sent_message, null);
				textViewContent = ((TextView) convertView.findViewById(R.id.tv_chatcontent));
				textViewContent.setText("暂不支持此格式");
			}
			final SelectableRoundedImageView heanImg = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_userhead);
			heanImg.setOval(true);

			// Sent rows always show the user's own avatar from GlobalConstants.headimgurl and set
			// no nick name.
			ImageLoader.getInstance().displayImage(GlobalConstants.headimgurl,
					heanImg, options);
		}

		// The first row always shows its time. Later rows hide it when DateUtils.isCloseEnough
		// judges the time near the previous message's time, so a run of messages shows one
		// timestamp.
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(
					message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {

			// position is at least 1 here, so the index is in range and the null check only guards
			// getMessagesItem's contract.
			EMMessage prevMessage = getMessagesItem(position - 1);
			if (prevMessage != null
					&& DateUtils.isCloseEnough(message.getMsgTime(),
							prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(
						message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}


	/**
	 * Returns null when the list is null or position is at or past its size.
	 */
	public EMMessage getMessagesItem(int position) {
		return (messageList != null && position < messageList.size()) ? messageList
				.get(position) : null;
	}
	/**
	 * On a cache hit, the thumbnail is shown and a click opens ShowBigImage: with a file URI if
	 * the full-size file exists, or with the image secret and remote path if not. On a miss,
	 * everything, including type, goes to LoadImageTask.
	 */
	private void showImageView(String thumbernailPath, ImageView iv, final String localFullSizePath, String remoteDir, final EMMessage message,final int type) {
		final String remote= remoteDir;
		Log.i("roman", "remotePath1:"+ remoteDir);
		Log.i("roman", "thumbernailPath---"+"   "+thumbernailPath);
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			Log.i("roman", "11:"+ remoteDir);
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, ShowBigImage.class);
					String path ;
					// Received images (type 1) find their file from the remote URL; sent images
					// (type 2) use the known local path.
					if(type==1)
						path=getLocalFilePath(remote);
					else
						path=localFullSizePath;
					File file = new File(path);
					Log.i("roman", path);
					if (file.exists()) {
						Log.i("roman", "remotePath1y:");

						Uri uri = Uri.fromFile(file);
						intent.putExtra("uri", uri);
					} else {
						Log.i("roman", "remotePath1:n");

						intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
						intent.putExtra("remotepath", remote);
					}
					activity.startActivity(intent);

				}
			});

		} else {
			Log.i("roman", "22:"+ remoteDir);
			Log.i("aaa", "LoadImageTask"+"   ");
			new LoadImageTask().execute(thumbernailPath, localFullSizePath, remote, message.getChatType(), iv,activity, message,type);
		}

	}
	
	/**
	 * Keeps the text after the last slash and puts it under the SDK image directory: "a/b/abc"
	 * becomes "<imageDir>/abc", and a URL with no slash is appended as it is. remoteUrl must be
	 * non-null.
	 */
	public String getLocalFilePath(String remoteUrl){
		String path;
		if (remoteUrl.contains("/"))
			path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		else
			path = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
		return path;
	}
	
	
	
	/**
	 * On a cache hit, the thumbnail is shown and a click opens ShowVideoActivity with the local
	 * path, secret and remote path. On a miss, LoadVideoImageTask receives the paths, view,
	 * activity, message and this adapter.
	 */
	private void showVideoThumbView(String localThumb, ImageView iv, String thumbnailUrl, final EMMessage message) {
		Bitmap bitmap = ImageCache.getInstance().get(localThumb);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
					Intent intent = new Intent(activity, ShowVideoActivity.class);
					intent.putExtra("localpath", videoBody.getLocalUrl());
					intent.putExtra("secret", videoBody.getSecret());
					intent.putExtra("remotepath", videoBody.getRemoteUrl());
					// isAcked is set before the ack is sent, so a failed ack is not retried on a
					// later click; the failure is printed and the video still opens.
					if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
						message.isAcked = true;
				        try {
				        	EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				        } catch (Exception e) {
				        	e.printStackTrace();
				        }
				      }
					activity.startActivity(intent);
				}
			});
		} else {
			new LoadVideoImageTask().execute(localThumb, thumbnailUrl, iv, activity, message,this);
		}
	}
	
	/**
	 * pb and tv are optional and shown only when given. For image messages both must be non-null,
	 * because success and progress use them directly; the calls here pass null only for video
	 * messages.
	 */
	private void showDownloadImageProgress(final EMMessage message, final ProgressBar pb, final TextView tv) {
		FileMessageBody msgbody = (FileMessageBody) message.getBody();
		if (pb != null) {
			pb.setVisibility(View.VISIBLE);
		}
		if (tv!= null) {
			tv.setVisibility(View.VISIBLE);
		}
		msgbody.setDownloadCallback(new EMCallBack() {

			@Override
			public void onSuccess() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// After a successful download the list is redrawn, so the row is rebuilt
						// from the updated message state.
						if (message.getType() == EMMessage.Type.IMAGE) {
							pb.setVisibility(View.GONE);
							tv.setVisibility(View.GONE);
						}
						notifyDataSetChanged();
					}
				});

			}

			// Errors leave any visible progress views as they are.
			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(final int progress, String status) {

				// Progress is shown as a percentage only for images: 42 becomes "42%".
				if (message.getType() == EMMessage.Type.IMAGE) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv.setText(progress + "%");

						}
					});
				}
			}
		});
	}


	/**
	 * Opens NearLeaderActivity with type "3", the message's latitude and longitude, and its
	 * address.
	 */
	class MapClickListener implements View.OnClickListener {

		LatLng location;
		String address;

		public MapClickListener(LatLng loc, String address) {
			location = loc;
			this.address = address;
		}

		@Override
		public void onClick(View v) {
					// Built from context, which is the same Activity used to start it.
					Intent intent = new Intent(context, NearLeaderActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("latitude", location.latitude);
					intent.putExtra("longitude", location.longitude);
					intent.putExtra("address", this.address);
					activity.startActivity(intent);
		}
	}


}
