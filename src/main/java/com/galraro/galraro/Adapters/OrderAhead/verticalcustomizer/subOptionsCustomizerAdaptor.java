/*
 * Holds sub-option rows as OAV2AbstractViewHolder items in a FlexibleAdapter, handing the
 * listeners to its constructor with true as the third argument and adding no behaviour of its own.
 */
package com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2AbstractViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class subOptionsCustomizerAdaptor extends FlexibleAdapter<OAV2AbstractViewHolder> {

    public subOptionsCustomizerAdaptor(@Nullable List<OAV2AbstractViewHolder> items, @Nullable Object listeners) {
        super(items, listeners, true);

    }

    @NonNull
    @Override
    public FlexibleAdapter<OAV2AbstractViewHolder> addListener(@NonNull Object listener) {
        // Lets FlexibleAdapter register the listener, then returns this adapter for chained calls.
        super.addListener(listener);
        return this;
    }


}
