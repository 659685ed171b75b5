/*
 * Lists the current user's messages from the server; tapping an item whose status is 1 sends a
 * request for that item and then reloads the list. onCreateView loads the stored UserData before
 * initView and requestData, because requestData sends the user's id. requestData appends the
 * parsed response to dataList, toggles the empty-state background and refreshes the adapter.
 * requestDel posts the tapped item's id and, on success, calls requestData again.
 */
package com.elnetor.work.fragment.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.adapter.FindViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.MessageData;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class FindFragment extends ChildFragment{
    private ListView listView;
    private TextView background;
    private String data;
    private ArrayList<MessageData> dataList;
    private UserData userData;
    private FindViewAdp adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, container, false);
        userData = UserData.saveGetUserData(context);
        initView(view);
        requestData(true);
        return view;
    }

    @SuppressLint("NewApi") @Override
    public void initView(View view) {
        listView=(ListView)view.findViewById(R.id.message_listview);
        background=(TextView)view.findViewById(R.id.message_background);
        dataList = new ArrayList<MessageData>();
        adapter=new FindViewAdp(context,dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                data = dataList.get(position).getId();
                // The status is parsed as a decimal integer, so a non-numeric status throws
                // NumberFormatException. Only status 1 sends a request; other values do nothing.
                switch (Integer.valueOf(dataList.get(position).getStatus())){
                    case 1:
                        requestDel(data);
                        break;
                }

            }
        });
    }
    private void requestDel(String id){
        // Both this method and requestData add their values to the inherited params object, each
        // with the same time and sign pair computed from MD5Utils.Time(Time) and the API key.
        params.addBodyParameter("id", id);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
          httpHelp.doRequest(HttpHelp.dopoint, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                if(dataList.size()>0){
                    // Clearing first matters because requestData appends; without it the reloaded
                    // rows would follow the old ones. A failed request leaves the list untouched.
                    dataList.clear();
                }
                requestData(true);
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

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
        params.addBodyParameter("userID", userData.getId());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.xiMessage, params, true, new HttpHelp.HttpHelpCallBack() {


            @Override
            public void onSuccess(String result) {
                Log.e("tag",result);
                try {
                    ArrayList<MessageData> data = gson.fromJson(result, new TypeToken<ArrayList<MessageData>>()
                    {
                    }.getType());
                    // A parse failure or a null result is swallowed here, and dataList stays as it
                    // was before the call.
                    dataList.addAll(data);
                } catch (Exception e) {}
                // The adapter is notified in both branches, so an emptied list is also redrawn;
                // the background text is shown only while the list is empty.
                if(dataList.size()>0){
                    background.setVisibility(View.GONE);
                    adapter.notifyDataSetInvalidated();
                }else {
                    background.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetInvalidated();
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {


            }
        });
    }
}
