/*
 * Lists label strings and, when MyApplication returns a current user, pairs each label with a user
 * value chosen by the label's index in the list. Index 0 shows the masked username, 1 the real
 * name or "无", 2 the sex, 3 a fixed mask, 4 the email and 5 a blank. Without a current user, only
 * the labels are set.
 */
package com.smart.adapter;

import android.content.Context;

import com.smart.songpan.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.songpan.R;
import com.smart.core.tools.StringUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class PersionalListAdapter extends SmartBaseAdapter<String>{
	private List<String> mDatas;
	public PersionalListAdapter(Context context, List<String> mDatas,int itemLayoutId) {
		super(context, mDatas,itemLayoutId);
		this.mDatas=mDatas;
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		// The index is that of the first equal string, so two identical labels both get the first
		// label's value.
		int position = getPosition(item);
		helper.setText(R.id.persional_list_name, item);
		
		User.UserInfo localUser = MyApplication.getInstance().getCurrentUser();
		if(localUser!=null){
			String value = "";
			switch (position) {
				case 0:
					value = StringUtil.hidePhoneNumber(localUser.getUsername());
					break;
				case 1:
					if(StringUtil.isEmpty(localUser.getTruename())){
						value = "无";
					}else{
						value = localUser.getTruename();
					}
					break;
				case 2:
					// Sex 0 shows "保密", 1 shows "男" and any other value shows "女".
					if(localUser.getSex()==0){
						value = "保密";
					}else if(localUser.getSex()==1){
						value = "男";
					}else{
						value = "女";
					}
					break;
				case 3:
					value = "****";
					break;
				case 4:
					value = localUser.getEmail();
					break;
				case 5:
					value = "";
					break;

			}
			// Tags the value view with "value" plus the index as a lookup key.
			helper.getView(R.id.persional_list_value).setTag("value"+position);
			helper.setText(R.id.persional_list_value, value);
		}
	}
	
	/**
	 * Linear search using equals. It returns -1 when the item is absent; -1 matches no case, so
	 * the value stays empty.
	 */
	private int getPosition(String item){
		for(int i=0;i<mDatas.size();i++){
			if(item.equals(mDatas.get(i))){
				return i;
			}
		}
		return -1;
	}

}
