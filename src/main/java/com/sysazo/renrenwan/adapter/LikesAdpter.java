/*
 * Binds a list of MineLikeBean items to the rows of a liked-items screen and lets the user remove
 * a like from a row. getView fills each row's texts and images. It makes the avatar open
 * LookMerchants with the seller id, and it puts a confirmation dialog on the remove control.
 * Confirming shows a progress dialog and calls getData, which queues a Volley request through
 * MainApplication. The reply goes to GsonJson, which on status "0" drops the row from the list and
 * updates the hosting MineLikes activity's adapter and empty view. The progress dialog is the
 * state shared by the click handler, the request callbacks and GsonJson.
 */
package com.sysazo.renrenwan.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.LookMerchants;
import com.sysazo.renrenwan.activity.MineLikes;
import com.sysazo.renrenwan.bean.MineLikeBean;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Title: LikesAdpter
 * </p>
 * <p/>
 * Description:喜欢的适配器
 * </p>
 */

public class LikesAdpter extends BaseAdapter {
    
    private LayoutInflater mLayout;
    private ArrayList<MineLikeBean> arr;
    private MainApplication mainapplication;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsround;// 圆角的
    /**
     * Always the MineLikes activity, because the constructor casts to it; GsonJson reaches its
     * adapter and load_defeat fields through this reference.
     */
    private MineLikes context;
    /**
     * Base of the removal URL, read once when the adapter is built.
     */
    private String URL = GlobalConstants.CONFIG_URL;
    private Gson gson;
    // 自定义进度条
    private CustomProgressDialog progressDialog = null;

