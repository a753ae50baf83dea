/*
 * Serializable container for everything the home screen reads in one piece. It holds the station
 * id and name, lists of banners, shops, brands, categories, purchase history and seckill goods,
 * badge counts, image and color strings for the promotion sections, and flags for red packets, VIP
 * and activity dates. Every field is public and unchecked, and each list stays null until
 * assigned, so readers must handle null as well as empty. Each list element type implements
 * Serializable, so the whole graph can go through Java serialization. No serialVersionUID is
 * declared, so adding or removing a field changes the computed version and older serialized forms
 * stop loading.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class HomeDataBean implements Serializable {

    public int SSId;
    public String SsName;
    public List<HomeBannerBean> Advertisement; //网络获取的广告的数据
    public List<HomeGHSBean> Shop; //店铺
    public List<HomePinPaiBean> GoodsBrand; //品牌
    public List<HomeCategoryBean> Category; //分类
    /**
     * These counts start at 0, so an unassigned count cannot be told apart from a real zero.
     */
    public int SpecialCount; //活动商品数量
    public int FullPieceCount; //满整件
    public int GroupGoodsCount; //团购数量
    public int ShoppingGoodsCount; //购物车中商品数量
    public int MessageCount; //消息数量
    public String SpecialImgButton; //商超活动价的背景
    public String FullPieceImgButton; //商超满整件
    public String GroupSaleImgButton; //商超拼团促销
    public String ShopImgButton; //熟肉。果蔬
    public String SpecialImgExhibition; //超市活动背景
    public String GroupSaleImgExhibition; //拼团促销的背景
    public String FullPieceImgExhibition; //满整件的背景
    public String SpecialRgb; //特价，ColorString
    public String GroupSaleRgb; //拼团促销ColorString
    public String FullPieceRgb; //满整件ColorString
    public String SsPhone; //SS店电话
    public String ZBPrizeTime; //摇一摇中奖时间
    public String FWZPrizeTime; //摇一摇发货时间 服务站
    public boolean HaveServiceStation; //是否有服务站
    public boolean IsOpenVIP; //是否开通VIp
    public String HasRedBackageImg; //红包图片
    /**
     * HasRedBackage and NewHasRedBackage are separate flags, and nothing here keeps them
     * consistent with each other or with HasRedBackageImg.
     */
    public boolean HasRedBackage; //是否有红包
    public boolean NewHasRedBackage;
    public String HomeVipImg; //首页VIP的红包
    public int AccountType;//账户类型

    public List<BuyHistoryBean> BuyRecord; //购买过的历史记录
    public String RgCountdown;

    public String LaoHuJiUrl; //热门大转盘地址url
    public String LaoHuJiAlert; //热门大转盘说明
    public String LaoHuJiInlet; //热门大转盘入口
    /**
     * Starts at -1 instead of 0, so an instance whose count was never assigned reads -1 and can be
     * told apart from zero draws left.
     */
    public int LaoHuJiNum = -1; //热门大转盘剩余抽奖次数

    public String shakeActiveTitle;
    public String YaoYiYao;
    public String MyOftenBuy;


    public boolean IsRedOpenDate;
    public String SaleManImgButton;
    public String DingHuoBanner;
    public boolean IsActivityDate;
    public boolean IsPreHot;
    /**
     * Like HomePinPaiBean in GoodsBrand, HomeVipRecommendBean has no toString, so these items log
     * as class name and hash.
     */
    public List<HomeVipRecommendBean> SeckillGoods;

    /**
     * Prints most fields and expands each list through its elements' toString. It leaves out
     * HomeVipImg, the four LaoHuJi fields, shakeActiveTitle, YaoYiYao, MyOftenBuy and
     * DingHuoBanner.
     */
    @Override
    public String toString() {
        return "HomeDataBean{" +
                "SSId=" + SSId +
                ", SsName='" + SsName + '\'' +
                ", Advertisement=" + Advertisement +
                ", Shop=" + Shop +
                ", GoodsBrand=" + GoodsBrand +
                ", Category=" + Category +
                ", SpecialCount=" + SpecialCount +
                ", FullPieceCount=" + FullPieceCount +
                ", GroupGoodsCount=" + GroupGoodsCount +
                ", ShoppingGoodsCount=" + ShoppingGoodsCount +
                ", MessageCount=" + MessageCount +
                ", SpecialImgButton='" + SpecialImgButton + '\'' +
                ", FullPieceImgButton='" + FullPieceImgButton + '\'' +
                ", GroupSaleImgButton='" + GroupSaleImgButton + '\'' +
                ", ShopImgButton='" + ShopImgButton + '\'' +
                ", SpecialImgExhibition='" + SpecialImgExhibition + '\'' +
                ", GroupSaleImgExhibition='" + GroupSaleImgExhibition + '\'' +
                ", FullPieceImgExhibition='" + FullPieceImgExhibition + '\'' +
                ", SpecialRgb='" + SpecialRgb + '\'' +
                ", GroupSaleRgb='" + GroupSaleRgb + '\'' +
                ", FullPieceRgb='" + FullPieceRgb + '\'' +
                ", SsPhone='" + SsPhone + '\'' +
                ", ZBPrizeTime='" + ZBPrizeTime + '\'' +
                ", FWZPrizeTime='" + FWZPrizeTime + '\'' +
                ", HaveServiceStation=" + HaveServiceStation +
                ", IsOpenVIP=" + IsOpenVIP +
                ", HasRedBackageImg='" + HasRedBackageImg + '\'' +
                ", HasRedBackage=" + HasRedBackage +
                ", NewHasRedBackage=" + NewHasRedBackage +
                ", AccountType=" + AccountType +
                ", BuyRecord=" + BuyRecord +
                ", RgCountdown='" + RgCountdown + '\'' +
                ", IsRedOpenDate=" + IsRedOpenDate +
                ", IsActivityDate=" + IsActivityDate +
                ", IsPreHot=" + IsPreHot +
                ", SeckillGoods=" + SeckillGoods +
                ", SaleManImgButton=" + SaleManImgButton +
                '}';
    }
}
