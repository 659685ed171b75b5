/*
 * Settings screen titled "设置中心" (settings center) whose rows open other screens. A click on the
 * about row starts AboutActivity and a click on the security row starts PwdActivity, each reusing
 * the inherited intent field. requestData, setData and showFragment have empty bodies, so this
 * screen makes no network calls and shows no data of its own.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.elnetor.work.AboutActivity;
import com.elnetor.work.PwdActivity;
import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

public class SetActivity extends ParentFragmentActivity {
    private TitleBackFragment titleBackFragment;

    private LinearLayout about,help,game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment=new TitleBackFragment().newInstance("设置中心","");
        addTitleFragment(titleBackFragment);

        about= (LinearLayout) findViewById(R.id.set_about);
        // The field named help is bound to the set_security row, so its click is the case that
        // opens PwdActivity.
        help= (LinearLayout) findViewById(R.id.set_security);
        game= (LinearLayout) findViewById(R.id.set_detection);
        game.setOnClickListener(this);
        about.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_about:
                intent=new Intent(context,AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.set_security:
                intent=new Intent(context,PwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData(boolean isShow) {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }
}
