/*
 * Turns a list of brands into rows for a list view, placing a letter tag row before the first
 * brand of each initial letter, and answers fast-scroll lookups between letters and row positions.
 * The constructor and show_brands both run initGroups, which rebuilds dataMaps (one map per row,
 * tag or brand) and flagTags (letters seen, in order of first appearance). getView, isEnabled and
 * the lookup methods only read these two lists. Each getView call also posts message 1290 to the
 * optional handler. Rows follow the order of the brand list as given, because nothing here sorts
 * it.
 */
package com.elnotra.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌列表适配器
 */
public class BrandListAdapter extends BaseAdapter {
	/**
	 * 列表项为 Flag 字母时的 key
	 */
	private static final String MAP_KEY_IS_FLAG = "map_key_is_flag";
	/**
	 * Every row map holds MAP_KEY_IS_FLAG and this first-letter Character. Brand rows also hold
	 * the Brand under MAP_KEY_BRAND_REF and display names under the two name keys, and tag rows
	 * hold none of those.
	 */
	private static final String MAP_KEY_BRAND_FIRST_CHAR = "map_key_brand_first_char";
	private static final String MAP_KEY_BRAND_REF = "map_key_brand_ref";
	private static final String MAP_KEY_BRAND_NAME_MAIN = "map_key_brand_name_main";
	private static final String MAP_KEY_BRAND_NAME_OTHER = "map_key_brand_name_other";

	/** 字母索引表 */
	private static final char[] LETTER_INDEX = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
	
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 原品牌列表
	 * (需要求首字母标签, 即 A, B, C, D, E, ...)
	 * */
	private List<Brand> brands;

	/** 列表数据集对象 */
	private List<Map<String, Object>> dataMaps;

	/** 字母, 用于快速滚动条字母定位 */
	private List<String> flagTags = null;
	
	/** 界面变化通知器 */
	private Handler handler;
	
	/**
	 * When true, initGroups inserts Brand.getTopBrand() at index 0 of the brands list.
	 */
	private boolean topBrandEnabled;
	
	/**
	 * When true, initGroups inserts Brand.getBottomBrand() right after the top brand, or at index
	 * 0 if there is no top brand.
	 */
	private boolean bottomBrandEnabled;

	/** 构造函数 */
	public BrandListAdapter(Context context, List<Brand> brands, Handler handler, boolean topBrandEnabled, boolean bottomBrandEnabled) {
		this.context = context;
		this.brands = brands;
		this.handler = handler;
		this.topBrandEnabled = topBrandEnabled;
		this.bottomBrandEnabled = bottomBrandEnabled;
		initGroups();
	}

	/** 某项是否可选中 */
	@Override
	public boolean isEnabled(int position) {
		// Tag rows report not enabled, so they can't be selected. Brand rows defer to BaseAdapter.
		return (Boolean) dataMaps.get(position).get(MAP_KEY_IS_FLAG) ? false : super.isEnabled(position);
	}

