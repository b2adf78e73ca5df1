package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter that inflates the given cell layout and hands each cell to showData with its item.
 * Cells are reused through convertView, so state a subclass sets on a cell stays until it is set again.
 */
public abstract class AbsGridAdapter<T> extends BaseAdapter {

	private LayoutInflater mLayout;
	private int layoutRes;
	private List<T> datas;

	public AbsGridAdapter(Context context, int layoutRes, List<T> datas) {
		mLayout = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		// Keeps the caller's list itself.
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mLayout.inflate(layoutRes, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		showData(vh, getItem(position));
		return convertView;
	}

	/**
	 * Fills one cell; vh.getView(id) finds the cell's views.
	 */
	public abstract void showData(ViewHolder vh, T data);

	// 缓存单元格里的控件
	public static class ViewHolder {
		private SparseArray<View> views = new SparseArray<View>();
		private View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		/**
		 * Returns the view with this id inside the cell, looked up once and then cached.
		 */
		public View getView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}
