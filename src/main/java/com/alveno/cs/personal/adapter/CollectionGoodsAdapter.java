/*
 * Binds collected goods rows and relays add-to-cart results to the hosting screen. Each bind greys
 * out rows marked as no longer buyable and formats sales, price and purchase limits. It decides
 * whether the add-to-cart image shows from the stock count, the minimum purchase count, visitor
 * mode and whether a cart text view was given. Tapping that image goes to AddToCartClickListener,
 * which fills popup and carImg, and onAddGoodSuccess asks the host to show its badge.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.activity.MyCollectionActivity;
import com.alveno.cs.personal.bean.CollectionGoods;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

/**
 * 收藏adapter
 */
public final class CollectionGoodsAdapter extends BaseItemAdapter<CollectionGoods> implements AddToCartDialog.OnAddGoodSuccessListener {
    /**
     * Image taken from the most recent add-to-cart dialog; CartAnimationListener hides it when the
     * animation ends.
     */
    ImageView carImg;
    /**
     * Most recent add-to-cart dialog, replaced on each tap.
     */
    AddToCartDialog popup;
    /**
     * Loaded once in the constructor, with CartAnimationListener attached.
     */
    private Animation cartAnimation;
    /**
     * Given to each dialog. When it is null, no row shows the add-to-cart image.
     */
    TextView cartTextView;

    public CollectionGoodsAdapter(Context context, List<CollectionGoods> list, int layoutId, TextView cartTextView) {
        super(context, list, layoutId);
        this.cartTextView = cartTextView;
        cartAnimation = AnimationUtils.loadAnimation(this.context, R.anim.add_cart_anim);
        cartAnimation.setAnimationListener(new CartAnimationListener(this));
    }

    @Override
    public void convert(ViewHolder helper, CollectionGoods item) {
    }

    @Override
    public void convert(ViewHolder helper, CollectionGoods item, int position) {
        helper.setImageByUrl(R.id.im_icon, item.getImage());
        // A null headline becomes empty; HTML markup is parsed and only the plain text is kept.
        helper.setText(R.id.tv_goods_name, Html.fromHtml(item.getHeadline() != null ? item.getHeadline().trim() : "").toString());
        // An isNoBuy of 1 greys every text, and any other value restores the normal colours; both
        // branches set all six views because rows are recycled.
        if (item.getIsNoBuy() == 1) {
            helper.getView(R.id.tv_timeout).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_goods_name, context.getResources().getColor(R.color.c_999999));
            helper.setTextColor(R.id.tv_goods_detail_supplier_name, context.getResources().getColor(R.color.c_999999));
            helper.setTextColor(R.id.tv_goods_sales, context.getResources().getColor(R.color.c_999999));
            helper.setTextColor(R.id.tv_goods_conditions, context.getResources().getColor(R.color.c_999999));
            helper.setTextColor(R.id.tv_goods_price, context.getResources().getColor(R.color.c_999999));
            helper.setTextColor(R.id.tv_goods_old_price, context.getResources().getColor(R.color.c_999999));
        } else {
            helper.getView(R.id.tv_timeout).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_goods_name, context.getResources().getColor(R.color.content));
            helper.setTextColor(R.id.tv_goods_detail_supplier_name, context.getResources().getColor(R.color.text_666));
            helper.setTextColor(R.id.tv_goods_sales, context.getResources().getColor(R.color.text_666));
            helper.setTextColor(R.id.tv_goods_conditions, context.getResources().getColor(R.color.text_666));
            helper.setTextColor(R.id.tv_goods_price, context.getResources().getColor(R.color.red_app));
            helper.setTextColor(R.id.tv_goods_old_price, context.getResources().getColor(R.color.gray_hint));
        }
        helper.getView(R.id.im_goods_model_type);
        helper.setText(R.id.tv_goods_sales, String.format(context.getResources().getString(R.string.volume), item.getSales()));
        String price = DataFormatUtils.getDoubleTwo(item.getMinPrice());
        // A priceType of 2 appends a fixed suffix after the formatted price; other types show the
        // price alone.
        if (item.getPriceType() == 2) {
            price = price + "起";
        }
        String limitCounts = "";
        // Without a server-provided limit text, the text is built from the minimum buy count, with
        // 0 treated as 1: a minimum of 0 shows 1, and a minimum of 5 shows 5.
        if (TextUtils.isEmpty(item.getStrLimitCount())) {
            int minBuyCount = item.getMinBuyCount() == 0 ? 1 : item.getMinBuyCount();
            limitCounts = String.format(context.getResources().getString(R.string.min_buy_counts), minBuyCount);
        } else {
            limitCounts = item.getStrLimitCount();
        }
        helper.setText(R.id.tv_goods_conditions, limitCounts);
        ImageView cartImg = (ImageView) helper.getView(R.id.im_goods_add_to_car);
        if (cartTextView != null) {
            // Hidden when stock is 0 or below the minimum: a count of 3 with a minimum of 5 hides
            // it, and a count of 5 with a minimum of 5 shows it.
            if ((item.getCount() == 0) || (item.getCount()) < item.getMinBuyCount()) {
                cartImg.setVisibility(View.GONE);
            } else {
                cartImg.setVisibility(View.VISIBLE);
            }
            // This check hides the button for visitors and removed items; otherwise the count
            // check above still decides.
            if (MyApplication.getInstance().isVisitor() || (item.getIsNoBuy()) == 1) {
                //游客登录或者已下架商品没有
                cartImg.setFocusable(false);
                cartImg.setClickable(false);
                cartImg.setVisibility(View.GONE);
            } else {
                // Reapplies the same count rule; the click listener is attached even when the
                // image ends up hidden.
                cartImg.setVisibility(((item.getCount() == 0) || (item.getCount()) < item.getMinBuyCount()) ? View.GONE : View.VISIBLE);
                cartImg.setOnClickListener(new AddToCartClickListener(this, item));
            }
        } else {
            cartImg.setVisibility(View.GONE);
        }
        TextView priceView = (TextView) helper.getView(R.id.tv_goods_price);
        // Visitors get a blank price over a mosaic background and never see the cart image,
        // overriding the earlier choices.
        if (MyApplication.getInstance().isVisitor()) {
            priceView.setText("");
            priceView.setBackgroundResource(R.drawable.masaike_price);
            cartImg.setVisibility(View.GONE);
        } else {
            priceView.setText("¥" + price);
        }
        helper.getView(R.id.tv_goods_old_price);
        String supplierName = item.getShopName();
        TextView supplierNameView = (TextView) helper.getView(R.id.tv_goods_detail_supplier_name);
        LinearLayout llSupplier = (LinearLayout) helper.getView(R.id.ll_supplier_container);
        // The supplier row appears only when the shop name is non-empty.
        if (!TextUtils.isEmpty(supplierName)) {
            llSupplier.setVisibility(View.VISIBLE);
            supplierNameView.setText(supplierName);
        } else {
            llSupplier.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onAddGoodSuccess(int status, String goodsId, String message) {
        // Only a status of 1 updates the badge; the adapter's context must be a
        // MyCollectionActivity, or the cast throws ClassCastException.
        if (status == 1) {
            MyCollectionActivity activity = (MyCollectionActivity) context;
            activity.showBadge();
        }
    }
}
