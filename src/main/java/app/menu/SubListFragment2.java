/*
 * Lists the Chapter items passed in its arguments and opens ViewerActivity at a fixed position for
 * the tapped row. newInstance packs the list and a menu title into a Bundle. onCreateView unpacks
 * them into the static sharedItems and title, builds the RecyclerView with a SubItemAdapter and a
 * custom divider, and swaps the drawer icon for a back action. The click listener picks one of
 * four offset tables by comparing title with fixed strings, and onResume reuses the same static
 * title for the toolbar. Because both fields are static, the instance that most recently created
 * its view sets them for all instances.
 */
package app.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemClickSupport;
import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.elrevio.yoursalat.viewer.ViewerActivity;
import yoursalat.adapter.SubItemAdapter;
import yoursalat.model.Chapter;

import java.text.Normalizer;
import java.util.ArrayList;

public class SubListFragment2 extends Fragment {

    /**
     * Static, so all instances share it and it outlives any one fragment. It is overwritten
     * whenever a view is created with arguments.
     */
    public static ArrayList<Chapter> sharedItems;
    /**
     * Also static, and read by both the click listener and onResume. Whichever instance last
     * created its view decides the title that both of them use.
     */
    public static String title;
    public RecyclerView recyclerView;
    public Drawable divider;
    public SubItemAdapter adapter;
    /**
     * After onCreateView this points at the same list as sharedItems, not at a copy.
     */
    public ArrayList<Chapter> items;

    /**
     * The keys written here must match the ones onCreateView reads. putParcelableArrayList
     * requires Chapter to be Parcelable.
     */
    public static SubListFragment2 newInstance(ArrayList<Chapter> chapter, String menuTitle) {
        SubListFragment2 subListFragment2 = new SubListFragment2();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARRAY_DATA", chapter);
        args.putString("TITLE", menuTitle);
        subListFragment2.setArguments(args);
        return subListFragment2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_sub_list_two, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_SubListTwo);

        // Without arguments, sharedItems keeps whatever an earlier instance stored, and on first
        // use that may still be null.
        if (getArguments() != null) {
            sharedItems = getArguments().getParcelableArrayList("ARRAY_DATA");
        }
        if (getArguments() != null) {
            // The titles below spell U+09DF as U+09AF U+09BC; NFC spells the passed title the same way.
            title = Normalizer.normalize(getArguments().getString("TITLE"), Normalizer.Form.NFC);
        }
        items = new ArrayList<>();
        // The adapter below receives this same reference.
        items = sharedItems;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubItemAdapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        // VERTICAL draws a line between stacked rows, matching the LinearLayoutManager's default
        // vertical orientation.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);

        if (getActivity() != null) {
            divider = ContextCompat.getDrawable(getActivity(), R.drawable.my_custom_divider);
        }
        // If the drawable could not be loaded, the decoration keeps its default divider.
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(itemDecoration);

        // With the indicator off, the toolbar's navigation button acts as up, and the listener
        // below sends it to the activity's back handling. DonateFragment's onResume turns the
        // indicator back on.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        MainActivity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });


        // Assigns the listener field directly on the ItemClickSupport obtained for this
        // RecyclerView.
        ItemClickSupport.getOrCreate(recyclerView).itemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stays 0 when a title matches but the position has no case, and the viewer is
                // then still started with 0. If no title matches any branch, no activity starts.
                int index = 0;
                // Rows 0 to 7 map to viewer positions 7 to 14, that is position + 7. For example,
                // a tap on row 2 sends 9.
                if (title.equals("আমাদের করণীয়")) {

                    switch (position) {

                        case 0:
                            index = 7;
                            break;
                        case 1:
                            index = 8;
                            break;
                        case 2:
                            index = 9;
                            break;
                        case 3:
                            index = 10;
                            break;
                        case 4:
                            index = 11;
                            break;
                        case 5:
                            index = 12;
                            break;
                        case 6:
                            index = 13;
                            break;
                        case 7:
                            index = 14;
                            break;
                    }

                    // Each branch builds its own Intent, and only the position extra differs
                    // between branches.
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    intent.putExtra("position", index);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }
                // Rows 0 to 9 map to 18 to 27 (position + 18), so row 4 sends 22. This title
                // contains the first branch's text, but equals compares the whole string, so only
                // one branch runs.
                if (title.equals("হাদীসের নির্দেশনায় জটিলতা: আমাদের করণীয়")) {

                    switch (position) {

                        case 0:
                            index = 18;
                            break;
                        case 1:
                            index = 19;
                            break;
                        case 2:
                            index = 20;
                            break;
                        case 3:
                            index = 21;
                            break;
                        case 4:
                            index = 22;
                            break;
                        case 5:
                            index = 23;
                            break;
                        case 6:
                            index = 24;
                            break;
                        case 7:
                            index = 25;
                            break;
                        case 8:
                            index = 26;
                            break;
                        case 9:
                            index = 27;
                            break;
                    }

                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    intent.putExtra("position", index);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }
                // Three rows, 0 to 2, map to 39 to 41 (position + 39). Row 1 sends 40.
                if (title.equals("প্রমাণাদি বিশ্লেষণ")) {

                    switch (position) {

                        case 0:
                            index = 39;
                            break;
                        case 1:
                            index = 40;
                            break;
                        case 2:
                            index = 41;
                            break;

                    }

                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    intent.putExtra("position", index);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                // Five rows, 0 to 4, map to 50 to 54 (position + 50). Row 3 sends 53.
                if (title.equals("সংশয় নিরসন")) {

                    switch (position) {

                        case 0:
                            index = 50;
                            break;
                        case 1:
                            index = 51;
                            break;
                        case 2:
                            index = 52;
                            break;

                        case 3:
                            index = 53;
                            break;

                        case 4:
                            index = 54;
                            break;
                    }

                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    intent.putExtra("position", index);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

            }
        };

        // The listener reads the static title at tap time, not at creation. If a later instance
        // changes title, this list switches to a different table or to none.
        return view;
    }

    /**
     * Sets the toolbar from the static title each time the fragment becomes visible, so the title
     * is restored after returning from ViewerActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        }


    }
}
