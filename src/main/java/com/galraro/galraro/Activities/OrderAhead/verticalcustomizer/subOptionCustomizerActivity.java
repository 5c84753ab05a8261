/*
 * Lists sub-options in an expandable FlexibleAdapter list titled with the "option_name" intent
 * extra. The items are not passed in the intent. They come from the static list
 * OAV2CellSubOptionViewHolder.subOptionViewHolderlist, so that list must be filled before this
 * screen starts. The Done button and a tap on the toolbar both set result code 200 and finish, and
 * that result carries no data.
 */
package com.galraro.galraro.Activities.OrderAhead.verticalcustomizer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer.subOptionsCustomizerAdaptor;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2AbstractViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellSubOptionViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class subOptionCustomizerActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener {

    /**
     * Public static list. onCreate points it at the view holder class's list, so both names then
     * refer to the same list object.
     */
    public static List<OAV2AbstractViewHolder> subOptionViewHolderlist=new ArrayList<>();

    RecyclerView mRecyclerView;
    TextView activity_title;
    subOptionsCustomizerAdaptor msubOptionAdapter;
    FloatingActionButton btnDone;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_option_customizer);
        viewInflation();
        String title=getIntent().getStringExtra("option_name");
        activity_title.setText(title);
        // Reference assignment, not a copy, so the adapter works on the very items the view holder
        // class holds.
        subOptionViewHolderlist=OAV2CellSubOptionViewHolder.subOptionViewHolderlist;
        fillUpdData();

        // A tap anywhere on the toolbar, not only on its navigation icon, saves and closes.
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
        mRecyclerView = (RecyclerView) findViewById(R.id.subOptionCustomizer);
        activity_title=findViewById(R.id.activity_title);
        toolbar=findViewById(R.id.toolbar);
        btnDone=findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChangesAndClose();
            }
        });
        // The FontAwesome back arrow is used only when KeysConfig enables it. No navigation click
        // handler is set here.
        if(KeysConfig.isBackIconFontAwesome){
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_customizer_color));
        }
    }
    /**
     * Expands expandable items on start-up. Expanding one group collapses the others, starting
     * from level 0, without recursive collapse. The list auto-scrolls to an expanded group.
     * setHasFixedSize(false) is used because the list's height changes as groups open and close.
     */
    public void fillUpdData() {
        msubOptionAdapter = new subOptionsCustomizerAdaptor(subOptionViewHolderlist, this);
        msubOptionAdapter.expandItemsAtStartUp();
        msubOptionAdapter.setAutoCollapseOnExpand(true);
        msubOptionAdapter.setMinCollapsibleLevel(0);
        msubOptionAdapter.setRecursiveCollapse(false);
        msubOptionAdapter.setAutoScrollOnExpand(true);
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(msubOptionAdapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Protected factory for the layout manager. The smooth-scrolling manager serves the adapter's
     * auto-scroll on expand.
     */
    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(this);
    }

    /**
     * Returns true for every position and does nothing else.
     */
    @Override
    public boolean onItemClick(View view, int position) {

        return true;
    }
}
