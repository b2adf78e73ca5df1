/*
 * Shows a list of leader entries, one row per BusLeaderBean, and turns taps on a row into
 * navigation or a join request. getView binds each row through a Holder of cached views: avatar,
 * place, leader name, remaining slots, a progress bar of slots taken, start time, up to three
 * tags, and a join or joined button chosen by status. Tapping the join button builds a getinfo URL
 * and passes it to getData, which queues a Volley request on the shared MainApplication. The JSON
 * reply goes to GsonJson; on status "0" it stores the group in GlobalConstants and logs in to the
 * chat service before opening CommunityChatActivity. The Context passed in must be a
 * BusLeaderPoper.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.BusLeaderPoper;
import com.sysazo.renrenwan.activity.CommunityChatActivity;
import com.sysazo.renrenwan.activity.JoindeMemberbActivity;
import com.sysazo.renrenwan.activity.LookMerchants;
import com.sysazo.renrenwan.bean.BusLeaderBean;
import com.sysazo.renrenwan.bean.CommunityGetInfoListBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.List;

import org.json.JSONObject;

public class BusLeaderAdapter extends BaseAdapter {

    /**
     * The backing list for the rows. It is held by reference, not copied, so clearItems and
     * setData act on the caller's own list.
     */
    private List<BusLeaderBean> arr;

    private LayoutInflater mLayout;

    /**
     * Avatar load settings: one placeholder for both loading and failure, caching in memory and on
     * disk, and RGB_565 bitmaps at two bytes per pixel.
     */
    private DisplayImageOptions options;

    /**
     * Held as BusLeaderPoper. The constructor's cast throws ClassCastException for any other
     * Context. It is used to start activities and to show toasts.
     */
    private BusLeaderPoper context;

    /**
     * Static, so every adapter instance shares it, and each constructor overwrites it with the
     * same singleton. getData queues its requests on it.
     */
    public static MainApplication mainapplication;

    // 利用Gson
    public Gson gson;

    public BusLeaderAdapter(Context context, List<BusLeaderBean> keyarr) {
        mLayout = LayoutInflater.from(context);
        arr = keyarr;
        this.context = (BusLeaderPoper) context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweiheand).showImageOnFail(R.drawable.zhanweiheand)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mainapplication = MainApplication.getInstance();
        gson = MainApplication.getGson();
    }

    @Override
    public int getCount() {
        // The count reads arr directly. A change to the list shows up only after the list view is
        // told to refresh.
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clearItems() {
        // Empties the caller's list itself, since arr is shared. Nothing here notifies the list
        // view, so the rows vanish only on the next notifyDataSetChanged.
        arr.clear();
        Log.e("chenLOG", "arr.size()=" + arr.size());
    }

    public void setData(List<BusLeaderBean> keyarr) {
        // Swaps in the new list by reference. Like clearItems, it does not trigger a redraw by
        // itself.
        arr = keyarr;
    }

    /**
     * Caches one row's child views so that a recycled row skips findViewById. It is attached to
     * the row with setTag and read back with getTag.
     */
    class Holder {
        SelectableRoundedImageView busleaderitem_touxiang;
        TextView textView1;
        TextView tv_bus_item_left;
        TextView tv_group;
        TextView tv_group_type1;
        TextView tv_group_type2;
        TextView tv_group_type3;
        Button bus_item_joined;
        Button bus_item_unjoined;
        ProgressBar progressBar;
        TextView tv_bus_item_data;
        LinearLayout ll_qunchengyuan;
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            // With a null parent, the layout root's own layout parameters are not applied, and the
            // ListView gives the row default ones.
            convertView = mLayout.inflate(R.layout.bus_leader_itemyb, null);

            mHolder.busleaderitem_touxiang = (SelectableRoundedImageView) convertView
                    .findViewById(R.id.busleaderitem_touxiang);
            // Set only when the view is first inflated. Recycled rows keep the oval shape.
            mHolder.busleaderitem_touxiang.setOval(true);
            mHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            mHolder.tv_bus_item_left = (TextView) convertView.findViewById(R.id.tv_bus_item_left);
            mHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            mHolder.tv_group_type1 = (TextView) convertView.findViewById(R.id.tv_group_type1);
            mHolder.tv_group_type2 = (TextView) convertView.findViewById(R.id.tv_group_type2);
            mHolder.tv_group_type3 = (TextView) convertView.findViewById(R.id.tv_group_type3);
            mHolder.bus_item_joined = (Button) convertView.findViewById(R.id.bus_item_joined);
            mHolder.bus_item_unjoined = (Button) convertView.findViewById(R.id.bus_item_unjoined);
            mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            mHolder.tv_bus_item_data = (TextView) convertView.findViewById(R.id.tv_bus_item_data);

            mHolder.ll_qunchengyuan = (LinearLayout) convertView.findViewById(R.id.ll_qunchengyuan);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }


        // =============================================================================
        // 点击头像的监听
        mHolder.busleaderitem_touxiang.setOnClickListener(new View.OnClickListener() {

            // Listeners are replaced on every bind and read arr.get(position) when tapped, so a
            // recycled row always opens the entry now at its position.
            @Override
            public void onClick(View v) {
                // The leader id is sent twice, under Leader_id and under sales_uid, along with a
                // fixed Account_type of "2".
                Intent intent = new Intent(context, LookMerchants.class);
                Bundle bundle = new Bundle();
                bundle.putString("Leader_id", arr.get(position).getLeader_id());
                bundle.putString("Account_type", "2");
                bundle.putString("sales_uid", arr.get(position).getLeader_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // 点击群成员的监听
        mHolder.ll_qunchengyuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inten = new Intent(context, JoindeMemberbActivity.class);
                // Only the entry's task id is passed to JoindeMemberbActivity, under the key
                // Task_id.
                inten.putExtra("Task_id", arr.get(position).getTask_id());
                Log.e("yubing", arr.toString());
                context.startActivity(inten);

            }
        });

        // ============================================================================

        // 拿到arr['total_stock]总人数 'left_stock']剩余人数
        int total = arr.get(position).getTotal_stock();
        int left = arr.get(position).getLeft_stock();
        // The bar counts slots taken. For example, total 20 and left 5 give a max of 20 and a
        // progress of 15.
        mHolder.progressBar.setMax(total);
        mHolder.progressBar.setProgress(total - left);
        String url = arr.get(position).getPersonal_photo();
        // An empty URL skips the loader and sets the placeholder at once. Any other URL is loaded
        // with options, which also show that placeholder while loading or on failure.
        if (!url.equals("")) {
            ImageLoader.getInstance().displayImage(url, mHolder.busleaderitem_touxiang, options);
        } else {
            mHolder.busleaderitem_touxiang.setImageResource(R.drawable.zhanweiheand);
        }

        // 团购开始时间
        if (arr.get(position).getStarting_time() != null && !"".equals(arr.get(position).getStarting_time())) {

            // The time goes through Util.getStrProTime, and the "开始" suffix is appended after it.
            // If the time is null or empty, the row shows no time.
            mHolder.tv_bus_item_data.setText(Util.getStrProTime(""+arr.get(position).getStarting_time())+ "开始");

        } else {
            // Cleared on purpose, so that a recycled row does not keep another entry's start time.
            mHolder.tv_bus_item_data.setText("");
        }

        // 小区所属团群的名字
        mHolder.tv_group.setText(arr.get(position).getLeader_name());

        // 小区所属团群的详细信息
        mHolder.textView1.setText(arr.get(position).getSet_place());


        // 小区的剩余名额
        mHolder.tv_bus_item_left.setText("仅剩" + arr.get(position).getLeft_stock() + "个名额");

        // 标签显示
        List<String> biaoqian = arr.get(position).getBiaoqian();

        // Up to three tags fill the three labels in order. Zero tags, or more than three, hide all
        // of them. All three are shown first, as a reused row may have had some hidden.
        mHolder.tv_group_type1.setVisibility(View.VISIBLE);
        mHolder.tv_group_type2.setVisibility(View.VISIBLE);
        mHolder.tv_group_type3.setVisibility(View.VISIBLE);
        // Example: tags [a, b] set label 1 to a and label 2 to b, and hide label 3.
        if (biaoqian.size() == 1) {
            mHolder.tv_group_type1.setText(biaoqian.get(0));
            mHolder.tv_group_type2.setVisibility(View.GONE);
            mHolder.tv_group_type3.setVisibility(View.GONE);
        } else if (biaoqian.size() == 2) {
            mHolder.tv_group_type1.setText(biaoqian.get(0));
            mHolder.tv_group_type2.setText(biaoqian.get(1));
            mHolder.tv_group_type3.setVisibility(View.GONE);

        } else if (biaoqian.size() == 3) {
            mHolder.tv_group_type1.setText(biaoqian.get(0));
            mHolder.tv_group_type2.setText(biaoqian.get(1));
            mHolder.tv_group_type3.setText(biaoqian.get(2));

        } else {
            mHolder.tv_group_type1.setVisibility(View.GONE);
            mHolder.tv_group_type2.setVisibility(View.GONE);
            mHolder.tv_group_type3.setVisibility(View.GONE);
        }

        // 根据status切换已加入和加入按钮
        if (arr.get(position).getStatus().equals("0")) {
            // Status "0" shows the joined button and hides the join button. Any other status does
            // the reverse, so exactly one of the two is visible after each bind.
            mHolder.bus_item_joined.setVisibility(android.view.View.VISIBLE);
            mHolder.bus_item_unjoined.setVisibility(android.view.View.GONE);
        } else {
            mHolder.bus_item_unjoined.setVisibility(android.view.View.VISIBLE);
            mHolder.bus_item_joined.setVisibility(android.view.View.GONE);
        }

        // 设置加入和未加入的监听
        mHolder.bus_item_joined.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The joined button only shows a toast. It sends no request.
                Toast.makeText(context, "点击了已加入", Toast.LENGTH_LONG).show();

            }
        });

        // Read at bind time. The join tap therefore uses the leader that was shown when the row
        // was bound, while the other listeners read arr only when tapped.
        final String leander_id = arr.get(position).getLeader_id();

        mHolder.bus_item_unjoined.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了加入=====", Toast.LENGTH_LONG).show();
                // The URL is CONFIG_URL followed by
                // /community/getinfo?token=<TOKEN>&leader_id=<id>. Index 1 tells GsonJson to parse
                // the reply as a CommunityGetInfoListBean.
                StringBuilder sb = new StringBuilder(GlobalConstants.CONFIG_URL);
                sb.append("/community/getinfo?token=").append(GlobalConstants.TOKEN)
                        .append("&leader_id=").append(leander_id);
                getData(sb.toString(), 1);

            }
        });


        return convertView;
    }

    // GSON解析
    private void GsonJson(int index, String response) {
        // Only index 1 has handling here. Any other index falls through and does nothing.
        switch (index) {
            case 1:
                // Status "0" means the server returned the group and chat credentials: the group is
                // kept for the chat screen, and the credentials log in to the chat service. Any other
                // status only shows a toast.
                final CommunityGetInfoListBean comminitySLB = gson.fromJson(response,
                        CommunityGetInfoListBean.class);
                // 判断status是0还是1
                if (comminitySLB.getStatus().equals("0")) {
                    // Stored before the login starts, so it is already set when onSuccess opens
                    // the chat screen.
                    GlobalConstants.communityGetInfoBean = comminitySLB.getData();
                    // 登录聊天的账户
                    EMChatManager.getInstance().login(
                            comminitySLB.getData().getRing_letter_id(),
                            comminitySLB.getData().getRing_letter_passwd(), new EMCallBack() {

                                // Local conversations are loaded before the chat screen starts, so
                                // it opens with that history already in memory.
                                @Override
                                public void onSuccess() {
                                    // 加载所有本地会话
                                    EMChatManager.getInstance().loadAllConversations();
                                    // 进入小区聊天;
                                    context.startActivity(new Intent(context, CommunityChatActivity.class));
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                    Log.i("aaa", "onProgress   " + status);
                                }

                                @Override
                                public void onError(int code, String message) {

                                }
                            });

                } else {
                    Toast.makeText(context, "连接网络失败", Toast.LENGTH_LONG).show();
                }

                break;

            default:
                break;
        }
    }

    // -----请求网络,得到数据
    private void getData(String url, final int index) {
        // A null request body makes Volley send a GET. Both listeners run on the main thread,
        // which lets them show toasts and start activities.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GsonJson(index, response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a network or HTTP error, ends here with a toast and
                // never reaches GsonJson.
                Toast.makeText(context, "网络连接错误", Toast.LENGTH_LONG).show();
            }
        });
        // 将请求添加到队列中
        mainapplication.addToRequestQueue(jsonObjectRequest);
    }


}
