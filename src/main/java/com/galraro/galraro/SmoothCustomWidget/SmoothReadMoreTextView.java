/*
 * A TextView that shows its text collapsed with a tinted, underlined "read more" label, and
 * switches to the full text with an optional "read less" label when the label is tapped. The
 * public setText override stores the raw text and buffer type. Every redisplay then goes through
 * the private setText and getTrimmedText, which pick the collapsed or expanded form from readMore
 * and trimMode. In line mode the cut point comes from lineEndIndex, which onLayout recomputes from
 * the laid-out lines before redisplaying; in length mode it comes from trimLength.
 * ReadMoreClickableSpan flips readMore and redisplays, and LinkMovementMethod delivers taps to it.
 */
package com.galraro.galraro.SmoothCustomWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import com.galraro.galraro.R;

public class SmoothReadMoreTextView extends AppCompatTextView {

    private int trimLength;
    private CharSequence text;
    private BufferType bufferType;
    /**
     * True means the collapsed form is shown; the clickable span flips it.
     */
    private boolean readMore = true;
    private int colorClickableText;
    private SpannableString trimCollapsedText;
    private SpannableString trimExpandedText;
    private ReadMoreClickableSpan viewMoreSpan;
    private int trimLines;
    /**
     * Character offset where the last allowed line ends, or -1 when the text has fewer lines than
     * trimLines. It is only set in onLayout.
     */
    private int lineEndIndex;
    private boolean showTrimExpandedText;
    // 0: trim by lines, 1: trim by length
    private int trimMode;
    private int colorAlpha;

    public SmoothReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by their index in the styleable. The defaults are 1400 characters,
        // alpha 170, 8 lines, the expanded label shown, and mode 0.
        TypedArray a = context.obtainStyledAttributes(attrs, com.galraro.galraro.R.styleable.ReadMoreTextView);

        //retrieving values from attributes
        trimLength = a.getInt(5, 1400);
        int trimCollapsedTextId = a.getResourceId(3, R.string.read_more);
        int trimExpandedTextId = a.getResourceId(4, R.string.read_less);
        colorAlpha = a.getInt(0, 170);
        colorClickableText = getCurrentTextColor();

        // alpha component of the clickable text color taken from attributes
        colorClickableText = ColorUtils.setAlphaComponent(getCurrentTextColor(), colorAlpha);

        //initializing fields
        trimCollapsedText = new SpannableString(getResources().getString(trimCollapsedTextId));
        // Adding underline after initializing the Collapsed Text
        trimCollapsedText.setSpan(new UnderlineSpan(), 0, trimCollapsedText.length(), 0);
        trimCollapsedText.setSpan(new ForegroundColorSpan(colorClickableText), 0, trimCollapsedText.length(), 0);

        trimExpandedText = new SpannableString(getResources().getString(trimExpandedTextId));
        // Adding underline after initializing the Expanded Text
        trimExpandedText.setSpan(new UnderlineSpan(), 0, trimExpandedText.length(), 0);
        trimExpandedText.setSpan(new ForegroundColorSpan(colorClickableText), 0, trimExpandedText.length(), 0);

        trimLines = a.getInt(6, 8);
        showTrimExpandedText = a.getBoolean(2, true);
        trimMode = a.getInt(7, 0);
        a.recycle();
        viewMoreSpan = new ReadMoreClickableSpan();
        setText();
    }

    private void setText() {
        super.setText(getDisplayableText(), bufferType);
        // needed so the clickable span receives clicks
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence getDisplayableText() {
        return getTrimmedText(text);
    }


    @Override
    //setting text with desired BufferType
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        bufferType = type;
        setText();
    }

    // getting text with colour and onclick
    private CharSequence getTrimmedText(CharSequence text) {
        // Mode 1 only trims text longer than trimLength, while mode 0 always goes through the
        // collapsed or expanded form; any other mode value shows the text unchanged.
        if (trimMode == 1 && text != null && text.length() > trimLength) {
            if (readMore) {
                return updateCollapsedText();
            } else {
                return updateExpandedText();
            }
        } else if (trimMode == 0) {
            if (readMore) {
                return updateCollapsedText();
            } else {
                return updateExpandedText();
            }
        }
        return text;
    }

    //trims the text and adds "<viewType label>" at end of trimmed text
    private CharSequence updateCollapsedText() {

        int trimEndIndex = text.length();
        switch (trimMode) {
            case 0:
                // Room is kept for "... ", the extra space and the label: with lineEndIndex 300
                // and a 9-character label the cut is at 300 - 14 = 286. A negative result, such as
                // when lineEndIndex is -1, falls back to trimLength + 1.
                trimEndIndex = (lineEndIndex - (4 + trimCollapsedText.length() + 1));
                if (trimEndIndex < 0) {
                    trimEndIndex = trimLength + 1;
                }
                break;
            case 1:
                // With the default of 1400, this keeps the first 1401 characters.
                trimEndIndex = trimLength + 1;

        }
        SpannableStringBuilder builder = null;

        // If the cut point is past the end of the text, for example the 1401 fallback on short
        // text, the builder throws and the untrimmed text is shown instead.
        try {
            builder = new SpannableStringBuilder(text, 0, trimEndIndex)
                    .append("... ")
                    .append(" ")
                    .append(trimCollapsedText);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }


        return addClickableSpan(builder, trimCollapsedText);
    }

    //appends expanded text viewType with the original text while expanding the TextView
    private CharSequence updateExpandedText() {
        // With the label turned off, the expanded text carries no clickable span, so it can't be
        // collapsed again by tapping.
        if (showTrimExpandedText) {

            SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, text.length())
                    .append(" ")
                    .append(trimExpandedText);

            return addClickableSpan(builder, trimExpandedText);
        }
        return text;
    }

    // creates a clickable span
    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence trimText) {
        try {
            // The span covers only the trailing label, so taps elsewhere in the text do not
            // toggle.
            builder.setSpan(viewMoreSpan, builder.length() - trimText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    //sets the maximum number of characters displayed initially when trimming by length
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        setText();
    }

    //set read more span color
    public void setColorClickableText(int color) {
        // This changes only the color applied in updateDrawState; the ForegroundColorSpan already
        // on the labels keeps the color from construction.
        this.colorClickableText = color;
    }

    //sets Collapsed Text viewType while making textViewType collapsed
    public void setTrimCollapsedText(SpannableString text) {
        // The new label is used as given, without the underline and color spans the constructor
        // adds.
        this.trimCollapsedText = text;
    }

    //sets Expanded Text viewType while making textViewType expanded
    public void setTrimExpandedText(SpannableString text) {
        this.trimExpandedText = text;
    }

    //setting trim mode
    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    //set trim lines
    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    // finds index untill we need to trim the text
    private void refreshLineEndIndex() {
        try {
            // A trimLines of 0 cuts at the end of the first line.
            if (trimLines == 0) {
                lineEndIndex = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() >= trimLines) {
                lineEndIndex = getLayout().getLineEnd(trimLines - 1);
            } else {
                lineEndIndex = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout runs first so getLayout reflects the current width before the cut point
        // is recomputed and the text redisplayed.
        refreshLineEndIndex();
        setText();
    }

    //clickable span that toggles state on click
    private class ReadMoreClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            readMore = !readMore;
            setText();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // label's look comes from the spans set in the constructor.
            ds.setColor(colorClickableText);
        }

    }
}
