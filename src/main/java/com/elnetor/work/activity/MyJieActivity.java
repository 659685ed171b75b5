/*
 * Hosts IouFragment and InvestFragment in a two-page ViewPager, with two text tabs (d_text and
 * r_text), a back area and a history entry. Tapping a tab recolors both labels and moves the
 * pager. Swiping fires onPageSelected, which applies the same coloring, so the highlight follows
 * page 0 (IouFragment, d_text) or page 1 (InvestFragment, r_text). The back area finishes the
 * activity, and the history area opens MyJieHisActivity.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.MyJieHisActivity;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.hb.InvestFragment;
import com.elnetor.work.fragment.hb.IouFragment;

import java.util.ArrayList;
import java.util.List;

public class MyJieActivity extends ParentFragmentActivity {

    private TitleBackFragment titleBackFragment;
    private RelativeLayout back;
    private ViewPager viewpager;
    private TextView d_text,r_text;
    private ArrayList<Fragment> list;
    private IouFragment iouFragemn;
    private InvestFragment investFragment;
    private UserData userData;
    private View d_view,r_view;
    private RelativeLayout his;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jie);
        userData = UserData.saveGetUserData(context);
        initView();
    }

    @Override
    public void initView() {

        back = (RelativeLayout) findViewById(R.id.jie_back);
        viewpager = (ViewPager) findViewById(R.id.jie_pager);
        his = (RelativeLayout) findViewById(R.id.jie_his);
        list = new ArrayList<>();
        d_text = (TextView) findViewById(R.id.jie_d);
        r_text = (TextView) findViewById(R.id.jie_r);
        list = new ArrayList<>();
        iouFragemn =new IouFragment();
        investFragment = new InvestFragment();
        // The order of insertion sets the page index: IouFragment is 0 and InvestFragment is 1,
        // which the tab handlers rely on.
        list.add(iouFragemn);
        list.add(investFragment);

       // The adapter serves these two prebuilt fragment instances. With the default off-screen
       // limit of one, both pages stay attached.
       JieAdapter adapter = new JieAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // highlight the tab of the selected page
                switch (position){
                    case 0:
                        // The selected page's label turns bluelight and the other turns white.
                        // This mirrors the coloring in onClick, so swiping and tapping give the
                        // same look.
                        d_text.setTextColor(resources.getColor(R.color.bluelight));
                        r_text.setTextColor(resources.getColor(R.color.white));
                        break;
                    case 1:
                        d_text.setTextColor(context.getResources().getColor(R.color.white));
                        r_text.setTextColor(context.getResources().getColor(R.color.bluelight));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        d_text.setOnClickListener(this);
        r_text.setOnClickListener(this);
        back.setOnClickListener(this);
        his.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jie_back:
                finish();
                break;
            case R.id.jie_d:
                // The click recolors the labels itself because onPageSelected only fires when the
                // page actually changes. Tapping the tab that is already current would otherwise
                // leave the colors untouched.
                d_text.setTextColor(resources.getColor(R.color.bluelight));
                r_text.setTextColor(resources.getColor(R.color.white));
                viewpager.setCurrentItem(0);
                break;
            case R.id.jie_r:
                d_text.setTextColor(context.getResources().getColor(R.color.white));
                r_text.setTextColor(context.getResources().getColor(R.color.bluelight));
                viewpager.setCurrentItem(1);
                break;
            case R.id.jie_his:
                // The inherited intent field is replaced with a new Intent on each tap before the
                // history screen is started.
                intent = new Intent(context,MyJieHisActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void requestData(boolean isShow) {

    }

    /**
     * The adapter returns list.get(position) for each page, and getCount is the list size, two
     * here. Any index outside the list would throw.
     */
    class JieAdapter extends FragmentStatePagerAdapter{
        List<Fragment> list;
        public JieAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
