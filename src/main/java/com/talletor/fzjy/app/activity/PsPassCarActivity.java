/*
 * Shows a three-tab pager of passcard fragments under a TabPageIndicator, plus a guide image shown
 * once to owners. onCreate sets the layout, then initView fills the header, the guide and
 * tabTitles before initPager builds the adapter. That order matters because the adapter's count
 * and titles read tabTitles. Page selections are recorded in the static currentPage, which every
 * instance of the activity shares.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talletor.fzjy.app.fragment.PasscardAuthFragment;
import com.talletor.fzjy.app.fragment.SendPassCardFragment;
import com.talletor.fzjy.app.fragment.GetPassCardFragment;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;
import com.viewpagerindicator.TabPageIndicator;

import app.res.ResourceIds;
import app.res.LayoutRes;
import res.DrawableIds;
import app.res.StringIds;

import test.TestPassCardFragment;

import java.util.Locale;

/**
 * 车辆通行证界面。包含授权、已发出、已收到三个fragment的viewpager。
 */
public class PsPassCarActivity extends BaseActivity implements View.OnClickListener {
	private String[] tabTitles;
	/**
	 * All three fragments are created once with the activity, and getItem returns the same
	 * instance every time positions 0 to 2 are requested.
	 */
	private PasscardAuthFragment authorizedFragment = new PasscardAuthFragment();
	private SendPassCardFragment issuedFragment = new SendPassCardFragment();
	private GetPassCardFragment receivedFragment = new GetPassCardFragment();



	/**
	 * Page 0 maps to GONE, pages 1 and 2 map to VISIBLE, and any other page returns null.
	 */
	private int[] pageVisibilityFor(int page) {
		switch (page) {
			case 0:
				return new int[]{View.GONE};
			case 1:
			case 2:
				return new int[]{View.VISIBLE};
		}
		return null;
	}

	private void applyVisibility(int[] states) {
	}

	/**
	 * The guide image appears only when the user's owner flag is 1 and the "SP_FIRST_DOORINFO"
	 * preference in "SP_FIRST_IN" still reads its default of true. The preference is set to false
	 * before the image shows, so later entries skip the guide. Tapping the image hides it.
	 */
	private void initGuide() {
		final ImageView iv = findViewById(ResourceIds.iv_guaid);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv.setVisibility(View.GONE);
			}
		});
		if (FirstPage.loginBean.getOwner() == 1 && (Boolean) PrefsUtil.getPrefFrom(PsPassCarActivity.this.getApplicationContext(),
				"SP_FIRST_IN", "SP_FIRST_DOORINFO", true)) {
			PrefsUtil.putPrefTo(PsPassCarActivity.this.getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_DOORINFO", false);
			iv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 构造并且设置使用pagerAdapter
	 */
	private void initPager() {
		final PsPassCarPagerAdapter adapter = new PsPassCarPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager)findViewById(ResourceIds.passcard_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator)findViewById(ResourceIds.passcard_indicator);
		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// currentPage is static, so the last selected position is visible to other code
				// without an activity instance.
				currentPage = position;
				applyVisibility(pageVisibilityFor(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public ViewPager pager;

	private void initHeader() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
		headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);

		headBack.setVisibility(View.VISIBLE);
		headRigh.setOnClickListener(this);
		headBack.setOnClickListener(this);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("通行证");
		headRighimg.setImageResource(DrawableIds.app_pass_msg);
	}

	private void initView() {
		initHeader();
		initGuide();
		tabTitles = new String[]{"授权", "已发出", "已收到"};
	}
	/**
	 * Starts at 0 and is changed only by the page listener. onCreate does not reset it.
	 */
	public static int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_ps_pass_car);
		applyVisibility(pageVisibilityFor(0));
		initView();
		initPager();
	}

	@Override
	public void onClick(View v) {

		// Of the header views routed to this listener, only the back button acts.
		if (v.getId() == ResourceIds.head_back) {
			finish();
		}
	}

	class PsPassCarPagerAdapter extends FragmentPagerAdapter {

		public PsPassCarPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count follows tabTitles, so initView must have filled it before the adapter is
			// queried.
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array. Uppercasing with Locale.US leaves the
			// Chinese titles unchanged, since those characters have no case.
			return tabTitles[position % tabTitles.length].toUpperCase(Locale.US);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 return the stored fragments. Any other position gets a new
			// TestPassCardFragment, but with a count of 3 the pager requests only 0 to 2.
			switch (position) {
				case 0:
					return authorizedFragment;
				case 1:
					return issuedFragment;
				case 2:
					return receivedFragment;
			}
			System.out.println("TestFragment()");
			return new TestPassCardFragment();
		}
	}
}
