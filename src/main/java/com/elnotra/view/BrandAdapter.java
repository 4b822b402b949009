/*
 * Backs a spinner of brands. The constructors store the caller's list, and one of them first adds
 * marker brands from Brand; initData then turns each Brand into a map of its localized name, its
 * number and the Brand itself. getCount, getView, getDropDownView and getItem all read those maps,
 * so the rows are fixed when the adapter is built. getBrandNumbers and getMatch_type read the
 * chosen brand's number and treat the all-f and all-zero numbers specially. Drop-down rows reuse
 * the plain row view until setDropDownViewResource supplies a layout.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<Brand> brands;
	/**
	 * Holds one map per entry of brands, in the same order, so a position indexes both lists
	 * alike.
	 */
	private List<Map<String, Object>> brandMaps;
	/**
	 * The value -1 means no drop-down layout has been set; getDropDownView checks for it.
	 */
	private int dropDownResource;   
	
	public BrandAdapter(Context context, List<Brand> brands) {
		super();

		this.context = context;
		this.brands = brands;
		dropDownResource = -1;
		this.inflater = LayoutInflater.from(this.context);

		initData();
	}
	
	public BrandAdapter(Context context, List<Brand> brands, boolean hastTopAnyBottom) {
		super();

		// With the flag set, a top brand goes first and a bottom brand goes last, but the bottom
		// one is added only if the list already had entries. Without the flag, only the bottom
		// brand is appended. Either way the caller's list is changed in place.
		if (hastTopAnyBottom){
			if (brands != null && brands.size() > 0){
				brands.add(Brand.getBottomBrand());
			}
			brands.add(0, Brand.getTopBrand());
		} else {
			brands.add(Brand.getBottomBrand());
		}
		
		this.context = context;
		this.brands = brands;
		dropDownResource = -1;
		this.inflater = LayoutInflater.from(this.context);

		initData();
	}
	
	/**
	 * The all-f number comes back alone, the all-zero number expands to every other non-null,
	 * non-marker number in the list, and any other number comes back by itself. Example: numbers
	 * [all-zero, "A1", null, "B2", all-f] at position 0 give ["A1", "B2"].
	 */
	public List<String> getBrandNumbers(int position){
		List<String> brandNumbers = new ArrayList<String>();
		String num = brands.get(position).getBrand_number();
		if (num != null && num.equals("ffffffffffffffffffffffffffffffff")){
			brandNumbers.add(num);
		}else if ("00000000000000000000000000000000".equals(num)){
			for(Brand b : brands){
				String brand_number = b.getBrand_number();
				if (brand_number != null && (!brand_number.equals("ffffffffffffffffffffffffffffffff")) && (!brand_number.equals("00000000000000000000000000000000"))){
					brandNumbers.add(brand_number);
				}
			}
		} else {
			brandNumbers.add(num);
		}
		return brandNumbers;
	}
	
	/**
	 * A null or all-zero number gives -1, the all-f number gives 0, and any other number gives 1.
	 */
	public int getMatch_type(int position){
		String num = brands.get(position).getBrand_number();
		if (num != null && !num.equals("00000000000000000000000000000000")){		
			return num.equals("ffffffffffffffffffffffffffffffff") ? 0 : 1;
		}else {
			return -1;
		}
	}
	
	/**
	 * Rebuilds brandMaps from brands, taking names in the device's local language; only the
	 * constructors call it.
	 */
	private void initData(){
		
		Logger.d("BrandAdapter#####", "initData.........brands.size="+brands.size());
		
		if (brandMaps == null){
			brandMaps = new ArrayList<Map<String, Object>>();
		}else{
			brandMaps.clear();
		}
		
		// A null or empty list leaves brandMaps empty, so getCount returns 0.
		if (brands == null || brands.size() == 0) return;
		
		Language lang = Language.getLocalLangue();
		Map<String, Object> brandItem;

		for (Brand br: brands){
			brandItem = new HashMap<String, Object>();
			brandItem.put("adapter_brand_name", br.getLocalBrand(lang));
			brandItem.put("adapter_brand_number", br.getBrand_number());
			brandItem.put("adapter_brand_reference",br);
			brandMaps.add(brandItem);
		}
		
		Logger.d("BrandAdapter#####", "initData......this.dataMaps.size="+brandMaps.size());
		
	}

	public int getCount() {
		
		return brandMaps != null ? brandMaps.size() : 0;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.w("BrandAdapter#####","getView...XXXXXXXXXXXXXXXXXX...position="+position);

		BrandViewHolder holder;

		if (convertView == null) {
			holder = new BrandViewHolder();

			// The row layout must hold a TextView with id text1; keeping the holder in the tag
			// spares findViewById on recycled rows.
			convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder) convertView.getTag();
		}

		holder.text.setText((String) brandMaps.get(position).get("adapter_brand_name"));
		return convertView;
	}

	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		Logger.d("BrandAdapter#####", "getDropDownView...........position=" + position + ",mDropDownViewResource=" + dropDownResource);
		
		// Without a drop-down layout this falls back to BaseAdapter, which draws the drop-down row
		// through getView.
		if (dropDownResource == -1){
			return super.getDropDownView(position, convertView, parent);
		}
		
		final View view;
        final TextView text;
        if (convertView == null) {
            // The root of the inflated resource must itself be a TextView, or the cast below
            // throws ClassCastException.
            view = inflater.inflate(dropDownResource, parent, false);
        } else {
            view = convertView;
        }

        // The whole drop-down resource is used as the TextView
        text = (TextView) view;

        text.setText((String) brandMaps.get(position).get("adapter_brand_name"));

		return view;
	}
	
	/**
	 * <p>Sets the layout resource to create the drop down views.</p>
	 *
	 * @param resource the layout resource defining the drop down views
	 * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	public void setDropDownViewResource(int resource){
		
		this.dropDownResource = resource;
	}
	
	@Override
	public Brand getItem(int position) {
		
		// Returns null only when the map or its Brand entry is missing; a position out of range
		// still throws.
		if (brandMaps != null){

			Map<String, Object> map = brandMaps.get(position);
			
			if (map != null){

				Object ob = map.get("adapter_brand_reference");
				
				if (ob != null){
					
					return (Brand)ob;
				}
			}
		}
		
		return null;
	}

	public List<Brand> getBrands() {
		return brands;
	}

	public final class BrandViewHolder {

		public TextView text;
	}

}
