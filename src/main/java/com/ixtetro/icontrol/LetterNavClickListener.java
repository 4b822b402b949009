/*
 * Jumps the brand list to the section for a tapped index letter and highlights that letter. The
 * letter is toasted, its first character is mapped to a list position by the adapter, and every
 * letter view is reset before the tapped one gets the selected style.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.view.BrandListAdapter;
import com.sorce.remotel.R;

class LetterNavClickListener implements View.OnClickListener {

    final BrandSelectActivity activity;
    private final TextView letterView;

    LetterNavClickListener(BrandSelectActivity activity, TextView letterView) {
        this.activity = activity;
        this.letterView = letterView;
    }

    @Override
    public void onClick(View v) {

        String letter = letterView.getText().toString();
        Toast.makeText(activity, letter, Toast.LENGTH_SHORT).show();

        if (letter != null && !letter.equals("")) {
            char flag = letter.charAt(0);

            if (activity.brandListView.getAdapter() != null) {
                BrandListAdapter adapter = (BrandListAdapter) activity.brandListView.getAdapter();
                activity.brandListView.setSelection(adapter.getFlagPosition(flag));
            }
        }

        // The reset runs even when the letter is empty, so the styles change while the list stays
        // where it is.
        for (TextView view : activity.letterViews) {
            view.setTextAppearance(activity, R.style.letterNavStyle);
        }

        letterView.setTextAppearance(activity, R.style.letterNavStyle_selected);
    }
}
