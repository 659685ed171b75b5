/*
 * Shows the Addlist entries of the current user's GoodList, loaded from HttpHelp.myqianbaolist, in
 * a ListView. onCreateView reads the stored user, builds the list and adapter, then requests data,
 * and the request repeats whenever the fragment becomes visible to the user while already shown.
 * The request, signing and parsing match OutFragement; only the part of the response that is
 * listed differs.
 */
package com.garvivia.work.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnetor.work.R;
import com.elnetor.work.adapter.PutViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Addlist;
import com.elnetor.work.base.GoodList;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class PutFragement extends ChildFragment {
    private ListView listView;
    private UserData userData;
    private PutViewAdp adapter;
    private ArrayList<Addlist> dataList;
    private GoodList data;
    private TextView background;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all, container, false);
        // The user must be loaded before requestData reads userData.getId(), and initView must run
        // before the callback fills dataList and adapter.
        userData = UserData.saveGetUserData(context);
        initView(view);
        requestData(true);
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before onCreateView has built and attached the view, isVisible() is false, so no request
        // is sent; the first load is made by onCreateView itself.
        if (isVisibleToUser && isVisible()) {
            requestData(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView(View view) {
        dataList = new ArrayList<Addlist>();
        background = (TextView) view.findViewById(R.id.all_background);
        listView = (ListView) view.findViewById(R.id.all_listview);
        adapter = new PutViewAdp(context, dataList);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean show) {
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature is the MD5 of time=<value>&key=<API_KEY>, with the value produced by
        // MD5Utils.Time(Time).
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.myqianbaolist, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                // An empty response body parses to null with Gson, so the background text is shown
                // instead of the list.
                data = gson.fromJson(result, GoodList.class);
                if (data != null) {
                    // dataList is cleared and refilled rather than reassigned, because the adapter
                    // was built on this list in initView; the notify call then redraws the rows.
                    dataList.clear();
                    dataList.addAll(data.getAddlist());
                    adapter.notifyDataSetChanged();
                } else
                    background.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }
}
