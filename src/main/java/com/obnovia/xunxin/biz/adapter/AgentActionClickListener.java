/*
 * Handles a tap on an agent row's first action button, choosing by agent state. State 1 opens a
 * dialog with the agent's discount prefilled, and its confirm goes to AgentConfirmAction. States 2
 * and 3 open a dialog about ending cooperation, and its confirm goes to SupplierConfirmListener.
 * Any other state only shows an upgrade toast. In the first two cases, agentOwner is stored in the
 * adapter's selectedName first.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Timer;

class AgentActionClickListener implements View.OnClickListener {
	private final SupplierAgent item;
	final AgentListAdapter adapter;

	AgentActionClickListener(AgentListAdapter adapter, SupplierAgent item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(item.state==1){
            // Storing the owner here lets other code read it later through getSelectedName after
            // the dialog acts.
            adapter.selectedName = item.agentOwner;
			final CommonDialog dialog = new CommonDialog(adapter.context, "", 0);
			View childView = LayoutInflater.from(adapter.context).inflate(R.layout.edit_supplier_price_view,null);
			RelativeLayout titleLayout = (RelativeLayout)childView.findViewById(R.id.title_big_rl);
			titleLayout.setVisibility(View.VISIBLE);
			TextView text1 = (TextView)childView.findViewById(R.id.title_big);
			text1.setText("确定 "+ item.agentName+" 成为代理商?");
			final EditText text = (EditText)childView.findViewById(R.id.discount_et);
			text.setText(String.valueOf(item.discount));
			dialog.setCustomView(childView);
			dialog.setConfirmButton(new AgentConfirmAction(this, text, item, dialog),"确定通过");
			dialog.setCancelButton(new HideKeyboardListener(this, text),"取消");
			dialog.showNext();
			// Focusing the field and selecting its text means typing replaces the prefilled
			// discount in one go; for example, typing "8" over "9.5" leaves "8".
			text.requestFocus();
			text.selectAll();
			Timer timer = new Timer();
			// The keyboard is shown 200 ms later on the timer, which is passed to the task along
			// with the field.
			timer.schedule(new ShowKeyboardTask(this, text, timer), 200);
		}else if(item.state==2|| item.state==3){
            adapter.selectedName = item.agentOwner;
			final CommonDialog dialog = new CommonDialog(adapter.context, "", 1);
			dialog.setTitle("注意“取消合作”即表示终止与对方合作，同时您的商品在对方的商品列表中下架。");
			dialog.setMessage("");
			dialog.setConfirmButton(new SupplierConfirmListener(this, item, dialog),"确定");
			dialog.setCancelButton(new EmptyDialogListener(this), "取消");
			dialog.showNext();
		}else{
			Toast.makeText(adapter.context, "版本太低,请升级", Toast.LENGTH_SHORT).show();
		}	
	}

}
