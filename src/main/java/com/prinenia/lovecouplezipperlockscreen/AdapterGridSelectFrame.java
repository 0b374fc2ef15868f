/*
 * Supplies a grid with one image cell per drawable ID in Frame_id. getItem returns the ID and
 * getItemId returns the position. Cell views are reused through a Holder stored in each view's
 * tag, and every cell's image goes through Aldusso with R.drawable.loading as the placeholder.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldupport.image.Aldusso;

public class AdapterGridSelectFrame  extends BaseAdapter  {


	
    Integer[] Frame_id;

	LayoutInflater inflater = null;
	/**
	 * Holds only the holder of the cell currently being bound and is overwritten on every getView
	 * call.
	 */
	Holder holder;
	Context context;

	
	public AdapterGridSelectFrame(Context context, Integer[] Frame_id) {
		this.Frame_id = Frame_id;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public int getCount() {
		return Frame_id.length;

	}

	@Override
	public Object getItem(int position) {

		return Frame_id[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// ImageView looked up once and cached in the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_grid_element, null);
			holder.img = (ImageView) convertView.findViewById(R.id.grid_picture);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
			
			
		// Runs for fresh and recycled cells alike, so a reused view is re-pointed at this
		// position's drawable.
		Aldusso.with(context).from(Frame_id[position]).placeholder(R.drawable.loading).into(holder.img);
		
		return convertView;   
		
		
		
	}

	public class Holder {
		ImageView img;
	}
}
