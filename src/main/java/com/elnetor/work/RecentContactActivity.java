/*
 * Hosts the UIKit RecentContactsFragment below a title bar to show a list of recent conversations.
 * onCreate sets the layout, puts a TitleBackFragment into the title container and then adds the
 * contacts fragment with a callback. Tapping a one-to-one conversation opens ChatActivity for that
 * contact. Tapping any other session type does nothing.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.elnetor.work.fragment.common.TitleBackFragment;
import com.netease.nim.uikit.common.activity.TActionBarActivity;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactActivity extends TActionBarActivity {

	private TitleBackFragment titleBackFragment;
	private RecentContactsFragment contactsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recent_contact);
		initView();
		addRecentContactsFragment();
	}
	
	private void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("会话列表", "");
		addTitleFragment(titleBackFragment);
	}
	
    /**
     * commitAllowingStateLoss lets the replace run even after the activity's state has been saved.
     * The trade-off is that the change may not be restored along with that state.
     */
    public final void addTitleFragment(Fragment fragment) {
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.title_fragment_content, fragment);
        ft.commitAllowingStateLoss();
    }
    
	private void addRecentContactsFragment() {
		contactsFragment = new RecentContactsFragment();
        contactsFragment.setContainerId(R.id.messages_fragment);
        // The container id is set before addFragment so the fragment knows where to be placed. The
        // reference is then reassigned to what addFragment returns, so setCallback acts on that
        // instance.
        contactsFragment = (RecentContactsFragment) addFragment(contactsFragment);

        contactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            	
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 回调函数，根据需求重载
                switch (recent.getSessionType()) {
                    case P2P:
                        startP2PSession(recent.getContactId(),recent.getFromNick());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment msgAttachment) {
               return null;
            }
        });
	}
	
	private void startP2PSession(String account,String name) {
		// The name argument is not used. Only the account is passed on, with null as the third
		// argument.
		ChatActivity.start(this, account, null);
    }
}
