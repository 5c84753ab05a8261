/*
 * Shows the child options of one parent option as tabbed pages, with a wrap-around row of tags
 * above the pager for the parent's current selections. The parent is read from the static
 * OAV2CellSubOptionViewHolder.parentDynamicOptions, which must be set before launch. The intent
 * supplies the title and the option_id of the child to open on. While started, the activity is
 * registered on EventBus. Click events rebuild the tags, and remove events rebuild the pager on
 * the same page plus the tags. Done or a toolbar tap returns result code 200 and finishes.
 */
package com.galraro.galraro.Activities.OrderAhead.verticalcustomizer;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer.subOptionCustomizerLikeFiveStepBuilderAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer.subOptionSelectionTagsAdaptor;
import com.galraro.galraro.EventBus.subOptionItemorSubItemClick;
import com.galraro.galraro.EventBus.subOptionItemorSubItemRemove;
import com.galraro.galraro.Extras.SmoothTabLayout;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellSubOptionViewHolder;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class subOptionCustomizerLikeFiveStepBuilderActivity extends BaseActivity  {

    /**
     * Children of the parent option, replaced with the parent's current list on every
     * setUpTabViewPager call.
     */
    private ArrayList<DynamicOptions> dynamicsubOptions=new ArrayList<>();

    RecyclerView selection_tags;

    ConstraintLayout tags;
    TextView activity_title;
    String title;
    FloatingActionButton btnDone;
    Toolbar toolbar;
    subOptionCustomizerLikeFiveStepBuilderAdaptor subOptionCustomizerLikeFiveStepBuilderAdaptor;
    subOptionSelectionTagsAdaptor subOptionSelectionTagsAdaptor;
    DynamicOptions parentDynamicOptions;
    private ViewPager viewPager;
    private SmoothTabLayout tabLayout;
    /**
     * position is the pager index of the child whose id equals option_id, or -1 if there is none.
     */
    Integer position,option_id;
    EventBus eventBus= EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_option_customizer_like_five_stepbuilder);
        viewInflation();
        Intent intent=getIntent();

        title=intent.getStringExtra("option_name");
        // option_id falls back to 0 when the extra is missing. If no child has that id, the pager
        // stays on its first page.
        option_id=intent.getIntExtra("option_id",0);

        activity_title.setText(title);
        setUpTabViewPager(-1);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChangesAndClose();
            }
        });
    }

    private void saveChangesAndClose(){
        setResult(200);
        finish();
    }

    private void viewInflation(){
        activity_title=findViewById(R.id.activity_title);
        toolbar=findViewById(R.id.toolbar);
        btnDone=findViewById(R.id.btnDone);
        tags=findViewById(R.id.tags);
        selection_tags=findViewById(R.id.selection_tags);
        viewPager=findViewById(R.id.pager);
        tabLayout=findViewById(R.id.tabs);
        // Converts 2 dp to pixels and rounds. At density 3.0 this gives 6 px of grey gap between
        // pages.
        int padding_2dp = (int)Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,getResources().getDisplayMetrics()));
        viewPager.setPageMargin(padding_2dp);
        viewPager.setPageMarginDrawable(R.color.grey);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChangesAndClose();
            }
        });

        if(KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }
        // With this flag set, the Done button shows a FontAwesome check bitmap instead of its
        // layout icon.
        if(KeysConfig.isToppingsDoneIconFontAwesome){
            btnDone.setImageDrawable(FontManager.setDrawableFromFontAwesomeBitmap(
                    FontManager.setBitmapFromFontAwesomeArray(
                            R.string.font_awesome_check,
                            R.color.font_awesome_check_color,
                            FontManager.Cart_Done_FontAwesome_Dimen
                    )
            ));
        }
    }

    /**
     * Linear scan over the children that returns the index of the first one whose option id equals
     * option_id. It returns -1 when none match, including when the list is empty.
     */
    public Integer getIndexForSubOptionBasedOnId(Integer option_id){
        for(DynamicOptions dynamicOptions:dynamicsubOptions){
            if(dynamicOptions.getOption().getOptionID().equals(option_id)){
                return dynamicsubOptions.indexOf(dynamicOptions);
            }
        }
        return -1;
    }
    /**
     * Re-reads the parent from the static field and rebuilds the tags first, then the child list,
     * the target index and a new pager adapter on every call. The argument -1 means open on
     * option_id's page; any other value is the page to restore.
     */
    public void setUpTabViewPager(Integer viewPager_position) {
        parentDynamicOptions= OAV2CellSubOptionViewHolder.parentDynamicOptions;
        setupSelectionTagsData();
        dynamicsubOptions=parentDynamicOptions.getDynamicOptionsArrayList();
        position=getIndexForSubOptionBasedOnId(option_id);
        subOptionCustomizerLikeFiveStepBuilderAdaptor=new subOptionCustomizerLikeFiveStepBuilderAdaptor(getSupportFragmentManager(),dynamicsubOptions);

        viewPager.setAdapter(subOptionCustomizerLikeFiveStepBuilderAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        // -1 is the sentinel that onCreate uses for the first build. The remove handler passes the
        // current page instead.
        if(viewPager_position==-1){
            if(position!=-1) viewPager.setCurrentItem(position);
        }else{
            viewPager.setCurrentItem(viewPager_position);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The toolbar title follows the selected tab's option name, replacing the title
                // from the intent.
                activity_title.setText(dynamicsubOptions.get(tab.getPosition()).getOption().getOptionName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The tags row is shown only when the parent has a selection. Otherwise the whole container is
     * hidden. Flexbox lays the tags out in wrapping rows centred horizontally, and the scroll
     * targets the end of the tag list.
     */
    public void setupSelectionTagsData() {
        if (parentDynamicOptions.hasASelection()) {
            tags.setVisibility(View.VISIBLE);
            subOptionSelectionTagsAdaptor = new subOptionSelectionTagsAdaptor(this,parentDynamicOptions);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            selection_tags.setLayoutManager(layoutManager);
            selection_tags.setAdapter(subOptionSelectionTagsAdaptor);
            selection_tags.smoothScrollToPosition(subOptionSelectionTagsAdaptor.getItemCount());
        } else {
            tags.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(subOptionItemorSubItemClick event){
        setupSelectionTagsData();
    }

    @Subscribe
    public void onEvent(subOptionItemorSubItemRemove event){
        // The current page is captured before the rebuild so setUpTabViewPager restores it instead
        // of jumping back to option_id's page.
        Integer position=viewPager.getCurrentItem();
        parentDynamicOptions= OAV2CellSubOptionViewHolder.parentDynamicOptions;
        dynamicsubOptions=parentDynamicOptions.getDynamicOptionsArrayList();
        setUpTabViewPager(position);
        setupSelectionTagsData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so click and remove events posted
        // while the screen is stopped are not received.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
