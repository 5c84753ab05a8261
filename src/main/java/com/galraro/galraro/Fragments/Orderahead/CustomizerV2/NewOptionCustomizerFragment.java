/*
 * Shows a customizer made of a list of option cells, plus a horizontal strip of sub-options when
 * the options have any. The options object comes from the setter in newInstance, or from the
 * arguments Bundle when the system rebuilds the fragment. onViewCreated then finds the views,
 * builds the adapters and links the two lists with a scroll listener. Tapping a sub-option calls
 * back into subOptionSelectedScroll. That method finds the matching option cell, records it in
 * CustomizerManager and scrolls both lists to it.
 */
package com.galraro.galraro.Fragments.Orderahead.CustomizerV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.CV2OptionsCustomizerAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.CV2SubOptionListAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.OnSubOptionSelectedClickListener;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.SmoothMultiScrollListener;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_Option_ViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;

public class NewOptionCustomizerFragment extends Fragment implements FlexibleAdapter.OnItemClickListener, OnSubOptionSelectedClickListener {

    private RecyclerView optionCustomizerRecyclerView;
    private RecyclerView subOptionCustomizerRecyclerView;
    private RelativeLayout subOptionCustomizerLayout;
    /**
     * Set by newInstance before the fragment is attached, and null in an instance the system
     * rebuilds; onViewCreated then reads it back from the arguments.
     */
    private DynamicOptions dynamicOptions;

    public DynamicOptions getDynamicOptions() {
        return dynamicOptions;
    }

    public void setDynamicOptions(DynamicOptions dynamicOptions) {
        this.dynamicOptions = dynamicOptions;
    }

    /**
     * Replaced in bindData by the cells built from dynamicOptions. Each cell's index here equals
     * its adapter position, which subOptionSelectedScroll relies on when it turns a matched index
     * into a scroll target.
     */
    private ArrayList<CV2_AbstractCellViewHolder> viewHolderArrayList = new ArrayList<>();
    private CV2OptionsCustomizerAdaptor optionsCustomizerAdaptor;
    private CV2SubOptionListAdaptor subOptionListAdaptor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_customizer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only instances made by newInstance carry the "dynamicOptions" entry read here.
        if (dynamicOptions == null) {
            dynamicOptions = getArguments().getParcelable("dynamicOptions");
        }

