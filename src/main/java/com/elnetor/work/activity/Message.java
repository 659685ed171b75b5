/*
 * Shows FindFragment and BestNewFragment in a swipeable ViewPager under a title bar, with two
 * radio-button tabs kept in step with the page. Tab clicks and radio check changes set the pager's
 * current item. Selecting a page recolors the tab texts and their underline views and checks the
 * matching radio button, so both paths end in the same state. Index 0 is FindFragment with the
 * bestnew tab, and index 1 is BestNewFragment with the ximessage tab.
 */
package com.elnetor.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.view.BestNewFragment;
import com.elnetor.work.fragment.view.FindFragment;

import java.util.ArrayList;
import java.util.List;

public class Message extends ParentFragmentActivity{
    private TitleBackFragment titleBackFragment;
    private FindFragment findFragment;
    private BestNewFragment bestNewFragment;
    private RadioGroup radioGroup;
    private RadioButton bestnew;
    private RadioButton ximessage;
    private ViewPager pager;
    private View newview;
    private View messageview;
    /**
     * The order items are added to this list fixes the page index that the tab handlers use.
     */
    private ArrayList<Fragment> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "发现","","");
        addTitleFragment(titleBackFragment);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        bestnew = (RadioButton) findViewById(R.id.find_new);
        ximessage = (RadioButton) findViewById(R.id.find_ximessage);
        pager = (ViewPager) findViewById(R.id.pager);

        newview = findViewById(R.id.newview);
        messageview = findViewById(R.id.messageview);

        // Both the click listeners and the checked-change listener below move the pager to the
        // matching page, so a tap on either tab selects it by both routes.
        bestnew.setOnClickListener(this);
        ximessage.setOnClickListener(this);

        list = new ArrayList<>();
        findFragment = new FindFragment();
        bestNewFragment = new BestNewFragment();

        list.add(findFragment);
        list.add(bestNewFragment);
        // With only two pages and the ViewPager's default off-screen limit of one, both fragments
        // are kept attached while the user swipes between them.
        FindAdapter adpter = new FindAdapter(getSupportFragmentManager(), list);
        pager.setAdapter(adpter);
        adpter.notifyDataSetChanged();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio button id is mapped to a page index: bestnew goes to 0 and ximessage
                // goes to 1.
                if (checkedId == bestnew.getId()){
                    pager.setCurrentItem(0);

                }else if (checkedId == ximessage.getId()){
                    pager.setCurrentItem(1);

                }

            }
        });



        // onPageSelected is not called for the page shown when the adapter is first set, so the
        // starting tab colors come from the layout.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // highlight the tab of the selected page
                switch (position){
                    case 0:
                        ximessage.setTextColor(Color.BLACK);
                        messageview.setBackgroundColor(0xffdadada);
                        // The active tab gets 0xff2069ff on both its text and its underline, while
                        // the inactive tab gets black text and a 0xffdadada underline.
                        bestnew.setTextColor(0xff2069ff);
                        newview.setBackgroundColor(0xff2069ff);
                        // setChecked fires onCheckedChanged, which calls setCurrentItem with the
                        // page that is already current. ViewPager does not select that page again,
                        // so the two listeners do not loop.
                        bestnew.setChecked(true);
                        break;
                    case 1:
                        ximessage.setTextColor(0xff2069ff);
                        messageview.setBackgroundColor(0xff2069ff);
                        bestnew.setTextColor(Color.BLACK);
                        newview.setBackgroundColor(0xffdadada);
                        ximessage.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_new:
                pager.setCurrentItem(0);
                break;
            case R.id.find_ximessage:
                pager.setCurrentItem(1);
                break;
        }

    }

    @Override
    public void setData() {

    }

    @Override
    public void showFragment(Fragment fragment) {
        // Both known fragments are hidden before the given one is shown. commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (findFragment != null) {
            ft.hide(findFragment);
        }
        if (bestNewFragment != null){
            ft.hide(bestNewFragment);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void requestData(boolean isShow) {

    }
    /**
     * The adapter returns the prebuilt instances by index, and getCount is the list size, which is
     * two here.
     */
    class FindAdapter extends FragmentStatePagerAdapter {

        List<Fragment> list;
        public FindAdapter(FragmentManager fm, List<android.support.v4.app.Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
