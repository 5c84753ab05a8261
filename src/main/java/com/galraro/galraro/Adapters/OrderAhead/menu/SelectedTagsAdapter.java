/*
 * Shows the selected tags as removable chips. Tapping a chip's cancel control sets that tag's
 * selected flag to false and posts the TagsData object on the default EventBus. The adapter itself
 * neither removes the item from its list nor notifies a data change.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectedTagsAdapter extends RecyclerView.Adapter {

    /**
     * This is the process-wide default bus, the same one TagsViewAdapter posts tag changes on.
     */
    EventBus eventBus = EventBus.getDefault();
    ArrayList<TagsData> selectedTags = new ArrayList<>();
    Context context;

    public SelectedTagsAdapter(Context context, ArrayList<TagsData> selectedTags) {
        this.selectedTags = selectedTags;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new SelectedTagsAdapter.CircleTextViewHolder(LayoutInflater.from(context).inflate(R.layout.selected_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SelectedTagsAdapter.CircleTextViewHolder) {
            SelectedTagsAdapter.CircleTextViewHolder viewHolder = (SelectedTagsAdapter.CircleTextViewHolder) holder;
            viewHolder.item_Title.setText(selectedTags.get(position).getName());
            viewHolder.cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is looked up at click time with the position captured at bind time,
                    // then changed in place before the same object is posted.
                    selectedTags.get(position).setSelected(Boolean.FALSE);
                    eventBus.post(selectedTags.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return selectedTags.size();
    }

    /**
     * Each chip holds a title and a cancel control, both inflated from selected_tag_item.
     */
    private class CircleTextViewHolder extends RecyclerView.ViewHolder {

        TextView item_Title;
        TextView cancel_button;

        public CircleTextViewHolder(View itemView) {
            super(itemView);
            item_Title = (TextView) itemView.findViewById(R.id.item_Title);
            cancel_button = (TextView) itemView.findViewById(R.id.cancel_button);
        }
    }
}
