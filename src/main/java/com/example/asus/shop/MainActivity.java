/*
 * Runs the main screen: a ViewPager of five tab fragments driven by a RadioGroup bar. Checking a
 * radio button updates the selected tab state and the adapter's page through currentTabIndex. A
 * broadcast receiver registered in initView and unregistered in onDestroy lets other code switch
 * tabs by sending an intent with a "gotopage" extra. The activity also keeps a QHSDialog that tab
 * 4 creates and shows and tab 5 dismisses.
 */
package com.example.asus.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.dialog.QHSDialog;
import com.example.asus.shop.fragment.HomeFragment;
import com.example.asus.shop.fragment.MessageFragment;
import com.example.asus.shop.fragment.MineFragment;
import com.example.asus.shop.fragment.OpenFragment;
import com.example.asus.shop.fragment.ServiceFragment;
import com.example.asus.shop.fragment.SurroundShopFragment;
import com.lsy.base.BaseFragmentAdapter;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private BaseFragmentAdapter<Fragment> mPagerAdapter;

	@BindView(R.id.vp_home_pager)
	ViewPager mViewPager;
	@BindView(R.id.main_activity_bars)
	public RadioGroup mainActivityBars;
	private Fragment[] fragments;
	private HomeFragment homeFragment;
	private SurroundShopFragment shopFragment;
	private MessageFragment messageFragment;
	private OpenFragment openFragment;
	private ServiceFragment serviceFragment;
	private MineFragment mFragmentMy;
	private RadioButton[] mTabs;
	@BindView(R.id.main_activity_bar1)
	RadioButton btn_fg_1;
	@BindView(R.id.main_activity_bar2)
	RadioButton  btn_fg_2;
	@BindView(R.id.main_activity_bar3)
	RadioButton  btn_fg_3;
	@BindView(R.id.main_activity_bar4)
	RadioButton  btn_fg_4;
	@BindView(R.id.main_activity_bar5)
	RadioButton  btn_fg_5;

	@BindView(R.id.content)
	FrameLayout content;
	private FragmentManager mFragmentManager;

	/**
	 * The index of the tab whose button is marked selected. It starts at 0 to match the selection
	 * made at the end of init.
	 */
	private int currentTabIndex=0;
	/**
	 * The last tab handled by onCheckedChanged, used there to ignore repeated checks of the same
	 * tab.
	 */
	private int position=0;
	MyBcReceiver mReceiver;
	String gotopage="-1";
	QHSDialog qhsDialog;
  	@Override
	protected void initView() {
		mainActivityBars.setOnCheckedChangeListener(this);
		qhsDialog=new QHSDialog(MainActivity.this);
		// Read from the launching intent; it is overwritten later by any broadcast the receiver
		// accepts.
		gotopage=getIntent().getStringExtra("page");
		init();
		initReceiver();
	}

  	public void init(){
		homeFragment = new HomeFragment();
		messageFragment = new MessageFragment();
		shopFragment = new SurroundShopFragment();
		openFragment = new OpenFragment();
		serviceFragment = new ServiceFragment();
		mFragmentMy = new MineFragment();
		mPagerAdapter = new BaseFragmentAdapter<>(this);

		mPagerAdapter.addFragment(homeFragment);
		mPagerAdapter.addFragment(shopFragment);
		mPagerAdapter.addFragment(openFragment);
		mPagerAdapter.addFragment(serviceFragment);
		mPagerAdapter.addFragment(mFragmentMy);
		mViewPager.setAdapter(mPagerAdapter);
		// The limit equals the page count, so all five pages stay alive and switching tabs does
		// not recreate them.
		mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
		// The array order must match the adapter order above, because the same index selects both
		// a button and a page.
		this.mTabs = new RadioButton[5];
		this.mTabs[0] = this.btn_fg_1;
		this.mTabs[1] = this.btn_fg_2;
		this.mTabs[2] = this.btn_fg_3;
		this.mTabs[3] = this.btn_fg_4;
		this.mTabs[4] = this.btn_fg_5;
		this.mTabs[0].setSelected(true);
	}

	/**
	 * Moves the selected state from the old button to the new one before updating the index, then
	 * asks the adapter for the matching page. The same index does nothing.
	 */
	private void currentTabIndex(int index) {
		if (this.currentTabIndex != index) {
			this.mTabs[this.currentTabIndex].setSelected(false);
			this.mTabs[index].setSelected(true);
			this.currentTabIndex=index;
			mPagerAdapter.setCurrentItem(index);
		}
	}

	protected void addFragment(int contentId, Fragment fragment, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(contentId, fragment, tag);
		ft.commit();
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case returns early when position already equals its tab, so a tab's side effects
		// run only when it changes.
		switch (checkedId) {
			case R.id.main_activity_bar1:
				if(position==0){
					return;
				}
				position=0;
				currentTabIndex(0);
				// Returning to the first tab also calls the home fragment's onResume directly.
				homeFragment.onResume();
				break;
			case R.id.main_activity_bar2:
				if(position==1){
					return;
				}
				position=1;
				currentTabIndex(1);
				break;
			case R.id.main_activity_bar3:
				if(position==2){
					return;
				}
				position=2;
				currentTabIndex(2);

				break;
			case R.id.main_activity_bar4:
				if(position==3){
					return;
				}
				position=3;
				currentTabIndex(3);
				// Selecting the fourth tab replaces the dialog field with a new QHSDialog and
				// shows it through createDialog with an empty confirm callback.
				qhsDialog =new QHSDialog(MainActivity.this);
				qhsDialog.createDialog(new QHSDialog.ISure() {
					@Override
					public void clickSure() {

					}
				});
				break;
			case R.id.main_activity_bar5:
				if(position==4){
					return;
				}
				position=4;
				currentTabIndex(4);
				// Selecting the fifth tab dismisses whichever dialog the field currently holds.
				qhsDialog.dismiss();
				break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// On resume, the first tab's fragment is marked visible; on the fifth, the mine fragment
		// is marked visible and refreshed. Other tabs take no action.
		if (currentTabIndex == 0) {
			homeFragment.setUserVisibleHint(true);
		} else if (currentTabIndex == 1) {

		} else if (currentTabIndex == 3) {

		} else if (currentTabIndex == 4) {
			mFragmentMy.setUserVisibleHint(true);
			mFragmentMy.refresh();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}


	public class MyBcReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must match the one added to the filter in initReceiver.
			if ("com.example.android.qdkj.myreceiver".equals(intent.getAction())) {
				gotopage = intent.getStringExtra("gotopage");
				int index;
				// A missing extra makes parseInt(null) throw NumberFormatException, so a missing
				// or non-numeric value is ignored.
				try {
					index = Integer.parseInt(gotopage);
				} catch (NumberFormatException e) {
					return;
				}
				// Only 1, 3 and 4 are handled. For example, "3" gives index 3: button 3 is marked
				// selected, the adapter moves to page 3, and the button is checked. Checking it
				// makes the RadioGroup call onCheckedChanged, which updates position and
				// currentTabIndex.
				switch (index){
					case 1:
						mTabs[1].setSelected(true);
						mPagerAdapter.setCurrentItem(1);
						mTabs[1].setChecked(true);
						break;
					case 3:
						mTabs[3].setSelected(true);
						mPagerAdapter.setCurrentItem(3);
						// RadioButton.toggle never unchecks a checked button, so after the
						// following setChecked(true) the button is checked either way.
						mTabs[3].toggle();
						mTabs[3].setChecked(true);
						break;
					case 4:
						mTabs[4].setSelected(true);
						mPagerAdapter.setCurrentItem(4);
						mTabs[4].toggle();
						mTabs[4].setChecked(true);

					break;
				}
			}
		}
	}

	private void initReceiver() {
		mReceiver = new MyBcReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.android.qdkj.myreceiver");
		// Registered once per initView. The matching unregisterReceiver in onDestroy stops
		// broadcasts from reaching a destroyed activity.
		registerReceiver(mReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
}
}
