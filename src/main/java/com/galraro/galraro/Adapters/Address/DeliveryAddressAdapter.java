/*
 * Binds each AddressObject to a row showing its type and a display string from Utilities. Taps
 * become posts on the default EventBus rather than callbacks. The list is held by reference, so
 * after changing it the owner must call the adapter's notify methods. Each holder listens to both
 * the row and its delete icon and tells them apart by view id.
 */
package com.galraro.galraro.Adapters.Address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.EventBus.DeleteAddressEvent;
import com.galraro.galraro.EventBus.DeliveryAddressEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the saved delivery addresses. A tap on a row posts a DeliveryAddressEvent (the host opens
 * the address details); the delete icon posts a DeleteAddressEvent (the list deletes it).
 */
public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.AddressViewHolder> {

    /**
     * Used only to inflate rows.
     */
    private Context context;
    /**
     * Not copied; changes the owner makes to this list appear on the next bind.
     */
    private List<AddressObject> addressObjectList;
    private EventBus eventBus = EventBus.getDefault();

    public DeliveryAddressAdapter(Context context, List<AddressObject> addressObjectList) {
        this.context = context;
        this.addressObjectList = addressObjectList;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.delivery_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressObject addressObject = addressObjectList.get(position);
        holder.tvAddressType.setText(addressObject.getType());
        holder.tvAddress.setText(Utilities.getDeliveryAddressStringForDisplay(addressObject));
    }

    @Override
    public int getItemCount() {
        return addressObjectList.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvAddressType, tvAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tvAddressType = itemView.findViewById(R.id.tv_address_type);
            tvAddress = itemView.findViewById(R.id.tv_address);
            ImageView ivAddressType = itemView.findViewById(R.id.iv_address_type);
            ImageView ivDeleteAddress = itemView.findViewById(R.id.iv_delete_address);
            // Icons are set once per holder, not on every bind, because they do not depend on the
            // address.
            FontManager.setFontAwesomeOnImageView(ivAddressType, R.string.font_awesome_house, R.color.font_awesome_house_color, KeysConfig.fontAwesomeFontSize);
            FontManager.setFontAwesomeOnImageView(ivDeleteAddress, R.string.font_awesome_delete, R.color.font_awesome_delete_color, KeysConfig.fontAwesomeFontSize);
            itemView.setOnClickListener(this);
            ivDeleteAddress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not bind time, so the correct address is used
            // after items move.
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or layout is pending; the tap is
            // then ignored.
            if (position == RecyclerView.NO_POSITION) return;
            AddressObject addressObject = addressObjectList.get(position);
            // The delete icon has its own listener, which takes the tap, so only the delete event
            // is posted.
            if (v.getId() == R.id.iv_delete_address) {
                // Only the id goes with the delete event, while a row tap sends the whole object.
                eventBus.post(new DeleteAddressEvent(addressObject.getCustomer_address_id()));
            } else {
                eventBus.post(new DeliveryAddressEvent(addressObject));
            }
        }
    }
}
