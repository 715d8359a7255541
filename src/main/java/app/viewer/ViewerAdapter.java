/*
 * Binds a list of chapters to RecyclerView rows, each with a title, a content text built from the
 * chapter's index field, and footnote views that are always hidden. Each bind reads the chosen
 * Arabic font and text size from the default shared preferences. It puts that font on every run of
 * Arabic characters, then turns <b>…</b> pairs into bold spans and removes the tags. Each row gets
 * a long-press listener that enables text selection and a click listener that opens the
 * copy-and-share sheet. The itemView and spannable fields hold only the most recently created row
 * view and the most recently built text.
 */
package app.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.PreferenceManager;

import com.elrevio.yoursalat.R;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yoursalat.model.Chapter;

public class ViewerAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Chapter> items;
    public LayoutInflater inflater;

    public ViewerAdapter(Context context, ArrayList<Chapter> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    public View itemView;
    public SpannableStringBuilder spannable;

    // binds an item to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        Chapter item = items.get(position);
        holder.titleView.setText(item.name);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        String font_name = sp.getString("ARABIC_FONT","Amiri_Regular.ttf");

        String font_path;
        // Any stored name other than the three listed falls back to Noore_Huda. Amiri_Regular.ttf
        // is used when no preference is stored.
        if(font_name.matches("Al_qalam_quran_majeed.ttf")){
            font_path = "fonts/Al_qalam_quran_majeed.ttf";
        }else if(font_name.matches("Amiri_Regular.ttf")){
            font_path = "fonts/Amiri_Regular.ttf";
        }else if(font_name.matches("Me_Quran.ttf")){
            font_path = "fonts/Me_Quran.ttf";
        }else{
            font_path = "fonts/Noore_Huda.ttf";
        }

        final String SETTING_WEB = "mMySeekBarWeb";
        // All sizes come from one stored value, which defaults to 19: the title gets 20, the
        // content 19, the footnote title 16 and the footnote 15 sp.
        int user_text_size_web = sp.getInt(SETTING_WEB,19);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,user_text_size_web +1);
        holder.footnoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, user_text_size_web - 4);
        holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,user_text_size_web);
        holder.footnoteTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,user_text_size_web-3);

        Pattern mRegex;
        mRegex = Pattern.compile("\\p{InArabic}+");
        // Both matchers start on an empty string and are reset to the real text before use.
        Matcher mMatcher = mRegex.matcher("");

        Pattern mRegexNumber;
        mRegexNumber = Pattern.compile("\\d+");
        Matcher mMatcher2 = mRegexNumber.matcher("");

        final String number = item.index;
        String bold_pattern = "<b>([^<]*)</b>";

            if(number!=null) {
                spannable = new SpannableStringBuilder(number);

                // Arabic runs are styled before the tags are removed, and the builder shifts their
                // spans as tags are deleted.
                mMatcher.reset(number);
                // Arabic text gets the selected Arabic font
                while (mMatcher.find()) {
                    String footerPath="";
                    footerPath=font_path;
                    CalligraphyTypefaceSpan footerSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), footerPath));
                    spannable.setSpan(footerSpan, mMatcher.start(), mMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                boolean noBoldFound = false;

                // turn <b>...</b> into bold spans and strip the tags
                while (!noBoldFound) {
                    // The text is matched again on each pass because every pass deletes tags and
                    // moves positions. Because of [^<]*, a bold pair with another tag inside is
                    // never matched. The loop ends when no plain pair is left.
                    Pattern style_bold = Pattern.compile(bold_pattern, Pattern.MULTILINE);
                    Matcher bold_matcher = style_bold.matcher(spannable.toString());
                    if (bold_matcher.find()) {

                        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                        // For example, "a<b>xy</b>c" matches from 1 to 10. Deleting 6 to 10 leaves
                        // "a<b>xyc", then deleting 1 to 4 leaves "axyc" with the bold span on
                        // "xy". The closing tag is removed first so that the start index stays
                        // valid.
                        spannable.setSpan(boldSpan, bold_matcher.start(), bold_matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannable.delete(bold_matcher.end() - 4, bold_matcher.end());
                        spannable.delete(bold_matcher.start(), bold_matcher.start() + 3);
                    } else {
                        noBoldFound = true;
                    }
                }

                holder.contentView.setText(spannable);
            } else {
                // A null index shows empty content, which also clears text left over from a
                // recycled row.
                holder.contentView.setText("");
            }
        holder.parentLayout.setOnLongClickListener(new TextSelectListener(ViewerAdapter.this, holder));
        holder.parentLayout.setOnClickListener(new ShareSheetClickListener(ViewerAdapter.this,item));
        // Footnote views are hidden on every bind, whatever the item holds.
        holder.footnoteTitleView.setVisibility(View.GONE);
        holder.footnoteView.setVisibility(View.GONE);
        holder.footnoteDivider.setVisibility(View.GONE);
    }


    /**
     * Looks up the row's views once, when the row is created. The title always gets the bundled
     * Kalpurush font in bold.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView,contentView,footnoteView,footnoteTitleView;
        public View footnoteDivider;
        public LinearLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_linear);
            titleView = itemView.findViewById(R.id.viewer_title);
            contentView = itemView.findViewById(R.id.viewer_content);
            footnoteView = itemView.findViewById(R.id.footnote);
            footnoteDivider = itemView.findViewById(R.id.footnote_divider);
            footnoteTitleView = itemView.findViewById(R.id.footNoteTitle);
            // Loaded from the assets once for each new holder, not on each bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Kalpurush.ttf");
            titleView.setTypeface(typeface);
            titleView.setTypeface(titleView.getTypeface(),Typeface.BOLD);
        }
    }

    // creates a view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // With attachToRoot set to false, the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        itemView = inflater.inflate(R.layout.viewer_layout, parent,
                false);
        return new ViewHolder(itemView);
    }
}
