/*
 * Drives an ExpandableListView of orders. Each group is one OrderLists showing its order time and
 * payment way, and each child is a ListOrderChild sub-order. An unpaid online order (pay way 1,
 * status 0) collapses into one child row that combines every sub-order's goods and amount under
 * the parent order id; other orders show one row per sub-order. getChildView binds each row and
 * attaches the listener classes matching the state from OrderActions.getOrderState. Those
 * listeners read this adapter's package-private context, activity and user fields.
 */
package com.alveno.cs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.OrderBeans.ListOrderChild;
import com.alveno.cs.entity.OrderBeans.ListOrderGoods;
import com.alveno.cs.entity.OrderBeans.OrderLists;
import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.OrderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表数据源
 */
public final class OrderListAdapter2 extends BaseExpandableListAdapter {
    private int type;
    Context context;
    Activity activity;

    List<OrderCancelReason> orderList = new ArrayList<OrderCancelReason>();
    private List<OrderLists> orders;
    /**
     * Holder of the child row currently being bound. getChildView sets it before calling
     * bindGoodsImages, which writes through it, so the two must run in that order on the same
     * thread.
     */
    private ChildViewHolder holder = null;
    String userId;
    String token;
    String ssId;
    User user;
    MyApplication application;
    ImageHelper imageLoader;
    String supermarketId;
    String userName;

    /**
     * The activity is what the row listeners use for dialogs and order actions; the context is
     * used for inflating rows, reading resources, analytics events and starting the detail screen.
     */
    public OrderListAdapter2(Activity activity, Context context,
                             List<OrderLists> orders, int type) {
        this.activity = activity;
        this.context = context;
        this.orders = orders;
        this.type = type;
        imageLoader = ImageHelper.getinstance(context);
        application = MyApplication.getInstance();
        // The current user is read once here. The string ids below are snapshots, so a later
        // change of the current user is not reflected until a new adapter is built.
        user = UserManager.getInstance().getCurrentUser();
        supermarketId = user.getSupmarketId() + "";
        userId = user.getuId() + "";
        userName = user.getUserName();
        ssId = user.getSsId() + "";
        token = user.getToken();
    }

    /**
     * Swaps the backing list by reference without notifying observers; the list view only shows
     * the new data after a data-set change notification.
     */
    public void setList(List<OrderLists> orders) {
        this.orders = orders;
    }

    /**
     * Caches the child row's views looked up in getChildView. For example, d, k and l receive the
     * three goods images, s, t and u are their containers, and o and p are the two action buttons.
     */
    static final class ChildViewHolder {
        TextView a;
        RelativeLayout b;
        TextView c;
        ImageView d;
        ImageView e;
        ImageView f;
        ImageView g;
        TextView h;
        TextView i;
        TextView j;
        ImageView k;
        ImageView l;
        ImageView m;
        TextView n;
        TextView o;
        TextView p;
        LinearLayout q;
        LinearLayout r;
        RelativeLayout s;
        RelativeLayout t;
        RelativeLayout u;
        View v;
    }

