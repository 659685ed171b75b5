/*
 * Chat input-panel action that opens HbActivity for the peer whose id was set through setData.
 */
package com.elnetor.work.pop;

import android.content.Intent;

import com.elnetor.work.HbActivity;
import com.elnetor.work.R;
import com.netease.nim.uikit.session.actions.BaseAction;

public class LocationAction extends BaseAction {
    private static final String TAG = "LocationAction";
    
    private String id;
    
    public LocationAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_location);
    }
    public void setData(String id){
      this.id=id;
    }
    @Override
    public void onClick() {
    	// The id goes in the "id" extra; if setData was never called the extra is null.
    	Intent intent = new Intent(getActivity(), HbActivity.class);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

}
