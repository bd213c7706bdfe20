/*
 * Binds a fixed number of editable advertisement rows to a list of Present items, each with a
 * number badge, name field, label title, image and on/off switch. Label, image and switch taps go
 * to separate listeners, which read the row position from the view tag. The image and label
 * pickers answer through the hosting activity, so the tapped row is kept in the static
 * pickPosition and labelPosition fields until setPickedImage or applyLabel stores the result and
 * refreshes the list. setAds must run before the list is drawn.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseAdapter extends BaseAdapter {
    Context context;
    /**
     * This field is static, so the latest constructor call sets the row count for every adapter
     * instance.
     */
    private static int count = 0;
    /**
     * Set through setAds, and grown by getView with blank items when the row count exceeds its
     * size.
     */
    List ads;
    /**
     * Holds one badge drawable per row, indexed by position, so the row count must not exceed
     * these ten entries.
     */
    private int[] adImages = { R.drawable.ad_1, R.drawable.ad_2,
            R.drawable.ad_3, R.drawable.ad_4, R.drawable.ad_5, R.drawable.ad_6,
            R.drawable.ad_7, R.drawable.ad_8, R.drawable.ad_9, R.drawable.ad_10, };
    private DisplayImageOptions imageOptions;

    public AdvertiseAdapter(Context context, int count) {
        this.context = context;
        imageOptions = XunXinBizApplication.createAdvertiseOptions();
        AdvertiseAdapter.count = count;
    }

    public List getAds() {
        return ads;
    }

    /**
     * Builds a JSON object from the label picker's extras, storing type as a string (default 1),
     * and saves it as the advertiseLink of the item at labelPosition. A null word leaves that key
     * out, and getView then shows an empty title.
     */
    public void applyLabel(Intent data) {
        int accuracyType = data.getIntExtra("type", 1);
        String name = data.getStringExtra("word");
        String url = data.getStringExtra("murl");
        JSONObject labelJson = new JSONObject();
        try {
            labelJson.put("type", String.valueOf(accuracyType));
            labelJson.put("word", name);
            labelJson.put("murl", url);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ((Present) ads.get(AdvertiseAdapter.labelPosition)).advertiseLink = labelJson
                .toString();
        notifyDataSetChanged();
    }

    /**
     * Clearing purl makes getView load the new local path from note instead of the remote image.
     */
    public void setPickedImage(String path) {
        ((Present) ads.get(AdvertiseAdapter.pickPosition)).purl = "";
        ((Present) ads.get(AdvertiseAdapter.pickPosition)).note = path;
        notifyDataSetChanged();
    }

    public void setAds(List values) {
        this.ads = values;
    }

    /**
     * Static, so each holds the last tapped row across all adapter instances until the next tap
     * overwrites it.
     */
    static int pickPosition = 0;
    static int labelPosition = 0;

    @Override
    public int getCount() {
        // Uses the count given to the constructor, not the size of ads.
        return AdvertiseAdapter.count;
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row past the end of ads gets a fresh Present appended. For example, with count 3 and
        // two stored ads, drawing row 2 adds a blank third item.
        Present ad = new Present();
        if(position < ads.size()){
        	System.out.println("data.size()=="+ads.size());
            ad = (Present)ads.get(position);
        }else{
        	ads.add(ad);	
        }

        AdvertiseEditRowHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.advertise_item,parent,false);
            holder = new AdvertiseEditRowHolder(this);
            holder.editText = (EditText) convertView
                    .findViewById(R.id.editText1);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.editText2);
            holder.tipText = (TextView) convertView.findViewById(R.id.adnum_tv);
            holder.valueText = (TextView) convertView.findViewById(R.id.button1);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.ly2);
            

            // image area is screen-wide with a 2:1 aspect ratio
            int width = AppUtils.getScreenSize(context).x;
            // A 1080-pixel-wide screen, for example, gives a 1080 by 540 image. The size is set
            // only when the row is first inflated.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, width / 2);
            holder.iconView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (AdvertiseEditRowHolder) convertView.getTag();
        }

        // The previous watcher is kept as a keyed tag. Removing it before the text is cleared
        // keeps the reset, and the rebind below, from reaching a watcher built for another
        // position.
        TextWatcher oldWatcher = (TextWatcher) holder.editText.getTag(R.id.editText1);
        if (oldWatcher != null)
            holder.editText.removeTextChangedListener(oldWatcher);
        // Every field is reset first because a recycled row still shows the last item it held.
        holder.editText.setText("");
        holder.titleText.setText("");
        holder.tipText.setBackgroundResource(adImages[position]);
        holder.valueText.setBackgroundResource(R.drawable.xunxin_close);
        holder.iconView.setImageResource(R.drawable.advertise_normal);

        holder.container.setTag(position);
        holder.container.setOnClickListener(new AdSelectLabelClickListener(this));
        
        holder.iconView.setTag(position);
        holder.iconView.setOnClickListener(new AdPickImageClickListener(this));

        holder.valueText.setTag(position);
        holder.valueText.setOnClickListener(new AdToggleClickListener(this));
        ItemTextWatcher watcher = new ItemTextWatcher(this, position);
        holder.editText.addTextChangedListener(watcher);
        holder.editText.setTag(R.id.editText1, watcher);
        // A local path in note is shown only while purl is empty; otherwise the remote purl is
        // loaded.
        if (!TextUtils.isEmpty(ad.note)
                && TextUtils.isEmpty(ad.purl))
        	ImageLoader.getInstance().displayImage("file:///"+ad.note, holder.iconView,imageOptions);
        else
        	ImageLoader.getInstance().displayImage(ad.purl, holder.iconView,imageOptions);
        if (!TextUtils.isEmpty(ad.advertiseName))
            holder.editText
                    .setText(ad.advertiseName);
        // Only the word of the JSON written by applyLabel is shown. Malformed JSON leaves the
        // title blank after the reset above.
        if (!TextUtils.isEmpty(ad.advertiseLink))
            try {
                String label = "";
                JSONObject json = new JSONObject(ad.advertiseLink);
                if (!json.isNull("word")) {
                    label = json.getString("word");
                }
                holder.titleText.setText(label);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        if (ad.state == 0)
            holder.valueText.setBackgroundResource(R.drawable.xunxin_close);
        else
            holder.valueText.setBackgroundResource(R.drawable.xunxin_open);
        
        return convertView;
    }
}
