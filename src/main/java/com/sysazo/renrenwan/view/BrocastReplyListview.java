package com.sysazo.renrenwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView: it measures itself tall enough for all its rows, so it never
 * scrolls on its own and the outer view scrolls the whole page.
 */
public class BrocastReplyListview extends ListView {

	public BrocastReplyListview(Context context) {
		super(context);
	}

	public BrocastReplyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrocastReplyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. With AT_MOST the list takes the full height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
