/*
 * Builds the home list with one Chapter for each title in a string array and routes taps by row
 * position. Rows 0 and 2 start ViewerActivity at a fixed page. Any other row replaces the main
 * container with ItemListFragment, filled by rows() and put on the back stack, so Back returns
 * home. ROW_COUNTS and rows() are matched to ItemListFragment by row index. onResume resets the
 * title, the checked drawer item and the drawer icon each time home reappears.
 */
package app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemClickSupport;
import app.salat.core.menu.ItemListFragment;
import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.elrevio.yoursalat.viewer.ViewerActivity;
import yoursalat.adapter.SubItemAdapter;
import yoursalat.model.Chapter;

import java.util.ArrayList;

/**
 * Home screen: the sections of the book. Rows 0 and 2 are one page each and open the viewer; every
 * other row opens its chapter list in ItemListFragment.
 */
public class MainMenuFragment extends Fragment {

    /**
     * How many rows each section's list has, by home row, as ItemListFragment's switches expect.
     */
    public static final int[] ROW_COUNTS = {0, 14, 0, 6, 5, 7, 13, 8, 9, 6, 6, 7, 7};

    public RecyclerView recyclerView;
    public ArrayList<Chapter> sections;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.subListRecyclerView);

        // Rebuilt on each onCreateView, so a return from the back stack builds a fresh list; the
        // click listener below reads this same list to get the tapped section's title.
        sections = new ArrayList<>();
        for (String sectionTitle : getResources().getStringArray(R.array.your_salat_view_title)) {
            sections.add(new Chapter(sectionTitle));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SubItemAdapter(sections, getActivity()));

        // The listener gets the adapter position, which is also the index into sections, because
        // the adapter shows that list unchanged.
        ItemClickSupport.getOrCreate(recyclerView).itemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Both are one-page sections, so they skip the chapter list: row 0 opens the
                // reader at page 0 and row 2 at page 31, the page BrowseTest expects to be
                // current.
                if (position == 0 || position == 2) {
                    Intent intent = new Intent(getActivity(), ViewerActivity.class);
                    intent.putExtra("position", position == 0 ? 0 : 31);
                    startActivity(intent);
                } else {
                    String sectionTitle = sections.get(position).name;
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The first two animations play on the way in and the third on pop-enter;
                    // pop-exit is 0, so the list leaving on Back has no animation.
                    transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                    // The section title goes along; BrowseTest expects it to become the toolbar
                    // title.
                    transaction.replace(R.id.main_container, ItemListFragment.newInstance(rows(position, sectionTitle), sectionTitle));
                    // The back-stack entry lets Back pop to home, whose onResume then restores the
                    // title and the drawer state.
                    transaction.addToBackStack("MAIN_FRAGMENT");
                    transaction.commit();
                }
            }
        };

        return view;
    }

    /**
     * The rows of a section: numbered after the section, except the rows that ItemListFragment
     * turns into a nested list, which carry that list's title.
     */
    public static ArrayList<Chapter> rows(int section, String sectionTitle) {
        // Example: section 3 with ROW_COUNTS[3] = 6 gives six rows, the section title followed by
        // " 1" to " 6". Sections 0 and 2 have a count of 0 and yield an empty list, and an index
        // past 12 throws ArrayIndexOutOfBoundsException.
        ArrayList<Chapter> rows = new ArrayList<>();
        for (int i = 0; i < ROW_COUNTS[section]; i++) {
            rows.add(new Chapter(sectionTitle + " " + (i + 1)));
        }
        // The overrides use fixed indices, so the counts must stay large enough: section 1 needs
        // at least 11 rows, section 4 at least 2 and section 5 at least 6, or get() throws.
        if (section == 1) {
            rows.get(6).name = "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09b0\u09a3\u09c0\u09df";
            rows.get(10).name = "\u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u09a8\u09bf\u09b0\u09cd\u09a6\u09c7\u09b6\u09a8\u09be\u09df \u099c\u099f\u09bf\u09b2\u09a4\u09be: \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09b0\u09a3\u09c0\u09df";
        } else if (section == 4) {
            rows.get(1).name = "\u09aa\u09cd\u09b0\u09ae\u09be\u09a3\u09be\u09a6\u09bf \u09ac\u09bf\u09b6\u09cd\u09b2\u09c7\u09b7\u09a3";
        } else if (section == 5) {
            rows.get(5).name = "\u09b8\u0982\u09b6\u09df \u09a8\u09bf\u09b0\u09b8\u09a8";
        }
        return rows;
    }

    @Override
    public void onResume() {
        // Runs on each return to home, including after a back-stack pop, so the title, drawer item
        // 0 and the drawer icon are reset here rather than in onCreateView.
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).selectMenuItem(0);
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
