/*
 * Inflates a row once, keeps itself as the row's tag for reuse, and caches child views by id.
 */
package com.smartlib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the maker's com.smartlib view holder: a row's views by id. */
public class SmartViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private SmartViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		return convertView == null ? new SmartViewHolder(context, parent, layoutId) : (SmartViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (V) view;
	}

	public SmartViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public SmartViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}
}
