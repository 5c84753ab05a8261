/*
 * Builds the onboarding pages from five parallel typed-array resources when it is constructed,
 * then raises one of two events to say whether the screen runs in single-page or multi-page mode.
 * The pages are stored once in onBoardItemList, and the indicator and last-page logic read its
 * size. setupIndicators publishes one unselected dot ImageView per page through LiveData.
 * setCurrentIndicator recolors the dots inside a container that the caller passes in, and
 * checkIfIsLastPage keeps the isLastPage flag current for data-bound layouts.
 */
package com.galraro.galraroK.ui.onboard

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galraro.galraro.Configuration.Welcome.WelcomeConfig
import com.galraro.galraro.MyApplication
import com.galraro.galraro.viewModelUtils.SingleLiveEvent
import com.galraro.galraroK.enums.ColorType
import com.galraro.galraroK.enums.TypeOfOnBoardScreen
import com.galraro.galraroK.extensions.getColor
import com.galraro.galraroK.extensions.setImageDrawableColor
import com.galraro.galraroK.model.OnBoardItem
import com.galraro.galraro.R

class OnBoardViewModel: ViewModel() {

    /**
     * Replaced with a fresh array on every setupIndicators call.
     */
    val includeIndicatorToViewPagerContainer by lazy { MutableLiveData<Array<ImageView?>>() }
    /**
     * setupViewComponents calls exactly one of these two events, from init.
     */
    val setupMultiplePageViewComponents by lazy { SingleLiveEvent<Any>() }
    val setupSinglePageViewComponents by lazy { SingleLiveEvent<Any>() }

    /**
     * Filled once in init; entry i combines the i-th entry of each resource array.
     */
    val onBoardItemList = mutableListOf<OnBoardItem>()

    /**
     * Only checkIfIsLastPage changes isLastPage. isSinglePage is set only in single-page mode and
     * is never reset.
     */
    val isLastPage = ObservableBoolean()
    val isSinglePage = ObservableBoolean()

    /**
     * Runs on construction, so the items already exist before any public method is called.
     */
    init {
        getOnBoardItems()
        setupViewComponents()
    }

    private fun getOnBoardItems(){
        // TypedArrays come from a shared pool and must be recycled, which happens after the loop.
        val arrayOnBoardBackground = MyApplication.getAppContext().resources.obtainTypedArray(R.array.on_board_background_array)
        val arrayOnBoardLogo = MyApplication.getAppContext().resources.obtainTypedArray(R.array.on_board_logo_array)
        val arrayOnBoardTitle = MyApplication.getAppContext().resources.obtainTypedArray(R.array.on_board_title_array)
        val arrayOnBoardSubTitle = MyApplication.getAppContext().resources.obtainTypedArray(R.array.on_board_sub_title_array)
        val arrayOnBoardImage = MyApplication.getAppContext().resources.obtainTypedArray(R.array.on_board_image_array)


        // The loop runs to the longest array so no entry is dropped; for example, lengths
        // 3,3,3,2,1 give three items, with a null third subtitle and null second and third images.
        val arrayLength = getBiggerArraySize(arrayOnBoardBackground.length(), arrayOnBoardLogo.length(), arrayOnBoardTitle.length(), arrayOnBoardSubTitle.length(), arrayOnBoardImage.length())

        // The arrays may differ in length; missing entries become null
        for (i in 0 until arrayLength){

            // Reading past the end of a shorter array throws ArrayIndexOutOfBoundsException, which
            // becomes null here.
            val background = try {
                arrayOnBoardBackground.getDrawable(i)
            }catch (e:ArrayIndexOutOfBoundsException){
                null
            }

            val logo = try {
                arrayOnBoardLogo.getDrawable(i)
            }catch (e:ArrayIndexOutOfBoundsException){
                null
            }

            // Same rule for strings: an index past the end gives a null title.
            val title = try {
                arrayOnBoardTitle.getString(i)
            }catch (e: ArrayIndexOutOfBoundsException){
                null
            }

            val subtitle = try {
                arrayOnBoardSubTitle.getString(i)
            }catch (e:ArrayIndexOutOfBoundsException){
                null
            }

            val image = try {
                arrayOnBoardImage.getDrawable(i)
            }catch (e:ArrayIndexOutOfBoundsException){
                null
            }

            // The Drawable and String objects read above stay usable after their arrays are
            // recycled below.
            val onBoardItem = OnBoardItem(background, logo, title, subtitle, image)
            onBoardItemList.add(onBoardItem)

        }

        // Recycling must come after every read, because reading a recycled TypedArray throws.
        arrayOnBoardBackground.recycle()
        arrayOnBoardLogo.recycle()
        arrayOnBoardTitle.recycle()
        arrayOnBoardSubTitle.recycle()
        arrayOnBoardImage.recycle()

    }

