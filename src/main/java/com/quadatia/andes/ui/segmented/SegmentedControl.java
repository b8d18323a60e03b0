package com.quadatia.andes.ui.segmented;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.quadatia.epic.concurrent.EventBus;

import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * A custom view for use within the app.
 */
public abstract class SegmentedControl<E> extends LinearLayout implements EventBus.Listener<E> {

    /**
     * Called from every constructor, before subclass field initializers have run. Overrides must
     * not read subclass fields, and are expected to call the multi-argument init.
     */
    public abstract void init();

    /**
     * Style fields must be set before the loop, because newTextView and select read them. One
     * child is added per item, in iteration order, and every child starts unselected.
     */
    public void init (Collection<SegmentedItem<E>> items,
                      Drawable background,
                      Drawable backgroundSelected,
                      int textColor,
                      int textColorSelected,
                      float textSizeSp) {

        this.textColor = textColor;
        this.textColorSelected = textColorSelected;
        this.background = background;
        this.backgroundSelected = backgroundSelected;
        this.textSizeSp = textSizeSp;

        // Each child has weight 1, so items share the width equally; e.g. 4 items take a quarter
        // each.
        setWeightSum(items.size());

        for (SegmentedItem<E> item : items) {
            TextView childView = newTextView(item);

            select(childView, false);

            addView(childView);
        }
    }

    // set up from case where used programatically
    public SegmentedControl (Context context) {
        super(context);
        init();
    }

    // set up from case where used in xml
    public SegmentedControl (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // set up from case where used in xml with a default style
    public SegmentedControl (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Null until eventBus(...) is called. addHandler, removeHandler, clicks and the no-argument
     * setSelectedItemValue all dereference it.
     */
    private EventBus<E> eventBus;

    /** Default values here will be overridden in init */

    private Drawable background;

    private Drawable backgroundSelected;

    /**
     * Null until a selection is made. Assigning it directly does not restyle the children.
     */
    public SegmentedItem<E> selectedItem;

    private int textColor;

    private int textColorSelected;

    private float textSizeSp;

    /**
     * Subscribes this control, so values posted on the bus reach handle through the given
     * executor.
     */
    public void addHandler (Executor executor) {
        eventBus.subscriptions.add(new EventBus.Subscription<>(executor, this));
    }

    private TextView getChildTextViewAt (int index) {
        return (TextView) getChildAt(index);
    }

    private SegmentedItem<E> getItemForValue (E value) {
        // find the child view (via tag) that has the value passed in
        // and return the tag of that view

        int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View childView = getChildTextViewAt(i);

            SegmentedItem<E> item = getTag(childView);

            // Matches by identity or equals, so a null value matches an item whose value is null.
            // If nothing matches, the method returns null.
            if (item.value == value || (item.value != null && item.value.equals(value))) {
                return item;
            }
        }

        // wasn't found
        return null;
    }

    private SegmentedItem<E> getSelectedItem () {
        return selectedItem;
    }

    /**
     * Assumes every child was built by newTextView, which tags it with its item.
     */
    private SegmentedItem<E> getTag (View targetView) {
        //noinspection unchecked
        return (SegmentedItem<E>) targetView.getTag();
    }

    /**
     * Creates a child view to be used within this view.
     *
     * @param item to create the view for
     */
    private TextView newTextView (SegmentedItem<E> item) {
        TextView textView = new TextView(getContext());

        // define the layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        // Margins and padding are raw pixels, not dp.
        params.setMargins(15, 5, 15, 8);

        textView.setLayoutParams(params);

        // define the style
        textView.setPadding(25, 5, 25, 8);

        // center the text
        textView.setGravity(Gravity.CENTER);

        // set the text from the item's name
        textView.setText(item.name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        // set the tag so that we have access to the value of the item
        // when they click on the text view
        textView.setTag(item);

        // add the on click handler
        textView.setOnClickListener(itemOnClickListener);

        return textView;
    }

    public void eventBus (EventBus<E> eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void handle (E value) {
        setSelectedItemValue(value);
    }

    /**
     * A click only animates and posts the value. Highlighting changes only when the bus delivers
     * the value back through handle.
     */
    private final OnClickListener itemOnClickListener = new OnClickListener() {


        @Override
        public void onClick (View v) {
            AndesAnimationCommon.animateScale(v);

            // get the value from the tag and post it to the event bus
            SegmentedItem<E> item = getTag(v);

            // An item with a null value posts null.
            eventBus.post(item.value);
        }
    };

    public void removeHandler (Executor executor) {
        // Removal uses a new Subscription instance, so it matches the stored one only through
        // Subscription.equals.
        eventBus.subscriptions.remove(new EventBus.Subscription<>(executor, this));
    }

    private void select (TextView textView,
                         boolean isSelected) {

        // when it's selected, change the background color
        int textColor;
        if (isSelected) {
            // make it bold
            textView.setTypeface(null, Typeface.BOLD);
            textView.setBackground(backgroundSelected);
            textColor = this.textColorSelected;
        } else {
            // unbold it
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setBackground(background);
            textColor = this.textColor;
        }

        textView.setTextColor(textColor);
    }

    /**
     * Children are compared by reference, so a null item clears every highlight.
     */
    private void setSelectedItem (SegmentedItem<E> item) {
        selectedItem = item;

        // find the child view (via tag) that is associated with the item's value
        // and select it

        int childViewCount = getChildCount();

        for (int i = 0; i < childViewCount; i++) {
            TextView childView = getChildTextViewAt(i);

            select(childView, getTag(childView) == item);
        }
    }

    public void setSelectedItemValue () {
        // Re-applies the bus's current value, e.g. after the views are rebuilt.
        setSelectedItemValue(eventBus.value);
    }

    public void setSelectedItemValue (E value) {
        SegmentedItem<E> item = getItemForValue(value);

        setSelectedItem(item);
    }

    public E getSelectedItemValue () {
        // Requires a selection: selectedItem is null before the first selection or after an
        // unmatched value.
        SegmentedItem<E> item = getSelectedItem();

        return item.value;
    }
}
