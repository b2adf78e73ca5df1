/*
 * Shows a pager of label grids and, under it, the product list of the chosen label, both filled
 * from the server through Volley. onActivityCreated wires the views and calls loadData, which asks
 * for the label list. GsonJson then splits the labels into pages of eight cells, with one
 * indicator dot per page, and requests the first label's products. A label tap, or a pull that
 * calls load through Home_Page, sends more product requests, and their answers also come back
 * through getData into GsonJson, keyed by a tag. PAGE and curLabel_id are shared by these
 * requests: a label tap resets the page to 1 and each load moves it on by one.
 */
package com.sysazo.renrenwan.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.adapter.AbsGridAdapter;
import com.sysazo.renrenwan.adapter.HomeListAdpter;
import com.sysazo.renrenwan.bean.HomeLabelBean;
import com.sysazo.renrenwan.bean.LabelList;
import com.sysazo.renrenwan.bean.Home_lable_view;
import com.sysazo.renrenwan.bean.ProductNewBean;
import com.sysazo.renrenwan.bean.ProductNewListBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.BrocastReplyListview;
import com.sysazo.renrenwan.viewpageradapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Takes its tab type and context through a constructor argument; type is also kept in the
 * arguments, so the framework can recreate the fragment with it through the empty constructor.
 * type becomes the label_id of the first request.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements Home_Page.LoadCallback {

    /**
     * Set in the empty constructor, which the other constructor calls first, so both ways of
     * creating the fragment have it before any response is parsed.
     */
    private Gson gson;
    private ViewPager showItemPager;
    private RadioGroup show_item_data;
    /**
     * One indicator dot per grid page, its index matching the ViewPager position; filled only when
     * the label list arrives.
     */
    private List<RadioButton> all_show_item_data = new ArrayList<RadioButton>();
    /**
     * Pages of the ViewPager, one GridView per eight labels, added in case 1 of GsonJson.
     */
    private List<View> listViews;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<Home_lable_view> allView = new ArrayList<Home_lable_view>();
    private BrocastReplyListview showData;
    private String response;
    private String Url = GlobalConstants.CONFIG_URL;
    private MainApplication mainapplication;
    private String SITE_ID = GlobalConstants.GLOBAL_SITE_ID;
    /**
     * Page number of the product list, starting at 1; a label tap resets it, load() advances it
     * and failed loads step it back.
     */
    private int PAGE = 1;
    /**
     * Number of products asked for per page.
     */
    private int SIZE = 5;
    private String Label_id;
    /**
     * Label whose products are shown; load() pages through this label.
     */
    private String curLabel_id;
    private HomeListAdpter adapter;
    private View view;
    /**
     * Sent as label_id with the label-list request; 0 until a constructor or the arguments set it.
     */
    private int type = 0;
    private ArrayList<Integer> curItem = new ArrayList<Integer>();
    private ImageView load_defeated;
    /**
     * True until the first label cell is bound, which gets the selected colours; it is shared by
     * every grid page, so only that one cell starts highlighted.
     */
    private boolean first = true;
    /**
     * Set only by the two-argument constructor and used only for the no-more-data toast.
     */
    private Context mContext;

    public MainFragment(int type, Context mContext) {
        // Runs the empty constructor first so gson is set.
        this();
        this.type = type;
        Log.i("aaa", "type  " + type);
        this.mContext = mContext;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public MainFragment() {
        gson = MainApplication.getGson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

    Bundle savedInstanceState) {

        // Inflated without a parent; the root is kept in view because onActivityCreated looks up
        // its children there.
        View v = inflater.inflate(R.layout.fragment_main, null);
        this.view = v;
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showItemPager = (ViewPager) view.findViewById(R.id.viewpager);
        listViews = new ArrayList<View>();
        // The pager starts with no pages; they are added once the labels arrive.
        pagerAdapter = new ViewPagerAdapter(listViews);
        showItemPager.setOnPageChangeListener(new PageChangeListener());
        showItemPager.setAdapter(pagerAdapter);
        show_item_data = (RadioGroup) view.findViewById(R.id.show_item_data);
        // The product list below the grid; its adapter starts empty and is filled by product
        // responses.
        showData = (BrocastReplyListview) view.findViewById(R.id.showData);
        adapter = new HomeListAdpter(getActivity());
        showData.setAdapter(adapter);
        showData.setFocusable(false);
        // Overrides the field with the stored argument, so both ways of creating the fragment use
        // the same label id here.
        type = getArguments().getInt("type");
        // The page's retry image, shown when the labels fail to load.
        load_defeated = (ImageView) getActivity().findViewById(R.id.load_defeated);

        // Must come after every lookup above, since the responses write into those views.
        loadData();
    }

    // 滚动事件：同步页码指示器
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checks the dot whose index equals the new page and clears the rest, so exactly one
            // dot is on while there are pages.
            for (int i = 0; i < all_show_item_data.size(); i++) {
                if (i == position) {
                    all_show_item_data.get(i).setChecked(true);
                } else {
                    all_show_item_data.get(i).setChecked(false);
                }
            }
        }
    }

    // 加载数据
    public void loadData() {
        // The application holds the request queue used by getData, so it is fetched before the
        // first request.
        mainapplication = MainApplication.getInstance();
        Log.i("aaa", Url + "product/label/list?site_id=" + SITE_ID
                + "&label_id=" + type);
        getData(Url + "product/label/list?site_id=" + SITE_ID + "&label_id="
                + type, 1);
    }

    /**
     * 请求方法
     * @param url
     *            请求地址
     * @param tag
     *            1 标签列表，2 商品列表，3 加载更多
     */
    public void getData(final String url, final int tag) {
        // With a null body, Volley sends a GET; the parsed JSON is turned back into a string so
        // GsonJson can map it with Gson.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Responses of all three tags take this path; GsonJson picks the parsing
                        // by tag.
                        GsonJson(tag, response.toString());

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// A failed label-list request shows the page's retry image, whose tap loads
                    	// the labels again; a failed load-more gives its page back and ends the
                    	// pull. Failed product requests are dropped.
                    	if (tag == 1) {
    						load_defeated.setVisibility(View.VISIBLE);
    					}
                    	if (tag == 3) {
                    		PAGE--;
                    		Home_Page.home_page_scroll.onRefreshComplete();
                    	}
                    }
                });
        // Queued on the application's shared queue, so the answer can arrive after the fragment
        // has left its activity.
        mainapplication.addToRequestQueue(jsonObjectRequest);

    }

    private void initButton() {
        for (int i = 0; i < allView.size(); i++) {
            allView.get(i).getLinear()
                    .setBackgroundResource(R.drawable.community_editview);
            allView.get(i).getText().setTextColor(Color.parseColor("#c0c0c0"));
        }
    }

    /**
     * tag is the one given to getData: 1 builds the label pages, 2 replaces the product
     * list, 3 handles paging.
     */
    private void GsonJson(int tag, String response) {

        switch (tag) {
        // 标签列表
        case 1:
            // A fragment replaced before its labels came (a city change, a retry, a recreated page)
            // has no page to show them in.
            if (getActivity() == null) {
                break;
            }
            // Building pages needs the activity's context, which is why the check above comes
            // before parsing.
            LabelList HLL_List = gson.fromJson(response,
                    LabelList.class);
            Log.i("aaa", response);
            ArrayList<HomeLabelBean> data = HLL_List.getData();
            // count is the number of pages of eight. With 13 labels, 13/8 + 1 = 2 pages, and 8 -
            // 13 % 8 = 3 blank beans are appended to make 16. With 16 labels there are 2 pages and
            // no padding. With none there are 0 pages and no product request follows.
            int count = 0;
            if (data.size() % 8 != 0) {
                count = (data.size() / 8 + 1);
                // The size is read before padding, since data grows inside the loop.
                int size = data.size();
                for (int i = 0; i < (8 - size % 8); i++) {
                    data.add(new HomeLabelBean());
                    Log.i("roman", data.size() + "size");
                }
            } else {
                count = data.size() / 8;
            }
            for (int i = 0; i < count; i++) {
                final ArrayList<HomeLabelBean> pageItems = new ArrayList<HomeLabelBean>();
                // Cells i*8 to i*8+7 form page i; the padding makes sure index i*8+7 exists.
                for (int j = i * 8; j < i * 8 + 8; j++) {
                    pageItems.add(data.get(j));
                }

                // 位置交换
                Collections.swap(pageItems, 1, 4);
                Collections.swap(pageItems, 1, 2);

                Collections.swap(pageItems, 3, 5);
                Collections.swap(pageItems, 3, 6);

                // The four swaps turn a page a0…a7 into a0 a2 a4 a6 a1 a3 a5 a7: even-indexed
                // labels fill cells 0 to 3 and odd-indexed ones cells 4 to 7. Cell 0 keeps the
                // page's first label, so on the first page the cell highlighted by first is
                // data.get(0), the label whose products are requested below.
                if (pageItems.size() != 0) {
                    final LayoutInflater inflater = getActivity()
                            .getLayoutInflater();
                    // Each page is its own GridView, inflated from the activity, holding one
                    // page's eight beans.
                    final GridView gridView = (GridView) LayoutInflater.from(
                            getActivity()).inflate(
                            R.layout.fragment_home_gridview, null);

                    // The tag holds the position of the cell this grid last marked as selected,
                    // starting at 0.
                    gridView.setTag(0);
                    final AbsGridAdapter<HomeLabelBean> absGridAdapter = new AbsGridAdapter<HomeLabelBean>(
                            getActivity(), R.layout.item_fragment_home,
                            pageItems) {

                        @Override
                        public void showData(AbsGridAdapter.ViewHolder vHolder,
                                HomeLabelBean data) {

                            TextView textView = (TextView) vHolder
                                    .getView(R.id.tv_label);
                            LinearLayout layout = (LinearLayout) vHolder
                                    .getView(R.id.ll_label);
                            if (first) {
                                textView.setTextColor(Color
                                        .parseColor("#14acff"));
                                layout.setBackgroundResource(R.drawable.community_editview_blue);
                                first = false;
                            }
                            // Padding beans have no name, so their cells are made invisible but
                            // still keep their place in the grid.
                            if (data.getLabel_name() != null
                                    && !data.getLabel_name().equals("")) {
                                textView.setText(data.getLabel_name());
                            } else {
                                textView.setText("");
                                textView.setVisibility(View.INVISIBLE);
                                layout.setVisibility(View.INVISIBLE);
                            }

                        }
                    };
                    // position indexes this page's own pageItems, which the listener captures, so
                    // the same position on another page names another label.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                            // Clicks on a blank padding cell do nothing.
                            if (!((TextView) view
                                    .findViewById(R.id.tv_label)).getText()
                                    .equals("")) {
                                // A new label starts its products from page 1; the cell at the
                                // tag's position goes back to plain colours and the tapped cell
                                // turns blue.
                                PAGE=1;
                                ((LinearLayout) gridView
                                        .getChildAt((Integer) (gridView
                                                .getTag()))
                                        .findViewById(R.id.ll_label))
                                        .setBackgroundResource(R.drawable.community_editview);
                                ((TextView) gridView
                                        .getChildAt((Integer) (gridView
                                                .getTag()))
                                        .findViewById(R.id.tv_label))
                                        .setTextColor(Color
                                                .parseColor("#858585"));
                                ((LinearLayout) view
                                        .findViewById(R.id.ll_label))
                                        .setBackgroundResource(R.drawable.community_editview_blue);
                                ((TextView) view.findViewById(R.id.tv_label))
                                        .setTextColor(Color
                                                .parseColor("#14acff"));
                                // Old products are cleared before the new label's first page is
                                // asked for.
                                adapter.clearData();
                                getData(Url
                                        + "product/newlist?site_id="
                                        + SITE_ID
                                        + "&label_id="
                                        + pageItems.get(position).getLabel_id()
                                        + "&page=" + PAGE + "&size=" + SIZE, 2);
                                // Saved for load(), which asks for later pages of this label.
                                curLabel_id = pageItems.get(position).getLabel_id();
                                // Remembers the tapped cell so the next tap can restore its
                                // colours.
                                gridView.setTag(position);
                            }
                        }
                    });
                    gridView.setAdapter(absGridAdapter);
                    listViews.add(gridView);
                }
                // One 30 by 15 dot per page; the first page's dot starts checked.
                RadioButton rb = new RadioButton(getActivity());
                rb.setLayoutParams(new LinearLayout.LayoutParams(30, 15));
                // A transparent drawable hides the radio circle, so only the background shows.
                rb.setButtonDrawable(new ColorDrawable(0));
                rb.setBackgroundResource(R.drawable.readio_background);
                if (i == 0) {
                    rb.setChecked(true);
                }
                all_show_item_data.add(rb);
            }

            // The dots are attached only after all pages are built, in page order.
            for (int i = 0; i < all_show_item_data.size(); i++) {
                show_item_data.addView(all_show_item_data.get(i));
            }
            // Tells the pager that its page list has grown.
            pagerAdapter.notifyDataSetChanged();

            // data.get(0) is a real label, since padding is only appended at the end.
            if (data.size() > 0) {
                getData(Url + "product/newlist?" + "site_id=" + SITE_ID
                        + "&label_id=" + data.get(0).getLabel_id() + "&page="
                        + PAGE + "&size=" + SIZE, 2);
                curLabel_id = data.get(0).getLabel_id();
            }

            break;

        // 新的全部数据
        case 2:
            // Only status "0" updates the list; any other status leaves it as it was.
            ProductNewListBean PNlist = gson.fromJson(response,
                    ProductNewListBean.class);
            if (PNlist.getStatus().equals("0")) {
                ArrayList<ProductNewBean> products = PNlist.getData();
                if (products != null && products.size() > 0) {
                	showData.setVisibility(View.VISIBLE);
                    // adapter is set in onActivityCreated before any request, so the else branch
                    // is the usual path.
                    if (adapter == null) {
                        adapter = new HomeListAdpter(getActivity());
                        adapter.setData(products);
                        showData.setAdapter(adapter);
                    } else {
                        adapter.setData(products);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                	// With no products the list is hidden but keeps its space.
                	showData.setVisibility(View.INVISIBLE);
                }
                    Util.setListViewHot(showData);
                    showData.setFocusable(false);
            }
            break;

        // 加载更多
        case 3:
            // Same response shape as case 2, but for a later page of curLabel_id.
            ProductNewListBean lastList = gson.fromJson(response,
                    ProductNewListBean.class);
            if (lastList.getStatus().equals("0")) {
                ArrayList<ProductNewBean> products = lastList.getData();
                if(products != null && products.size() > 0){
                	adapter.setData(products);
                	adapter.notifyDataSetChanged();
                }else{
                	Toast.makeText(mContext, "没有更多数据了", 2000).show();
                }
            } else {
                // A non-"0" status gives the page back, as a network error does.
                PAGE--;
            }
            // The outer pull-to-refresh is ended whatever the status; a page that failed is asked
            // for again on the next pull.
            Home_Page.home_page_scroll.onRefreshComplete();
            break;
        }
    }

    @Override
    public void load() {
    	// The page is advanced before the request; it is rolled back if the request fails, but not
    	// if it returns nothing, so later calls go past the end.
    	PAGE++;
		// Pages through curLabel_id, the label chosen last in any grid.
		getData(Url+"product/newlist?site_id="+SITE_ID+"&label_id="+curLabel_id+"&page="+PAGE+"&size="+SIZE, 3);
    }

    public void swap(HomeLabelBean a, HomeLabelBean b) {
        HomeLabelBean c = new HomeLabelBean();
    }
}
