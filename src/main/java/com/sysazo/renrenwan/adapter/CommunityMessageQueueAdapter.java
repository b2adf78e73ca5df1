/*
 * Shows one row per community, pairing each community with the chat conversation at the same index
 * in a parallel list. Name and avatar come straight from the community bean. The last message's
 * text and time are filled in later by a network callback, because the sender's nickname has to be
 * looked up in the community's member list. The callback does not hold the row's holder. It finds
 * the message and time views again by tags set in getView, so it only writes into views still
 * bound to that community. getMessageDigest turns a chat message into a short preview string for
 * that callback.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.CommunityGetInfoBean;
import com.sysazo.renrenwan.bean.JoinMeberCYBean;
import com.sysazo.renrenwan.bean.CommunityGetInfoListBean;
import com.sysazo.renrenwan.bean.CommunityMessageQueueBean;
import com.sysazo.renrenwan.util.DateUtils;
import com.sysazo.renrenwan.util.SmileUtils;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CommunityMessageQueueAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Community rows. getCount() is taken from this list.
	 */
	private ArrayList<CommunityMessageQueueBean> data;
	/**
	 * Conversations matched to communities by index, not by id, so element i must belong to the
	 * community at data index i.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**
	 * Shared image options: the same placeholder shows while loading and on failure, and caching
	 * is kept in memory and on disk. RGB_565 uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options;
	/**
	 * Kept for the asynchronous callback, which needs a context for SmileUtils after getView has
	 * returned.
	 */
	private Context context;

	public CommunityMessageQueueAdapter(Context context,
			ArrayList<CommunityMessageQueueBean> data,
			List<EMConversation> conversationList) {
		inflater = LayoutInflater.from(context);
		this.conversationList = conversationList;
		this.data = data;
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei3)
				.showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Swaps both lists together so their index pairing stays aligned, then asks the list to rebind
	 * every visible row.
	 */
	public void setData(ArrayList<CommunityMessageQueueBean> data,
			List<EMConversation> conversationList) {
		this.conversationList = conversationList;
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.row_chat_history, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (SelectableRoundedImageView) convertView
					.findViewById(R.id.avatar);
			holder.avatar.setOval(true);
			holder.list_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The row bean is read from GlobalConstants.data, not from this.data, so that list must
		// hold at least getCount() entries in the same order.
		final CommunityMessageQueueBean communityMessageQueueBean = GlobalConstants.data
				.get(position);
		// Tags carry the community id so the response handler can call findViewWithTag on the
		// parent. If the row has since been recycled for another community, the lookup returns
		// null and nothing is written.
		holder.message.setTag("message"
				+ communityMessageQueueBean.getRing_letter_community_id());
		holder.time.setTag("time"
				+ communityMessageQueueBean.getRing_letter_community_id());
		// 显示圈子名字
		if (!communityMessageQueueBean.getCommunity_name().equals("")) {
			holder.name.setText(communityMessageQueueBean.getCommunity_name()
					+ "");
			ImageLoader.getInstance().displayImage(
					communityMessageQueueBean.getavatar(), holder.avatar,
					options);

		}
		// Reset first because a recycled row may still show another community's badge.
		holder.unreadLabel.setVisibility(View.INVISIBLE);
		// 显示最后一条消息
		if (position < conversationList.size()) {
			// 获取与此圈子的conversation
			EMConversation conversation = conversationList.get(position);
			// With no messages there is no last message to attribute, so no request is sent.
			if (conversation.getMsgCount() != 0) {
				// 把最后一条消息的内容作为item的message内容
				final EMMessage lastMessage = conversation.getLastMessage();
				// Cleared until the reply names the sender, so a reused row never keeps another
				// community's message when the reply fails or finds no sender.
				holder.message.setText("");
				holder.time.setText("");

				// A null request body makes Volley send a GET. The query carries the token and the
				// community's leader_id. A new request is queued each time this row is bound with
				// a non-empty conversation.
				JsonObjectRequest request = new JsonObjectRequest(
						GlobalConstants.CONFIG_URL + "/community/getinfo"
								+ "?token=" + GlobalConstants.TOKEN
								+ "&leader_id="
								+ communityMessageQueueBean.getLeader_id(),
						null, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// The whole JSON reply is mapped by Gson onto the list bean, whose
								// status and data fields drive the rest of the handler.
								CommunityGetInfoListBean CGIL_data = MainApplication
										.getGson()
										.fromJson(response.toString(),
												CommunityGetInfoListBean.class);
								// Only status "0" updates the row. Other statuses and request
								// errors leave the text empty.
								if (CGIL_data.getStatus().equals("0")) {

									CommunityGetInfoBean info = CGIL_data
											.getData();
									// 成员列表
									List<JoinMeberCYBean> community_member = info
											.getCommunity_member();
									// 遍历成员列表，找出最后一条消息的发送者

									for (JoinMeberCYBean member : community_member) {
										// If no member's ring_letter_id matches the sender, the
										// row stays empty.
										if (member
												.getRing_letter_id().equals(
														lastMessage.getFrom())) {
											// Looked up at response time rather than taken from
											// the holder, for the reuse reason given where the
											// tags are set.
											TextView messageView = (TextView) parent
													.findViewWithTag("message"
															+ communityMessageQueueBean
																	.getRing_letter_community_id());
											TextView timeView = (TextView) parent
													.findViewWithTag("time"
															+ communityMessageQueueBean
																	.getRing_letter_community_id());
											if (messageView != null) {
												// Builds "nickname:digest", for example a nick "Sam"
												// and a text body "hi" give "Sam:hi", then turns any
												// smiley codes into spans.
												messageView.setText(
														SmileUtils
																.getSmiledText(
																		context,
																		member
																				.getNick_name()
																				+ ":"
																				+ getMessageDigest(
																						lastMessage,
																						context)),
														TextView.BufferType.SPANNABLE);
											}
											if (timeView != null) {
												// 把最后一条消息的时间显示出来
												timeView.setText(DateUtils
														.getTimestampString(new Date(
																lastMessage
																		.getMsgTime())));

											}

										}
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						});
				// Responses can arrive in any order and after the row has scrolled away. The tag
				// lookup keeps each response tied to its own community.
				MainApplication.getInstance().addToRequestQueue(request);
			} else {
				holder.message.setText("");
				holder.time.setText("");
			}
			// Only a positive unread count shows the badge, with the count as its text.
			if (conversation.getUnreadMsgCount() > 0) {
				// 显示与此圈子的消息未读数
				holder.unreadLabel.setText(String.valueOf(conversation
						.getUnreadMsgCount()));
				holder.unreadLabel.setVisibility(View.VISIBLE);
			} else {
				holder.unreadLabel.setVisibility(View.INVISIBLE);
			}

		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	class Holder {
		SelectableRoundedImageView avatar;
		RelativeLayout list_item_layout;
		TextView time;
		TextView name, unreadLabel;
		TextView message;
		View msgState;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		// Starts empty, so message types with no case below produce an empty preview.
		String digest = "";
		switch (message.getType()) {
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// Image previews append the file name, for example "[图片]photo.jpg".
			digest = "[图片]" + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = "[语音]";
			break;
		case LOCATION: // 位置消息
			// Received and sent locations get different labels. The received branch returns at
			// once instead of falling through to the break.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = "[位置]";
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = "[我的位置]";
			}
			break;
		case VIDEO: // 视频消息
			digest = "[视频]";
			break;
		case FILE: // 普通文件消息
			digest = "[文件]";
			break;
		default:
			break;
		}

		return digest;
	}

}