	/**
	 * 用于设置每一项的值（数据初始化操作）
	 */
	private void initGroups() {
		// With a null list, dataMaps keeps its previous state, which is null on the first build,
		// so getCount returns 0.
		if (brands == null)
			return;
		if (dataMaps == null) {
			dataMaps = new ArrayList<Map<String, Object>>();
		} else {
			dataMaps.clear();
		}
		if (flagTags == null) {
			flagTags = new ArrayList<String>();
		} else {
			flagTags.clear();
		}

		// The inserts go into the caller's own list object, which getOtherBrandNumbers later
		// iterates as well.
		if (topBrandEnabled) {
			brands.add(0, Brand.getTopBrand());
			if (bottomBrandEnabled)
				brands.add(1, Brand.getBottomBrand());
		} else if (bottomBrandEnabled) {
			brands.add(0, Brand.getBottomBrand());
		}
		
		// Read once per build. It decides which name fields fill the main and secondary text
		// below.
		Language ll = Language.getLocalLangue();
		for (Brand brand : brands) {

			Logger.e("BrandListAdapter", "initGroup..........brand = " + JsonUtil.toJSONString(brand));

			char first_char = Character.toUpperCase(RemoteUtils.getBrandFirstLetter(brand));

			Logger.d("BrandListAdapter", "initGroup..........first_letter = " + first_char);

			// A brand whose first letter comes back as a space gets no row at all.
			if (first_char == ' ') {
				continue;
			}
			// Digits, symbols and any letter outside A–Z are grouped under '#'; for example '3'
			// becomes '#'.
			if (first_char < 'A' || first_char > 'Z')
				first_char = '#';
			
			// 如果是以前没出现过的字母标签, 则增加字母标签项 (置顶/置底品牌除外)
			if (!flagTags.contains(String.valueOf(first_char)) && !brand.getBrand_number().equals("ffffffffffffffffffffffffffffffff") && !brand.getBrand_number().equals("00000000000000000000000000000000")) {
				Map<String, Object> cg = new HashMap<String, Object>();
				cg.put(MAP_KEY_IS_FLAG, true);
				cg.put(MAP_KEY_BRAND_FIRST_CHAR, first_char);
				flagTags.add(String.valueOf(first_char));
				dataMaps.add(cg);
			}

			// 增加品牌项
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(MAP_KEY_IS_FLAG, false);
			item.put(MAP_KEY_BRAND_FIRST_CHAR, first_char);
			item.put(MAP_KEY_BRAND_REF, brand);

			// Simplified Chinese shows the Chinese name as main text, and the English name, or
			// else pinyin, as secondary. With no Chinese name, the English name fills both lines.
			// With neither name, the brand gets no row.
			if (ll == Language.SIMPLIFIED_CHINESE) {
				if (brand.getBrand_cn()!=null && !brand.getBrand_cn().equals("")) {
					item.put(MAP_KEY_BRAND_NAME_MAIN, brand.getBrand_cn());
					if (brand.getBrand_en()!=null && !brand.getBrand_en().equals("")) {
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getBrand_en());
					} else {
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getPinyin());
					}
				} else {
					if (brand.getBrand_en()!=null && !brand.getBrand_en().equals("")) {
						item.put(MAP_KEY_BRAND_NAME_MAIN, brand.getBrand_en());
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getBrand_en());
					} else {
						continue;
					}
				}
			} else if (ll == Language.TRADITIONAL_CHINESE) {
				// Same rule as above, using the traditional name.
				if (brand.getBrand_tw()!=null && !brand.getBrand_tw().equals("")) {
					item.put(MAP_KEY_BRAND_NAME_MAIN, brand.getBrand_tw());
					if (brand.getBrand_en()!=null && !brand.getBrand_en().equals("")) {
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getBrand_en());
					} else {
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getPinyin());
					}
				} else {
					if (brand.getBrand_en()!=null && !brand.getBrand_en().equals("")) {
						item.put(MAP_KEY_BRAND_NAME_MAIN, brand.getBrand_en());
						item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getBrand_en());
					} else {
						continue;
					}
				}
			} else {
				// Other languages use only the English name, shown in both lines. A brand without
				// one gets no row.
				if (brand.getBrand_en()!=null && !brand.getBrand_en().equals("")) {
					item.put(MAP_KEY_BRAND_NAME_MAIN, brand.getBrand_en());
					item.put(MAP_KEY_BRAND_NAME_OTHER, brand.getBrand_en());
				} else {
					continue;
				}
			}

			Logger.d("BrandListAdapter", "getFirstLetter..........item = " + item);

			dataMaps.add(item);
		}
	}
	
	/**
	 * 每一项对应一个 view
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View layout;
		Map<String, Object> item = dataMaps.get(position);
		
		// A fresh view is inflated on every call and convertView is not reused, so a tag layout is
		// never handed a brand row or the reverse.
		if ((Boolean)item.get(MAP_KEY_IS_FLAG)) {
			// 字母标签 view
			layout = LayoutInflater.from(context).inflate(R.layout.list_item_brand_select_tag, null);
			TextView tv = (TextView) layout.findViewById(R.id.txtview_brand_select_tag);
			tv.setText(String.valueOf(item.get(MAP_KEY_BRAND_FIRST_CHAR)));
		}
		else {
			// 普通列视图 (品牌列表项)
			layout = LayoutInflater.from(context).inflate(R.layout.list_item_brand_select, null);
			TextView txtview_brand_main = (TextView)layout.findViewById(R.id.txtview_brand_main);
			String brand_name_main = (String) item.get(MAP_KEY_BRAND_NAME_MAIN);
			txtview_brand_main.setText(brand_name_main);
			// An empty secondary name hides that line but keeps its space. A null one leaves the
			// line with the layout's own text.
			if (item.get(MAP_KEY_BRAND_NAME_OTHER)!=null) {
				String brand_name_other = (String) item.get(MAP_KEY_BRAND_NAME_OTHER);
				TextView txtview_brand_other = (TextView)layout.findViewById(R.id.txtview_brand_other);
				if (!brand_name_other.equals("")) {
					txtview_brand_other.setText(brand_name_other);
				} else {
					txtview_brand_other.setVisibility(View.INVISIBLE);
				}
			}
		}
			
		// Runs for every row drawn, so the handler receives a message on each scroll or redraw.
		notifyHandler();

		return layout;
	}

	private void notifyHandler() {
		if (handler != null) {
			Message msg = handler.obtainMessage(1290);
			handler.sendMessage(msg);
		}
	}

	@Override
	public int getCount() {
		return dataMaps == null ? 0 : dataMaps.size();
	}
	
	@Override
	public Object getItem(int position) {
		return dataMaps == null ? null : dataMaps.get(position);
	}
	
	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * 显示品牌列表
	 * 
	 * @param brands
	 */
	public void show_brands(List<Brand> brands) {
		// Replaces the list, rebuilds rows and tags, then tells the list view to redraw. If
		// enabled, the top and bottom brands are inserted into the new list again.
		this.brands = brands;
		initGroups();
		this.notifyDataSetChanged();
	}

	/**
	 * 取 Flag(字母标签) 项所在的实际位置
	 * 
	 * @param letter
	 *            所求字母
	 * @return 返回字母标签所在的列表位置 (从 0 开始)
	 */
	public int getFlagPosition(char letter) {
		
		Logger.d("BrandListAdapter", "getFlagPosition.......letter = " + letter);

		// 0 is the fallback for missing data, for a space, and for any letter that has no tag.
		if (dataMaps == null || flagTags==null || letter == ' ') {
			Logger.w("BrandListAdapter", "getFlagPosition.......dataMaps==null||listTag==null||letter == ' '");
			return 0;
		}
		Logger.v("BrandListAdapter", "getFlagPosition....listTag = " + JsonUtil.toJSONString(flagTags));
		// [!] 如果不存在(也就是没有这个首字母的品牌),再递归向上搜索
		if (!flagTags.contains(String.valueOf(letter))) {
			// 在字母索引表中, 找到 {letter} 字母索引, 再向前一个字母进行搜索定位 (若字体索引表没有这个 letter 则不递归)
			for (int i = 0; i < LETTER_INDEX.length; i++) {
				// A missing letter steps back one place in LETTER_INDEX. For example, with tags
				// only for A and D, asking for 'C' tries 'B', then 'A', and returns A's row. '#'
				// has nothing before it, so a missing '#' yields 0. A letter absent from
				// LETTER_INDEX, such as a lowercase one, falls through to the scan below, finds no
				// match and returns 0.
				if (LETTER_INDEX[i] == letter) {
					if (i > 0) {
						char next_letter = LETTER_INDEX[i - 1];
						Logger.v("BrandListAdapter", "getFlagPosition....@@@...递归寻找下一字母所在位置 next_letter = " + next_letter);
						return getFlagPosition(next_letter);
					}
					Logger.v("BrandListAdapter", "getFlagPosition....@@@...没找到字母所在位置 返回 0 ");
					return 0;
				}
			}
		}

		// 如果 listTag 中包含此字母, 找其在 list 中的位置
		Logger.d("BrandListAdapter", "getFlagPosition.......listTag 中包含此字母。寻找其在 list 中的位置  letter-》" + letter);
		// Each letter gets at most one tag, so the first matching tag row is the only one.
		for (int i = 0; i < dataMaps.size(); i++) {
			Map<String, Object> gt = dataMaps.get(i);
			if (gt!=null && gt.get(MAP_KEY_IS_FLAG)!=null && (Boolean)gt.get(MAP_KEY_IS_FLAG) && gt.get(MAP_KEY_BRAND_FIRST_CHAR) != null && (Character)gt.get(MAP_KEY_BRAND_FIRST_CHAR) == letter) {
				Logger.i("BrandListAdapter", "getFlagPosition.......找到字母所在位置  --> " + i);
				return i;
			}
		}

		Logger.d("BrandListAdapter", "getFlagPosition.......居然没找到 -_-!!");
		return 0;
	}
	
	/**
	 * 获取指定位置所开始的字母索引
	 * @param scroll_from_position
	 * @param scroll_end_position
	 */
	public String getLetter(final int scroll_from_position, final int scroll_end_position) {
		if (dataMaps == null)
			return null;
		// Only the start is bounds-checked. The end is used as given and must be a valid row
		// index.
		if (scroll_from_position<0 || scroll_from_position>=dataMaps.size())
			return null;
		int start_pos = scroll_from_position;
		// Finds the first tag row within from..end inclusive. For example, rows [tag A, Acme, tag
		// B] with from 1 and end 2 give "B". With no tag in that range, the start row's own letter
		// is used, since brand rows store it too.
		for (int i=start_pos; i<=scroll_end_position; i++ ) {
			Map<String, Object> map = dataMaps.get(i);
			if (map!=null && map.get(MAP_KEY_IS_FLAG)==Boolean.TRUE) {
				start_pos = i;
				break;
			}
		}
		Map<String, Object> map = dataMaps.get(start_pos);
		return (map!=null && map.get(MAP_KEY_BRAND_FIRST_CHAR)!=null) ? String.valueOf(map.get(MAP_KEY_BRAND_FIRST_CHAR)) : null;
	}
	
	/** 获取选择的品牌 */
	public Brand getSelectedBrand(int position) {
		if (dataMaps == null) {
			return null;
		}
		Map<String, Object> item = dataMaps.get(position);
		// Tag rows hold no brand reference, so they yield null. Brand rows return their Brand.
		if (item!=null && item.get(MAP_KEY_BRAND_REF)!=Boolean.TRUE) {
			return  item.get(MAP_KEY_BRAND_REF) != null ? (Brand)item.get(MAP_KEY_BRAND_REF) : null;
		}
		else {
			return null;
		}
	}

	/**
	 * 获取 除 置顶/置底品牌 以外的, 对应品牌的品牌编号
	 */
	public ArrayList<String> getOtherBrandNumbers() {
		ArrayList<String> result = null;
		if (brands != null) {
			result = new ArrayList<String>();
			for (Brand b : brands) {
				// Null or empty numbers and the two reserved numbers are left out. The rest keep
				// list order, duplicates included. With no brand list, the method returns null
				// rather than an empty list.
				if (b != null && b.getBrand_number() != null && !b.getBrand_number().equals("") && !b.getBrand_number().equals("ffffffffffffffffffffffffffffffff") && !b.getBrand_number().equals("00000000000000000000000000000000")) {
					result.add(b.getBrand_number());
				}
			}
		}
		return result;
	}
	
}
