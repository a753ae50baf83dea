/*
 * Shows a stored snapshot of a goods item. initView posts the goodSnapId and goodsId intent extras
 * to selectCsGoodsUrl and gives the reply to GoodsSnapshotResponseHandler, along with this
 * activity and GoodsSnapshot.class. showSnapshot reads the snapshot field, which must be set
 * before it runs, into the shared imageUrls list and the text views, and closes the page if
 * anything fails. SnapshotPagerAdapter draws pages from imageUrls, and changePointImage updates
 * the page counter through GoodsSnapshotPageChangeListener. The tv_new_goods button opens the live
 * goods detail.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.GoodsSnapshot;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品快照
 *
 */
public class GoodsSnapshotActivity extends BaseActivity implements View.OnClickListener
{

    public ViewPager goodsPager;

    public LinearLayout imagesLayout;

    private String snapshotId = "";

    private String goodsId = "";

    public LinearLayout contentLayout;

    public TextView countText, totalText, nameText, priceText, oldPriceText, imageContent, contentText;
    public TextView detailCounts, sales, retailPrice, bandsName, nickName, propertyName, specifications, dateName, isReturnText;

    SnapshotPagerAdapter pagerAdapter;

    /**
     * The same list object backs the pager: getCount reads imageUrls while instantiateItem reads
     * the adapter's copy of the reference, so the field must not be reassigned after the adapter
     * is built.
     */
    public List<String> imageUrls;

    GoodsSnapshot snapshot;