    public LikesAdpter(Context contexts, ArrayList<MineLikeBean> arr, MainApplication mainapplication,
                       Gson gson) {
        mLayout = LayoutInflater.from(contexts);
        // The cast throws ClassCastException unless the adapter is created from a MineLikes
        // activity.
        this.context = (MineLikes) contexts;
        // The list is kept by reference, not copied, so clearItems, setData and a successful
        // removal all change the caller's list.
        this.arr = arr;
        this.mainapplication = mainapplication;
        this.gson = gson;
        // The rounded set is used for the seller avatar with a corner radius of 10 pixels. Both
        // sets show one placeholder while loading and on failure, cache in memory and on disk, and
        // decode as RGB_565, which uses 2 bytes per pixel instead of 4.
        optionsround = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweiheand)
                .showImageOnFail(R.drawable.zhanweiheand)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei3)
                .showImageOnFail(R.drawable.zhanwei3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }


    /**
     * 开始加载数据进度条
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            // Created lazily, on the first start after construction or after a stop.
            progressDialog = CustomProgressDialog.createDialog(context);
        }
        progressDialog.show();
    }

    /**
     * 停止进度条
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so that the next start builds a fresh dialog instead of reusing a dismissed
            // one.
            progressDialog = null;
        }
    }

    @Override
    public int getCount() {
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

    /**
     * Neither clearItems nor setData calls notifyDataSetChanged, so the caller must refresh the
     * list view after using them.
     */
    public void clearItems() {
        arr.clear();
        Log.e("chenLOG", "arr.size()=" + arr.size());
    }

    public void setData(ArrayList<MineLikeBean> keyarr) {
        // Appends, so repeated calls accumulate pages of items.
        arr.addAll(keyarr);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("chenLOG", "" + arr.size());
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.likes_item, null);
            mHolder.likes_name_text = (TextView) convertView.findViewById(R.id.likes_name_text);
            mHolder.likes_name_id = (TextView) convertView.findViewById(R.id.likes_name_id);
            mHolder.likes_rmb_text = (TextView) convertView.findViewById(R.id.likes_rmb_text);
            mHolder.likes_star = (TextView) convertView.findViewById(R.id.likes_star);
            mHolder.likes_price_img1 = (ImageView) convertView.findViewById(R.id.likes_price_img1);
            mHolder.likes_header = (ImageView) convertView.findViewById(R.id.likes_header);
            mHolder.notlike = (RelativeLayout) convertView.findViewById(R.id.notlike);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.likes_name_text.setText(arr.get(position).getProduct_name());
        mHolder.likes_name_id.setText(arr.get(position).getSales_uname());
        mHolder.likes_rmb_text.setText("￥ " + arr.get(position).getProduct_price());
        mHolder.likes_star.setText(arr.get(position).getFav_num());
        //图片 1
        if (!arr.get(position).getProduct_img_1().equals("")) {
            String urlId = arr.get(position).getProduct_img_1();
            ImageLoader.getInstance().displayImage(urlId, mHolder.likes_price_img1, options);
        }
        // Both listeners are set again on every bind so that a recycled row acts on the position
        // it now shows, which the handlers capture through the final parameter.
        mHolder.likes_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sales_uid = arr.get(position).getSales_uid();
                // A null or empty seller id shows a toast instead of starting LookMerchants.
                if (sales_uid == null || sales_uid.equals("")) {
                    Toast.makeText(context, "未取到商户ID", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, LookMerchants.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sales_uid", sales_uid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        mHolder.notlike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("是否要取消喜欢?")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        // The progress dialog shown here is dismissed later by
                                        // GsonJson or by the request's error listener.
                                        startProgressDialog();
                                        // Builds base +
                                        // "membership/product/favorite?action=del&product_id=<id>&token=<token>"
                                        // for the item at the captured position.
                                        String url = URL
                                                + "membership/product/favorite?"
                                                + "action=del"
                                                + "&product_id="
                                                + arr.get(position).getProduct_id()
                                                + "&token=" + GlobalConstants.TOKEN;
                                        // Tag 1 selects the removal branch in GsonJson, and
                                        // position tells it which row to drop.
                                        getData(url, 1, position);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        // Cancelling only closes the dialog; no request is sent.
                                        dialog.cancel();
                                    }
                                }).show();
            }
        });

        if (!arr.get(position).getService_avatar().equals("")) {
            String url = arr.get(position).getService_avatar();
            ImageLoader.getInstance().displayImage(url, mHolder.likes_header, optionsround);
        }
        return convertView;
    }

    /**
     * 发送请求，并按 tag 解析返回数据
     */
    public void getData(String url, final int tag, final int position) {

        // With a null request body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("chenLOG", "返回值+++++++++++：" + response.toString());
                        // The parsed JSON is turned back into a string so that Gson can map it
                        // onto a bean.
                        GsonJson(tag, response.toString(), position);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("chenLOG", error.getMessage() + "12313212312312", error);
                // On failure the dialog is only dismissed; the list stays unchanged and no toast
                // is shown.
                stopProgressDialog();
            }
        }
        );
        // The request runs on the queue that MainApplication holds.
        mainapplication.addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 根据对应Tag解析数据
     */
    private void GsonJson(int tag, String response,
                          int position) {

        // Only tag 1 is handled; any other tag does nothing.
        switch (tag) {


            case 1:
                PublicBean beandel = gson.fromJson(response, PublicBean.class);
                // A status of "0" counts as success, and any other status shows the failure toast.
                if (beandel.getStatus().equals("0")) {
                    // The row is removed from the shared list, and the refresh goes through the
                    // MineLikes adapter field.
                    arr.remove(position);
                    context.adapter.notifyDataSetChanged();
                    if (arr.size() == 0) {
                        // When the last like is removed, the activity's load_defeat view is shown.
                        context.load_defeat.setVisibility(View.VISIBLE);
                    }
                    stopProgressDialog();
                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                } else {
                    stopProgressDialog();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    class Holder {
        TextView likes_name_text;// 名称
        TextView likes_name_id;// 商家
        TextView likes_rmb_text;// 价格
        TextView likes_star;// 想要
        ImageView likes_price_img1;
        RelativeLayout notlike;
        ImageView likes_header;// 头像
    }

}
