/*
 * Main screen with a five-tab bottom bar that swaps one content container between home, loan,
 * friend-circle, chat and profile fragments. Every tap builds a brand-new fragment and replaces
 * the old one, so a tab keeps no state once you leave it. The activity adds itself to
 * MyApplication.activityList so that exitClient can finish it.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elnetor.work.app.MyApplication;
import com.elnetor.work.fragment.common.IBtnCallListener;
import com.elnetor.work.fragment.view.ChatFragment;
import com.elnetor.work.fragment.view.HomeFragment;
import com.elnetor.work.fragment.view.LoanFragment;
import com.elnetor.work.fragment.view.MyFragment;
import com.elnetor.work.fragment.view.TrendFragment;
import com.elnetor.work.utils.Constrans;
import com.netease.nim.uikit.common.activity.TActionBarActivity;

/**
 * 主界面：首页、借条、借友圈、会话、我的 五个标签
 */
public class StartActivity extends TActionBarActivity implements IBtnCallListener, View.OnClickListener {
	/**
	 * Fragment tags in tab order, where TAGS[i] belongs to tabs[i].
	 */
	private static final String[] TAGS = { Constrans.TAB_HOME, Constrans.TAB_LOAN,
			Constrans.TAB_QUAN, Constrans.TAB_CHAT, Constrans.TAB_MONEY };

	private TextView[] tabs = new TextView[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		MyApplication.activityList.add(this);
		tabs[0] = (TextView) findViewById(R.id.start_tab_home);
		tabs[1] = (TextView) findViewById(R.id.start_tab_loan);
		tabs[2] = (TextView) findViewById(R.id.start_tab_quan);
		tabs[3] = (TextView) findViewById(R.id.start_tab_chat);
		tabs[4] = (TextView) findViewById(R.id.start_tab_money);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		// Home is the tab selected on start.
		showTab(Constrans.INDEX_HOME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_tab_home:
			showTab(Constrans.INDEX_HOME);
			break;
		case R.id.start_tab_loan:
			showTab(Constrans.INDEX_LOAN);
			break;
		case R.id.start_tab_quan:
			showTab(Constrans.INDEX_QUAN);
			break;
		case R.id.start_tab_chat:
			showTab(Constrans.INDEX_CHAT);
			break;
		case R.id.start_tab_money:
			showTab(Constrans.INDEX_MOENY);
			break;
		}
	}

	/**
	 * 显示标签页：每次换上新建的Fragment，只有显示的标签加载并观察
	 */
	private void showTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// index is one-based: index 1 colours tabs[0] blue and greys the other four. The INDEX
			// constants must therefore run from 1 to 5 in tab order, or this line and TAGS[index -
			// 1] fall out of step with the tabs.
			tabs[i].setTextColor(getResources().getColor(i == index - 1 ? R.color.blue : R.color.textgray));
		}
		// commitAllowingStateLoss lets the swap happen after the activity state has been saved
		// instead of throwing. Such a change may then be lost on restore.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.start_content, newFragment(index), TAGS[index - 1]).commitAllowingStateLoss();
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case Constrans.INDEX_LOAN:
			return new LoanFragment();
		case Constrans.INDEX_QUAN:
			return new TrendFragment();
		case Constrans.INDEX_CHAT:
			return new ChatFragment();
		case Constrans.INDEX_MOENY:
			return new MyFragment();
		// Any unmatched index, the home index included, falls through to HomeFragment.
		default:
			return new HomeFragment();
		}
	}

	@Override
	public void transferMsg(int type) {
		// 会话列表打开聊天前的通知(type 1)，主界面无需处理
	}

}