    /**
     * Returns the largest of the five lengths; for example, (2,5,3,1,4) gives max1 5, max2 3 and
     * overall 5.
     */
    private fun getBiggerArraySize(arraySize1: Int, arraySize2: Int, arraySize3: Int, arraySize4: Int, arraySize5: Int): Int {
        val max1 = maxOf(arraySize1, arraySize2)
        val max2 = maxOf(arraySize3, arraySize4)
        val maxOverall = maxOf(max1, max2, arraySize5)
        return maxOverall
    }

    private fun setupViewComponents() {
        // Only the single-page type takes this branch; every other type gets the multi-page setup.
        if (WelcomeConfig.typeOfOnBoard == TypeOfOnBoardScreen.ON_BOARD_SINGLE_PAGE) {
            isSinglePage.set(true)
            setupSinglePageViewComponents.call()
        }else {
            setupMultiplePageViewComponents.call()
        }
    }

    /**
     * Creates one unselected dot per item. All dots share a single LayoutParams with margins of 8
     * raw pixels on each side, not dp.
     */
    fun setupIndicators(){

        val size = onBoardItemList.size
        // An empty item list gives an empty array, so no dots are shown.
        val indicators = arrayOfNulls<ImageView?>(size)
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.setMargins(8, 0, 8, 0)
        for(i in 0 until size){
            // The views are built with the application context, not an activity context.
            indicators[i] = ImageView(MyApplication.getAppContext())
            indicators[i]?.setImageDrawable(ContextCompat.getDrawable(
                MyApplication.getAppContext(),
                R.drawable.non_selected_item_dot))
            indicators[i]?.layoutParams = layoutParams
        }

        // Setting value directly means this method must run on the main thread.
        includeIndicatorToViewPagerContainer.value = indicators

    }

    /**
     * Recolors every child of the given container: the child at selectedPosition gets the selected
     * color and all others the unselected one. For example, position 2 with four dots highlights
     * the third. A position out of range leaves every dot unselected.
     */
    fun setCurrentIndicator(selectedPosition: Int, llOnBoardPageIndicatorContainer: LinearLayout){
        val childCount = llOnBoardPageIndicatorContainer.childCount

        for (childIndex in 0 until childCount){
            // Every child must be an ImageView, or this cast throws ClassCastException.
            val imageView = llOnBoardPageIndicatorContainer[childIndex] as ImageView
            if (childIndex == selectedPosition)
                // Both branches use the same dot drawable and differ only in the tint taken from
                // the color scheme.
                imageView.setImageDrawableColor(R.drawable.selected_item_dot, MyApplication.colorScheme.getColor(ColorType.SEPARATOR_SECONDARY, "Entry.onboarding.pageControl.selected"))
            else
                imageView.setImageDrawableColor(R.drawable.selected_item_dot, MyApplication.colorScheme.getColor(ColorType.SEPARATOR_TERTIARY, "Entry.onboarding.pageControl.notSelected"))
        }
    }

    /**
     * With four items, position 3 sets true and positions 0 to 2 set false. With an empty list the
     * target index is -1, so the flag stays false.
     */
    fun checkIfIsLastPage(position: Int) {
        if (position == onBoardItemList.size - 1)
            isLastPage.set(true)
        else {
            isLastPage.set(false)

        }
    }

}
