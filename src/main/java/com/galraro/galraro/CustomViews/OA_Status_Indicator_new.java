/*
 * A compound view that inflates a single status image and swaps its drawable according to the
 * numeric order status passed to setStatus.
 */
package com.galraro.galraro.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galraro.galraro.R;

public class OA_Status_Indicator_new extends RelativeLayout {

    View rootView;
    ImageView statusImg;

    public OA_Status_Indicator_new(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Inflates the layout into this view itself, then looks up statusImg from that tree. The
     * constructor runs this before any setter can be called.
     */
    private void init(Context context) {
        rootView = inflate(context, R.layout.new_status_indicator, this);
        statusImg = rootView.findViewById(R.id.statusImg);
    }

    /**
     * The long is narrowed to int before matching. Statuses 3 and 4 both show the fourth image,
     * and any value outside -1 to 4 leaves the current image unchanged.
     */
    public void setStatus(long status) {
        switch ((int) status) {
            case -1:
                setReject();
                break;
            case 0:
                setOne();
                break;
            case 1:
                setTwo();
                break;
            case 2:
                setThree();
                break;
            case 3:
                setFour();
                break;
            case 4:
                setFour();
                break;
        }
    }

    public void setOne() {
        statusImg.setImageResource(R.drawable.order_status_1);
    }

    public void setTwo() {
        statusImg.setImageResource(R.drawable.order_status_2);
    }

    private void setThree() {
        statusImg.setImageResource(R.drawable.order_status_3);
    }

    private void setFour() {
        statusImg.setImageResource(R.drawable.order_status_4);
    }

    public void setReject(){

    }

}
