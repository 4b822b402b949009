package com.elnotra.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter for an AutoCompleteTextView whose filter keeps every item that contains the typed
 * text anywhere (programme names are matched inside, not only at the start). The last item (the
 * caller's "no programme found" entry) is always kept. The given list is never changed; the
 * filtered rows are kept apart from it.
 */
public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {

	private final List<T> allItems;
	private List<T> shownItems;

	public FilterableArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		allItems = objects;
		shownItems = objects;
	}

	@Override
	public int getCount() {
		return shownItems.size();
	}

	@Override
	public T getItem(int position) {
		return position < 0 || position >= shownItems.size() ? null : shownItems.get(position);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<T> matched = new ArrayList<T>();
				String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
				for (T item : allItems) {
					if (item != null && (item.toString().toLowerCase().contains(text) || item == allItems.get(allItems.size() - 1)))
						matched.add(item);
				}
				FilterResults results = new FilterResults();
				results.values = matched;
				results.count = matched.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shownItems = (List<T>) results.values;
				if (results.count > 0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}
		};
	}
}
