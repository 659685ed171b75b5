/*
 * Hosts a chat screen with two tabs built from the NetEase NIM UI kit: recent conversations in
 * chat_line and contacts in friend_line. initView fills the recent tab first. Tapping a tab
 * restyles both radio buttons, swaps which container is visible and builds that tab's fragment
 * again through addFragment. Clicking a recent one-to-one conversation opens ChatActivity for that
 * contact. The contacts list gets two function rows, FuncItem.VERIFY and FuncItem.BLACK_LIST,
 * which open the system-message and blacklist screens, and the verify row shows an unread badge
 * kept current through ReminderManager.
 */
package com.elnetor.work;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnetor.work.im.SystemMessageUnreadManager;
import com.elnetor.work.im.activity.AddFriendActivity;
import com.elnetor.work.im.activity.BlackListActivity;
import com.elnetor.work.im.activity.SystemMessageActivity;
import com.elnetor.work.reminder.ReminderId;
import com.elnetor.work.reminder.ReminderItem;
import com.elnetor.work.reminder.ReminderManager;
import com.netease.nim.uikit.common.activity.TActionBarActivity;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.ContactsFragment;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class ImChatActivity extends TActionBarActivity  implements View.OnClickListener {
    private LinearLayout back,add,chat,pen;
    private RadioButton im,friend;
    private static Context context;
    private ViewPager pager;
	private ArrayList<Fragment> list;
	private ContactsFragment fragment;
	private RecentContactsFragment contactsFragment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        initView();
    }

    private void initView(){
    	back=(LinearLayout) findViewById(R.id.chat_back);
    	add=(LinearLayout) findViewById(R.id.chat_add);
    	chat=(LinearLayout) findViewById(R.id.chat_line);
    	pen=(LinearLayout) findViewById(R.id.friend_line);
    	im=(RadioButton) findViewById(R.id.chat_im);
    	friend=(RadioButton) findViewById(R.id.chat_friend);
    	// Called before the listeners are set, so the recent-conversations tab is already filled
    	// when the screen first shows.
    	chat();
    	back.setOnClickListener(this);
    	friend.setOnClickListener(this);
    	im.setOnClickListener(this);
    	add.setOnClickListener(this);
    }
    private void friend(){
    	fragment=new ContactsFragment();
    	fragment.setContainerId(R.id.friend_line);
    	// The customization that follows is set on the instance addFragment returns, not on the
    	// one just built.
    	fragment = (ContactsFragment) addFragment(fragment);
		fragment.setContactsCustomization(new ContactsCustomization(){

			@Override
			public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
				return FuncItem.FuncViewHolder.class;
			}

			@Override
			public List<AbsContactItem> onGetFuncItems() {
				return FuncItem.provide();
			}

			@Override
			public void onFuncItemClick(AbsContactItem item) {
				FuncItem.handle(ImChatActivity.this, item);
			}
		
		});
    }
    private void chat(){
    	contactsFragment=new RecentContactsFragment();
    	contactsFragment.setContainerId(R.id.chat_line);
    	contactsFragment = (RecentContactsFragment) addFragment(contactsFragment);
    	contactsFragment.setCallback(new RecentContactsCallback() {

			@Override
			public void onUnreadCountChange(int unreadCount) {
				
			}

			@Override
			public void onRecentContactsLoaded() {
				
			}

			@Override
			public void onItemClick(RecentContact recent) {
				// Only P2P sessions open a chat; all other session types are ignored.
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
			public String getDigestOfAttachment(MsgAttachment attachment) {
				return null;
			}
    		
    	});
    }
    
	private void startP2PSession(String id,String name) {
        ChatActivity.start(this, id,null);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back:
			finish();
			break;
		case R.id.chat_im:
			// The selected tab gets the filled background with title-colored text, and the other
			// tab gets the outlined background with white text; the chat_friend case mirrors this.
			friend.setBackgroundResource(R.drawable.zhijiao_white);
			friend.setTextColor(getResources().getColor(R.color.white));
			im.setBackgroundResource(R.drawable.zhijiao_all_white);
			im.setTextColor(getResources().getColor(R.color.title));
			pen.setVisibility(View.GONE);
			chat.setVisibility(View.VISIBLE);
			chat();
			break;
		case R.id.chat_friend:
			im.setBackgroundResource(R.drawable.zhijiao_white);
			im.setTextColor(getResources().getColor(R.color.white));
			friend.setBackgroundResource(R.drawable.zhijiao_all_white);
			friend.setTextColor(getResources().getColor(R.color.title));
			chat.setVisibility(View.GONE);
			pen.setVisibility(View.VISIBLE);
			friend();
			break;
		case R.id.chat_add:
			AddFriendActivity.start(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A contact-list row type with no data of its own. The two static instances are compared by
	 * reference, so a newly created FuncItem matches neither in handle or in
	 * FuncViewHolder.refresh.
	 */
	public static final class FuncItem extends AbsContactItem {
        static final FuncItem VERIFY = new FuncItem();
        static final FuncItem BLACK_LIST= new FuncItem();

        @Override
        public int getItemType() {
            // Every function item reports type 0 and no group.
            return 0;
        }

        @Override
        public String belongsGroup() {
            return null;
        }

        /**
         * Builds a new list on each call, holding VERIFY and then BLACK_LIST.
         */
        static List<AbsContactItem> provide() {
            List<AbsContactItem> items = new ArrayList<>();
            items.add(VERIFY);
            items.add(BLACK_LIST);
            return items;
        }

        static void handle(Context context, AbsContactItem item) {
            // Any item other than the two static instances is ignored.
            if (item == VERIFY) {
                SystemMessageActivity.start(context);
            } else if (item == BLACK_LIST) {
				BlackListActivity.start(context);
            }
            
        }


        public static final class FuncViewHolder extends AbsContactViewHolder<FuncItem> {
        	private TextView funcName;
            private ImageView image;
            /**
             * Because this field is static, every holder shares one callback slot, and refreshing
             * a verify row replaces whatever callback an earlier row registered.
             */
            private static ReminderManager.UnreadNumChangedCallback unreadCallback;
    		private TextView unreadNum;
            @Override
            public View inflate(LayoutInflater inflater) {
                View view = inflater.inflate(R.layout.func_contacts_item, null);
                image=(ImageView) view.findViewById(R.id.img_head);
                funcName = (TextView) view.findViewById(R.id.tv_func_name);
                unreadNum = (TextView) view.findViewById(R.id.tab_new_msg_label);
                return view;
            }

            @Override
            public void refresh(ContactDataAdapter contactAdapter, int position, FuncItem item) {
            	 if (item == FuncItem.VERIFY) {
	                    funcName.setText("验证提醒");
	                    image.setImageResource(R.drawable.icon_verify_remind);
	                    image.setScaleType(ImageView.ScaleType.FIT_XY);
	                    // The badge starts from the current system-message unread count and is
	                    // then kept up to date by the callback registered below.
	                    int unreadCount = SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount();
	     		       updateUnreadNum(unreadCount);
	     		        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);// 只留最新一行的回调
	     		        unreadCallback = new ReminderManager.UnreadNumChangedCallback() {

	     					@Override
	     					public void onUnreadNumChanged(ReminderItem item, int unread) {
	     						// Only CONTACT reminders update the badge, and they use
	     						// item.getUnread() rather than the unread argument.
	     						if (item.getId() == ReminderId.CONTACT) {
	     							updateUnreadNum(item.getUnread());
	     						}
	     					}
	     		        };
	     		        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback);
            	 		} else if (item == FuncItem.BLACK_LIST) {
	                    funcName.setText("黑名单");
	                    image.setImageResource(R.drawable.ic_black_list);
	                }
                // Rows other than VERIFY always hide the badge, so a holder that earlier showed
                // the verify row has its badge hidden again.
                if (item != FuncItem.VERIFY) {
                	image.setScaleType(ImageView.ScaleType.FIT_XY);
                    unreadNum.setVisibility(View.GONE);
                }
            }
            
            final void updateUnreadNum(int unreadCount) {
            	// The label check keeps the count off any row whose label is not the verify label,
            	// for example a holder now showing 黑名单 when a later callback fires. On the verify
            	// row, a count of 3 shows "3" and a count of 0 hides the badge.
            	if(unreadCount>0 && funcName.getText().toString().equals("验证提醒")){
            		unreadNum.setVisibility(View.VISIBLE);
            		unreadNum.setText(""+unreadCount);
            	}else{
            		 unreadNum.setVisibility(View.GONE);
            	}
           
    		}

        }
   }

}
