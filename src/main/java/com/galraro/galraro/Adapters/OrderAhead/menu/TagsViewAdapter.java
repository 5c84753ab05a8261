/*
 * Binds a list of tags as tappable rows. Each tap toggles the tag's selected flag in place, and
 * when KeysConfig.isMultiSelectionOfTagsEnabled is set, it also shows or hides the tick mark. The
 * selected flag is a nullable Boolean, with null meaning the tag has never been set. Changes after
 * the first selection are posted on the default EventBus, the same bus SelectedTagsAdapter uses.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TagsViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TagsData> tagsList = new ArrayList<>();
    /**
     * The process-wide default bus carries each toggled TagsData object to its subscribers.
     */
    EventBus eventBus = EventBus.getDefault();

    public TagsViewAdapter(Context context, ArrayList<TagsData> tagsList) {
        this.context = context;
        this.tagsList = tagsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is read before the holder type check and captured as final, so the click
        // listener changes this object directly instead of looking it up again by position.
        final TagsData tagObj = tagsList.get(position);

        if (holder instanceof TagsViewHolder) {
            TagsViewHolder tagsViewHolder = (TagsViewHolder) holder;

            tagsViewHolder.tagName.setText(tagObj.getName());

            // The tick mark is updated on bind only when the flag is non-null and multi-selection
            // is enabled. In every other case, it keeps whatever visibility the layout or a
            // recycled holder left behind.
            if (tagObj.getSelected() != null) {
                if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                    if (tagObj.getSelected()) {
                        tagsViewHolder.tagTickMark.setVisibility(View.VISIBLE);
                    } else {
                        tagsViewHolder.tagTickMark.setVisibility(View.GONE);
                    }
                }
            }
            tagsViewHolder.tag_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap on a null flag sets it to true without posting; later taps
                    // flip it and post each time. The sequence is null, then true with no post,
                    // then false with a post, then true with a post.
                    if (tagObj.getSelected() == null) {
                        tagObj.setSelected(Boolean.TRUE);
                        if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                            tagsViewHolder.tagTickMark.setVisibility(View.VISIBLE);
                        }
                    } else if (tagObj.getSelected()) {
                        tagObj.setSelected(Boolean.FALSE);
                        eventBus.post(tagObj);
                        if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                            tagsViewHolder.tagTickMark.setVisibility(View.GONE);
                        }
                    } else {
                        tagObj.setSelected(Boolean.TRUE);
                        eventBus.post(tagObj);
                        if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                            tagsViewHolder.tagTickMark.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return tagsList.size();
    }

    public class TagsViewHolder extends RecyclerView.ViewHolder {

        public TextView tagName;
        ImageView tagTickMark;
        LinearLayout tag_item;

        public TagsViewHolder(View view) {
            super(view);

            tagName = (TextView) view.findViewById(R.id.tagName);
            tagTickMark = (ImageView) view.findViewById(R.id.tag_tick_mark);
            tag_item = (LinearLayout) view.findViewById(R.id.tag_item_click);

            // When the flag is set, the tick mark's image is replaced by a FontAwesome
            // check-circle glyph with the configured color and size, once per holder creation.
            if(KeysConfig.isCheckCircleIconFontAwesome) {
                FontManager.setFontAwesomeOnImageView(tagTickMark, R.string.font_awesome_check_circle, R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize);
            }

        }
    }

}
