/*
 * Shows a titled list of Chapter items in a RecyclerView and turns a row tap into navigation:
 * either launching ViewerActivity with an integer "position" extra, or swapping in a
 * SubListFragment2 that holds a hard-coded nested chapter list. newInstance packs the list and
 * title into the argument Bundle. onCreateView copies them into the static cachedItems and
 * sectionTitle, builds the adapter and divider, turns the host toolbar into a back button and
 * installs the click listener. The click listener and onResume both read the static sectionTitle,
 * so they see whichever instance wrote it last. The host must be MainActivity, because its static
 * drawerToggle is used and onResume casts to it.
 */
package app.salat.core.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.core.ItemClickSupport;
import app.menu.SubListFragment2;
import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.elrevio.yoursalat.viewer.ViewerActivity;
import yoursalat.adapter.SubItemAdapter;
import yoursalat.model.Chapter;

import java.util.ArrayList;

/**
 * Fragment whose row-click behaviour depends entirely on which title literal it was created with;
 * a title matching none of the literals gives a list whose taps do nothing.
 */
public class ItemListFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this fragment; it is overwritten each
     * time an instance with arguments creates its view.
     */
    public static String sectionTitle;
    /**
     * Static like sectionTitle; it holds the list most recently read from arguments, and items and
     * the adapter refer to this same list object.
     */
    public static ArrayList<Chapter> cachedItems;
    /**
     * Created anew on every onCreateView call over the current items list.
     */
    public SubItemAdapter adapter;
    /**
     * Loaded from resources only while an activity is attached; if it stays null the decoration
     * keeps its default drawable.
     */
    public Drawable divider;
    /**
     * Holds the nested list fragment built by the latest click that opens one; each such click
     * replaces it.
     */
    public Fragment contentFragment;
    public RecyclerView recyclerView;
    /**
     * A fresh transaction is begun for each nested-list click and committed at once, so this field
     * only ever holds the last one.
     */
    public FragmentTransaction transaction;
    /**
     * After onCreateView this refers to the same list object as cachedItems.
     */
    public ArrayList<Chapter> items;

    /**
     * The framework recreates fragments through this no-argument constructor; the data survives
     * recreation because it travels in the arguments Bundle, which is restored, rather than in
     * constructor parameters.
     */
    public ItemListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores the list and title as arguments; onCreateView reads them back under the
     * same two keys, so both sides must use identical key strings.
     */
    public static ItemListFragment newInstance(ArrayList<Chapter> dataList, String screenTitle) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();

        // putParcelableArrayList needs an ArrayList of Parcelable elements, so Chapter must
        // implement Parcelable for this to compile.
        args.putParcelableArrayList("ARRAY_DATA", dataList);
        args.putString("TITLE", screenTitle);

        // Arguments must be set before the fragment is attached; here the fragment has just been
        // constructed, so that holds.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the list screen: inflates the layout, reads arguments into the static fields, wires
     * adapter and divider, reconfigures the toolbar and registers the row click handler, then
     * returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_list, container, false);

        // The inflated layout must contain a RecyclerView with this id, or the cast and every
        // later call on recyclerView fail.
        recyclerView = (RecyclerView) view.findViewById(R.id.subListRecyclerView);

        // When there are no arguments, the static value left by an earlier instance stays in use.
        if (getArguments() != null)
            cachedItems = getArguments().getParcelableArrayList("ARRAY_DATA");

        // The same rule applies to the title: without arguments, the previous instance's title is
        // kept and drives both the click routing and the toolbar text.
        if (getArguments() != null)
            sectionTitle = getArguments().getString("TITLE");

        items = new ArrayList<>();
        // From here items, cachedItems and the adapter all share one list object.
        items = cachedItems;

        // LinearLayoutManager with only a context lays rows out vertically, which matches the
        // vertical divider below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The activity serves as the adapter's context; this call is not guarded against a
        // detached fragment the way the divider lookup is.
        adapter = new SubItemAdapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        // Add divider for list items (1 = vertical orientation)
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // getActivity() returns null when the fragment is detached, so the drawable is loaded only
        // while attached.
        if (getActivity() != null) {
            divider = ContextCompat.getDrawable(getActivity(), R.drawable.my_custom_divider);
        }
        // Without setDrawable, DividerItemDecoration falls back to the theme's list divider, so a
        // missing custom drawable still yields a divider.
        if (divider != null)
            dividerItemDecoration.setDrawable(divider);
        // The decoration draws a line between rows.
        recyclerView.addItemDecoration(dividerItemDecoration);

        // With the drawer indicator disabled, ActionBarDrawerToggle stops opening the drawer on a
        // navigation tap and instead forwards the tap to the listener set next, so the toolbar
        // icon acts as a back button.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        // The toolbar listener is set on the shared static toggle, so it stays in place after this
        // fragment leaves unless another screen resets it.
        MainActivity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard avoids calling into a null activity if the tap arrives after the
                // fragment has detached.
                if (getActivity() != null) {
                    // Back pops the last back-stack entry if there is one; that is how a nested
                    // list returns here.
                    getActivity().onBackPressed();
                }
            }
        });

        // Each section title maps the clicked row either to a viewer page or to a nested list
        ItemClickSupport.getOrCreate(recyclerView).itemClickListener = new ItemClickSupport.OnItemClickListener() {
            // Across all sections, the values sent as "position" form one ascending series from 1
            // to 111 with gaps at 7–14, 18–27, 31, 39–41 and 50–54; the nested-list rows fill the
            // places where those gaps fall.
            @Override
            public void onItemClick(int position) {
                // The section checks are separate ifs, not else-ifs, so each click tests every
                // title literal in turn; the literals differ, so at most one branch runs.
                if (sectionTitle.equals("\u09ad\u09c2\u09ae\u09bf\u0995\u09be")) {
                    // The Intent is created before the switch, even for rows 6 and 10, which open
                    // a nested list instead and leave it unused.
                    Intent wuduIntent = new Intent(getActivity(), ViewerActivity.class);
                    // Rows 0 to 5 send row plus one; for example, row 3 puts 4 into "position". A
                    // row outside every case starts nothing.
                    switch (position) {
                        case 0:
                            wuduIntent.putExtra("position", 1);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 1:
                            wuduIntent.putExtra("position", 2);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 2:
                            wuduIntent.putExtra("position", 3);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 3:
                            wuduIntent.putExtra("position", 4);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 4:
                            wuduIntent.putExtra("position", 5);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 5:
                            wuduIntent.putExtra("position", 6);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        // Row 6 stays inside the app's fragment container and shows a nested list
                        // instead of launching the viewer.
                        case 6:
                            // Create new list to separate its content
                            ArrayList<Chapter> listQuranAndHadis = new ArrayList<>();

                            // Eight Chapter objects built from literal strings, in the order they
                            // will appear in the nested list.
                            listQuranAndHadis.add(new Chapter("\u09aa\u09cd\u09b0\u09a5\u09ae \u09a6\u09c1\u0987 \u09aa\u09cd\u09b0\u0995\u09be\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 \u09ac\u09bf\u09a7\u09be\u09a8\u0995\u09c7 \u0985\u0997\u09cd\u09b0\u09be\u09a7\u09bf\u0995\u09be\u09b0 \u09a6\u09c7\u09df\u09be"));
                            listQuranAndHadis.add(new Chapter("\u09a8\u09be\u09ae\u09be\u09af\u09b8\u09b9 \u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af \u0987\u09ac\u09be\u09a6\u09be\u09a4\u09c7\u09b0 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf\u09b0 \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7 \u09aa\u09cd\u09b0\u09a5\u09ae \u09a6\u09c1\u0987 \u09aa\u09cd\u09b0\u0995\u09be\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u0995\u09c7 \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u09ac\u09bf\u09ac\u09c7\u099a\u09bf\u09a4 \u0995\u09b0\u09be"));
                            listQuranAndHadis.add(new Chapter("\u09b8\u09a8\u09a6 \u09aa\u09be\u0993\u09df\u09be \u09a8\u09be \u0997\u09c7\u09b2\u09c7\u0987 \u0995\u09cb\u09a8\u09cb \u09ac\u09bf\u09a7\u09be\u09a8\u0995\u09c7 \u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0 \u09a8\u09be \u0995\u09b0\u09be"));
                            listQuranAndHadis.add(new Chapter("\u09b8\u09b9\u09c0\u09b9 \u09b9\u09be\u09a6\u09c0\u09b8\u0995\u09c7 \u2018\u099b\u09c7\u0995\u09be\u09b9\u09c7\u09b0\u2019 \u09b8\u09a8\u09a6\u09c7\u09b0 \u09ae\u09be\u099d\u09c7 \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7 \u09a8\u09be \u0995\u09b0\u09be"));
                            listQuranAndHadis.add(new Chapter("\u09b8\u09b9\u09c0\u09b9 \u09b9\u09be\u09a6\u09c0\u09b8 \u09a8\u09bf\u09b0\u09cd\u09a6\u09bf\u09b7\u09cd\u099f \u0995\u09bf\u09a4\u09be\u09ac\u09c7 \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7 \u09ae\u09a8\u09c7 \u09a8\u09be \u0995\u09b0\u09be"));
                            listQuranAndHadis.add(new Chapter("\u098f\u0995\u099c\u09a8\u09c7\u09b0 \u0987\u099c\u09a4\u09bf\u09b9\u09be\u09a6 \u09b8\u0995\u09b2\u09c7\u09b0 \u0989\u09aa\u09b0 \u099a\u09be\u09aa\u09bf\u09df\u09c7 \u09a8\u09be \u09a6\u09c7\u0993\u09df\u09be"));
                            listQuranAndHadis.add(new Chapter("\u09b8\u09b0\u09cd\u09ac\u09b8\u09be\u09a7\u09be\u09b0\u09a3\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u098f \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7 \u09a4\u09be\u0995\u09b2\u09c0\u09a6 \u099b\u09be\u09dc\u09be \u0989\u09aa\u09be\u09df \u09a8\u09c7\u0987"));
                            listQuranAndHadis.add(new Chapter("\u0985\u09af\u09cb\u0997\u09cd\u09af\u09a6\u09c7\u09b0 \u0985\u09a8\u09c1\u09aa\u09cd\u09b0\u09ac\u09c7\u09b6 \u09a8\u09be \u0995\u09b0\u09be"));

                            // The nested fragment gets its own literal title, which replaces this
                            // section's title on screen.
                            contentFragment = SubListFragment2.newInstance(listQuranAndHadis, "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09b0\u09a3\u09c0\u09df");
                            if (getActivity() != null) {
                                // If no activity is attached, no transaction is begun here, and
                                // transaction keeps its previous value, or null on the first
                                // click.
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            }
                            // The four arguments are enter, exit, pop-enter and pop-exit; the zero
                            // means the nested list leaves without animation when back is pressed.
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                            // Replacing the fragment in main_container takes this list off screen;
                            // its view is destroyed but the instance stays on the back stack.
                            transaction.replace(R.id.main_container, contentFragment);
                            // The back-stack entry lets the back press wired above bring this list
                            // back.
                            transaction.addToBackStack("MAIN_FRAGMENT");
                            // commit is asynchronous and must happen before the activity saves its
                            // state, otherwise it throws IllegalStateException.
                            transaction.commit();
                            break;
                        // Rows 7 to 9 send row plus eight; for example, row 8 gives 16.
                        case 7:
                            wuduIntent.putExtra("position", 15);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 8:
                            wuduIntent.putExtra("position", 16);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 9:
                            wuduIntent.putExtra("position", 17);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        // Row 10 opens a second nested list, with ten chapters this time, through
                        // the same transaction steps.
                        case 10:
                            // Create new list to separate its content
                            ArrayList<Chapter> listBidah = new ArrayList<>();
                            listBidah.add(new Chapter("\u09b8\u09b0\u09cd\u09ac\u09a6\u09be \u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u09ac\u09be\u09b9\u09cd\u09af\u09bf\u0995 \u0985\u09b0\u09cd\u09a5 \u0989\u09a6\u09cd\u09a6\u09c7\u09b6\u09cd\u09af \u09b9\u09df \u09a8\u09be"));
                            listBidah.add(new Chapter("\u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u0985\u09b0\u09cd\u09a5 \u09ab\u09c1\u0995\u09be\u09b9\u09be \u0995\u09c7\u09b0\u09be\u09ae \u09a5\u09c7\u0995\u09c7 \u0997\u09cd\u09b0\u09b9\u09a3 \u0995\u09b0\u09be "));
                            listBidah.add(new Chapter("\u09a8\u09bf\u099b\u0995 \u09b8\u09a8\u09a6\u09c7\u09b0 \u09ac\u09bf\u099a\u09be\u09b0\u09c7 \u09b8\u09b9\u09c0\u09b9 \u09b9\u09b2\u09c7\u0987 \u0986\u09ae\u09b2 \u0986\u09ac\u09b6\u09cd\u09af\u0995\u09c0\u09df \u09ae\u09a8\u09c7 \u09a8\u09be \u0995\u09b0\u09be"));
                            listBidah.add(new Chapter("\u09ae\u09a4\u09ad\u09c7\u09a6\u09aa\u09c2\u09b0\u09cd\u09a3 \u09a8\u09bf\u09b0\u09cd\u09a6\u09c7\u09b6\u09a8\u09be\u09df \u098f\u0995\u099f\u09bf\u0995\u09c7 \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9 \u0985\u09aa\u09b0\u099f\u09bf\u0995\u09c7 \u09ae\u09c1\u09a8\u0995\u09be\u09b0 \u09ae\u09a8\u09c7 \u09a8\u09be \u0995\u09b0\u09be"));
                            listBidah.add(new Chapter("\u09a6\u09b2\u09bf\u09b2\u09c7\u09b0 \u0995\u09be\u09b0\u09a3\u09c7 \u0995\u09cb\u09a8\u09cb \u09b9\u09be\u09a6\u09c0\u09b8 \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09be \u0995\u09b0\u09be \u09b9\u09b2\u09c7 \u09b9\u09be\u09a6\u09c0\u09b8 \u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09be\u09b0\u09c7\u09b0 \u0985\u09aa\u09ac\u09be\u09a6 \u09a8\u09be \u09a6\u09c7\u09df\u09be"));
                            listBidah.add(new Chapter("\u09ac\u09bf\u099a\u09cd\u099b\u09bf\u09a8\u09cd\u09a8 \u09aa\u09a5 \u0993 \u09ae\u09a4 \u09a5\u09c7\u0995\u09c7 \u09a6\u09c1\u09b0\u09c7 \u09a5\u09be\u0995\u09be"));
                            listBidah.add(new Chapter("\u09a6\u09be\u09ac\u09c0 \u0993 \u09a6\u09b2\u09bf\u09b2\u09c7\u09b0 \u09ae\u09be\u099d\u09c7 \u09a4\u09be\u09b0\u09a4\u09ae\u09cd\u09af\u09c7\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf \u09b8\u09a4\u09b0\u09cd\u0995 \u09a5\u09be\u0995\u09be"));
                            listBidah.add(new Chapter("\u0986\u09ae\u09b2\u09c7\u09b0 \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7 \u0985\u0997\u09cd\u09b0\u0997\u09a3\u09cd\u09af \u09b9\u09be\u09a6\u09c0\u09b8\u0995\u09c7 \u09aa\u09cd\u09b0\u09be\u09a7\u09be\u09a8\u09cd\u09af \u09a6\u09c7\u0993\u09df\u09be"));
                            listBidah.add(new Chapter("\u09b9\u09be\u09a8\u09be\u09ab\u09c0 \u09ae\u09be\u09af\u09b9\u09be\u09ac\u09c7\u09b0 \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09be \u0985\u09a8\u09c1\u09aa\u09be\u09a4\u09c7 \u0995\u09c1\u09b0\u0986\u09a8-\u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9 \u0985\u09a8\u09c1\u09b8\u09b0\u09a3 \u0995\u09b0\u09be"));
                            listBidah.add(new Chapter("\u099c\u09be\u09ab\u09b0\u09c0 \u099a\u09bf\u09a8\u09cd\u09a4\u09be \u09aa\u09b0\u09bf\u09b9\u09be\u09b0 \u0995\u09b0\u09be"));

                            // This nested title is a different literal from the one used for row
                            // 6.
                            contentFragment = SubListFragment2.newInstance(listBidah, "\u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u09a8\u09bf\u09b0\u09cd\u09a6\u09c7\u09b6\u09a8\u09be\u09df \u099c\u099f\u09bf\u09b2\u09a4\u09be: \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09b0\u09a3\u09c0\u09df");
                            if (getActivity() != null) {
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            }
                            // The animations match those of the row 6 transaction, so both nested
                            // lists slide in the same way.
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                            transaction.replace(R.id.main_container, contentFragment);
                            transaction.addToBackStack("MAIN_FRAGMENT");
                            transaction.commit();
                            break;
                        // Rows 11 to 13 send row plus seventeen; for example, row 12 gives 29.
                        case 11:
                            wuduIntent.putExtra("position", 28);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 12:
                            wuduIntent.putExtra("position", 29);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                        case 13:
                            wuduIntent.putExtra("position", 30);
                            if (getActivity() != null) {
                                getActivity().startActivity(wuduIntent);
                            }
                            break;
                    }
                }

                // This section and most of those below compute one number in the switch and launch
                // the viewer once afterwards, instead of launching inside each case.
                if (sectionTitle.equals("\u0995\u09be\u09a4\u09be\u09b0 \u09b8\u09cb\u099c\u09be \u0995\u09b0\u09be\u09b0 \u09b8\u09a0\u09bf\u0995 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // The default stays 0 for a row outside cases 0 to 5, and the viewer is still
                    // launched with 0.
                    int pos = 0;
                    // Rows 0 to 5 map to 32 to 37, that is row plus 32; for example, row 2 gives
                    // 34.
                    switch (position) {
                        case 0: pos = 32; break;
                        case 1: pos = 33; break;
                        case 2: pos = 34; break;
                        case 3: pos = 35; break;
                        case 4: pos = 36; break;
                        case 5: pos = 37; break;
                    }
                    // A single putExtra after the switch covers every case, including the default.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Mixed section: row 0 launches the viewer with 38, row 1 opens a nested list, and
                // rows 2 to 4 send row plus forty, so row 3 gives 43.
                if (sectionTitle.equals("\u0987\u0995\u09be\u09ae\u09be\u09a4\u09c7\u09b0 \u09ac\u09be\u0995\u09cd\u09af \u09a6\u09c1\u2019\u09ac\u09be\u09b0 \u0995\u09b0\u09c7 \u09ac\u09b2\u09be \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9")) {
                    // As in the first section, the Intent is unused when row 1 is tapped.
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    switch (position) {
                        case 0:
                            intent.putExtra("position", 38);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        // Row 1 builds a three-chapter nested list and never touches the viewer
                        // Intent.
                        case 1:
                            // Create new list to separate its content
                            ArrayList<Chapter> listRelatedBilal = new ArrayList<>();
                            listRelatedBilal.add(new Chapter("\u0986\u09ac\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u09ac\u09bf\u09a8 \u09af\u09be\u09df\u09c7\u09a6 \u09b0\u09be. \u098f\u09b0 \u09b9\u09be\u09a6\u09c0\u09b8"));
                            listRelatedBilal.add(new Chapter("\u09b9\u09af\u09b0\u09a4 \u0986\u09ac\u09c1 \u09ae\u09be\u09b9\u09af\u09c1\u09b0\u09be \u09b0\u09be. (\u09eb\u09ef\u09b9\u09bf.) \u098f\u09b0 \u09b9\u09be\u09a6\u09c0\u09b8"));
                            listRelatedBilal.add(new Chapter("\u09b9\u09af\u09b0\u09a4 \u09ac\u09bf\u09b2\u09be\u09b2 \u09b0\u09be. \u098f\u09b0 \u09b9\u09be\u09a6\u09c0\u09b8"));

                            // The nested fragment is built before the null-activity check, so it
                            // is created even when no transaction can be begun.
                            contentFragment = SubListFragment2.newInstance(listRelatedBilal, "\u09aa\u09cd\u09b0\u09ae\u09be\u09a3\u09be\u09a6\u09bf \u09ac\u09bf\u09b6\u09cd\u09b2\u09c7\u09b7\u09a3");
                            if (getActivity() != null) {
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            }
                            // The transaction steps repeat those of the other nested lists:
                            // animations, replace, back-stack entry, commit.
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                            transaction.replace(R.id.main_container, contentFragment);
                            transaction.addToBackStack("MAIN_FRAGMENT");
                            transaction.commit();
                            break;
                        // Values resume at 42 after row 1, so 39 to 41 are never sent from this
                        // screen.
                        case 2:
                            intent.putExtra("position", 42);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 3:
                            intent.putExtra("position", 43);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 4:
                            intent.putExtra("position", 44);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                    }
                }

                // Rows 0 to 4 send row plus 45, giving 45 to 49; row 5 opens a nested list, and
                // row 6 jumps to 55.
                if (sectionTitle.equals("\u09a8\u09be\u09ae\u09be\u09af\u09c7 \u09b9\u09be\u09a4 \u09ac\u09be\u0981\u09a7\u09be\u09b0 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf \u0993 \u09b8\u09cd\u09a5\u09be\u09a8")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    switch (position) {
                        // Case labels share a line with their putExtra here, but the control flow
                        // matches the first section: each case launches the viewer itself.
                        case 0: intent.putExtra("position", 45);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 1: intent.putExtra("position", 46);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 2: intent.putExtra("position", 47);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 3: intent.putExtra("position", 48);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 4: intent.putExtra("position", 49);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                        // Row 5 builds a five-chapter nested list, the same fragment-replacement
                        // path used above.
                        case 5:
                            // Create new list to separate its content
                            ArrayList<Chapter> listFuneral = new ArrayList<>();
                            listFuneral.add(new Chapter("\u09b8\u0982\u09b6\u09df \u09a8\u09bf\u09b0\u09b8\u09a8"));
                            listFuneral.add(new Chapter("\u09b9\u09c1\u09b2\u09ac \u0986\u09a4-\u09a4\u09cd\u09ac\u09df\u09c0 \u09b0\u09be. \u098f\u09b0 \u09b9\u09be\u09a6\u09c0\u09b8"));
                            listFuneral.add(new Chapter("\u09b8\u09bf\u09ae\u09be\u0995 \u0987\u09ac\u09a8\u09c7 \u09b9\u09be\u09b0\u09ac\u09c7\u09b0 \u09ac\u09b0\u09cd\u09a3\u09a8\u09be"));
                            listFuneral.add(new Chapter("\u09b8\u09c1\u09ab\u09bf\u09df\u09be\u09a8 \u099b\u09be\u0993\u09b0\u09c0 \u09b0\u09be\u09b9. \u098f\u09b0 \u09ac\u09b0\u09cd\u09a3\u09a8\u09be"));
                            listFuneral.add(new Chapter("\u09a4\u09be\u0989\u09b8 \u09b0\u09be\u09b9. \u098f\u09b0 \u09ac\u09b0\u09cd\u09a3\u09a8\u09be"));

                            // The nested title is the same literal as the first chapter added
                            // above.
                            contentFragment = SubListFragment2.newInstance(listFuneral, "\u09b8\u0982\u09b6\u09df \u09a8\u09bf\u09b0\u09b8\u09a8");
                            if (getActivity() != null) {
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            }
                            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                            transaction.replace(R.id.main_container, contentFragment);
                            transaction.addToBackStack("MAIN_FRAGMENT");
                            transaction.commit();
                            break;
                        // Row 6 sends 55, skipping 50 to 54.
                        case 6: intent.putExtra("position", 55);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                            break;
                    }
                }

                // Rows 0 to 12 map to 56 to 68, that is row plus 56; for example, row 12 gives 68.
                if (sectionTitle.equals("\u09ae\u09c1\u0995\u09a4\u09be\u09a6\u09c0 \u09a8\u09be\u09ae\u09be\u09af\u09c7 \u09b8\u09c2\u09b0\u09be \u09ab\u09be\u09a4\u09bf\u09b9\u09be \u09aa\u09dc\u09ac\u09c7 \u09a8\u09be")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // Any row past 12 leaves pos at 0, and that value is still sent.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 56; break;
                        case 1: pos = 57; break;
                        case 2: pos = 58; break;
                        case 3: pos = 59; break;
                        case 4: pos = 60; break;
                        case 5: pos = 61; break;
                        case 6: pos = 62; break;
                        case 7: pos = 63; break;
                        case 8: pos = 64; break;
                        case 9: pos = 65; break;
                        case 10: pos = 66; break;
                        case 11: pos = 67; break;
                        case 12: pos = 68; break;
                    }
                    // One launch after the switch serves all thirteen mapped rows.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Rows 0 to 7 map to row plus 69, so row 7 gives 76, one below the next section's
                // first value.
                if (sectionTitle.equals("\u09a8\u09be\u09ae\u09be\u09af\u09c7 \u0986\u09ae\u09c0\u09a8 \u09a8\u09bf\u09ae\u09cd\u09a8\u09b8\u09cd\u09ac\u09b0\u09c7 \u09ac\u09b2\u09be \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // Rows beyond 7 send the default 0.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 69; break;
                        case 1: pos = 70; break;
                        case 2: pos = 71; break;
                        case 3: pos = 72; break;
                        case 4: pos = 73; break;
                        case 5: pos = 74; break;
                        case 6: pos = 75; break;
                        case 7: pos = 76; break;
                    }
                    // The extra uses the same "position" key as every other branch, so the viewer
                    // reads a single key whatever section launched it.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Rows 0 to 8 map to row plus 77; for example, row 8 gives 85.
                if (sectionTitle.equals("\u09b6\u09c1\u09a7\u09c1 \u09a4\u09be\u09b9\u09b0\u09c0\u09ae\u09be\u09b0 \u09b8\u09ae\u09df \u09b0\u09ab\u09df\u09c7 \u0987\u09df\u09be\u09a6\u09be\u0987\u09a8 \u0995\u09b0\u09be \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // The default of 0 covers any row past 8.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 77; break;
                        case 1: pos = 78; break;
                        case 2: pos = 79; break;
                        case 3: pos = 80; break;
                        case 4: pos = 81; break;
                        case 5: pos = 82; break;
                        case 6: pos = 83; break;
                        case 7: pos = 84; break;
                        case 8: pos = 85; break;
                    }
                    // The extra is written even for unmapped rows, so the viewer always receives a
                    // value.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Rows 0 to 5 map to row plus 86, giving 86 to 91.
                if (sectionTitle.equals("\u0995\u09bf\u09df\u09be\u09ae \u09a5\u09c7\u0995\u09c7 \u09b8\u09c7\u099c\u09a6\u09be\u09df \u09af\u09be\u0993\u09df\u09be\u09b0 \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // 0 remains for rows outside cases 0 to 5.
                    int pos = 0;

                    switch (position) {
                        case 0: pos = 86; break;
                        case 1: pos = 87; break;
                        case 2: pos = 88; break;
                        case 3: pos = 89; break;
                        case 4: pos = 90; break;
                        case 5: pos = 91; break;
                    }
                    // The guard skips launching when the fragment is detached; the computed value
                    // is then discarded.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Rows 0 to 5 map to row plus 92, so row 5 gives 97.
                if (sectionTitle.equals("\u09b8\u09c7\u099c\u09a6\u09be \u09a5\u09c7\u0995\u09c7 \u09a6\u09be\u0981\u09dc\u09be\u09a8\u09cb\u09b0 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // As elsewhere, rows past the last case send 0.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 92; break;
                        case 1: pos = 93; break;
                        case 2: pos = 94; break;
                        case 3: pos = 95; break;
                        case 4: pos = 96; break;
                        case 5: pos = 97; break;
                    }
                    // These values continue directly from the previous section's 91.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Rows 0 to 6 map to row plus 98, giving 98 to 104.
                if (sectionTitle.equals("\u09ab\u099c\u09b0\u09c7\u09b0 \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09a4\u0983 \u0986\u09a6\u09be\u09df\u09c7\u09b0 \u0997\u09c1\u09b0\u09c1\u09a4\u09cd\u09ac \u0993 \u09b8\u09ae\u09df")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // Unmapped rows send 0.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 98; break;
                        case 1: pos = 99; break;
                        case 2: pos = 100; break;
                        case 3: pos = 101; break;
                        case 4: pos = 102; break;
                        case 5: pos = 103; break;
                        case 6: pos = 104; break;
                    }
                    // With this section, values run without gaps from 86 to 104 across the last
                    // three sections checked so far.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Last section: rows 0 to 6 map to row plus 105, so row 6 gives 111, the highest
                // value sent from this screen.
                if (sectionTitle.equals("\u099c\u09c1\u09ae\u09be\u09b0 \u0986\u0997\u09c7 \u0993 \u09aa\u09b0\u09c7\u09b0 \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09a4 \u09aa\u09cd\u09b0\u09b8\u0999\u09cd\u0997")) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    // Rows beyond 6 send 0.
                    int pos = 0;
                    switch (position) {
                        case 0: pos = 105; break;
                        case 1: pos = 106; break;
                        case 2: pos = 107; break;
                        case 3: pos = 108; break;
                        case 4: pos = 109; break;
                        case 5: pos = 110; break;
                        case 6: pos = 111; break;
                    }
                    // The extra is set after the switch, following the same pattern as the
                    // sections above.
                    intent.putExtra("position", pos);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

            }
        };

        // The returned view carries the adapter, divider and click handler set up above.
        return view;
    }

    /**
     * Runs on first display and again whenever this list returns, such as after back from a nested
     * list or the viewer, so the toolbar title is restored each time.
     */
    @Override
    public void onResume() {
        // super.onResume() must come first, as the Fragment lifecycle requires.
        super.onResume();

        // The title comes from the static field, so it shows the title most recently stored by any
        // instance; the cast requires the host to be MainActivity.
        if (getActivity() != null)
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(sectionTitle);
    }

}
