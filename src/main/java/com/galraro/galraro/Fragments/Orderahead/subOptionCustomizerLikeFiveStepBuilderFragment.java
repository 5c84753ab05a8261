package com.galraro.galraro.Fragments.Orderahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer.subOptionsCustomizerAdaptor;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2AbstractViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sub-options of one DynamicOptions as an expandable FlexibleAdapter list.
 */
public class subOptionCustomizerLikeFiveStepBuilderFragment extends Fragment
        implements FlexibleAdapter.OnItemClickListener {
    RecyclerView mRecyclerView;
    subOptionsCustomizerAdaptor msubOptionAdapter;
    DynamicOptions dynamicOptions;

    /**
     * Called by newInstance, which also keeps the options in the arguments for a rebuilt instance.
     */
    public void setDynamicOptions(DynamicOptions dynamicOptions) {
        this.dynamicOptions = dynamicOptions;
    }

    public subOptionCustomizerLikeFiveStepBuilderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment subOptionCustomizerLikeFiveStepBuilderFragment.
     */
    public static subOptionCustomizerLikeFiveStepBuilderFragment newInstance(DynamicOptions dynamicOptions) {
        // The options are kept in the arguments bundle too, so an instance that the system
        // rebuilds through the empty constructor has them.
        subOptionCustomizerLikeFiveStepBuilderFragment fragment = new subOptionCustomizerLikeFiveStepBuilderFragment();
        fragment.setDynamicOptions(dynamicOptions);
        Bundle arguments = new Bundle();
        arguments.putParcelable("dynamicOptions", dynamicOptions);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sub_option_customizer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.subOptionCustomizer);
        if (dynamicOptions == null) {
            dynamicOptions = getArguments().getParcelable("dynamicOptions");
        }
        // Runs after mRecyclerView is found, because fillUpdData attaches the adapter to it.
        fillUpdData();
    }

    public List<OAV2AbstractViewHolder> subOptionViewHolderlist = new ArrayList<>();

    /**
     * Replaces subOptionViewHolderlist with a new list on every call.
     */
    public void fillUpdData() {
        //Creating the list of subOption Items
        subOptionViewHolderlist = dynamicOptions.createViewHolderListForSubOption();
        FlexibleAdapter adapter = new subOptionsCustomizerAdaptor(subOptionViewHolderlist, this);
        msubOptionAdapter = (subOptionsCustomizerAdaptor) adapter;


        // Flexible Adapter attributes
        adapter.expandItemsAtStartUp();
        // Expanding one item collapses the other expanded items; level 0 items may collapse, and
        // collapsing a parent leaves nested children as they are.
        adapter.setAutoCollapseOnExpand(true);
        adapter.setMinCollapsibleLevel(0);
        adapter.setRecursiveCollapse(false);
        adapter.setAutoScrollOnExpand(true);

        // Set the layout to the RecyclerView
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(msubOptionAdapter);

        // Item heights change as sections expand and collapse, so the size is not fixed.
        mRecyclerView.setHasFixedSize(false);
        // Animators
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Protected so a subclass can supply a different layout manager.
     */
    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Clicks take no action here; true is handed back to the adapter.
        return true;
    }
}
