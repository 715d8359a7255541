/*
 * A settings row with a seek bar that picks an integer between minValue and maxValue and stores it
 * under "mMySeekBarWeb" in the default shared preferences. Each bind reads the stored value
 * (default 19) and places the bar at that value's offset from minValue. It shows the number
 * through toBengaliDigits. Dragging updates that number and resizes a sample text view to the
 * chosen size, and the value is written back only when the user releases the thumb.
 */
package com.elrevio.yoursalat.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.elrevio.yoursalat.R;

public class SeekBarPreference extends Preference {

    /**
     * The bar itself works in offsets from minValue, so with 15 and 30 its range is 0 to 15.
     */
    public int minValue = 15;
    public int maxValue = 30;
    /**
     * Overwritten from preferences on every bind and on every progress change; this is the value
     * saved when tracking stops.
     */
    public int currentValue = 19;

    public SeekBarPreference(Context context) {
        super(context);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor assigns preference_seekbar, the layout that holds the seekbar,
        // seekbar_value and tvNumber views looked up in onBindViewHolder.
        setLayoutResource(R.layout.preference_seekbar);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks the string once and swaps each ASCII digit for the entry at the same index in
     * bn_digits; any other character passes through unchanged. For example, "19" becomes
     * bn_digits[1] followed by bn_digits[9].
     */
    public final String toBengaliDigits(String englishNumber)
    {
        Character[] bn_digits = { 0x09E6, 0x09E7, 0x09E8, 0x09E9, 0x09EA,
                0x09EB, 0x09EC, 0x09ED, 0x09EE, 0x09EF };

        Character[] en_digits = { '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9' };

        StringBuilder sb = new StringBuilder();
        for (char c : englishNumber.toCharArray()) {
            // The break stops the search once a digit is replaced, so the new character is not
            // compared again.
            for (int i = 0; i < 10; i++) {
                if (c == en_digits[i]) {
                    c = bn_digits[i];
                    break;
                }
            }
            sb.append(c);
        }

        return sb.toString();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = settings.edit();

        // The row itself is made non-clickable, which leaves the seek bar as the part that takes
        // input.
        holder.itemView.setClickable(false);

        final SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        seekBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        // The default 19 matches the field's initial value, so a first launch shows 19.
        currentValue = settings.getInt("mMySeekBarWeb", 19);

        seekBar.setMax(maxValue - minValue);
        // Example: a stored 19 gives progress 4 on a bar whose maximum is 30 - 15 = 15.
        seekBar.setProgress(currentValue - minValue);

        final TextView valueView = (TextView) holder.itemView.findViewById(R.id.seekbar_value);
        // The sample text stays hidden until the bar is first moved.
        valueView.setVisibility(View.GONE);

        final TextView numberView = (TextView) holder.itemView.findViewById(R.id.tvNumber);
        numberView.setText(toBengaliDigits(String.valueOf(currentValue)));

        // The listener is attached after setProgress above, so the initial positioning does not
        // fire onProgressChanged or show the sample.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverse of the mapping used at bind time: progress 4 gives 4 + 15 = 19.
                currentValue = progress + minValue;
                valueView.setVisibility(View.VISIBLE);
                // TextView.setTextSize(float) takes scaled pixels, so the sample is drawn at
                // currentValue sp.
                valueView.setTextSize(currentValue);
                numberView.setText(toBengaliDigits(String.valueOf(currentValue)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved once per drag rather than on every step; apply() writes the value
                // asynchronously.
                editor.putInt("mMySeekBarWeb", currentValue).apply();
            }
        });
    }
}
