/*
 * Lists union stores with logo, name, address, distance and accept or reject buttons, and always
 * ends with one extra row from a separate button layout. Each store row is inflated anew and wired
 * to AgreeClickListener and DisagreeClickListener. These send requests using the constructor's
 * context and handler, and record the chosen store in selectedStoreId for the caller to read back.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UnionStoreAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	private static DecimalFormat numberFormat = new DecimalFormat("0.00");

    private List stores = new ArrayList();
	/**
	 * Size of the list at the last non-null setStores call.
	 */
	public int storeCount = 0;
    /**
     * Holds the memberName of the store last accepted or rejected, not its numeric store id.
     */
    String selectedStoreId="";
	
	public UnionStoreAdapter(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
    
    public String getSelectedStoreId(){
    	return selectedStoreId;
    }
	
	/**
	 * A null argument is ignored, which keeps the previous list and count.
	 */
	public void setStores(List stores) {
		if(stores != null){
			this.stores = stores;
			storeCount = this.stores.size();
		}
	}

	@Override
	public int getCount() {
		// one extra row for the trailing button
		return stores.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions below the list size are stores; the last position, equal to the size, becomes
		// the button row.
		if(stores != null && stores.size() > position){
            View itemView = LayoutInflater.from(context).inflate(R.layout.unionstore_list_item,null);
            StoreViewHolder holder = new StoreViewHolder();
            holder.logoView = (ImageView)itemView.findViewById(R.id.store_iv);
            holder.nameView = (TextView)itemView.findViewById(R.id.store_name_tv);
            holder.addressView = (TextView)itemView.findViewById(R.id.store_address_tv);
            holder.distanceView = (TextView)itemView.findViewById(R.id.store_long_tv);
            holder.agreeView = (TextView)itemView.findViewById(R.id.union_agree_tv);
            holder.disagreeView = (TextView)itemView.findViewById(R.id.union_nagree_tv);
            holder.stateView = (TextView)itemView.findViewById(R.id.union_state_tv);
            holder.distanceView = (TextView)itemView.findViewById(R.id.store_long_tv);
            itemView.setTag(holder);
            
            AdApplication store = (AdApplication)stores.get(position);
            ImageLoader.getInstance().displayImage(store.flow.imageUrl, holder.logoView, XunXinBizApplication.getInstance().storeImageOptions);
            holder.nameView.setText(store.flow.storeName);
            holder.addressView.setText(store.flow.address);
            // Button visibility follows the store's state and apply values. State 0 with apply 1
            // shows only the status text, state 0 with apply 0 shows accept and reject, and state
            // 1 hides all three; other combinations keep the layout's defaults.
            if(store.state == 0 && store.apply ==1){
            	holder.agreeView.setVisibility(View.GONE);
                holder.disagreeView.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
            }else if(store.state == 0 && store.apply ==0){
            	holder.agreeView.setVisibility(View.VISIBLE);
                holder.disagreeView.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.GONE);
            }else if(store.state==1){
            	holder.agreeView.setVisibility(View.GONE);
                holder.disagreeView.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.GONE);
            }
        	
            holder.agreeView.setOnClickListener(new AgreeClickListener(this, store));
            holder.disagreeView.setOnClickListener(new DisagreeClickListener(this, store));
            
            // flow.status is shown as a distance. Above 1000 it is divided by 1000 and shown with
            // two decimals in km, so 2500 reads "2.50km", while 1000 itself reads "1000m".
            if(store.flow.status >1000){
                double distance  = (1.0*store.flow.status)/1000;
                holder.distanceView.setText(new StringBuilder((String.format("%.2f", distance))).append("km").toString());
            }else{
            	holder.distanceView.setText(new StringBuilder(String.valueOf(store.flow.status)).append("m").toString());
            }
            return itemView;
    	}
    	else{
    		View itemView = LayoutInflater.from(context).inflate(R.layout.unionstore_list_button,null);
	        
    		return itemView;
    	}
	}

}
