/*
 * Scales ViewPager pages up toward the centre, from 1.0 at position 1 to about 1.2 at position 0.
 */
package ui.pay;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// Every negative position also takes this branch, so a page at position -2 scales to 0.8.
		if (position <= 1) {
			// 越靠近中间放大越多
			float tempScale = (1 - Math.abs(position)) * 0.20000005f + 1;
			page.setScaleX(tempScale);
			if (position > 0) {
				page.setTranslationX(-tempScale * 2 );
			} else if (position < 0) {
				page.setTranslationX(tempScale * 2);
			}
			page.setScaleY(tempScale);
		} else {
			page.setScaleX(1f);
			page.setScaleY(1f);
		}
	}
}
