/*
 * Handles a tap on a viewer item by opening a bottom sheet with copy and share actions for that
 * chapter. The text is the chapter name, a blank line, then its index field. Anything shaped like
 * an HTML tag is removed before the text is copied or shared. The adapter supplies the context for
 * the inflater, the clipboard, the resources and the activity start.
 */
package app.viewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.elrevio.yoursalat.R;

import yoursalat.model.Chapter;

public class ShareSheetClickListener implements View.OnClickListener {

    public final ViewerAdapter adapter;
    public final Chapter item;

    public ShareSheetClickListener(ViewerAdapter adapter, Chapter item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Built once per tap and captured by both inner listeners, so copy and share work on the
        // same text.
        String content = item.name+"\n\n"+ item.index;

        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.bottom_sheet_dialog,null);
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(adapter.context);

        LinearLayout copy = view.findViewById(R.id.copy_layout);
        LinearLayout share = view.findViewById(R.id.share_layout);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern removes every run from a < to the next >, so "<b>word</b> text"
                // becomes "word text".
                String copytext = content.replaceAll("<[^>]*>", "");
                ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name),copytext);
                // When there is no clipboard service the copy is skipped, but the toast below
                // still shows.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(adapter.context,"\u0986\u09b0\u09cd\u099f\u09bf\u0995\u09c7\u09b2\u099f\u09bf \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7",Toast.LENGTH_SHORT).show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sharetext = content.replaceAll("<[^>]*>", "");

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,adapter.context.getResources().getString(R.string.app_name));
                // createChooser asks the user to pick the receiving app each time.
                adapter.context.startActivity(Intent.createChooser(shareIntent, "Share text"));
            }
        });


        // The sheet shows the inflated layout whose copy and share rows were wired above.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }
}
