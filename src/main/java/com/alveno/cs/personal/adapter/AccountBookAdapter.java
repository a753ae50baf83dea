/*
 * Binds one account-book record to a list row and groups rows under date titles. The row's title,
 * month and time come from the array returned by DataFormatUtils.getDataFromServer_YMD. Type and
 * description views are hidden when their text is empty. switchMoney sets the amount's sign and
 * colour, and switchImage picks the icon. A row shows its title only when that title differs from
 * the previous record's title, so consecutive records with the same title sit under one visible
 * header.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.MyAccountBookBean;
import com.alveno.cs.util.DataFormatUtils;

public final class AccountBookAdapter extends BaseItemAdapter<MyAccountBookBean>
{

    public AccountBookAdapter(Context context, int layoutId)
    {
        super(context,layoutId);
    }
    
    @Override
    public final void convert(ViewHolder holder, MyAccountBookBean t)
    {
        
    }

    /**
     * The position-aware overload does all the binding, because grouping the titles needs the
     * previous item; the two-argument overload is left empty.
     */
    @Override
    public final void convert(ViewHolder holder, MyAccountBookBean item, int position)
    {
        TextView tv_title = (TextView)holder.getView(R.id.title);
        //设置标题
        String[] whenArray = DataFormatUtils.getDataFromServer_YMD(item.CreateTime, true);
        String tvTitle = whenArray[0];
        tv_title.setText(tvTitle + "账单记录");
        
        //设置日期
        holder.setText(R.id.tv_month, whenArray[1]);
        holder.setText(R.id.tv_time, whenArray[2]);
        
        //设置类型标题
        if(TextUtils.isEmpty(item.StrTransactionType)){
        	holder.getView(R.id.tv_type).setVisibility(View.GONE);
        }else{
        	holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
    		holder.setText(R.id.tv_type, item.StrTransactionType);
        }
        
        
        //设置金额
        switchMoney((TextView)holder.getView(R.id.tv_money), item);
        
        //设置交易描述
        if(TextUtils.isEmpty(item.StateDesc)){
        	holder.getView(R.id.tv_StateDesc).setVisibility(View.GONE);
        }else{
        	holder.getView(R.id.tv_StateDesc).setVisibility(View.VISIBLE);
    		holder.setText(R.id.tv_StateDesc, item.StateDesc);
        }
        
        //设置图标
        switchImage((ImageView)holder.getView(R.id.imageView), item);
        
        // Title grouping: for example, if positions 3 and 4 both yield the same title, row 4 hides
        // its title and row 3 keeps it. If either title is empty, the title is hidden and the
        // method returns early. Position 0 has no predecessor, so its title is always shown.
        if(position > 0){
	        String lastTitle = DataFormatUtils.getDataFromServer_YMD(datas.get(position-1).CreateTime, true)[0];
	        if(TextUtils.isEmpty(lastTitle)||TextUtils.isEmpty(tvTitle)){
	        	tv_title.setVisibility(View.GONE);
	        	return ;
	        }
	        
	        
	        if(lastTitle.equals(tvTitle)){
	        	tv_title.setVisibility(View.GONE);
	        }else{
	        	tv_title.setVisibility(View.VISIBLE);
	        }
        }else{
        	tv_title.setVisibility(View.VISIBLE);
        }
    }

    public final void switchImage(ImageView im,MyAccountBookBean item){
    	
    	// TransactionType 1 picks its icon by PayMethod: 0 gives yuezhifu and any other value
    	// gives ding. Types 0, 2 and 19 have fixed icons, and every other type falls back to
    	// zhuan.
    	switch (item.TransactionType) {
		case 1:
			
			switch (item.PayMethod) {
			case 0:
				im.setImageResource(R.drawable.yuezhifu);
				break;
			default:
				im.setImageResource(R.drawable.ding);
				break;
			}
			
			break;
		case 0:
			//提现
			im.setImageResource(R.drawable.ti);
			break;
		case 2:
			//退款
			im.setImageResource(R.drawable.tui);
			break;
		
		case 19:
			//19预存款
			im.setImageResource(R.drawable.yucun);
			break;
		default:
			im.setImageResource(R.drawable.zhuan);
			break;
		}
    	
    }
    
    /**
     * 转换转账类型
     * @param item
     */
    public final String switchTransactionType(MyAccountBookBean item){
    	String type;
    	// Maps TransactionType to a label. Type 1 gets the longer label only when StateDesc is
    	// non-empty, type 19 yields an empty string, and unknown types yield "其他".
    	switch (item.TransactionType) {
		case 0:
			type = "提现";
			break;
		case 1:
			
			if(TextUtils.isEmpty(item.StateDesc)){
				
				type = "支付";
				
			}else{
				
				type = "支付-进货订单";
				
			}
			
			break;
		case 2:
			type = "退款";
			break;
		case 3:
			type = "返利";
			break;
		case 4:
			type = "服务费";
			break;
		case 5:
			type = "转账-活动奖励";
			break;
		case 6:
			type = "优惠券";
			break;
		case 7:
			type = "转账汇款";
			break;
		case 8:
			type = "运营奖励";
			break;
		case 19:
			type = "";
			break;

		default:
			type = "其他";
			break;
		}
    	
    	return type;
    }
    
    /**
     * 切换账本金额
     * @param tvMoney
     * @param item
     */
    public final void switchMoney(TextView tvMoney,MyAccountBookBean item)
    {
        String color = "";
        String strSign = "";
        // The sign and colour come first from IncomeOutlay: 0 gives green with "+", 1 gives red
        // with "-", and any other value gives grey with no sign.
        if(item.IncomeOutlay==0){
        	
        	color = "#0bc247";
        	strSign = "+";
        	
        }else if(item.IncomeOutlay==1){
        	color = "#fc4c4e";
        	strSign = "-";
        }else {
			color = "#666666";
		}
        
        // TransactionType 1 overrides the IncomeOutlay result. For example, IncomeOutlay 0 with
        // PayMethod 2 ends as grey with no sign, while PayMethod 0 ends as red with "-".
        if(item.TransactionType == 1){
    		color = "#666666";
    		strSign = "";
        	if(item.PayMethod == 0){
        		color = "#fc4c4e";
            	strSign = "-";
        	}
    		
    	}

        // Every branch above assigns a hex colour, so the initial empty string never reaches
        // parseColor.
        tvMoney.setTextColor(Color.parseColor(color));
        tvMoney.setText(strSign + DataFormatUtils.getDoubleTwo(item.PayAmount));
    }
}
