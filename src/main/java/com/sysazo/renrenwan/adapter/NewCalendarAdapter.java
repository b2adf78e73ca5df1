/*
 * Shows a scrollable calendar of 13 consecutive months, starting at the year and 0-based month
 * given to the constructor. Each list row is one month drawn as a GridView of day cells, and each
 * row gets its own sticky header with the month label. Day cells whose date matches a
 * PickDataBean's starting time show that bean's sale price and remaining stock. Tapping such a
 * cell makes the matching bean curBean and redraws, which paints that cell highlighted. insertData
 * must supply the beans before any prices appear, and each month forms its own section for the
 * SectionIndexer.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.PickDataBean;
import com.sysazo.renrenwan.util.DensityUtil;
import com.sysazo.renrenwan.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * @Description 显示日历条列表与选择Item
 */
public class NewCalendarAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Start year and 0-based start month; row position p shows month (month + p) % 12 + 1 of year
     * year + (month + p) / 12.
     */
    private int year;
    private int month;
    /**
     * One label per row, used as that row's header; getCount follows its length, so clear()
     * empties the list.
     */
    private String mMonthLabels[];
    /**
     * Start row of each section; the constructor maps section i to row i, so sections and rows
     * match one to one.
     */
    private int[] mSectionIndices;
    /**
     * First character of the label at each section start, returned by getSections.
     */
    private Character[] mSectionLetters;

    /**
     * Bookable dates; insertData replaces this list, and every cell draw and every tap searches
     * it.
     */
    private ArrayList<PickDataBean> dataBean = new ArrayList<PickDataBean>();
    /**
     * The picked bean; the cell whose date matches it is drawn highlighted, and null highlights
     * none.
     */
    private PickDataBean curBean;
    /**
     * Row position of the month last drawn with the picked bean's cell in it.
     */
    private int selectedPosition = -1;

    public NewCalendarAdapter(Context context, int iyear, int imonth) {
        mContext = context;
        this.year = iyear;
        this.month = imonth;
        mInflater = LayoutInflater.from(context);
        mMonthLabels = new String[13];
        mSectionIndices = new int[13];
        for (int i = 0; i < 13; i++) {
            // With month 10 and i 3, (10 + 3) / 12 = 1 adds one to the year and (13 % 12) + 1 = 2
            // gives the month, so the label is the next year's 2月; the year sum is done as ints
            // before the text is joined.
            mMonthLabels[i] = (month + i) / 12 + iyear + "年" + ((month + i) % 12 + 1) + "月";
            mSectionIndices[i] = i;
        }
        // Built after mSectionIndices is filled, because it reads the labels at those indices.
        mSectionLetters = getSectionLetters();
    }

    /**
     * Starts a new section wherever a label's first character differs from the previous one, plus
     * one at 0; for {"a", "b"} it returns {0, 1}. Needs at least one label, since it reads
     * mMonthLabels[0].
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        char lastFirstChar = mMonthLabels[0].charAt(0);
        sectionIndices.add(0);
        for (int i = 1; i < mMonthLabels.length; i++) {
            if (mMonthLabels[i].charAt(0) != lastFirstChar) {
                lastFirstChar = mMonthLabels[i].charAt(0);
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private Character[] getSectionLetters() {
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mMonthLabels[mSectionIndices[i]].charAt(0);
        }
        return letters;
    }

    @Override
    public int getCount() {
        return mMonthLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return mMonthLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the bean list and picks its first bean; an empty list still replaces the data but
     * changes neither curBean nor the view.
     */
    public void insertData(ArrayList<PickDataBean> dataBean) {
        this.dataBean = dataBean;
        if (dataBean.size() != 0) {
            curBean = dataBean.get(0);
            notifyDataSetChanged();
        }
    }

    public PickDataBean getCurBean() {
        return curBean;
    }

    /**
     * Drops the pick so the redraw highlights no cell.
     */
    public void clearTag() {
        curBean = null;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_calendar, parent, false);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_calendar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 0-based month plus position carries into the year every 12, and imonth is 1-based for
        // parsing and for the date text.
        final int iyear = year + ((month + position) / 12);
        final int imonth = ((month + position) % 12) + 1;
        List<String> datas = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        try {
            // Parsing the first of the month lets DAY_OF_WEEK give its weekday, 1 for Sunday up to
            // 7 for Saturday.
            c.setTime(sdf.parse(iyear + "-" + imonth + "-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final int week = c.get(java.util.Calendar.DAY_OF_WEEK);
        // week - 1 blank cells put day 1 under its weekday column; a month starting on Tuesday (3)
        // gets two blanks.
        for (int i = 1; i < week; i++) {
            datas.add("");
        }
        SimpleDateFormat secSdf = new SimpleDateFormat("yyyy-MM");
        try {
            // Re-parses the month so getActualMaximum below gives its day count.
            c.setTime(secSdf.parse(iyear + "-" + imonth));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        for (int i = 1; i < c.getActualMaximum(Calendar.DAY_OF_MONTH) + 1; i++) {
            datas.add(i + "");
        }
        // Pads the last week: 30 days after 2 blanks fill 32 cells, 32 % 7 = 4, so 3 blanks
        // follow, for 35 cells; when the cells already fill whole weeks the remainder is 0 and 7
        // blanks are added.
        for (int i = 0; i < 7 - (c.getActualMaximum(Calendar.DAY_OF_MONTH) + week - 1) % 7; i++) {
            datas.add("");
        }
        ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
        // Sizes the grid to its rows: with 30 days and week 3, (30 + 3) / 7 + 1 = 5 rows of 60
        // plus 10, each amount passed through DensityUtil.dip2px.
        params.height = DensityUtil.dip2px(mContext, 60)
                * ((c.getActualMaximum(Calendar.DAY_OF_MONTH) + week) / 7 + 1)
                + DensityUtil.dip2px(mContext, 10);
        final List<Integer> nums = new ArrayList<Integer>();
        // Set again on each bind, so the listener uses this row's holder and reads the current
        // dataBean when tapped.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> grid, View view, final int cellPosition, long id) {
                // Only cells showing a price had a matching bean, so blank and unmatched cells do
                // nothing.
                if (!((TextView) holder.gridView.getChildAt(cellPosition)
                                .findViewById(R.id.tv_price))
                        .getText()
                        .equals("")) {
                    for (PickDataBean b : dataBean) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
                        Calendar c = Calendar.getInstance();
                        try {
                            // Turns the bean's starting time into a Calendar through the same 年月日
                            // text that showData matches against.
                            c.setTime(sdf.parse(Util.getStrCalendarTime(b
                                    .getStarting_time())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reads the year, 1-based month and day that showData stored as tags on
                        // the tapped cell's date view.
                        int year = (Integer) ((TextView) view.findViewById(R.id.tv_date))
                                .getTag(R.id.tag_first);
                        int month = (Integer) ((TextView) view.findViewById(R.id.tv_date))
                                .getTag(R.id.tag_second);
                        int day = (Integer) ((TextView) view.findViewById(R.id.tv_date))
                                .getTag(R.id.tag_thrid);
                        Log.i("roman", year + "/" + c.get(Calendar.YEAR));
                        Log.i("roman", (month - 1) + "/" + c.get(Calendar.MONTH));
                        Log.i("roman", day + "/" + c.get(Calendar.DAY_OF_MONTH));
                        // Calendar.MONTH is 0-based, hence month - 1; the first matching bean
                        // becomes curBean and the redraw moves the highlight.
                        if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month - 1
                                && c.get(Calendar.DAY_OF_MONTH) == day) {
                            curBean = b;
                            Log.i("roman", "change");
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        });
        // A new grid adapter per bind fills the cells from datas; empty strings are padding cells
        // and get no text or tags.
        holder.gridView.setAdapter(new AbsGridAdapter<String>(mContext, R.layout.item_data, datas) {

            @Override
            public void showData(AbsGridAdapter.ViewHolder vHolder, final String data) {
                final TextView textView = (TextView) vHolder.getView(R.id.tv_date);
                final TextView priceTv = (TextView) vHolder.getView(R.id.tv_price);
                final TextView numTv = (TextView) vHolder.getView(R.id.tv_num);
                final LinearLayout itemLl = (LinearLayout) vHolder.getView(R.id.ll_item);
                if (!data.equals("")) {
                    textView.setText(data);
                    // These tags let the click listener recover the cell's date without reparsing
                    // its text.
                    textView.setTag(R.id.tag_first, iyear);
                    textView.setTag(R.id.tag_second, imonth);
                    textView.setTag(R.id.tag_thrid, Integer.valueOf(data));
                    // (day + week - 1) % 7 is 1 in the Sunday column and 0 in Saturday's: with
                    // week 3, day 5 gives 0 (Saturday) and day 6 gives 1 (Sunday).
                    if ((Integer.valueOf(data) + week - 1) % 7 == 1 || (Integer.valueOf(data) + week - 1) % 7 == 0) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.bus_blue));
                    }
                    for (int i = 0; i < dataBean.size(); i++) {
                        PickDataBean bean = dataBean.get(i);
                        // A bean matches when its formatted start time equals this cell's date
                        // built as iyear年imonth月day日 from ints, so with no leading zeros.
                        if (Util.getStrCalendarTime(bean.getStarting_time()).equals(iyear + "年" + imonth + "月" + data + "日")) {
                            nums.add(Integer.valueOf(data));
                            // The picked bean's cell gets the highlight background and white text;
                            // other matched cells keep the default background with orange price
                            // and grey stock.
                            if (bean.equals(curBean)) {
                                selectedPosition = position;
                                itemLl.setBackgroundColor(mContext.getResources().getColor(R.color.bus_blue));
                                priceTv.setTextColor(Color.parseColor("#ffffff"));
                                numTv.setTextColor(Color.parseColor("#ffffff"));
                                textView.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                priceTv.setTextColor(Color.parseColor("#ff9900"));
                                numTv.setTextColor(Color.parseColor("#666666"));
                            }
                            priceTv.setText(bean.getSale_price());
                            numTv.setText("剩余：" + bean.getLeft_stock());
                        }
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        GridView gridView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.head_calendar, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.text.setText(mMonthLabels[position]);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Each row is its own header group, so every month shows its own label.
        return position;
    }

    class HeaderViewHolder {
        TextView text;
    }


    @Override
    public int getPositionForSection(int section) {
        // After clear() there are no sections, so 0 is returned.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped to the first or last.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start greater than position; with starts 0 to 12,
        // position 5 gives 5, positions past the last start give the last section, and a negative
        // position gives -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Empties all three arrays so getCount returns 0 and the list shows nothing.
     */
    public void clear() {
        mMonthLabels = new String[]{};
        mSectionIndices = new int[]{};
        mSectionLetters = new Character[]{};
        notifyDataSetChanged();
    }

    /**
     * Refills with two labels and rebuilds sections from their first characters, giving two rows
     * and two sections.
     */
    public void restore() {
        mMonthLabels = new String[]{"a", "b"};
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

}
