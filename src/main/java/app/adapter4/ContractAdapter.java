/*
 * Lists contracts in a RecyclerView, each row with a label, a unit price and a confirm action.
 * setContracts replaces the list and redraws it, and a null list shows no rows. Tapping the label
 * sends the contract with code 1 to OnContractClickListener; tapping the confirm text sends it
 * with code 2.
 */
package app.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrabex.bean.Contract;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> {

    private Context context;
    private List<Contract> items = new ArrayList<>();
    private OnContractClickListener listener;


    public ContractAdapter(Context context, OnContractClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the given reference, null included, and redraws all rows.
     */
    public void setContracts(List<Contract> Data) {
        this.items = Data;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
        final Contract contract = items.get(position);
        if (contract.getPhone() != null) {
            // The label uses the zero-based row position, so the first row reads "合同0". It is set
            // only when a phone value is present, and cleared otherwise.
            holder.nameText.setText("合同" + position);
        } else {
            holder.nameText.setText("");
        }
        // Status 1 hides the confirm action and any other status shows it. Visibility is set in
        // both branches, so a recycled row never keeps a stale state.
        if (contract.getStatus() == 1) {
            holder.sureText.setVisibility(View.GONE);
        } else {
            holder.sureText.setVisibility(View.VISIBLE);
        }

        // The price gets a yuan sign in front, so "12.5" reads "￥12.5". With no price, the text is
        // left as it was.
        if (contract.getUnitPrice() != null) {
            holder.priceText.setText("￥" + contract.getUnitPrice());
        }

        // Code 1 is sent from the label and code 2 from the confirm text. Both handlers skip the
        // call when no listener was given.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(contract, 1);

                }
            }
        });
        holder.sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(contract, 2);
                }
            }
        });


    }

    @NonNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.adapter_popup_contract_item);
        return new ContractViewHolder(view);
    }


    /**
     * Holds the three row views, looked up once per inflated row.
     */
    class ContractViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView priceText;
        private TextView sureText;

        protected ContractViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.tv_name);
            priceText = itemView.findViewById(ResourceIds.tv_price);
            sureText = itemView.findViewById(ResourceIds.tv_sure);


        }


    }


    /**
     * type is 1 for a label tap and 2 for a confirm tap, as set in onBindViewHolder.
     */
    public interface OnContractClickListener {
        void onClickListener(Contract bean, Integer type);
    }

}