        // If the options are still null, nothing is bound and both lists stay empty.
        if (getDynamicOptions() != null){
            viewInflation(view);
            bindData();
        }
    }

    private void viewInflation(View view) {
        optionCustomizerRecyclerView =view.findViewById(R.id.option_customizer);
        subOptionCustomizerRecyclerView=view.findViewById(R.id.sub_option_customizer);
        subOptionCustomizerLayout =view.findViewById(R.id.sub_option_customizer_layout);
        // The sub-option strip scrolls horizontally. The option list gets FlexibleAdapter's
        // SmoothScrollLinearLayoutManager, which subOptionSelectedScroll drives through
        // smoothScrollToPosition or scrollToPosition.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subOptionCustomizerRecyclerView.setLayoutManager(layoutManager);
        optionCustomizerRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        optionCustomizerRecyclerView.setHasFixedSize(false);
        optionCustomizerRecyclerView.setNestedScrollingEnabled(false);
        optionCustomizerRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void bindData() {
        viewHolderArrayList=getDynamicOptions().get_ViewHolder_List_For_CV2();
        optionsCustomizerAdaptor = new CV2OptionsCustomizerAdaptor(viewHolderArrayList, this);
        optionCustomizerRecyclerView.setAdapter(optionsCustomizerAdaptor);
        // Without sub-options, both sub-option views are hidden and subOptionListAdaptor is never
        // created.
        if(dynamicOptions.hasSuboptions()){
            subOptionCustomizerRecyclerView.setVisibility(View.VISIBLE);
            subOptionCustomizerLayout.setVisibility(View.VISIBLE);
            bindSubOptionList();
        }else{
            subOptionCustomizerRecyclerView.setVisibility(View.GONE);
            subOptionCustomizerLayout.setVisibility(View.GONE);
        }

        // Runs after the adapters are set, so the listener is handed both recycler views in their
        // bound state.
        handleScroll();
    }

    private void bindSubOptionList() {
        // A tap on a sub-option comes back to OnSubOptionSelectedClick through this method
        // reference.
        subOptionListAdaptor = new CV2SubOptionListAdaptor(getActivity(), dynamicOptions.getDynamicOptionsArrayList(), this::OnSubOptionSelectedClick);
        subOptionCustomizerRecyclerView.setAdapter(subOptionListAdaptor);

        // Restores the option already held by CustomizerManager without animation when the strip
        // is first shown; a null selection returns at once.
        subOptionSelectedScroll(CustomizerManager.getCurrentSelectedOption(), false);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Taps on option cells are consumed and trigger nothing further.
        return true;
    }

    /**
     * Options are handed over by setter, and kept in the arguments Bundle for an instance that the
     * system rebuilds.
     */
    public static NewOptionCustomizerFragment newInstance(DynamicOptions dynamicOptions){
        NewOptionCustomizerFragment fragment=new NewOptionCustomizerFragment();
        fragment.setDynamicOptions(dynamicOptions);
        Bundle arguments = new Bundle();
        arguments.putParcelable("dynamicOptions", dynamicOptions);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void handleScroll(){
        // The listener receives both lists. Its static last item position is also updated by
        // subOptionSelectedScroll, so a chosen sub-option is reflected there.
        optionCustomizerRecyclerView.addOnScrollListener(new SmoothMultiScrollListener(optionCustomizerRecyclerView,subOptionCustomizerRecyclerView));
    }

    /**
     * This recieve the click event from the subOptionRecyclerview inside the Customizer
     */
    @Override
    public void OnSubOptionSelectedClick(DynamicOptions dynamicOptions) {
        // User taps scroll the option list smoothly, unlike the instant restore done in
        // bindSubOptionList.
        subOptionSelectedScroll(dynamicOptions, true);
    }

    /**
     * Scrolls both lists to the given sub-option; smoothScroll picks smooth or instant scrolling of the option list.
     */
    public void subOptionSelectedScroll(DynamicOptions dynamicOptions, boolean smoothScroll) {

        if(dynamicOptions==null) return;

        // The position starts at -1 and is incremented before each check, so it equals the current
        // cell's index; a match in the third cell gives 2.
        int scrollPosition=-1;
        boolean found=false;
        for (CV2_AbstractCellViewHolder viewHolder:viewHolderArrayList){
            ++scrollPosition;
            if(viewHolder instanceof CV2_Option_ViewHolder){
                // Cells of other types are counted in the position but can never match.
                CV2_Option_ViewHolder optionViewHolder=(CV2_Option_ViewHolder) viewHolderArrayList.get(scrollPosition);
                if(optionViewHolder!=null){
                    // Matching is by option ID, and the first match wins and becomes
                    // CustomizerManager's current selection.
                    if (optionViewHolder.getDynamicOptions().getOptionID().equals(dynamicOptions.getOptionID())){
                        CustomizerManager.setCurrentSelectedOption(dynamicOptions);
                        found=true;
                        break;
                    }
                }
            }
        }
        // When the loop ends without a match, the position holds the last index, so it is reset to
        // -1 and no scrolling happens.
        if(!found) scrollPosition=-1;

        if(scrollPosition!=-1){

            // Looks the ID up in this fragment's own options (the field, not the parameter). A
            // result of -1 means the option is not in the strip, and then only the option list
            // scrolls.
            int subOptionPosition = this.dynamicOptions.getIndexOfSubOptionById(dynamicOptions.getOptionID());
            if (subOptionPosition != -1) {
                subOptionCustomizerRecyclerView.smoothScrollToPosition(subOptionPosition);
                SmoothMultiScrollListener.setLastItemPos(subOptionPosition);
            }

            if(smoothScroll)
                optionCustomizerRecyclerView.smoothScrollToPosition(scrollPosition);
            else
                optionCustomizerRecyclerView.scrollToPosition(scrollPosition);

        }

    }
}