    /**
     * -1 means no page change yet, so the first change to any position counts as moving to a
     * higher index.
     */
    int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_snapshot);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews()
    {

        goodsPager = (ViewPager) findViewById(R.id.viewpater_goods_snapshot);

        imagesLayout = (LinearLayout) findViewById(R.id.ll_images);
        contentLayout = (LinearLayout) findViewById(R.id.ll_goods_snapshot_cotent);
        countText = (TextView) findViewById(R.id.tv_goods_snapshot_count_num);
        totalText = (TextView) findViewById(R.id.tv_goods_snapshot_total_num);
        nameText = (TextView) findViewById(R.id.tv_goods_snapshot_name);

        priceText = (TextView) findViewById(R.id.tv_snapshot_item_price);
        oldPriceText = (TextView) findViewById(R.id.tv_snapshot_item_ole_price);

        imageContent = (TextView) findViewById(R.id.im_goods_snapshot_content);
        contentText = (TextView) findViewById(R.id.tv_goods_snapshot_content);

        detailCounts = (TextView) findViewById(R.id.tv_goods_detail_counts);

        sales = (TextView) findViewById(R.id.tv_goods_snapshot_sales);
        retailPrice = (TextView) findViewById(R.id.tv_goods_snapshot_retail_price);
        bandsName = (TextView) findViewById(R.id.tv_goods_snapshot_bands_name);
        nickName = (TextView) findViewById(R.id.tv_goods_snapshot_nick_name);
        propertyName = (TextView) findViewById(R.id.tv_goods_snapshot_property_name);
        specifications = (TextView) findViewById(R.id.tv_goods_snapshot_specifications);
        dateName = (TextView) findViewById(R.id.tv_goods_snapshot_date_name);
        isReturnText = (TextView) findViewById(R.id.tv_goods_snapshot_isreturn);

        findViewById(R.id.tv_new_goods).setOnClickListener(this);

    }

    @Override
    protected void initView()
    {
        setTitle("商品快照");

        imageUrls = new ArrayList<String>();
        // The cast holds because imageUrls was just created as an ArrayList.
        pagerAdapter = new SnapshotPagerAdapter((ArrayList<String>) imageUrls);
        goodsPager.setAdapter(pagerAdapter);
        // With org.json, putting a null value removes the key, so a missing extra is simply absent
        // from the request.
        snapshotId = getIntent().getStringExtra("snapshotID");
        goodsId = getIntent().getStringExtra("goodsId");
        String url = AppConstants.selectCsGoodsUrl;

        // The loading dialog is shown before the request; nothing in this class dismisses it.
        CommonUtils.showDialogForLoading(this, getResources().getString(R.string.dialog_text), false);

        JSONObject object = new JSONObject();
        try
        {
            object.put("goodSnapId", snapshotId);
            object.put("goodsId", goodsId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        HttpUtils.post(this, url, object, new GoodsSnapshotResponseHandler(this, this,
                GoodsSnapshot.class));
    }

    /**
     * 显示快照数据，主图为空时提示并关闭页面
     */
    void showSnapshot()
    {
        try
        {
            // A missing main image is forced into the catch block. Any other exception, such as a
            // null snapshot, takes the same path: a "no snapshot" toast and finish().
            if (snapshot.Image == null)
            {
                throw new Exception();
            }
            // Clearing first keeps a repeated call from duplicating images.
            if (imageUrls != null && !imageUrls.isEmpty())
            {
                imageUrls.clear();
            }
            imageUrls.add(snapshot.Image);
            // Extra images are read only when the string contains "|"; a lone entry without a
            // separator is ignored. For example, "a.jpg|b.png||c.jpg" adds a.jpg and c.jpg, giving
            // three pages with the main image; the ".jpg" check is case-sensitive.
            if (snapshot.Images != null && snapshot.Images.contains("|"))
            {
                String[] images = snapshot.Images.split("\\|");
                for (String image : images)
                {
                    if (!TextUtils.isEmpty(image) && image.endsWith(".jpg"))
                    {
                        imageUrls.add(image);
                    }
                }
            }
            if (!imageUrls.isEmpty())
            {
                pagerAdapter.notifyDataSetChanged();
            }
            // The counter and page listener are used only for two or more images; with 3 URLs the
            // total reads "3" and the counter starts at "1".
            if (imageUrls.size() > 1)
            {
                imagesLayout.setVisibility(View.VISIBLE);
                totalText.setText("" + imageUrls.size());
                countText.setText("1");
                goodsPager.setOnPageChangeListener(new GoodsSnapshotPageChangeListener(this));
            }
            else
            {
                imagesLayout.setVisibility(View.GONE);
            }
            nameText.setText(snapshot.Headline);
            priceText.setText("¥ " + CommonUtils.formatPrice(snapshot.Price));
            detailCounts.setText(snapshot.Count);
            sales.setText(snapshot.SCount);
            retailPrice.setText(snapshot.RetailPrice);
            bandsName.setText(snapshot.BrandName);
            nickName.setText(snapshot.PropertyName);
            propertyName.setText(snapshot.PropertyName);
            specifications.setText(snapshot.Specifications);
            dateName.setText(snapshot.QualityTime);
            // Any IsReturn above 0 shows returns as supported; 0 or a negative value shows them as
            // not supported.
            isReturnText.setText(snapshot.IsReturn > 0 ? "支持退换货" : "不支持退换货");
        }
        catch (Exception e)
        {
            ToastUtils.showToast(context, "暂无该商品快照");
            finish();
        }
    }

    /**
     * Moving to a higher position spins the indicator from 360 to 0 degrees, and any other move
     * spins it from 0 to 360, each over 800 ms. The counter is 1-based, so going from -1 to
     * position 0 counts as a move up and shows "1", and position 2 shows "3".
     */
    public void changePointImage(int position)
    {

        boolean slideLeft = currentIndex < position;

        if (!slideLeft)
        {
            ObjectAnimator.ofFloat(imagesLayout, "rotationY", 0, 360).setDuration(800).start();
        }
        else
        {
            ObjectAnimator.ofFloat(imagesLayout, "rotationY", 360, 0).setDuration(800).start();
        }

        currentIndex = position;

        countText.setText((currentIndex + 1) + "");
    }

    /**
     * Pages are built on demand as ImageViews, with no saved state; saveState returns null and
     * restoreState does nothing.
     */
    private final class SnapshotPagerAdapter extends PagerAdapter
    {

        private List<String> imageList;

        public SnapshotPagerAdapter(ArrayList<String> imageList)
        {
            this.imageList = imageList;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
        }

        @Override
        public int getCount()
        {
            // The count comes from the outer imageUrls field, which is the same list as imageList.
            return imageUrls.size();
        }

        @Override
        public Parcelable saveState()
        {
            return null;
        }

        @Override
        public void startUpdate(View container)
        {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A new ImageView is made for every instantiated page; the URL is passed through
            // DataFormatUtils.getImage before loading.
            ImageView imageView = new ImageView(context);

            String para = DataFormatUtils.getImage(imageList.get(position),
                    2);
            ImageHelper.getinstance(context).getImage(
                    imageView,
                    para,
                    MyApplication.getInstance().listImageOptions);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes that same view.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container)
        {
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

    }

    @Instrumented
    @Override
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId())
        {
            case R.id.tv_new_goods:
                // The detail screen receives the goods ID under the lowercase key "goodsid".
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", goodsId);
                ActivityNavigator.turnToActivityWithBundle(context,GoodsDetailActivity.class,bundle); // 跳转新商品详情
                break;

            default:
                break;
        }

    }
}
