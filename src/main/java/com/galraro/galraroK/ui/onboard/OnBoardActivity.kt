/*
 * Runs the onboarding screen: it binds the layout to OnBoardViewModel, then waits for view-model
 * events that choose one of two layouts. In paged mode a ViewPager2 shows the items, each page
 * change updates the indicator row and the last-page check, and scrolling slides the done button
 * in. In single-page mode a vertical RecyclerView lists every item. Both modes end through skip or
 * done, which open a get-started screen chosen by KeysConfig.NEW_LOGIN and close this activity.
 * Observers are registered only after binding is assigned, because every handler reads it.
 */
package com.galraro.galraroK.ui.onboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.galraro.galraro.Activities.Welcome.GetStartedActivity
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity
import com.galraro.galraro.KeysConfig
import com.galraro.galraro.databinding.ActivityOnBoardBinding
import com.galraro.galraro.R

class OnBoardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardBinding
    private val viewModel: OnBoardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board)
        binding.viewModel = viewModel
        // Lets LiveData referenced from the layout update the views while this activity is active.
        binding.lifecycleOwner = this

        subscribers()
    }

    private fun subscribers() {
        // The activity is the lifecycle owner, so events arrive only while it is started and stop
        // once it is destroyed.
        viewModel.includeIndicatorToViewPagerContainer.observe(this, Observer {
            // requireNoNulls turns the array into Array<ImageView> and throws if any element is
            // null.
            addIndicatorsToViewPageContainer(it.requireNoNulls())
        })

        viewModel.setupMultiplePageViewComponents.observe(this, Observer {
            setupMultiplePageViewComponents()
        })

        viewModel.setupSinglePageViewComponents.observe(this, Observer {
            setupSinglePageViewComponents()
        })
    }

    private fun setupMultiplePageViewComponents() {

        binding.vpOnBoard.adapter = OnBoardAdapter(viewModel.onBoardItemList)
        binding.vpOnBoard.apply {
            registerOnPageChangeCallback(onPageChangeCallback())
        }

        binding.btOnBoardSkip.setOnClickListener(onSkipAndDoneButtonClickListener())
        binding.btOnBoardNext.setOnClickListener(onNextButtonClickListener())
        binding.btOnBoardDone.setOnClickListener(onSkipAndDoneButtonClickListener())
        // Indicators are requested after the adapter and callback are set, and page 0 is marked
        // current so the row is correct before any swipe.
        viewModel.setupIndicators()
        viewModel.setCurrentIndicator(0, binding.llOnBoardPageIndicatorContainer)

    }

    private fun setupSinglePageViewComponents() {

        binding.rvSinglePageItems.layoutManager = LinearLayoutManager(this)
        binding.rvSinglePageItems.adapter = OnBoardAdapter(viewModel.onBoardItemList)
        binding.btOnBoardDone.setOnClickListener(onSkipAndDoneButtonClickListener())

    }

    private fun onPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                viewModel.setCurrentIndicator(
                    position, binding.llOnBoardPageIndicatorContainer
                )

                viewModel.checkIfIsLastPage(position)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                setDoneButtonAnimation(position, positionOffset)
            }
        }
    }

    private fun onSkipAndDoneButtonClickListener(): View.OnClickListener {
        return View.OnClickListener {
            val intent = if (KeysConfig.NEW_LOGIN) {
                Intent(
                    this@OnBoardActivity,
                    GetStartedNewActivity::class.java
                )
            } else {
                Intent(
                    this@OnBoardActivity,
                    GetStartedActivity::class.java
                )
            }
            startActivity(intent)
            // finish removes onboarding from the back stack, so pressing back on the next screen
            // does not return here.
            finish()
        }
    }

    private fun onNextButtonClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Animates to the following page; the page callback then updates the indicator and the
            // last-page state.
            binding.vpOnBoard.setCurrentItem(binding.vpOnBoard.currentItem + 1, true)
        }
    }

    private fun setDoneButtonAnimation(position: Int, positionOffset: Float) {
        when (position) {
            // position is the page at the left edge of the scroll; on the last page the button
            // rests at translation 0.
            viewModel.onBoardItemList.size - 1 -> {
                binding.btOnBoardDone.visibility = View.VISIBLE
                binding.btOnBoardDone.translationY = 0f
            }
            viewModel.onBoardItemList.size - 2 -> {
                binding.btOnBoardDone.visibility = View.VISIBLE
                // As the second-to-last page scrolls toward the last one, the offset rises and the
                // translation falls: offset 0.5 gives 50*(-1+2)=50, offset 0.25 gives 150, and
                // offset 1 gives 0.
                val translationY: Float =
                    (50 * (-1 + 1 / (positionOffset * 1.0f))).toFloat()
                binding.btOnBoardDone.translationY = translationY
            }
        }
    }

    private fun addIndicatorsToViewPageContainer(imageViews: Array<ImageView>) {
        for (imagePage in imageViews) {
            binding.llOnBoardPageIndicatorContainer.addView(imagePage)
        }
    }

}
