/*
 * Shows the user's transactions in a RecyclerView, or a single empty-state row when there are
 * none. Each bound row shows the store display name with a trailing space, the creation time
 * converted from "yyyy-MM-dd HH:mm:ss" into the app's date format string, and the amount formatted
 * by Utilities.roundString. A refund label is shown when the transaction type equals the refund
 * string resource. Tapping a row's card passes that row's Transactions object to the
 * TransactionCellClickCallBack supplied at construction.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Transactions.Transactions;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class TransactionsAdapter extends RecyclerView.Adapter {



    private ArrayList<Transactions> transactionsArrayList = new ArrayList<>();
    private Context context;
    /**
     * Invoked on every cell tap without a null check, so a callback has to be supplied to the
     * constructor.
     */
    private TransactionCellClickCallBack transactionCellClickCallBack;


    // A single empty-state row is shown when there are no transactions
    @Override
    public int getItemCount() {
        // Example: an empty list gives 1 empty-state row, and 5 transactions give 5 rows.
        return transactionsArrayList.size() == 0 ? 1 : transactionsArrayList.size();
    }

    // 0 = empty-state view, 1 = transaction cell
    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the list is empty, not on the position.
        return transactionsArrayList.size() == 0 ? 0 : 1;
    }

    public TransactionsAdapter(Context contextLocal, ArrayList<Transactions> transactionsArrayListLocal, TransactionCellClickCallBack transactionCellClickCallBackLocal)
    {
        context = contextLocal;
        transactionsArrayList = transactionsArrayListLocal;
        transactionCellClickCallBack = transactionCellClickCallBackLocal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 inflates the empty-transactions layout. Every other view type inflates a
        // transaction card.
        if(viewType == 0) {
            View itemView =
                    LayoutInflater.from(context).inflate(R.layout.empty_transactions_view, parent, false);
            holder = new EmptyStateViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.transaction_detail_cardview_v2, parent, false);
            holder = new TransactionCellViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder needs no binding, and a cell holder only exists when the list is
        // non-empty.
        if(holder instanceof TransactionCellViewHolder)
        {
            TransactionCellViewHolder transactionCellViewHolder = (TransactionCellViewHolder) holder;

            final Transactions transactions = transactionsArrayList.get(position);

            String formattedStoreDisplayName = transactions.getStoreDisplayName() + " ";

            transactionCellViewHolder.storeName.setText(formattedStoreDisplayName);

            // The date text is set only when a creation time is present.
            if(transactions.getCreatedAt() != null)
            {
                // The stored time is parsed with the fixed pattern "yyyy-MM-dd HH:mm:ss" and
                // rewritten with the pattern from the app_date_format_string resource.
                String formattedDate =
                        Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss",
                                context.getString(R.string.app_date_format_string), transactions.getCreatedAt());
                transactionCellViewHolder.txtDate.setText(formattedDate);
            }

            transactionCellViewHolder.txtTotal.setText(Utilities.roundString(String.valueOf(transactions.getAmount()),2,2));

            // The type is compared with a string resource, not a literal. The label is set to GONE
            // otherwise, so recycled rows drop a previous refund label.
            if(transactions.getType().equals(context.getString(R.string.transaction_type_refund)))
            {
                transactionCellViewHolder.transactionRefundText.setVisibility(View.VISIBLE);
            } else {
                transactionCellViewHolder.transactionRefundText.setVisibility(View.GONE);
            }


            // A new listener is attached on each bind and captures the final transactions
            // variable, so a tap reports the object bound to this row at that time.
            transactionCellViewHolder.transactionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transactionCellClickCallBack.onTransactionCellClick(transactions);
                }
            });
        }
    }


    public class TransactionCellViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDate,storeName, transactionRefundText;
        private TextView txtTotal;

        private CardView transactionCard;

        private ImageView image_arrow;


        public TransactionCellViewHolder(View view) {
            super(view);

            transactionCard  = (CardView) view.findViewById(R.id.transactionCard);
            image_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            storeName = (TextView) view.findViewById(R.id.storeName);
            transactionRefundText = (TextView) view.findViewById(R.id.transaction_refund_text);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            TextView txtPoints = (TextView) view.findViewById(R.id.txtPoints);
            txtTotal = (TextView) view.findViewById(R.id.txtTotal);


            // The arrow glyph is drawn once per holder here and never changes on bind.
            FontManager.setFontAwesomeOnImageView(image_arrow,R.string.font_awesome_next_arrow,R.color.font_awesome_next_arrow_transaction_color,KeysConfig.fontAwesomeFontSize);
        }
    }
}
