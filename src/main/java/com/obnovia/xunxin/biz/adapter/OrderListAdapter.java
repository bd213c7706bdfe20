/*
 * Binds a list of OrderBean orders into rows. getView fills a recycled OrderListHolder and
 * attaches per-row listener objects that work back through this adapter's package fields:
 * expandedPosition and expandedPanel for the open action panel, pendingPosition for the row acted
 * on, and orderService, actionHandler and bottomBar for requests. setListHeight sizes each row's
 * nested goods list and caches the height per order in heightCache. Callers hand over a list with
 * setOrders or setOrdersInGroup and may sort it with sortOrders; nothing here calls
 * notifyDataSetChanged, so refreshing is up to them. The dialog helpers build CommonDialog
 * instances whose buttons are separate listener classes.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.PageTurningLinearLayout;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.service.IdSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.activity.OrderProcessedFragment;
import com.obnovia.xunxin.biz.printer.PrintCenter;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Rows are read from this list directly, and setOrders keeps the caller's reference, so later
     * changes to that list appear on the next getView.
     */
    public List<OrderBean> orders = null;
    OrderProcessedFragment fragment;
    /**
     * Maps an OrderBean to the Integer pixel height that setListHeight computed for its nested
     * goods list; nothing in this class removes entries.
     */
    public Hashtable heightCache = new Hashtable();
    /**
     * Field initializers run while orders is still null, so this starts at 0; getCount refreshes
     * it.
     */
    public int count = (this.orders == null ? 0 : this.orders.size());
    /**
     * Position whose action panel is open, or -1 for none. getView shows expandPanel only for this
     * position, the expand listeners set it and the action listeners reset it to -1.
     */
    public int expandedPosition = -1;
    /**
     * The panel view last opened by an expand listener; it is hidden when another row is expanded.
     */
    public View expandedPanel;
    public EditText remarkEdit;

    Context context = null;
    IdSyncHelper orderService = null;
    OrderDao shopInfoHelper = null;

    /**
     * Set by the action listeners to the position of the row they acted on.
     */
    int pendingPosition = 0;
    private Handler listener = new OrderAdapterHandler(this);
    Handler handler = null;
    /**
     * Passed as the reply handler with each orderService request that the action listeners send.
     */
    Handler actionHandler = new ActionHandler(this);

    LinearLayout bottomBar;
    boolean stopped = false;
    PageTurningLinearLayout pageLayout;


    /**
     * Constructor for use with the fragment. The two-argument form leaves fragment null.
     */
    public OrderListAdapter(OrderProcessedFragment fragment, Context context, Handler handler) {
        this.fragment = fragment;
        this.context = context;
        this.orderService = new IdSyncHelper(this.context);
        this.shopInfoHelper = new OrderDao();
        this.handler = handler;
        // Each constructor makes its own IdSyncHelper and OrderDao and calls PrintCenter.init
        // again with this adapter's listener.
        PrintCenter.getInstance().init(this.context, this.listener);
    }

    /**
     * Leaves fragment null.
     */
    public OrderListAdapter(Context context, Handler handler) {
        this.context = context;
        this.orderService = new IdSyncHelper(this.context);
        this.shopInfoHelper = new OrderDao();
        this.handler = handler;
        PrintCenter.getInstance().init(this.context, this.listener);
    }

    /**
     * 管理员权限对话框
     */
    void showAdminDialog(final int orderNO) {
        // Store info is loaded once here and handed to the confirm listener, together with the
        // reason field and the order number.
        final StoreBean shopInfo = StorePrefs.getInstance().loadStoreInfo();
        final CommonDialog dialog = new CommonDialog(context, "OrderListOneAdapter", 0);
        LayoutInflater mfactory = LayoutInflater.from(context);
        View viewDialog = mfactory.inflate(R.layout.credits_passdialog_view, null);
        final EditText creditReason = (EditText) viewDialog.findViewById(R.id.creadit_reason_et);
        TextView tx = (TextView) viewDialog.findViewById(R.id.credits_type_tv);
        tx.setText("  此操作需要管理员权限\n(在线支付需通过线下退款)");
        dialog.setCustomView(viewDialog);
        dialog.setConfirmButton(new OrderPermissionConfirmListener(this, creditReason, orderNO, shopInfo, dialog), "确定");
        dialog.setCancelButton(new OrderPermissionCancelListener(this, dialog), "取消");
        // Not cancelable, so the back key cannot dismiss it; it closes only through its buttons.
        dialog.getDialog().setCancelable(false);
        dialog.showNext();
        creditReason.requestFocus();
        // 稍后弹出软键盘
        Timer timer = new Timer();
        // FocusRequestTask runs after 100 ms on the Timer's own background thread, not the UI
        // thread, and receives the timer itself.
        timer.schedule(new FocusRequestTask(this, creditReason, timer), 100);
    }

    /**
     * 删除订单对话框
     *
     * @param order
     */
    void showDeleteDialog(final OrderBean order) {
        // The order object itself, not its position, is handed to DeleteOrderConfirmListener.
        final CommonDialog dialog = new CommonDialog(context, "OrderListOneAdapter", 1);
        dialog.setTitle("确定删除订单项？\n（删除后将无法恢复）");
        dialog.setMessage("");
        dialog.setConfirmButton(new DeleteOrderConfirmListener(this, order, dialog), "确定");
        dialog.setCancelButton(new DeleteOrderCancelListener(this, dialog), "取消");
        dialog.showNext();
    }

    void showMessageDialog(String msg) {
        // A single-button notice: only a confirm listener is set.
        final CommonDialog dialog = new CommonDialog(context, "", 1);
        dialog.setTitle(msg);
        dialog.setMessage("");
        dialog.setConfirmButton(new MessageConfirmListener(this, dialog), "确定");
        dialog.showNext();
    }

    public void stopUpdates() {
        stopped = true;
    }


    /**
     * Plays R.anim.item_anim on the row. ItemAnimationListener is given position and orderNO.
     */
    protected void playItemAnimation(View rowView, int position, int orderNO, int typeZfb) {

        // The animation is loaded on each call, so every row gets its own Animation and
        // ItemAnimationListener.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                rowView.getContext(), R.anim.item_anim);

        hyperspaceJumpAnimation.setAnimationListener(new ItemAnimationListener(this, position, orderNO));


        rowView.startAnimation(hyperspaceJumpAnimation);
    }


    public void setBottomBar(LinearLayout bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setListHeight(OrderBean od, ListView listView) {

        // Sums a fixed height per goods item so the nested ListView, which sits inside a list row,
        // is tall enough to show all of its items at once.
        Integer totalHeight = 0;
        // 获取ListView对应的Adapter
        if (!heightCache.contains(od)) {
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter there is nothing to size, and the layout params are left unchanged.
            if (listAdapter == null) {
                return;
            }
            for (int i = 0; i < od.items.size(); i += 1) {
                // 其他店铺的商品项高度更大
                GoodsBean cartItemBean = (GoodsBean) od.items.get(i);
                // Items whose storeId is positive and differs from the current store count 132dp,
                // all others 102dp. For example, two local items and one from another store give
                // 102 + 102 + 132 = 336dp, each converted to pixels by dip2px.
                if (cartItemBean.storeId != StorePrefs.getInstance().getStoreId() && cartItemBean.storeId > 0) {
                    totalHeight += AppUtils.dip2px(context, 132.0F);
                } else {
                    totalHeight += AppUtils.dip2px(context, 102.0F);
                }
            }

            // 加上分隔线高度
            totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // The stored total includes count − 1 dividers from the nested adapter; with 3 rows
            // and a 2px divider that adds 4px.
            heightCache.put(od, totalHeight);
        } else {
            // Reuses the height stored under this order without querying the adapter.
            totalHeight = (Integer) heightCache.get(od);
        }
        // Computed or cached, the height is applied as an exact pixel height on the list's
        // existing layout params.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    public void setOrders(List orders) {
        this.orders = new ArrayList();
        // Keeps the caller's list by reference and does not notify the adapter.
        this.orders = orders;
    }

    public void setOrdersInGroup(List orders, ViewGroup vg) {
        this.orders = new ArrayList();
        // Behaves the same as setOrders.
        this.orders = orders;
    }

    public void setBottomBarView(LinearLayout bottomBar) {
        this.bottomBar = bottomBar;
    }

    /**
     * Sorts the given list in place with OrderListComparator. The adapter is not notified here.
     */
    public void sortOrders(List orders) {
        // Sorts whichever list is passed; the rows change only if it is the same list given to
        // setOrders.
        Collections.sort(orders, new OrderListComparator(this));
    }

    @Override
    public int getCount() {
        // Recomputed on every call, so a null list reports 0 rows.
        this.count = this.orders == null ? 0 : this.orders.size();
        return this.count;
    }

    @Override
    public Object getItem(int postion) {
        return orders.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // The row position doubles as the id, so ids do not follow an order when the list is
        // reordered.
        return postion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        // With no list, the method returns null instead of a row.
        if (this.orders != null) {
            final OrderBean od = this.orders.get(position);
            OrderListHolder holder = null;
            rowView = convertView;
            // A new row inflates the layout and caches its child views in an OrderListHolder
            // stored as the row's tag. Recycled rows reuse that holder, so any visibility, text or
            // listener not set below keeps the previous order's value.
            if (rowView == null) {

                rowView = LayoutInflater.from(this.context).inflate(R.layout.orderlist_one_item, parent, false);

                rowView.setClickable(true);
                holder = new OrderListHolder();

                // The inflated root is itself the PageTurningLinearLayout.
                holder.pageLayout = (PageTurningLinearLayout) rowView;
                holder.orderList = (ListView) rowView
                        .findViewById(R.id.orderlist_two);
                // Each row owns one OrderItemAdapter for its nested goods list, refilled with the
                // order's items on every bind.
                holder.itemAdapter = new OrderItemAdapter(this.context);

                holder.orderList.setAdapter(holder.itemAdapter);
                holder.orderNoText = (TextView) rowView
                        .findViewById(R.id.orderId_tv);
                holder.addressLayout = (RelativeLayout) rowView
                        .findViewById(R.id.all_price_rl);
                holder.sellerLayout = (RelativeLayout) rowView
                        .findViewById(R.id.order_info_three_rl);
                holder.shopNameText = (TextView) rowView
                        .findViewById(R.id.ordermember_name_tv);
                holder.orderTimeText = (TextView) rowView
                        .findViewById(R.id.ordermember_tel_tv);
                holder.totalPriceText = (TextView) rowView
                        .findViewById(R.id.ordermember_address_tv);
                holder.payTypeText = (TextView) rowView
                        .findViewById(R.id.ordermember_msg_tv);
                holder.shipToText = (TextView) rowView
                        .findViewById(R.id.order_confirm_tv);
                holder.payTypeText = (TextView) rowView
                        .findViewById(R.id.ordermember_msg_tv);
                holder.remarkText = (TextView) rowView
                        .findViewById(R.id.order_settop);
                holder.footerLayout = (RelativeLayout) rowView
                        .findViewById(R.id.ordermember_ly);
                holder.expandIcon = (ImageView) rowView
                        .findViewById(R.id.order_delete_iv);
                holder.totalText = (TextView) rowView
                        .findViewById(R.id.goods_other_tv);
                holder.countText = (TextView) rowView
                        .findViewById(R.id.goods_yizhi_tv);
                holder.priceText = (TextView) rowView
                        .findViewById(R.id.goods_nonumber_tv);
                holder.expandPanel = (RelativeLayout) rowView
                        .findViewById(R.id.order_yinying_ly);
                holder.actionBar = (LinearLayout) rowView
                        .findViewById(R.id.goods_order_info_ly);
                holder.bottomBar = (LinearLayout) rowView
                        .findViewById(R.id.goods_member_info_ly);
                holder.receiverText = (TextView) rowView
                        .findViewById(R.id.goods_address_tv);
                holder.phoneText = (TextView) rowView.findViewById(R.id.goods_chat_tv);
                holder.addressText = (TextView) rowView
                        .findViewById(R.id.goods_call_tv);

                holder.monthDayText = (TextView) rowView
                        .findViewById(R.id.ordertime_md_tv);
                holder.hourMinuteText = (TextView) rowView
                        .findViewById(R.id.ordertime_hm_tv);

                holder.amountText = (TextView) rowView.findViewById(R.id.goods_cancell_tv);

                holder.discountText = (TextView) rowView.findViewById(R.id.goods_ccancell_tv);
                holder.statusHintText = (TextView) rowView.findViewById(R.id.order_binfo_tv);
                holder.sellerIcon = (ImageView) rowView.findViewById(R.id.order_address_iv);
                holder.contactLayout = (RelativeLayout) rowView.findViewById(R.id.order_info_two_rl);
                holder.divider1 = rowView.findViewById(R.id.confirm_delete_view);
                holder.detailLayout = (LinearLayout) rowView.findViewById(R.id.order_send_tel_ll);
                holder.footerBar = (LinearLayout) rowView.findViewById(R.id.order_send_name_ll);
                holder.timeText = (TextView) rowView.findViewById(R.id.goods_address_error);
                holder.contactName = (TextView) rowView.findViewById(R.id.goods_print_tv);
                holder.callIcon = (ImageView) rowView.findViewById(R.id.order_paytype_tv);
                holder.contactPhone = (TextView) rowView.findViewById(R.id.goods_allprices_tv);
                holder.chatIcon = (ImageView) rowView.findViewById(R.id.order_tuikuan_iv);

                holder.goodsLayout = (RelativeLayout) rowView.findViewById(R.id.ordercoupons_rl);
                holder.goodsIcon = (ImageView) rowView.findViewById(R.id.ordercoupons_iv);
                holder.goodsTitle = (TextView) rowView.findViewById(R.id.ordercoupons_name_tv);
                holder.goodsSpec = (TextView) rowView.findViewById(R.id.ordercoupons_price_tv);
                holder.bottomDivider = rowView.findViewById(R.id.ordercoupons_line);
                holder.supplierLayout = (RelativeLayout) rowView.findViewById(R.id.balance_rl);
                holder.balanceDivider = rowView.findViewById(R.id.balance_view);
                holder.supplierStatus = (TextView) rowView.findViewById(R.id.balance_paymoney_tv);
                rowView.setTag(holder);

            } else {
                holder = (OrderListHolder) rowView.getTag();
            }
            holder.shipToText.setTag(rowView);
            // Items are set before setListHeight, which reads the nested adapter's count to work
            // out the divider height.
            holder.itemAdapter.setOrders(od.items);
            setListHeight(od, holder.orderList);

            // Creation time is shown split into a month-day label and an hour-minute label.
            String strTemp = DateUtil.formatDate(od.createTime, "MM月dd日");
            String strHm = DateUtil.formatDate(od.createTime, "HH:mm");
            String strYmd = DateUtil.formatDate(od.createTime, "yyyy-MM-dd");

            holder.monthDayText.setText(strTemp);
            holder.hourMinuteText.setText(strHm);


            // orderState picks the row layout. States 0 and 1 get an action button, 6 an edit
            // button, 2 and 7 show the delivery time, and 3 to 5 show closeReason; any other state
            // leaves the recycled row's settings.
            if (od.orderState == 0) {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.shipToText.setVisibility(View.VISIBLE);
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.shipToText.setText("确认接单");
            } else if (od.orderState == 1) {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.shipToText.setVisibility(View.VISIBLE);
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.shipToText.setText("确认发货");
            } else if (od.orderState == 2) {
                holder.expandIcon.setVisibility(View.VISIBLE);
                String realDeliverTime = DateUtil.formatDate(od.deliveryTime, "HH:mm");
                String realDeliverYMD = DateUtil.formatDate(od.deliveryTime, "yyyy-MM-dd");
                holder.divider1.setVisibility(View.GONE);
                holder.shipToText.setVisibility(View.VISIBLE);
                holder.remarkText.setVisibility(View.GONE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.shipToText.setText("发货时间:  " + realDeliverYMD + "    " + realDeliverTime);
                holder.remarkText.setText("退单");
                holder.shipToText.setClickable(false);
            } else if (od.orderState == 7) {
                // Unlike state 2, state 7 hides expandIcon and keeps remarkText and the divider
                // visible.
                holder.expandIcon.setVisibility(View.GONE);
                String realDeliverTime = DateUtil.formatDate(od.deliveryTime, "HH:mm");
                String realDeliverYMD = DateUtil.formatDate(od.deliveryTime, "yyyy-MM-dd");
                holder.divider1.setVisibility(View.VISIBLE);
                holder.shipToText.setVisibility(View.VISIBLE);
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.shipToText.setText("发货时间:  " + realDeliverYMD + "    " + realDeliverTime);
                holder.remarkText.setText("退单");
                holder.shipToText.setClickable(false);
            } else if (od.orderState == 3 || od.orderState == 4 || od.orderState == 5) {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.shipToText.setVisibility(View.GONE);
                holder.remarkText.setVisibility(View.GONE);
                holder.statusHintText.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.GONE);
                holder.statusHintText.setText(od.closeReason);
            } else if (od.orderState == 6) {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.shipToText.setVisibility(View.VISIBLE);
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.statusHintText.setVisibility(View.GONE);
                holder.shipToText.setText("修改订单");
            }
            holder.orderNoText.setText(String.valueOf(od.orderId));
            holder.shopNameText.setText(od.orderMemberName);
            holder.orderTimeText.setText(od.orderMemberTel);
            holder.totalPriceText.setText(od.address);

            // The note block shows when orderMsg is non-blank or a pickup time is set.
            if (!(TextUtils.isEmpty(od.orderMsg.toString().trim())) || od.getToStore != 0) {
                holder.sellerLayout.setVisibility(View.VISIBLE);
                if (od.getToStore != 0) {
                    // getToStore holds seconds, and the long literal makes the product long; for
                    // example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
                    long bDate = od.getToStore * 1000l;
                    String getToStoreTime = DateUtil.formatDateTime(bDate);
                    holder.payTypeText.setText(
                            od.orderMsg + " ［我选择到店自提］具体到店时间为：" + getToStoreTime);
                } else {
                    holder.payTypeText.setText(String.valueOf(od.orderMsg));
                }
            } else {
                holder.sellerLayout.setVisibility(View.GONE);
            }


            // Formats to two decimals, so a total of 12.5 shows as ￥12.50.
            DecimalFormat df = new DecimalFormat("0.00");
            String p = df.format(od.totalPrice);
            holder.contactPhone.setText("￥" + p);
            // all is the goods sum, cartNum × price per item, which the coupon row below compares
            // with totalPrice; for example, 2 × 3.5 + 1 × 10 = 17.0.
            double all = 0;
            for (int i = 0; i < od.items.size(); i++) {
                all += ((GoodsBean) od.items.get(i)).cartNum * ((GoodsBean) od.items.get(i)).price;
            }

            holder.expandIcon.setOnClickListener(new OrderDeleteClickListener(this, holder, position, od));



            // Only the position recorded in expandedPosition shows its panel, so a recycled view
            // does not carry an open panel onto another order.
            if (this.expandedPosition == position) {
                holder.expandPanel.setVisibility(View.VISIBLE);
            } else {
                holder.expandPanel.setVisibility(View.GONE);
            }
            holder.discountText.setOnClickListener(new OrderCancelClickListener(this, holder));
            holder.amountText.setOnClickListener(new OrderSecondCancelClickListener(this, holder));
            // The refund icon appears only when payType > 0 and the state is 5; payIsFinish values
            // of -1, 0, 1 and above 1 each pick a drawable, and any other value keeps the previous
            // image.
            if (od.payType > 0 && od.orderState == 5) {
                holder.chatIcon.setVisibility(View.VISIBLE);
                if (od.payIsFinish == -1) {
                    holder.chatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ontuikuan));
                } else if (od.payIsFinish == 0) {
                    holder.chatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tuikuaning));
                } else if (od.payIsFinish == 1) {
                    holder.chatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tuikuanover));
                } else if (od.payIsFinish > 1) {
                    holder.chatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tuikuanerror));
                }
            } else {
                holder.chatIcon.setVisibility(View.GONE);
            }

            // Pinned rows outside state 2 get a light yellow background and the unpin action.
            // Unpinned rows outside states 2 and 7 get white and the pin action. Unpinned state 7
            // gets white and OrderPinnedDeleteListener. State 2 matches none of these, so its
            // backgrounds and remarkText listener stay as the recycled view had them.
            if (od.top != 0 && od.orderState != 2) {

                if (od.orderState != 2) {
                    holder.remarkText.setText("取消置顶");
                }
                holder.goodsLayout.setBackgroundColor(Color.rgb(254, 255, 199));
                holder.orderList.setBackgroundColor(Color.rgb(254, 255, 199));
                holder.addressLayout.setBackgroundColor(Color.rgb(254, 255, 199));
                holder.footerLayout.setBackgroundColor(Color.rgb(254, 255, 199));
                if (od.orderState == 3 || od.orderState == 4) {
                    holder.expandIcon.setImageResource(R.drawable.orderdelete_top);
                } else {
                    holder.expandIcon.setImageResource(R.drawable.orderdelete_top);
                }
                holder.remarkText.setOnClickListener(new OrderTopClickListener(this, od, position));

            } else if (od.top == 0 && od.orderState != 2 && od.orderState != 7) {
                if (od.orderState != 2 && od.orderState != 7) {
                    holder.remarkText.setText("置  顶");
                }
                holder.goodsLayout.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.orderList.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.footerLayout.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.addressLayout.setBackgroundColor(Color.rgb(254, 255, 255));
                holder.expandIcon.setImageResource(R.drawable.order_delete);
                holder.remarkText.setOnClickListener(new OrderUntopClickListener(this, od, position));

            } else if (od.orderState == 7) {
                holder.goodsLayout.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.orderList.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.footerLayout.setBackgroundColor(Color.rgb(255, 255, 255));
                holder.addressLayout.setBackgroundColor(Color.rgb(254, 255, 255));
                holder.expandIcon.setImageResource(R.drawable.order_delete);
                holder.remarkText.setOnClickListener(new OrderPinnedDeleteListener(this, holder, od, position));
            }
            // States 2 and 7 get no confirm listener. For other states, setOnClickListener also
            // makes shipToText clickable again after a recycled state-2 or state-7 row set it
            // false.
            if (od.orderState != 2 && od.orderState != 7) {
                holder.shipToText.setOnClickListener(new OrderConfirmClickListener(this, holder, od, position));
            }

            // A footer tap and a footer-bar long press both open this row's panel. Every bind
            // attaches fresh listener objects that capture this position and order.
            holder.footerLayout.setOnClickListener(new ExpandPanelClickListener(this, holder, position));
            holder.footerBar.setOnLongClickListener(new ExpandPanelLongClickListener(this, holder, position));
            // The two panel buttons each send their own current label text, with the order id, to
            // orderService.
            holder.totalText.setOnClickListener(new OrderPrimaryActionListener(this, od, holder, position));
            holder.countText.setOnClickListener(new OrderSecondaryActionListener(this, od, holder, position));
            holder.priceText.setOnClickListener(new OrderRequestClickListener(this, od, holder, position));
            holder.timeText.setOnClickListener(new OrderRequestAltClickListener(this, od, holder, position));
            holder.receiverText.setOnClickListener(new OpenMapClickListener(this, holder, od));
            holder.phoneText.setOnClickListener(new OpenChatClickListener(this, holder, od));
            holder.addressText.setOnClickListener(new CallPhoneClickListener(this, holder, od));
            holder.addressText.setOnLongClickListener(new OrderCallLongClickListener(this, holder, position));
            holder.orderList.setOnItemClickListener(new OrderItemClickListener(this, od));
            holder.contactName.setOnClickListener(new OrderPrintClickListener(this, holder, od));
            // payType values 0 to 4 choose the pay icon; any other value leaves the icon from the
            // recycled row.
            if (od.payType == 0)
                holder.callIcon.setImageResource(R.drawable.store_nopay);
            else if (od.payType == 1)
                holder.callIcon.setImageResource(R.drawable.store_wx_pay);
            else if (od.payType == 2)
                holder.callIcon.setImageResource(R.drawable.unionpay);
            else if (od.payType == 3)
                holder.callIcon.setImageResource(R.drawable.store_balancepay);
            else if (od.payType == 4)
                holder.callIcon.setImageResource(R.drawable.store_alipay);


            // Coupon row for gouType 1 with gouInfo set. The title includes the spend threshold
            // only when limitMoney > 0.
            if (od.gouType == 1 && od.gouInfo != null) {
                holder.goodsLayout.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
                if (od.gouInfo.limitMoney > 0)
                    holder.goodsTitle.setText("满" + od.gouInfo.limitMoney + "减" + od.gouInfo.couponsMoney + "元优惠券");
                else
                    holder.goodsTitle.setText(od.gouInfo.couponsMoney + "元优惠券");
                DecimalFormat df2 = new DecimalFormat("0.00");
                // goodsSpec is set only when totalPrice does not exceed the goods sum. It shows
                // totalPrice + balance + platformBalance − all: a total of 15, both balances 0 and
                // goods of 17 give ￥-2.00. Otherwise it keeps its previous text.
                if (!(od.totalPrice > all)) {
                    holder.goodsSpec.setText("￥" + df2.format(od.totalPrice + od.balance + od.platformBalance - all));
                }

            } else {
                holder.goodsLayout.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.GONE);
            }


            // The balance row shows when either balance is positive and displays balance −
            // platformBalance; 5 and 2 give ￥3.00.
            if (od.balance > 0 || od.platformBalance > 0) {
                holder.supplierLayout.setVisibility(View.VISIBLE);
                holder.balanceDivider.setVisibility(View.VISIBLE);
                DecimalFormat df5 = new DecimalFormat("0.00");
                holder.supplierStatus.setText("￥" + df5.format(od.balance - od.platformBalance));
            } else {
                holder.supplierLayout.setVisibility(View.GONE);
                holder.balanceDivider.setVisibility(View.GONE);
            }

            return rowView;
        }
        // Reached only when orders is null, so the method returns null.
        return rowView;
    }
}
