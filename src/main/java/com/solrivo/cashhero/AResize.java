package com.solrivo.cashhero;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The layouts are drawn in pixels for one design width. Loop scales the fixed sizes, margins and
 * text sizes of a view and of all its descendants to the width of the display.
 */
public class AResize {

	public static final int DESIGN_WIDTH = 640;
	private float ratio;

	public AResize(Context context, Display display) {
		Point size = new Point();
		display.getSize(size);
		ratio = (float) size.x / DESIGN_WIDTH;
	}

	public void Loop(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			// match_parent and wrap_content are negative and stay as they are.
			if (lp.width > 0) lp.width = Math.round(lp.width * ratio);
			if (lp.height > 0) lp.height = Math.round(lp.height * ratio);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins(Math.round(mlp.leftMargin * ratio), Math.round(mlp.topMargin * ratio),
						Math.round(mlp.rightMargin * ratio), Math.round(mlp.bottomMargin * ratio));
			}
			v.setLayoutParams(lp);
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * ratio);
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				Loop(group.getChildAt(i));
			}
		}
	}
}
