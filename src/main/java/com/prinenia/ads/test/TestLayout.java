/*
 * Builds a black horizontal strip with two numeric fields, PAGE and POSITION, and a "TestAds"
 * button that passes the entered numbers to AdsManager.testAds or reports an error through the
 * listener. The constructors only call the LinearLayout ones, so nothing appears until
 * initializationView is called. That method clears and rebuilds the children and wires the button.
 * The listener and activity it receives are captured by the click handler and used on every later
 * tap.
 */
package com.prinenia.ads.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prinenia.ads.InterstitialAdsListener;
import com.prinenia.ads.R;
import com.prinenia.ads.manager.AdsManager;

public class TestLayout extends LinearLayout {

    public  TestLayout(Context context) {
        super(context);
    }

    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The four-argument LinearLayout constructor exists only from API 21, so inflating with a
     * default style resource needs that level.
     */
    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Safe to call more than once: removeAllViews drops the earlier fields and button, so each
     * call leaves exactly three children. The last listener and activity passed are the ones the
     * button uses.
     */
    public void initializationView(InterstitialAdsListener interstitialAdsListener, Activity activity) {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        // Each field has weight 1 of this sum of 2. The button has no weight and keeps its natural
        // width, so the two fields split whatever width it leaves.
        setWeightSum(2);
        setBackgroundColor(Color.BLACK);
        final EditText editTextPage = new EditText(getContext());
        LayoutParams pageParams = new LayoutParams(0, LayoutParams.MATCH_PARENT,1);
        editTextPage.setTextColor(Color.WHITE);
        pageParams.gravity = Gravity.CENTER_VERTICAL;
        // setTextAlignment exists only from API 17. Below that, the fields rely on the gravity set
        // next, which centres vertically only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPage.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        editTextPage.setGravity(Gravity.CENTER_VERTICAL);
        editTextPage.setMaxLines(1);
        // Number input without the signed flag takes digits only, so parsing can fail mainly on
        // values beyond the int range.
        editTextPage.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPage.setHint("PAGE");
        // getDimension already returns pixels, so the size is given in PX to avoid scaling it a
        // second time.
        editTextPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        editTextPage.setTextColor(Color.GREEN);
        editTextPage.setHintTextColor(Color.YELLOW);
        editTextPage.setBackgroundColor(Color.BLACK);
        addView(editTextPage,pageParams);
        editTextPage.invalidate();

        final EditText editTextPosition = new EditText(getContext());
        LayoutParams positionParams = new LayoutParams(0, LayoutParams.MATCH_PARENT,1);
        positionParams.gravity = Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPosition.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        editTextPosition.setGravity(Gravity.CENTER_VERTICAL);
        editTextPosition.setMaxLines(1);
        editTextPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPosition.setHint("POSITION");
        editTextPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        editTextPosition.setTextColor(Color.GREEN);
        editTextPosition.setHintTextColor(Color.YELLOW);
        editTextPosition.setBackgroundColor(Color.BLACK);
        addView(editTextPosition,positionParams);
        editTextPosition.invalidate();

        Button button = new Button(getContext());
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        button.setText("TestAds");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        button.setBackgroundColor(Color.BLACK);
        button.setTextColor(Color.GREEN);
        addView(button,buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields, and numbers too long for an int, stay 0, and 0 means "not given" in
                // the check below.
                int page=0, position=0;
                try {
                    if(!editTextPage.getText().toString().equals(""))
                        page= Integer.parseInt(editTextPage.getText().toString());
                    if(!editTextPosition.getText().toString().equals(""))
                        position= Integer.parseInt(editTextPosition.getText().toString());
                } catch (NumberFormatException e) {
                }
                // Both values must be nonzero. For example, page "3" with position empty leaves
                // position 0 and goes to the error branch. A page too long for an int throws
                // before position is parsed, so both stay at their starting 0.
                if(page!=0&&position!=0){
                    AdsManager.testAds(page , position,interstitialAdsListener,activity);
                }else{
                    // The first argument is the source tag passed to the listener, and the second
                    // is the message shown for missing or zero input.
                    interstitialAdsListener.onAdsError("AdsManager-Test","Parameters page and position mast be enter add greater then 0!");
                }
            }
        });


    }
}
