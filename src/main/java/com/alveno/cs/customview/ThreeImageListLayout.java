/*
 * Shows a preview row of an order's goods: up to three square thumbnails, a 'more' icon when there
 * are more goods, and a trailing empty TextView. setDatas flattens every shop's goods into
 * parallel lists of image URLs and flags for price type 2, then calls addImage, which goes through
 * createView to inflate, add and load each thumbnail. Sizes come from initData, which every
 * constructor calls, making each thumbnail a fifth of the screen width. createView reads vipFlags
 * by index, so it depends on setDatas having filled that list first.
 */
package com.alveno.cs.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单上的列表展示的图片的自定义控件, 针对android5.0以上允许的的老的版本，
 * 如果要在低版本的设备上同样可用，只需要去掉注解和相关的依赖api即可
 */
public class ThreeImageListLayout extends LinearLayout {

  Context context;
  LinearLayout.LayoutParams imageParams;
  int itemSize;
  int screenWidth;
  LayoutInflater inflater;
  private LayoutParams textParams;
  private Map<String, View> viewMap;
  int imageLeftMargin = 20;
  /**
   * Filled together in setDatas so that index i in both lists refers to the same goods item.
   */
  private List<String> imageUrls = new ArrayList<>();
  private List<Boolean> vipFlags = new ArrayList<>();

  public ThreeImageListLayout(Context context) {
    super(context);
    initData();
  }

  public ThreeImageListLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initData();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public ThreeImageListLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initData();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ThreeImageListLayout(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initData();
  }

  public void initData(){
    context = getContext();
    inflater =LayoutInflater.from(context);
    screenWidth = CommonUtils.getWidth(context);
    itemSize =screenWidth /5;
    imageParams = new LinearLayout.LayoutParams(itemSize, itemSize);
    textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    textParams.leftMargin=32;
    viewMap=new HashMap<>();
  }
  /**
   * Counts goods across all shops by walking each shop's list; an empty shop list gives 0.
   */
  public int getDatasSize(List<CartShopGoodsInfo> cartShopGoodsInfoList){
    int goodsSize=0;
    for (CartShopGoodsInfo s:cartShopGoodsInfoList) {
      for (JavaGoodsInfo j:s.goodsInfoList) {
        goodsSize++;
      }
    }
    return goodsSize;
  }

  /**
   * 根据订单上的购物车的商品数据来设置这个每一次显示的列表的图片信息
   * @param cartShopGoodsInfoList 每一次订单上的购物车的商品数据集合
   */
  public void setDatas( List<CartShopGoodsInfo> cartShopGoodsInfoList) {
    // Old views are removed and both lists cleared first, so repeated calls rebuild the row
    // instead of appending to it.
    removeAllViews();
    //使一个不重复的数据集合
    imageUrls.clear();
    vipFlags.clear();
    for (CartShopGoodsInfo shop:cartShopGoodsInfoList ) {
      for (JavaGoodsInfo good:shop.goodsInfoList) {
        imageUrls.add(good.cartInfo.Image);
        vipFlags.add(good.cartInfo.priceType == 2);
      }
    }

    // With no goods the whole layout is hidden and no views are added.
    if (imageUrls == null || imageUrls.size() == 0) {
      this.setVisibility(View.GONE);
      return;
    }else{
      this.setVisibility(View.VISIBLE);
    }
    int size = imageUrls.size();
    // Example: 5 goods add 3 thumbnails plus the more icon; 2 goods add 2 thumbnails and no icon.
    int len = 3;
    if (size <= len) {
      len = size;
    }
    for (int i = 0; i < len; i++) {
      addImage(imageUrls.get(i), i);
    }
    if (size > len) {//当图片数据超过3张之后 就会显示一个省略号
      //省略显示
      ImageView imageView = new ImageView(context);
      this.addView(imageView);
      imageView.setImageResource(R.drawable.ic_order_more);
      // The icon and the text view share one textParams object, so both get its 32 px left margin
      // and vertical centring.
      textParams.gravity = Gravity.CENTER_VERTICAL;
      imageView.setLayoutParams(textParams);
    }
    TextView textView = new TextView(context);
    this.addView(textView);
    textParams.gravity = Gravity.CENTER_VERTICAL;
    textView.setLayoutParams(textParams);
  }

  /**
   * 根据每一次传入的图片url和下标 创建一个view添加到linearLayout中
   * @param url
   * @param index
   */
  public void addImage(String url, int index) {
    View view = createView(url, index);
    // viewMap is keyed by URL, so goods sharing an image keep only the latest view in the map.
    viewMap.put(url, view);
  }

  /**
   * 创建每一次订单列表的图片数据信息
   * @param url 图片url的数据
   * @param index 在集合中的下标信息
   * @return 图片view
   */
  public View createView(String url, int index) {
    LayoutInflater layoutInflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.item_image, null);
    ImageView imageView = (ImageView) view
        .findViewById(R.id.iv_sureorder_good);
    ImageView iv_vip=(ImageView)view.findViewById(R.id.iv_sureorder_good_vip);
    // Price type 2 shows the vip badge; other goods get a transparent image so the badge slot
    // stays empty.
    if (vipFlags.get(index)) {
      iv_vip.setImageResource(R.drawable.vip);
    }else{
      iv_vip.setImageResource(R.color.transparent);
    }
    this.addView(view);
    // Every thumbnail shares imageParams: itemSize square with a 20 px left margin.
    imageParams.leftMargin = imageLeftMargin;
    view.setLayoutParams(imageParams);
    ImageHelper.getinstance(context).setImage(imageView, url);
    return view;
  }
}
