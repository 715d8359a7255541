/*
 * Tests the reader screen: ViewerActivity loads chapters into a ViewPager backed by ViewerAdapter,
 * and each page is bound with the stored text size and Arabic font. Before each test the
 * DatabaseHelper singleton is dropped and createDatabase() runs on a new helper. Other cases cover
 * the tap sheet that copies and shares a chapter, the long press that makes text selectable, and
 * the first-run dialog, which shows once while the ad banner whose load failed is hidden.
 */
package com.elrevio.yoursalat.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DatabaseHelper;
import app.viewer.ViewerAdapter;
import com.elrevio.yoursalat.R;
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import yoursalat.model.Chapter;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    @Before
    public void copyDatabase() {
        DatabaseHelper.instance = null;
        DatabaseHelper.getInstance(ctx).createDatabase();
    }

    static ViewerActivity startReader() throws InterruptedException {
        ViewerActivity a = Robolectric.buildActivity(ViewerActivity.class).setup().get();
        // The adapter fills asynchronously, so this polls up to 500 times with 10 ms sleeps, about
        // five seconds, idling the main looper each time.
        for (int i = 0; i < 500 && a.adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Measuring and laying out at 480 by 800 pixels makes the pager create and bind its first
        // page.
        a.viewPager.measure(exactly(480), exactly(800));
        a.viewPager.layout(0, 0, 480, 800);
        return a;
    }

    static ViewerAdapter.ViewHolder page(ViewerActivity a) {
        // Child 0 of the ViewPager is its inner RecyclerView, which holds the page holders.
        RecyclerView rv = (RecyclerView) a.viewPager.getChildAt(0);
        return (ViewerAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
    }

    static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void storedTextSizeReachesTheBoundPage() throws Exception {
        // A stored size of 25 gives page text of 25 and a title one point larger, 26.
        prefs.edit().putInt("mMySeekBarWeb", 25).commit();
        ViewerAdapter.ViewHolder h = page(startReader());
        assertEquals(25f, h.contentView.getTextSize(), 0.01);
        assertEquals(26f, h.titleView.getTextSize(), 0.01);
    }

    @Test
    public void arabicRunsGetTheChosenFontAndBoldTagsBecomeSpans() {
        Chapter c = new Chapter("T");
        // The chapter body holds HTML: "a <b>bold</b> بسم" becomes "a bold بسم", with bold on
        // characters 2 to 6 and the Arabic run starting at 7.
        c.index = "a <b>bold</b> بسم";
        ArrayList<Chapter> items = new ArrayList<>();
        items.add(c);
        ViewerAdapter adapter = new ViewerAdapter(ctx, items);
        ViewerAdapter.ViewHolder h = (ViewerAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
        for (String font : new String[] {"Me_Quran.ttf", "Unknown.ttf"}) {
            prefs.edit().putString("ARABIC_FONT", font).commit();
            adapter.onBindViewHolder(h, 0);
            Spanned text = (Spanned) h.contentView.getText();
            assertEquals("a bold بسم", text.toString());
            StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
            assertEquals(Typeface.BOLD, bold.getStyle());
            assertEquals(2, text.getSpanStart(bold));
            assertEquals(6, text.getSpanEnd(bold));
            CalligraphyTypefaceSpan[] arabic = text.getSpans(0, text.length(), CalligraphyTypefaceSpan.class);
            assertEquals(1, arabic.length);
            assertEquals(7, text.getSpanStart(arabic[0]));
            TextPaint paint = new TextPaint();
            arabic[0].updateDrawState(paint);
            // An unknown font name falls back to Noore_Huda.ttf; assertSame works because
            // TypefaceUtils returns its cached Typeface for a path.
            String path = font.equals("Me_Quran.ttf") ? "fonts/Me_Quran.ttf" : "fonts/Noore_Huda.ttf";
            assertSame(TypefaceUtils.load(ctx.getAssets(), path), paint.getTypeface());
        }
        // A chapter without a footnote hides the footnote view.
        assertEquals(View.GONE, h.footnoteView.getVisibility());
        assertEquals(Typeface.BOLD, h.titleView.getTypeface().getStyle());
    }

    @Test
    public void tappingAPageCopiesAndSharesTitleAndTextWithoutTags() throws Exception {
        ViewerActivity a = startReader();
        ViewerAdapter.ViewHolder h = page(a);
        Chapter c = a.adapter.items.get(0);
        // The text is changed after binding, so the expected copy (name, blank line, text without
        // tags) proves copying reads the chapter model at tap time.
        c.index = "<b>x</b> y";
        String expected = c.name + "\n\nx y";
        h.parentLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.copy_layout).performClick();
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("\u0986\u09b0\u09cd\u099f\u09bf\u0995\u09c7\u09b2\u099f\u09bf \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.share_layout).performClick();
        // Sharing wraps a send intent in a chooser, whose EXTRA_INTENT carries the text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        // A long press turns on text selection in the page body.
        h.parentLayout.performLongClick();
        assertTrue(h.contentView.isTextSelectable());
    }

    @Test
    public void firstRunDialogShowsOnceAndTheFailedBannerIsHidden() throws Exception {
        ViewerActivity a = startReader();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The banner's load failure is posted to the main looper and reaches its listener during
        // loading, so the banner is hidden by now.
        assertEquals(View.GONE, a.findViewById(R.id.adView_view_YourSalat).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        startReader();
        // The second start adds no dialog, so pressing the positive button recorded that the first
        // run is over.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
