/*
 * Shows the combos for the currently selected place. On view creation it first binds the list
 * ComboServiceManager already holds. It then observes the activity-scoped ComboViewModel and
 * rebinds every list it posts. When a list is empty, it asks the view model once to fetch combos
 * for the selected place, and islistUptodate prevents further requests.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.Combo.NYCombo;
import com.galraro.galraro.Adapters.OrderAhead.combos.CombosAdapter;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class MyCombosFragment extends Fragment {
    RecyclerView combosRecyclerView;
    CombosAdapter combosAdapter;
    ArrayList<NYCombo> combosList = new ArrayList<>();
    Place SelectedPlaceData;
    ComboViewModel comboViewModel;
    /**
     * Becomes true once the first fetch is requested. After that, an empty list only refreshes an
     * existing adapter and sends no new request.
     */
    Boolean islistUptodate = false;

    public static MyCombosFragment newInstance() {
        return new MyCombosFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oav2_mycombos_fragment, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        combosRecyclerView = view.findViewById(R.id.combosRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        combosRecyclerView.setLayoutManager(layoutManager);
        combosRecyclerView.setHasFixedSize(true);
        setUpViewModel();
    }

    private void setUpViewModel()
    {
        comboViewModel = ViewModelProviders.of(getActivity()).get(ComboViewModel.class);
        // The held list is bound before observing, so combos that are already loaded appear
        // without waiting for the observer.
        combosList = ComboServiceManager.getCombosList();
        loadComboList(combosList);
        comboViewModel.getCombosObservable().observe(this, new Observer<ArrayList<NYCombo>>() {
            @Override
            public void onChanged(ArrayList<NYCombo> sortedList) {
                loadComboList(sortedList);

            }
        });
    }

    /**
     * Takes the child place when the business has parent and child places, and the current place
     * otherwise. A null lookup keeps the earlier SelectedPlaceData.
     */
    private void loadComboList(ArrayList<NYCombo> sortedList)
    {
        combosList = sortedList;
        // Get Selected Location data
        if (KeysConfig.hasParentChildBusiness) {
            if (BusinessServiceManager.getCurrentChildPlaceData() != null) {
                SelectedPlaceData = BusinessServiceManager.getCurrentChildPlaceData();
            }
        } else {
            if (BusinessServiceManager.getCurrentPlaceData() != null) {
                SelectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
            }
        }

        // A non-empty list always gets a new adapter. An empty list with a known place triggers
        // one fetch, and the answer returns through the observer into this same method. Example:
        // on first load with nothing cached, getCombos is requested and the flag is set; if the
        // answer is also empty, only notifyDataSetChanged runs. With no selected place, an empty
        // list does nothing.
        if(combosList.size() > 0)
        {
            combosAdapter = new CombosAdapter(getActivity(),combosList);
            combosRecyclerView.setAdapter(combosAdapter);
        }else {
            if (SelectedPlaceData != null) {
                if(!islistUptodate) {
                    comboViewModel.getCombos(getActivity(), SelectedPlaceData.getId());
                    islistUptodate = true;
                }else {
                    if(combosAdapter != null)
                        combosAdapter.notifyDataSetChanged();
                }

            }
        }
    }

}
