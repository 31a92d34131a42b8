/*
 * Lists overdue property payments and routes three taps per row to a PaymentListener: the remind
 * button, the call button and the row itself. setItems replaces the list and refreshes all rows.
 * onBindViewHolder builds the texts from the PropertyManagerPaymentBean at each position. For
 * example, a cost of 120 and a count of 3 read 欠费120元 and 已催缴3次.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.NoDoubleClickListener;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PropertyManagerPaymentBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyPaymentAdapter extends RecyclerView.Adapter {

	private Context context;
	private List items = new ArrayList();

   private PaymentListener listener;

	public PropertyPaymentAdapter(Context context,PaymentListener listener) {
		this.context = context;
        this.listener = listener;
	}


	/**
	 * As in the advice list, the old list object is cleared before the swap, so the caller's
	 * earlier list ends up empty. A null argument shows zero rows.
	 */
	public void setItems(List items) {
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Ignores its argument and rebinds every row.
	 */
	public void notifyPaymentChanged(PropertyManagerPaymentBean paymentBean) {
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_0, int position) {
		final PropertyManagerPaymentBean payment = (PropertyManagerPaymentBean) items.get(position);
		PaymentViewHolder holder = (PaymentViewHolder) holder_0;

		// Fields are concatenated without null checks, so a null value appears as the word null in
		// the text.
		holder.titleView.setText("欠费"+payment.getCost()+"元");

		holder.orderTimeView.setText(payment.getValidTime());
		holder.remindCountView.setText("已催缴"+payment.getCount()+"次");
		holder.houseView.setText( "物业:"+ payment.getHouseName());

		// Each bind replaces all three handlers, so after recycling they act on the payment
		// currently shown.
		holder.remindButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.remind(payment);
			}
		});
		holder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.gotoDetail(payment);
			}
		});
		holder.callButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.onPhoneCall(payment);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_property_manager_payment, arg0,
				false);
		PaymentViewHolder holder = new PaymentViewHolder(view);
		return holder;
	}
	/**
	 * Looks up the row's views once; the remind and call buttons are image views found by the ids
	 * tv_send_remind and item_call.
	 */
	private class PaymentViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView,orderTimeView,houseView,remindCountView;
		private LinearLayout itemLayout;
		private ImageView remindButton,callButton;


		public PaymentViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(ResourceIds.item_title);
			orderTimeView = (TextView) itemView.findViewById(ResourceIds.tv_order_time);
			houseView = (TextView) itemView.findViewById(ResourceIds.item_house);
			itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
			remindButton = (ImageView) itemView.findViewById(ResourceIds.tv_send_remind);
			remindCountView = (TextView) itemView.findViewById(ResourceIds.item_count_remind);
			callButton = (ImageView) itemView.findViewById(ResourceIds.item_call);
		}

	}



/**
 * Receives the bound bean for each of the three taps wired in onBindViewHolder.
 */
public interface PaymentListener{
	void remind(final PropertyManagerPaymentBean paymentBean);
	void onPhoneCall(final PropertyManagerPaymentBean paymentBean);
	void gotoDetail(final PropertyManagerPaymentBean paymentBean);
}
}
