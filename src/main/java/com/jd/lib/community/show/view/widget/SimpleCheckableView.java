/*
 * A checkable row of an icon and a label that swaps both between an unchecked and a checked look.
 * The checked drawable and text colour come from XML attributes. The unchecked look is captured
 * from the inflated children in onFinishInflate, so setChecked may only run after inflation.
 * Listeners are notified only when the state really changes.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.community.R;

public class SimpleCheckableView extends LinearLayout implements Checkable{

    private ImageView iconView;
    private TextView textView;

    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;

    private int uncheckedTextColor;
    private int checkedTextColor;

    private OnCheckedChangeListener listener;

    public final void setListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }

    public SimpleCheckableView(Context context) {
        this(context, null);
    }

    public SimpleCheckableView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SimpleCheckableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With no checkedTextColor attribute the checked label turns white; with no
        // checkedDrawable attribute the icon is cleared when checked.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleCheckableView, defStyleAttr, 0);
        checkedDrawable = array.getDrawable(R.styleable.SimpleCheckableView_checkedDrawable);
        checkedTextColor = array.getColor(R.styleable.SimpleCheckableView_checkedTextColor, Color.WHITE);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.simple_check_view_image_view);
        textView = findViewById(R.id.simple_check_view_text_view);

        // Captures the icon and text colour the children were inflated with, so unchecking
        // restores exactly those values; both child IDs must be present in the layout.
        uncheckedDrawable = iconView.getDrawable();
        uncheckedTextColor = textView.getCurrentTextColor();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing and does not notify the listener, which
        // gets no arguments and must call isChecked to learn the new state.
        if(this.checked != checked){
            this.checked = checked;
            if(this.checked){
                iconView.setImageDrawable(checkedDrawable);
                textView.setTextColor(checkedTextColor);
            }else{
                iconView.setImageDrawable(uncheckedDrawable);
                textView.setTextColor(uncheckedTextColor);
            }
            if(listener != null){
                listener.onCheckedChanged();
            }
        }
    }

    private boolean checked = false;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {

    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }
}
