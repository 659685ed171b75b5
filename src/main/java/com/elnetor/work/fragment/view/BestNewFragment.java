/*
 * Shows a list of BestNew items fetched from the server and opens a tapped item's URL in
 * WebActivity. onCreateView inflates the layout, binds the adapter to dataList in initView and
 * then calls requestData. The success callback of requestData parses the JSON array, appends it to
 * dataList and refreshes the adapter. The click handler reads from data, the list parsed from the
 * latest response, while the adapter displays dataList.
 */
package com.elnetor.work.fragment.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.adapter.BestNewViewAdp;
import com.elnetor.work.base.BestNew;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class BestNewFragment extends ChildFragment{
    private ListView listView;
    private BestNewViewAdp bestnewAdpter;
    private ArrayList<BestNew> data;
    private ArrayList<BestNew> dataList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bestnew, container, false);
        initView(view);
        requestData(true);
        return view;
    }

    @SuppressLint("NewApi") @Override
    public void initView(View view) {
        listView=(ListView)view.findViewById(R.id.best_listview);
        dataList = new ArrayList<BestNew>();
        // The adapter is given dataList itself, so appending to that list and then notifying the
        // adapter is how new rows appear.
        bestnewAdpter=new BestNewViewAdp(context,dataList);
        listView.setAdapter(bestnewAdpter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(context, WebActivity.class);
                intent.putExtra("url", data.get(position).getUrl());
                intent.putExtra("title","");
                // Items with an empty URL are ignored: the intent is built but never started.
                if(!data.get(position).getUrl().isEmpty()){
                    startActivity(intent);
                }

            }


        });
    }
    @Override
    public void onClick(View v) {


    }
    @Override
    public void setData() {

    }
    @Override
    public void showFragment(Fragment fragment) {

    }
    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The sign is the MD5 of "time=<t>&key=<API_KEY>", where t is the same MD5Utils.Time(Time)
        // value sent as the time parameter.
        params.addBodyParameter("sign",
                MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.bestNew, params, true, new HttpHelp.HttpHelpCallBack() {


            @Override
            public void onSuccess(String result) {
                try {
                    data = gson.fromJson(result, new TypeToken<ArrayList<BestNew>>()
                    {
                    }.getType());
                    // Any exception here, including a null parse result reaching addAll, is
                    // swallowed and leaves dataList unchanged.
                    dataList.addAll(data);
                } catch (Exception e) {
                }
                // The adapter is refreshed only when the list has items, so an empty result, or a
                // failed request (onFailure does nothing), leaves the screen as it was.
                if(dataList.size()>0){
                    bestnewAdpter.notifyDataSetInvalidated();
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }
}
