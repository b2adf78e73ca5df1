/*
 * Collects a feedback text and a contact number, checks them when the submit label is tapped, and
 * posts them with the login token to the feedback endpoint. initData must run before any tap,
 * because onClick reads the token and URL it stores. onClick builds the form map, shows the
 * progress dialog and calls getDatapsotshow with index 1. The response goes to GsonJson, which
 * parses a PublicBean and closes the screen when the status is "0". The progress dialog is shared
 * state: it opens before the post and is dismissed either in the error listener or after GsonJson
 * handles index 1.
 */
package com.sysazo.renrenwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.PublicBean;
import com.sysazo.renrenwan.util.CustomProgressDialog;
import com.sysazo.renrenwan.util.NormalPostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反馈
 *
 */
public class IdeaTickLing extends BaseActivity implements View.OnClickListener {

    private EditText idea_text;
    private EditText idea_phone;
    /**
     * Copied once from GlobalConstants.TOKEN in initData, so this screen does not see a token that
     * changes later.
     */
    private String token;
    private TextView reight_tag;
    /**
     * The full feedback endpoint, made in initData by appending the feedback path to URL.
     */
    private String localUlr;
    /**
     * Created lazily by startProgressDialog and set back to null on dismiss, so each submission
     * builds a new dialog.
     */
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tickling_idea);

        initUI();
        initData();

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 等待层Dialog
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initData() {
        token = GlobalConstants.TOKEN;
        localUlr = URL + "/cms/feedback_pub";
    }

    private void initUI() {
        TextView title = (TextView) findViewById(R.id.head_content);
        title.setText("意见反馈");
        reight_tag = (TextView) findViewById(R.id.reight_tag);
        reight_tag.setText("提交");
        // The submit label starts in this cyan colour. The watcher below turns it white while the
        // feedback text is not empty: typing one character turns it white, and deleting it turns
        // it back.
        reight_tag.setTextColor(Color.rgb(68, 213, 230));
        reight_tag.setBackgroundResource(0);
        reight_tag.setOnClickListener(this);
        findViewById(R.id.head_left_img).setOnClickListener(this);
        findViewById(R.id.reight_tag).setOnClickListener(this);
        idea_text = (EditText) findViewById(R.id.idea_text);
        idea_phone = (EditText) findViewById(R.id.idea_phone);
        idea_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    reight_tag.setTextColor(Color.WHITE);
                } else {
                    reight_tag.setTextColor(Color.rgb(68, 213, 230));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getData(String url, final int index) {
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("chenLOG", "----" + response.toString());
                        GsonJson(index, response.toString());

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                Toast.makeText(IdeaTickLing.this, "网络连接错误", Toast.LENGTH_LONG)
                        .show();
                Log.e("chenLOG", error.getMessage() + "服务器错误", error);
            }
        });
        // 添加到volley请求队列
        mainapplication.addToRequestQueue(request);
    }

    /**
     * Posts the form map through NormalPostRequest and passes the response body to GsonJson with
     * the given index. On a network error it only dismisses the dialog and shows a toast, so the
     * screen stays open with the typed text for another try.
     */
    private void getDatapsotshow(String url,final int index,Map<String, String> map) {
        Request<JSONObject> jsonObjectRequest = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("chenLOG", "response -> " + response.toString());
                        GsonJson(index,response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                Toast.makeText(IdeaTickLing.this, "网络连接错误", Toast.LENGTH_LONG).show();
                Log.e("chenLOG", error.getMessage(), error);
            }
        }, map);
        mainapplication.addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Only index 1, the feedback submission, is handled here, and other indexes are ignored. The
     * dialog is dismissed on both the success and the failure branch.
     */
    private void GsonJson(int index,String response) {
        switch (index) {
            case 1:
                PublicBean dataidea = gson.fromJson(response,
                        PublicBean.class);
                // Status "0" counts as accepted and the screen is closed. Any other status leaves
                // the screen open with its text so the user can submit again.
                if (dataidea.getStatus().equals("0")) {
                    finish();
                    Toast.makeText(IdeaTickLing.this,"您好!已经提交成功,谢谢您的宝贵建议！",Toast.LENGTH_LONG).show();

                }else{
                    Toast.makeText(this, "提交失败",Toast.LENGTH_LONG).show();

                }
                stopProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;

            case R.id.reight_tag:
                // The checks run in the order content, contact, token, length. The first one that
                // fails shows its toast and stops, so only a form that passes all four is posted.
                String idea_texts = idea_text.getText().toString();
                if (idea_texts.equals("")) {
                    Toast.makeText(this, "请输入反馈内容",Toast.LENGTH_LONG).show();
                    break;
                }
                String idea_phones = idea_phone.getText().toString();
                if (idea_phones.equals("")) {
                    Toast.makeText(this, "请输入联系方式",Toast.LENGTH_LONG).show();
                    break;
                }
                // An empty token means no login, so the screen closes instead of sending.
                if (token.equals("")) {
                    Toast.makeText(this, "请重新登陆",Toast.LENGTH_LONG).show();
                    finish();
                    break;
                }
                // The contact must be exactly 11 characters long. For example, a 10-digit entry
                // such as 1380013800 is rejected here, and an 11-digit entry passes.
                if (!idea_phones.equals("") && idea_phones.length() != 11) {
                    Toast.makeText(this, "手机号格式不正确",Toast.LENGTH_LONG).show();
                    break;
                }
                String url = localUlr;
                // These three keys make up the POST form body.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                map.put("contact_information", idea_phones);
                map.put("content", idea_texts);
                // The dialog is shown before the request is queued, so it covers the whole round
                // trip until GsonJson or the error listener dismisses it.
                startProgressDialog();
                getDatapsotshow(url, 1,map);
                break;
        }
    }
}