    /**
     * Caches the group header views; a receives the order time and b the payment way.
     */
    static final class GroupViewHolder {
        TextView a;
        TextView b;
        RelativeLayout c;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For a merged unpaid order, only position 0 is ever requested, so this returns the first
        // sub-order.
        return orders.get(groupPosition).getList_order_child()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so ids do not follow items across
        // data changes.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Only the first sub-order is tested. If it is unpaid online, the group reports a single
        // merged row; for example, three sub-orders whose first has pay way 1 and status 0 give 1
        // child. Each group is expected to hold at least one sub-order.
        return isWaitForPay(orders.get(groupPosition).getList_order_child()
                .get(0)) ? 1
                : orders.get(groupPosition).getList_order_child().size();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_item_myorder,
                    null);
            holder.a = (TextView) convertView
                    .findViewById(R.id.tv_order_child_ghs_name);
            holder.b = (RelativeLayout) convertView
                    .findViewById(R.id.ll_order_childLayout);
            holder.c = (TextView) convertView
                    .findViewById(R.id.tv_order_child_orderstate);
            holder.d = (ImageView) convertView
                    .findViewById(R.id.iv_item_mOrderItem);
            holder.e = (ImageView) convertView.findViewById(R.id.iv_vip);
            holder.f = (ImageView) convertView.findViewById(R.id.iv_vip2);
            holder.g = (ImageView) convertView.findViewById(R.id.iv_vip3);
            holder.m = (ImageView) convertView
                    .findViewById(R.id.iv_mOrderItem_more);
            holder.k = (ImageView) convertView
                    .findViewById(R.id.iv_item_mOrderItem2);
            holder.l = (ImageView) convertView
                    .findViewById(R.id.iv_item_mOrderItem3);
            holder.n = (TextView) convertView
                    .findViewById(R.id.tv_mOrderItem_payMoney);
            holder.o = (TextView) convertView
                    .findViewById(R.id.tv_mOrderItem_dealState3);
            holder.p = (TextView) convertView
                    .findViewById(R.id.tv_mOrderItem_dealState2);
            holder.r = (LinearLayout) convertView
                    .findViewById(R.id.ll_item_mOrderContent);
            holder.s = (RelativeLayout) convertView
                    .findViewById(R.id.rl_myorder_content);
            holder.t = (RelativeLayout) convertView
                    .findViewById(R.id.rl_myorder_content2);
            holder.u = (RelativeLayout) convertView
                    .findViewById(R.id.rl_myorder_content3);
            holder.h = (TextView) convertView
                    .findViewById(R.id.tv_item_activityTitle3);
            holder.i = (TextView) convertView
                    .findViewById(R.id.tv_item_activityTitle2);
            holder.j = (TextView) convertView
                    .findViewById(R.id.tv_item_activityTitle);
            holder.v = convertView.findViewById(R.id.v_line5);
            holder.q = (LinearLayout) convertView
                    .findViewById(R.id.rl_mOrderItem_state);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            // A recycled row still shows the previous row's image backgrounds, so the three image
            // slots are reset to the placeholder before this row's images are bound.
            holder.d.setBackgroundResource(R.drawable.empty_photo);
            holder.k.setBackgroundResource(R.drawable.empty_photo);
            holder.l.setBackgroundResource(R.drawable.empty_photo);
        }
        OrderLists order=orders.get(groupPosition);
        List<ListOrderChild> list_order_child = order.getList_order_child();
        ListOrderChild childOrder = list_order_child.get(childPosition);
        int childOrderState = childOrder.getStatus(); // 订单明细的状态
        // Pay way and status map to a view state that the branches below test: 0, 99, 100, 4 and
        // 5. Any other value leaves the status text and buttons as the recycled row had them.
        int orderViewState = OrderActions.getOrderState(
                childOrder.getPay_way(), childOrderState);
        // A merged unpaid row acts on the parent order id; other rows act on the sub-order id.
        // This id goes to the detail, cancel, confirm and delete listeners.
        String orderChildid = isWaitForPay(childOrder) ? order.getOrder_id()
                + "" : childOrder.getChild_order_id() + "";
        if (list_order_child != null) {
            bindGoodsImages(list_order_child, childOrder);
        }
        // 查看订单详情
        holder.r.setOnClickListener(new OrderDetailClickListener(this, orderChildid,
                orderViewState, order,childOrder));

        // The merged row hides the layout holding the shop name, because the row spans several
        // sub-orders.
        if (isWaitForPay(childOrder)) {
            holder.b.setVisibility(View.GONE);
        } else {
            holder.b.setVisibility(View.VISIBLE);
            holder.a.setText(childOrder.getShop_name());
        }
        int goodCount = 0;
        double totalPrice = 0.0;
        // For a merged row, the goods count is the order's total kind quantity and the amount is
        // the sum of every sub-order's actual amount, e.g. 12.5 + 7.3 via decimalAdd gives 19.8. A
        // normal row instead sums its goods counts and uses its own actual amount.
        if (isWaitForPay(childOrder)) {
            goodCount += order.getTotal_kind_quantity();
            for (ListOrderChild orderChild : list_order_child) {
                totalPrice = CommonUtils.decimalAdd(totalPrice,
                        orderChild.getActual_amount());
            }
        } else {
            for (ListOrderGoods goods : childOrder.getList_order_goods()) {
                goodCount += goods.getGoods_count();
            }
            totalPrice = childOrder.getActual_amount();
        }
        // The count and price are wrapped in font tags, so Html.fromHtml renders them in red
        // inside the summary line.
        String goodsNumStr = String.format(
                "<font color='#fc4b4e'>%d</font>", goodCount);
        String totalPriceStr = String.format(
                "<font color='#fc4b4e'>￥%s</font>",
                CommonUtils.formatPrice(totalPrice));
        holder.n.setText(Html.fromHtml("共" + goodsNumStr + "件商品,实付款："
                + totalPriceStr));
        // Each branch sets the status text and both action views' visibility and listeners,
        // because the row may be recycled from a row in another state.
        if (orderViewState == 0) {
            // 待支付-支付
            holder.c.setText("");
            holder.o.setVisibility(View.VISIBLE);
            holder.p.setVisibility(View.GONE);
            holder.o.setText(context.getResources().getString(
                    R.string.personal_order_payRightNow));
            // For a merged row, this is the first sub-order. PayNowClickListener checks that
            // sub-order's own amount, not the merged total shown above.
            holder.o.setOnClickListener(new PayNowClickListener(this, childOrder));
        } else if (orderViewState == 99) {
            // 待发货- 取消订单
            holder.c.setText("待发货");
            holder.p.setVisibility(View.VISIBLE);
            holder.p.setText(context.getResources().getString(
                    R.string.personal_order_rightNowcancel));
            holder.o.setVisibility(View.GONE);
            holder.p.setOnClickListener(new CancelOrderClickListener(this,
                    orderChildid));
        } else if (orderViewState == 100) {
            // 待收货-确定收获
            holder.c.setText("待收货");
            holder.o.setVisibility(View.VISIBLE);
            holder.o.setText("确认收货");
            holder.p.setVisibility(View.GONE);
            holder.o.setOnClickListener(new ConfirmReceiptClickListener(this,
                    orderChildid));
        } else if (orderViewState == 4 || orderViewState == 5) {
            // 再次购买
            holder.o.setVisibility(View.VISIBLE);
            holder.c.setText(orderViewState == 4 ? "交易完成" : "已取消");
            holder.o.setText("再次购买");

            // Delete is offered only when the sub-order's is_history is 0. The delete listener is
            // attached in both cases, but the view is hidden otherwise.
            if (childOrder.getIs_history() == 0) {
                holder.p.setText("删除");
                holder.p.setVisibility(View.VISIBLE);
            } else {
                holder.p.setVisibility(View.GONE);
            }
            holder.o.setOnClickListener(new BuyAgainClickListener(this, childOrder));
            holder.p.setOnClickListener(new DeleteOrderClickListener(this,
                    orderChildid, orderViewState));
        }

        return convertView;
    }

    /**
     * 如果是待支付，就把页面上需要显示的订单合并为一个订单
     */
    static boolean isWaitForPay(ListOrderChild childorder) {
        // Only pay way 1 combined with status 0 counts as unpaid online. The same test decides
        // merging in getChildrenCount, getChildView and bindGoodsImages.
        final int status = childorder.getStatus();
        return childorder.getPay_way() == 1 && status == 0;
    }

    /**
     * Shows up to three goods thumbnails, each with a VIP badge and a promotion label, plus a
     * "more" indicator when there are more than three goods. It writes through the shared holder
     * field. A merged row gathers the goods of every sub-order; for example, two sub-orders with 2
     * goods each give 4, which takes the three-image branch and shows the indicator.
     */
    private void bindGoodsImages(List<ListOrderChild> childOrders,
                                 ListOrderChild childOrder) {
        List<ListOrderGoods> goodsList = new ArrayList<ListOrderGoods>();
        if (isWaitForPay(childOrder)) {
            for (int i = 0; i < childOrders.size(); i++) {
                goodsList.addAll(childOrders.get(i).getList_order_goods());
            }
        } else {
            goodsList = childOrder.getList_order_goods();
        }
        int count = goodsList.size();
        if (count == 1) { // 一张图片
            ListOrderGoods goods1 = goodsList.get(0);
            holder.s.setVisibility(View.VISIBLE);
            // Unused slots are made INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            holder.t.setVisibility(View.INVISIBLE);
            holder.u.setVisibility(View.INVISIBLE);
            holder.m.setVisibility(View.GONE);
            holder.m.setVisibility(View.GONE);

            imageLoader.setImage(holder.d, goods1.getGoods_img());

            // The badge is set to transparent when is_vip is not "1", which clears any badge left
            // on a recycled row.
            holder.e.setImageResource("1".equals(goods1.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);
            // The promotion label is shown only when the preferential-way text is non-empty;
            // otherwise it is removed with GONE.
            if (!TextUtils.isEmpty(goods1.getPreferential_way())) {
                holder.j.setVisibility(View.VISIBLE);
                holder.j.setText(goods1.getPreferential_way());
            } else {
                holder.j.setVisibility(View.GONE);
            }

        } else if (count == 2) {
            ListOrderGoods goods1 = goodsList.get(0);
            ListOrderGoods goods2 = goodsList.get(1);
            // 两张图片
            holder.s.setVisibility(View.VISIBLE);
            holder.t.setVisibility(View.VISIBLE);
            holder.u.setVisibility(View.INVISIBLE);
            holder.m.setVisibility(View.GONE);
            holder.m.setVisibility(View.GONE);

            imageLoader.setImage(holder.d, goods1.getGoods_img());
            imageLoader.setImage(holder.k, goods2.getGoods_img());
            holder.e.setImageResource("1".equals(goods1.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);
            holder.f.setImageResource("1".equals(goods2.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);

            if (!TextUtils.isEmpty(goods1.getPreferential_way())) {
                holder.j.setVisibility(View.VISIBLE);
                holder.j.setText(goods1.getPreferential_way());
            } else {
                holder.j.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods2.getPreferential_way())) {
                holder.i.setVisibility(View.VISIBLE);
                holder.i.setText(goods2.getPreferential_way());
            } else {
                holder.i.setVisibility(View.GONE);
            }
        } else if (count == 3 || count > 3) {
            // With three or more goods, only the first three are shown.
            ListOrderGoods goods1 = goodsList.get(0);
            ListOrderGoods goods2 = goodsList.get(1);
            ListOrderGoods goods3 = goodsList.get(2);
            // 三张图片
            holder.s.setVisibility(View.VISIBLE);
            holder.t.setVisibility(View.VISIBLE);
            holder.u.setVisibility(View.VISIBLE);
            holder.m.setVisibility(View.GONE);
            holder.e.setImageResource("1".equals(goods1.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);
            holder.f.setImageResource("1".equals(goods2.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);
            holder.g.setImageResource("1".equals(goods3.getIs_vip()) ? R.drawable.vip
                    : R.color.transparent);

            imageLoader.setImage(holder.d, goods1.getGoods_img());
            imageLoader.setImage(holder.k, goods2.getGoods_img());
            imageLoader.setImage(holder.l, goods3.getGoods_img());
            if (!TextUtils.isEmpty(goods1.getPreferential_way())) {
                holder.j.setVisibility(View.VISIBLE);
                holder.j.setText(goods1.getPreferential_way());
            } else {
                holder.j.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods2.getPreferential_way())) {
                holder.i.setVisibility(View.VISIBLE);
                holder.i.setText(goods2.getPreferential_way());
            } else {
                holder.i.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods3.getPreferential_way())) {
                holder.h.setVisibility(View.VISIBLE);
                holder.h.setText(goods3.getPreferential_way());
            } else {
                holder.h.setVisibility(View.GONE);
            }

            // The "more" indicator, hidden a few lines above, reappears only when there are more
            // than three goods; for example, 5 goods show images 1 to 3 plus the indicator.
            if (count > 3) {
                holder.m.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // This local holder shadows the holder field, so binding a group header never disturbs a
        // child row's holder.
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_myorder, null);
            holder.a = (TextView) convertView
                    .findViewById(R.id.tv_group_orderTime);
            holder.b = (TextView) convertView.findViewById(R.id.tv_order_payway);
            holder.c = (RelativeLayout) convertView
                    .findViewById(R.id.rl_myorder_top11);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final OrderLists order = orders.get(groupPosition);
        holder.a.setText("下单时间：" + order.getCreate_time());
        // Pay way 1 is labelled online payment, and every other value is labelled cash on
        // delivery.
        holder.b.setText(order.getPay_way() == 1 ? "在线支付" : "货到付款");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, while taps are handled by the listeners set on each row's
        // views.
        return true;
    }

}
