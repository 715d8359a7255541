/*
 * Shows a donation screen where three account cards and three copy icons each put a fixed account
 * number on the system clipboard and confirm it with a short Snackbar. onCreateView inflates the
 * layout and wires all six click listeners, and each card and its matching icon copy the same text
 * and show the same message. All handlers share the clipboardManager and clipData fields, and each
 * click reassigns them before use. onResume sets the toolbar title, passes 3 to the activity's
 * selectMenuItem and turns the drawer indicator back on.
 */
package app.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.google.android.material.snackbar.Snackbar;

public class DonateFragment extends Fragment {
    /**
     * Set on each click from the host activity. If no click has happened while an activity was
     * attached, it stays null and no clip is written.
     */
    public ClipboardManager clipboardManager;
    /**
     * Rebuilt on every click and labelled with the app name string. Only the copied text differs
     * between the card/icon pairs.
     */
    public ClipData clipData;


    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to
     * container itself. Every listener captures root as the anchor for its Snackbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_donate, container, false);

        CardView bkash = root.findViewById(R.id.card_bkash);
        // The clipboard service and the clip are looked up inside the click rather than once at
        // creation, so each click uses whatever activity is attached at that moment.
        bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "01700000000");
                }
                // While detached, getActivity() is null and the fields keep their earlier values,
                // so this writes the previous clip if a manager was obtained before, and skips the
                // write if none ever was.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                // Shown after the copy attempt in every case. It is anchored to root so Snackbar
                // can find a parent layout to attach to.
                Snackbar snackbar = Snackbar.make(root,  "বিকাশ একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                // With a null listener, Snackbar hides the action button, so no "Action" text
                // appears on the bar.
                snackbar.setAction("Action", null);
                // getView returns the bar's own layout, so colouring it changes the background for
                // this Snackbar only.
                View subView = snackbar.getView();
                // The colour lookup needs a Context. When the fragment is detached, the bar keeps
                // its default background.
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });


        // Repeats the card's handler line for line, so tapping either the card or the icon gives
        // the same clip and message. A change to one should be mirrored in the other.
        ImageView copyBKash = root.findViewById(R.id.copy_bkash);
        copyBKash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "01700000000");
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                Snackbar snackbar = Snackbar.make(root, "বিকাশ একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                View subView = snackbar.getView();
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });

        // The second pair copies text that differs from the first and third pairs, which both copy
        // the same number.
        CardView roket = root.findViewById(R.id.card_roket);
        roket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "017000000001");
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                Snackbar snackbar = Snackbar.make(root, "রকেট একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                View subView = snackbar.getView();
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });
        ImageView copyRokey = root.findViewById(R.id.copy_roket);
        copyRokey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "017000000001");
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                Snackbar snackbar = Snackbar.make(root, "রকেট একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                View subView = snackbar.getView();
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });
        // The third pair copies the same text as the first pair but shows its own message.
        CardView naghad = root.findViewById(R.id.card_naghad);
        naghad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "01700000000");
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                Snackbar snackbar = Snackbar.make(root, "নগদ একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                View subView = snackbar.getView();
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });
        ImageView copyNagad = root.findViewById(R.id.copy_nagad);
        copyNagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create a new text clip to put on the clipboard
                if(getActivity()!=null){
                    clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                    clipData = ClipData.newPlainText(getActivity().getResources().getString(R.string.app_name), "01700000000");
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                Snackbar snackbar = Snackbar.make(root, "নগদ একাউন্ট কপি হয়েছে", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                View subView = snackbar.getView();
                if(getActivity()!=null) {
                    subView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbarBackground));
                }
                snackbar.show();
            }
        });


        // The listeners hold root, so they live exactly as long as this view hierarchy.
        return root;
    }

    /**
     * Runs on every return to this fragment, including back navigation from SubListFragment2,
     * which turns the drawer indicator off. That is why the title, the selected menu item and the
     * drawer icon are restored here and not in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both calls cast the host to MainActivity. The value 3 is passed unchanged to its
        // selectMenuItem.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.donate);
            ((MainActivity) getActivity()).selectMenuItem(3);

        }
        // drawerToggle is a static field on MainActivity and is called outside the null check.
        // SubListFragment2 disables this same indicator, so re-enabling it here brings the drawer
        // icon back.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);

    }
}
