// Stand-in for the OEM widget com.garberex.appcompat.searchview.COUISearchBar (no registry serves
// it): a LinearLayout holding a search field and a functional (cancel) button, with the fields and
// members the app's code reads.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class COUISearchBar extends LinearLayout {
    /** Search state listener: from and to are 0 (normal) or 1 (searching). */
    public interface e {
        void k(int from, int to);
    }

    /** Animation listener bound to a search bar. */
    public static class a {
        public COUISearchBar this$0;
    }

    /** Background drawable that follows the context's theme. */
    public static class StackDrawable {
        public void updateForContext(Context context) {
        }
    }

    public List<e> s0;
    public int g1;
    public float S0;
    public View M;
    public View b0_2;
    public View c0;
    public ImageView d0;
    public StackDrawable h;
    public AttributeSet Y0;
    public int T0;
    public int U0;
    private final EditText searchEditText;
    private final TextView functionalButton;
    private float searchViewAnimateHeightPercent = 1f;

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Y0 = attrs;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        functionalButton = new TextView(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setPadding(24, 0, 24, 0);
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        M = searchEditText;
        c0 = functionalButton;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public TextView getFunctionalButton() {
        return functionalButton;
    }

    public void setExtraActivateMarginTop(int margin) {
    }

    public void setSearchAnimateType(int type) {
    }

    public float getSearchViewAnimateHeightPercent() {
        return searchViewAnimateHeightPercent;
    }

    public void setSearchViewAnimateHeightPercent(float percent) {
        this.searchViewAnimateHeightPercent = percent;
    }

    /** Applies the style's attributes again (after a theme change). */
    public void q(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /** Leaves the search state. */
    public void d() {
        int from = g1;
        g1 = 0;
        if (s0 != null && from != 0) {
            for (e listener : s0) {
                listener.k(from, 0);
            }
        }
    }
}
