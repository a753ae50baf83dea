/*
 * Shows a bottom popup for choosing how many of one product to add to the cart, then sends that
 * count to the server. init fills the views from a string map of product data and works out the
 * allowed range, from minBuyCount up to the stock capped by maxBuyCount. onClick steps the count
 * within that range, keeps the plus and minus buttons enabled to match, and on confirm posts the
 * clamped count. AddToCartResponseHandler and DismissOnTouchListener read this object's
 * package-private fields to show the result, update a cart badge and close the popup.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddToCartDialog extends PopupWindow implements View.OnClickListener {


    /**
     * Package-private so AddToCartResponseHandler can show toasts and send broadcasts with it.
     */
    Context context;
    /**
     * Read by DismissOnTouchListener to find where the pop_layout panel starts.
     */
    View contentView;
    /**
     * Called by AddToCartResponseHandler after each reply that parses, whatever its business code;
     * null means nobody is told.
     */
    OnAddGoodSuccessListener hotGoodsListener;
    private LinearLayout cancelLayout;//取消的布局
    private ImageView goodsImage;//商品的图片
    private TextView nameText;//商品的名称
    private TextView priceText;//商品的价格
    private TextView inventoryText;//商品的库存
    private TextView shopNameText;//商家名称
    private ImageView subImage;//减法按钮
    private ImageView addImage;//加法按钮
    private RelativeLayout addLayout;
    private RelativeLayout subLayout;
    private EditText numberEdit;//商品的数量
    private TextView addToCartText;//添加到购物车的按钮

    /**
     * Set from the map in init; a value of 0 is raised to 1 there.
     */
    private int minBuyCount = -1;//最少购买数量
    /**
     * 0 means no upper limit; it is stored when the map entry is missing or is the text null.
     */
    private int maxBuyCount = -1;//最多购买数量
    /**
     * Mirrors the number field; it is refreshed from the field in init and at the start of each
     * click.
     */
    private int buyCount = -1;//购买数量
    private String goodsId;//商品ID
    private String imageUrl = "";//商品图片的地址
    /**
     * Optional badge outside the popup. Only the three-argument constructor sets it, so the
     * response handler checks it for null.
     */
    TextView cartCountText;//购物车数量
    /**
     * Effective upper bound for the count: the stock from the map, lowered to maxBuyCount when a
     * positive limit is smaller.
     */
    private int stockCount = -1;
    /**
     * Sent as is_mercenary, 1 when true and 0 otherwise, with each add-to-cart request, so it must
     * be set before the user taps add.
     */
    private boolean mercenary = false;

    public boolean is_mercenary() {
        return mercenary;
    }

    public void setIs_mercenary(boolean mercenary) {
        this.mercenary = mercenary;
    }

    /**
     * @param activity
     * @param map      数据 商品的基本信息
     */
    public AddToCartDialog(Context activity, Map<String, String> map) {
        super(activity);
        init(activity, map);
    }

    /**
     * Same as the two-argument form, plus a TextView that receives the server's inventory count
     * after a successful add.
     */
    public AddToCartDialog(Context activity, Map<String, String> map, TextView cartCountText) {
        super(activity);

        this.cartCountText = cartCountText;
        init(activity, map);
    }

    /**
     * Builds the popup and loads the product. The map must hold numeric minBuyCount and count
     * entries and a non-null image, or parsing throws before the popup is usable.
     */
    public void init(Context activity, Map<String, String> map) {
        context = activity;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.home_dialog,
                        null);
        CommonUtils.hideSmartBar(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);// 设置动画
        // Lets the keyboard come up for the number field and resizes the window instead of
        // covering it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));// 点击外面的控件也可以使得PopUpWindow
        // 消失
        cancelLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_home_dialog_cancel);
        goodsImage = (ImageView) contentView.findViewById(R.id.im_home_dialog_image);
        nameText = (TextView) contentView.findViewById(R.id.tv_home_dialog_name);
        priceText = (TextView) contentView.findViewById(R.id.tv_home_dialog_price);
        inventoryText = (TextView) contentView.findViewById(R.id.tv_home_dialog_count);
        shopNameText = (TextView) contentView.findViewById(R.id.tv_home_dialog_shop_name);
        subImage = (ImageView) contentView.findViewById(R.id.im_home_dialog_sub);
        addImage = (ImageView) contentView.findViewById(R.id.im_home_dialog_add);
        addLayout = (RelativeLayout) contentView.findViewById(R.id.rl_home_dialog_add);
        subLayout = (RelativeLayout) contentView.findViewById(R.id.rl_home_dialog_sub);
        numberEdit = (EditText) contentView.findViewById(R.id.et_home_dialog_number);
        addToCartText = (TextView) contentView.findViewById(R.id.tv_home_add_to_car);
        cartAnimIcon = (ImageView) contentView.findViewById(R.id.cart_anim_icon);
        contentView.setOnTouchListener(new DismissOnTouchListener(this));//设置点击在布局以外的位置消失
        cancelLayout.setOnClickListener(this);//取消按钮的监听
        addLayout.setOnClickListener(this);//加法的监听
        subLayout.setOnClickListener(this);//减法的监听
        addToCartText.setOnClickListener(this);//添加到购物车的监听

        goodsId = map.get("goodsid");
        imageUrl = map.get("image");
        // Swaps a 200_200.jpg suffix for 360_360.jpg so the other image variant is loaded; other
        // URLs pass through unchanged.
        if (imageUrl.endsWith("200_200.jpg")) {
            imageUrl = imageUrl.replaceAll("200_200.jpg", "360_360.jpg");
        }
        ImageHelper.getinstance(context).getImage(goodsImage, imageUrl,
                MyApplication.getInstance().listImageOptions);//图片的加载
        nameText.setText(Html.fromHtml(map.get("name")));
        priceText.setText(String.format(context.getResources().getString(R.string.dialog_goods_price), map.get("price")));
        inventoryText.setText(String.format(context.getResources().getString(R.string.goods_detail_inventory), map.get("count")));
        if (TextUtils.isEmpty(map.get("supplierName"))) {
            shopNameText.setVisibility(View.GONE);
        } else {
            shopNameText.setVisibility(View.VISIBLE);
            shopNameText.setText(String.format(context.getResources().getString(R.string.dialog_goods_supplier_name),
                    map.get("supplierName")));
        }
        // A missing or non-numeric value here throws NumberFormatException out of the constructor.
        minBuyCount = Integer.parseInt(map.get("minBuyCount"));
        String maxCountText = map.get("maxBuyCount");
        // A missing entry and the literal string null both mean no limit, stored as 0.
        if (maxCountText != null && !maxCountText.equals("null")) {
            maxBuyCount = Integer.parseInt(maxCountText);
        } else {
            maxBuyCount = 0;
        }

        stockCount = Integer.parseInt(map.get("count"));
        if (minBuyCount == 0) {
            minBuyCount = 1;
        }

        // 有最多购买数量限制时，可购买数量不超过该限制
        if (maxBuyCount > 0) {
            // Example: stock 50 with maxBuyCount 20 gives stockCount 20, so plus stops at 20; with
            // maxBuyCount 0 the stock of 50 is kept.
            if (stockCount > maxBuyCount) {
                stockCount = maxBuyCount;
            }
        }

        // The count starts at the minimum, so minus begins disabled.
        numberEdit.setText(minBuyCount + "");//设置TextView显示最小数量
        subLayout.setEnabled(false);
        subImage.setEnabled(false);
        // Plus starts disabled only when the range holds a single value. If the stock is below the
        // minimum, plus stays enabled and the click handlers show the understock toast instead.
        if (stockCount == minBuyCount) {
            addLayout.setEnabled(false);
            addImage.setEnabled(false);
        }

        // Parses the text just set, so buyCount equals minBuyCount here.
        buyCount = Integer.parseInt(numberEdit.getText().toString().trim());//重新获取用户购买的数量
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // Re-read on every tap so a typed value is honoured. A blank or non-numeric field keeps
        // the last count.
        try {
            buyCount = Integer.parseInt(numberEdit.getText().toString().trim());//重新获取用户购买的数量
        } catch (NumberFormatException e) {
            // keep the previous buyCount
        }
        switch (v.getId()) {
            case R.id.ll_home_dialog_cancel:
                dismiss();
                break;
            case R.id.rl_home_dialog_sub:
                // Every action except cancel is refused with a toast when the stock cannot cover
                // the minimum purchase.
                if (stockCount < minBuyCount) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.dialog_understock), Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                }
                // Example: min 2, stock 5 and count 3 gives 2, which disables minus and re-enables
                // plus.
                buyCount = --buyCount;
                numberEdit.setText(buyCount + "");
                // At or below the minimum, minus disables itself. Below the stock, plus is
                // re-enabled if it was off.
                if (buyCount == minBuyCount || buyCount < minBuyCount) {
                    subLayout.setEnabled(false);
                    subImage.setEnabled(false);

                }
                if (buyCount < stockCount) {
                    if (!addLayout.isEnabled()) {
                        addLayout.setEnabled(true);
                        addImage.setEnabled(true);
                    }

                }
                break;
            case R.id.rl_home_dialog_add:
                if (stockCount < minBuyCount) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.dialog_understock), Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                }
                // Example: min 2, stock 5 and count 4 gives 5, which reaches the stock, so plus is
                // disabled and minus is enabled.
                buyCount = ++buyCount;
                numberEdit.setText(buyCount + "");
                if (buyCount == stockCount || buyCount > stockCount) {
                    addLayout.setEnabled(false);
                    addImage.setEnabled(false);
                }
                if (buyCount > minBuyCount) {
                    if (!subLayout.isEnabled()) {
                        subLayout.setEnabled(true);
                        subImage.setEnabled(true);
                    }
                }
                break;
            case R.id.tv_home_add_to_car://添加到购物车
                if (stockCount < minBuyCount) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.dialog_understock), Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                }
                MobclickAgent.onEvent(context,"homeDialogAddToCar");
                // Sends the count as a string, clamped to minBuyCount and stockCount.
                if (buyCount < minBuyCount) {
                    // Example: a typed 99 with stockCount 20 is sent as 20 and written back to the
                    // field; a typed 0 with min 1 is sent as 1.
                    buyCount = minBuyCount;
                } else if (buyCount > stockCount) {
                    buyCount = stockCount;
                }
                numberEdit.setText(buyCount + "");
                String goodsCount = buyCount + "";
                String goodsId = this.goodsId;
                // The loading dialog opened here is closed by AddToCartResponseHandler on both
                // success and failure.
                CommonUtils.showDialogForLoading(context, "请稍等...", false);//设置进度对话框
                String url = AppConstants.addToCartUrl;//添加进货单的请求
                // Body shape: {cartReqs:[{goods_id, sm_id, goods_count, is_mercenary}]}, a
                // one-item array; sm_id comes from the stored supmarketId preference.
                JSONObject param = new JSONObject();
                try {
                    JSONObject valueObject = new JSONObject();
                    valueObject.put("goods_id", goodsId);
                    valueObject.put("sm_id", PreferenceUtils.getInt(context, "supmarketId"));
                    valueObject.put("goods_count", goodsCount);
                    valueObject.put("is_mercenary", (mercenary ? 1 : 0));
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(valueObject);
                    param.put("cartReqs", jsonArray);
                } catch (JSONException e) {
                    // If a put fails, the request still goes out with whatever param holds at that
                    // point.
                    e.printStackTrace();
                }
                // Asynchronous; the popup stays open, and the reply is handled through this
                // dialog's fields.
                HttpUtils.post(context, url, param, new AddToCartResponseHandler(this));
                break;

        }
    }

    /**
     * Exposed through getCarImg; this class only looks it up and never changes it.
     */
    private ImageView cartAnimIcon;

    public ImageView getCarImg() {
        return cartAnimIcon;
    }

    //点击添加到购物车之后，应该回传给其它界面的监听
    public interface OnAddGoodSuccessListener {
        /**
         * Receives the numeric business code, the server message and the raw content string from
         * each reply that parses.
         */
        public void onAddGoodSuccess(int businessCode, String msg, String content);//内容
    }

    //设置添加购物车后的监听
    public void setHotGoodsListener(OnAddGoodSuccessListener hotGoodsListener) {
        this.hotGoodsListener = hotGoodsListener;
    }
}
